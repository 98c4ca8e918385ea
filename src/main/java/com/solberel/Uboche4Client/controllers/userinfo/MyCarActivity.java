/*
 * Lists the user's cars in a swipeable list. Tapping a row opens CarInfoActivity with that car,
 * and the add button opens it empty. Swiping reveals a delete action, and the adapter reports
 * default-car changes. Deleting a car or setting a default sends a request, and a successful reply
 * reloads the whole list from the server. The list is also loaded in every onResume. mCarList
 * holds the last list received, and all row callbacks index into it by position.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import com.solberel.Uboche4Client.adapter.MyCarListAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.network.DeleteCarNetworkTask;
import com.solberel.Uboche4Client.network.GetCarListNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.SetDefaultCarNetworkTask;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCarActivity extends BaseActivity implements
		GetCarListNetworkTask.OnGetCarListNetworkTaskListner,
		SetDefaultCarNetworkTask.OnSetDefaultCarNetworkTaskListner,
		DeleteCarNetworkTask.OnDeleteCarNetworkTaskListner, View.OnClickListener,
		MyCarListAdapter.IOnItemRightClickListener {

	SwipeListView mListView;
	/**
	 * Stays null until the first successful list reply; the adapter is given the same list, so row
	 * positions match its indexes.
	 */
	ArrayList<ModelCar> mCarList = null;
	MyCarListAdapter mAdapter = null;

	private void deleteCar(ModelCar car) {
		// The loading indicator is shown here rather than in the empty onPreExecute callbacks, and
		// each onPostExecute hides it.
		UIUtils.showLoading(this, "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance().getUserid());
		params.put("car_id", car.getId());
		DeleteCarNetworkTask task = new DeleteCarNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);

	}

	private void getMyCarList() {
		UIUtils.showLoading(this, "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance().getUserid());
		GetCarListNetworkTask task = new GetCarListNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);

	}

	private void setDefaultCar(ModelCar car) {
		UIUtils.showLoading(this, "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance().getUserid());
		params.put("car_id", car.getId());
		SetDefaultCarNetworkTask task = new SetDefaultCarNetworkTask(this);
		task.setParams(params);
		task.setTaskListner(this);
		task.execute(params);
	}

	void initView() {
		findViewById(R.id.addcar).setVisibility(View.VISIBLE);
		findViewById(R.id.addcar).setOnClickListener(this);

		mListView = (SwipeListView) findViewById(R.id.car_list);
		// The same width is passed to the adapter below, so the row layout matches the swipe
		// distance.
		mListView.setRightViewWidth(180);

		mAdapter = new MyCarListAdapter(this, mListView.getRightViewWidth(),
				this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i = new Intent();
				i.setClass(MyCarActivity.this, CarInfoActivity.class);
				// The selected car is passed as the "car_info" extra; the add button starts the
				// same screen without it.
				i.putExtra("car_info", mCarList.get(position));
				startActivity(i);
			}
		});
		mAdapter.setDefalutChangedListener(new MyCarListAdapter.OnDefalutChangedListener() {

			@Override
			public void onDefaultChanged(int position) {
				setDefaultCar(mCarList.get(position));
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addcar: {
			Intent i = new Intent();
			i.setClass(MyCarActivity.this, CarInfoActivity.class);
			startActivity(i);
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_mycar);
		initView();

	}
	@Override
	public void onPostExecuteDeleteCar(String status) {
		UIUtils.hideLoading();
		if (ResponseCodeMapper.OK.equals(status)) {
			// A successful delete reloads the list; on failure the list stays as it was, with no
			// message.
			getMyCarList();
		}

	}

	@Override
	public void onPostExecuteGetCarList(String status,
			ArrayList<ModelCar> carList) {
		UIUtils.hideLoading();
		// Any status other than success keeps the previous list on screen.
		if (ResponseCodeMapper.OK.equals(status)) {
			mCarList = carList;
			mAdapter.setData(carList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPostExecuteSetDefaultCar(String status) {
		UIUtils.hideLoading();
		if (ResponseCodeMapper.OK.equals(status)) {
			getMyCarList();
		}

	}

	@Override
	public void onPreExecuteDeleteCar() {

	}

	@Override
	public void onPreExecuteGetCarList() {

	}

	@Override
	public void onPreExecuteSetDefaultCar() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this gives the first load and a refresh
		// after returning from CarInfoActivity.
		getMyCarList();
	}

	@Override
	public void onRightClick(View v, int position) {
		// The car is deleted as soon as its right view is clicked, with no confirmation step.
		deleteCar(mCarList.get(position));
	}

}
