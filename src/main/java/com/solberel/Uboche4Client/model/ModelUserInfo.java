/*
 * Holds one user profile as fourteen string fields, filled from a JSON string or object through
 * init or restored from a Parcel. init copies each key only when it is present and stores every
 * value as a string. Thirteen getters pass their field through Utils.stringNullFilter before
 * returning it, while getCity returns the raw field. The Parcel constructor and writeToParcel
 * share one fixed field order that both must keep.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberel.Uboche4Client.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelUserInfo implements Parcelable {
	/**
	 * Android rebuilds instances from writeToParcel output through createFromParcel, and uses
	 * newArray for typed arrays of them.
	 */
	public static final Parcelable.Creator<ModelUserInfo> CREATOR = new Parcelable.Creator<ModelUserInfo>() {

		@Override
		public ModelUserInfo createFromParcel(Parcel source) {
			return new ModelUserInfo(source);
		}

		@Override
		public ModelUserInfo[] newArray(int size) {
			return new ModelUserInfo[size];
		}
	};

	String userId;
	String mobile;
	String name;
	String accountBalance;
	String endDatetime;
	String nickname;
	String sex;
	String avator;
	String created;
	String address;
	String plate;
	String carStyle;
	String userTypeId;
	String city;

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the fourteen strings in writeToParcel's order, ending with city; a new field must be
	 * inserted at the same position in both methods, or every value after it lands in the wrong
	 * field.
	 */
	protected ModelUserInfo(Parcel in){
		userId = in.readString();
		mobile = in.readString();
		name = in.readString();
		accountBalance = in.readString();
		endDatetime = in.readString();
		nickname = in.readString();
		sex = in.readString();
		avator = in.readString();
		created = in.readString();
		address = in.readString();
		plate = in.readString();
		carStyle = in.readString();
		userTypeId = in.readString();
		city = in.readString();
	}
	
	/**
	 * Invalid JSON text is printed and ignored, which leaves every field null; the object is still
	 * returned to the caller.
	 */
	public ModelUserInfo(String jsonString){
		try {
			init(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ModelUserInfo(JSONObject jsonObj){
		init(jsonObj);
	}
	
	/**
	 * This getter and the other filtered ones return whatever Utils.stringNullFilter gives for the
	 * stored value, so a caller may not receive the raw field.
	 */
	public String getAccountBalance(){
		return Utils.stringNullFilter(accountBalance);
	}
	
	public String getAddress(){
		return  Utils.stringNullFilter(address);
	}
	
	public String getAvator(){
		return  Utils.stringNullFilter(avator);
	}
	
	public String getCarStyle(){
		return  Utils.stringNullFilter(carStyle);
	}
	
	/**
	 * Returns the field directly, without the filter the other getters apply, so a city absent
	 * from the JSON comes back null.
	 */
	public String getCity(){
		return city;
	}
	
	public String getCreated(){
		return  Utils.stringNullFilter(created);
	}
	
	public String getEndDatetime(){
		return  Utils.stringNullFilter(endDatetime);
	}
	
	public String getMobile(){
		return  Utils.stringNullFilter(mobile);
	}
	
	public String getName(){
		return  Utils.stringNullFilter(name);
	}
	
	public String getNickname(){
		return  Utils.stringNullFilter(nickname);
	}
	
	public String getPlate(){
		return  Utils.stringNullFilter(plate);
	}
	
	public String getSex(){
		return  Utils.stringNullFilter(sex);
	}
	
	public String getUserId(){
		return  Utils.stringNullFilter(userId);
	}
	
	public String getUserTypeId(){
		return  Utils.stringNullFilter(userTypeId);
	}
	
	/**
	 * The JSON key id fills userId, and the other keys map from snake_case to camelCase, for
	 * example account_balance to accountBalance. Numeric values such as a balance are kept as
	 * their string form. One catch covers all fourteen copies, so a JSONException partway through
	 * leaves the later fields as they were.
	 */
	void init(JSONObject jsonObj){
		try{
			if(jsonObj.has("id")){
				userId = jsonObj.getString("id");
			}
			
			if(jsonObj.has("mobile")){
				mobile = jsonObj.getString("mobile");
			}
			
			if(jsonObj.has("name")){
				name = jsonObj.getString("name");
			}
			
			if(jsonObj.has("account_balance")){
				accountBalance = jsonObj.getString("account_balance");
			}
			
			if(jsonObj.has("end_datetime")){
				endDatetime = jsonObj.getString("end_datetime");
			}
			
			if(jsonObj.has("nickname")){
				nickname = jsonObj.getString("nickname");
			}
			
			if(jsonObj.has("sex")){
				sex = jsonObj.getString("sex");
			}
			
			if(jsonObj.has("avator")){
				avator = jsonObj.getString("avator");
			}
			
			if(jsonObj.has("created")){
				created = jsonObj.getString("created");
			}
			
			if(jsonObj.has("address")){
				address = jsonObj.getString("address");
			}
			
			if(jsonObj.has("plate")){
				plate = jsonObj.getString("plate");
			}
			
			if(jsonObj.has("car_style")){
				carStyle = jsonObj.getString("car_style");
			}
			
			if(jsonObj.has("user_type_id")){
				userTypeId = jsonObj.getString("user_type_id");
			}
			
			if(jsonObj.has("city")){
				city = jsonObj.getString("city");
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public void setAccountBalance(String accountBalance){
		this.accountBalance = accountBalance;
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	public void setAvator(String avator){
		this.avator = avator;
	}
	
	public void setCarStyle(String carStyle){
		this.carStyle = carStyle;
	}
	
	public void setCity(String city){
		this.city = city;
	}
	
	public void setCreated(String created){
		this.created = created;
	}
		
	public void setEndDatetime(String endDatetime){
		this.endDatetime = endDatetime;
	}
	
	public void setMobile(String mobile){
		this.mobile = mobile;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	
	public void setPlate(String plate){
		this.plate = plate;
	}
	
	public void setSex(String sex){
		this.sex = sex;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public void setUserTypeId(String userTypeId){
		this.userTypeId = userTypeId;
	}
	
	/**
	 * The write order, from userId to city, is the contract that the Parcel constructor depends
	 * on.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(accountBalance);
		dest.writeString(endDatetime);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeString(avator);
		dest.writeString(created);
		dest.writeString(address);
		dest.writeString(plate);
		dest.writeString(carStyle);
		dest.writeString(userTypeId);
		dest.writeString(city);
	}

}
