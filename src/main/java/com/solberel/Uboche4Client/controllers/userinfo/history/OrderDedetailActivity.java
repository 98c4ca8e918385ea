/*
 * Shows one past order in detail. The ModelOrder passed in the "data" extra supplies the order id
 * and station name. Every resume fetches a ModelOrderDetail by that id through
 * GetHistoryOrderDetailNetworkTask. On success, refreshUI fills in the times, duration, fees and
 * discounts; on failure, a toast appears. setupViews runs in onCreate, so every view field is
 * bound before onResume starts the request that later calls refreshUI.
 */
package com.solberel.Uboche4Client.controllers.userinfo.history;

import com.solberel.Uboche4Client.activity.usercenter.CommentOrderActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelDiscounted;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelOrderDetail;
import com.solberel.Uboche4Client.network.GetHistoryOrderDetailNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 历史代驾详情
 */
public class OrderDedetailActivity extends BaseActivity implements GetHistoryOrderDetailNetworkTask.OnGetHistoryOrderDetailNetworkTaskListner {
	
	TextView mStartTimeTextView;
	TextView mServiceSiteTextView;
	TextView mServiceDateTextView;
	TextView mEndTimeTextView;
	TextView mLengthTextView;
	TextView mMoneyTextView;
	TextView mParkMoneyTextView;
	TextView mServiceMoneyTextView;
	TextView mWaitMoneyTextView;
	TextView mParkFeeTextView;
	TextView mYouhuiTextView;
	TextView mYouhuiDetailsTextView;
	LinearLayout mLinnerlayoutyouhui;
	LinearLayout mLinnerlayoutyouhuidetails;
	LinearLayout mLinnerlayoutButtom;
	Button mBtnComment;
	
	/**
	 * This order comes from the list screen, is used for the request id and station name, and is
	 * passed on to CommentOrderActivity.
	 */
	ModelOrder mData;
	
	/**
	 * This stays null until the first successful response, and refreshUI reads it without a null
	 * check.
	 */
	ModelOrderDetail mOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_dedetail);
		mData= getIntent().getParcelableExtra("data");
		setupViews();
	}
	@Override
	public void onPostExecuteGetHistoryOrderDetail(ModelOrderDetail detail) {
		UIUtils.hideLoading();
		if (null!=detail) {
			mOrderInfo=detail;
			refreshUI();
		}else{
			Toast.makeText(this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPreExecuteGetHistoryOrderDetail() {
		UIUtils.showLoading(this, "");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateData();
	}
	
	void refreshUI() {
		//站点
		mServiceSiteTextView.setText(mData.getServiceStationName());
		//服务日期
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		// Detail timestamps are seconds since the epoch and are formatted in the device's default
		// time zone.
		mServiceDateTextView.setText(format.format(new Date(Long.parseLong(mOrderInfo.getStartTime())*1000)));
		//开始时间
		SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mStartTimeTextView.setText(format1.format(new Date(Long.parseLong(mOrderInfo.getStartTime())*1000)));
		//结束时间
		mEndTimeTextView.setText(format1.format(new Date(Long.parseLong(mOrderInfo.getEndTime())*1000)));
		//时长
		String lengthText=null;
		// The gap is taken from created minus start time, in seconds, then turned into
		// milliseconds. For example, 90000 s is 90,000,000 ms, which is at least a day, and gives
		// 1 day, 1 hour and 0 minutes.
		long length =1000*(Long.parseLong(mOrderInfo.getCreated())-Long.parseLong(mOrderInfo.getStartTime()));
		// The length is a duration, not a date: its days, hours and minutes are counted out of it,
		// so no time zone enters.
		if (length>=1000*60*60*24) {
			lengthText=String.format("%02d天%02d小时%d分钟", length/(1000*60*60*24), length/(1000*60*60)%24, length/(1000*60)%60);
		} else if (length>=1000*60*60){
			// Under a day, hours are not wrapped. For example, 5400 s gives 1 hour and 30 minutes.
			lengthText=String.format("%02d小时%d分钟", length/(1000*60*60), length/(1000*60)%60);
		} else {
			lengthText=String.format("%d分钟", length/(1000*60));
		}
		mLengthTextView.setText(lengthText);
		//总费用
		mParkFeeTextView.setText("停车费：");
		mMoneyTextView.setText(mOrderInfo.getTotal()+"元");
		//------------费用细节--------//
		//停车费
		mParkMoneyTextView.setText(mOrderInfo.getParkingFee()+"元("+lengthText+")");
		//服务费
		mServiceMoneyTextView.setText(mOrderInfo.getServiceFee()+"元");
		//等待费
		mWaitMoneyTextView.setText(mOrderInfo.getWaitingFee()+"元");
		//------优惠
		//----<2015.09.21
		SimpleDateFormat format3=new SimpleDateFormat("yyyy-MM-dd");
		// Orders created before the fixed cutoff date below have their discount block hidden. The
		// cutoff is parsed as midnight in the default time zone.
		long time=0;
		try {
			time = format3.parse("2015-09-21").getTime();
			if (Long.parseLong(mOrderInfo.getCreated())*1000<time) {
				mLinnerlayoutyouhui.setVisibility(View.GONE);
				mLinnerlayoutyouhuidetails.setVisibility(View.GONE);
				mYouhuiDetailsTextView.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//----优惠详情
		ArrayList<ModelDiscounted> details = mOrderInfo.getDiscountedDetails();
		if (details.size()==0) {
			mLinnerlayoutyouhuidetails.setVisibility(View.GONE);
			mYouhuiDetailsTextView.setVisibility(View.GONE);
		}else{
			// Old rows are removed first because refreshUI runs after every resumed request and
			// would otherwise add the rows again.
			mLinnerlayoutyouhuidetails.removeAllViews();
			for (ModelDiscounted item :details) {
				View view= LayoutInflater.from(this).inflate(R.layout.item_youhui_details, null);
				TextView nameTextView=(TextView) view.findViewById(R.id.youhui_name);
				TextView contentTextView=(TextView) view.findViewById(R.id.youhui_content);
				nameTextView.setText(item.getName()+"：");
				contentTextView.setText(item.getContent());
				mLinnerlayoutyouhuidetails.addView(view);
			}
		}
		mYouhuiTextView.setText(mOrderInfo.getDiscounted()+"元");
		// The comment bar appears only when the score is exactly "0". Any other value, including
		// an empty one, hides it.
		if ("0".equals(mOrderInfo.getScore())) {
			mLinnerlayoutButtom.setVisibility(View.VISIBLE);
		}else{
			mLinnerlayoutButtom.setVisibility(View.GONE);
		}
	}

	void setupViews() {
		mServiceSiteTextView=(TextView) findViewById(R.id.service_site);
		mServiceDateTextView=(TextView) findViewById(R.id.date_time);
		mStartTimeTextView=(TextView) findViewById(R.id.start_time);
		mEndTimeTextView=(TextView) findViewById(R.id.end_time);
		mLengthTextView=(TextView) findViewById(R.id.length);
		mMoneyTextView=(TextView) findViewById(R.id.money);
		mParkMoneyTextView=(TextView) findViewById(R.id.parking_money);
		mServiceMoneyTextView=(TextView) findViewById(R.id.service_money);
		mWaitMoneyTextView=(TextView) findViewById(R.id.wait_money);
		mParkFeeTextView=(TextView) findViewById(R.id.parking_remark);
		//---优惠
		mLinnerlayoutyouhui=(LinearLayout) findViewById(R.id.ll_youhui);
		mYouhuiTextView=(TextView) findViewById(R.id.youhui_money);
		mLinnerlayoutyouhuidetails=(LinearLayout) findViewById(R.id.youhui_details);
		mYouhuiDetailsTextView=(TextView) findViewById(R.id.youhui_details_remark);
		mLinnerlayoutButtom=(LinearLayout) findViewById(R.id.ll_buttom);
		mBtnComment=(Button) findViewById(R.id.to_comment);
		mBtnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderDedetailActivity.this,CommentOrderActivity.class);
		    	// The list screen's ModelOrder is sent, not the fetched detail, so
		    	// CommentOrderActivity receives the same object type as from the history list.
		    	intent.putExtra("data", mData);
		    	startActivity(intent);
			}
		});
	}
	
	 /*订单详情网络请求*/
    void updateData() {
    	HashMap<String, String> params=new HashMap<String, String>();
    	params.put("user_id", VpSingleton.getInstance(this).getUserid());
    	// The history id sent to the server is the order id carried over from the list screen.
    	params.put("history_id", mData.getOrderId());
    	GetHistoryOrderDetailNetworkTask task=new GetHistoryOrderDetailNetworkTask(this);
    	task.setTaskListner(this);
    	task.setParams(params);
    	task.execute(params);
    }

}
