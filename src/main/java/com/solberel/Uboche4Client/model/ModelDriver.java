/*
 * Holds one driver's profile as texts, filled either from the server's JSON or from a Parcel, and
 * derives his driving experience in whole years from the licence time. The camel-case getters
 * return the same fields as the underscore ones. writeToParcel and the Parcel constructor must
 * keep the same field order, and toString renders the fields as JSON through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A driver of the service. get_driving_license_time is when he got his licence (Unix seconds).
 */
public class ModelDriver implements Parcelable {

    /**
     * A year counted as 365 days, 31,536,000 seconds. Leap days are ignored, so each leap day that
     * has passed moves the next increase of the year count one day before the real anniversary.
     */
    static final long SECONDS_PER_YEAR = 365L * 24 * 3600;

    String id;
    String name;
    String phone;
    String photo;
    String get_driving_license_time;
    String service_times;
    String work_number;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelDriver(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        phone = json.optString("phone");
        photo = json.optString("photo");
        get_driving_license_time = json.optString("get_driving_license_time");
        service_times = json.optString("service_times");
        work_number = json.optString("work_number");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGet_driving_license_time() {
        return get_driving_license_time;
    }

    public String getService_times() {
        return service_times;
    }

    public String getWork_number() {
        return work_number;
    }

    /**
     * getDriverId, getServiceTimes and getWorkNo are second names for id, service_times and
     * work_number; both getters of a pair return the same field.
     */
    public String getDriverId() {
        return id;
    }

    public String getServiceTimes() {
        return service_times;
    }

    public String getWorkNo() {
        return work_number;
    }

    /**
     * Whole years since the driving licence was got, "" when that time is unknown.
     */
    public String getJialing() {
        if (TextUtils.isEmpty(get_driving_license_time)) {
            return "";
        }
        // Integer division truncates: a licence got 47,304,000 seconds (1.5 years) ago gives
        // 47,304,000 / 31,536,000 = "1". A time in the future gives a negative difference that
        // truncates toward zero. A text that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        long seconds = System.currentTimeMillis() / 1000 - Long.parseLong(get_driving_license_time);
        return String.valueOf(seconds / SECONDS_PER_YEAR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(phone);
        out.writeString(photo);
        out.writeString(get_driving_license_time);
        out.writeString(service_times);
        out.writeString(work_number);
    }

    public static final Parcelable.Creator<ModelDriver> CREATOR = new Creator<ModelDriver>() {

        @Override
        public ModelDriver createFromParcel(Parcel source) {
            return new ModelDriver(source);
        }

        @Override
        public ModelDriver[] newArray(int size) {
            return new ModelDriver[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelDriver(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        photo = in.readString();
        get_driving_license_time = in.readString();
        service_times = in.readString();
        work_number = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
