/*
 * Drives the recharge screen against the ServerTest server. Each test logs a user in, builds
 * ChargeActivity with Robolectric, and checks the balance line, the toasts or the intents the
 * screen started. chargeFifty is the shared setup. Balance changes made on the server are read
 * back by pausing and resuming the screen's controller, which makes it fetch again. The deep-link
 * test rebuilds each hop by hand, since Robolectric records started intents without launching
 * them.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.activity.WelcomeActivity;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChargeActivityTest extends ServerTest {

    private static final String MOBILE = "13800138000";

    /**
     * Returns the whole shown text, currency wording included, because the tests compare the full
     * line.
     */
    private static String balance(ChargeActivity charge) {
        return ((TextView) charge.findViewById(R.id.tv_balance)).getText().toString();
    }

    /** The agreement's accept button the first start shows, or null. */
    private static Button agreeButton() {
        // Only the latest dialog is inspected, and a dismissed one gives null, so callers can poll
        // this until the agreement appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) : null;
    }

    /**
     * Logs in, opens the screen, waits for the starting balance of 100.00 and enters 50. It
     * returns the controller so callers can pause and resume to force a reload.
     */
    private ActivityController<ChargeActivity> chargeFifty() {
        logIn(MOBILE);
        ActivityController<ChargeActivity> screen = Robolectric.buildActivity(ChargeActivity.class).setup();
        waitFor(() -> balance(screen.get()).equals("您的余额 100.00元"));
        ((EditText) screen.get().findViewById(R.id.et_money)).setText("50");
        return screen;
    }

    @Test
    public void unpaidRechargeShowsTheFailureAndLeavesTheBalance() {
        ChargeActivity charge = chargeFifty().get();
        String userId = server.userIdOf(MOBILE);
        // WeChat is tapped first, and with no WeChat app the screen toasts that. The last order id
        // after this tap is kept so the Alipay step can be shown to create a different order.
        tap(charge.findViewById(R.id.weixin));
        waitFor(() -> ShadowToast.showedToast("您还没有安装微信"));
        String wechatOrder = server.lastPayOrderId(userId);
        tap(charge.findViewById(R.id.zhifubao));
        // No result status was queued for the pay call, and the screen toasts the status it got,
        // 6001 here.
        waitFor(() -> ShadowToast.showedToast("6001"));
        assertNotEquals(wechatOrder, server.lastPayOrderId(userId));
        assertEquals("您的余额 100.00元", balance(charge));
    }

    @Test
    public void orderMarkedPaidRaisesTheBalance() {
        ActivityController<ChargeActivity> screen = chargeFifty();
        // Queues status 9000 for the next Alipay call, which the screen answers with its success
        // toast.
        PayTask.setNextResultStatus("9000");
        tap(screen.get().findViewById(R.id.zhifubao));
        waitFor(() -> ShadowToast.showedToast("支付成功"));
        allAnswered();
        // A success reported on the device alone leaves the balance unchanged until the server
        // marks the order paid.
        assertEquals("您的余额 100.00元", balance(screen.get()));

        // Marking the order paid and then cycling pause and resume makes the screen refetch: 100
        // plus the 50 entered gives 150.00.
        server.markPayOrderPaid(server.lastPayOrderId(server.userIdOf(MOBILE)));
        screen.pause().resume();
        waitFor(() -> balance(screen.get()).equals("您的余额 150.00元"));
    }

    @Test
    public void deepLinkOpensTheRechargeWithItsAmount() {
        // Grants these permissions up front so the welcome flow does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        logIn(MOBILE);
        // The amount travels as the money query parameter. The intent is limited to this app's
        // package.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("uboche4client://recharge?money=30"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // The first start shows an agreement dialog, and accepting it is what lets the welcome
        // screen move on.
        waitFor(() -> agreeButton() != null);
        agreeButton().performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // Welcome hands to main, and main hands to the recharge screen. Each step is built from
        // the intent the previous screen recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        // The 30 from the link's query ends up pre-filled as the amount.
        assertEquals("30", ((EditText) charge.findViewById(R.id.et_money)).getText().toString());
    }

    @Test
    public void payTappedWithoutACachedUserGoesToThePayment() {
        logIn(MOBILE);
        // Blanking the cached user and putting the server into maintenance makes the screen's
        // startup load fail, so no cached user exists when pay is tapped.
        CommonUtil.getPreferences().putValue("user_info", "");
        server.setMaintenance("系统维护中");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        allAnswered();
        // Maintenance is lifted only after the startup requests were answered, so the pay tap
        // meets a working server.
        server.setMaintenance(null);
        ((EditText) charge.findViewById(R.id.et_money)).setText("50");
        tap(charge.findViewById(R.id.zhifubao));
        // Reaching the 6001 toast proves the tap went on to the payment call without a cached
        // user.
        waitFor(() -> ShadowToast.showedToast("6001"));
    }
}
