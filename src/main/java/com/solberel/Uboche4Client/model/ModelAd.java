/*
 * Parcelable holder for one advert's fields, all kept as strings. writeToParcel writes the twelve
 * fields in a fixed order, and the Parcel constructor reads them back in that same order; CREATOR
 * uses it to rebuild an instance on the receiving side. toString renders the object as JSON
 * through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Advert shown on the home page or as the splash screen; image and url are links, ad_duration is
 * how many seconds the splash stays.
 */
public class ModelAd implements Parcelable {

    /**
     * These fields are package-private, so other classes in the model package can set them
     * directly as well as through the setters.
     */
    String id;
    String name;
    String image;
    String url;
    String start_datetime;
    String end_datetime;
    String sort;
    String created;
    String weixin_title;
    String weixin_description;
    String weixin_icon;
    /**
     * Kept as a string, so callers must parse it to a number themselves; it is null when never
     * set.
     */
    String ad_duration;

    /**
     * Leaves every field null until the setters fill it.
     */
    public ModelAd() {
    }

    /**
     * id, start_datetime, end_datetime, sort and created have setters but no getters here;
     * toString still shows them.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getWeixin_title() {
        return weixin_title;
    }

    public void setWeixin_title(String weixin_title) {
        this.weixin_title = weixin_title;
    }

    public String getWeixin_description() {
        return weixin_description;
    }

    public void setWeixin_description(String weixin_description) {
        this.weixin_description = weixin_description;
    }

    public String getWeixin_icon() {
        return weixin_icon;
    }

    public void setWeixin_icon(String weixin_icon) {
        this.weixin_icon = weixin_icon;
    }

    public String getAd_duration() {
        return ad_duration;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A field added here must be read at the same position in the Parcel constructor, or every
        // later field lands in the wrong slot.
        out.writeString(id);
        out.writeString(name);
        out.writeString(image);
        out.writeString(url);
        out.writeString(start_datetime);
        out.writeString(end_datetime);
        out.writeString(sort);
        out.writeString(created);
        out.writeString(weixin_title);
        out.writeString(weixin_description);
        out.writeString(weixin_icon);
        out.writeString(ad_duration);
    }

    public static final Parcelable.Creator<ModelAd> CREATOR = new Creator<ModelAd>() {

        @Override
        public ModelAd createFromParcel(Parcel source) {
            return new ModelAd(source);
        }

        @Override
        public ModelAd[] newArray(int size) {
            return new ModelAd[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelAd(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        url = in.readString();
        start_datetime = in.readString();
        end_datetime = in.readString();
        sort = in.readString();
        created = in.readString();
        weixin_title = in.readString();
        weixin_description = in.readString();
        weixin_icon = in.readString();
        ad_duration = in.readString();
    }

    @Override
    public String toString() {
        // Gson serialises the instance fields, and the static CREATOR is not part of the output.
        return new Gson().toJson(this).toString();
    }

}
