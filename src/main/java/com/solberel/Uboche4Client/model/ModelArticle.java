package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * An article of the app (for example a help page).
 */
public class ModelArticle {

    String id;
    String title;
    String content;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelArticle(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
    }

    @Override
    public String toString() {
        // The keys are the field names id, title and content; renaming a field renames its key.
        return new Gson().toJson(this).toString();
    }

}
