/*
 * Holds one appointment record as plain strings, filled either from JSON text or an already parsed
 * JSONObject through init, and passed between Android components as a Parcelable. Parsing and
 * parcelling are separate paths: init reads five JSON keys, while the parcel carries seven fields,
 * so targetCoords and address only keep a value across a parcel round trip.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelAppointment implements Parcelable {
    String userId;
    String plate; // 车牌号
    String arrivalTime;
    String stationId;
    String departureTime;
    /**
     * Carried only through the parcel; init never reads this or address from JSON.
     */
    String targetCoords;
    String address;

    /**
     * Malformed text is only logged, so the object is still created, with every field null,
     * instead of the constructor throwing.
     */
    public ModelAppointment(String str) {
        try {
            JSONObject json = new JSONObject(str);
            init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ModelAppointment(JSONObject json) {
        init(json);
    }

    /**
     * Each key is read only if present, so an absent key leaves its field null on a fresh object;
     * if a read throws, the remaining keys are skipped while those already assigned are kept.
     */
    void init(JSONObject json) {
        try {
            if(json.has("station_id")){
                this.stationId = json.getString("station_id");
            }
            if(json.has("plate")){
                this.plate = json.getString("plate");
            }
            if(json.has("arrival_time")){
                this.arrivalTime = json.getString("arrival_time");
            }
            if(json.has("user_id")){
                this.userId = json.getString("user_id");
            }
            if(json.has("departure_time")){
                this.departureTime = json.getString("departure_time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every later field.
     */
    protected ModelAppointment(Parcel in) {
        userId = in.readString();
        plate = in.readString();
        arrivalTime = in.readString();
        stationId = in.readString();
        departureTime = in.readString();
        targetCoords = in.readString();
        address = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<ModelAppointment> CREATOR = new Creator<ModelAppointment>() {
        @Override
        public ModelAppointment createFromParcel(Parcel in) {
            return new ModelAppointment(in);
        }

        @Override
        public ModelAppointment[] newArray(int size) {
            return new ModelAppointment[size];
        }
    };

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seven fields, null ones included, since Parcel.writeString records null and
     * readString returns it as null again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(plate);
        dest.writeString(arrivalTime);
        dest.writeString(stationId);
        dest.writeString(departureTime);
        dest.writeString(targetCoords);
        dest.writeString(address);
    }
}
