package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Baidu navi SDK's BaiduNaviManager. Navigation is a device service and is
 * not rebuilt: launchNavigator hands the route to the app's own navigation screen at once,
 * through onJumpToNavigator, in a Bundle with the KEY_* entries below.
 */
public class BaiduNaviManager {

    public static final String KEY_START_LONGITUDE = "start_longitude";
    public static final String KEY_START_LATITUDE = "start_latitude";
    public static final String KEY_START_NAME = "start_name";
    public static final String KEY_END_LONGITUDE = "end_longitude";
    public static final String KEY_END_LATITUDE = "end_latitude";
    public static final String KEY_END_NAME = "end_name";
    public static final String KEY_COORDINATE_TYPE = "coordinate_type";
    public static final String KEY_ROUTE_TYPE = "route_type";
    public static final String KEY_REAL_NAVI = "real_navi";
    public static final String KEY_GUIDE_MODE = "guide_mode";

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public interface OnStartNavigationListener {
        void onJumpToDownloader();

        void onJumpToNavigator(Bundle configParams);
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int routeType,
                                boolean realNavi, int guideMode, OnStartNavigationListener listener) {
        Bundle params = new Bundle();
        params.putDouble(KEY_START_LONGITUDE, start.getLongitude());
        params.putDouble(KEY_START_LATITUDE, start.getLatitude());
        params.putString(KEY_START_NAME, start.getName());
        params.putDouble(KEY_END_LONGITUDE, end.getLongitude());
        params.putDouble(KEY_END_LATITUDE, end.getLatitude());
        params.putString(KEY_END_NAME, end.getName());
        // Only the end point's coordinate type is stored; the start point's is never read.
        params.putString(KEY_COORDINATE_TYPE, end.getCoordinateType().name());
        params.putInt(KEY_ROUTE_TYPE, routeType);
        params.putBoolean(KEY_REAL_NAVI, realNavi);
        params.putInt(KEY_GUIDE_MODE, guideMode);
        // Called at once on the caller's thread with no route planning, and onJumpToDownloader is
        // never called here.
        listener.onJumpToNavigator(params);
    }
}
