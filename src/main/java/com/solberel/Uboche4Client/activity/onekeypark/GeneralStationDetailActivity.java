/*
 * Drives the one-key park order from this screen as a chain of callbacks. onSubmitClick fetches
 * the user's info. A readable, non-negative balance leads to locateAndPark, which asks for the
 * coarse-location permission. permissionSuccess then requests one location fix, and
 * onLocationChanged sends parkImmediately with it. onParkImmediatelySuccess routes on the response
 * code. mWaitingForLocation ties a fix to a pending order, and mLocation keeps the fix used so
 * showNotInRegion can pass it on. The receiver lives from onCreate to onDestroy and restarts the
 * chain at the permission step, without the balance check.
 */
package com.solberel.Uboche4Client.activity.onekeypark;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.Interface.IParkImmediately;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.CarStatusActivity;
import com.solberel.Uboche4Client.activity.NotSufficientFundsActivity;
import com.solberel.Uboche4Client.activity.StationDetailActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.fragment.onekeypark.NotInRegionFragment;
import com.solberel.Uboche4Client.fragment.onekeypark.OnFragmentInteractionListener;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.LocationUtil;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

/**
 * Detail of a station without reservation. Submit checks the balance, takes a location fix and
 * asks for a driver (one-key park), then shows the car status. When the server answers that the
 * user is not inside the station, NotInRegionFragment takes the place of the station details; its
 * "enable distance" broadcast places the order again.
 */
public class GeneralStationDetailActivity extends StationDetailActivity implements IGetUserInfo, IParkImmediately,
        LocationManager.UboLocationListener, OnFragmentInteractionListener {

    /**
     * Passed to requestPermission and matched in permissionSuccess and permissionFail, so
     * callbacks carrying any other request code are ignored.
     */
    final int PERMISSION_REQUEST_CODE = 1;
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    AMapLocation mLocation;
    NotInRegionFragment mNotInRegionFragment;
    /**
     * Set just before a single fix is requested and cleared on the first callback, so
     * onLocationChanged places at most one order per request and ignores fixes that arrive while
     * no order is pending.
     */
    boolean mWaitingForLocation = false;

    /**
     * Enters at the permission step, so an order placed again from NotInRegionFragment always uses
     * a fresh fix but skips the user-info and balance check.
     */
    private BroadcastReceiver mEnableDistanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            locateAndPark();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy, so the receiver listens for the whole life
        // of the activity, not only while it is shown.
        registerReceiver(mEnableDistanceReceiver, new IntentFilter(Const.ACTION_ENABLE_DISTANCE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mEnableDistanceReceiver);
    }

    @Override
    protected void onSubmitClick() {
        super.onSubmitClick();
        // Checked after the base class has run; without a logged-in user no request is sent.
        if (!CommonUtil.getPreferences().isUserLogin()) {
            return;
        }
        // This loading indicator is closed at the start of onGetUserInfoSuccess, before any
        // branch.
        CommonUtil.showLoading(this);
        String userID = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getUserInfo(userID, this);
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse response, ModelUser user) {
        CommonUtil.finishLoading();
        // Any message other than OK ends the flow with the server's error text.
        if (!ResponseCodeMapper.OK.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
            return;
        }
        // A missing user or empty balance stops here, before parseDouble could fail on it.
        // Example: "-0.5" parses to -0.5 and opens NotSufficientFundsActivity, while "0" and
        // "12.3" go on to locateAndPark.
        if (user == null || StringUtil.isEmpty(user.getAccount_balance())) {
            CommonUtil.getToastor().showToast("数据异常");
        } else if (Double.parseDouble(user.getAccount_balance()) < 0) {
            startActivity(new Intent(this, NotSufficientFundsActivity.class));
        } else {
            locateAndPark();
        }
    }

    /**
     * The order goes out with the next location fix, so the server can tell whether the user is
     * inside the station.
     */
    private void locateAndPark() {
        // The outcome arrives in permissionSuccess or permissionFail with PERMISSION_REQUEST_CODE.
        requestPermission(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // This indicator stays up through the parkImmediately request. It is closed on a
            // failed fix or in onParkImmediatelySuccess.
            CommonUtil.showLoading(this, "正在定位...");
            mWaitingForLocation = true;
            LocationManager.getIntance(this).getOnceLocation(this);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            showTipsDialog();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (!mWaitingForLocation) {
            return;
        }
        mWaitingForLocation = false;
        // A non-zero error code means the fix failed. The flag is already cleared, so no later fix
        // places the order until the chain is started again.
        if (location == null || location.getErrorCode() != 0) {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast("获取位置失败");
            return;
        }
        // Kept for showNotInRegion, which hands this fix to the fragment.
        mLocation = location;
        // The converted point is sent as "longitude,latitude" by string concatenation. Example:
        // longitude 116.4 and latitude 39.9 give "116.4,39.9".
        LatLng latLng = LocationUtil.converterCoordinateToBaudu(location);
        String userID = CommonUtil.getPreferences().getValue("user_id");
        CommonUtil.showLoading(this, "正在为您安排司机...");
        mUboPresenter.parkImmediately(userID, latLng.longitude + "," + latLng.latitude, mStation.getId(), this);
    }

    @Override
    public void onParkImmediatelySuccess(UboResponse response) {
        CommonUtil.finishLoading();
        // OK opens the car status and closes this screen. RESPONSE_CODE_10052 shows the server's
        // message and opens the car status but keeps this screen. RESPONSE_CODE_10053 swaps in the
        // not-in-region view, and any other code only shows the message.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            startActivity(new Intent(this, CarStatusActivity.class));
            finish();
        } else if (ResponseCodeMapper.RESPONSE_CODE_10052.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
            startActivity(new Intent(this, CarStatusActivity.class));
        } else if (ResponseCodeMapper.RESPONSE_CODE_10053.equals(response.getMsg())) {
            showNotInRegion();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * The fragment takes the place of the comment list; a later answer of the same kind only
     * refreshes its distance.
     */
    private void showNotInRegion() {
        // On a repeat answer the fragment already exists and only gets the new fix, so the
        // container is inserted just once.
        if (mNotInRegionFragment != null) {
            mNotInRegionFragment.updateLocation(mLocation);
            return;
        }
        mNotInRegionFragment = NotInRegionFragment.newInstance(mStation, mLocation);
        // The comment list's parent is cast to LinearLayout, so the layout must keep the list as a
        // direct child of one. The new FrameLayout, with height 0 and weight 1, goes in at the
        // list's index and takes its place while the list is hidden.
        View commentList = findViewById(R.id.station_details_comment_list);
        LinearLayout content = (LinearLayout) commentList.getParent();
        FrameLayout container = new FrameLayout(this);
        // The transaction below replaces into R.id.container, so the id must be set before the
        // commit.
        container.setId(R.id.container);
        content.addView(container, content.indexOfChild(commentList),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        commentList.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mNotInRegionFragment).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
