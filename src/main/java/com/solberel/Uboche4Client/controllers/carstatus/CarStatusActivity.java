/*
 * Shows the user's current parking task as a list of status stages, opening a different screen for
 * each stage when tapped, with an option to cancel the task. Each resume or pull-to-refresh first
 * fetches the user's task list. The list callback picks the task to show in getParkingData, and
 * refreshData then fetches that task's status history. The history callback fills the list and
 * decides whether the cancel button is shown. These callbacks share mTaskList, mParkingTask,
 * isLastParkingStatus and mDataList, so each step relies on the one before it having set them.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.network.CancelParkingNetworkTask;
import com.solberel.Uboche4Client.network.GetParkingCarListNetworkTask;
import com.solberel.Uboche4Client.network.GetParkingStatusDetailNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.views.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStatusActivity extends BaseActivity implements View.OnClickListener, GetParkingStatusDetailNetworkTask.OnGetParkingStatusDetailNetworkTaskListner, GetParkingCarListNetworkTask.OnGetParkingCarListNetworkTaskListner, CancelParkingNetworkTask.OnCancelParkingNetworkTaskListner {
	TextView mCancelButton;
	ListView mListView;
	RefreshableView mRefreshableView;
	TextView mTitleActivityTextView;
	/**
	 * The filtered status entries on screen, replaced along with the adapter data so a tapped row
	 * position indexes the right entry.
	 */
	ArrayList<JSONObject> mDataList = new ArrayList<JSONObject>();
	ArrayList<ModelParkingTask> mTaskList = new ArrayList<ModelParkingTask>();
	CarStatusListAdapter mAdapter;
	ModelParkingTask mParkingTask;
	/**
	 * True when mParkingTask was rebuilt from the stored last parking id because no active task
	 * remained; false when it came from the server list.
	 */
	boolean isLastParkingStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_status);
		setupViews();

	}

	void setupViews() {
		mRefreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// the layout is shared with the current status screen: its list gives way to this one
		mRefreshableView.setVisibility(View.VISIBLE);
		findViewById(R.id.car_status_listview).setVisibility(View.GONE);
		// Pull-to-refresh passes true, so no loading dialog is shown on top of the pull gesture.
		mRefreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshHasParkingCarStatus(true);

					}
				});

			}
		}, 0);
		mCancelButton = (TextView) findViewById(R.id.cancel);
		mCancelButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list);
		mAdapter = new CarStatusListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					JSONObject joData = mDataList.get(position);
					ModelDriver driver = new ModelDriver(joData.getJSONObject("ext_data").getJSONObject("driver"));
					int status = Integer.parseInt(joData.getString("status"));
					// The last entry is taken as the task's latest stage; a tapped row whose
					// status equals it is treated as the current stage.
					JSONObject joLast = mDataList.get(mDataList.size() - 1);
					int lastStatus = Integer.parseInt(joLast.getString("status"));
					Intent intent;
					switch (status) {
					case 500:
						intent = new Intent(CarStatusActivity.this, DriverInfoActivity.class);
						intent.putExtra("driverInfo", driver);
						startActivity(intent);
						break;
					case 300:// 已派司机
					case 600:
					case 700:
						// Only the current stage of a task that is still active opens the live map
						// screen. Older rows, and rows of a remembered task that left the active
						// list, open the plain driver info screen.
						if (status == lastStatus &&! isLastParkingStatus) {// 特殊处理当前订单

							intent = new Intent(CarStatusActivity.this, CarStatusDriverArrivedActivity.class);
							intent.putExtra("status", status);
							intent.putExtra("park", mParkingTask);
							intent.putExtra("driverInfo", driver);
							startActivity(intent);
						} else {
							intent = new Intent(CarStatusActivity.this, DriverInfoActivity.class);
							intent.putExtra("driverInfo", driver);
							startActivity(intent);

						}

						break;
					case 400:// 已泊车
						intent = new Intent(CarStatusActivity.this, CarStatusParkedActivity.class);
						ArrayList<String> list = new ArrayList<String>();
						// Copies each string of parking_info.imgs so the parked screen gets them
						// as a string list extra.
						JSONArray jsonArray = joData.getJSONObject("ext_data").getJSONObject("parking_info").getJSONArray("imgs");
						for (int i = 0; i < jsonArray.length(); i++) {
							list.add(jsonArray.getString(i));
						}
						intent.putStringArrayListExtra("data", list);
						startActivity(intent);
						break;
					default:
						break;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * False only from onResume, where a loading dialog is shown; one of the later callbacks hides
	 * it.
	 */
	void refreshHasParkingCarStatus(boolean isRefreshed) {
		if (!isRefreshed) {
			UIUtils.showLoading(this, "");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		GetParkingCarListNetworkTask task = new GetParkingCarListNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);

	}

	/**
	 * Needs mParkingTask to be set; getParkingData assigns it just before calling this.
	 */
	void refreshData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", VpSingleton.getInstance(this).getUserid());
		params.put("parking_id", mParkingTask.getTaskId());
		GetParkingStatusDetailNetworkTask task = new GetParkingStatusDetailNetworkTask(this);
		task.setTaskListner(this);
		task.setParams(params);
		task.execute(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a stage reached while a child screen was open
		// shows up here.
		refreshHasParkingCarStatus(false);

	}

	@Override
	public void onPreExecuteGetParkingStatusDetail() {

	}

	@Override
	public void onPostExecuteGetParkingStatusDetail(ArrayList<JSONObject> arrayList) {
		UIUtils.hideLoading();
		// A null history is treated like a null task list: the user must log in again.
		if(arrayList==null){
			relogin();
			return;
		}
		ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();
		try {
			boolean hidecancelButton = false;
			for (int i = 0; i < arrayList.size(); i++) {
				JSONObject joData = arrayList.get(i);
				int status = Integer.parseInt(joData.getString("status"));
				// Only these stages become rows. Status 900 is not shown, but it still hides the
				// cancel button below.
				if (status == 300 || status == 400 || status == 600 || status == 700 || status == 800) {
					dataList.add(joData);
				}
				if(status == 400){
					hidecancelButton  = true;
				} else if(status == 900){
					hidecancelButton = true;
					// Recording 800 or 900 on mParkingTask lets the map screen, which receives
					// this object, hide its lost-card button.
					mParkingTask.setStatus("900");
				} else if (status == 800){
					mParkingTask.setStatus("800");
				}
			}
			if(hidecancelButton){
				mCancelButton.setVisibility(View.GONE);
			} else {
				mCancelButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// On a JSON error the rows built so far are still shown, and the cancel button keeps
			// its previous visibility.
			e.printStackTrace();
		}

		mDataList = dataList;
		mAdapter.setData(dataList);
		mAdapter.notifyDataSetChanged();
		// Called whether or not a pull gesture started this load, to close any refresh header
		// still open.
		mRefreshableView.finishRefreshing();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("确认取消泊车？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("user_id", VpSingleton.getInstance().getUserid());
					params.put("parking_id", mParkingTask.getTaskId());
					// The task gets the application context while its listener is still this
					// activity.
					CancelParkingNetworkTask task = new CancelParkingNetworkTask(getApplicationContext());
					task.setTaskListner(CarStatusActivity.this);
					task.setParams(params);
					task.execute(params);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecuteCancelParking() {
		UIUtils.showLoading(this, "");
	}

	@Override
	public void onPostExecuteCancelParking(String reCode) {
		UIUtils.hideLoading();
		// After a cancel, the stored id is cleared so getParkingData will not fall back to the
		// cancelled task. A code other than OK or TOKEN_ERROR only hides the dialog.
		if (ResponseCodeMapper.OK.equalsIgnoreCase(reCode)) {
			Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
			VpSingleton.getInstance().saveKeyValue("USER_DEFAULT_LAST_PARKING_ID", "");
			onBackPressed();
		} else if(ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(reCode)){
			relogin();
		}
	}

	@Override
	public void onPreExecuteGetParkingCarList() {

	}

	@Override
	public void onPostExecuteGetParkingCarList(ArrayList<ModelParkingTask> arrayList, String msgCode) {
		// A non-null list continues the chain: getParkingData picks a task, then refreshData loads
		// its history.
		if (arrayList != null) {
			mTaskList = arrayList;
			getParkingData();
		} else {
			// A null list means the session has expired.
			UIUtils.hideLoading();
			mRefreshableView.finishRefreshing();
			relogin();
		}

	}

	/**
	 * Keeps the tasks whose status is not 100, 800 or 80. For example, statuses [100, 300, 800]
	 * leave only the 300 task, which then becomes mParkingTask.
	 */
	void getParkingData() {
		ArrayList<ModelParkingTask> list = new ArrayList<ModelParkingTask>();
		if (mTaskList != null) {
			for (int i = 0; i < mTaskList.size(); i++) {
				ModelParkingTask task = mTaskList.get(i);
				if (!task.getStatus().equalsIgnoreCase("100") && !task.getStatus().equalsIgnoreCase("800") && !task.getStatus().equalsIgnoreCase("80")) {
					list.add(task);
				}
			}
			// With no active task, the stored last parking id is reopened so its final stages can
			// still be viewed. A task holding only that id is enough, because refreshData sends
			// only the id.
			if (list.size() == 0) {
				String lastParkingId = VpSingleton.getInstance().getValueForKey("USER_DEFAULT_LAST_PARKING_ID");
				if (!Utils.isNullString(lastParkingId)) {
					ModelParkingTask task = new ModelParkingTask("");
					task.setTaskId(lastParkingId);
					mParkingTask = task;
					isLastParkingStatus = true;
					mListView.setBackgroundColor(Color.WHITE);
					refreshData();
				} else {
					// No request follows on this branch, so the loading dialog and refresh header
					// are closed here.
					UIUtils.hideLoading();
					Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.car_status_blank_bg);
					int w = bm.getWidth();
					float h = bm.getHeight();
					// Scales the blank background to the screen width and keeps its aspect ratio.
					// For example, a 720×400 image on a 1080-wide screen gives h = 1080 / 720 ×
					// 400 = 600.
					h = (float) UIUtils.getScreenWidth(this) / w * h;
					Bitmap b = Utils.zoomImg(bm, UIUtils.getScreenWidth(this), (int) h);
					BitmapDrawable bd = new BitmapDrawable(b);
					bd.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
					bd.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
					mListView.setBackground(bd);
					mRefreshableView.finishRefreshing();
				}
			} else {
				// With several active tasks the first one is shown.
				mParkingTask = list.get(0);
				isLastParkingStatus = false;
				// The id is stored so the task can still be reopened after it leaves the active
				// statuses.
				VpSingleton.getInstance().saveKeyValue("USER_DEFAULT_LAST_PARKING_ID", mParkingTask.getTaskId());
				mListView.setBackgroundColor(Color.WHITE);
				refreshData();
			}

		}
	}

}
