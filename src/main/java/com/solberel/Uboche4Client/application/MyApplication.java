/*
 * Application class that sets up process-wide services. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate stores the static instance, creates VpSingleton, initialises CommonUtil
 * and FileDownloader, starts Baidu push, and registers activity callbacks. Background state is
 * tracked with one flag: onTrimMemory sets isBackGround when the UI is hidden, and the next
 * resumed activity clears it. Location tracking does not start on its own; it waits until
 * startGetLocation is called.
 */
package com.solberel.Uboche4Client.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.utils.VpSingleton;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that runs.
     */
    private static MyApplication sInstance;

    private boolean isBackGround = false;
    private LocationClient mLocationClient;

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * Starts the location client once; every fix goes to VpSingleton, where the old screens read it.
     */
    public void startGetLocation() {
        // The null check means later calls create no second client and register no second
        // listener.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    VpSingleton.getInstance(MyApplication.this).setCurrentLocation(location);
                }
            });
            mLocationClient.start();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for everything that runs after it in onCreate.
        sInstance = this;
        // The return value is ignored; the call only creates the singleton early with the
        // application context.
        VpSingleton.getInstance(this);
        CommonUtil.init(getApplicationContext());
        FileDownloader.init(getApplicationContext());
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");

        // Of these callbacks, only onActivityResumed does any work. It pairs with onTrimMemory to
        // notice the return to the foreground.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                                               @Override
                                               public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                                               }

                                               @Override
                                               public void onActivityStarted(Activity activity) {

                                               }

                                               @Override
                                               public void onActivityResumed(Activity activity) {
                                                   // Only the first resume after going to the
                                                   // background logs, because the flag is cleared right
                                                   // away.
                                                   if (isBackGround) {
                                                       isBackGround = false;
                                                       Log.i("MyApplication", "APP回到了前台");
                                                   }

                                               }

                                               @Override
                                               public void onActivityPaused(Activity activity) {

                                               }

                                               @Override
                                               public void onActivityStopped(Activity activity) {

                                               }

                                               @Override
                                               public void onActivitySaveInstanceState(Activity activity,
                                                       Bundle outState) {

                                               }

                                               @Override
                                               public void onActivityDestroyed(Activity activity) {

                                               }
                                           }
        );
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN marks the app as backgrounded, which happens when all of its
        // UI is hidden. Other trim levels are ignored.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isBackGround = true;
            Log.i("MyApplication", "APP遁入后台");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load when onCreate uses
        // them.
        MultiDex.install(this);
    }
}
