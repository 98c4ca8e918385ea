/*
 * Holds a process-wide static city list and the currently selected city. Looking up the current
 * city by name only works after setCityList has been called.
 */
package com.solberel.Uboche4Client.util;

import com.solberel.Uboche4Client.model.ModelCity;

import java.util.List;

public class StaticUtil {

    public static void setCityList(List<ModelCity> cityList) {
        StaticUtil.mCityList = cityList;
    }

    public static void setCurrentCity(String city_name) {
        if (mCityList != null) {
            // The first city with an equal name wins. If there is no match or no list, the current
            // city stays unchanged, and a null name throws.
            for (ModelCity city : mCityList) {
                if (city_name.equals(city.getName())) {
                    mCurrentCity = city;
                    break;
                }
            }
        }
    }

    public static void setCurrentCity(ModelCity city) {
        mCurrentCity = city;
    }

    public static ModelCity getCurrentCity() {
        return mCurrentCity;
    }

    private static List<ModelCity> mCityList;

    private static ModelCity mCurrentCity;
}
