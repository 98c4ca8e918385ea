/*
 * Builds a new info-window view each time the map asks for one, filled from the marker's title and
 * snippet. The address line is hidden when the snippet is null or empty.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.solberel.Uboche4Client.R;

/**
 * Info window of a station marker on the AMap: the station's name (marker title) and address
 * (marker snippet).
 */
public class StationInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context mContext;

    public StationInfoWindowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated without a parent because the map places the returned view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.station_info_window, null);
        ((TextView) view.findViewById(R.id.station_name)).setText(marker.getTitle());
        TextView addressView = (TextView) view.findViewById(R.id.station_address);
        String snippet = marker.getSnippet();
        addressView.setText(snippet);
        addressView.setVisibility(snippet == null || snippet.length() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a view, which the map uses as the whole window, so no
        // separate contents view is given.
        return null;
    }
}
