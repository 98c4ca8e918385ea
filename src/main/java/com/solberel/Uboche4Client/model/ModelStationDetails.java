/*
 * Holds the details of one station as ten string fields, filled from a JSON string or object
 * through init or restored from a Parcel. init copies a key only when it is present, so a missing
 * key leaves its field null. Two field names differ from their JSON keys: id fills stationId and
 * service_times fills serviceCnt. The Parcel constructor and writeToParcel must keep the same
 * field order, because the Parcel stores values by position only.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelStationDetails implements Parcelable {
	/**
	 * Android calls createFromParcel with bytes produced by writeToParcel, and calls newArray to
	 * size the arrays it fills when unparceling lists.
	 */
	public static final Parcelable.Creator<ModelStationDetails> CREATOR = new Parcelable.Creator<ModelStationDetails>() {

		@Override
		public ModelStationDetails createFromParcel(Parcel source) {
			return new ModelStationDetails(source);
		}

		@Override
		public ModelStationDetails[] newArray(int size) {
			return new ModelStationDetails[size];
		}
	};

	String stationId;
	String priceDescription;
	String discountInfo;
	String address;
	String workTime;
	String refuelService;
	String carWash;
	String backgroundImgurl;
	String closed;
	String serviceCnt;
	
	/**
	 * The read order must match writeToParcel exactly, from stationId through serviceCnt; reading
	 * one value out of place shifts every later field by one.
	 */
	protected ModelStationDetails(Parcel in){
		stationId = in.readString();
		priceDescription = in.readString();
		discountInfo = in.readString();
		address = in.readString();
		workTime = in.readString();
		refuelService = in.readString();
		carWash = in.readString();
		backgroundImgurl = in.readString();
		closed = in.readString();
		serviceCnt = in.readString();
	}
	
	/**
	 * Malformed JSON is printed and swallowed, so the object is still built, with all ten fields
	 * left null.
	 */
	public ModelStationDetails(String jsonString){
		try {
			init(new JSONObject(jsonString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ModelStationDetails(JSONObject jsonObj){
		init(jsonObj);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getAddress(){
		return address;
	}
	
	public String getBackgroundImgurl(){
		return backgroundImgurl;
	}
	
	public String getCarWash(){
		return carWash;
	}
	
	public String getClosed(){
		return closed;
	}
	
	public String getDiscountInfo(){
		return discountInfo;
	}
	
	public String getPriceDescription(){
		return priceDescription;
	}
	
	public String getRefuelService(){
		return refuelService;
	}
	
	public String getServiceCnt(){
		return serviceCnt;
	}
	
	public String getStationId(){
		return stationId;
	}
	
	public String getWorkTime(){
		return workTime;
	}
	
	/**
	 * Every value is taken with getString, so a numeric service_times of 12 is stored as "12". A
	 * JSONException stops the remaining copies, leaving later fields unchanged, and the exception
	 * is only printed.
	 */
	void init(JSONObject jsonObj){
		try{
			if(jsonObj.has("id")){
				stationId = jsonObj.getString("id");
			}
			
			if(jsonObj.has("price_description")){
				priceDescription = jsonObj.getString("price_description");
			}
			
			if(jsonObj.has("discount_info")){
				discountInfo = jsonObj.getString("discount_info");
			}
			
			if (jsonObj.has("address")) {
				address = jsonObj.getString("address");
			}
			
			if(jsonObj.has("work_time")){
				workTime = jsonObj.getString("work_time");
			}
			
			if(jsonObj.has("refuel_service")){
				refuelService = jsonObj.getString("refuel_service");
			}
			
			if(jsonObj.has("car_wash")){
				carWash = jsonObj.getString("car_wash");
			}
			
			if(jsonObj.has("background_img_url")){
				backgroundImgurl = jsonObj.getString("background_img_url");
			}
			
			if(jsonObj.has("closed")){
				closed = jsonObj.getString("closed");
			}
			
			// The key is service_times but the field is serviceCnt; searching for the field name
			// will not find this key.
			if(jsonObj.has("service_times")){
				serviceCnt = jsonObj.getString("service_times");
			}
			
		}catch(JSONException  e){
			e.printStackTrace();
		}
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	public void setBackgroundImgurl(String backgroundImgurl){
		this.backgroundImgurl = backgroundImgurl;
	}
	
	public void setCarWash(String carWash){
		this.carWash = carWash;
	}
	
	public void setClosed(String closed){
		this.closed = closed;
	}
	
	public void setDiscountInfo(String discountInfo){
		this.discountInfo = discountInfo;
	}
	
	public void setPriceDescription(String priceDescription){
		this.priceDescription = priceDescription;
	}
	
	public void setRefuelService(String refuelService){
		this.refuelService = refuelService;
	}
	
	public void setServiceCnt(String serviceCnt){
		this.serviceCnt = serviceCnt;
	}
	
	public void setStationId(String stationId){
		this.stationId = stationId;
	}
	
	public void setWorkTime(String workTime){
		this.workTime = workTime;
	}
	
	/**
	 * Writes the ten fields in the same order the Parcel constructor reads them; changing one side
	 * requires the same change on the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stationId);
		dest.writeString(priceDescription);
		dest.writeString(discountInfo);
		dest.writeString(address);
		dest.writeString(workTime);
		dest.writeString(refuelService);
		dest.writeString(carWash);
		dest.writeString(backgroundImgurl);
		dest.writeString(closed);
		dest.writeString(serviceCnt);
	}

}
