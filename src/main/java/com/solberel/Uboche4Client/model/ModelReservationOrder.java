/*
 * Holds one reservation order, keeping every value as a String. ModelReservationOrderRecord builds
 * lists of these from server JSON through Gson, which matches JSON keys to these field names. It
 * later copies them into ModelAirPortOrder by serialising them back to JSON. Instances also travel
 * between Android components as a Parcel, where writeToParcel and the Parcel constructor must keep
 * one shared field order.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ModelReservationOrder  implements Parcelable {
	/**
	 * Field names double as JSON keys for Gson. Renaming one drops that value when parsing, and it
	 * changes the key in the toString output and in the ModelAirPortOrder copy.
	 */
	String id;//"本条预约记录号",
	String departure_time;//"出发时间",
	String departure_flights;//"出发航班号",
	String come_back_time;//"归来时间",
	String come_back_flights;//"归来航班号",
	String created;
	String modified;
	String user_id;//"预约操作人ID",
	String parking_id;//"最后关联停车位停车ID",
	String status;//"订单状态:1已预约，2预约取消，3待结算，4EH结束",
	String remark;//"预约备注",
	String ssid;//"操作人角色名",
	String valid;//"有效状态",
	String confirm_info_datetime;//"微信平台预约确认信息时间",
	String user_edit_datetime;//"用户调整时间",
	String user_remark;//"用户备注",
	String refuel_support;//"是否需要加油",
	String car_wash_support;//"是否需要洗车",
	String order_type;//"在线预约类型：1预约停车",
	String app_id;//"关联车辆ID",
	String adminer_id;//"操作人ID",
	String car_id;//"操作预约的车辆ID",
	String is_confirm;//"apk确认标识",
	String submit_order_from;//"提交订单来源",
	String submit_order_sponsor_id;//"提交订单对应的来源id",
	String service_station_type;//"需要的保养服务加油前",
	String station_name;//预约的停车场名称
	String confirm_status;//确认状态 0-未确认/1-确认
	
	
	/**
	 * The getters and setters only copy references and check nothing, so a status outside the
	 * listed codes, or null, passes through unchanged.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDeparture_time() {
		return departure_time;
	}
	public void setDeparture_time(String departure_time) {
		this.departure_time = departure_time;
	}
	public String getDeparture_flights() {
		return departure_flights;
	}
	public void setDeparture_flights(String departure_flights) {
		this.departure_flights = departure_flights;
	}
	public String getCome_back_time() {
		return come_back_time;
	}
	public void setCome_back_time(String come_back_time) {
		this.come_back_time = come_back_time;
	}
	public String getCome_back_flights() {
		return come_back_flights;
	}
	public void setCome_back_flights(String come_back_flights) {
		this.come_back_flights = come_back_flights;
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
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getParking_id() {
		return parking_id;
	}
	public void setParking_id(String parking_id) {
		this.parking_id = parking_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getConfirm_info_datetime() {
		return confirm_info_datetime;
	}
	public void setConfirm_info_datetime(String confirm_info_datetime) {
		this.confirm_info_datetime = confirm_info_datetime;
	}
	public String getUser_edit_datetime() {
		return user_edit_datetime;
	}
	public void setUser_edit_datetime(String user_edit_datetime) {
		this.user_edit_datetime = user_edit_datetime;
	}
	public String getUser_remark() {
		return user_remark;
	}
	public void setUser_remark(String user_remark) {
		this.user_remark = user_remark;
	}
	public String getRefuel_support() {
		return refuel_support;
	}
	public void setRefuel_support(String refuel_support) {
		this.refuel_support = refuel_support;
	}
	public String getCar_wash_support() {
		return car_wash_support;
	}
	public void setCar_wash_support(String car_wash_support) {
		this.car_wash_support = car_wash_support;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getAdminer_id() {
		return adminer_id;
	}
	public void setAdminer_id(String adminer_id) {
		this.adminer_id = adminer_id;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getIs_confirm() {
		return is_confirm;
	}
	public void setIs_confirm(String is_confirm) {
		this.is_confirm = is_confirm;
	}
	public String getSubmit_order_from() {
		return submit_order_from;
	}
	public void setSubmit_order_from(String submit_order_from) {
		this.submit_order_from = submit_order_from;
	}
	public String getSubmit_order_sponsor_id() {
		return submit_order_sponsor_id;
	}
	public void setSubmit_order_sponsor_id(String submit_order_sponsor_id) {
		this.submit_order_sponsor_id = submit_order_sponsor_id;
	}
	public String getService_station_type() {
		return service_station_type;
	}
	public void setService_station_type(String service_station_type) {
		this.service_station_type = service_station_type;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
	
	public String getConfirm_status() {
		return confirm_status;
	}
	
	public void setConfirm_status(String confirm_status) {
		this.confirm_status = confirm_status;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes all 28 fields as strings in declaration order. A null field is written as null
		// and read back as null.
		dest.writeString(id);
		dest.writeString(departure_time);
		dest.writeString(departure_flights);
		dest.writeString(come_back_time);
		dest.writeString(come_back_flights);
		dest.writeString(created);
		dest.writeString(modified);
		dest.writeString(user_id);
		dest.writeString(parking_id);
		dest.writeString(status);
		dest.writeString(remark);
		dest.writeString(ssid);
		dest.writeString(valid);
		dest.writeString(confirm_info_datetime);
		dest.writeString(user_edit_datetime);
		dest.writeString(user_remark);
		dest.writeString(refuel_support);
		dest.writeString(car_wash_support);
		dest.writeString(order_type);
		dest.writeString(app_id);
		dest.writeString(adminer_id);
		dest.writeString(car_id);
		dest.writeString(is_confirm);
		dest.writeString(submit_order_from);
		dest.writeString(submit_order_sponsor_id);
		dest.writeString(service_station_type);
		// station_name and confirm_status fill the last two slots on both sides. A new field must
		// be added at the matching position in writeToParcel and in the Parcel constructor.
		dest.writeString(station_name);
		dest.writeString(confirm_status);
	}
	
	/**
	 * Lets Android rebuild orders from a Parcel. newArray only allocates, and every slot starts
	 * null.
	 */
	public static final Parcelable.Creator<ModelReservationOrder> CREATOR = new Parcelable.Creator<ModelReservationOrder>() {

		@Override
		public ModelReservationOrder createFromParcel(Parcel source) {
			return new ModelReservationOrder(source);
		}

		@Override
		public ModelReservationOrder[] newArray(int size) {
			return new ModelReservationOrder[size];
		}
	};
	
	/**
	 * Reads the 28 strings in writeToParcel's order. A parcel written with a different field count
	 * misaligns every later read, so confirm_status would take whatever value comes next.
	 */
	public ModelReservationOrder(Parcel source) {
		this.id = source.readString();
		this.departure_time = source.readString();
		this.departure_flights = source.readString();
		this.come_back_time = source.readString();
		this.come_back_flights = source.readString();
		this.created = source.readString();
		this.modified = source.readString();
		this.user_id = source.readString();
		this.parking_id = source.readString();
		this.status = source.readString();
		this.remark = source.readString();
		this.ssid = source.readString();
		this.valid = source.readString();
		this.confirm_info_datetime = source.readString();
		this.user_edit_datetime = source.readString();
		this.user_remark = source.readString();
		this.refuel_support = source.readString();
		this.car_wash_support = source.readString();
		this.order_type = source.readString();
		this.app_id = source.readString();
		this.adminer_id = source.readString();
		this.car_id = source.readString();
		this.is_confirm = source.readString();
		this.submit_order_from = source.readString();
		this.submit_order_sponsor_id = source.readString();
		this.service_station_type = source.readString();
		this.station_name=source.readString();
		this.confirm_status = source.readString();
	}
	
	/**
	 * Gson calls this no-argument constructor when ModelReservationOrderRecord builds orders from
	 * JSON. Fields then hold whatever keys the JSON had, and absent keys stay null.
	 */
	public ModelReservationOrder() {
	}
	
	@Override
	public String toString() {
		// Gson leaves out null fields by default, so an order whose remark was absent prints no
		// remark key.
		return new Gson().toJson(this).toString();
	}
	
	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
}
