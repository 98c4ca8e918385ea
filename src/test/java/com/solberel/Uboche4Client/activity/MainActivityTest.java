/*
 * Checks what MainActivity does once it has started. One test picks the city label from a location
 * fix, and another from the city list when that list has no beijing. A third reaches the debug
 * screen from the title and checks its password gate, and the last checks the ad banner after a
 * failed reload. The waits on mCityList and mAdList hold the test back until the screen has loaded
 * its lists.
 */
package com.solberel.Uboche4Client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    @Test
    public void guestCityComesFromTheLocationFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fix is delivered only after the city list has arrived.
        waitFor(() -> main.mCityList != null);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setCity("上海市");
        // A fix with city 上海市 must end up as 上海 in the label, with the trailing 市 dropped.
        LocationManager.getIntance(main).onLocationChanged(fix);
        waitFor(() -> "上海".contentEquals(((TextView) main.findViewById(R.id.left_location)).getText()));
    }

    @Test
    public void fourTitleTapsOpenDebugScreenWhichChecksThePassword() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            tap(main.findViewById(R.id.home_title_icon));
        }
        // Four taps start DebugActivity at once, with no wait needed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        // Saved to show that a wrong password leaves the root URL as it was.
        String rootUrl = CommonUtil.getPreferences().getRootUrl();
        ((EditText) debug.findViewById(R.id.root_url_edittext)).setText("http://127.0.0.1:1/");
        ((EditText) debug.findViewById(R.id.debug_password_edittext)).setText("wrong");
        tap(debug.findViewById(R.id.debugSubmit));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(rootUrl, CommonUtil.getPreferences().getRootUrl());

        ((EditText) debug.findViewById(R.id.debug_password_edittext)).setText("ubo007");
        tap(debug.findViewById(R.id.debugSubmit));
        // With the right password the typed URL is stored and the screen closes.
        assertEquals("http://127.0.0.1:1/", CommonUtil.getPreferences().getRootUrl());
        assertTrue(debug.isFinishing());
    }

    @Test
    public void newUserWithoutBeijingInTheCityListGetsNoCity() {
        // Removes beijing from the server's city list before a new user logs in. After every
        // request answers, the location label is expected to stay empty.
        server.removeCity("beijing");
        logIn("13700137000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.mCityList != null);
        allAnswered();
        assertEquals("", main.mLocationTextView.getText().toString());
    }

    @Test
    public void bannerStillShownAfterAFailedReloadOpensItsAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.mAdList != null);
        server.setMaintenance("系统维护中");
        // pause then resume makes the screen reload while the server answers with the maintenance
        // message.
        controller.pause().resume();
        allAnswered();
        server.setMaintenance(null);
        // Drains every intent recorded so far, so the next one read comes from the banner tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Taps the first page of the banner's ViewPager, which must still be there after the
        // failed reload.
        tap(((ViewPager) main.mAdBannerLayout.getChildAt(0)).getChildAt(0));
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), ad.getComponent().getClassName());
    }
}
