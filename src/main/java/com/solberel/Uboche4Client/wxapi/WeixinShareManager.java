/*
 * Keeps one instance that holds the application context. shareByWeixin picks the icon source: a
 * resource id is decoded at once, while an icon URL is downloaded on a new thread whose result is
 * posted back to the main thread. send then builds a web-page message, scales the icon into a
 * square thumbnail, picks the chat or Moments scene and sends it with the app id stored in
 * preferences.
 */
package com.solberel.Uboche4Client.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page to a WeChat chat or to WeChat Moments.
 */
public class WeixinShareManager {

    /**
     * Width and height in pixels. The icon is scaled to this square whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created lazily without synchronization. Only the first caller's context is kept.
     */
    private static WeixinShareManager sInstance;
    private Context mContext;

    private WeixinShareManager(Context context) {
        mContext = context;
    }

    public static WeixinShareManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps no activity alive through the static instance.
            sInstance = new WeixinShareManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @param shareType 0 shares to a chat, 1 to Moments
     */
    public void shareByWeixin(final ShareContentWebpage content, final int shareType) {
        if (content == null) {
            return;
        }
        // Content built with a resource id has no iconUrl. decodeResource returns null if the
        // resource can't be decoded, and send then leaves out the thumbnail.
        if (content.iconUrl == null) {
            send(content, BitmapFactory.decodeResource(mContext.getResources(), content.iconResId), shareType);
            return;
        }
        // The icon is downloaded off the main thread, then the page is sent from it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = null;
                // try-with-resources closes the stream. A bad URL or a failed read is an
                // IOException, and undecodable data makes decodeStream return null; either way the
                // icon stays null.
                try (InputStream in = new URL(content.iconUrl).openStream()) {
                    icon = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // shared without an icon
                }
                final Bitmap thumb = icon;
                // Posting to the main looper makes send run on the main thread, as it does in the
                // resource path.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        send(content, thumb, shareType);
                    }
                });
            }
        }).start();
    }

    private void send(ShareContentWebpage content, Bitmap icon, int shareType) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(content.url));
        msg.title = content.title;
        msg.description = content.description;
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is "webpage" plus the current time in milliseconds, so two shares
        // in the same millisecond get the same value.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // 1 selects Moments; any other value selects a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        String appId = CommonUtil.getPreferences().getValue("wxpay_app_id");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        api.registerApp(appId);
        // The toast is the only feedback when the SDK refuses the request.
        if (!api.sendReq(req)) {
            CommonUtil.getToastor().showToast("您还没有安装微信");
        }
    }

    /**
     * The outer class reads these private fields directly. The constructor used decides whether
     * the icon comes from a resource or from a URL.
     */
    public static class ShareContentWebpage {
        private String title;
        private String description;
        private String url;
        private int iconResId;
        private String iconUrl;

        public ShareContentWebpage(String title, String description, String url, int iconResId) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.iconResId = iconResId;
        }

        public ShareContentWebpage(String title, String description, String url, String iconUrl) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.iconUrl = iconUrl;
        }
    }
}
