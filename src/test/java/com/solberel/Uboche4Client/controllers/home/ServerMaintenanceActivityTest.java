/*
 * Checks that a maintenance answer from the test server makes CarStatusActivity start
 * ServerMaintenanceActivity, which then shows the server's message. It also checks that the
 * maintenance screen can pause, resume and pause again after a push listener is set on it.
 */
package com.solberel.Uboche4Client.controllers.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.controllers.carstatus.CarStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A maintenance answer to an old screen's request, through the root BaseActivity's listener.
 */
public class ServerMaintenanceActivityTest extends ServerTest {

    @Test
    public void maintenanceAnswerOpensTheMaintenanceScreenWithItsMessage() {
        logIn("13800138000");
        // The server is put in maintenance before the status screen makes its first request.
        server.setMaintenance("系统升级中，预计02:00恢复服务");
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class).setup().get();
        waitFor(() -> shadowOf(status).peekNextStartedActivity() != null);
        // The recorded intent is reused to build the maintenance screen, so its message extra
        // reaches it as the app would pass it.
        Intent intent = shadowOf(status).getNextStartedActivity();
        assertEquals(ServerMaintenanceActivity.class.getName(), intent.getComponent().getClassName());
        ServerMaintenanceActivity maintenance = Robolectric.buildActivity(ServerMaintenanceActivity.class, intent)
                .setup().get();
        assertEquals("系统升级中，预计02:00恢复服务",
                ((TextView) maintenance.findViewById(R.id.maintenance_message)).getText().toString());
    }

    @Test
    public void pushListenerSetWhileShownLetsTheScreenPause() {
        ActivityController<ServerMaintenanceActivity> screen = Robolectric.buildActivity(ServerMaintenanceActivity.class).setup();
        screen.get().setOnJpushListner((context, intent) -> { });
        // The test passes if neither pause throws once a listener is set.
        screen.pause().resume().pause();
    }
}
