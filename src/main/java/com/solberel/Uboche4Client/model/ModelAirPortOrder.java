/*
 * Airport parking order record, built from server JSON or rebuilt from a Parcel and passed between
 * components as a Parcelable. Every field is a string. JSON construction turns a missing key into
 * an empty string, while the Parcel path gives back exactly what was written, null included.
 * Besides the underscore-named getters, the class has shorter aliases that read the same fields,
 * so a value set through setId is also what getOrderId returns. There is no no-argument
 * constructor, so every instance starts from one of those two sources.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <pre>
 * 机场停车订单信息
 * </pre>
 */
public class ModelAirPortOrder implements Parcelable {

    /**
     * These fields are package-private, so the alias getters and other classes in the package read
     * the same storage.
     */
    String id;
    String user_id;
    String departure_time;
    String departure_flights;
    String ssid;
    String come_back_time;
    String come_back_flights;
    /**
     * Kept as the server's code string; nothing in this class interprets it.
     */
    String status;
    String created;
    String modified;
    String user_remark;
    /**
     * refuel_support and car_wash_support stay as the strings the server sent; no boolean
     * conversion happens here.
     */
    String refuel_support;
    String car_wash_support;
    String station_name;
    String confirm_status;
    String car_id;
    /**
     * Has no setter: only JSON or a Parcel can fill it, and getStationType is its only reader.
     */
    String service_station_type;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelAirPortOrder(JSONObject json) {
        // Each key is spelled like its field, but the two are independent, so renaming a field
        // does not change which key is read.
        id = json.optString("id");
        user_id = json.optString("user_id");
        departure_time = json.optString("departure_time");
        departure_flights = json.optString("departure_flights");
        ssid = json.optString("ssid");
        come_back_time = json.optString("come_back_time");
        come_back_flights = json.optString("come_back_flights");
        status = json.optString("status");
        created = json.optString("created");
        modified = json.optString("modified");
        user_remark = json.optString("user_remark");
        refuel_support = json.optString("refuel_support");
        car_wash_support = json.optString("car_wash_support");
        station_name = json.optString("station_name");
        confirm_status = json.optString("confirm_status");
        car_id = json.optString("car_id");
        service_station_type = json.optString("service_station_type");
    }

    public String getId() {
        return id;
    }

    /**
     * Setters only change this in-memory object.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getDeparture_flights() {
        return departure_flights;
    }

    public void setDeparture_flights(String departure_flights) {
        this.departure_flights = departure_flights;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getCome_back_time() {
        return come_back_time;
    }

    public void setCome_back_time(String come_back_time) {
        this.come_back_time = come_back_time;
    }

    public String getCome_back_flights() {
        return come_back_flights;
    }

    public void setCome_back_flights(String come_back_flights) {
        this.come_back_flights = come_back_flights;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getRefuel_support() {
        return refuel_support;
    }

    public void setRefuel_support(String refuel_support) {
        this.refuel_support = refuel_support;
    }

    public String getCar_wash_support() {
        return car_wash_support;
    }

    public void setCar_wash_support(String car_wash_support) {
        this.car_wash_support = car_wash_support;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(String confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    /**
     * Alias of getId. Each getter from here down returns the same field as an underscore getter
     * above, except getStationType, so the two names always agree.
     */
    public String getOrderId() {
        return id;
    }

    public String getDepartureTime() {
        return departure_time;
    }

    public String getDepartureFlights() {
        return departure_flights;
    }

    /**
     * Reads come_back_time, the same field as getCome_back_time.
     */
    public String getComebackTime() {
        return come_back_time;
    }

    public String getComebackFlights() {
        return come_back_flights;
    }

    public String getUserremark() {
        return user_remark;
    }

    public String getRefuel() {
        return refuel_support;
    }

    public String getCarwash() {
        return car_wash_support;
    }

    public String getStationName() {
        return station_name;
    }

    public String getConfirmstatus() {
        return confirm_status;
    }

    /**
     * Only reader of service_station_type.
     */
    public String getStationType() {
        return service_station_type;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the format the Parcel constructor reads back. All seventeen
        // fields go out as strings, nulls included.
        out.writeString(id);
        out.writeString(user_id);
        out.writeString(departure_time);
        out.writeString(departure_flights);
        out.writeString(ssid);
        out.writeString(come_back_time);
        out.writeString(come_back_flights);
        out.writeString(status);
        out.writeString(created);
        out.writeString(modified);
        out.writeString(user_remark);
        out.writeString(refuel_support);
        out.writeString(car_wash_support);
        out.writeString(station_name);
        out.writeString(confirm_status);

        // car_id comes after confirm_status, and the constructor reads it there too. Keep
        // these two positions in step.
        out.writeString(car_id);
        // service_station_type is written last and read last.
        out.writeString(service_station_type);
    }

    /**
     * Android uses this to rebuild orders from a Parcel, and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<ModelAirPortOrder> CREATOR = new Creator<ModelAirPortOrder>() {

        @Override
        public ModelAirPortOrder createFromParcel(Parcel source) {
            return new ModelAirPortOrder(source);
        }

        @Override
        public ModelAirPortOrder[] newArray(int size) {
            return new ModelAirPortOrder[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field.
     */
    public ModelAirPortOrder(Parcel in) {
        // A read here that falls out of step with writeToParcel shifts every later field by one
        // position.
        id = in.readString();
        user_id = in.readString();
        departure_time = in.readString();
        departure_flights = in.readString();
        ssid = in.readString();
        come_back_time = in.readString();
        come_back_flights = in.readString();
        status = in.readString();
        created = in.readString();
        modified = in.readString();
        user_remark = in.readString();
        refuel_support = in.readString();
        car_wash_support = in.readString();
        station_name = in.readString();
        confirm_status = in.readString();

        car_id = in.readString();
        service_station_type = in.readString();
    }

    @Override
    public String toString() {
        // Gson writes the instance fields as JSON and leaves out the static CREATOR.
        return new Gson().toJson(this).toString();
    }

}
