package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * City served by the app: display name, pinyin and a short description.
 */
public class ModelCity {

    String name;
    String pinyin;
    String description;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelCity(JSONObject json) {
        // optString gives "" for a missing key, but the text "null" for a JSON null.
        name = json.optString("name");
        pinyin = json.optString("pinyin");
        description = json.optString("description");
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // The keys are the field names name, pinyin and description.
        return new Gson().toJson(this).toString();
    }

}
