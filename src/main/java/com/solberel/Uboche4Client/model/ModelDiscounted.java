package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A discount line under the name the older order screens use, built from the JSON text of one
 * element of "discounted_log".
 */
public class ModelDiscounted extends ModelDisCount {

    public ModelDiscounted(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object; a missing key gives "".
        JSONObject item = new JSONObject(json);
        name = item.optString("name");
        content = item.optString("content");
    }

    /**
     * Redeclared so that unparcelling returns this subclass; the layout is the parent's.
     */
    public static final Parcelable.Creator<ModelDiscounted> CREATOR = new Creator<ModelDiscounted>() {

        @Override
        public ModelDiscounted createFromParcel(Parcel source) {
            return new ModelDiscounted(source);
        }

        @Override
        public ModelDiscounted[] newArray(int size) {
            return new ModelDiscounted[size];
        }
    };

    public ModelDiscounted(Parcel in) {
        super(in);
    }

}
