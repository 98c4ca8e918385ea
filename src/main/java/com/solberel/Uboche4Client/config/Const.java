/*
 * Shared constants: request codes for startActivityForResult, a SharedPreferences file name and
 * key, and broadcast action strings.
 */
package com.solberel.Uboche4Client.config;

public class Const {
    /**
     * Each code is distinct (1 to 5), so onActivityResult can tell which screen returned.
     */
    public static final int STARTACTIVITY_FOR_RESULT_CARCOLOR = 1;
    public static final int STARTACTIVITY_FOR_RESULT_SELECTCAR = 2;
    public static final int STARTACTIVITY_FOR_RESULT_RESERVATION = 3;
    public static final int STARTACTIVITY_FOR_RESULT_SELECT_CARBRAND = 4;
    public static final int STARTACTIVITY_FOR_RESULT_SELECT_COUPON = 5;



    /**
     * SharedPreferences file name, followed by the key for the user id stored in it.
     */
    public static final String SP_DEVICE_INFO = "device_info";
    public static final String SPKEY_USERID = "user_id";

    /**
     * Intent action strings, each matched only by an exact string comparison.
     */
    public static final String ACTION_GET_AVAILABLE_COUPON = "com.solberel.Uboche4Client.GET_AVAILABLE_COUPON";
    public static final String ACTION_UPDATE_PHOHE = "com.solberel.Uboche4Client.UPDATE_PHOHE";
    public static final String ACTION_GET_MY_COUPON_LIST = "ACTION_GET_MY_COUPON_LIST";
    public static final String ACTION_ENABLE_DISTANCE = "com.solberel.Uboche4Client.enableDistance";

    public static final String ACTION_FOR_SELECTCAR = "com.solberel.Uboche4Client.SELECTCAR";
}
