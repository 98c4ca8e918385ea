package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's LocationClient. A location fix is a device and is not
 * rebuilt: a started client gets a fix only when a test calls
 * {@link #deliverLocation(double, double)}.
 */
public class LocationClient {

    private static final List<LocationClient> STARTED = new CopyOnWriteArrayList<>();

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    public void stop() {
        STARTED.remove(this);
    }

    /**
     * Test hook: hands a fix (degrees) to the listeners of every started client, on the calling
     * thread.
     */
    public static void deliverLocation(double latitude, double longitude) {
        for (LocationClient client : STARTED) {
            BDLocation location = new BDLocation();
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            for (BDLocationListener listener : new ArrayList<>(client.listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
