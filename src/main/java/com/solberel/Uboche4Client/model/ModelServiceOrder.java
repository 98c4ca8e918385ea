/*
 * Holds one booked service as its id and name texts, read through plain getters and rendered as
 * JSON through Gson in toString.
 */
package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;

/**
 * A value-added service booked with a reservation.
 */
public class ModelServiceOrder {

    String service_id;
    String name;

    public String getService_id() {
        return service_id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
