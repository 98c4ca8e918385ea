/*
 * Builds map overlay options from a station record or from the user's location fix. Station
 * coordinates arrive as "longitude,latitude" strings in Baidu coordinates, and each one is split,
 * reordered into a LatLng and converted with the SDK before use. The builders return null when the
 * data they need is absent, so callers must check before adding the result to a map.
 */
package com.solberel.Uboche4Client.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具
 */
public class MapUtil {
    /**
     * 根据定位信息创建我的位置marker options
     */
    public static MarkerOptions createMyLocationMarker(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return null;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                .icon(bitmapDescriptor)
                .zIndex(0f);
        return markerOptions;
    }

    /**
     * 根据基站信息创建基站marker options
     */
    public static MarkerOptions createMarkerOptionsByStationInfo(ModelStation station, Context context) {
        // center_coords: "经度,纬度"
        if (station.getCenter_coords() == null || TextUtils.isEmpty(station.getCenter_coords())) {
            return null;
        }
        // Index 1 is the latitude and index 0 the longitude because the string puts longitude
        // first; "116.40,39.90" becomes LatLng(39.90, 116.40). A value with no comma throws on
        // coordsArray[1], and non-numbers throw NumberFormatException.
        String[] coordsArray = station.getCenter_coords().split(",");
        // 坐标转换
        LatLng latLng = converterCoordinate(context, new LatLng(Double.parseDouble(coordsArray[1]), Double.parseDouble(coordsArray[0])), CoordType.BAIDU);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.service_station_annotation2);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .title(station.getName())
                .anchor(0.5f, 0.8f)
                .snippet(station.getAddress());
        return markerOptions;
    }

    /**
     * 根据基站信息创建Circle Options
     */
    public static CircleOptions createCircleOptionsByStationInfo(ModelStation station, Context context) {
        // The radius must be positive; it is in metres and may have decimals, like "12.5".
        if (station.getService_radius() == null || !(Double.parseDouble(station.getService_radius()) > 0)) {
            return null;
        }
        double radius = Double.parseDouble(station.getService_radius());
        // center_coords: "经度,纬度"
        if (station.getCenter_coords() == null || TextUtils.isEmpty(station.getCenter_coords())) {
            return null;
        }
        String[] coordsArray = station.getCenter_coords().split(",");
        // 坐标转换
        LatLng latLng = converterCoordinate(context, new LatLng(Double.parseDouble(coordsArray[1]), Double.parseDouble(coordsArray[0])), CoordType.BAIDU);
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(radius)
                .strokeColor(0x3300FFFF)
                .fillColor(0x3300FFFF)
                .strokeWidth(5);
        return circleOptions;
    }

    /**
     * 根据基站信息创建Polygon Options
     */
    public static PolygonOptions createPolygonOptionsByStationInfo(ModelStation station, Context context) {
        // boundary_coords: ["经度,纬度", ...]
        if (station.getBoundary_coords() == null) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        // Each boundary point is converted in order; one malformed entry throws, and then no
        // polygon is built.
        for (int i = 0; i < station.getBoundary_coords().size(); i++) {
            String[] coordsArray = station.getBoundary_coords().get(i).split(",");
            LatLng tempLatLng = converterCoordinate(context, new LatLng(Double.parseDouble(coordsArray[1]), Double.parseDouble(coordsArray[0])), CoordType.BAIDU);
            list.add(tempLatLng);
        }
        // A polygon needs at least three corners, so an empty list or one with one or two points
        // gives null.
        if (list.size() >= 3) {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(list).fillColor(0x26009FE8).strokeColor(0x26009FE8).strokeWidth(1);
            return polygonOptions;
        }
        return null;
    }

    /**
     * 坐标转换
     */
    public static LatLng converterCoordinate(Context context, LatLng latlng, CoordType coordType) {
        // Converts from the given source system into the map SDK's coordinates, the same way as
        // LocationUtil, with a new converter on each call.
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.AMAP-高德 CoordType.BAIDU-百度
        converter.from(coordType);
        converter.coord(latlng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
}
