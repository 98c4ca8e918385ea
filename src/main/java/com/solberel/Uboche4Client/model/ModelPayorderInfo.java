/*
 * Holds one payment order record as eleven string fields. The fields can be filled from a JSON
 * string or object through init, restored from a Parcel, or changed one by one through setters.
 * init copies a key only when it is present, so an absent key leaves its field null, and a numeric
 * value is stored in its string form. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel carries values but no names.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelPayorderInfo implements Parcelable {

	/**
	 * Android uses this to rebuild an instance from bytes written by writeToParcel, and to
	 * allocate typed arrays when a batch of these objects is unparceled.
	 */
	public static final Parcelable.Creator<ModelPayorderInfo> CREATOR = new Parcelable.Creator<ModelPayorderInfo>() {

		@Override
		public ModelPayorderInfo createFromParcel(Parcel source) {
			return new ModelPayorderInfo(source);
		}

		@Override
		public ModelPayorderInfo[] newArray(int size) {
			return new ModelPayorderInfo[size];
		}
	};

	String id;
	String orderid;
	String transactionid;
	String orderinfo;
	String status;
	String userid;
	String rechargelogid;
	String money;
	String payresult;
	String paytype;
	String client;
	
	/**
	 * Reads strings in exactly the order writeToParcel writes them; moving one read shifts every
	 * later field, so swapping the first two reads would put the order id into id.
	 */
	protected ModelPayorderInfo(Parcel in){
		id = in.readString();
		orderid = in.readString();
		transactionid = in.readString();
		orderinfo = in.readString();
		status = in.readString();
		userid = in.readString();
		rechargelogid = in.readString();
		money = in.readString();
		payresult = in.readString();
		paytype = in.readString();
		client = in.readString();
	}
	
	/**
	 * If the text is not valid JSON, the exception is printed and swallowed, so construction still
	 * succeeds with every field null.
	 */
	public ModelPayorderInfo(String jsonString) {
		try {
			init(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ModelPayorderInfo(JSONObject jsonData){
		init(jsonData);
	}
	
	/**
	 * Returning zero declares that the flattened form contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getClient(){
		return client;
	}
	
	public String getId(){
		return id;
	}
	
	public String getMoney(){
		return money;
	}
	
	public String getOrderid(){
		return orderid;
	}
	
	public String getOrderinfo(){
		return orderinfo;
	}
	
	public String getPayresult(){
		return payresult;
	}
	
	public String getPaytype(){
		return paytype;
	}
	
	public String getRechargelogid(){
		return rechargelogid;
	}
	
	public String getStatus(){
		return status;
	}
	
	public String getTransactionid(){
		return transactionid;
	}
	
	public String getUserid(){
		return userid;
	}
	
	/**
	 * Maps each snake_case key to its field, for example order_id to orderid. A JSONException is
	 * caught once around all the copies, so a failure on one key skips the keys after it, and
	 * their fields keep whatever they held before.
	 */
	void init(JSONObject jsonData){
		try{
			if(jsonData.has("id")){
				id = jsonData.getString("id");
			}
			
			if(jsonData.has("order_id")){
				orderid = jsonData.getString("order_id");
			}
			
			if(jsonData.has("transaction_id")){
				transactionid = jsonData.getString("transaction_id");
			}
			
			if(jsonData.has("order_info")){
				orderinfo = jsonData.getString("order_info");
			}
			
			if(jsonData.has("status")){
				status = jsonData.getString("status");
			}
			
			if(jsonData.has("user_id")){
				userid = jsonData.getString("user_id");
			}
			
			if(jsonData.has("recharge_log_id")){
				rechargelogid = jsonData.getString("recharge_log_id");
			}
			
			if(jsonData.has("money")){
				money = jsonData.getString("money");
			}
			
			if(jsonData.has("pay_result")){
				payresult = jsonData.getString("pay_result");
			}
			
			if(jsonData.has("pay_type")){
				paytype = jsonData.getString("pay_type");
			}
			
			if(jsonData.has("client")){
				client = jsonData.getString("client");
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public void setClient(String client){
		this.client = client;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public void setMoney(String money){
		this.money = money;
	}
	
	public void setOrderid(String orderid){
		this.orderid = orderid;
	}
	
	public void setOrderinfo(String orderinfo){
		this.orderinfo = orderinfo;
	}
	
	public void setPayresult(String payresult){
		this.payresult = payresult;
	}
	
	public void setPaytype(String paytype){
		this.paytype = paytype;
	}
	
	public void setRechargelogid(String rechargelogid){
		this.rechargelogid = rechargelogid;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	public void setTransactionid(String transactionid){
		this.transactionid = transactionid;
	}
	
	public void setUserid(String userid){
		this.userid = userid;
	}
	
	/**
	 * Writes the eleven fields in the order the Parcel constructor reads them; adding a field
	 * means adding it at the same position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(orderid);
		dest.writeString(transactionid);
		dest.writeString(orderinfo);
		dest.writeString(status);
		dest.writeString(userid);
		dest.writeString(rechargelogid);
		dest.writeString(money);
		dest.writeString(payresult);
		dest.writeString(paytype);
		dest.writeString(client);
	}

}
