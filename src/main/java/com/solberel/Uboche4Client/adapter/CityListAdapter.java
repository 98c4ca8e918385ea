package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater = null;
    private List<ModelCity> mItems = new ArrayList<ModelCity>();

    static class ViewHodler {
        TextView description;
        TextView name;
    }

    public CityListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_city, null);
            hodler = new ViewHodler();
            hodler.name = (TextView) convertView
                    .findViewById(R.id.city_name);
            hodler.description = (TextView) convertView
                    .findViewById(R.id.city_description);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelCity modelCity = mItems.get(position);
        hodler.name.setText(modelCity.getName());
        hodler.description.setText(modelCity.getDescription());
        return convertView;
    }

    public void setData(List<ModelCity> items) {
        this.mItems = items;
        // Only setData notifies here, so after addData the caller must call notifyDataSetChanged
        // for the new rows to appear.
        this.notifyDataSetChanged();
    }

    /**
     * Takes an ArrayList rather than a List and appends to the list object last given to setData.
     */
    public void addData(ArrayList<ModelCity> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    public List<ModelCity> getData() {
        return mItems;
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }
}
