/*
 * Shows one page in a ProgressWebView, chosen from the launching intent. An in-app message is
 * fetched by object or by id and its HTML content loaded; otherwise an ad's url, or a plain url
 * and title, is loaded directly. Ads also show a share button that opens a dialog offering WeChat
 * moments or a friend. Back presses walk the web history before leaving the screen.
 */
package com.solberel.Uboche4Client.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IGetInsiteMsgDetail;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelAd;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.DialogCommonUtil;
import com.solberel.Uboche4Client.view.ProgressWebView;
import com.solberel.Uboche4Client.wxapi.WeixinShareManager;

/**
 * Also acts as its own callback for the message detail request, so the result arrives in
 * onGetInsiteMsgDetailtSuccess.
 */
public class BaseWebActivity extends BaseActivity implements View.OnClickListener, IGetInsiteMsgDetail {

    @Bind(R.id.webview)
    ProgressWebView mWebView;
    @Bind(R.id.icon_share)
    ImageView mShareImageButton;
    ModelAd mModelAd;
    ModelInsiteMsg mModelInsiteMsg;
    AlertDialog mShareDialog;
    String mMsgId;
    String mUrl;
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        initData();
        initView();
    }

    public void initData() {
        // The older screens pass the title and url in a "data" bundle.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            // Copying the bundle onto the intent lets the reads below find the values however the
            // caller packed them. Top-level extras with the same keys are overwritten.
            getIntent().putExtras(data);
        }
        // Any of these extras may be absent and then reads as null. initView decides from which
        // ones are set.
        mModelAd = (ModelAd) getIntent().getParcelableExtra("ad_data");
        mModelInsiteMsg = (ModelInsiteMsg) getIntent().getParcelableExtra("inset_msg");
        mMsgId = getIntent().getStringExtra("msg_id");
        mUrl =  getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        super.initView();
        //判断是站内信还是广告页
        if (mModelAd != null) {
            mShareImageButton.setVisibility(View.VISIBLE);
            mTitle = mModelAd.getName();
            mUrl = mModelAd.getUrl();
        } else {
            mShareImageButton.setVisibility(View.GONE);
        }
        if (mModelInsiteMsg != null) {
            String userId = CommonUtil.getPreferences().getValue("user_id");
            mUboPresenter.getInsiteMsgDetail(mModelInsiteMsg.getId(), userId, this);
        } else if(!StringUtil.isEmpty(mMsgId)) {
            String userId = CommonUtil.getPreferences().getValue("user_id");
            mUboPresenter.getInsiteMsgDetail(mMsgId, userId, this);
        } else {
            // Example: an intent with only a url loads the page and leaves the layout's title text
            // as it is.
            if (mTitle != null) {
                setTitle(mTitle);
            }
            if (mUrl != null) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    @OnClick(R.id.icon_share)
    public void onShareBtnClick() {
        showShareDialog();
    }

    /**
     * The dialog is built once and reused, and later taps only show it again if it is hidden.
     */
    void showShareDialog() {
        if (mShareDialog ==null) {
            mShareDialog = DialogCommonUtil.createDialogWindow(this, R.layout.dialog_share, Gravity.CENTER);
            mShareDialog.findViewById(R.id.share_pyq).setOnClickListener(this);
            mShareDialog.findViewById(R.id.share_wechat).setOnClickListener(this);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        // Sharing needs the ad, so without one the tap is ignored and the dialog stays open.
        if (mModelAd == null) return;
        // Stays null when the ad has no Weixin icon, and shareByWeixin is then called with null.
        WeixinShareManager.ShareContentWebpage shareContent = null;
        if (mModelAd.getWeixin_icon() != null) {
            // A value such as "res_42" gives the resource id 42, and any other value is passed on
            // as an icon string. A suffix that is not an integer makes parseInt throw
            // NumberFormatException.
            if (mModelAd.getWeixin_icon().startsWith("res_")) {

                int resid= Integer.parseInt(mModelAd.getWeixin_icon().replace("res_", ""));
                shareContent = new WeixinShareManager.ShareContentWebpage(mModelAd.getWeixin_title(), mModelAd.getWeixin_description(), mModelAd.getUrl(), resid);
            } else {
                shareContent = new WeixinShareManager.ShareContentWebpage(mModelAd.getWeixin_title(), mModelAd.getWeixin_description(), mModelAd.getUrl(), mModelAd.getWeixin_icon());
            }
        }

        switch (v.getId()) {

            case R.id.share_pyq:
                // 分享到朋友圈
                WeixinShareManager.getInstance(this).shareByWeixin(shareContent, 1);
                break;

            case R.id.share_wechat:
                // 分享给微信好友
                WeixinShareManager.getInstance(this).shareByWeixin(shareContent, 0);
                break;

            default:
                break;
        }
        // Closed after either share choice.
        if (mShareDialog!=null && mShareDialog.isShowing()){
            mShareDialog.dismiss();
        }
    }


    @Override
    public void onGetInsiteMsgDetailtSuccess(UboResponse response, ModelInsiteMsg insiteMsg) {
        // Only an OK message code with a non-null message loads content. Any other answer leaves
        // the title and web view untouched.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (insiteMsg != null) {
                setTitle(insiteMsg.getSubject());//设置标题
                // Message content is HTML loaded as a string with UTF-8 charset; unlike loadData,
                // this takes "#" and "%" in it as they are.
                mWebView.loadDataWithBaseURL(null, insiteMsg.getContent(), "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view. Only when there is no
        // history does BaseActivity's handling take over, including the double-press exit when
        // backable is false.
        if(mWebView.canGoBack()) {
            mWebView.goBack();//返回前一个页面
        } else {
            super.onBackPressed();
        }
    }
}
