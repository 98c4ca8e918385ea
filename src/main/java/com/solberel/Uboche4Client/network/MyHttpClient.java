package com.solberel.Uboche4Client.network;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * HTTP client of the old layer: posts a form to the server and returns the response body. No key
 * is present, so the body is sent and read as plain text.
 */
public class MyHttpClient {

	private static final String MAINTENANCE_CODE = "10043";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static MyHttpClient sInstance;
	private static CloseableHttpClient sClient;

	/**
	 * Only one listener is held; each call to setServerErrorListenner replaces the one before.
	 */
	private IServerErrorListenner mServerErrorListenner;
	private String mServerMessage;

	public interface IServerErrorListenner {
		void onServerError(int code);
	}

	public static synchronized MyHttpClient sharedInstance() {
		if (sInstance == null) {
			sInstance = new MyHttpClient();
		}
		return sInstance;
	}

	/**
	 * One pooled client is shared by all calls. The method is synchronized so that two threads
	 * cannot each build a pool.
	 */
	public static synchronized CloseableHttpClient getThreadSafeClient() {
		if (sClient == null) {
			// 15 s to connect, and 30 s of silence allowed while reading.
			RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(30000).build();
			// plain http only: Android's own org.apache.http.conn.ssl classes hide the ones
			// httpclient's SSL socket factory needs
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			sClient = HttpClients.custom().setConnectionManager(manager)
					.setDefaultRequestConfig(config).build();
		}
		return sClient;
	}

	public void setServerErrorListenner(IServerErrorListenner listenner) {
		mServerErrorListenner = listenner;
	}

	/**
	 * The text the server sent with its last maintenance notice.
	 */
	public String getServerMessage() {
		return mServerMessage;
	}

	/**
	 * Posts the pairs as a form; returns the body, or null on failure.
	 */
	public String executeEncrptedPostRequest(String url, List<NameValuePair> params) {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, UTF_8));
		return execute(post);
	}

	/**
	 * Posts the pairs as multipart; the "avator" pair holds a local path and is sent as that file.
	 */
	public String executeUploadIAvatarRequest(String url, List<NameValuePair> params) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF_8);
		ContentType text = ContentType.create("text/plain", UTF_8);
		for (NameValuePair pair : params) {
			// Only the pair named "avator" is sent as a file. If its path cannot be read, the send
			// fails with an IOException and the result is null.
			if ("avator".equals(pair.getName())) {
				File file = new File(pair.getValue());
				builder.addBinaryBody("avator", file, ContentType.create("image/jpeg"), file.getName());
			} else {
				builder.addTextBody(pair.getName(), pair.getValue(), text);
			}
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		return execute(post);
	}

	private String execute(HttpPost post) {
		try {
			CloseableHttpResponse response = getThreadSafeClient().execute(post);
			try {
				// A non-200 status returns null without reading the body. The finally block still
				// closes the response.
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				// UTF_8 is used only when the response names no charset of its own.
				String body = EntityUtils.toString(response.getEntity(), UTF_8);
				// The maintenance check runs on the calling thread before the body is returned, so
				// the listener fires before the caller sees the body.
				checkServerError(body);
				return body;
			} finally {
				// Closing returns the connection to the pool. Without it the pool runs out and
				// later requests wait.
				response.close();
			}
		} catch (IOException e) {
			// Timeouts and connection errors also give null, the same result as a non-200 status.
			e.printStackTrace();
			return null;
		}
	}

	private void checkServerError(String body) {
		try {
			JSONObject json = new JSONObject(body);
			if (MAINTENANCE_CODE.equals(json.optString("msg"))) {
				// Stored before the listener runs, so the listener can read it through
				// getServerMessage.
				mServerMessage = json.optString("data");
				if (mServerErrorListenner != null) {
					mServerErrorListenner.onServerError(Integer.parseInt(MAINTENANCE_CODE));
				}
			}
		} catch (JSONException e) {
			// not an envelope; the caller decides what to do with the body
		}
	}
}
