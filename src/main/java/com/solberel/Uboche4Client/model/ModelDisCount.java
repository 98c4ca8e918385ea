/*
 * Holds one discount line as two texts, name and content, and moves it between Android components
 * as a Parcel. The subclass ModelDiscounted fills the same package-private fields from JSON, and
 * toString renders the fields as JSON through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One discount line of an order: its name and what it took off.
 */
public class ModelDisCount implements Parcelable {

    String name;
    String content;

    /**
     * Package-private so that ModelDiscounted, in the same package, can call it implicitly and
     * then set name and content itself.
     */
    ModelDisCount() {
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(content);
    }

    public static final Parcelable.Creator<ModelDisCount> CREATOR = new Creator<ModelDisCount>() {

        @Override
        public ModelDisCount createFromParcel(Parcel source) {
            return new ModelDisCount(source);
        }

        @Override
        public ModelDisCount[] newArray(int size) {
            return new ModelDisCount[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelDisCount(Parcel in) {
        name = in.readString();
        content = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
