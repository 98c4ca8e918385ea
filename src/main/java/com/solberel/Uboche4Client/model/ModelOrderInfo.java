/*
 * Holds the billing summary of one parking order: its parking log id, total, service, parking and
 * waiting fees, user, timestamps, the discount and payable amounts, station name, user score, and
 * a list of ModelDisCount entries. Every amount is a string, and no method here computes one or
 * checks one against another. The object travels between Android components as a Parcelable, as
 * thirteen strings followed by the list, and toString serializes all of it to JSON with Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * <pre>
 * 订单信息
 * </pre>
 */
public class ModelOrderInfo implements Parcelable {

    String              parking_log_id;
    String              total;
    String              service_fee;
    String              parking_fee;
    String              waiting_fee;

    String              user_id;
    String              created;
    String              start_parking_time;

    String              retrieve_time;
    /** 优惠金额 */
    String              discounted;
    /** 应付金额 */
    String              amounts_payable;
    String              station_name;

    String              user_score;

    List<ModelDisCount> discounted_log;

    public String getParking_log_id() {
        return parking_log_id;
    }

    public void setParking_log_id(String parking_log_id) {
        this.parking_log_id = parking_log_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getWaiting_fee() {
        return waiting_fee;
    }

    public void setWaiting_fee(String waiting_fee) {
        this.waiting_fee = waiting_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getStart_parking_time() {
        return start_parking_time;
    }

    public void setStart_parking_time(String start_parking_time) {
        this.start_parking_time = start_parking_time;
    }

    public String getRetrieve_time() {
        return retrieve_time;
    }

    public void setRetrieve_time(String retrieve_time) {
        this.retrieve_time = retrieve_time;
    }

    public String getDiscounted() {
        return discounted;
    }

    public void setDiscounted(String discounted) {
        this.discounted = discounted;
    }

    public String getAmounts_payable() {
        return amounts_payable;
    }

    public void setAmounts_payable(String amounts_payable) {
        this.amounts_payable = amounts_payable;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that edits it changes this order's
     * discount log.
     */
    public List<ModelDisCount> getDiscounted_log() {
        return discounted_log;
    }

    /**
     * Stores the given list reference as is, null included; later changes the caller makes to that
     * list show up here.
     */
    public void setDiscounted_log(List<ModelDisCount> discounted_log) {
        this.discounted_log = discounted_log;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The thirteen strings go first, in the order the Parcel constructor reads them; Parcel
        // keeps no names, so reordering one side only shifts every later value into the wrong
        // field and makes the list be read from the wrong position.
        out.writeString(parking_log_id);
        out.writeString(total);
        out.writeString(service_fee);
        out.writeString(parking_fee);
        out.writeString(waiting_fee);

        out.writeString(user_id);
        out.writeString(created);
        out.writeString(start_parking_time);
        out.writeString(retrieve_time);
        out.writeString(discounted);

        out.writeString(amounts_payable);
        out.writeString(station_name);
        out.writeString(user_score);

        // written without a type tag so that readArrayList can read it back
        out.writeList(discounted_log);
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling an order, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ModelOrderInfo> CREATOR = new Creator<ModelOrderInfo>() {

        @Override
        public ModelOrderInfo createFromParcel(Parcel source) {
            return new ModelOrderInfo(source);
        }

        @Override
        public ModelOrderInfo[] newArray(int size) {
            return new ModelOrderInfo[size];
        }
    };

    /**
     * Reads the fields back in writeToParcel's order with the list last; readArrayList yields a
     * raw ArrayList, whose element type is not checked at this assignment, and it gives null when
     * a null list was written.
     */
    public ModelOrderInfo(Parcel in) {
        parking_log_id = in.readString();
        total = in.readString();
        service_fee = in.readString();
        parking_fee = in.readString();
        waiting_fee = in.readString();

        user_id = in.readString();
        created = in.readString();
        start_parking_time = in.readString();
        retrieve_time = in.readString();
        discounted = in.readString();

        amounts_payable = in.readString();
        station_name = in.readString();
        user_score = in.readString();

        // The elements are read back with the app's class loader, which knows ModelDisCount.
        discounted_log = in.readArrayList(ModelDisCount.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Gson walks the fields, discounted_log included, so the JSON nests one object per list
        // element and leaves out any field that is null.
        return new Gson().toJson(this).toString();
    }

}
