/*
 * Shown while the user is outside a service station's ordering range: it displays the
 * straight-line distance to the station centre and lets the user navigate there or refresh the
 * location. Station and first location come in through the arguments; updateLocation and
 * onLocationChanged replace mLocation and redraw through refreshDistanceView. That method turns
 * the station's Baidu "lng,lat" centre into AMap coordinates before measuring. After a manual
 * refresh that lands within 90% of the stored order distance, a dialog offers to broadcast
 * ACTION_ENABLE_DISTANCE.
 */
package com.solberel.Uboche4Client.fragment.onekeypark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.StationLocationActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.map.MapUtil;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.util.CommonUtil;

public class NotInRegionFragment extends Fragment implements View.OnClickListener, LocationManager.UboLocationListener {


    /**
     * Pushed in by the host; refreshDistanceView writes to the views, so this only works after
     * onCreateView.
     */
    public void updateLocation(AMapLocation location){
        mLocation = location;
        refreshDistanceView();
    }

    private static final String ARG_LOCATION = "ARG_LOCATION";
    private static final String ARG_STATION = "ARG_STATION";

    /**
     * Replaced by each new fix; always read as AMap latitude and longitude.
     */
    private AMapLocation mLocation;
    private ModelStation mStation;

    private OnFragmentInteractionListener mListener;

    public NotInRegionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NotInRegionFragment.
     */
    public static NotInRegionFragment newInstance(ModelStation station,AMapLocation location) {
        // Both values travel through the arguments so they come back when the fragment is
        // recreated.
        NotInRegionFragment fragment = new NotInRegionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION, station);
        args.putParcelable(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStation = getArguments().getParcelable(ARG_STATION);
            mLocation = getArguments().getParcelable(ARG_LOCATION);
        }
    }

    View mCurrentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mCurrentView = inflater.inflate(R.layout.fragment_not_in_region, container, false);
        initView();
        return mCurrentView;
    }

    public void onButtonPressed(Uri uri) {
        // The call is dropped once the host has detached and mListener is null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host lacking the listener fails on attach with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    TextView mDistanceTextView;
    TextView mDistanceDescTextView;

    public void initView(){

        mDistanceTextView = (TextView)mCurrentView.findViewById(R.id.distanceLabel);
        mDistanceDescTextView = (TextView)mCurrentView.findViewById(R.id.distanceDescription);
        mCurrentView.findViewById(R.id.navigate).setOnClickListener(this);
        mCurrentView.findViewById(R.id.refresh_location).setOnClickListener(this);

        // The first distance uses the location passed in through the arguments.
        refreshDistanceView();
    }

    private double refreshDistanceView(){
        // The string holds longitude first, then latitude: "116.40,39.91" becomes LatLng(39.91,
        // 116.40), since LatLng takes latitude first.
        String baiduCenterCoord = mStation.getCenter_coords();
        String[] baiduCenterLngLat = baiduCenterCoord.split(",");

        LatLng stationCenterBaiduLatLng = new LatLng(Double.parseDouble(baiduCenterLngLat[1]), Double.parseDouble(baiduCenterLngLat[0]));
        // The station centre is in Baidu coordinates while the device fix is AMap's, so it is
        // converted before measuring.
        LatLng stationCenterAmapLatLng = MapUtil.converterCoordinate(getActivity(), stationCenterBaiduLatLng, CoordinateConverter.CoordType.BAIDU);

        LatLng center = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        // Straight-line distance in metres, not a route length.
        double distance = AMapUtils.calculateLineDistance(center, stationCenterAmapLatLng);
        // Below 1000 m it shows whole metres, e.g. 850.4 gives "850 m"; otherwise kilometres to
        // one decimal, e.g. 2345 gives "2.3 km".
        if (distance < 1000) {
            String formatDistance = String.format("%.0f", distance);
            mDistanceTextView.setText(formatDistance+" m");
            mDistanceDescTextView.setText(mStation.getName()+"服务站距您"+formatDistance+"米，\n停留在本界面，\n悠泊将在您到达服务站时自动下单，\n并马上为您安排司机。");
        }else{
            String formatDistance = String.format("%.1f",distance/1000);
            mDistanceTextView.setText(formatDistance+" km");
            mDistanceDescTextView.setText(mStation.getName()+"服务站距您"+formatDistance+"公里，\n停留在本界面，\n悠泊将在您到达服务站时自动下单，\n并马上为您安排司机。");
        }
        // Returned so onLocationChanged can test it against the order distance.
        return distance;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.navigate:
            {
                Intent intent = new Intent(getActivity(), StationLocationActivity.class);
                intent.putExtra("data", mStation);
                // The flag tells the station screen that a parking order may be created from
                // there.
                intent.putExtra("need_create_parking_order", true);
                startActivity(intent);
            }
            break;
            case R.id.refresh_location:
            {
                // The loading indicator stays until onLocationChanged is called.
                CommonUtil.showLoading(getActivity());
                LocationManager.getIntance(getActivity()).getOnceLocation(this);
            }
            break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Loading is cleared first so it is hidden on every path, including an early return.
        CommonUtil.finishLoading();
        // the one-shot fix may come after the user has left the screen
        if (getActivity() == null) {
            return;
        }
        // An AMap error code of 0 means a valid fix; anything else or null goes to the failure
        // toast.
        if (null != location && location.getErrorCode() == 0) {
            mLocation = location;
            double distance = refreshDistanceView();
            CommonUtil.getToastor().showToast("位置刷新成功");
            // The stored order distance is parsed from a string; the dialog appears only below 90%
            // of it, e.g. a stored "500" needs less than 450.
            String orderDistance = CommonUtil.getPreferences().getValue("service_station_order_distance");
            if(distance<Double.parseDouble(orderDistance)*0.9){
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("下单")
                        .setMessage("您现在所在的位置可以下单了，是否一键停车？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("一键停车", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // The broadcast is the only result here; whoever receives it does
                                // the ordering.
                                intent.setAction(Const.ACTION_ENABLE_DISTANCE);
                                getActivity().sendBroadcast(intent);
                            }
                        })
                        .show();
            }
        } else {
            // The message shows the error code, or "null" when no location arrived.
            CommonUtil.getToastor().showToast("定位失败(errorCode:" + (location == null ? "null" : String.valueOf(location.getErrorCode())) + ")");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops calling the old host.
        mListener = null;
    }
}
