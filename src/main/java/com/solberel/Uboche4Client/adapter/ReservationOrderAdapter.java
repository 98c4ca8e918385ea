/*
 * Feeds a ListView with the reservation orders held in one ModelReservationOrderRecord, which
 * setData supplies and destory drops. Rows are laid out as every not-completed order first, then a
 * centered header row, then every completed order. getSplitPosition gives the header's index, and
 * both getView and the activity's click handler use it to turn a row position into an index in one
 * of the two lists. Order rows reuse a view holder kept in the row's tag, and the header is a
 * plain TextView built fresh each time.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;

/**
 * Row types are told apart by view class: order rows are inflated layouts carrying a ViewHodler
 * tag, and the header is a bare TextView with no tag.
 */
public class ReservationOrderAdapter extends BaseAdapter {

	static class ViewHodler {
		TextView stationname;
		TextView status;
		TextView packtime;
	}

	private LayoutInflater mInflater = null;

	Context mContext;

	/**
	 * This is the record's own object, not a copy, so changes made to its lists show up on the
	 * next notifyDataSetChanged.
	 */
	private ModelReservationOrderRecord mData;

	public ReservationOrderAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Once the record is dropped, getCount reports zero rows.
	 */
	public void destory() {
		mData = null;
	}

	@Override
	public int getCount() {
		int totalCount = 0;
		if (null == mData) {
			totalCount = 0;
		} else {
			// One extra row is counted for the header only when completed orders exist. For
			// example, 2 pending and 3 completed orders give 6 rows, with the header at position
			// 2.
			if (mData.getCompletedList().size() > 0) {
				totalCount = mData.getCompletedList().size() + mData.getNotcompletList().size()+1;
			}else{
				// With no completed orders there is no header row. The split position then equals
				// the count, so getView is never asked for it.
				totalCount = mData.getNotcompletList().size();
			}
		}
		return totalCount;
	}

	public ModelReservationOrderRecord getData() {
		return mData;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * With a record present, this returns the size of the not-completed list, which is the
	 * header's row index. MyRevervationActivity reads the same value to map clicks back to orders.
	 */
	public int getSplitPosition() {
		return ( null == mData&&mData.getCompletedList().size() == 0) ? -1 : mData.getNotcompletList().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemview = convertView;
		ModelAirPortOrder dataobject = null;
		ViewHodler hodeler = null;
		int splitPosition = getSplitPosition();
		// The header is rebuilt as a new TextView on every call, so no holder or recycled view is
		// involved.
		if (splitPosition == position) {
			TextView text = new TextView(mContext);
			itemview = text;
			text.setText("历史预约");
			text.setGravity(Gravity.CENTER);
			int height = UIUtils.dip2px(mContext, 35);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			text.setLayoutParams(params);
		} else {
			// A recycled header TextView has no holder in its tag, so it is never reused for an
			// order row and a layout is inflated instead.
			if (itemview == null || itemview instanceof TextView) {
				itemview = mInflater.inflate(
						R.layout.list_item_reservation_order, null);
				hodeler = new ViewHodler();
				hodeler.stationname = (TextView) itemview
						.findViewById(R.id.station_name);
				hodeler.status = (TextView) itemview.findViewById(R.id.status);
				hodeler.packtime = (TextView) itemview
						.findViewById(R.id.park_time);
				itemview.setTag(hodeler);
			} else {
				hodeler = (ViewHodler) itemview.getTag();
			}
			if (null != mData) {
				if (splitPosition == -1) {
					dataobject = mData.getNotcompletList().get(position);
				} else if (position < splitPosition) {
					dataobject = mData.getNotcompletList().get(position);
				} else if (position > splitPosition) {
					// Rows after the header skip the pending rows and the header itself. With 2
					// pending orders, position 4 maps to completed index 4 - 2 - 1 = 1.
					dataobject = mData.getCompletedList().get(
							position - splitPosition - 1);
				}
				hodeler.stationname.setText(dataobject.getStationName());
				String status=dataobject.getStatus();
				// A pending order shows one of two labels, depending on whether its confirm status
				// is "0" or "1".
				if ("pending".equals(status)&&"0".equals(dataobject.getConfirmstatus())) {
					hodeler.status.setText("正在确认");
					hodeler.status.setBackgroundResource(R.drawable.radius_orange_bg);					
				}else if ("pending".equals(status)&&"1".equals(dataobject.getConfirmstatus())) {
					hodeler.status.setText("已确认");
					hodeler.status.setBackgroundResource(R.drawable.radius_qing_bg);	
				}else if ("in_pregress".equals(status)) {
					hodeler.status.setText("正在进行中");
					hodeler.status.setBackgroundResource(R.drawable.radius_qing_bg);	
				}else if ("done".equals(status)) {
					hodeler.status.setText("已完成");
					hodeler.stationname.setTextColor(mContext.getResources().getColor(R.color.general_text_gray));	
					hodeler.status.setBackgroundResource(R.drawable.radius_gary_bg);
					hodeler.packtime.setTextColor(mContext.getResources().getColor(R.color.general_text_gray));	
				}
				hodeler.packtime.setText(Utils.timeFormat(dataobject
						.getDepartureTime()));
			}
		}
		return itemview;
	}

	public void setData(ModelReservationOrderRecord mData) {
		this.mData = mData;
	}
}
