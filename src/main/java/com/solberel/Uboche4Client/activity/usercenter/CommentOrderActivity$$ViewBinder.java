/*
 * Connects the comment-order screen's layout views to the fields of a CommentOrderActivity and
 * later releases them. bind looks up each view by its resource id in the given source and assigns
 * it to the matching field. unbind sets those same fields back to null. The binding library calls
 * bind when views are bound and unbind when they are released, so the fields are only usable in
 * between. Every field is required, so a layout that lacks any of these ids fails during bind
 * instead of leaving a null field.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import butterknife.ButterKnife;

import com.solberel.Uboche4Client.R;

public class CommentOrderActivity$$ViewBinder<T extends CommentOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each assignment does two steps: findRequiredView locates the view or fails, then castView
   * converts it to the field's declared type. The quoted description names the field, so a failure
   * message points to the field that could not be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If the view under this id is not a CircleImageView, castView fails at this point rather than
    // at first use in the activity.
    target.mParkCarDriverAvatarView = finder.castView(finder.findRequiredView(source, R.id.park_driver_avatar, "field 'mParkCarDriverAvatarView'"), R.id.park_driver_avatar, "field 'mParkCarDriverAvatarView'");
    target.mGetCarDriverAvatarView = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_avatar, "field 'mGetCarDriverAvatarView'"), R.id.getcar_driver_avatar, "field 'mGetCarDriverAvatarView'");
    target.mParkCarDriverRemarkView = finder.castView(finder.findRequiredView(source, R.id.park_driver_remark, "field 'mParkCarDriverRemarkView'"), R.id.park_driver_remark, "field 'mParkCarDriverRemarkView'");
    target.mGetCarDriverRemarkView = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_remark, "field 'mGetCarDriverRemarkView'"), R.id.getcar_driver_remark, "field 'mGetCarDriverRemarkView'");
    target.mCommentContentView = finder.castView(finder.findRequiredView(source, R.id.comment_content_editText, "field 'mCommentContentView'"), R.id.comment_content_editText, "field 'mCommentContentView'");
    target.mParkDriverCommentContentView = finder.castView(finder.findRequiredView(source, R.id.park_driver_comment_content_editText, "field 'mParkDriverCommentContentView'"), R.id.park_driver_comment_content_editText, "field 'mParkDriverCommentContentView'");
    target.mGetCarDriverCommentContentView = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_comment_content_editText, "field 'mGetCarDriverCommentContentView'"), R.id.getcar_driver_comment_content_editText, "field 'mGetCarDriverCommentContentView'");
    target.mParkCarDriverRatingView = finder.castView(finder.findRequiredView(source, R.id.park_driver_ratingview, "field 'mParkCarDriverRatingView'"), R.id.park_driver_ratingview, "field 'mParkCarDriverRatingView'");
    target.mGetCarDriverRatingView = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_ratingview, "field 'mGetCarDriverRatingView'"), R.id.getcar_driver_ratingview, "field 'mGetCarDriverRatingView'");
    target.mParkCarDriverCommentSignsView = finder.castView(finder.findRequiredView(source, R.id.park_driver_comment_signs, "field 'mParkCarDriverCommentSignsView'"), R.id.park_driver_comment_signs, "field 'mParkCarDriverCommentSignsView'");
    target.mGetCarDriverCommentSignsView = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_comment_signs, "field 'mGetCarDriverCommentSignsView'"), R.id.getcar_driver_comment_signs, "field 'mGetCarDriverCommentSignsView'");
    target.mCommentSignsView = finder.castView(finder.findRequiredView(source, R.id.comment_signs, "field 'mCommentSignsView'"), R.id.comment_signs, "field 'mCommentSignsView'");
    target.mParkCarDriverCommentSignsBox = finder.castView(finder.findRequiredView(source, R.id.park_driver_comment_signs_box, "field 'mParkCarDriverCommentSignsBox'"), R.id.park_driver_comment_signs_box, "field 'mParkCarDriverCommentSignsBox'");
    target.mGetCarDriverCommentSignsBox = finder.castView(finder.findRequiredView(source, R.id.getcar_driver_comment_signs_box, "field 'mGetCarDriverCommentSignsBox'"), R.id.getcar_driver_comment_signs_box, "field 'mGetCarDriverCommentSignsBox'");
    // The title-bar text view is bound here too, because the activity makes it a second submit
    // button.
    target.mRightTextView = finder.castView(finder.findRequiredView(source, R.id.rightTextView, "field 'mRightTextView'"), R.id.rightTextView, "field 'mRightTextView'");
  }

  /**
   * Nulls the same fields that bind set, so the activity stops holding views after unbinding;
   * touching any of them afterwards gives a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mParkCarDriverAvatarView = null;
    target.mGetCarDriverAvatarView = null;
    target.mParkCarDriverRemarkView = null;
    target.mGetCarDriverRemarkView = null;
    target.mCommentContentView = null;
    target.mParkDriverCommentContentView = null;
    target.mGetCarDriverCommentContentView = null;
    target.mParkCarDriverRatingView = null;
    target.mGetCarDriverRatingView = null;
    target.mParkCarDriverCommentSignsView = null;
    target.mGetCarDriverCommentSignsView = null;
    target.mCommentSignsView = null;
    target.mParkCarDriverCommentSignsBox = null;
    target.mGetCarDriverCommentSignsBox = null;
    target.mRightTextView = null;
  }
}
