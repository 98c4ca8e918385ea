/*
 * Lists service stations near the user in the current city. Loading is a chain of steps: onResume
 * or a pull-to-refresh requests the coarse location permission, and permissionSuccess asks for one
 * location fix. onLocationChanged then converts the fix and requests the station list, which
 * onGetStationListSuccess puts into the adapter. If the permission is refused, the fix fails or no
 * city is set, the chain ends the refresh and shows a message instead. getReservationEnAble and
 * onStationItemClick are protected hooks that here return false and do nothing.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.Interface.IGetStationList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.StationSelectionListAdapter;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.LocationUtil;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StaticUtil;

import java.util.ArrayList;
import java.util.List;

public class StationListActivity extends BaseActivity implements LocationManager.UboLocationListener, IGetStationList {

    /**
     * Passed to requestPermission and handed back to permissionSuccess or permissionFail, which
     * both ignore it.
     */
    final int PERMISSION_REQUEST_CODE = 1;
    @Bind(R.id.station_listview)
    PullToRefreshListView mStationListView;
    StationSelectionListAdapter mStationListAdapter;
    TextView mEmptyTextView;
    @Bind(R.id.rightIconView)
    ImageView rightIconView;

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches a new location and reloads the
        // list.
        requestPermission(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("请选择服务站");
        rightIconView.setImageResource(R.mipmap.search_icon);
        rightIconView.setVisibility(View.VISIBLE);


        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mEmptyTextView = (TextView) emptyView.findViewById(R.id.empty_view_text);
        mEmptyTextView.setText("正在加载站点...");
        // The empty view shows the loading text until a no-data reply or a permission failure
        // changes it.
        mStationListView.setEmptyView(emptyView);

        mStationListAdapter = new StationSelectionListAdapter(this);
        mStationListView.setAdapter(mStationListAdapter);

        mStationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestPermission(permissions, PERMISSION_REQUEST_CODE);
            }
        });

        mStationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a non-station row, and position p maps to adapter index
                // p - 1, so a tap on position 3 opens index 2.
                if (position == 0) {
                    return;
                }

                ModelStation station = mStationListAdapter.getData().get(position - 1);

                onStationItemClick(station);

            }
        });

    }

    @OnClick(R.id.rightIconView)
    public void OnRightIconClick() {
        startActivity(new Intent(this, SearchStationInMapActivity.class));
    }


    /**
     * Returns null, not an empty list, when there is no adapter or it has no rows. Otherwise it
     * returns a new list of the stations whose names contain keyword, matched case-sensitively by
     * String.contains.
     */
    private List<ModelStation> searchStationListByKeyWord(String keyword) {
        if (mStationListAdapter == null) {
            return null;
        }
        if (mStationListAdapter.getCount() == 0) {
            return null;
        }

        List<ModelStation> searchResult = new ArrayList<ModelStation>();
        for (ModelStation station : mStationListAdapter.getData()) {
            if (station.getName().contains(keyword)) {
                searchResult.add(station);
            }
        }
        return searchResult;
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only error code 0 counts as a usable fix; a null location or any other code ends the
        // refresh and shows a failure toast.
        if (location != null && location.getErrorCode() == 0) {
            LatLng latLng = LocationUtil.converterCoordinateToBaudu(location);
            // The converted point is sent as "longitude,latitude", longitude first.
            String coordinate = latLng.longitude + "," + latLng.latitude;

            ModelCity city = StaticUtil.getCurrentCity();
            if (city == null) {
                mStationListView.onRefreshComplete();
                CommonUtil.getToastor().showToast("数据异常");
                return;
            }
            String cityPinyin = city.getPinyin();
            // The city's pinyin, the station-type filter string and the flag from
            // getReservationEnAble go with the coordinate, and this activity receives the reply.
            mUboPresenter.getStationList(coordinate, cityPinyin, "default|airport|railway_station", getReservationEnAble(), this);
        } else {
            mStationListView.onRefreshComplete();
            CommonUtil.getToastor().showToast("获取位置失败");

        }
    }


    @Override
    public void onGetStationListSuccess(UboResponse response, List<ModelStation> StationList) {
        // The refresh is closed before the code is checked, so it ends on success and on error
        // alike.
        if (mStationListView.isRefreshing()) {
            mStationListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            mStationListAdapter.setData(StationList);
            mStationListAdapter.notifyDataSetChanged();
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // On HAS_NO_DATA the adapter keeps any earlier rows; only the empty view's text
            // changes, and that text is visible only while the list is empty.
            mEmptyTextView.setText("该城市还没有开通站点");
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }

    }

    @Override
    public void permissionSuccess(int requestCode) {
        LocationManager.getIntance(this).getOnceLocation(this);
    }

    @Override
    public void permissionFail(int requestCode) {
        mStationListView.onRefreshComplete();
        mEmptyTextView.setText("请开启位置权限");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client when the screen is destroyed.
        LocationManager.destroyLocationClient();
    }

    protected boolean getReservationEnAble() {
        return false;
    }

    protected void onStationItemClick(ModelStation station) {

    }
}
