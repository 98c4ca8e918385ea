/*
 * Turns one DrivePath into overlays on an AMap and keeps a handle to everything it adds. addToMap
 * walks the steps once, building a vertex list and a parallel colour list, then draws one polyline
 * plus the markers. removeFromMap takes away every marker and line recorded so far, and zoomToSpan
 * fits the camera to the points that addToMap saved. The two setters only change what the next
 * addToMap draws, so call them first.
 */
package com.solberel.Uboche4Client.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on an AMap: start and end markers, optional markers for the pass-through
 * points and for each step, and the route line. A colourful line is coloured by the traffic
 * status of each stretch; otherwise it has one colour.
 */
public class DriveRouteColorfulOverLay {

    /**
     * Line width passed to the polyline options.
     */
    private static final float LINE_WIDTH = 18f;
    /**
     * Base colour, used for the two ends, for steps without traffic data, for unknown traffic
     * statuses and for the whole line when it is not colourful.
     */
    private static final int COLOR_ROUTE = Color.parseColor("#537edc");

    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;
    private final List<LatLonPoint> mThroughPoints;
    private boolean mNodeIconVisible = true;
    private boolean mIsColorfulline = true;

    /**
     * Handles kept so that removeFromMap can take the overlays off again. addToMap appends to
     * these lists without clearing them, so two calls leave two sets on the map until removal.
     */
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    /**
     * Points of the last addToMap, read by zoomToSpan; removeFromMap leaves this list as it is.
     */
    private final List<LatLng> mRoutePoints = new ArrayList<LatLng>();

    /**
     * start and end are converted at once, so they must not be null; throughPoints may be null.
     */
    public DriveRouteColorfulOverLay(AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                                     List<LatLonPoint> throughPoints) {
        mAMap = amap;
        mDrivePath = path;
        mStartPoint = toLatLng(start);
        mEndPoint = toLatLng(end);
        mThroughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean isColorfulline) {
        mIsColorfulline = isColorfulline;
    }

    public void addToMap() {
        mRoutePoints.clear();
        mRoutePoints.add(mStartPoint);
        List<LatLng> points = new ArrayList<LatLng>();
        // Holds one colour per vertex in points, and colorValues pairs them by index, so every add
        // to one list needs a matching add to the other.
        List<Integer> colors = new ArrayList<Integer>();
        points.add(mStartPoint);
        colors.add(COLOR_ROUTE);
        for (DriveStep step : mDrivePath.getSteps()) {
            List<TMC> tmcs = step.getTMCs();
            // Traffic colours are used only when the colourful line is on and the step has TMC
            // stretches. Otherwise the step's own polyline is drawn in the base colour.
            if (mIsColorfulline && tmcs != null && !tmcs.isEmpty()) {
                for (TMC tmc : tmcs) {
                    int color = trafficColor(tmc.getStatus());
                    for (LatLonPoint point : tmc.getPolyline()) {
                        points.add(toLatLng(point));
                        colors.add(color);
                    }
                }
            } else {
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(toLatLng(point));
                    colors.add(COLOR_ROUTE);
                }
            }
            // The step marker sits on the first point of the step's polyline and shows its
            // instruction and road. A step with an empty polyline gets no marker.
            if (mNodeIconVisible && step.getPolyline() != null && !step.getPolyline().isEmpty()) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(toLatLng(step.getPolyline().get(0)))
                        .title(step.getInstruction())
                        .snippet(step.getRoad())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
            }
        }
        points.add(mEndPoint);
        colors.add(COLOR_ROUTE);
        mRoutePoints.addAll(points);

        PolylineOptions options = new PolylineOptions().addAll(points).width(LINE_WIDTH);
        if (mIsColorfulline) {
            options.colorValues(colors);
        } else {
            options.color(COLOR_ROUTE);
        }
        mPolylines.add(mAMap.addPolyline(options));

        if (mThroughPoints != null) {
            for (LatLonPoint point : mThroughPoints) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStartPoint).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEndPoint).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * Moves the camera so the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mStartPoint);
        builder.include(mEndPoint);
        for (LatLng point : mRoutePoints) {
            builder.include(point);
        }
        // 100 is the padding around the bounds, in pixels.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Maps the four traffic words (smooth, slow, congested, heavily congested) to green, yellow,
     * red and dark red. Any other value, null included, gets the base colour.
     */
    private static int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#1fbd53");
        } else if ("缓行".equals(status)) {
            return Color.parseColor("#f5c61b");
        } else if ("拥堵".equals(status)) {
            return Color.parseColor("#e8362c");
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#a3141a");
        }
        return COLOR_ROUTE;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
