package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One step of a parking task: the status code, when it was reached (Unix seconds) and its extra
 * data as raw JSON text (for example the driver).
 */
public class ModelCarStatus implements Parcelable {

    /**
     * Only the Parcel constructor in this class sets these fields.
     */
    String status;
    String created;
    String ext_data;

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        // Unix seconds as text. Multiply by 1000 for Java milliseconds, e.g. "60" seconds is 60000
        // ms.
        return created;
    }

    public String getExt_data() {
        // Returned as the raw text, unparsed.
        return ext_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(status);
        out.writeString(created);
        out.writeString(ext_data);
    }

    public static final Parcelable.Creator<ModelCarStatus> CREATOR = new Creator<ModelCarStatus>() {

        @Override
        public ModelCarStatus createFromParcel(Parcel source) {
            return new ModelCarStatus(source);
        }

        @Override
        public ModelCarStatus[] newArray(int size) {
            return new ModelCarStatus[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelCarStatus(Parcel in) {
        status = in.readString();
        created = in.readString();
        ext_data = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
