/*
 * Carries no state. The Parcel it writes is empty and the Parcel constructor reads nothing, so a
 * round trip always yields a fresh empty object, and toString gives Gson's "{}" for a class with
 * no fields.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The staff member who operated a parking task; the app reads none of its fields.
 */
public class ModelOperationUser implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<ModelOperationUser> CREATOR = new Creator<ModelOperationUser>() {

        @Override
        public ModelOperationUser createFromParcel(Parcel source) {
            return new ModelOperationUser(source);
        }

        @Override
        public ModelOperationUser[] newArray(int size) {
            return new ModelOperationUser[size];
        }
    };

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    public ModelOperationUser(Parcel in) {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
