/*
 * Walks the login screen against the server. A code is requested by SMS or by voice, read back
 * through server.lastCode and typed in, and the outcome is checked in the stored preferences, the
 * screen's finishing state and its toasts. The last test enters through MainActivity with a money
 * extra, to check that a recharge request survives the detour through login.
 */
package com.solberel.Uboche4Client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.usercenter.ChargeActivity;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    /**
     * Every test here logs in with this phone, and server.lastCode and userIdOf look up by it.
     */
    private static final String MOBILE = "13800138000";

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void voiceCodeLogsInAndLoadsTheProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, MOBILE);
        // The voice-code button is reached by tapping no_getveritycode first.
        tap(login.findViewById(R.id.no_getveritycode));
        tap(login.findViewById(R.id.send_voiceverifycode));
        waitFor(() -> server.lastCode(MOBILE) != null);
        type(login, R.id.verify_code, server.lastCode(MOBILE));
        tap(login.findViewById(R.id.ok));
        waitFor(login::isFinishing);
        // The stored user_id must equal the server's id for this phone, and the profile fetched
        // after login must be saved as well.
        assertEquals(server.userIdOf(MOBILE), CommonUtil.getPreferences().getValue("user_id"));
        assertTrue(CommonUtil.getPreferences().isUserLogin());
        assertEquals("张三", CommonUtil.getPreferences().getUserInfo().getName());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStaysLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, MOBILE);
        tap(login.findViewById(R.id.sendSMS));
        waitFor(() -> server.lastCode(MOBILE) != null);
        // Picks a code sure to differ from the real one: 000001 when the server sent 000000, and
        // 000000 otherwise.
        type(login, R.id.verify_code, server.lastCode(MOBILE).equals("000000") ? "000001" : "000000");
        tap(login.findViewById(R.id.ok));
        // The toast carries the server's own message, so it is waited for.
        waitFor(() -> "激活码验证错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(CommonUtil.getPreferences().isUserLogin());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.sendSMS));
        // Checked right after the tap with no wait, so the refusal happens before any request. The
        // send button stays enabled.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.sendSMS).isEnabled());
        type(login, R.id.verify_code, "123456");
        // Cleared so the next assertion sees a new toast from the OK tap, not the earlier one.
        ShadowToast.reset();
        tap(login.findViewById(R.id.ok));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestDeepLinkRechargeGoesOnAfterLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A money extra on MainActivity asks for a recharge, and a guest is sent to LoginActivity
        // first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("money", "50")).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // Built from MainActivity's intent, so whatever that intent carries reaches LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.phone, MOBILE);
        tap(login.findViewById(R.id.sendSMS));
        waitFor(() -> server.lastCode(MOBILE) != null);
        type(login, R.id.verify_code, server.lastCode(MOBILE));
        tap(login.findViewById(R.id.ok));
        waitFor(login::isFinishing);
        // After login the screen starts ChargeActivity with the same amount, 50.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("money"));
    }
}
