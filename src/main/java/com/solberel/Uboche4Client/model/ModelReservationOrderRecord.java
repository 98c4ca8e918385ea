package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Holds reservations split into a completed list and a not_complete list. Either list may be null.
 */
public class ModelReservationOrderRecord  implements Parcelable {
	List<ModelReservationOrder> completed;
	List<ModelReservationOrder> not_complete;
	
	
	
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
