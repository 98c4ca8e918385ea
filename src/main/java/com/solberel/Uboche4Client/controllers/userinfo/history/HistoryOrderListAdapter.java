/*
 * Binds a list of ModelOrder objects to rows showing station name, total price, creation time and
 * a comment button. Each row's button tag records whether the order has been rated. The click
 * listener reads that tag, so only unrated orders open CommentOrderActivity. setData stores the
 * caller's list itself, so the activity and the adapter share one list.
 */
package com.solberel.Uboche4Client.controllers.userinfo.history;

import com.solberel.Uboche4Client.activity.usercenter.CommentOrderActivity;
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
import com.solberel.Uboche4Client.model.ModelOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 历史代驾适配器
 */
public class HistoryOrderListAdapter extends BaseAdapter {
	
	static class ViewHodler {
		TextView	titleTextView;
		TextView	priceTextView;
		TextView	timeTextView;
		TextView	btnComment;
	}

	private LayoutInflater	mInflater	= null;
	Context mContext;
	/**
	 * This starts as an empty list so getCount works before any data arrives. setData replaces it
	 * with the caller's list, and destory sets it to null.
	 */
	private ArrayList<ModelOrder> mItems = new ArrayList<ModelOrder>();
	
	public HistoryOrderListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext=context;
	}
	
    /**
     * After destory has nulled the list, incoming data is ignored.
     */
    public void addData(ArrayList<ModelOrder> data) {
		if (mItems != null) {
			mItems.addAll(data);
		}
	}
	
	/**
	 * Clearing before nulling also empties a list shared through setData, so the activity's copy
	 * becomes empty as well.
	 */
	public void destory() {
		mItems.clear();// 移除所有元素
		mItems = null;

	}
	
	@Override
	public int getCount() {
		
		return mItems == null ? 0 : mItems.size();
	}
	
    public ArrayList<ModelOrder> getData() {
		return mItems;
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
		ViewHodler hodeler = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.list_item_history_order,null);
			hodeler = new ViewHodler();
			hodeler.titleTextView = (TextView) convertView.findViewById(R.id.title);
			hodeler.priceTextView = (TextView) convertView.findViewById(R.id.price);
			hodeler.timeTextView = (TextView) convertView.findViewById(R.id.time);
			hodeler.btnComment = (TextView) convertView.findViewById(R.id.btn_comment);
			convertView.setTag(hodeler);
		} else {
			hodeler = (ViewHodler) convertView.getTag();
		}
		final ModelOrder order=mItems.get(position);
		// An order counts as unrated when its score is empty or the literal text "null".
		if (TextUtils.isEmpty(order.getScore())||"null".equals(order.getScore())) {
			hodeler.btnComment.setBackgroundResource(R.drawable.botton_solid_blue);
			hodeler.btnComment.setTextColor(Color.parseColor("#2b96dc"));
			hodeler.btnComment.setText("评价");
			// The view tag, not the order, decides what a click does, because the listener tests
			// for "no_done".
			hodeler.btnComment.setTag("no_done");
		}else {
			hodeler.btnComment.setBackground(null);
			hodeler.btnComment.setTextColor(Color.parseColor("#8f8f8f"));
			hodeler.btnComment.setText("已评价");
			hodeler.btnComment.setTag("done");
		}
		hodeler.titleTextView.setText(order.getServiceStationName());
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Created is a count of seconds since the epoch, so it is multiplied by 1000 for Date. For
		// example, "1500" becomes 1500000 ms.
		hodeler.timeTextView.setText(format.format(new Date(Long.parseLong(order.getCreated())*1000)));
		hodeler.priceTextView.setText("￥"+order.getTotal());
		// A new listener is set on every bind, so a recycled row captures the order now shown
		// rather than the one it last held.
		hodeler.btnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("no_done".equals(v.getTag())){
					Intent intent=new Intent();
					intent.setClass(mContext, CommentOrderActivity.class);
					intent.putExtra("data", order);
					mContext.startActivity(intent);
				}
				
			}
		});
		return convertView;
		
	}
	
    public void setData(ArrayList<ModelOrder> data) {
		this.mItems = data;
	}
	
}
