/*
 * Wraps three static HTTP clients that all callers share: client for ordinary GETs and POSTs,
 * clientCancel for POSTs that can later be cancelled per Context, and syscClient for posts made on
 * the calling thread. Most calls first clear the chosen client's default headers and then add the
 * current User-Agent again, so setUserAgent applies from the next request on. The form get and
 * post join a base URL constant to a relative path and add an _t timestamp. The entity posts take
 * a full URL plus per-request headers, such as those from getVoiceUploadHeaders.
 */
package com.belralio.mechatlibrary.utils;

import android.content.Context;

import com.belralio.loopj.android.http.AsyncHttpClient;
import com.belralio.loopj.android.http.AsyncHttpResponseHandler;
import com.belralio.loopj.android.http.FileAsyncHttpResponseHandler;
import com.belralio.loopj.android.http.RequestParams;
import com.belralio.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.message.BasicHeader;

public class HttpUtils {

    public static final String BASE_URL             = "https://android.meiqia.com/";
    public static final String CHAT_BASE_URL        = "https://chat.meiqia.com/";
    public static final String POLL_URL             = "https://chat.meiqia.com/";
    public static final String VOICE_UPLOAD         = "https://voiceupload.meiqia.com/";
    public static final String VISIT_URL            = "https://stat.meiqia.com/sdk/";
    public static final String QI_NIU_BASE          = "https://dn-zmec.qbox.me/";
    public static final String PIC_TOKEN_URL        = "https://chat.meiqia.com/qiniu/image/uptoken/";
    public static final String PIC_UPLOAD           = "https://up.qbox.me/";

    /**
     * This is read on every request rather than set once on the clients, so a value from
     * setUserAgent reaches each later call that sends a User-Agent.
     */
    private static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.3; zh-CN; NokiaX2DS Build/JLS36C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/9.9.3.478 U3/0.8.0 Mobile Safari/533.1";

    public static final void setUserAgent(String userAgent) {
        USER_AGENT = userAgent;
    }

    /**
     * Shared by both get overloads and both plain post overloads; headers added by one call are
     * cleared by the next.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Kept apart from client so that cancelPoll can cancel, by Context, only the requests sent
     * through postCancel.
     */
    private static AsyncHttpClient clientCancel = new AsyncHttpClient();

    /**
     * postSysc runs on this synchronous client, so its request is made on the calling thread.
     */
    private static SyncHttpClient syscClient = new SyncHttpClient();

    public static void get(String baseUrl, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.removeAllHeaders();

        client.addHeader("User-Agent", USER_AGENT);
        client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

        // params must be non-null. The current epoch milliseconds are added to the caller's object
        // in place, so two otherwise equal requests still differ.
        params.add("_t", System.currentTimeMillis() + "");

        client.get(getAbsoluteUrl(baseUrl, url), params, responseHandler);
        client.setTimeout(30*1000);
    }

    /**
     * Fetches a full URL into a file handler with no default headers: they are cleared, and
     * neither a User-Agent nor _t is added.
     */
    public static void get(String url, FileAsyncHttpResponseHandler responseHandler) {
        client.removeAllHeaders();
        client.setTimeout(30*1000);
        client.get(url, responseHandler);
    }

    /**
     * Same steps as the form get, but params are sent as the POST body to baseUrl + url.
     */
    public static void post(String baseUrl, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.removeAllHeaders();

        client.addHeader("User-Agent", USER_AGENT);
        client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

        params.add("_t", System.currentTimeMillis() + "");

        client.post(getAbsoluteUrl(baseUrl, url), params, responseHandler);
        client.setTimeout(30*1000);
    }

    /**
     * Tagged with context so that cancelPoll(context) can stop it. Unlike post, no _t parameter is
     * added.
     */
    public static void postCancel(Context context, String baseUrl, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        clientCancel.removeAllHeaders();

        clientCancel.addHeader("User-Agent", USER_AGENT);
        clientCancel.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

        clientCancel.post(context, getAbsoluteUrl(baseUrl, url), params, responseHandler);
        clientCancel.setTimeout(30*1000);
    }

    public static void cancelPoll(Context ctx) {
        // Cancels every clientCancel request sent with this Context, interrupting ones already
        // running (true). Requests on the other two clients are untouched.
        clientCancel.cancelRequests(ctx, true);
    }

    /**
     * Only the User-Agent is reset here, and circular redirects are not enabled as they are on the
     * other two clients.
     */
    public static void postSysc(Context context, String url, HttpEntity entity, String contentType,
    								   AsyncHttpResponseHandler responseHandler, Header[] headers ) {
        syscClient.removeAllHeaders();

        syscClient.addHeader("User-Agent", USER_AGENT);

        syscClient.post(context, url, headers, entity, contentType, responseHandler);
        syscClient.setTimeout(30*1000);
    }
    
    /**
     * url must already be absolute. headers go with this request only, next to the client-level
     * User-Agent.
     */
    public static void post(Context context, String url, HttpEntity entity, String contentType,
			   AsyncHttpResponseHandler responseHandler, Header[] headers ) {
    	client.removeAllHeaders();

    	client.addHeader("User-Agent", USER_AGENT);
    	client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);

    	client.post(context, url, headers, entity, contentType, responseHandler);
    	client.setTimeout(30*1000);
	}

    /**
     * Plain concatenation with no slash handling, so a relative path should not start with a slash
     * when the base ends in one.
     */
    private static String getAbsoluteUrl(String baseUrl, String relativeUrl) {
        return baseUrl + relativeUrl;
    }
    
    /**
     * Builds a new two-element array on every call, an Authorization header and an
     * application/octet-stream Content-Type, for posting raw bytes through an entity post.
     */
    public static Header[] getVoiceUploadHeaders(){
    	
    	Header pAuth = new BasicHeader("Authorization","YOUR_UPLOAD_TOKEN");
    	Header pContentType = new BasicHeader("Content-Type","application/octet-stream");
    	Header[] headers={pAuth,pContentType};
    	
    	return headers;
    }
    
    
}
