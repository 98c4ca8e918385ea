/*
 * Runs the splash screen. Each resume fetches the latest user agreement unless a flag skips it,
 * shows the agreement dialog when the server version differs from the one saved in preferences,
 * and then checks the storage and coarse location permissions. With the permissions held, mTask
 * fires after SPLASH_DISPLAY_LENGTH milliseconds and sends MSG_GO_MAIN through the WeakHandler,
 * whose handleMsg opens MainActivity and finishes this screen. A refused request opens
 * PermissionGuideActivity instead.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solberel.Uboche4Client.Interface.IGetLastAgreement;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelAgreement;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.DialogCommonUtil;
import com.solberel.Uboche4Client.util.WeakHandler;

/*
 * App的启动页面
 */
public class WelcomeActivity extends BaseActivity implements WeakHandler.IHandler,
		IGetLastAgreement {
	// 进行权限请求时的请求码
	final int PERMISSION_REQUEST_CODE = 1;
	private final int SPLASH_DISPLAY_LENGTH = 2000; // 延迟两秒
	private static final int MSG_GO_MAIN = 1;

	private final WeakHandler mHandler = new WeakHandler(this);
	// 为false时，下一次onResume不再请求协议
	private boolean needRunResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void onResume() {
		if (needRunResume) {
			mUboPresenter.getLastAgreement(this);
		}
		// Reset so only the single onResume after confirmation or after the permission request is
		// skipped.
		needRunResume = true;
		super.onResume();
	}

	@Override
	public void onGetLastAgreement(UboResponse baseResponse,
			final ModelAgreement modelBean) {
		// A failed agreement fetch is reported in a long toast, but startup still continues to the
		// permission check.
		if (!ResponseCodeMapper.OK.equals(baseResponse.getMsg())) {
			CommonUtil.getToastor().showLongToast(
					baseResponse.getErrorMessage());
			checkNeedPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.ACCESS_COARSE_LOCATION });
			return;
		}
		// The list URL is saved before the version comparison, so it is refreshed whether or not
		// the dialog appears.
		CommonUtil.getPreferences().putValue("local_agreement_url",
				modelBean.getList_url());
		String appAgreementVersion = CommonUtil.getPreferences().getValue(
				"local_agreement_version");
		if (modelBean.getVersion().equals(appAgreementVersion)) {
			checkNeedPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.ACCESS_COARSE_LOCATION });
		} else {
			DialogCommonUtil.showPermissionRemarkDialog(this, modelBean,
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Cleared before checkNeedPermissions so the next onResume skips the
							// agreement request, even when the permissions are already held and no
							// permission dialog follows.
							needRunResume = false;
							DialogCommonUtil.dismissPermissionRemarkDialog();
							// Storing the accepted version makes later launches with the same
							// version skip the dialog.
							CommonUtil
									.getPreferences()
									.putValue("local_agreement_version",
											modelBean.getVersion());
							checkNeedPermissions(new String[] {
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.ACCESS_COARSE_LOCATION });
						}
					});
		}
	}

	private void goToMainActivity() {
		String money = getWaitingRechargeMoneyFromUrl(getIntent());
		Intent in = new Intent();
		in.setClass(this, MainActivity.class);
		// money is null unless this screen was opened by a VIEW intent whose URI has a money query
		// parameter.
		if (money != null) {
			in.putExtra("money", money);
		}
		startActivity(in);
		finish();
	}

	private Runnable mTask = new Runnable() {
		@Override
		public void run() {
			// Sends MSG_GO_MAIN with no further delay; the splash wait comes from the postDelayed
			// that scheduled this task.
			mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 0);
		}
	};

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case MSG_GO_MAIN:
			goToMainActivity();
			break;
		}
	}

	private void checkNeedPermissions(String[] permissions) {
		if (checkPermissions(permissions)) {
			new Handler().postDelayed(mTask, SPLASH_DISPLAY_LENGTH);
		} else {
			// The permission dialog pauses this screen and its answer goes on in permissionSuccess
			// or permissionFail, so the resume after it makes no second agreement check.
			needRunResume = false;
			requestPermission(permissions, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void permissionSuccess(int requestCode) {
		if (PERMISSION_REQUEST_CODE == requestCode) {
			new Handler().postDelayed(mTask, SPLASH_DISPLAY_LENGTH);
		}
	}

	@Override
	public void permissionFail(int requestCode) {
		if (PERMISSION_REQUEST_CODE == requestCode) {
			startActivity(new Intent(this, PermissionGuideActivity.class));
		}
	}

	String getWaitingRechargeMoneyFromUrl(Intent intent) {
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				// For example, a URI whose query is money=50 returns "50"; if the parameter is
				// missing, the result is null.
				return uri.getQueryParameter("money");
			}
		}
		return null;
	}
}
