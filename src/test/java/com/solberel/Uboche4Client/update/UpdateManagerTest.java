/*
 * Tests the app's update check against the latest version set on the test server. The main screen
 * checks on its own, and the user centre's new-version row checks when tapped. Before each test
 * the device reports connected Wi-Fi and coarse location is granted. The helpers find the update
 * dialog among all shown dialogs and wait until HTTP calls and the main looper are done, so that
 * "no dialog" results are not read too early. The cases are downloading to the installer, no
 * second check on an immediate relaunch, an up-to-date client and a version the user ignored.
 */
package com.solberel.Uboche4Client.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.activity.usercenter.UserCenterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

public class UpdateManagerTest extends ServerTest {

    @Before
    public void onWifi() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network is set as the active network before every test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The update dialog on screen, or null. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in getShownDialogs, so isShowing is checked as well, and the
            // update dialog is told apart from other dialogs by its update_content view.
            if (dialog.isShowing() && dialog.findViewById(R.id.update_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until every request has answered and the main looper has nothing left to do. */
    private static void settle() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The looper is checked as well as the running and queued calls: a response can arrive
        // after its call leaves the dispatcher and is shown only when its posted work runs.
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void dueCheckShowsTheServersUpdateAndDownloadsItToTheInstaller() {
        server.setLatestVersion("4.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is fetched again after the wait, because the lambda's result is not kept.
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.update_title_text)).getText().toString());
        assertEquals("1. 新增预约增值服务\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());

        // Tapping update downloads the package; the install intent is started from the
        // application, so it is read from the application's shadow once it appears.
        tap(dialog.findViewById(R.id.update_btn));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name carries the version set on the server, here ubo_4.1.0.apk for 4.1.0.
        assertTrue(install.getData().getPath().endsWith("ubo_4.1.0.apk"));
    }

    @Test
    public void checkRunsAtMostEveryThreeHours() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The first launch has already checked and settled; raising the version only now means a
        // dialog would appear only if the second launch checked again.
        server.setLatestVersion("4.1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(updateDialog());
    }

    @Test
    public void currentClientSeesNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // With the server's default version the automatic check shows nothing, and the manual
        // check below must answer with the up-to-date toast instead.
        assertNull(updateDialog());
        logIn("13800138000");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.rl_newversion));
        waitFor(() -> ShadowToast.showedToast("当前已是最新版本啦"));
        assertNull(updateDialog());
    }

    @Test
    public void ignoredVersionStaysQuiet() {
        server.setLatestVersion("4.1.0");
        logIn("13800138000");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.rl_newversion));
        waitFor(() -> updateDialog() != null);
        ((CheckBox) updateDialog().findViewById(R.id.check)).setChecked(true);
        // With the box checked, cancelling marks 4.1.0 as ignored and closes the dialog.
        tap(updateDialog().findViewById(R.id.update_cancelbtn));
        assertNull(updateDialog());
        tap(center.findViewById(R.id.rl_newversion));
        // settle lets the repeated manual check's request answer first, so the null below means
        // the ignored version was skipped, not that the reply was still pending.
        settle();
        assertNull(updateDialog());
    }
}
