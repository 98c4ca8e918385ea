package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;

/**
 * One app configuration entry: key k and value v.
 */
public class ModelConfig {

    String k;
    String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    @Override
    public String toString() {
        // Gives the entry as a JSON object with the keys k and v.
        return new Gson().toJson(this).toString();
    }

}
