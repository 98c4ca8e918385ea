/*
 * Wraps one AMap location client as a process-wide singleton and hands each fix to one listener
 * supplied by the caller. Callers ask for a single fix or for repeating fixes; both paths reset
 * the shared options, set the listener, apply the options and start the client. The SDK callback
 * repackages each location as a Message, so the listener runs on the looper of the thread that
 * built the manager. destroyLocationClient stops the client and clears the static state, so the
 * next getIntance builds a fresh one.
 */
package com.solberel.Uboche4Client.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位功能管理器
 */
public class LocationManager implements AMapLocationListener {
    private static final int MSG_LOCATION_FINISH = 1;

    /**
     * Holds one listener at a time; each getOnceLocation or getLocation call replaces the previous
     * one, so an earlier caller stops getting fixes.
     */
    private UboLocationListener mUboLocationListener = null;

    /**
     * Built without a looper argument, so it binds to the looper of the thread that first creates
     * the manager. Overriding dispatchMessage skips handleMessage, and a null location still
     * reaches the listener.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MSG_LOCATION_FINISH && mUboLocationListener != null) {
                AMapLocation location = null;
                if (msg.obj != null)
                    location = (AMapLocation) msg.obj;
                mUboLocationListener.onLocationChanged(location);
            }
        }
    };

    private static LocationManager instance;

    private static AMapLocationClient locationClient;
    private static AMapLocationClientOption locationOption;

    private static Context mContext;

    /**
     * 获取LocationManager单例
     */
    public static LocationManager getIntance(Context context) {
        // The context is stored on every call but used only when the client is first built, so a
        // later context doesn't change the existing client.
        mContext = context;
        if (null == instance) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {
        // Relies on getIntance having stored mContext just before construction.
        locationClient = new AMapLocationClient(mContext);
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // These options live in one shared static object, so each request below rewrites the
        // fields it depends on before applying them.
        locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);

        // 设置定位回调监听
        locationClient.setLocationListener(this);
    }

    /**
     * 初始化Option
     */
    private void initOption() {
        // 设置定位参数
        locationOption.setNeedAddress(true);// 设置是否需要显示地址信息
        locationOption.setGpsFirst(false);// 设置是否gps优先，只在高精度模式下有效。默认关闭
        locationOption.setLocationCacheEnable(true);// 设置是否开启缓存机制

        locationOption.setOnceLocationLatest(false);
        // Default interval of 2000 ms; getLocation overrides it with its own minTime after calling
        // initOption.
        locationOption.setInterval(2000);
    }

    /**
     * 单次定位
     */
    public void getOnceLocation(UboLocationListener listener) {
        this.mUboLocationListener = listener;
        // initOption leaves the once flag alone, so it is set here explicitly in case an earlier
        // continuous request cleared it.
        initOption();
        if (!locationOption.isOnceLocation()) {
            locationOption.setOnceLocation(true);
        }
        if (!locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        // Option changes take effect only when passed to the client, so this comes after all the
        // setters and before startLocation.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 获取当前位置
     *
     * @param minTime     最短时间间隔
     * @param uboListener 结果回调
     */
    public void getLocation(long minTime, UboLocationListener uboListener) {
        this.mUboLocationListener = uboListener;
        initOption();
        // The SDK interval is in milliseconds; for example, 5000 asks for a fix about every five
        // seconds.
        locationOption.setInterval(minTime);
        if (locationOption.isOnceLocation()) {
            locationOption.setOnceLocation(false);// 关闭单次定位，启动持续定位
        }
        if (!locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            location.getErrorCode();
        }
        // obtainMessage takes a pooled Message; the listener runs later, when the handler
        // processes it, not inside this callback.
        Message msg = mHandler.obtainMessage();
        msg.obj = location;
        msg.what = MSG_LOCATION_FINISH;
        mHandler.sendMessage(msg);
    }

    /**
     * 定位结果回调
     */
    public interface UboLocationListener {
        /**
         * 获得当前的地址
         */
        public void onLocationChanged(AMapLocation location);
    }

    /**
     * Clears the shared client, options and instance together, so callers must get a new instance
     * through getIntance before they request locations again.
     */
    public static void destroyLocationClient() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient = null;
            locationOption = null;

            instance = null;
        }
    }
}
