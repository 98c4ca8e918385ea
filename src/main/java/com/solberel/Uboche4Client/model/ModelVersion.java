package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The newest app version: version name, title, description, download url, and isforceupdate "1"
 * when the update may not be skipped.
 */
public class ModelVersion implements Parcelable {

    String version;
    String title;
    String description;
    String isforceupdate;
    String url;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelVersion(JSONObject json) {
        // optString never returns null for a missing key, so fields built here can be compared
        // without a null test.
        version = json.optString("version");
        title = json.optString("title");
        description = json.optString("description");
        isforceupdate = json.optString("isforceupdate");
        url = json.optString("url");
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIsforceupdate() {
        return isforceupdate;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the reads in ModelVersion(Parcel).
        out.writeString(version);
        out.writeString(title);
        out.writeString(description);
        out.writeString(isforceupdate);
        out.writeString(url);
    }

    public static final Parcelable.Creator<ModelVersion> CREATOR = new Creator<ModelVersion>() {

        @Override
        public ModelVersion createFromParcel(Parcel source) {
            return new ModelVersion(source);
        }

        @Override
        public ModelVersion[] newArray(int size) {
            return new ModelVersion[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelVersion(Parcel in) {
        // Same order as writeToParcel. The empty strings from optString come back as empty
        // strings, not null.
        version = in.readString();
        title = in.readString();
        description = in.readString();
        isforceupdate = in.readString();
        url = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
