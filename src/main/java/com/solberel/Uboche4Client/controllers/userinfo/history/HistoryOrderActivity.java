/*
 * Lists the signed-in user's past orders, fetched from the server through
 * GetHistoryOrderListNetworkTask. On every resume the list is cleared, the ListView and its
 * adapter are rebuilt, and a request is sent. The task's callbacks show or hide a loading
 * indicator and hand the results to the adapter. Tapping a row opens OrderDedetailActivity with
 * that order attached.
 */
package com.solberel.Uboche4Client.controllers.userinfo.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.network.GetHistoryOrderListNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史代驾
 */
public class HistoryOrderActivity extends BaseActivity implements GetHistoryOrderListNetworkTask.OnGetHistoryOrderListNetworkTaskListner {
	
	/**
	 * This holds the same list object the adapter draws from, so click positions index the rows
	 * that are shown.
	 */
	ArrayList<ModelOrder> mDataList=new ArrayList<ModelOrder>();
	ListView mListView;
	HistoryOrderListAdapter mListAdapter;
	
	void loadMore() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_order);
		
	}
	@Override
	public void onPostExecuteGetHistoryOrderList(String error_msg, ArrayList<ModelOrder> orderList) {
		UIUtils.hideLoading();
		if (null!=orderList&&0<orderList.size()) {
			mDataList=orderList;
			mListAdapter.setData(mDataList);
			mListAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onPreExecuteGetHistoryOrderList() {
		UIUtils.showLoading(this,"");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing here makes the request below start at offset 0, so each visit reloads the list
		// from the beginning.
		mDataList.clear();
		// The adapter is recreated on every resume, so it starts empty until the request returns.
		setupViews();
		updateData();
	}
	
	void setupViews() {
		mListView= (ListView) findViewById(R.id.list);
		mListAdapter=new HistoryOrderListAdapter(this);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ModelOrder item= mDataList.get(position);
				Intent intent=new Intent(HistoryOrderActivity.this, OrderDedetailActivity.class);
				intent.putExtra("data", item);
				startActivity(intent);
			}
		});
	}
	 /*订单列表网络请求*/
    void updateData() {
    	HashMap<String, String> params=new HashMap<String, String>();
    	params.put("user_id", VpSingleton.getInstance(this).getUserid());
    	// The offset is the number of orders already held, which is always 0 here because onResume
    	// clears the list first.
    	params.put("start", ""+mDataList.size());
    	GetHistoryOrderListNetworkTask task=new GetHistoryOrderListNetworkTask(this);
    	task.setTaskListner(this);
    	task.setParams(params);
    	task.execute(params);
    }
}
