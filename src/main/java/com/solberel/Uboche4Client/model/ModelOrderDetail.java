/*
 * Models one order's billing detail: identifiers, fee amounts, timestamps, a score and a list of
 * discount entries, all kept as strings apart from the list. JSON, as text or a parsed object,
 * goes through init, which copies known keys and then builds the discount list entry by entry as
 * ModelDiscounted objects. The Parcel constructor and writeToParcel move the same thirteen fields
 * in one fixed order, with a marker byte before the list so a null list survives the trip.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定单详情
 */
public class ModelOrderDetail implements Parcelable {
    String orderId;
    String parkingId;
    String total; // 总费用
    String serviceFee; // 服务费
    String parkingFee; // 停车费
    String waitingFee; // 等待费
    String userId;
    String created;
    String startTime; // 开始泊车时间
    String endTime; // 检回时间
    String score;
    String discounted; // 扣费
    /**
     * Null only if init stops before reaching the list step, if the parcel marker says no list was
     * written, or if the setter is given null.
     */
    ArrayList<ModelDiscounted> discountedDetails; // 扣费详情
    
    /**
     * Malformed text is only logged; the object is still created with every field null, including
     * the discount list.
     */
    public ModelOrderDetail(String str) {
        try {
            JSONObject json = new JSONObject(str);
            init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ModelOrderDetail(JSONObject json) {
        init(json);
    }

    /**
     * Scalar keys are copied only when present; getString returns numeric JSON values in string
     * form, so a total of 12.5 becomes "12.5". A JSONException on one of them skips the remaining
     * keys and the list step, leaving discountedDetails null.
     */
    void init(JSONObject json) {
        try {
            if(json.has("id")){
                this.orderId = json.getString("id");
            }
            if(json.has("parking_log_id")){
                this.parkingId = json.getString("parking_log_id");
            }
            if(json.has("total")){
                this.total = json.getString("total");
            }
            if(json.has("service_fee")){
                this.serviceFee = json.getString("service_fee");
            }
            if(json.has("parking_fee")){
                this.parkingFee = json.getString("parking_fee");
            }
            if(json.has("waiting_fee")){
                this.waitingFee = json.getString("waiting_fee");
            }
            if(json.has("user_id")){
                this.userId = json.getString("user_id");
            }
            if(json.has("created")){
                this.created = json.getString("created");
            }
            if(json.has("start_parking_time")){
                this.startTime = json.getString("start_parking_time");
            }
            if(json.has("retrieve_time")){
                this.endTime = json.getString("retrieve_time");
            }
            if(json.has("user_score")){
                this.score = json.getString("user_score");
            }
            if(json.has("discounted")){
                this.discounted = json.getString("discounted");
            }

            // Assigned a fresh empty list on every init call, so the list is empty rather than
            // null when "discounted_log" is absent, and a repeated init drops earlier entries
            // instead of appending.
            discountedDetails = new ArrayList<>();
            if (json.has("discounted_log")) {
                // The inner catch covers any Exception, so a non-array value or a failing entry
                // ends the loop but keeps entries added before it and the scalar fields already
                // read. Example: with three entries where the second fails, the list holds only
                // the first.
                try {
                    JSONArray ja = json.getJSONArray("discounted_log");
                    if (ja != null) {
                        for (int i = 0; i < ja.length(); i++) {
                            // Each element is read as a string, an object element becoming its
                            // JSON text, and handed to the ModelDiscounted constructor to parse.
                            discountedDetails.add(new ModelDiscounted(ja.getString(i)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Reads the twelve strings in the same order writeToParcel writes them, before the list
     * marker.
     */
    protected ModelOrderDetail(Parcel in) {
        orderId = in.readString();
        parkingId = in.readString();
        total = in.readString();
        serviceFee = in.readString();
        parkingFee = in.readString();
        waitingFee = in.readString();
        userId = in.readString();
        created = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        score = in.readString();
        discounted = in.readString();
        // A marker of 0x01 means a list follows; any other byte means the list was written as
        // null, so the field is restored as null rather than empty.
        if (in.readByte() == 0x01) {
            discountedDetails = new ArrayList<ModelDiscounted>();
            in.readList(discountedDetails, ModelAirPortOrder.class.getClassLoader());
        } else {
            discountedDetails = null;
        }
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<ModelOrderDetail> CREATOR = new Creator<ModelOrderDetail>() {
        @Override
        public ModelOrderDetail createFromParcel(Parcel in) {
            return new ModelOrderDetail(in);
        }

        @Override
        public ModelOrderDetail[] newArray(int size) {
            return new ModelOrderDetail[size];
        }
    };

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDiscounted() {
        return discounted;
    }

    public void setDiscounted(String discounted) {
        this.discounted = discounted;
    }

    public ArrayList<ModelDiscounted> getDiscountedDetails() {
        return discountedDetails;
    }

    public void setDiscountedDetails(ArrayList<ModelDiscounted> discountedDetails) {
        this.discountedDetails = discountedDetails;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWaitingFee() {
        return waitingFee;
    }

    public void setWaitingFee(String waitingFee) {
        this.waitingFee = waitingFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve strings, then 0x00 for a null list or 0x01 followed by the list, matching
     * the reader step by step; writeList needs every ModelDiscounted element to be a type Parcel
     * can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(parkingId);
        dest.writeString(total);
        dest.writeString(serviceFee);
        dest.writeString(parkingFee);
        dest.writeString(waitingFee);
        dest.writeString(userId);
        dest.writeString(created);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(score);
        dest.writeString(discounted);
        if (discountedDetails == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(discountedDetails);
        }
    }
}
