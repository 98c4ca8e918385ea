/*
 * Holds one history order as texts, filled either from the server's JSON or from a Parcel so it
 * can travel between screens, and renders itself as JSON through Gson in toString. No field is
 * parsed or checked here, so total and created stay text.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One finished order in the history list. score is empty until the user has rated it.
 */
public class ModelOrder implements Parcelable {

    String id;
    String parking_id;
    String service_station_name;
    String created;
    String total;
    String score;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelOrder(JSONObject json) {
        // optString turns a numeric value into its text, so a total sent as 35 becomes "35".
        id = json.optString("id");
        parking_id = json.optString("parking_id");
        service_station_name = json.optString("service_station_name");
        created = json.optString("created");
        total = json.optString("total");
        score = json.optString("score");
    }

    public String getId() {
        return id;
    }

    public String getParking_id() {
        return parking_id;
    }

    public String getService_station_name() {
        return service_station_name;
    }

    public String getCreated() {
        return created;
    }

    public String getTotal() {
        return total;
    }

    public String getScore() {
        return score;
    }

    /**
     * getOrderId and getServiceStationName are second names for id and service_station_name; each
     * pair returns the same field.
     */
    public String getOrderId() {
        return id;
    }

    public String getServiceStationName() {
        return service_station_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Six strings go out in a fixed order, and the Parcel constructor reads them back by
        // position. Adding or moving a field needs the same change in both places, or values land
        // in the wrong fields.
        out.writeString(id);
        out.writeString(parking_id);
        out.writeString(service_station_name);
        out.writeString(created);
        out.writeString(total);
        out.writeString(score);
    }

    public static final Parcelable.Creator<ModelOrder> CREATOR = new Creator<ModelOrder>() {

        @Override
        public ModelOrder createFromParcel(Parcel source) {
            return new ModelOrder(source);
        }

        @Override
        public ModelOrder[] newArray(int size) {
            return new ModelOrder[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelOrder(Parcel in) {
        id = in.readString();
        parking_id = in.readString();
        service_station_name = in.readString();
        created = in.readString();
        total = in.readString();
        score = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
