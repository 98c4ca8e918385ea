/*
 * Shows the steps of the user's current parking order in a pull-to-refresh list and lets the user
 * cancel the order. refreshData asks the presenter for the user's orders.
 * onGetParkingCarListSuccess keeps the first order in mCurrentParkingTask and asks for its status
 * detail, and that callback filters the steps into the adapter. Tapping a step opens the driver's
 * profile, the driver's location or a photo browser, depending on the step's status code.
 * Cancelling asks for confirmation first, then sends the stored task's id to the presenter.
 */
package com.solberel.Uboche4Client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.common.utils.DialogUtil;
import com.solberel.Uboche4Client.Interface.ICancelParking;
import com.solberel.Uboche4Client.Interface.IGetParkingCarList;
import com.solberel.Uboche4Client.Interface.IGetParkingStatusDetail;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.usercenter.DriverInfoActivity;
import com.solberel.Uboche4Client.adapter.CarStatusAdapter;
import com.solberel.Uboche4Client.adapter.GlideImagePagerAdapter;
import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.imagebrowser.ImageBrowser;

import java.util.ArrayList;
import java.util.List;

public class CarStatusActivity extends BaseActivity implements IGetParkingCarList, IGetParkingStatusDetail, ICancelParking {

    @Bind(R.id.car_status_listview)
    PullToRefreshListView mCarStatusListView;
    @Bind(R.id.cancel_parking)
    TextView mCancelParkingTextView;

    CarStatusAdapter mCarStatusAdapter;
    TextView mEmptyTextView;
    /**
     * Stays null until an order list comes back with data. A later HAS_NO_DATA response leaves it
     * as it was.
     */
    ModelParkingTask mCurrentParkingTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_status);
        // Runs before refreshData because the response callbacks use mCarStatusAdapter and
        // mEmptyTextView, which initView creates.
        initView();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("车辆状态");
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.empty_view_text);
        // This loading text stays in the empty view until a HAS_NO_DATA response replaces it with
        // the no-orders text.
        mEmptyTextView.setText("正在获取停车信息");
        mCarStatusListView.setEmptyView(mEmptyView);
        mCarStatusAdapter = new CarStatusAdapter(this);
        mCarStatusListView.setAdapter(mCarStatusAdapter);
        mCarStatusListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listView) {
                refreshData();
            }
        });
        mCarStatusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the pull-to-refresh header at 0, so data index = i - 1. For
                // example, tapping position 3 reads adapter item 2.
                if(i == 0){//下拉刷新头部占位置0
                    return;
                }
                ModelCarStatus carStatus = mCarStatusAdapter.getData().get(i - 1);
                // Status codes arrive as strings. A value that is not numeric throws
                // NumberFormatException here.
                int status = Integer.parseInt(carStatus.getStatus());
                switch (status){
                    case 300:
                    case 600:
                    case 700:
                        ModelDriver driver = mCarStatusAdapter.getDriverFromExtData(carStatus.getExt_data());
                        if(driver != null){
                            // The tapped step is compared with the last step in the list. If the
                            // last step has a higher code, the tapped step is in the past and the
                            // driver profile opens. Otherwise the tapped step is the newest and
                            // the location screen opens with the driver, step and task. For
                            // example, tapping 300 when the last step is 600 opens
                            // DriverInfoActivity, and tapping 700 when the last step is 700 opens
                            // DriverLocationActivity.
                            ModelCarStatus lastCarStatus = mCarStatusAdapter.getData().get(mCarStatusAdapter.getCount() - 1);
                            String lastStatus = lastCarStatus.getStatus();
                            Intent intent = new Intent();
                            if(Integer.parseInt(lastStatus) > status){
                                intent.setClass(CarStatusActivity.this, DriverInfoActivity.class);
                                intent.putExtra("data", driver);
                            }else{
                                intent.setClass(CarStatusActivity.this, DriverLocationActivity.class);
                                intent.putExtra("driver", driver);
                                intent.putExtra("car_status", carStatus);
                                intent.putExtra("parking_task", mCurrentParkingTask);
                            }
                            startActivity(intent);
                        }
                        break;
                    case 400:
                        // The browser opens only when ext_data yields at least one image.
                        // setTapDismiss lets a tap close it.
                        List<String> imageList = mCarStatusAdapter.getParkingImageListFromExtData(carStatus.getExt_data());
                        if(imageList != null && imageList.size() > 0){
                            GlideImagePagerAdapter adapter = new GlideImagePagerAdapter(CarStatusActivity.this, imageList);
                            ImageBrowser browser = new ImageBrowser(CarStatusActivity.this);
                            browser.setImageAdapter(adapter);
                            browser.setTapDismiss(true);
                            browser.show();
                        }
                        break;
                    // Step 80 appears in the list but a tap on it does nothing. Step 800 matches
                    // no case, so it does nothing either.
                    case 80:
                        break;
                }
            }
        });

    }

    @OnClick(R.id.cancel_parking)
    public void onCancelParkingClick() {
        DialogUtil.showTipsDialog(this, "取消泊车", "您确定要取消泊车?", "取消", "确定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The task is checked inside the confirm handler because the order list may not
                // have loaded when the user taps.
                if(mCurrentParkingTask == null){
                    CommonUtil.getToastor().showToast("数据异常");
                    return;
                }
                // The loading indicator stays up until onCancelParkingSuccess calls finishLoading.
                CommonUtil.showLoading(CarStatusActivity.this);
                mUboPresenter.cancelParking(mCurrentParkingTask.getId(), CarStatusActivity.this);

            }
        });
    }

    private void refreshData(){
        // Called both on create and on every pull-to-refresh, with the id stored in preferences
        // under "user_id".
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getParkingCarList(userId, this);
    }

    @Override
    public void onGetParkingCarListSuccess(UboResponse response, List<ModelParkingTask> data) {
        if(ResponseCodeMapper.OK.equals(response.getMsg())){
            // Only the first order is tracked. The refresh spinner keeps running until the detail
            // callback stops it.
            if(data != null && data.size() > 0){
                mCurrentParkingTask = data.get(0);
                mUboPresenter.getParkingStatusDetail(mCurrentParkingTask.getId(), this);
            }
        }else if(ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())){
            if(mCarStatusListView.isRefreshing()){
                mCarStatusListView.onRefreshComplete();
            }
            // Clearing the adapter brings back the empty view, which now shows the no-orders text.
            mCarStatusAdapter.clearData();
            mCarStatusAdapter.notifyDataSetChanged();
            mEmptyTextView.setText("当前没有停车订单");
        }else {
            if(mCarStatusListView.isRefreshing()){
                mCarStatusListView.onRefreshComplete();
            }
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetParkingStatusDetailSuccess(UboResponse response, List<ModelCarStatus> data) {
        // Stops the spinner before the code check, so every outcome of this callback ends the
        // refresh.
        if(mCarStatusListView.isRefreshing()){
            mCarStatusListView.onRefreshComplete();
        }
        if(ResponseCodeMapper.OK.equals(response.getMsg())){
            if(data != null && data.size() > 0){
                // filterData also sets the cancel view's visibility. That means visibility changes
                // only on an OK response with at least one step.
                mCarStatusAdapter.setData(filterData(data));
                mCarStatusAdapter.notifyDataSetChanged();
            }
        }else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onCancelParkingSuccess(UboResponse response) {
        CommonUtil.finishLoading();
        if(ResponseCodeMapper.OK.equals(response.getMsg())){
            CommonUtil.getToastor().showToast("订单已取消");
            // A successful cancel closes the screen instead of reloading the list.
            finish();
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }


    /**
     * Keeps only steps 80, 300, 400, 600, 700 and 800, in their original order. It hides the
     * cancel view when any step, kept or not, is above 300. For example, [80, 200, 300] gives [80,
     * 300] with the cancel view shown, while [80, 300, 400] hides it.
     */
    private List<ModelCarStatus> filterData(List<ModelCarStatus> data){

        List<ModelCarStatus> list = new ArrayList<ModelCarStatus>();
        boolean isCancelParking = false;
        for (ModelCarStatus carStatus : data){
            int status = Integer.parseInt(carStatus.getStatus());

            // 状态超过300后不能再取消泊车
            if(status > 300){
                isCancelParking = true;
            }
            if(status == 80
                    || status == 300
                    || status == 400
                    || status == 600
                    || status == 700
                    || status == 800){
                list.add(carStatus);
            }
        }

        if(isCancelParking){
            mCancelParkingTextView.setVisibility(View.GONE);
        }else{
            mCancelParkingTextView.setVisibility(View.VISIBLE);
        }

        return list;
    }


}
