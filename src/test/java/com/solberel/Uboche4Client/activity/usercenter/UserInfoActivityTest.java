/*
 * Checks the account screens around the login session kept in CommonUtil's preferences: a stale
 * token, logout, a phone number change, a name edit, an avatar upload, and a typed name surviving
 * pause and resume. Each test logs in against the test server and builds UserInfoActivity with
 * Robolectric, in one test reaching it from UserCenterActivity. Results are read back from toasts,
 * from the preferences, from the intents the screen recorded, or from the server itself.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhotoImpl;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.LoginActivity;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserInfoActivityTest extends ServerTest {

    private static final String MOBILE = "13800138000";


    @Test
    public void tokenErrorLogsOutAndOpensLogin() {
        logIn(MOBILE);
        // The second login issues a new token on the server, and restoring the first one leaves
        // the device holding a stale token.
        String oldToken = CommonUtil.getPreferences().getValue("access_token");
        logIn(MOBILE); // the same account logs in on another device
        CommonUtil.getPreferences().putValue("access_token", oldToken);

        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The token error first clears the login. The tips dialog's positive button then leads to
        // LoginActivity, and the saved token ends empty.
        waitFor(() -> !CommonUtil.getPreferences().isUserLogin());
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", CommonUtil.getPreferences().getValue("access_token"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        logIn(MOBILE);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(screen.findViewById(R.id.rightTextView));
        // click finds the button with this text in the confirmation dialog. Confirming clears the
        // login flag and the cached user, and starts LoginActivity.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(CommonUtil.getPreferences().isUserLogin());
        assertNull(CommonUtil.getPreferences().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneChangeMovesTheAccount() {
        logIn(MOBILE);
        String userId = server.userIdOf(MOBILE);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(screen.findViewById(R.id.phone_layout));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The phone row's intent is resolved through the package manager because it need not name
        // a class. It must land on LoginActivity, reused here to change the number.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);

        LoginActivity change = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        String newMobile = "13900139000";
        ((EditText) change.findViewById(R.id.phone)).setText(newMobile);
        tap(change.findViewById(R.id.sendSMS));
        // The code is read from what the test server last issued for the new number, once the send
        // has reached it.
        waitFor(() -> server.lastCode(newMobile) != null);
        ((EditText) change.findViewById(R.id.verify_code)).setText(server.lastCode(newMobile));
        tap(change.findViewById(R.id.ok));
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The account keeps its user id under the new number, and the old number maps to no user.
        assertEquals(userId, server.userIdOf(newMobile));
        assertNull(server.userIdOf(MOBILE));
    }

    @Test
    public void editedNameShowsAfterReload() {
        logIn(MOBILE);
        // Kept as a controller so the centre can be paused and resumed to reload after the save.
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class).setup();
        tap(centre.get().findViewById(R.id.view_user));
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup().get();
        EditText name = screen.findViewById(R.id.name);
        // Waiting for the server's name shows the load finished before it is edited.
        waitFor(() -> "张三".contentEquals(name.getText()));
        name.setText("李四");
        tap(screen.findViewById(R.id.save));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // After reload the centre shows the edited name. The cached user holds it too, while the
        // city keeps the server's value.
        centre.pause().resume();
        waitFor(() -> "李四".contentEquals(((TextView) centre.get().findViewById(R.id.tvname)).getText()));
        assertEquals("李四", CommonUtil.getPreferences().getUserInfo().getName());
        assertEquals("北京", CommonUtil.getPreferences().getUserInfo().getCity());
    }

    @Test
    public void pickedAvatarIsUploadedAndServedBack() throws Exception {
        logIn(MOBILE);
        File picked = File.createTempFile("avatar", ".png");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // These bytes are what the served file is compared against.
        Files.write(picked.toPath(), image);
        // Queues this file as the next image the photo picker returns, so the gallery entry in the
        // dialog yields it.
        TakePhotoImpl.setNextImage(picked.getPath());
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(screen.findViewById(R.id.avatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_popupwindow_picKu));
        tap(screen.findViewById(R.id.save));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen fetches the user again and caches the new avatar URL, which the wait
        // looks for.
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        waitFor(() -> CommonUtil.getPreferences().getUserInfo().getAvator().contains("/files/avatar_"));
        String url = CommonUtil.getPreferences().getUserInfo().getAvator();
        // Downloading that URL must return exactly the bytes written, and try-with-resources
        // closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(image, served.body().bytes());
        }
    }

    @Test
    public void typedNameOutlivesTheReturnFromTheGallery() {
        logIn(MOBILE);
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        EditText name = screen.get().findViewById(R.id.name);
        // The name is typed only after the initial load was answered, so any overwrite seen
        // afterwards comes from the reload on resume, which stands in for returning from the
        // gallery.
        allAnswered();
        name.setText("李四");
        screen.pause().resume();
        allAnswered();
        assertEquals("李四", name.getText().toString());
    }
}
