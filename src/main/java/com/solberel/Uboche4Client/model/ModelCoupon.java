/*
 * Carries one coupon's id, display discount amount, name, description, expiry and start time, all
 * as strings, and builds it either from a server JSONObject or from a Parcel. The JSON path fills
 * every field with optString, so it yields no nulls, while the Parcel path restores whatever
 * writeToParcel stored, null included. Both paths feed the same getters, and toString dumps the
 * fields as JSON via Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <pre>
 * 优惠券
 * </pre>
 */
public class ModelCoupon implements Parcelable {

    String id;
    String display_discount_amount;
    String name;
    String description;
    String expired_time;
    String start_datetime;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelCoupon(JSONObject json) {
        // optString also turns a non-string value into text, so a numeric id such as 12 is stored
        // as "12".
        id = json.optString("id");
        display_discount_amount = json.optString("display_discount_amount");
        name = json.optString("name");
        description = json.optString("description");
        expired_time = json.optString("expired_time");
        start_datetime = json.optString("start_datetime");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay_discount_amount() {
        return display_discount_amount;
    }

    public void setDisplay_discount_amount(String display_discount_amount) {
        this.display_discount_amount = display_discount_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Six strings are written in the order the Parcel constructor reads them; Parcel keeps no
        // field names, so a new field has to be added at the same position in both methods.
        out.writeString(id);
        out.writeString(display_discount_amount);
        out.writeString(name);
        out.writeString(description);
        out.writeString(expired_time);
        out.writeString(start_datetime);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild coupons, and
     * newArray sizes the arrays it fills.
     */
    public static final Parcelable.Creator<ModelCoupon> CREATOR = new Creator<ModelCoupon>() {

        @Override
        public ModelCoupon createFromParcel(Parcel source) {
            return new ModelCoupon(source);
        }

        @Override
        public ModelCoupon[] newArray(int size) {
            return new ModelCoupon[size];
        }
    };

    public ModelCoupon(Parcel in) {
        id = in.readString();
        display_discount_amount = in.readString();
        name = in.readString();
        description = in.readString();
        expired_time = in.readString();
        start_datetime = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
