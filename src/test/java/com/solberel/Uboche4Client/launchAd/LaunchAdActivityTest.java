/*
 * Tests the splash ad with the test server. A first launch of the main screen stores the server's
 * ad in the preferences. A second launch must then start LaunchAdActivity, and the tests build it
 * from that very intent. One test checks the picture, the skip button's countdown label and that
 * the screen closes by itself. The other taps the ad, follows it to the web page and tries to
 * share the page to WeChat.
 */
package com.solberel.Uboche4Client.launchAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.activity.MainActivity;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchAdActivityTest extends ServerTest {

    /** Starts the main screen twice: the first start caches the server's splash ad, the second shows it. */
    private LaunchAdActivity cachedAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second launch must not begin before the ad is in the preferences, or the next
        // started activity checked below could be a different screen.
        waitFor(() -> CommonUtil.getPreferences().getLaunchAdCache() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the intent from the shadow's queue, and it is passed
        // unchanged to build the ad screen, so LaunchAdActivity starts exactly as the main screen
        // asked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchAdActivity.class, intent).setup().get();
    }

    /** In the start command's graphics mode, so the picture is decoded from its file for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cachedAdShowsOnNextStartAndClosesAfterCountdown() {
        LaunchAdActivity ad = cachedAd();
        assertNotNull(((ImageView) ad.findViewById(R.id.advert_imageview)).getDrawable());
        // The label starts the count at 3, and nothing taps the skip button, so the wait below
        // passes only if the countdown finishes the activity on its own.
        assertEquals("3跳过", ((Button) ad.findViewById(R.id.skip_button)).getText().toString());
        waitFor(ad::isFinishing);
    }

    @Test
    public void tapOnTheAdOpensItsPage() {
        LaunchAdActivity ad = cachedAd();
        tap(ad.findViewById(R.id.advert_imageview));
        // The tap has already finished the ad screen by the time tap returns, and it has queued
        // the web page's intent read next.
        assertTrue(ad.isFinishing());
        Intent intent = shadowOf(ad).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        assertEquals("启动页活动", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        tap(page.findViewById(R.id.icon_share));
        // The latest dialog is the share sheet opened by the icon, and no WeChat app is installed
        // here, so choosing WeChat must end in the "not installed" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        waitFor(() -> ShadowToast.showedToast("您还没有安装微信"));
    }
}
