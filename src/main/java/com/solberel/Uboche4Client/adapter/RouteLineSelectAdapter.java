/*
 * Shows each planned DrivePath as a grid cell. Its name comes from its position, its time is
 * rounded up to whole minutes and its distance is in kilometres with one decimal. One selected
 * position is kept. setSelectedPositon and setData both redraw, and the cell at that position is
 * tinted blue while the rest use the gray text colour.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.solberel.Uboche4Client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The planned driving routes as grid cells with the route's kind, time and distance; the selected
 * route is highlighted. The kinds follow the order in which StationLocationActivity plans them.
 */
public class RouteLineSelectAdapter extends BaseAdapter {

    /**
     * Indexed by path position 0 to 2; a fourth path or later is named by its 1-based number, so
     * position 3 shows "路线4".
     */
    private static final String[] ROUTE_NAMES = {"距离最短", "不走高速", "躲避拥堵"};

    private final Context mContext;
    private List<DrivePath> mPaths = new ArrayList<DrivePath>();
    /**
     * Starts at 0 and is not reset by setData, so if a new list is shorter than this index, no
     * cell is highlighted.
     */
    private int mSelectedPositon = 0;

    public RouteLineSelectAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DrivePath> paths) {
        mPaths = paths == null ? new ArrayList<DrivePath>() : paths;
        notifyDataSetChanged();
    }

    public int getSelectedPositon() {
        return mSelectedPositon;
    }

    public void setSelectedPositon(int selectedPositon) {
        mSelectedPositon = selectedPositon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public DrivePath getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_route_line, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.route_name);
        TextView timeView = (TextView) convertView.findViewById(R.id.route_time);
        TextView distanceView = (TextView) convertView.findViewById(R.id.route_distance);

        DrivePath path = mPaths.get(position);
        nameView.setText(position < ROUTE_NAMES.length ? ROUTE_NAMES[position] : "路线" + (position + 1));
        timeView.setText(formatDuration(path.getDuration()));
        // The distance is in metres, so 12345 shows "12.3公里".
        distanceView.setText(String.format("%.1f公里", path.getDistance() / 1000f));

        int color = mContext.getResources().getColor(position == mSelectedPositon ? R.color.blue : R.color.general_text_gray);
        nameView.setTextColor(color);
        timeView.setTextColor(color);
        distanceView.setTextColor(color);
        return convertView;
    }

    private static String formatDuration(long seconds) {
        // Seconds are rounded up to whole minutes: 61 s gives 2 minutes, 0 s gives 0, and 3600 s
        // gives 60, which prints as "1小时0分钟".
        long minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
