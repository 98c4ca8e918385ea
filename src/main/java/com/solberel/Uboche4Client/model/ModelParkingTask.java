/*
 * Holds one parking task from the server, keeping every scalar value as a String, plus four nested
 * objects for the two drivers, the operating user and the user. A task is filled from a JSONObject
 * or JSON text through init, or rebuilt from a Parcel when it is passed between Android
 * components. The JSON path fills only the String fields. The service station arrives as embedded
 * JSON text and becomes a ModelStation only when getStationModel is called. writeToParcel and the
 * Parcel constructor share one fixed field order, so any change to one must be made in the other
 * as well.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solberel.Uboche4Client.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ModelParkingTask implements Parcelable{
	/**
	 * Each field name matches its server key, which init reads by hand and Gson uses in toString.
	 * Renaming a field therefore changes the key that toString prints.
	 */
	String id;
	String car_id;
	String driver_id;
	String status;
	String location;
	String key_location;
	String created;
	String modified;
	String card_id;
	String remark;
	String parking_driver_id;
	String plate;
	String cost;
	String arrival_time;
	String departure_time;
	String target_coords;
	String retrieve_driver_id;
	String service_station_id;
	String user_id;
	String retrieve_coords;
	String valid;
	String adminer_id;
	String target_coords_address;
	String retrieve_coords_address;
	String retrieve_address;
	String app_id;
	String parking_from;
	String parking_sponsor_id;
	String get_back_car_from;
	String get_back_car_sponsor_id;
	String is_paied;
	/**
	 * Holds the station object as raw JSON text rather than a parsed object. getStationModel
	 * parses it on demand.
	 */
	String service_station;
	/**
	 * The four nested objects are set only by their setters or by the Parcel constructor. init
	 * never reads them from JSON, so a task built from JSON has all four null until a setter fills
	 * them.
	 */
	ModelDriver parking_driver;
	ModelDriver retrieve_driver;
	ModelOperationUser operation_user;
	ModelUser user;
	
	
	/**
	 * Built from the server's JSON by the older screens; a missing key gives "". service_station
	 * keeps the station object as JSON text, as in the list the presenter parses.
	 */
	public ModelParkingTask(JSONObject json) {
		init(json);
	}
	
	/**
	 * Used by both JSON constructors. Calling it again overwrites all 32 String fields and leaves
	 * the nested objects as they were. Non-string values come back as their text, so a numeric
	 * cost of 15 is stored as "15".
	 */
	void init(JSONObject json) {
		id = json.optString("id");
		car_id = json.optString("car_id");
		driver_id = json.optString("driver_id");
		status = json.optString("status");
		location = json.optString("location");
		key_location = json.optString("key_location");
		created = json.optString("created");
		modified = json.optString("modified");
		card_id = json.optString("card_id");
		remark = json.optString("remark");
		parking_driver_id = json.optString("parking_driver_id");
		plate = json.optString("plate");
		cost = json.optString("cost");
		arrival_time = json.optString("arrival_time");
		departure_time = json.optString("departure_time");
		target_coords = json.optString("target_coords");
		retrieve_driver_id = json.optString("retrieve_driver_id");
		service_station_id = json.optString("service_station_id");
		user_id = json.optString("user_id");
		retrieve_coords = json.optString("retrieve_coords");
		valid = json.optString("valid");
		adminer_id = json.optString("adminer_id");
		target_coords_address = json.optString("target_coords_address");
		retrieve_coords_address = json.optString("retrieve_coords_address");
		retrieve_address = json.optString("retrieve_address");
		app_id = json.optString("app_id");
		parking_from = json.optString("parking_from");
		parking_sponsor_id = json.optString("parking_sponsor_id");
		get_back_car_from = json.optString("get_back_car_from");
		get_back_car_sponsor_id = json.optString("get_back_car_sponsor_id");
		is_paied = json.optString("is_paied");
		// optString gives a nested object in its JSON form, for example {"id":"3"}, and
		// getStationModel parses that text later.
		service_station = json.optString("service_station");
	}
	
	/**
	 * From JSON text; empty or bad text leaves every field null.
	 */
	public ModelParkingTask(String json) {
		// TextUtils.isEmpty treats null and "" alike, so a null argument skips parsing instead of
		// throwing.
		if (!TextUtils.isEmpty(json)) {
			try {
				// new JSONObject throws before init runs when the text is not a JSON object, for
				// example when it is a JSON array. init itself cannot throw JSONException, so
				// either every String field is set or none is.
				init(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getService_station() {
		// Returns the raw station JSON text; getStationModel returns the parsed form.
		return service_station;
	}
	
	public ModelStation getStationModel(){
		// The hint map is rebuilt on every call and holds only the boundary_coords entry. The text
		// is parsed anew on each call, so the result follows the latest setService_station, and
		// this method never changes service_station.
		Map<String, String> fieldTypes=new HashMap<>();
		fieldTypes.put("boundary_coords", "array");//由于此处返回数据的可变性，在此处做区分处理
		return JsonUtil.jsonToModel(service_station, ModelStation.class, fieldTypes);
	}

	/**
	 * The older screens' name for getStationModel.
	 */
	public ModelStation getStationInfo() {
		return getStationModel();
	}

	public void setService_station(String service_station) {
		this.service_station = service_station;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getTaskId and setTaskId read and write the same id field as getId and setId, so the two
	 * pairs are interchangeable.
	 */
	public String getTaskId() {
		return id;
	}

	public void setTaskId(String taskId) {
		this.id = taskId;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getKey_location() {
		return key_location;
	}

	public void setKey_location(String key_location) {
		this.key_location = key_location;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getParking_driver_id() {
		return parking_driver_id;
	}

	public void setParking_driver_id(String parking_driver_id) {
		this.parking_driver_id = parking_driver_id;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getArrival_time() {
		return arrival_time;
	}

	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}

	public String getDeparture_time() {
		return departure_time;
	}

	public void setDeparture_time(String departure_time) {
		this.departure_time = departure_time;
	}

	public String getTarget_coords() {
		return target_coords;
	}

	public void setTarget_coords(String target_coords) {
		this.target_coords = target_coords;
	}

	public String getRetrieve_driver_id() {
		return retrieve_driver_id;
	}

	public void setRetrieve_driver_id(String retrieve_driver_id) {
		this.retrieve_driver_id = retrieve_driver_id;
	}

	public String getService_station_id() {
		return service_station_id;
	}

	public void setService_station_id(String service_station_id) {
		this.service_station_id = service_station_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRetrieve_coords() {
		return retrieve_coords;
	}

	public void setRetrieve_coords(String retrieve_coords) {
		this.retrieve_coords = retrieve_coords;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getAdminer_id() {
		return adminer_id;
	}

	public void setAdminer_id(String adminer_id) {
		this.adminer_id = adminer_id;
	}

	public String getTarget_coords_address() {
		return target_coords_address;
	}

	public void setTarget_coords_address(String target_coords_address) {
		this.target_coords_address = target_coords_address;
	}

	public String getRetrieve_coords_address() {
		return retrieve_coords_address;
	}

	public void setRetrieve_coords_address(String retrieve_coords_address) {
		this.retrieve_coords_address = retrieve_coords_address;
	}

	public String getRetrieve_address() {
		return retrieve_address;
	}

	public void setRetrieve_address(String retrieve_address) {
		this.retrieve_address = retrieve_address;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getParking_from() {
		return parking_from;
	}

	public void setParking_from(String parking_from) {
		this.parking_from = parking_from;
	}

	public String getParking_sponsor_id() {
		return parking_sponsor_id;
	}

	public void setParking_sponsor_id(String parking_sponsor_id) {
		this.parking_sponsor_id = parking_sponsor_id;
	}

	public String getGet_back_car_from() {
		return get_back_car_from;
	}

	public void setGet_back_car_from(String get_back_car_from) {
		this.get_back_car_from = get_back_car_from;
	}

	public String getGet_back_car_sponsor_id() {
		return get_back_car_sponsor_id;
	}

	public void setGet_back_car_sponsor_id(String get_back_car_sponsor_id) {
		this.get_back_car_sponsor_id = get_back_car_sponsor_id;
	}

	public String getIs_paied() {
		return is_paied;
	}

	public void setIs_paied(String is_paied) {
		this.is_paied = is_paied;
	}

	public ModelUser getUser() {
		return user;
	}

	public void setUser(ModelUser user) {
		this.user = user;
	}
	
	public ModelDriver getParking_driver() {
		return parking_driver;
	}

	public void setParking_driver(ModelDriver parking_driver) {
		this.parking_driver = parking_driver;
	}

	public ModelDriver getRetrieve_driver() {
		return retrieve_driver;
	}

	public void setRetrieve_driver(ModelDriver retrieve_driver) {
		this.retrieve_driver = retrieve_driver;
	}

	public ModelOperationUser getOperation_user() {
		return operation_user;
	}

	public void setOperation_user(ModelOperationUser operation_user) {
		this.operation_user = operation_user;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the 32 strings in declaration order, then the four nested objects. The Parcel
		// constructor reads in exactly this sequence, so a field added in one place but not the
		// other shifts every later value. writeString accepts null, and readString returns it as
		// null.
		dest.writeString(id);
		dest.writeString(car_id);
		dest.writeString(driver_id);
		dest.writeString(status);
		dest.writeString(location);
		dest.writeString(key_location);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(card_id);
		dest.writeString(remark);
		dest.writeString(parking_driver_id);//去接车司机
		dest.writeString(plate);
		dest.writeString(cost);
		dest.writeString(arrival_time);
		dest.writeString(departure_time);
		dest.writeString(target_coords);
		dest.writeString(retrieve_driver_id);//去还车司机
		dest.writeString(service_station_id);
		dest.writeString(user_id);
		dest.writeString(retrieve_coords);
		dest.writeString(valid);
		dest.writeString(adminer_id);
		dest.writeString(target_coords_address);
		dest.writeString(retrieve_coords_address);
		dest.writeString(retrieve_address);
		dest.writeString(app_id);
		dest.writeString(parking_from);
		dest.writeString(parking_sponsor_id);
		dest.writeString(get_back_car_from);
		dest.writeString(get_back_car_sponsor_id);
		dest.writeString(is_paied);
		dest.writeString(service_station);
		// writeValue stores a type tag before each object, so readValue can rebuild the object or
		// return null for a null field. Each nested type must be one that Parcel.writeValue
		// accepts, or this call throws.
		dest.writeValue(parking_driver);
		dest.writeValue(retrieve_driver);
		dest.writeValue(operation_user);
		dest.writeValue(user);
	}
	
	/**
	 * Android uses CREATOR to rebuild tasks from a Parcel, for example one read back from an
	 * Intent extra. newArray only allocates the array, and every slot starts null.
	 */
	public static final Parcelable.Creator<ModelParkingTask> CREATOR = new Parcelable.Creator<ModelParkingTask>() {

		@Override
		public ModelParkingTask createFromParcel(Parcel source) {
			return new ModelParkingTask(source);
		}

		@Override
		public ModelParkingTask[] newArray(int size) {
			return new ModelParkingTask[size];
		}
	};

	/**
	 * Must read in writeToParcel's order: 32 readString calls followed by four readValue calls.
	 * Each readValue gets the nested class's loader so that Parcel can find the class by the name
	 * it stored.
	 */
	public ModelParkingTask(Parcel source) {
		id = source.readString();
		car_id = source.readString();
		driver_id = source.readString();
		status = source.readString();
		location = source.readString();
		key_location = source.readString();
		created = source.readString();
		modified = source.readString();
		card_id = source.readString();
		remark = source.readString();
		parking_driver_id = source.readString();
		plate = source.readString();
		cost = source.readString();
		arrival_time = source.readString();
		departure_time = source.readString();
		target_coords = source.readString();
		retrieve_driver_id = source.readString();
		service_station_id = source.readString();
		user_id = source.readString();
		retrieve_coords = source.readString();
		valid = source.readString();
		adminer_id = source.readString();
		target_coords_address = source.readString();
		retrieve_coords_address = source.readString();
		retrieve_address = source.readString();
		app_id = source.readString();
		parking_from = source.readString();
		parking_sponsor_id = source.readString();
		get_back_car_from = source.readString();
		get_back_car_sponsor_id = source.readString();
		is_paied = source.readString();
		service_station = source.readString();
		// The cast throws ClassCastException if this slot holds a different type, which happens
		// when the write order and the read order drift apart.
		parking_driver = (ModelDriver) source.readValue(ModelDriver.class.getClassLoader());
		retrieve_driver = (ModelDriver) source.readValue(ModelDriver.class.getClassLoader());
		operation_user = (ModelOperationUser) source.readValue(ModelOperationUser.class.getClassLoader());
		user = (ModelUser) source.readValue(ModelUser.class.getClassLoader());
	}
	
	@Override
	public String toString() {
		// Gson serialises every instance field by reflection, including the nested objects, and
		// skips the static CREATOR. By default Gson leaves out null fields, so a task built from
		// JSON prints no parking_driver key.
		return new Gson().toJson(this).toString();
	}
	
	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
}
