/*
 * Holds the logged-in user's profile as strings and carries it between Android components as a
 * Parcelable: writeToParcel writes the seven fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. toString renders the
 * object as JSON with Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The logged-in user. account_balance is a decimal text and may be negative.
 */
public class ModelUser implements Parcelable {

    String id;
    String mobile;
    String name;
    String sex;
    String avator;
    String account_balance;
    String city;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public String getAvator() {
        return avator;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(mobile);
        out.writeString(name);
        out.writeString(sex);
        out.writeString(avator);
        out.writeString(account_balance);
        out.writeString(city);
    }

    /**
     * Android finds this creator by the field name CREATOR when unparcelling, so it must stay
     * public static and keep that name.
     */
    public static final Parcelable.Creator<ModelUser> CREATOR = new Creator<ModelUser>() {

        @Override
        public ModelUser createFromParcel(Parcel source) {
            return new ModelUser(source);
        }

        @Override
        public ModelUser[] newArray(int size) {
            return new ModelUser[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelUser(Parcel in) {
        id = in.readString();
        mobile = in.readString();
        name = in.readString();
        sex = in.readString();
        avator = in.readString();
        account_balance = in.readString();
        city = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
