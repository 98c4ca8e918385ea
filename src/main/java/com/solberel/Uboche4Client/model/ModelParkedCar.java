/*
 * Represents one parked car record: its id, the driver parking it, a status, the service station
 * and the plate, all as strings. JSON text or a parsed object is copied field by field through
 * init, and the Parcel constructor and writeToParcel carry the same five fields in one shared
 * order so instances can move between Android components.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/*
    停车模型
 */
public class ModelParkedCar implements Parcelable {
    String carId;
    String parkingDriverId;
    String status;
    String serviceStationId;
    String plate;

    /**
     * Malformed text is only logged, so the object is still created, with all five fields null,
     * instead of the constructor throwing.
     */
    public ModelParkedCar(String content) {
        try {
            JSONObject json = new JSONObject(content);
            init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ModelParkedCar(JSONObject json) {
        init(json);
    }

    /**
     * Copies a key only when present, leaving the field null otherwise; if a read throws, later
     * keys are skipped and earlier ones kept.
     */
    void init(JSONObject json) {
        try {
            if(json.has("car_id")){
                this.carId = json.getString("car_id");
            }
            if(json.has("parking_driver_id")){
                this.parkingDriverId = json.getString("parking_driver_id");
            }
            if(json.has("status")){
                this.status = json.getString("status");
            }
            if(json.has("service_station_id")){
                this.serviceStationId = json.getString("service_station_id");
            }
            if(json.has("plate")){
                this.plate = json.getString("plate");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must read the five strings in the same order writeToParcel writes them, or every later field
     * gets the wrong value.
     */
    protected ModelParkedCar(Parcel in) {
        carId = in.readString();
        parkingDriverId = in.readString();
        status = in.readString();
        serviceStationId = in.readString();
        plate = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<ModelParkedCar> CREATOR = new Creator<ModelParkedCar>() {
        @Override
        public ModelParkedCar createFromParcel(Parcel in) {
            return new ModelParkedCar(in);
        }

        @Override
        public ModelParkedCar[] newArray(int size) {
            return new ModelParkedCar[size];
        }
    };

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getParkingDriverId() {
        return parkingDriverId;
    }

    public void setParkingDriverId(String parkingDriverId) {
        this.parkingDriverId = parkingDriverId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getServiceStationId() {
        return serviceStationId;
    }

    public void setServiceStationId(String serviceStationId) {
        this.serviceStationId = serviceStationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all five fields, nulls included, since Parcel.writeString records null and readString
     * returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carId);
        dest.writeString(parkingDriverId);
        dest.writeString(status);
        dest.writeString(serviceStationId);
        dest.writeString(plate);
    }
}
