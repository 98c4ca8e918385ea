/*
 * Shows one row per ModelCarBrand in list order; nothing here sorts, so the order is whatever the
 * caller passes. A row shows its catalog header only when it is the first row whose upper-cased
 * sort letter matches its own, as found by getPositionForSection.
 */
package com.solberel.Uboche4Client.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * Car brand list sorted by sort letter; the first brand of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<ModelCarBrand> mList;

    public SortAdapter(Context context, List<ModelCarBrand> list) {
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied; null becomes an empty list.
        mList = list == null ? new ArrayList<ModelCarBrand>() : list;
    }

    public void updateListView(List<ModelCarBrand> list) {
        mList = list == null ? new ArrayList<ModelCarBrand>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ModelCarBrand getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    /**
     * Returns the first position whose sort letter is the given one, or -1 if there is none.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortLetters = mList.get(i).getSortLetters();
            // Only the first char is compared, upper-cased, so the section must be an upper-case
            // letter: 'a' never matches, while 'A' matches brands whose letters begin with 'a' or
            // 'A'.
            if (sortLetters != null && sortLetters.length() > 0
                    && Character.toUpperCase(sortLetters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_brand, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelCarBrand brand = mList.get(position);
        String sortLetters = brand.getSortLetters();
        // Example: sort letters A, A, B put headers on positions 0 and 2. This runs a linear scan
        // for every bound row.
        if (sortLetters != null && sortLetters.length() > 0
                && position == getPositionForSection(Character.toUpperCase(sortLetters.charAt(0)))) {
            holder.catalog.setVisibility(View.VISIBLE);
            // The header shows the whole sort-letter string, not only its first char.
            holder.catalog.setText(sortLetters);
        } else {
            // Hiding is needed because recycled rows may still show a previous header.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(brand.getName());
        return convertView;
    }

    static class ViewHolder {
        TextView catalog;
        TextView title;
    }
}
