package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;

/**
 * A value-added service a station offers (for example refuelling); selected is the user's choice on
 * screen.
 */
public class ModelUseService {

    String id;
    String name;
    String price;
    /**
     * Client-side state only; it stays false until setSelected is called.
     */
    boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Gson writes every field, selected included, so the text shows the on-screen choice.
        return new Gson().toJson(this).toString();
    }

}
