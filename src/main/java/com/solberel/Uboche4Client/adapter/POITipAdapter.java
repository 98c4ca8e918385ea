/*
 * Shows place-search tips in the system two-line row: the name on top, with district and address
 * joined below.
 */
package com.solberel.Uboche4Client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips of a place search, each row with the tip's name and its district and address.
 */
public class POITipAdapter extends BaseAdapter {

    private List<Tip> mTips = new ArrayList<Tip>();

    /**
     * A null list empties the adapter.
     */
    public void setData(List<Tip> tips) {
        // The list is kept as given, not copied; notifyDataSetChanged redraws the rows at once.
        mTips = tips == null ? new ArrayList<Tip>() : tips;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTips.size();
    }

    @Override
    public Tip getItem(int position) {
        return mTips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Tip tip = mTips.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(tip.getName());
        // A missing district or address becomes empty text, so a tip with only an address shows
        // just that address rather than the text "null".
        String district = tip.getDistrict() == null ? "" : tip.getDistrict();
        String address = tip.getAddress() == null ? "" : tip.getAddress();
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(district + address);
        return convertView;
    }
}
