package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds reservations split into a completed list and a not_complete list. Either list may be null.
 */
public class ModelReservationOrderRecord  implements Parcelable {
	List<ModelReservationOrder> completed;
	List<ModelReservationOrder> not_complete;
	
	
	
	/**
	 * Built from the server's JSON by the older screens; a missing list stays null.
	 */
	public ModelReservationOrderRecord(JSONObject json) {
		Type type = new TypeToken<List<ModelReservationOrder>>() {
		}.getType();
		completed = new Gson().fromJson(json.optString("completed"), type);
		not_complete = new Gson().fromJson(json.optString("not_complete"), type);
	}
	
	/**
	 * The older screens read the orders as ModelAirPortOrder, which holds the same keys. A new list
	 * is made on every call; it is empty when there is no list.
	 */
	public List<ModelAirPortOrder> getCompletedList() {
		return toAirPortOrders(completed);
	}
	
	public List<ModelAirPortOrder> getNotcompletList() {
		return toAirPortOrders(not_complete);
	}
	
	static List<ModelAirPortOrder> toAirPortOrders(List<ModelReservationOrder> orders) {
		if (orders == null) {
			return new ArrayList<ModelAirPortOrder>();
		}
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(orders), new TypeToken<List<ModelAirPortOrder>>() {
		}.getType());
	}
	
	public List<ModelReservationOrder> getCompleted() {
		return completed;
	}



	public void setCompleted(List<ModelReservationOrder> completed) {
		this.completed = completed;
	}



	public List<ModelReservationOrder> getNot_complete() {
		return not_complete;
	}



	public void setNot_complete(List<ModelReservationOrder> not_complete) {
		this.not_complete = not_complete;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// written without a type tag so readArrayList can read them back
		dest.writeList(completed);
		// A null list is written as a length of -1 and read back as null rather than as an empty
		// list, so callers must handle null.
		dest.writeList(not_complete);
		
	}
	
	public static final Parcelable.Creator<ModelReservationOrderRecord> CREATOR = new Parcelable.Creator<ModelReservationOrderRecord>() {

		@Override
		public ModelReservationOrderRecord createFromParcel(Parcel source) {
			return new ModelReservationOrderRecord(source);
		}

		@Override
		public ModelReservationOrderRecord[] newArray(int size) {
			return new ModelReservationOrderRecord[size];
		}
	};
	
	public ModelReservationOrderRecord(Parcel source) {
		// readArrayList uses the class loader to find ModelReservationOrder's CREATOR for each
		// element. The result is an ArrayList holding new element objects, not the original
		// instances.
		completed = source.readArrayList(ModelReservationOrder.class.getClassLoader());
		not_complete = source.readArrayList(ModelReservationOrder.class.getClassLoader());
		
	}
	
	@Override
	public String toString() {
		// Gson walks both lists and serializes each reservation in full.
		return new Gson().toJson(this).toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
