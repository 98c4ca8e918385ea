/*
 * Starts the launcher activity and follows each activity it starts, stopping at MainActivity or at
 * the first screen that starts nothing. Each screen runs for 2.5 seconds. A dialog that is showing
 * is recorded and its 同意 button clicked. Each screen is then recorded with show, which prints its
 * visible texts and saves a PNG of it.
 */
package com.solberel.Uboche4Client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solberel.Uboche4Client.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the app from its launcher intent against the server stand-in until the
 * main screen shows, printing each screen and writing a picture of it to target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions up front keeps permission requests from stopping the launch
        // chain.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // screen numbers both the printed lines and the picture files.
        for (int screen = 1; intent != null && !(activity instanceof MainActivity); screen++) {
            // The class name is taken from the intent's component, and setup() runs create, start
            // and resume.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The condition is always false, so this just runs the main looper for 2.5 s of real
            // time and ignores the false result.
            waitFor(() -> false, 2500);
            // The latest dialog may belong to an earlier screen; isShowing skips one that is
            // already closed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(screen + "-dialog", activity.getLocalClassName(), dialog.getWindow().getDecorView());
                click(dialog.getWindow().getDecorView(), "同意");
                waitFor(() -> false, 2500);
            }
            show(String.valueOf(screen), activity.getLocalClassName() + " \"" + activity.getTitle() + "\"", activity.getWindow().getDecorView());
            // Null when this screen started no activity, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(String name, String title, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[" + name + "] " + title + ":" + texts);
        // createBitmap throws on a zero size, so a view that was never laid out gets a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For screen 2 titled "activity.LoginActivity \"...\"" the file is
        // 2-activity_LoginActivity.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + "-" + title.split(" ")[0].replace('.', '_') + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first. A view that is not VISIBLE is skipped along with its children, and each
     * non-empty TextView, buttons and edit fields included, adds " | " and its text.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
