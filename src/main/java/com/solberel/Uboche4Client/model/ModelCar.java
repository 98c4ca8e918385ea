/*
 * Parcelable car record, created empty, built from server JSON or rebuilt from a Parcel. Nine
 * string fields come from the server, while selected exists only on the device. JSON never sets
 * selected, so it starts false, but a Parcel carries it as one byte, so a selection survives
 * passing the car between screens.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A car of the user. model is the car style; _default is "1" for the default car; select is "1"
 * while the car is in service at a station, so it can not be chosen; selected is the choice on
 * screen.
 */
public class ModelCar implements Parcelable {

    String id;
    String user_id;
    String plate;
    String brand_id;
    String brand_name;
    String model;
    String color;
    String _default;
    String select;
    /**
     * Choice made on screen, not part of the server JSON; only setSelected and the Parcel
     * constructor change it.
     */
    boolean selected;

    /**
     * Leaves all string fields null, unlike the JSON constructor, which gives "" for missing keys.
     */
    public ModelCar() {
    }

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelCar(JSONObject json) {
        id = json.optString("id");
        user_id = json.optString("user_id");
        plate = json.optString("plate");
        brand_id = json.optString("brand_id");
        brand_name = json.optString("brand_name");
        model = json.optString("model");
        color = json.optString("color");
        // The key is read literally as "_default", underscore included.
        _default = json.optString("_default");
        select = json.optString("select");
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the raw flag string and leaves the comparison with "1" to callers.
     */
    public String get_default() {
        return _default;
    }

    public String getSelect() {
        return select;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Same field as getBrand_name.
     */
    public String getBrandName() {
        return brand_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(user_id);
        out.writeString(plate);
        out.writeString(brand_id);
        out.writeString(brand_name);
        out.writeString(model);
        out.writeString(color);
        out.writeString(_default);
        out.writeString(select);
        // No boolean is written here: true goes out as the byte 1 and false as 0.
        out.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Rebuilds cars through the Parcel constructor; newArray gives typed arrays.
     */
    public static final Parcelable.Creator<ModelCar> CREATOR = new Creator<ModelCar>() {

        @Override
        public ModelCar createFromParcel(Parcel source) {
            return new ModelCar(source);
        }

        @Override
        public ModelCar[] newArray(int size) {
            return new ModelCar[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelCar(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        plate = in.readString();
        brand_id = in.readString();
        brand_name = in.readString();
        model = in.readString();
        color = in.readString();
        _default = in.readString();
        select = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 written for a selected car.
        selected = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // The Gson output includes selected along with the string fields.
        return new Gson().toJson(this).toString();
    }

}
