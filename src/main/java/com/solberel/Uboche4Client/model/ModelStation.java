/*
 * Holds everything the app shows about one service station, filled either from the server's JSON
 * or from a Parcel so it can be passed between screens. All values stay as texts except
 * boundary_coords, a list of point texts, and nothing here parses prices, times or coordinates.
 * Most fields have an underscore getter, and some also have a camel-case getter that returns the
 * same field. writeToParcel and the Parcel constructor must list the 29 fields in the same order,
 * and toString renders the fields as JSON through Gson.
 */
package com.solberel.Uboche4Client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A service station. center_coords is "longitude,latitude", boundary_coords a list of such points,
 * service_station_type is default, airport or railway_station, reservation "1" when the station
 * takes reservations, and the flags are "1"/"0" texts.
 */
public class ModelStation implements Parcelable {

    String id;
    String name;
    String address;
    String thumb;
    String background_img_url;
    String center_coords;
    /**
     * Never null when built from JSON, since that constructor always creates the list. The Parcel
     * constructor keeps it null or non-null as it was written.
     */
    List<String> boundary_coords;
    String service_radius;
    String service_station_type;
    String reservation;
    String closed;
    String service_is_busy;
    String reservation_time_limit;
    String reminder_notice;
    String worktime_description;
    String service_start_datetime;
    String service_end_datetime;
    String refuel_service;
    String car_wash;
    String discount_info;
    String price_description;
    String hour_price;
    String day_price;
    String distance;
    String service_times;
    String redirect_wxxcx_origin_id;
    String redirect_wxxcx_page_url;
    String redirect_extra_data;
    String appointment_driver_num;

    /**
     * Built from the server's JSON by the older screens; a missing key gives "".
     */
    public ModelStation(JSONObject json) {
        // Each optString falls back to "", so a station built from JSON has no null text field.
        id = json.optString("id");
        name = json.optString("name");
        address = json.optString("address");
        thumb = json.optString("thumb");
        background_img_url = json.optString("background_img_url");
        center_coords = json.optString("center_coords");
        // The list is created before the key is read, so a station without boundary_coords, or
        // with a non-array value there, still gets an empty list rather than null; optJSONArray
        // returns null in both cases.
        boundary_coords = new ArrayList<>();
        JSONArray boundary = json.optJSONArray("boundary_coords");
        if (boundary != null) {
            for (int i = 0; i < boundary.length(); i++) {
                // optString(i) yields the element's text, so a point sent as the string
                // "116.39,39.90" is kept as is. An element that is not a string is turned into its
                // text form instead of being skipped.
                boundary_coords.add(boundary.optString(i));
            }
        }
        // A numeric value such as a radius of 500 comes back as "500", since optString converts
        // non-string values to text.
        service_radius = json.optString("service_radius");
        service_station_type = json.optString("service_station_type");
        reservation = json.optString("reservation");
        closed = json.optString("closed");
        service_is_busy = json.optString("service_is_busy");
        reservation_time_limit = json.optString("reservation_time_limit");
        reminder_notice = json.optString("reminder_notice");
        worktime_description = json.optString("worktime_description");
        service_start_datetime = json.optString("service_start_datetime");
        service_end_datetime = json.optString("service_end_datetime");
        refuel_service = json.optString("refuel_service");
        car_wash = json.optString("car_wash");
        discount_info = json.optString("discount_info");
        price_description = json.optString("price_description");
        hour_price = json.optString("hour_price");
        day_price = json.optString("day_price");
        distance = json.optString("distance");
        service_times = json.optString("service_times");
        redirect_wxxcx_origin_id = json.optString("redirect_wxxcx_origin_id");
        redirect_wxxcx_page_url = json.optString("redirect_wxxcx_page_url");
        redirect_extra_data = json.optString("redirect_extra_data");
        appointment_driver_num = json.optString("appointment_driver_num");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBackground_img_url() {
        return background_img_url;
    }

    public String getCenter_coords() {
        return center_coords;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show in this station
     * and in any Parcel written afterwards.
     */
    public List<String> getBoundary_coords() {
        return boundary_coords;
    }

    public String getService_radius() {
        return service_radius;
    }

    public String getService_station_type() {
        return service_station_type;
    }

    public String getReservation() {
        return reservation;
    }

    public String getClosed() {
        return closed;
    }

    public String getService_is_busy() {
        return service_is_busy;
    }

    public String getReservation_time_limit() {
        return reservation_time_limit;
    }

    public String getReminder_notice() {
        return reminder_notice;
    }

    public String getWorktime_description() {
        return worktime_description;
    }

    public String getService_start_datetime() {
        return service_start_datetime;
    }

    public String getService_end_datetime() {
        return service_end_datetime;
    }

    public String getRefuel_service() {
        return refuel_service;
    }

    public String getCar_wash() {
        return car_wash;
    }

    public String getDiscount_info() {
        return discount_info;
    }

    public String getPrice_description() {
        return price_description;
    }

    public String getHour_price() {
        return hour_price;
    }

    public String getDay_price() {
        return day_price;
    }

    public String getDistance() {
        return distance;
    }

    public String getService_times() {
        return service_times;
    }

    public String getRedirect_wxxcx_origin_id() {
        return redirect_wxxcx_origin_id;
    }

    public String getRedirect_wxxcx_page_url() {
        return redirect_wxxcx_page_url;
    }

    public String getRedirect_extra_data() {
        return redirect_extra_data;
    }

    /**
     * From here the camel-case getters are second names: each returns the same field as an
     * underscore getter above. For example, getStationId and getId both return id, and
     * getStationType returns service_station_type.
     */
    public String getStationId() {
        return id;
    }

    public String getCenterCoords() {
        return center_coords;
    }

    /**
     * getAppointmentDriverNum is the only getter for appointment_driver_num. distance and the
     * flags reservation, closed and service_is_busy are read only through their underscore
     * getters.
     */
    public String getAppointmentDriverNum() {
        return appointment_driver_num;
    }

    public String getServiceStartTime() {
        return service_start_datetime;
    }

    public String getServiceEndTime() {
        return service_end_datetime;
    }

    public String getWorktimeDescription() {
        return worktime_description;
    }

    public String getRefuelService() {
        return refuel_service;
    }

    public String getCarWash() {
        return car_wash;
    }

    public String getStationType() {
        return service_station_type;
    }

    public String getHourPrice() {
        return hour_price;
    }

    public String getDayPrice() {
        return day_price;
    }

    public String getDiscountInfo() {
        return discount_info;
    }

    public String getPricedescription() {
        return price_description;
    }

    public String getReservationTimelimit() {
        return reservation_time_limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Values go out in declaration order, with the boundary list seventh among 29 entries. The
        // Parcel constructor reads by position, so any added or moved field must change both
        // methods in step.
        out.writeString(id);
        out.writeString(name);
        out.writeString(address);
        out.writeString(thumb);
        out.writeString(background_img_url);
        out.writeString(center_coords);
        // writeStringList stores the list's size and then each string, so the reader needs no
        // separate count.
        out.writeStringList(boundary_coords);
        out.writeString(service_radius);
        out.writeString(service_station_type);
        out.writeString(reservation);
        out.writeString(closed);
        out.writeString(service_is_busy);
        out.writeString(reservation_time_limit);
        out.writeString(reminder_notice);
        out.writeString(worktime_description);
        out.writeString(service_start_datetime);
        out.writeString(service_end_datetime);
        out.writeString(refuel_service);
        out.writeString(car_wash);
        out.writeString(discount_info);
        out.writeString(price_description);
        out.writeString(hour_price);
        out.writeString(day_price);
        out.writeString(distance);
        out.writeString(service_times);
        out.writeString(redirect_wxxcx_origin_id);
        out.writeString(redirect_wxxcx_page_url);
        out.writeString(redirect_extra_data);
        out.writeString(appointment_driver_num);
    }

    public static final Parcelable.Creator<ModelStation> CREATOR = new Creator<ModelStation>() {

        @Override
        public ModelStation createFromParcel(Parcel source) {
            return new ModelStation(source);
        }

        @Override
        public ModelStation[] newArray(int size) {
            return new ModelStation[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ModelStation(Parcel in) {
        // A skipped or extra read shifts every later value by one position; service_radius would
        // then get the service_station_type text.
        id = in.readString();
        name = in.readString();
        address = in.readString();
        thumb = in.readString();
        background_img_url = in.readString();
        center_coords = in.readString();
        // createStringArrayList reads back the size and strings that writeStringList stored,
        // giving a new ArrayList, or null when a null list was written.
        boundary_coords = in.createStringArrayList();
        service_radius = in.readString();
        service_station_type = in.readString();
        reservation = in.readString();
        closed = in.readString();
        service_is_busy = in.readString();
        reservation_time_limit = in.readString();
        reminder_notice = in.readString();
        worktime_description = in.readString();
        service_start_datetime = in.readString();
        service_end_datetime = in.readString();
        refuel_service = in.readString();
        car_wash = in.readString();
        discount_info = in.readString();
        price_description = in.readString();
        hour_price = in.readString();
        day_price = in.readString();
        distance = in.readString();
        service_times = in.readString();
        redirect_wxxcx_origin_id = in.readString();
        redirect_wxxcx_page_url = in.readString();
        redirect_extra_data = in.readString();
        appointment_driver_num = in.readString();
    }

    /**
     * Creates a new Gson on each call and serialises every field, including the boundary list as a
     * JSON array.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this).toString();
    }

}
