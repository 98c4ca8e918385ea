/*
 * Holds a user's push and location-upload switches as Strings. An instance is built empty, from a
 * server JSONObject, or from a Parcel. writeToParcel and the Parcel constructor share one
 * five-field order, and toString prints the fields as JSON through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ModelSetting  implements Parcelable {
	String id;// 主键
	String user_id;// 对应用户ID
	String sms_push;// 短信wifi停车点信息开启/关闭推送时事件
	String msg_push;// 应用内消息开启/关闭推送时事件
	String send_my_location;// 开启/关闭上传手机GPS轨迹信息
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSms_push() {
		return sms_push;
	}
	public void setSms_push(String sms_push) {
		this.sms_push = sms_push;
	}
	public String getMsg_push() {
		return msg_push;
	}
	public void setMsg_push(String msg_push) {
		this.msg_push = msg_push;
	}
	public String getSend_my_location() {
		return send_my_location;
	}
	public void setSend_my_location(String send_my_location) {
		this.send_my_location = send_my_location;
	}
	/**
	 * getSmsPush, getMsgPush and getSendMyLocation return the same fields as the underscored
	 * getters; only the underscored names have setters.
	 */
	public String getSmsPush() {
		return sms_push;
	}
	public String getMsgPush() {
		return msg_push;
	}
	public String getSendMyLocation() {
		return send_my_location;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order the Parcel constructor reads: id, user_id, sms_push, msg_push,
		// send_my_location. Changing one side without the other swaps values between switches.
		dest.writeString(id);
		dest.writeString(user_id);
		dest.writeString(sms_push);
		dest.writeString(msg_push);
		dest.writeString(send_my_location);
	}
	
	public static final Parcelable.Creator<ModelSetting> CREATOR = new Parcelable.Creator<ModelSetting>() {

		@Override
		public ModelSetting createFromParcel(Parcel source) {
			return new ModelSetting(source);
		}

		@Override
		public ModelSetting[] newArray(int size) {
			return new ModelSetting[size];
		}
	};
	
	public ModelSetting(Parcel source) {
		id = source.readString();
		user_id = source.readString();
		sms_push = source.readString();
		msg_push = source.readString();
		send_my_location = source.readString();
	}
	
	/**
	 * Leaves every field null, whereas the JSON constructor stores "" for a missing key, so the
	 * two cases compare differently against "".
	 */
	public ModelSetting() {
	}
	
	/**
	 * Built from the server's JSON by the older screens; a missing key gives "".
	 */
	public ModelSetting(JSONObject json) {
		// Values are taken as text, so a numeric switch such as 1 is stored as "1".
		id = json.optString("id");
		user_id = json.optString("user_id");
		sms_push = json.optString("sms_push");
		msg_push = json.optString("msg_push");
		send_my_location = json.optString("send_my_location");
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this).toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
