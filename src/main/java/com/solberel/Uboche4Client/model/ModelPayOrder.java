/*
 * Carries one payment record between Android components as a Parcel, keeping every value as a
 * String. Its only constructor reads a Parcel, so instances come from CREATOR. The eight fields
 * are written and read back in one fixed order, and toString prints them as JSON through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ModelPayOrder  implements Parcelable {
	String id;
	String order_id;//  NOT NULL COMMENT '关联订单ID' ,
	String transaction_id;//  NOT NULL COMMENT '银行交易流水号' ,
	String status;//  NULL DEFAULT '1' COMMENT '付款状态:1已经付款,2未付款' ,
	String user_id;//  NOT NULL COMMENT '用户UBOCHE端id' ,
	String money;
	String pay_type;
	String client;
	
	/**
	 * Reads in writeToParcel's order. Swapping two lines here without swapping them there would
	 * silently exchange those two values, for example money and pay_type.
	 */
	public ModelPayOrder(Parcel source) {
		id = source.readString();
		order_id = source.readString();
		transaction_id = source.readString();
		this.status = source.readString();
		this.user_id = source.readString();		
		this.money = source.readString();	
		this.pay_type = source.readString();	
		this.client = source.readString();	
	}
	
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(order_id);
		dest.writeString(transaction_id);
		dest.writeString(status);
		dest.writeString(user_id);
		dest.writeString(money);
		dest.writeString(pay_type);
		dest.writeString(client);
	}
	
	public static final Parcelable.Creator<ModelPayOrder> CREATOR = new Parcelable.Creator<ModelPayOrder>() {

		@Override
		public ModelPayOrder createFromParcel(Parcel source) {
			return new ModelPayOrder(source);
		}

		@Override
		public ModelPayOrder[] newArray(int size) {
			return new ModelPayOrder[size];
		}
	};
	
	@Override
	public String toString() {
		return new Gson().toJson(this).toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
