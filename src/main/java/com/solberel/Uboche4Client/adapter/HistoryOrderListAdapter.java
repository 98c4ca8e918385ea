package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.usercenter.CommentOrderActivity;
import com.solberel.Uboche4Client.model.ModelOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOrderListAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater = null;
    private List<ModelOrder> mItems = new ArrayList<ModelOrder>();

    static class ViewHodler {
        TextView titleTextView;
        TextView priceTextView;
        TextView timeTextView;
        TextView btnComment;
    }

    public HistoryOrderListAdapter(Context context) {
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
            convertView = mInflater.inflate(R.layout.list_item_history_order, null);
            hodler = new ViewHodler();
            hodler.titleTextView = (TextView) convertView
                    .findViewById(R.id.title);
            hodler.priceTextView = (TextView) convertView
                    .findViewById(R.id.price);
            hodler.timeTextView = (TextView) convertView.findViewById(R.id.time);
            hodler.btnComment = (TextView) convertView.findViewById(R.id.btn_comment);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        final ModelOrder order = mItems.get(position);
        // An empty score or the literal text "null" counts as not yet rated. Both branches set
        // background, text colour, text and tag, so a recycled button never keeps the other state.
        if(TextUtils.isEmpty(order.getScore()) || "null".equals(order.getScore())){
            hodler.btnComment.setBackgroundResource(R.drawable.botton_solid_blue);
            hodler.btnComment.setTextColor(mContext.getResources().getColor(R.color.blue));
            hodler.btnComment.setText("评价");
            hodler.btnComment.setTag("no_done");
        }else{
            hodler.btnComment.setBackground(null);
            hodler.btnComment.setTextColor(Color.parseColor("#8f8f8f"));
            hodler.btnComment.setText("已评价");
            hodler.btnComment.setTag("done");
        }

        hodler.titleTextView.setText(order.getService_station_name());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // created holds seconds: it is parsed and multiplied by 1000 before building the Date, so
        // "60" becomes 60000 ms. SimpleDateFormat uses the device's default time zone and locale,
        // and a non-numeric value makes Long.parseLong throw NumberFormatException.
        String time=sdf.format(new Date(Long.parseLong(order.getCreated())*1000));
        hodler.timeTextView.setText(time);
        // The price is the yuan sign joined to getTotal exactly as returned, with no number
        // formatting.
        hodler.priceTextView.setText("￥"+order.getTotal());
        // A new listener is set on every bind, replacing the one from the row's previous use, and
        // it captures this position's final order so a click opens the order now shown.
        hodler.btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // only orders not yet rated open the comment screen
               if("no_done".equals(v.getTag())){
                   Intent commentIntent = new Intent();
                   commentIntent.setClass(mContext,CommentOrderActivity.class);
                   // The order is passed whole under the key "data", so ModelOrder must be
                   // Serializable or Parcelable for this putExtra call to compile.
                   commentIntent.putExtra("data",order);
                   mContext.startActivity(commentIntent);
               }
            }
        });
        return convertView;
    }

    public void setData(List<ModelOrder> items) {
        this.mItems = items;
    }

    public void addData(List<ModelOrder> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    public List<ModelOrder> getData() {
        return mItems;
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }

}
