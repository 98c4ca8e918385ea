package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: told each new fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
