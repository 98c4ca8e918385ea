/*
 * Lists colour entries in a one-line system row. Each row shows the text after the first colon of
 * its entry. The given array is kept as is.
 */
package com.solberel.Uboche4Client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Car colours from the "car_colors" setting, entries written "id:name"; each row shows the name.
 */
public class CarColorAdapter extends BaseAdapter {

    private final String[] mColors;

    public CarColorAdapter(String[] colors) {
        // Null becomes an empty array, so getCount and getView need no null checks.
        mColors = colors == null ? new String[0] : colors;
    }

    @Override
    public int getCount() {
        return mColors.length;
    }

    @Override
    public String getItem(int position) {
        return mColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String color = mColors[position];
        // Only the first colon splits: "3:dark:blue" shows "dark:blue", and an entry with no colon
        // is shown whole.
        int colon = color.indexOf(':');
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(colon >= 0 ? color.substring(colon + 1) : color);
        return convertView;
    }
}
