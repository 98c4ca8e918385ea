/*
 * Runs a phone verification screen that either logs a user in or changes the stored mobile number,
 * depending on the intent action. Button clicks validate the phone field and call the inherited
 * mUboPresenter, which answers through the four callback interfaces this class implements. A code
 * request disables both send buttons, and a successful request starts a Timer whose ticks go to a
 * Handler that runs a 60-step countdown. mTimer, mTimeLeft and targetGetVerifyCodeButton are
 * shared across these steps. After a successful login the user id and token are saved, and user
 * info is fetched before the screen closes.
 */
package com.solberel.Uboche4Client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.Interface.IGetVerifyCode;
import com.solberel.Uboche4Client.Interface.IUpdateMobile;
import com.solberel.Uboche4Client.Interface.IVerifyCodeWithPhoneNo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.usercenter.ChargeActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述：绑定用户手机
 */
public class LoginActivity extends BaseActivity implements IGetVerifyCode, IVerifyCodeWithPhoneNo, IUpdateMobile, IGetUserInfo {

    /**
     * These views are filled by LoginActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.remark)
    TextView mTopRemarkTextView;
    @Bind(R.id.phone)
    EditText mPhoneEditText;
    @Bind(R.id.sendSMS)
    Button mSendSMSButton;
    @Bind(R.id.verify_code)
    EditText mVerifyCodeEditText;
    @Bind(R.id.no_getveritycode)
    Button mShowGetVoiceVerifyCodeButton;
    @Bind(R.id.service_clause)
    TextView mServiceClauseTextView;
    @Bind(R.id.ok)
    Button mLoginButton;
    @Bind(R.id.ll_service_remark)
    LinearLayout ll_service_remark;
    @Bind(R.id.voicecode_remark)
    TextView mGetVoiceCodeRemarkTextView;
    @Bind(R.id.send_voiceverifycode)
    Button mSendVoiceVerifyCodeButton;

    /**
     * 倒计时更新按钮的消息
     */
    static final int MSG_UPDATE_BUTTON = 1;

    /**
     * permissionFail matches against this code, and only a failure for this request shows the tips
     * dialog.
     */
    final int READ_PHONE_STATE_REQUEST_CODE = 1;
    /**
     * A new Timer is created for each successful code request. It is cancelled when the countdown
     * passes zero or the activity is destroyed.
     */
    Timer mTimer;
    /**
     * Seconds left in the countdown. It is -1 before any countdown starts and again after one
     * ends.
     */
    int mTimeLeft = -1;
    /**
     * The button that shows the progress and countdown text: the SMS button for a text code, or
     * the voice button for a voice code. getVerifyCode sets it, and the success callback and the
     * handler read it.
     */
    Button targetGetVerifyCodeButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The intent action picks the mode. With the update action the screen changes the number
        // and hides the service terms row; otherwise it acts as a login and shows the row.
        if (Const.ACTION_UPDATE_PHOHE.equals(getIntent().getAction())) {
            setTitle("修改手机号");
            mLoginButton.setText("确定");
            mTopRemarkTextView.setText("请输入手机号");
            ll_service_remark.setVisibility(View.GONE);
        } else {
            setTitle("验证手机");
            mLoginButton.setText("登录悠泊");
            ll_service_remark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取验证码点击事件
     */
    @OnClick(R.id.sendSMS)
    public void onSendSMSButtonClick() {
        // A null type asks for a text message code and makes the SMS button the countdown target.
        getVerifyCode(null);
    }


    /**
     * 没有获取验证码点击事件
     */
    @OnClick(R.id.no_getveritycode)
    public void onNoGetVerityCodeBtnClick() {
        mGetVoiceCodeRemarkTextView.setVisibility(View.VISIBLE);
        mSendVoiceVerifyCodeButton.setVisibility(View.VISIBLE);
        CommonUtil.hideKeyBoard(this);
    }

    /**
     * 服务条款点击事件
     */
    @OnClick(R.id.service_clause)
    public void onServiceClauseBtnClick() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        // The agreement URL is read from preferences under local_agreement_url and passed to
        // BaseWebActivity along with a fixed title.
        intent.putExtra("url", CommonUtil.getPreferences().getValue("local_agreement_url"));
        intent.putExtra("title", "服务条款");
        startActivity(intent);
    }

    /**
     * 登录按钮点击事件
     */
    @OnClick(R.id.ok)
    public void onLoginBtnClick() {
        /**
         * 1.验证手机号
         */
        if (!verifyMobileNo()) {
            return;
        }

        /**
         * 2.验证验证码
         */
        String verifyCode = mVerifyCodeEditText.getText().toString().trim();
        // The code is trimmed first, so a code made only of spaces counts as empty.
        if (StringUtil.isEmpty(verifyCode)) {
            CommonUtil.getToastor().showToast("请输入验证码");
            return;
        }
        // Update mode sends the stored user id with the new number. Login mode sends the number,
        // the code and the fixed string "UUID". Either reply callback ends the loading indicator,
        // directly or through onGetUserInfoSuccess.
        if (Const.ACTION_UPDATE_PHOHE.equals(getIntent().getAction())) {
            CommonUtil.showLoading(this);
            String userId = CommonUtil.getPreferences().getValue("user_id");
            String mobile = mPhoneEditText.getText().toString().trim();
            mUboPresenter.updateMobile(userId, mobile, verifyCode, this);
        } else {
            String mobile = mPhoneEditText.getText().toString().trim();
            CommonUtil.showLoading(this);
            mUboPresenter.verifyCodeWithPhoneNo(mobile, verifyCode, "UUID", this);
        }
    }

    /**
     * 语音验证码
     */
    @OnClick(R.id.send_voiceverifycode)
    public void onSendVoiceVerifyCodeBtnClick() {
        // The "phone" type asks for a voice code and makes the voice button the countdown target.
        getVerifyCode("phone");
    }

    /**
     * 手机号输入改变事件
     */
    @OnTextChanged(R.id.phone)
    public void onPhoneEditTextTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the trimmed field rather than s, so a field holding only spaces leaves both
        // send buttons unclickable. Clickability is set apart from the enabled state that the
        // countdown uses.
        if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim())) {
            mSendSMSButton.setClickable(false);
            mSendSMSButton.setBackgroundResource(R.color.btndisabled);

            mSendVoiceVerifyCodeButton.setClickable(false);
            mSendVoiceVerifyCodeButton.setBackgroundResource(R.drawable.button_uneable_bg);
        } else {
            mSendSMSButton.setClickable(true);
            mSendSMSButton.setBackgroundResource(R.color.custom_blue);

            mSendVoiceVerifyCodeButton.setClickable(true);
            mSendVoiceVerifyCodeButton.setBackgroundResource(R.drawable.button_view_bg);
        }
    }

    /**
     * Returns true only for a non-empty trimmed number that StringUtil.isMobileNo accepts. On
     * failure it shows one toast, for the first check that fails.
     */
    private boolean verifyMobileNo() {
        String mobile = mPhoneEditText.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            CommonUtil.getToastor().showToast("请输入手机号");
            return false;
        }
        if (!StringUtil.isMobileNo(mobile)) {
            CommonUtil.getToastor().showToast("请输入正确格式的手机号");
            return false;
        }
        return true;
    }

    private void getVerifyCode(String type) {
        if (!verifyMobileNo()) {
            return;
        }

        /**
         * 发送验证码
         */
        if (type == null) {
            targetGetVerifyCodeButton = mSendSMSButton;
        } else {
            targetGetVerifyCodeButton = mSendVoiceVerifyCodeButton;
        }
        targetGetVerifyCodeButton.setEnabled(false);
        mSendSMSButton.setEnabled(false);
        mSendVoiceVerifyCodeButton.setEnabled(false);
        targetGetVerifyCodeButton.setText("获取中...");
        String phone = mPhoneEditText.getText().toString().trim();
        mUboPresenter.getVerifyCode(phone, type, this);
    }

    @Override
    public void onGetVerifyCodeSuccess(UboResponse response) {
        // Success is judged by the response message equalling ResponseCodeMapper.OK. Any other
        // message restores both buttons, sets the retry text and shows the server's error text.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            mTimeLeft = 60;
            mTimer = new Timer();
            // Ticks start at once and repeat every 1000 ms on the Timer's own thread. They only
            // post a message, and the button text is changed inside mHandler.
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    mHandler.obtainMessage(MSG_UPDATE_BUTTON).sendToTarget();
                }
            }, 0, 1000);
            mVerifyCodeEditText.requestFocus();
        } else {
            targetGetVerifyCodeButton.setText("重新获取");
            mSendSMSButton.setEnabled(true);
            mSendVoiceVerifyCodeButton.setEnabled(true);
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * 主线程handler，更新倒计时按钮
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_BUTTON) {
                // mTimeLeft starts at 60 and the first tick arrives at once, so the button shows
                // 59秒, then 58秒, down to 0秒. The 61st tick takes it to -1, which cancels the
                // timer, sets the retry text and re-enables both buttons.
                mTimeLeft--;
                if (mTimeLeft < 0) {
                    mTimer.cancel();
                    mTimer.purge();
                    targetGetVerifyCodeButton.setText("重新获取");
                    mSendSMSButton.setEnabled(true);
                    mSendVoiceVerifyCodeButton.setEnabled(true);
                } else {
                    targetGetVerifyCodeButton.setText(mTimeLeft + "秒");
                }
            }
        }
    };

    @Override
    public void onVerifyCodeWithPhoneNoSuccess(UboResponse response, String userId, String accessToken) {
        // User id and token are saved before the follow-up calls. saveDeviceToken and
        // addUserDevice get null callbacks, so only getUserInfo reports back. Loading therefore
        // stays on until onGetUserInfoSuccess.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            /**
             * 保存用户信息
             */
            CommonUtil.getPreferences().putValue("user_id", userId);
            CommonUtil.getPreferences().putValue("access_token", accessToken);

            /**
             * 保存手机token
             */
            String pushToken = CommonUtil.getPreferences().getPushToken();
            mUboPresenter.saveDeviceToken(userId, pushToken, null);
            mUboPresenter.getUserInfo(userId, this);
            mUboPresenter.addUserDevice(this, userId, null);
        } else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser user) {
        // Loading ends in either outcome. On success the screen closes whether or not a charge
        // screen was started.
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // A recharge asked for by a deep link before login goes on now.
            String money = getIntent().getStringExtra("money");
            if (money != null) {
                startActivity(new Intent(this, ChargeActivity.class).putExtra("money", money));
            }
            finish();
        } else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onUpdateMobileSuccess(UboResponse response) {
        // In update mode a success toasts and closes the screen. A failure keeps the screen open
        // with the error shown, so another try is possible.
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast("修改成功");
            finish();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        // Only READ_PHONE_STATE_REQUEST_CODE is handled; any other request code does nothing.
        switch (requestCode) {
            case READ_PHONE_STATE_REQUEST_CODE:
                showTipsDialog();
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
