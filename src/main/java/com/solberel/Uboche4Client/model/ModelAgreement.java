/*
 * Holds the user agreement's content, version and list_url strings so that Android can pass it
 * between components as a Parcelable, and toString renders those fields as JSON through Gson. Its
 * only constructor reads a Parcel, so the shown code changes an instance after unparcelling only
 * through the setters.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * <pre>
 * 用户协议
 * </pre>
 */
public class ModelAgreement implements Parcelable {

    String content;
    String version;
    String list_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getList_url() {
        return list_url;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here (content, version, list_url) must match the reads in the Parcel
        // constructor; Parcel stores no field names, so reordering either side would put each
        // string into the wrong field.
        out.writeString(content);
        out.writeString(version);
        out.writeString(list_url);
    }

    public static final Parcelable.Creator<ModelAgreement> CREATOR = new Creator<ModelAgreement>() {

        @Override
        public ModelAgreement createFromParcel(Parcel source) {
            return new ModelAgreement(source);
        }

        @Override
        public ModelAgreement[] newArray(int size) {
            return new ModelAgreement[size];
        }
    };

    public ModelAgreement(Parcel in) {
        content = in.readString();
        version = in.readString();
        list_url = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
