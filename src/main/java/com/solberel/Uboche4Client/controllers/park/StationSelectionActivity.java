/*
 * Lists service stations near the user's current location and sends a chosen station on to the
 * next screen. onCreate builds the list and starts a station query with the current
 * longitude,latitude. The task callbacks show a loading indicator, then fill the adapter, show a
 * toast when there is no data, or re-login on a token error. A tapped row is remembered in
 * mCurrentModelStation and opened in StationDetails. A user-info lookup uses the account balance
 * to choose between an insufficient-funds screen and the station detail screen, both launched for
 * a result.
 */
package com.solberel.Uboche4Client.controllers.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.GetStationListWithPositionNetworkTask;
import com.solberel.Uboche4Client.network.GetUserInfoNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.activity.NotSufficientFundsActivity;
import com.solberel.Uboche4Client.activity.onekeypark.GeneralStationDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一键停车--站点选择页面
 */
public class StationSelectionActivity extends BaseActivity implements GetStationListWithPositionNetworkTask.OnGetStationListWithPositionNetworkTaskListner, GetUserInfoNetworkTask.OnGetUserInfoNetworkTaskListner {
    StationSelectionListAdapter mAdapter;
    /**
     * Replaced on a successful load by the same list object given to the adapter, so a clicked
     * position indexes the row that is on screen.
     */
    ArrayList<ModelStation> mDataList = new ArrayList<ModelStation>();
    ListView mListView;
    String mParkingId = "";

    /**
     * Set by the row click and read when the user-info result arrives; it is null until a row has
     * been tapped.
     */
    private ModelStation mCurrentModelStation;

    /**
     * Requests the current user's info; the answer arrives in onPostExecuteGetUserInfo, which
     * decides which screen opens next.
     */
    void doOnItemClick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", VpSingleton.getInstance(this).getUserid());

        GetUserInfoNetworkTask task = new GetUserInfoNetworkTask(this);
        task.setTaskListner(this);
        task.setParams(params);
        task.execute(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Children started with request code 1 return result 1 to end the selection flow; passing
        // the 1 up lets this screen's caller close as well.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_selection);

        mParkingId = getIntent().getStringExtra("data");
        // Clears the stored last parking id each time this screen is created.
        VpSingleton.getInstance().saveKeyValue("USER_DEFAULT_LAST_PARKING_ID", "");

        setupViews();

        refreshData();
    }

    @Override
    public void onPostExecuteGetStationListWithPosition(String result, ArrayList<ModelStation> responseObject) {
        UIUtils.hideLoading();

        // A no-data code leaves the current list and adapter untouched and only shows a toast.
        if (ResponseCodeMapper.HAS_NO_DATA.equals(result)) {
            UIUtils.showToast(this, "暂时还没有站点哦~~");
        } else if (ResponseCodeMapper.TOKEN_ERROR.equals(result)) {
            relogin();
        } else {
            mDataList = responseObject;
            mAdapter.setData(responseObject);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostExecuteGetUserInfo(String result, ModelUserInfo responseObject) {
        UIUtils.hideLoading();

        if (null != responseObject) {
            Intent intent = new Intent();

            // The balance arrives as text: "-0.5" leads to the insufficient-funds screen, while
            // "0" counts as normal use. A non-numeric string throws NumberFormatException here.
            if (Float.parseFloat(responseObject.getAccountBalance()) < 0) {
                intent.setClass(StationSelectionActivity.this, NotSufficientFundsActivity.class);
                intent.putExtra("data", responseObject);
            } else { // 正常使用
                intent.setClass(StationSelectionActivity.this, GeneralStationDetailActivity.class);
                intent.putExtra("data", mCurrentModelStation);
            }

            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onPreExecuteGetStationListWithPosition() {
        UIUtils.showLoading(this, "");

    }

    @Override
    public void onPreExecuteGetUserInfo() {
        UIUtils.showLoading(this, "");
    }

    void refreshData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates are sent longitude first, then latitude, the same order the adapter uses
        // when it splits station centre coordinates.
        params.put("coordinate", VpSingleton.getInstance().getCurrentLocation().getLongitude() + "," + VpSingleton.getInstance().getCurrentLocation().getLatitude());
        params.put("service_station_type", "default|airport|railway_station");
        params.put("reservation", "0");

        GetStationListWithPositionNetworkTask task = new GetStationListWithPositionNetworkTask(this);
        task.setTaskListner(this);
        task.setParams(params);
        task.execute(params);
    }

    /**
     * ui控件初始化
     */
    void setupViews() {
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new StationSelectionListAdapter(StationSelectionActivity.this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelStation station = mDataList.get(position);
                // 记录当前所选station
                mCurrentModelStation = station;

                Intent intent = new Intent();
                // Started without requesting a result, so this path never reaches
                // onActivityResult.
                intent.setClass(StationSelectionActivity.this, StationDetails.class);
                intent.putExtra("data", mCurrentModelStation);
                intent.putExtra("stationtype", "onekeypark");
                startActivity(intent);
            }
        });
    }
}
