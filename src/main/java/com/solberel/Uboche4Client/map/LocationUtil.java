/*
 * Static helpers that move map coordinates between systems: a closed-form conversion from AMap
 * coordinates to Baidu ones, an SDK-based conversion into the map SDK's coordinates, and a plain
 * copy from the search library's point type.
 */
package com.solberel.Uboche4Client.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.CoordinateConverter.CoordType;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图位置工具类
 */
public class LocationUtil {
    /**
     * 高德坐标转为百度坐标
     */
    public static LatLng converterCoordinateToBaudu(LatLng amapLatLng) {
        // Works in polar form: radius z and angle theta come from (lon, lat), each nudged by a
        // small sine or cosine term, and the result is shifted by fixed offsets. Trace for (0, 0):
        // z = 0 and theta = 0.000003, so the result is longitude 0.0065, latitude 0.006.
        double x = amapLatLng.longitude;
        double y = amapLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // LatLng takes latitude first, so the order is swapped from the x/y naming above.
        LatLng latLng = new LatLng(bd_lat, bd_lon);
        return latLng;
    }

    public static LatLng converterCoordinateToBaudu(AMapLocation aMapLocation) {
        // Copies the fix's latitude and longitude into a LatLng and reuses the conversion above.
        LatLng source = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        return converterCoordinateToBaudu(source);
    }


    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    /**
     * 坐标转换
     */
    public static LatLng converterCoordinate(Context context, LatLng latlng, CoordType coordType) {
        // The converter maps from the given source system, such as BAIDU, into the map SDK's own
        // coordinates; each call builds a new converter.
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.AMAP-高德 CoordType.BAIDU-百度
        converter.from(coordType);
        converter.coord(latlng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
}
