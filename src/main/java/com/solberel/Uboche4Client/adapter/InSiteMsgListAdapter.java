/*
 * Backs a list of site messages: it keeps a list of message models, inflates or reuses one row per
 * position and fills in its date, subject, content preview and unread dot. Callers either append
 * pages with addData or pass a whole list with setData, which keeps that same list object rather
 * than a copy, then call notifyDataSetChanged. After destory the list is empty and null, so
 * getCount reports zero.
 */
package com.solberel.Uboche4Client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InSiteMsgListAdapter extends BaseAdapter
{
    Context mContext;
    // 动态数组
    private List<ModelInsiteMsg> mItems = new ArrayList<ModelInsiteMsg>();
    private LayoutInflater mInflater = null;

    public InSiteMsgListAdapter(Context context)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void addData(List<ModelInsiteMsg> dataList)
    {
        // Once destory has run the list is null, so appended pages are dropped without error.
        if (null != mItems)
        {
            mItems.addAll(dataList);
        }
    }

    public void destory()
    {
        mItems.clear();
        mItems = null;
    }

    @Override
    public int getCount()
    {
        return mItems == null ? 0 : mItems.size();
    }

    public List<ModelInsiteMsg> getData()
    {
        return mItems;
    }

    @Override
    public Object getItem(int position)
    {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHodler hodler;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are cached in a holder stored as the view's tag; recycled rows reuse that
        // holder instead of searching the layout again.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item_in_site_msg, null);
            hodler = new ViewHodler();
            hodler.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            hodler.titleTextView = (TextView) convertView.findViewById(R.id.title);
            hodler.subtitleTextView = (TextView) convertView.findViewById(R.id.subtitle);
            hodler.timeTextView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(hodler);
        }
        else
        {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelInsiteMsg model = mItems.get(position);

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        // sendTime holds seconds as a string, and multiplying by 1000 gives the milliseconds Date
        // expects, e.g. "60" becomes 60000; the pattern keeps only the month and day.
        hodler.timeTextView.setText(sdf.format(new Date(Long.parseLong(model.getSendTime()) * 1000)));
        hodler.titleTextView.setText(model.getSubject());
        hodler.subtitleTextView.setText(model.getContent());

        // Only the exact string "1" counts as read, and any other value, null included, shows the
        // blue unread dot; read rows use INVISIBLE so the row keeps the dot's space.
        boolean isRead = "1".equals(model.getReadMsg()) ? true : false;

        if (isRead)
        {
            hodler.indicator.setVisibility(View.INVISIBLE);
        }
        else
        {
            hodler.indicator.setVisibility(View.VISIBLE);
            hodler.indicator.setImageResource(R.drawable.circle_blue);
        }

        return convertView;
    }

    public void setData(List<ModelInsiteMsg> dataList)
    {
        mItems = dataList;
    }

    static class ViewHodler
    {
        ImageView indicator;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView timeTextView;
    }
}
