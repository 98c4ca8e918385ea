package com.solberel.Uboche4Client.pay;

import java.util.Map;

/**
 * The outcome of an Alipay payment, read from the map that PayTask.payV2 returns.
 */
public class Result {

    private String resultStatus;
    private String result;

    /**
     * A missing key leaves its field null. rawResult itself must not be null.
     */
    public Result(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
