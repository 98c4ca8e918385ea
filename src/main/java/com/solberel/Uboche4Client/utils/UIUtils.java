/*
 * Gathers the old screens' UI helpers: one shared progress dialog, short toasts, simple and
 * call-confirmation dialogs, pixel conversions, and notifications on a single channel. The loading
 * dialog lives in the static sLoadingDialog. showLoading replaces any dialog still open, and
 * hideLoading closes whichever one is current, so at most one is tracked at a time. sMainHandler
 * lets hideLoading be called from worker threads.
 */
package com.solberel.Uboche4Client.utils;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.widget.Toast;

import com.solberel.Uboche4Client.R;

/**
 * Loading indicator, toasts, dialogs and notifications of the old screens.
 */
public class UIUtils {

	/**
	 * This id is used both to create the channel and to build each notification, so the two must
	 * match.
	 */
	private static final String CHANNEL_ID = "messages";

	private static ProgressDialog sLoadingDialog;
	private static Handler sMainHandler = new Handler(Looper.getMainLooper());

	public static void showLoading(Context context, String message) {
		// Closing the previous dialog first keeps it from staying on screen with no reference left
		// to dismiss it.
		dismissLoading();
		sLoadingDialog = new ProgressDialog(context);
		sLoadingDialog.setMessage(message);
		sLoadingDialog.setCanceledOnTouchOutside(false);
		sLoadingDialog.show();
	}

	/**
	 * May be called from any thread; the dialog is closed on the main thread.
	 */
	public static void hideLoading() {
		// The dialog must be touched on the main thread. On the main thread it is closed at once;
		// from any other thread the close is posted to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismissLoading();
		} else {
			sMainHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
				}
			});
		}
	}

	private static void dismissLoading() {
		if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
			sLoadingDialog.dismiss();
		}
		// The field is cleared even when nothing was showing, so a second hideLoading does
		// nothing.
		sLoadingDialog = null;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text, int gravity) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Only the gravity changes: the x offset is 0 and the toast's default y offset is kept.
		toast.setGravity(gravity, 0, toast.getYOffset());
		toast.show();
	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * Asks first, then opens the dialer with the number.
	 */
	public static void callPhone(final Context context, String title, String message, final String phone) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Shows a dialog whose window holds the given layout, placed by gravity.
	 */
	public static AlertDialog createDialogWindow(Context context, int layoutId, int gravity) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown and would otherwise overwrite the custom one.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layoutId);
		window.setGravity(gravity);
		return dialog;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, int dip) {
		// Example: 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void addNotification(Context context, String title, String text, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android O on. Creating the same channel again on
		// later calls has no effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The current time serves as both the request code and the notification id. Each
		// notification therefore stays separate, and FLAG_UPDATE_CURRENT does not overwrite
		// another notification's intent. The cast keeps the low 32 bits.
		int id = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
