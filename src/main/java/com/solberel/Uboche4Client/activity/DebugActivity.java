/*
 * Lets the user switch the app's server root URL, or restore the default one, after typing a
 * password on screen. Both handlers check their input in order and stop with a toast at the first
 * failure. On success they save the URL in preferences, ask the user to log in again, and close
 * the screen.
 */
package com.solberel.Uboche4Client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.util.CommonUtil;

public class DebugActivity extends BaseActivity {
    @Bind(R.id.root_url_edittext)
    EditText mRootUrlEditText;
    @Bind(R.id.debug_password_edittext)
    EditText mPasswordEditText;
    @Bind(R.id.debugSubmit)
    Button mSbmitBtn;
    @Bind(R.id.back_production_btn)
    Button mBackProductionBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("debug");
    }

    @OnClick(R.id.debugSubmit)
    public void onDebugSubmitClick() {
        // The URL is trimmed but the password is not, so a password with surrounding spaces fails
        // the comparison below.
        String rootUrl = mRootUrlEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        // An empty URL is rejected before the password is checked, so the user is asked for the
        // URL first.
        if(StringUtil.isEmpty(rootUrl)){
            CommonUtil.getToastor().showToast("请输入url");
            return;
        }
        if(TextUtils.isEmpty(password)){
            CommonUtil.getToastor().showToast("请输入密码");
            return;
        }
        if(!"ubo007".equals(password)){
            CommonUtil.getToastor().showToast("密码错误");
            return;
        }
        // Only the stored preference changes here. The toast asks the user to log in again rather
        // than this code reloading anything.
        CommonUtil.getPreferences().setRootUrl(rootUrl);
        CommonUtil.getToastor().showToast("设置成功，请重新登录。");
        finish();
    }

    @OnClick(R.id.back_production_btn)
    public void onBackProductionBtnClick() {
        // Uses the same password check as submit, but the URL field is ignored.
        String password = mPasswordEditText.getText().toString();
        if(TextUtils.isEmpty(password)){
            CommonUtil.getToastor().showToast("请输入密码");
            return;
        }
        if(!"ubo007".equals(password)){
            CommonUtil.getToastor().showToast("密码错误");
            return;
        }
        // Saves a fixed root URL in place of whatever was stored before.
        CommonUtil.getPreferences().setRootUrl("http://api.valet.example/");
        CommonUtil.getToastor().showToast("已恢复，请重新登录。");
        finish();
    }
}
