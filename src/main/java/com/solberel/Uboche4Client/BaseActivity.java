/*
 * Base screen for the app's activities. It chooses a custom or no title bar before the window is
 * built, fills the custom bar after each setContentView, and routes setTitle into it. onCreate
 * registers with AppManager, watches connectivity to call the empty onNetworkAvaliable and
 * onNetworkDiabled hooks, and sets this activity as the shared MyHttpClient's server-error
 * listener. Errors then pass through mHandler to doServerErrorInUI. Each resume starts analytics,
 * optional location updates, and a push receiver when a listener is set; pause removes that
 * receiver.
 */
package com.solberel.Uboche4Client;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.umeng.analytics.MobclickAgent;
import com.solberel.Uboche4Client.application.AppManager;
import com.solberel.Uboche4Client.application.MyApplication;
import com.solberel.Uboche4Client.activity.NavigatorActivity;
import com.solberel.Uboche4Client.controllers.home.ServerMaintenanceActivity;
import com.solberel.Uboche4Client.activity.LoginActivity;
import com.solberel.Uboche4Client.network.MyHttpClient;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity implements MyHttpClient.IServerErrorListenner {

	private OnJpushListner mJpushListner;
	private boolean mJpushReceiverRegistered;
	private int mBackImageVisibility = View.VISIBLE;
	private BroadcastReceiver mReceiver;
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	private View mTitleView = null;
	/**
	 * To change the window feature, this must be set through setHasTitle before onCreate runs, for
	 * example in a subclass before super.onCreate. The feature is requested only once, there.
	 */
	private Boolean HAS_CUSTOM_TITLE = true;
	private Boolean isGetLocationable = true;
	final int SERVER_ERROR = 1;
	/**
	 * Created on the thread that builds the activity, normally the main thread, so messages sent
	 * by onServerError from other threads are handled there. msg.what is not checked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			doServerErrorInUI(msg);
		}
	};

	/**
	 * Default reaction to any server error: opens ServerMaintenanceActivity and ignores the code
	 * in msg.obj. Subclasses may override it.
	 */
	public void doServerErrorInUI(Message msg) {
		startActivity(new Intent(this, ServerMaintenanceActivity.class));
	}

	public void callService() {

		// Read once when the dialog is built, from VpSingleton's service_telphone key.
		final String hotline = VpSingleton.getInstance().getValueForKey("service_telphone");

		new AlertDialog.Builder(this)
				.setTitle("客服")
				.setMessage("拨打客服电话: " + hotline + " ?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String uri = "tel:" + hotline;
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which Android allows only with the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
						startActivity(intent);
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setIcon(R.drawable.ic_launcher).show();
	}

	public Boolean getGetLocationable() {
		return isGetLocationable;
	}

	public Boolean getHasTitle() {
		return HAS_CUSTOM_TITLE;
	}

	/**
	 * Checks only the process whose name equals the package name, so other named processes of the
	 * app don't count. A null process list gives false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, hence before
		// super.onCreate and setContentView.
		if (HAS_CUSTOM_TITLE) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		// Paired with finishActivity in onDestroy.
		AppManager.getAppManager().addActivity(this);

		// 设置网络监听
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				String action = intent.getAction();

				// A receiver registered without a Handler runs on the main thread, so the two
				// hooks may touch views.
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

					MLog.d("mark", "网络状态已经改变");
					connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					info = connectivityManager.getActiveNetworkInfo();
					// A null active network, or one that is not available, counts as disconnected.
					if (info != null && info.isAvailable()) {
						String name = info.getTypeName();
						MLog.d("mark", "当前网络名称：" + name);
						onNetworkAvaliable();
					} else {
						MLog.d("mark", "没有可用网络");
						onNetworkDiabled();
					}
				}
			}

		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
		// Each BaseActivity sets itself as the listener on the one shared client when it is
		// created.
		MyHttpClient.sharedInstance().setServerErrorListenner(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver in onCreate, so the connectivity receiver lives as long as
		// the activity.
		unregisterReceiver(mReceiver);
		AppManager.getAppManager().finishActivity(this);

	}

	public void onNetworkAvaliable() {

	}

	public void onNetworkDiabled() {

	}

	/**
	 * Only forwards to mJpushListner. It is registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mJpushListner != null) {
				mJpushListner.onReceived(context, intent);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Only a receiver that onResume registered is unregistered, so a listener set or cleared
		// while resumed takes effect at the next resume.
		if (mJpushReceiverRegistered) {
			unregisterReceiver(receiver);
			mJpushReceiverRegistered = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Location is started again on every resume while isGetLocationable is true.
		if (isGetLocationable) {
			MyApplication.getInstance().startGetLocation();
		}
		if (mJpushListner != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.jpush.android.intent.REGISTRATION");
			filter.addAction("cn.jpush.android.intent.UNREGISTRATION");
			filter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
			filter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
			filter.addAction("cn.jpush.android.intent.CONNECTION");
			// The category limits matches to broadcasts addressed to this app's package.
			filter.addCategory("com.solberel.Uboche4Client");
			registerReceiver(receiver, filter);
			mJpushReceiverRegistered = true;
		}
	}

	@Override
	public void onServerError(int code) {
		Message msg = new Message();
		msg.what = SERVER_ERROR;
		// The int code is boxed into msg.obj. Sending through mHandler moves the handling onto the
		// Handler's thread.
		msg.obj = code;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Clears VpSingleton's stored values before opening the login screen. This activity is not
	 * finished, so it stays on the back stack.
	 */
	public void relogin() {
		VpSingleton.getInstance().clearUp();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);

	}

	/**
	 * Has an effect only with the custom title. Called before setContentView, the value is still
	 * stored and gates the default back handler, but the icon is updated only if the bar already
	 * exists.
	 */
	public void setBackable(boolean backable) {
		if (HAS_CUSTOM_TITLE) {
			if (backable) {
				mBackImageVisibility = View.VISIBLE;
			} else {
				mBackImageVisibility = View.INVISIBLE;
			}
			if (mTitleView != null) {
				mTitleView.findViewById(R.id.back).setVisibility(mBackImageVisibility);
			}
		}
	}

	public void setBackOnClickListener(View.OnClickListener listener) {
		// mTitleView is null until setContentView has run with the custom title on. This replaces
		// the default handler, so the visibility check no longer applies.
		mTitleView.findViewById(R.id.back).setOnClickListener(listener);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (HAS_CUSTOM_TITLE) {
			// The custom bar layout is installed after the content is set, then its container is
			// found. The later setTitle(getTitle()) copies the current title into the bar.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
			mTitleView = findViewById(R.id.title_container);

			mTitleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap does nothing while setBackable(false) holds.
					if (mBackImageVisibility == View.VISIBLE) {
						onBackPressed();
					}
				}
			});
			setTitle(getTitle());
		}

	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (HAS_CUSTOM_TITLE) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
			mTitleView = findViewById(R.id.title_container);

			mTitleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBackImageVisibility == View.VISIBLE) {
						onBackPressed();
					}
				}
			});
			setTitle(getTitle());
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if (HAS_CUSTOM_TITLE) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
			mTitleView = findViewById(R.id.title_container);

			mTitleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBackImageVisibility == View.VISIBLE) {
						onBackPressed();
					}
				}
			});
			setTitle(getTitle());
		}
	}

	public void setGetLocationable(boolean getLocationable) {
		isGetLocationable = getLocationable;
	}

	public void setHasTitle(Boolean hasTitle) {
		this.HAS_CUSTOM_TITLE = hasTitle;
	}

	public void setOnJpushListner(OnJpushListner listner) {
		this.mJpushListner = listner;
	}

	@Override
	public void setTitle(int titleId) {
		// super is not called, so without the custom title the text is dropped. With it,
		// setContentView must already have run.
		if (HAS_CUSTOM_TITLE) {
			TextView title = (TextView) mTitleView.findViewById(R.id.title_text);
			title.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (HAS_CUSTOM_TITLE) {
			TextView titleText = (TextView) mTitleView.findViewById(R.id.title_text);
			titleText.setText(title);
		}
	}

	public void startNavigation(double lat1, double lon1, double lat2, double lon2) {
		// BNaviPoint takes longitude before latitude, so each pair is swapped from this method's
		// lat, lon order; both points are in BD09_MC coordinates.
		final BNaviPoint startNode = new BNaviPoint(lon1, lat1, "", BNaviPoint.CoordinateType.BD09_MC);
		final BNaviPoint endNode = new BNaviPoint(lon2, lat2, "", BNaviPoint.CoordinateType.BD09_MC);
		/**
		 * 设置通用参数 
		 * 参数说明：
		 * 参数顺序
		 * 
		 * 1、起点坐标 
		 * 2、终点坐标 
		 * 3、算路方式 
		 * 4、是否真实导航 
		 * 5、真实导航的引导模式 
		 * 6、真实导航引导页面样式
		 * 
		 * 算路方式： 
		 * NE_Route_Type_BlindGuide = 0, ///<步行路线 
		 * NE_Route_Type_LowSpeedFirst = 1,///<低速优先 
		 * NE_Route_Type_TimeFirst = 2,   ///<时间优先，缺省值 
		 * NE_Route_Type_DisFirst = 3,    ///<距离优先 
		 * NE_Route_Type_FeeFirst = 4,    ///<最少费用
		 * ,ZBS乘车算路 NE_Route_Type_Specail = 8,
		 */
		BaiduNaviManager.getInstance().launchNavigator(this, startNode, endNode, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {
			@Override
			public void onJumpToDownloader() {
			}

			@Override
			public void onJumpToNavigator(Bundle configParams) {
				// The SDK's configParams go, as they are, as extras to NavigatorActivity.
				Intent intent = new Intent(BaseActivity.this, NavigatorActivity.class);
				intent.putExtras(configParams);
				startActivity(intent);
			}
		});

	}

	/**
	 * Set through setOnJpushListner. It receives the raw Intent of each push broadcast matched by
	 * the filter in onResume.
	 */
	public interface OnJpushListner {
		public void onReceived(Context context, Intent intent);
	}

}
