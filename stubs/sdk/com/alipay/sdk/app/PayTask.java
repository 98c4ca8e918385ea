package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask. No Alipay app or gateway can be reached, so a payment ends as
 * cancelled by the user ("6001") unless a test has called setNextResultStatus for it.
 */
public class PayTask {

    private static String sNextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Makes the next payV2 call end with this status, e.g. "9000" for paid; later calls are
     * cancelled again.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = sNextResultStatus == null ? "6001" : sNextResultStatus;
        sNextResultStatus = null;
        return status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo + "&success=\"true\"" : "");
        return result;
    }
}
