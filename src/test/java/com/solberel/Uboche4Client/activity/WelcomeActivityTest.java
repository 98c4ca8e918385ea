/*
 * Tests how the start screen chooses, across launches, between showing the agreement dialog,
 * requesting permissions and going on to the main screen. launch builds the activity from the
 * package's launch intent and waits until one of those three has happened. agreement and accept
 * read and press the latest dialog. An acceptance made in one launch is expected to hold in the
 * next. Permission results are delivered by calling onRequestPermissionsResult directly with the
 * request Robolectric recorded.
 */
package com.solberel.Uboche4Client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solberel.Uboche4Client.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WelcomeActivityTest extends ServerTest {

    /**
     * Granted together in the tests that should not see a permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Launches the start screen as Android does; waits until it shows the agreement or moves on. */
    private WelcomeActivity launch() {
        // The real launch intent gives the activity the main action and launcher category it would
        // have when opened from the home screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Any one of the three outcomes ends the wait, so callers then check which one happened.
        waitFor(() -> agreement() != null || shadowOf(welcome).peekNextStartedActivity() != null
                || shadowOf(welcome).getLastRequestedPermission() != null);
        return welcome;
    }

    private static AlertDialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts; a dismissed dialog or another kind yields null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void accept() {
        // Expects the agreement to be showing; if agreement() returns null, this throws.
        agreement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void firstLaunchShowsAgreementThenMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        WelcomeActivity welcome = launch();
        assertNotNull(agreement());
        // Nothing is started while the agreement is still open.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        accept();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLaunchWithSameAgreementGoesStraightToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The first launch and acceptance only set up state for the second launch, which must skip
        // the agreement.
        launch();
        accept();
        WelcomeActivity second = launch();
        assertNull(agreement());
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsOpenTheGuide() {
        // No permissions are granted here, so after acceptance the activity requests them.
        WelcomeActivity welcome = launch();
        accept();
        waitFor(() -> shadowOf(welcome).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        // The guide screen must build and contain its go-to-settings view.
        assertNotNull(Robolectric.buildActivity(PermissionGuideActivity.class, next).setup().get()
                .findViewById(com.solberel.Uboche4Client.R.id.go_setting));
    }

    @Test
    public void permissionsGrantedOnTheSecondLaunchOpenMainOnce() {
        launch();
        accept(); // the agreement is accepted, the permissions are not given
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        WelcomeActivity welcome = controller.get();
        waitFor(() -> shadowOf(welcome).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // Pausing stands for the system permission dialog covering the activity; the grant, the
        // result and the resume then follow in the order Android delivers them.
        controller.pause(); // the permission dialog shows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        waitFor(() -> false, 1000); // an agreement check would answer in this time
        // Runs any delayed main-looper work due within three seconds, so a late second start of
        // the main screen would be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int mains = 0;
        // Drains every started intent and counts only those for MainActivity; exactly one shows
        // the result and the resume did not each open it.
        for (Intent started; (started = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                mains++;
            }
        }
        assertEquals(1, mains);
    }
}
