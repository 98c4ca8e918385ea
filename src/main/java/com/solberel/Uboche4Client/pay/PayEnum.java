package com.solberel.Uboche4Client.pay;

/**
 * The ways a recharge can be paid.
 */
public enum PayEnum {
    /**
     * PayManager.pay handles exactly these two values; a new value would be ignored there.
     */
    WECHAT_PAY, ALI_PAY
}
