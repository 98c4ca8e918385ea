/*
 * Downloads an update apk on a background thread into a temporary .part file, gives it its final
 * name only once the body has been read to the end, and then launches the system installer on it.
 * Progress and the final outcome are posted through one main-thread Handler, where the static
 * listener and isDownLoading are read and updated.
 */
package com.solberel.Uboche4Client.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.solberel.Uboche4Client.application.MyApplication;
import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version's apk to the file UpdateManager.apkIsExists looks for, reports the
 * progress to the listener and then opens the installer. UpdateManager starts this service so the
 * process stays up while a download runs.
 */
public class UpdateService extends Service {

	public interface OnDownLoadListener {
		void onDownLoadFinish();

		void onDownLoading(int progress);
	}

	/**
	 * Set true on the caller's thread when a download starts, and set false on the main thread
	 * once it ends, whether or not it succeeded.
	 */
	public static boolean isDownLoading = false;

	/**
	 * Read each time a posted update runs, so a listener set or cleared during a download takes
	 * effect from the next update.
	 */
	private static OnDownLoadListener mDownLoadListener;

	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	public static void setDownLoadListener(OnDownLoadListener listener) {
		mDownLoadListener = listener;
	}

	public static void downNewFile(int notifyId, final ModelVersion version, String appName) {
		isDownLoading = true;
		new Thread() {
			@Override
			public void run() {
				final File apk = new File(Environment.getExternalStorageDirectory(), "/ubo_apk/" + "ubo_" + version.getVersion() + ".apk");
				// Writing to a separate .part file means the final apk name is given only to a
				// file whose whole body was written.
				File part = new File(apk.getPath() + ".part");
				boolean ok = false;
				try {
					apk.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(version.getUrl()).openConnection();
					// getContentLength gives -1 when the server sends no length; progress then
					// stays 0 until the end.
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part);
					byte[] buffer = new byte[8192];
					long done = 0;
					int lastProgress = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// Example: total 2,000,000 and done 500,000 give 25. Only a change in this
						// percentage is posted, so at most about 101 updates reach the main
						// thread.
						final int progress = total > 0 ? (int) (done * 100 / total) : 0;
						if (progress != lastProgress) {
							lastProgress = progress;
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mDownLoadListener != null) {
										mDownLoadListener.onDownLoading(progress);
									}
								}
							});
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					ok = part.renameTo(apk);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A thrown error or a failed rename leaves the partial file behind, and it is
				// removed here.
				if (!ok) {
					part.delete();
				}
				final boolean finished = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						isDownLoading = false;
						if (!finished) {
							UIUtils.showToast(MyApplication.getInstance(), "下载失败");
							return;
						}
						if (mDownLoadListener != null) {
							mDownLoadListener.onDownLoadFinish();
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						MyApplication.getInstance().startActivity(intent);
					}
				});
			}
		}.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
