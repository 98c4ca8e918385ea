/*
 * Holds one user comment on a station, built from JSON text, a JSONObject or a Parcel. Both JSON
 * constructors run the same init, which copies only the keys present and, when it completes,
 * collects images into a fresh list. Missing keys leave fields null, unlike optString, which would
 * give "". writeToParcel and the Parcel constructor share a field order, plus a flag byte that
 * records whether images is null. The setters let callers change any field after parsing.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论模型
 */

public class ModelStationComment implements Parcelable {
    String id;
    /**
     * These SerializedName annotations give Gson the snake-case keys user_id, car_style and
     * how_long_parking for the camel-case fields; init reads those same keys by hand.
     */
    @SerializedName("user_id")
    String userId;
    String avator;
    String created;
    String comments;
    String plate;
    @SerializedName("car_style")
    String carStyle;
    @SerializedName("how_long_parking")
    String howLongParking;
    String score;
    String anonymous;
    ArrayList<String> images;

    /**
     * If the text is not valid JSON, the exception is printed and init never runs, so every field,
     * images included, stays null.
     */
    public ModelStationComment(String str) {
        try {
            JSONObject json = new JSONObject(str);
            init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ModelStationComment(JSONObject json) {
        init(json);
    }

    void init(JSONObject json) {
        try {
            // has() guards each read, so an absent key leaves its field null instead of throwing;
            // a present key is copied with getString.
            if(json.has("id")){
                this.id = json.getString("id");
            }
            if(json.has("user_id")){
                this.userId = json.getString("user_id");
            }
            if(json.has("avator")){
                this.avator = json.getString("avator");
            }
            if(json.has("created")){
                this.created = json.getString("created");
            }
            if(json.has("comments")){
                this.comments = json.getString("comments");
            }
            if(json.has("plate")){
                this.plate = json.getString("plate");
            }
            if(json.has("car_style")){
                this.carStyle = json.getString("car_style");
            }
            if(json.has("how_long_parking")){
                this.howLongParking = json.getString("how_long_parking");
            }
            if(json.has("score")){
                this.score = json.getString("score");
            }
            if(json.has("anonymous")){
                this.anonymous = json.getString("anonymous");
            }
            // Created before the key check, so a comment without images gets an empty list; only a
            // failure earlier in init leaves it null.
            images = new ArrayList<>();
            if (json.has("images")) {
                // This inner catch keeps a bad images value from reaching the outer catch. A
                // non-array value or a failing element keeps the strings read so far, for example
                // two of three.
                try {
                    JSONArray ja = json.getJSONArray("images");
                    if (ja != null) {
                        for (int i = 0; i < ja.length(); i++) {
                            images.add(ja.getString(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // A throw from any read above ends init there, leaving that field and all later ones,
            // images included, null.
            e.printStackTrace();
        }
    }

    protected ModelStationComment(Parcel in) {
        id = in.readString();
        userId = in.readString();
        avator = in.readString();
        created = in.readString();
        comments = in.readString();
        plate = in.readString();
        carStyle = in.readString();
        howLongParking = in.readString();
        score = in.readString();
        anonymous = in.readString();
        // 0x01 marks a non-null list written by writeToParcel. 0x00 restores null, so a null
        // images survives the round trip as null rather than empty.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            // readList appends each value that writeList stored to the freshly created list.
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
    }

    public static final Creator<ModelStationComment> CREATOR = new Creator<ModelStationComment>() {
        @Override
        public ModelStationComment createFromParcel(Parcel in) {
            return new ModelStationComment(in);
        }

        @Override
        public ModelStationComment[] newArray(int size) {
            return new ModelStationComment[size];
        }
    };

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCarStyle() {
        return carStyle;
    }

    /**
     * Second name for getCarStyle; both return carStyle.
     */
    public String getCar_style() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getHowLongParking() {
        return howLongParking;
    }

    public void setHowLongParking(String howLongParking) {
        this.howLongParking = howLongParking;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(avator);
        dest.writeString(created);
        dest.writeString(comments);
        dest.writeString(plate);
        dest.writeString(carStyle);
        dest.writeString(howLongParking);
        dest.writeString(score);
        dest.writeString(anonymous);
        // The flag byte before the list tells the Parcel constructor whether to read a list at
        // all; with 0x00, nothing follows it.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
    }
}
