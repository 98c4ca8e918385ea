/*
 * Base screen that screens such as BaseWebActivity extend. onCreate registers the screen with
 * AppManager, builds a UboPresenter with it, listens to layout changes of the content frame, and
 * registers one receiver for connectivity changes and push channel ids. onDestroy unregisters that
 * receiver, calls AppManager.finishActivity and cancels OkHttp tasks tagged with the screen.
 * Subclasses call initView after setContentView to bind views and the back button. A lost
 * connection shows network_error_layout and sets a flag, so the next connection calls
 * onNetworkAvaliable once. As the default IUboBaseInterFace, it logs the user out on a token error
 * and toasts request failures.
 */
package com.solberel.Uboche4Client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.litesuits.common.utils.DialogUtil;
import com.solberel.Uboche4Client.Interface.IUboBaseInterFace;
import com.solberel.Uboche4Client.Interface.UboPresenter;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.application.AppManager;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.pay.PayEnum;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * It implements the shared error hooks, so any screen can be handed to a request as its callback,
 * and it is its own content frame's layout listener.
 */
public class BaseActivity extends PermissionsActivity implements IUboBaseInterFace, ViewTreeObserver.OnGlobalLayoutListener {
    ContentFrameLayout content;//根布局
    /**
     * When false, the back button is hidden and leaving takes two back presses within one second,
     * which exits the app.
     */
    public boolean backable = true;//默认返回按扭可点击

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;
    /**
     * Set on every disconnect and cleared at the next available network, so onNetworkAvaliable
     * runs once per outage however many disconnect broadcasts came in between.
     */
    private boolean network_has_been_diabled = false;
    /**
     * Looked up in initView. It stays null before that or when the layout lacks the view, so every
     * use checks for null.
     */
    TextView network_error_layout;
    /**
     * Created in onCreate, so subclasses can use it in their own onCreate once super.onCreate has
     * returned.
     */
    public UboPresenter mUboPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        content = (ContentFrameLayout) findViewById(android.R.id.content);
        // 防止键盘挤压屏幕时onGlobalLayout错乱
        content.post(new Runnable() {

            @Override
            public void run() {
                // Until this posted runnable runs, onGlobalLayout returns early, so layout passes
                // during start-up do not reach onNavigationBarStatusChanged.
                mLayoutComplete = true;
            }
        });
        // Fires on every layout change of the content frame once registered.
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // AppManager is used again by onBackPressed to exit the app and by onTokenError to close
        // screens before login.
        AppManager.getAppManager().addActivity(this);
        mUboPresenter = new UboPresenter(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // One receiver handles both the system connectivity broadcast and the app's own push
        // channel id broadcast, and onReceive branches on the action.
        filter.addAction("com.solberel.Uboche4Client.ACTION_BAIDU_PUSH_CHANNEL_ID");
        // Must stay paired with unregisterReceiver in onDestroy, or the activity's receiver leaks.
        // Only senders holding the app's signature permission (the app, and the system for the
        // connectivity change) reach it.
        registerReceiver(mReceiver, filter, "com.solberel.Uboche4Client.permission.PUSH_CHANNEL_ID", null);
    }
    /**
     * 广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only the two registered actions, so action is set here.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The active network is read fresh on each change, and null means no connection at
                // all.
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                // Example: losing Wi-Fi with no other network gives null, so onNetworkDiabled sets
                // the flag and shows the banner. Reconnecting then hides the banner and, since the
                // flag was set, clears it and calls onNetworkAvaliable.
                if(mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    if(network_error_layout != null)//说明这个activity显示了表示没有网络
                    {
                        network_error_layout.setVisibility(View.GONE);
                    }
                    //如果网络 歇菜了，点了返回然后呢，是断网状态，此处应该重新调用一下
                    if(network_has_been_diabled)
                    {
                        network_has_been_diabled = false;
                        onNetworkAvaliable();
                    }
                } else {
                    onNetworkDiabled();
                }
            } else if("com.solberel.Uboche4Client.ACTION_BAIDU_PUSH_CHANNEL_ID".equals(action)) {
                // The id is stored in preferences before the login check, so it is kept even when
                // no user is logged in.
                String pushToken = intent.getStringExtra("BAIDU_PUSH_CHANNEL_ID");
                CommonUtil.getPreferences().setPushToken(pushToken);
                // Only a logged-in user's token is sent, and null is passed as the callback
                // because nothing here reacts to the save.
                if(CommonUtil.getPreferences().isUserLogin()) {
                    String userId = CommonUtil.getPreferences().getValue("user_id");
                    //保存token
                    mUboPresenter.saveDeviceToken(userId, pushToken, null);
                }
            }
        }
    };

    /***
     * 断网的时侯走这个方法哦亲
     */
    public void onNetworkDiabled()
    {
        // A subclass overriding this without calling super would never set the flag, so
        // onNetworkAvaliable would not follow the next reconnect.
        network_has_been_diabled = true;
        if(network_error_layout != null)//说明这个activity显示了表示没有网络
        {
            network_error_layout.setVisibility(View.VISIBLE);
        }

    }

    /***
     * 联网的时候走这个方法哦亲
     */
    public void onNetworkAvaliable()
    {
    }

    /**
     * 支付成功的回调
     */
    public void  onPaySuccess()
    {

    }

    /**
     * 支付失败的回调
     */
    public void  onPayFail(PayEnum payWay, Object payInfo)
    {

    }


    /**
     * 负责绑定UI控件并且设置相关属性
     */
    public void initView() {
        // Must run after setContentView, because binding and the lookups below need the layout.
        // R.id.back must exist in it, while the error banner may be absent.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        network_error_layout =  (TextView)findViewById(R.id.network_error_layout);
        // backable is read only here, so a subclass must set it before calling initView.
        if (backable) {
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            findViewById(R.id.back).setVisibility(View.GONE);
        }

    }

    /**
     * 设置标题栏文字
     *
     * @param st
     */
    public void setTitle(String st) {
        ((TextView) findViewById(R.id.title_text)).setText(st);
    }

    /**
     * Double-press exit state, used only when backable is false.
     */
    boolean isFirstClickBack = true;
    long  firstClickBackTime = 0;
    @Override
    public void onBackPressed() {
        if (backable) {
            //如果activity可以finish掉
            super.onBackPressed();
        } else {
            //如果是第一次按返回键
            if (isFirstClickBack){
                // The first press only records the time and shows the exit hint.
                firstClickBackTime = System.currentTimeMillis();
                isFirstClickBack = false;
                CommonUtil.getToastor().showToast(R.string.exit_app_remark);
            } else {
                //第二次按返回键响应,判断时间
                long spanTime = System.currentTimeMillis() - firstClickBackTime;
                // Example: presses at 0 ms and 800 ms exit the app. Presses at 0 ms and 1500 ms
                // show the hint again and restart the one-second window from 1500 ms.
                if (spanTime<1000){
                    //小于1s,则退出程序
                    AppManager.getAppManager().AppExit(this);
                } else {
                    //大于1s，重新弹提示
                    firstClickBackTime = System.currentTimeMillis();
                    CommonUtil.getToastor().showToast(R.string.exit_app_remark);
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        AppManager.getAppManager().finishActivity(this);
        //取消tag为this的所有任务
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Set true by the runnable posted in onCreate and never reset, so after start-up every layout
     * pass is forwarded.
     */
    private boolean mLayoutComplete = false;

    @Override
    public void onGlobalLayout() {
        if (!mLayoutComplete) {
            return;
        }
        onNavigationBarStatusChanged();
    }

    /**
     * Hook for subclasses, called on each global layout after start-up and empty by default.
     */
    protected void onNavigationBarStatusChanged() {

    }

    /**
     * 当token过期的时候回调该方法
     *
     * @param response
     * @param id
     */
    @Override
    public void onTokenError(UboResponse response, int id) {
        // The loading indicator is stopped first, whether or not a user is logged in.
        CommonUtil.finishLoading();
        // With no user logged in, a token error does nothing more.
        if (CommonUtil.getPreferences().isUserLogin()) {
            //删除离线存储的用户信息
            CommonUtil.getPreferences().putValue("user_id", "");
            CommonUtil.getPreferences().putValue("access_token", "");
            CommonUtil.getPreferences().putValue("user_info", "");

            // When the notice is dismissed, AppManager.finishAllActivityWithOutMain runs and
            // LoginActivity starts.
            DialogUtil.showTips(this, "提示", "您的账号在别处登陆过，请重新登陆", "确定", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppManager.getAppManager().finishAllActivityWithOutMain();
                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }, false);

        }
    }

    /**
     * 当请求失败的时候回调该方法
     *
     * @param call
     * @param e
     * @param id
     */
    @Override
    public void onRequestError(Call call, Exception e, int id) {
        // Default for every screen: a long toast with an error label followed by the exception's
        // localized message.
        CommonUtil.getToastor().showLongToast("出错了：" + e.getLocalizedMessage());
    }

    /***
     * 当服务器返回错误码的时候回调该方法
     */
    @Override
    public void onResponseError(int id) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
