/*
 * Lets a user rate and comment on a finished parking order: one score, tag grid and remark for the
 * driver who parked the car, and the same for the driver who brought it back, plus one overall
 * order comment. onCreate reads the order from the intent, and loadData starts three presenter
 * requests. Each request's callback sets its own finished flag and calls checkFinishLoadData. Only
 * when all three flags are set does it hide the loading indicator and fill the views from whatever
 * data arrived. Tapping a tag toggles its highlight and adds or removes the tag text in the
 * matching edit box. Submitting first checks both scores and the length of the order comment.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.solberel.Uboche4Client.Interface.ICommentOrderforDriver;
import com.solberel.Uboche4Client.Interface.IGetCommentTags;
import com.solberel.Uboche4Client.Interface.IGetDriverBadTags;
import com.solberel.Uboche4Client.Interface.IGetParkingInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.CommentSignAdapter;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.RatingView;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

import java.util.Map;

public class CommentOrderActivity extends BaseActivity implements View.OnClickListener, RatingView.OnRatingViewClickListener, IGetParkingInfo, IGetDriverBadTags, IGetCommentTags, ICommentOrderforDriver, AdapterView.OnItemClickListener {

    @Bind(R.id.park_driver_avatar)
    CircleImageView mParkCarDriverAvatarView;
    @Bind(R.id.getcar_driver_avatar)
    CircleImageView mGetCarDriverAvatarView;
    @Bind(R.id.park_driver_remark)
    TextView mParkCarDriverRemarkView;
    @Bind(R.id.getcar_driver_remark)
    TextView mGetCarDriverRemarkView;

    @Bind(R.id.comment_content_editText)
    EditText mCommentContentView;

    @Bind(R.id.park_driver_comment_content_editText)
    EditText mParkDriverCommentContentView;

    @Bind(R.id.getcar_driver_comment_content_editText)
    EditText mGetCarDriverCommentContentView;

    @Bind(R.id.park_driver_ratingview)
    RatingView mParkCarDriverRatingView;
    @Bind(R.id.getcar_driver_ratingview)
    RatingView mGetCarDriverRatingView;

    @Bind(R.id.park_driver_comment_signs)
    GridView mParkCarDriverCommentSignsView;
    @Bind(R.id.getcar_driver_comment_signs)
    GridView mGetCarDriverCommentSignsView;
    @Bind(R.id.comment_signs)
    GridView mCommentSignsView;

    @Bind(R.id.park_driver_comment_signs_box)
    LinearLayout mParkCarDriverCommentSignsBox;
    @Bind(R.id.getcar_driver_comment_signs_box)
    LinearLayout mGetCarDriverCommentSignsBox;

    @Bind(R.id.rightTextView)
    TextView mRightTextView;

    /**
     * Order passed in under the "data" extra; its parking id drives both the parking-info request
     * and the submission.
     */
    private ModelOrder mOrder;
    private ModelDriver mParkingDriver, mRetrievingDriver;

    /**
     * Each array is filled by splitting a '|'-separated server string. An array stays null if its
     * request fails, and setUpView then leaves that grid without an adapter.
     */
    private String[] mParkingDriverCommentTags = null;
    private String[] mRetrievingDriverCommentTags = null;
    private String[] mCommentTags = null;

    /**
     * 0 means no star has been picked yet; onClick refuses to submit while either score is 0.
     */
    int mParkDriverScore = 0, mGetCarDriverScore = 0;

    // 界面状态
    boolean isFinishedGetParkingInfo = false;
    /**
     * loadData resets these flags and each request callback sets its own one, so
     * checkFinishLoadData acts only after the last of the three responses.
     */
    boolean isFinishedGetDriverBadTags = false;
    boolean isFinishedGetCommentTags = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_order);
        // Must be non-null before loadData runs, since loadData reads its parking id right away.
        mOrder = getIntent().getParcelableExtra("data");
        initView();
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("订单评价");

        mRightTextView.setText("评价");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setOnClickListener(this);

        findViewById(R.id.btn_comment).setOnClickListener(this);

        mParkCarDriverRatingView.setOnRatingViewClickListener(this);
        mGetCarDriverRatingView.setOnRatingViewClickListener(this);
    }

    /**
     * Runs once, after all three requests have answered. Every block checks for null, so any data
     * that failed to load leaves its views in their layout state.
     */
    private void setUpView() {
        if (mParkingDriver != null) {
            mParkCarDriverAvatarView.setImageUrl(mParkingDriver.getPhoto());
            mParkCarDriverRemarkView.setText(String.format("为您停车的%s师傅", mParkingDriver.getName()));
        }

        if (mRetrievingDriver != null) {
            mGetCarDriverAvatarView.setImageUrl(mRetrievingDriver.getPhoto());
            mGetCarDriverRemarkView.setText(String.format("为您送车的%s师傅", mRetrievingDriver.getName()));
        }

        if (mParkingDriverCommentTags != null) {
            mParkCarDriverCommentSignsView.setAdapter(new CommentSignAdapter(mParkingDriverCommentTags));
            mParkCarDriverCommentSignsView.setOnItemClickListener(this);
        }

        if (mRetrievingDriverCommentTags != null) {
            mGetCarDriverCommentSignsView.setAdapter(new CommentSignAdapter(mRetrievingDriverCommentTags));
            mGetCarDriverCommentSignsView.setOnItemClickListener(this);
        }

        // 订单评价标签
        if (mCommentTags != null) {
            mCommentSignsView.setAdapter(new CommentSignAdapter(mCommentTags));
            mCommentSignsView.setOnItemClickListener(this);
        }
    }

    /**
     * The three requests are started together and may finish in any order; the loading indicator
     * stays up until checkFinishLoadData sees all three flags set.
     */
    private void loadData() {
        CommonUtil.showLoading(this);

        isFinishedGetParkingInfo = false;
        isFinishedGetDriverBadTags = false;
        isFinishedGetCommentTags = false;

        mUboPresenter.getParkingInfo(mOrder.getParking_id(), this);
        mUboPresenter.getDriverBadTags(this);
        mUboPresenter.getCommentTags(this);
    }

    /**
     * A callback sets its flag even when the response is not OK, so a failed request still lets
     * loading finish.
     */
    private void checkFinishLoadData() {
        boolean isFinishLoadData = isFinishedGetParkingInfo && isFinishedGetDriverBadTags && isFinishedGetCommentTags;
        if (isFinishLoadData) {
            CommonUtil.finishLoading();
            setUpView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightTextView:
            case R.id.btn_comment:
                // Both driver scores must be set before the comment text is checked; the first
                // missing one stops the submit with its own toast.
                if (mParkDriverScore == 0) {
                    CommonUtil.getToastor().showToast("您还没有为停车司机打分哦~~");
                    return;
                }

                if (mGetCarDriverScore == 0) {
                    CommonUtil.getToastor().showToast("您还没有为送车司机打分哦~~");
                    return;
                }

                String content = mCommentContentView.getText().toString().trim();
                // The text is trimmed first, so "  很好  " counts as 2 characters and is rejected;
                // at least 10 characters are required.
                if (TextUtils.isEmpty(content) || content.length() < 10) {
                    CommonUtil.getToastor().showToast("服务评价内容不能少于10个字符哦~~");
                    return;
                }

                CommonUtil.showLoading(this);
                String userId = CommonUtil.getPreferences().getValue("user_id");
                // Only the order comment is required. The two driver remark boxes are sent trimmed
                // even if they are empty, and the result comes back in
                // onCommentOrderforDriverSuccess, which closes the loading shown above.
                mUboPresenter.commentOrderforDriver(mOrder.getParking_id(), userId, content,
                        mParkDriverScore, mGetCarDriverScore,
                        mParkDriverCommentContentView.getText().toString().trim(),
                        mGetCarDriverCommentContentView.getText().toString().trim(), this);

                break;
        }
    }

    @Override
    public void onRatingViewClickAtStar(View view, int score) {
        switch (view.getId()) {
            case R.id.park_driver_ratingview:
                mParkDriverScore = score;
                // A score of 3 or lower shows that driver's tag box, and 4 or higher hides it
                // again. Values typed into the hidden box are not cleared.
                if (mParkDriverScore <= 3) {
                    mParkCarDriverCommentSignsBox.setVisibility(View.VISIBLE);
                } else {
                    mParkCarDriverCommentSignsBox.setVisibility(View.GONE);
                }
                break;

            case R.id.getcar_driver_ratingview:
                mGetCarDriverScore = score;

                if (mGetCarDriverScore <= 3) {
                    mGetCarDriverCommentSignsBox.setVisibility(View.VISIBLE);
                } else {
                    mGetCarDriverCommentSignsBox.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView signView = (TextView) view.findViewById(R.id.sign);
        // Selection is kept as the view's tag: a null tag means not selected. The tap flips it and
        // the colour, so the branches below read the state after the tap.
        if (signView.getTag() != null) {
            signView.setTag(null);
            signView.setBackgroundResource(R.color.gray);
        } else {
            signView.setTag("selected");
            signView.setBackgroundResource(R.color.blue);
        }

        switch (parent.getId()) {
            case R.id.comment_signs:
                if (signView.getTag() == null) {
                    // Each tag is split on ':' and the second segment is its text; for example
                    // "2:态度差" gives "态度差". Deselecting removes every occurrence of that text from
                    // the box, including any the user typed. Selecting appends it with no
                    // separator.
                    String str = mCommentContentView.getText().toString()
                            .replace(mCommentTags[position].split(":")[1], "");
                    mCommentContentView.setText(str);
                } else {
                    mCommentContentView.append(mCommentTags[position].split(":")[1]);
                }
                break;

            case R.id.park_driver_comment_signs:
                if (signView.getTag() == null) {
                    String str = mParkDriverCommentContentView.getText().toString()
                            .replace(mParkingDriverCommentTags[position].split(":")[1], "");
                    mParkDriverCommentContentView.setText(str);
                } else {
                    mParkDriverCommentContentView.append(mParkingDriverCommentTags[position].split(":")[1]);
                }
                break;

            case R.id.getcar_driver_comment_signs:
                if (signView.getTag() == null) {
                    String str = mGetCarDriverCommentContentView.getText().toString()
                            .replace(mRetrievingDriverCommentTags[position].split(":")[1], "");
                    mGetCarDriverCommentContentView.setText(str);
                } else {
                    mGetCarDriverCommentContentView.append(mRetrievingDriverCommentTags[position].split(":")[1]);
                }
                break;
        }
    }

    @Override
    public void onGetParkingInfoSuccess(UboResponse response, ModelParkingTask parkingTask) {
        isFinishedGetParkingInfo = true;
        // The response counts only when its message equals OK and the task is present; otherwise
        // both drivers stay null.
        if (ResponseCodeMapper.OK.equals(response.getMsg()) && parkingTask != null) {
            mParkingDriver = parkingTask.getParking_driver();
            mRetrievingDriver = parkingTask.getRetrieve_driver();
        }
        checkFinishLoadData();
    }

    @Override
    public void onGetDriverBadTagsSuccess(UboResponse response) {
        isFinishedGetDriverBadTags = true;
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // The model is parsed as a string-to-string map. Each key found is split on '|', so
            // "1:a|2:b" becomes two tags.
            Map<String, String> badTags = response.getModel(new TypeToken<Map<String, String>>() {
            }.getType());

            if (badTags != null) {
                if (badTags.containsKey("parking_driver_bad_tags")) {
                    mParkingDriverCommentTags = badTags.get("parking_driver_bad_tags").split("\\|");
                }

                if (badTags.containsKey("get_back_driver_bad_tags")) {
                    mRetrievingDriverCommentTags = badTags.get("get_back_driver_bad_tags").split("\\|");
                }
            }
        }
        checkFinishLoadData();
    }

    @Override
    public void onGetCommentTagsSuccess(UboResponse response) {
        isFinishedGetCommentTags = true;
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // The data string holds all order tags joined by '|', in the same colon form the click
            // handler expects.
            mCommentTags = response.getData().split("\\|");
        }
        checkFinishLoadData();
    }

    @Override
    public void onCommentOrderforDriverSuccess(UboResponse response) {
        CommonUtil.finishLoading();
        // Loading is closed before the check, so the screen is usable again on failure. Only an OK
        // response closes the activity.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast("评价成功");
            finish();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}
