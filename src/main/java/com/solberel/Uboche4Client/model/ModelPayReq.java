package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat pay request, as the server signs them for one pay order.
 */
public class ModelPayReq {

    String appid;
    String partnerid;
    String prepayid;
    /**
     * "package" is a Java keyword, so the field is named otherwise and mapped back to that key for
     * Gson.
     */
    @SerializedName("package")
    String packageValue;
    String noncestr;
    String timestamp;
    String sign;

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
