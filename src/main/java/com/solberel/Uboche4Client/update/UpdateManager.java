/*
 * Checks the server for a newer app version and leads the user through download and install.
 * checkVersion sends the platform and current versionName, and the reply arrives in
 * onPostExecuteCheckUpdate. That method opens either a forced dialog or, for an optional update, a
 * dialog shown only on Wi-Fi, when no download runs and the version is not ignored. Downloads run
 * in UpdateService, which reports progress through the OnDownLoadListener methods.
 * getInstance(Context) has to run before the no-argument getInstance, which reuses the stored
 * context.
 */
package com.solberel.Uboche4Client.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.network.CheckUpdateNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.NetworkStatusUtil;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.io.File;
import java.util.HashMap;

public class UpdateManager implements CheckUpdateNetworkTask.OnCheckUpdateNetworkTaskListner,
		UpdateService.OnDownLoadListener {

	/**
	 * Static and replaced by each getInstance(Context) call; dialogs, toasts, installs and the
	 * network task all use it.
	 */
	private static Context mContext;

	/**
	 * Holds the most recently built dialog; click and key listeners dismiss through this field, so
	 * building a new dialog redirects them to it.
	 */
	private AlertDialog updateDialog;

	private static UpdateManager INSTANCE;

	/**
	 * Set only when a forced dialog is built; until then the download callbacks find them null and
	 * do nothing.
	 */
	ProgressBar mProgressBar;
	TextView mProgressText;

	public static UpdateManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UpdateManager();
		}
		Intent startIntent = new Intent(mContext, UpdateService.class);
		mContext.startService(startIntent);
		return INSTANCE;
	}

	public static UpdateManager getInstance(Context context) {
		mContext = context;
		if (INSTANCE == null) {
			INSTANCE = new UpdateManager();
		}
		Intent startIntent = new Intent(mContext, UpdateService.class);
		mContext.startService(startIntent);
		return INSTANCE;
	}

	/**
	 * Treats the given version as an OK server reply, so the forced, ignored-version,
	 * download-running and Wi-Fi rules all apply.
	 */
	public void showUpdateDialog(ModelVersion version) {
		onPostExecuteCheckUpdate(ResponseCodeMapper.OK, version);
	}

	/**
	 * Returns an empty string if the package lookup fails, and that empty string is then sent as
	 * the version.
	 */
	private String getCurrentVersionName() {
		// 获取packagemanager的实例
		String verName = "";
		PackageManager packageManager = mContext.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	private void showUMUpdateDialog(final ModelVersion versionInfo, final boolean isForceupdate) {
		updateDialog = UIUtils.createDialogWindow(mContext, R.layout.umeng_update_dialog, Gravity.CENTER);

		// The apk is checked once here to pick the message text; the OK button checks again on
		// click, so a file downloaded in between gets installed.
		final File apkFile = apkIsExists(versionInfo);

		updateDialog.findViewById(R.id.umeng_update_id_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UpdateService.isDownLoading) {
					UIUtils.showToast(mContext, "正在下载中...", Gravity.BOTTOM);
				} else {
					if (apkIsExists(versionInfo) != null) {
						// 已经存在将要下载的版本，直接安装
						instanll(apkIsExists(versionInfo));
					} else {
						UpdateService.downNewFile(123, versionInfo, "悠泊");
					}
					if (!isForceupdate) {
						updateDialog.dismiss();
					}
				}
			}
		});

		ImageView wifiIndicator = (ImageView) updateDialog.findViewById(R.id.umeng_update_wifi_indicator);
		TextView content = (TextView) updateDialog.findViewById(R.id.umeng_update_content);
		Button cancelBtn = (Button) updateDialog.findViewById(R.id.umeng_update_id_cancel);
		final CheckBox checkBox = (CheckBox) updateDialog.findViewById(R.id.umeng_update_id_check);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A ticked box records this version as ignored, so later optional updates with the
				// same version show no dialog.
				if (checkBox.isChecked()) {
					VpSingleton singleton = VpSingleton.getInstance();
					singleton.setIgnoreVersion(versionInfo.getVersion());
				}
				updateDialog.dismiss();
			}
		});

		String message = "最新版本：" + versionInfo.getVersion() + "\n";
		if (apkFile != null) {
			message += "最新版本已下载，是否安装？" + "\n\n";
		} else {
			message += "\n";
		}

		content.setText(message + versionInfo.getDescription());
		if (isForceupdate) {
			updateDialog.setCancelable(false);
			cancelBtn.setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
		}
		wifiIndicator.setVisibility(View.GONE);
	}

	private void showUpdateDialog(final ModelVersion versionInfo, boolean isForceUpdate) {
		updateDialog = UIUtils.createDialogWindow(mContext, R.layout.update_dialog, Gravity.CENTER);

		updateDialog.findViewById(R.id.update_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UpdateService.isDownLoading) {
					UIUtils.showToast(mContext, "正在下载中...", Gravity.BOTTOM);
				} else {
					if (apkIsExists(versionInfo) != null) {
						// 已经存在将要下载的版本，直接安装
						instanll(apkIsExists(versionInfo));
					} else {
						UpdateService.downNewFile(123, versionInfo, "悠泊");
					}
					updateDialog.dismiss();
				}
			}
		});

		// Unlike update_btn, this button keeps the dialog open and reveals the download area, so
		// progress stays visible during a forced update.
		updateDialog.findViewById(R.id.force_update_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UpdateService.isDownLoading) {
					UIUtils.showToast(mContext, "正在下载中...", Gravity.BOTTOM);
				} else {
					if (apkIsExists(versionInfo) != null) {
						// 已经存在将要下载的版本，直接安装
						instanll(apkIsExists(versionInfo));
					} else {
						updateDialog.findViewById(R.id.ll_download).setVisibility(View.VISIBLE);
						UpdateService.downNewFile(123, versionInfo, "悠泊");
					}
				}
			}
		});

		TextView title = (TextView) updateDialog.findViewById(R.id.update_title_text);
		TextView content = (TextView) updateDialog.findViewById(R.id.update_content);
		Button cancelBtn = (Button) updateDialog.findViewById(R.id.update_cancelbtn);
		final CheckBox checkBox = (CheckBox) updateDialog.findViewById(R.id.check);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					VpSingleton singleton = VpSingleton.getInstance();
					singleton.setIgnoreVersion(versionInfo.getVersion());
				}
				updateDialog.dismiss();
			}
		});

		title.setText(versionInfo.getTitle());
		content.setText(versionInfo.getDescription());
		// A forced dialog can't be cancelled and hides the normal buttons and the ignore box. The
		// download area shows when a download is running or the apk exists, and this manager
		// registers for progress.
		if (isForceUpdate) {
			updateDialog.setCancelable(false);
			updateDialog.findViewById(R.id.ll_update).setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
			if (UpdateService.isDownLoading || apkIsExists(versionInfo) != null) {
				updateDialog.findViewById(R.id.ll_download).setVisibility(View.VISIBLE);
			} else {
				updateDialog.findViewById(R.id.ll_download).setVisibility(View.INVISIBLE);
			}
			mProgressBar = (ProgressBar) updateDialog.findViewById(R.id.download_progress_bar);
			mProgressText = (TextView) updateDialog.findViewById(R.id.download_progress_text);
			if (apkIsExists(versionInfo) != null) {
				mProgressBar.setProgress(100);
				mProgressText.setText("已下载完成");
			}
			UpdateService.setDownLoadListener(this);
		} else {
			// Optional updates hide the forced button, leaving update and cancel.
			updateDialog.findViewById(R.id.force_update_btn).setVisibility(View.GONE);
		}
	}



	/**
	 * Builds /ubo_apk/ubo_<version>.apk on external storage; for example, version 2.3 gives
	 * ubo_2.3.apk. A missing file and any exception both yield null.
	 */
	public File apkIsExists(ModelVersion version) {
		File apk;
		try {
			apk = new File(Environment.getExternalStorageDirectory(), "/ubo_apk/" + "ubo_" + version.getVersion() + ".apk");
			// 返回已下载的安装包，不存在则返回null
			if (apk != null && apk.exists()) {
				return apk;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

	}

	public void checkVersion() {
		CheckUpdateNetworkTask checkUpdateTask = new CheckUpdateNetworkTask(mContext);
		checkUpdateTask.setTaskListner(this);
		HashMap<String, String> params = new HashMap<>();
		params.put("platform", "android");
		params.put("version", getCurrentVersionName());
		checkUpdateTask.setParams(params);
		checkUpdateTask.execute(new HashMap[] { params });
	}

	/**
	 * NEW_TASK is needed because mContext need not be an Activity; the package archive MIME type
	 * lets the system installer open the file.
	 */
	public void instanll(File f) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	@Override
	public void onPreExecuteCheckUpdate() {
	}

	@Override
	public void onPostExecuteCheckUpdate(String msgCode, final ModelVersion checkUpdate) {
		// Requires an OK code, compared case-insensitively, and a non-null version; any other
		// reply is dropped without a message.
		if (ResponseCodeMapper.OK.equalsIgnoreCase(msgCode) && checkUpdate != null) {
			// Only the string "1" forces the update; any other value, null included, takes the
			// optional path.
			if ("1".equals(checkUpdate.getIsforceupdate())) {
				if (UpdateService.isDownLoading) {
					UIUtils.showToast(mContext, "正在下载中...", Gravity.BOTTOM);
				}
				// 强制更新版本
				showUpdateDialog(checkUpdate, true);
				if (updateDialog != null) {
					updateDialog.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							// Back on a forced dialog closes it and finishes the host Activity, if
							// mContext is one, so the screen can't be kept without updating;
							// returning false leaves the key unconsumed.
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
								updateDialog.dismiss();
								if (mContext instanceof Activity) {
									((Activity) mContext).finish();
								}
							}
							return false;
						}
					});
				}
			} else {
				String ignoreVersion = VpSingleton.getInstance().getIgnoreVersion();
				// An optional update is offered only when its version differs from the ignored
				// one, ignoring case, no download runs and Wi-Fi is active; during a download only
				// a toast appears.
				if (!ignoreVersion.equalsIgnoreCase(checkUpdate.getVersion())) {
					if (UpdateService.isDownLoading) {
						UIUtils.showToast(mContext, "正在下载中...", Gravity.BOTTOM);
					} else {
						NetworkStatusUtil networkStatusUtil = NetworkStatusUtil.getInstance(mContext);
						if (networkStatusUtil.isWifiActive()) {
							showUpdateDialog(checkUpdate, false);
						}
					}
				}
			}
		}
	}

	@Override
	public void onDownLoadFinish() {
		if (mProgressBar != null && mProgressText != null) {
			mProgressBar.setProgress(100);
			mProgressText.setText("已下载完成");
		}
	}

	@Override
	public void onDownLoading(int progress) {
		if (mProgressBar != null && mProgressText != null) {
			mProgressBar.setProgress(progress);
			// Progress is shown as a percentage; for example, 42 becomes "42%".
			mProgressText.setText(progress + "%");
		}
	}
}
