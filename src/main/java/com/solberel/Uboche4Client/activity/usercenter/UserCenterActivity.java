/*
 * Shows the signed-in user's profile screen. At creation it fills the header from the user record
 * cached in preferences. Each resume then sends five presenter requests keyed by the stored
 * user_id, and their callbacks fill in the balance, the counts and the mail badge. Five done
 * flags, cleared at the start of each load, record which replies have come back, and
 * checkFinishLoadData closes the loading indicator once the four it tests are set. The other
 * handlers open further screens, web pages whose URLs come from preferences, a phone call, or an
 * update check whose callback may show the update dialog.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.AppUtil;
import com.solberel.Uboche4Client.Interface.ICheckUpdate;
import com.solberel.Uboche4Client.Interface.IGetAllReservationOrder;
import com.solberel.Uboche4Client.Interface.IGetCouponCountForUser;
import com.solberel.Uboche4Client.Interface.IGetNotCommentCount;
import com.solberel.Uboche4Client.Interface.IGetNotReadMessageCount;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.controllers.userinfo.FeedbackActivity;
import com.solberel.Uboche4Client.controllers.userinfo.MsgSettingActivity;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.update.UpdateManager;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

import java.util.List;

/**
 * The activity implements all six callback interfaces, so it passes itself as the listener for
 * every presenter call and receives each reply on one of the methods below.
 */
public class UserCenterActivity extends BaseActivity implements IGetUserInfo, IGetCouponCountForUser, IGetAllReservationOrder, IGetNotCommentCount, IGetNotReadMessageCount, ICheckUpdate {
    /**
     * Each id here must match one looked up in UserCenterActivity$$ViewBinder, which writes into
     * these fields directly.
     */
    @Bind(R.id.head)
    CircleImageView mUserHeaderImageView;
    @Bind(R.id.tvname)
    TextView mUserNameTextView;
    @Bind(R.id.tv_mobile)
    TextView mUserMobileTextView;
    @Bind(R.id.rl_charge)
    RelativeLayout mChargeRelativeLayout;
    @Bind(R.id.rl_coupon)
    RelativeLayout mCouponRelativeLayout;
    @Bind(R.id.rl_reservations)
    RelativeLayout mReservationsRelativeLayout;
    @Bind(R.id.rl_history)
    RelativeLayout mHistoryOrderRelativeLayout;
    @Bind(R.id.rl_feedback)
    RelativeLayout mFeedbackRelativeLayout;
    @Bind(R.id.rl_car)
    RelativeLayout mCarRelativeLayout;
    @Bind(R.id.rl_terms)
    RelativeLayout mTermsRelativeLayout;
    @Bind(R.id.rl_price)
    RelativeLayout mPriceRelativeLayout;
    @Bind(R.id.rl_introduction)
    RelativeLayout mIntroductionRelativeLayout;
    @Bind(R.id.rl_call)
    RelativeLayout mCallRelativeLayout;
    @Bind(R.id.rl_setting)
    RelativeLayout mSettingRelativeLayout;
    @Bind(R.id.tv_charge)
    TextView mUserChargeTextView;
    @Bind(R.id.tv_reservations_count)
    TextView mReservationsCountTextView;
    @Bind(R.id.tv_coupon_count)
    TextView mCouponCountTextView;
    @Bind(R.id.tv_history_order_count)
    TextView mNotCommentCountTextView;
    @Bind(R.id.rightIcon)
    ImageView mMailIcon;
    @Bind(R.id.version_textview)
    TextView mVersionTextView;

    /**
     * 加载用户数据是否完成
     */
    boolean mIsGetUserInfoDone = false,
            mIsGetNotReadMessageCountDone = false,
            mIsGetCouponCountForUserDone = false,
            mIsGetAllReservationOrderDone = false,
            mIsGetNotCommentCountDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because initView uses bound views such as
        // mMailIcon and mVersionTextView from this layout.
        setContentView(R.layout.activity_user_center);
        initView();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again each time the screen comes back to the front, so
        // the counts refresh after the user returns from any screen opened below.
        super.onResume();
        // 重新加在用户数据
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的");
        // The icon starts with the plain mail image. onGetNotReadMessageCountSuccess switches it
        // to the badge image when the unread count is positive.
        findViewById(R.id.rightIcon).setVisibility(View.VISIBLE);
        mMailIcon.setImageResource(R.mipmap.mail);

        PackageInfo packageInfo = AppUtil.getPackageInfo(this);
        // Shows the installed package's versionName with a leading v.
        mVersionTextView.setText("v" + packageInfo.versionName);

        // Fills the header from the cached user before any network reply, so the screen shows data
        // while loadData is still running.
        refreshUserInfoUI();
    }

    @OnClick(R.id.view_user)
    public void onUserViewClick() {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @OnClick(R.id.rightIcon)
    public void onMailIconClick() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @OnClick(R.id.rl_charge)
    public void onChargeViewClick() {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    @OnClick(R.id.rl_coupon)
    public void onCouponViewClick() {
        Intent intent = new Intent(this, MyCouponActivity.class);
        intent.setAction("ACTION_GET_MY_COUPON_LIST");
        startActivity(intent);
    }

    @OnClick(R.id.rl_reservations)
    public void onReservationsViewClick() {
        startActivity(new Intent(this, MyReservationsActivity.class));
    }

    @OnClick(R.id.rl_history)
    public void onHistoryOrderClick() {
        startActivity(new Intent(this, MyOrderListActivity.class));
    }

    @OnClick(R.id.rl_feedback)
    public void onFeedbackViewClick() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.rl_car)
    public void onCarViewClick() {
        startActivity(new Intent(this, MyCarListActivity.class));
    }

    @OnClick(R.id.rl_introduction)
    public void onIntroductionViewClick() {
        // The three web entries all open BaseWebActivity. They differ only in the title extra and
        // in which preference key supplies the url extra.
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("title", "悠泊怎么用？");
        intent.putExtra("url", CommonUtil.getPreferences().getValue("use_ubo_url"));
        startActivity(intent);
    }

    @OnClick(R.id.rl_price)
    public void onPriceViewClick() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("title", "收费标准");
        intent.putExtra("url", CommonUtil.getPreferences().getValue("service_fee_url"));
        startActivity(intent);
    }

    @OnClick(R.id.rl_terms)
    public void onTermsViewClick() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("title", "服务条款及隐私政策");
        intent.putExtra("url", CommonUtil.getPreferences().getValue("local_agreement_url"));
        startActivity(intent);
    }

    @OnClick(R.id.rl_call)
    public void onCallViewClick() {
        // Starts a call to the number stored under the preference key service_telphone.
        CommonUtil.startCallIntent(this, CommonUtil.getPreferences().getValue("service_telphone"));
    }

    @OnClick(R.id.rl_newversion)
    public void onCheckNewVersionClick() {
        // The result arrives in onCheckUpdateSuccess. No loading indicator or done flag is
        // involved in this request.
        mUboPresenter.checkUpdate(this);
    }

    @OnClick(R.id.rl_setting)
    public void onSettingViewClick() {
        startActivity(new Intent(this, MsgSettingActivity.class));
    }

    private void refreshUserInfoUI() {
        // Reads the user from preferences rather than from a callback argument. When no user is
        // stored, nothing is changed and the previous text stays.
        ModelUser userInfo = CommonUtil.getPreferences().getUserInfo();

        if (userInfo != null) {
            mUserHeaderImageView.setImageUrl(userInfo.getAvator());
            mUserNameTextView.setText(userInfo.getName());
            mUserMobileTextView.setText(userInfo.getMobile());
            // The balance is shown after a fixed label prefix, as whatever getAccount_balance
            // returns.
            mUserChargeTextView.setText("余额：" + userInfo.getAccount_balance());
        }
    }

    private void loadData() {
        // 初始化参数
        mIsGetUserInfoDone = false;
        mIsGetNotReadMessageCountDone = false;
        mIsGetCouponCountForUserDone = false;
        mIsGetAllReservationOrderDone = false;
        mIsGetNotCommentCountDone = false;

        CommonUtil.showLoading(this);
        // The same stored user_id is used for all five requests.
        String userID = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getUserInfo(userID, this);
        mUboPresenter.getNotReadMessageCount(userID, this);
        mUboPresenter.getCouponCountForUser(userID, this);
        mUboPresenter.getAllReservationOrder(userID, this);
        mUboPresenter.getNotCommentCount(userID, this);
    }

    /**
     * 检查是否完成加载数据
     */
    private void checkFinishLoadData() {
        // Only four flags are tested here: user info, unread messages, coupons and reservations.
        // Once all four are true the indicator is closed.
        boolean isFinish = mIsGetUserInfoDone && mIsGetNotReadMessageCountDone && mIsGetCouponCountForUserDone && mIsGetAllReservationOrderDone;
        if (isFinish) {
            CommonUtil.finishLoading();
        }
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser user) {
        // The flag is set and checked before the response code is examined, so an error reply
        // still counts as finished and lets the indicator close.
        mIsGetUserInfoDone = true;
        checkFinishLoadData();
        // On OK this redraws from preferences; the user argument is not read here.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            refreshUserInfoUI();
        }
    }

    @Override
    public void onGetNotReadMessageCountSuccess(UboResponse response, int count) {
        mIsGetNotReadMessageCountDone = true;
        checkFinishLoadData();
        // No response code is checked. Any positive count shows the badge, and zero or less
        // restores the plain icon.
        if (count > 0) {
            mMailIcon.setImageResource(R.mipmap.mail_badge);
        } else {
            mMailIcon.setImageResource(R.mipmap.mail);
        }
    }

    @Override
    public void onGetCouponCountForUserSuccess(UboResponse response, int count) {
        mIsGetCouponCountForUserDone = true;
        checkFinishLoadData();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // The int is concatenated into a String because TextView.setText(int) would treat a
            // bare int as a string resource id.
            mCouponCountTextView.setText("" + count);
        } else {
            // Any non-OK reply shows the server's error message as a toast, and the old count
            // stays on screen.
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetAllReservationOrderSuccess(UboResponse response, ModelReservationOrderRecord data) {
        mIsGetAllReservationOrderDone = true;
        checkFinishLoadData();
        // A non-OK reply or null data leaves the previous reservation count text unchanged.
        if (ResponseCodeMapper.OK.equals(response.getMsg()) && data != null) {
            List list = data.getNot_complete();
            // The count shows only when the not-complete list has entries; an empty or null list
            // clears it.
            if (list != null && list.size() > 0) {
                mReservationsCountTextView.setText("" + list.size());
            } else {
                mReservationsCountTextView.setText("");
            }
        }
    }

    @Override
    public void onGetNotCommentCountSuccess(UboResponse response, int count) {
        mIsGetNotCommentCountDone = true;
        checkFinishLoadData();
        // No response code is checked here. The count is shown as given, so 0 appears as "0"
        // rather than as blank text.
        mNotCommentCountTextView.setText("" + count);
    }

    @Override
    public void onCheckUpdateSuccess(UboResponse response, ModelVersion version) {
        // An OK reply with a null version does nothing. A reply whose message equals "10063" shows
        // a toast saying the app is already the latest version, and any other reply is ignored.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (version != null) {
                // 存在新版本
                UpdateManager.getInstance(this).showUpdateDialog(version);
            }
        } else if ("10063".equals(response.getMsg())){
            CommonUtil.getToastor().showToast("当前已是最新版本啦");
        }
    }
}
