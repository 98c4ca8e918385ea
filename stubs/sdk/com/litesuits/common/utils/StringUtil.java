package com.litesuits.common.utils;

import java.util.regex.Pattern;

/**
 * Stand-in for LiteCommon's StringUtil (the app's variant of the library).
 */
public class StringUtil {

    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for an 11-digit mainland China mobile number (1, then 3-9, then nine digits).
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile).matches();
    }
}
