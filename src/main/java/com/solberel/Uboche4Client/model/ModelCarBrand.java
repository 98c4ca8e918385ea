package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A car brand; sortLetters is the first letter of its pinyin, set by the brand list for sorting.
 */
public class ModelCarBrand implements Parcelable {

    String id;
    String name;
    String sortLetters;

    /**
     * Leaves id, name and sortLetters null.
     */
    public ModelCarBrand() {
    }

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelCarBrand(JSONObject json) {
        // sortLetters is not read from the JSON; it stays null until setSortLetters runs.
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null, so a brand parcelled before sortLetters is set comes back with
        // it null.
        out.writeString(id);
        out.writeString(name);
        out.writeString(sortLetters);
    }

    public static final Parcelable.Creator<ModelCarBrand> CREATOR = new Creator<ModelCarBrand>() {

        @Override
        public ModelCarBrand createFromParcel(Parcel source) {
            return new ModelCarBrand(source);
        }

        @Override
        public ModelCarBrand[] newArray(int size) {
            return new ModelCarBrand[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelCarBrand(Parcel in) {
        id = in.readString();
        name = in.readString();
        sortLetters = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
