package com.solberel.Uboche4Client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;

/**
 * Comment tags for a grid, entries written "key:text"; each cell shows the text in the TextView
 * R.id.sign, unselected (grey). The screen toggles the selection through the view's tag.
 */
public class CommentSignAdapter extends BaseAdapter {

    private final String[] mSigns;

    public CommentSignAdapter(String[] signs) {
        // A null array gives an empty grid instead of a crash in getCount.
        mSigns = signs == null ? new String[0] : signs;
    }

    @Override
    public int getCount() {
        return mSigns.length;
    }

    @Override
    public String getItem(int position) {
        // This returns the whole "key:text" entry, so the caller keeps the key.
        return mSigns[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment_sign, parent, false);
        }
        TextView signView = (TextView) convertView.findViewById(R.id.sign);
        String sign = mSigns[position];
        // Only the text after the first colon is shown. For example "2:good" shows "good", and an
        // entry with no colon is shown whole.
        int colon = sign.indexOf(':');
        signView.setText(colon >= 0 ? sign.substring(colon + 1) : sign);
        return convertView;
    }
}
