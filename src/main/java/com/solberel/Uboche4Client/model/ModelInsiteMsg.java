/*
 * Models one in-site message with its id, subject, content, send and creation times, recipients
 * and read_msg value, all kept as strings. It is built from a server JSONObject or rebuilt from a
 * Parcel, and is handed to Android components as a Parcelable. toString gives a Gson JSON dump of
 * the fields.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <pre>
 * 站内信
 * </pre>
 */
public class ModelInsiteMsg implements Parcelable {

    String id;
    String subject;
    String content;
    String send_time;
    String created;
    String to_users;
    String read_msg;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelInsiteMsg(JSONObject json) {
        id = json.optString("id");
        subject = json.optString("subject");
        content = json.optString("content");
        send_time = json.optString("send_time");
        created = json.optString("created");
        to_users = json.optString("to_users");
        read_msg = json.optString("read_msg");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTo_users() {
        return to_users;
    }

    public void setTo_users(String to_users) {
        this.to_users = to_users;
    }

    public String getRead_msg() {
        return read_msg;
    }

    public void setRead_msg(String read_msg) {
        this.read_msg = read_msg;
    }

    /**
     * getMsgId, getSendTime and getReadMsg return the same fields as getId, getSend_time and
     * getRead_msg, so callers using either name see one value; Gson reads fields, not getters, so
     * these aliases add nothing to toString.
     */
    public String getMsgId() {
        return id;
    }

    public String getSendTime() {
        return send_time;
    }

    public String getReadMsg() {
        return read_msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Seven strings are written in exactly the order the Parcel constructor reads them; Parcel
        // stores values by position only, so inserting or moving a field here without the same
        // change there shifts every later field.
        out.writeString(id);
        out.writeString(subject);
        out.writeString(content);
        out.writeString(send_time);
        out.writeString(created);

        out.writeString(to_users);
        out.writeString(read_msg);
    }

    public static final Parcelable.Creator<ModelInsiteMsg> CREATOR = new Creator<ModelInsiteMsg>() {

        @Override
        public ModelInsiteMsg createFromParcel(Parcel source) {
            return new ModelInsiteMsg(source);
        }

        @Override
        public ModelInsiteMsg[] newArray(int size) {
            return new ModelInsiteMsg[size];
        }
    };

    public ModelInsiteMsg(Parcel in) {

        // readString returns null for a field that was written as null, so an unparcelled message
        // can hold nulls where a JSON-built one holds empty strings.
        id = in.readString();
        subject = in.readString();
        content = in.readString();
        send_time = in.readString();
        created = in.readString();

        to_users = in.readString();
        read_msg = in.readString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
