/*
 * Lists the user's cars in a swipe list whose rows reveal a delete button, and lets the user add a
 * car, edit one, delete one or mark one as default. Loading is driven by onResume, so the list is
 * fetched on first show and again on return from the car detail screen. Delete and set-default
 * requests go to the presenter, and an OK reply to either calls refreshCarList, so the list is
 * reloaded from the server rather than edited locally. mCarList is the list the click handlers
 * index, and each successful load replaces it.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solberel.Uboche4Client.Interface.IDeleteCar;
import com.solberel.Uboche4Client.Interface.IGetCarListForUser;
import com.solberel.Uboche4Client.Interface.ISetDefaultCar;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.MyCarListAdapter;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

//我的车辆列表
public class MyCarListActivity extends BaseActivity implements MyCarListAdapter.IOnItemRightClickListener, IGetCarListForUser, IDeleteCar, ISetDefaultCar {

    @Bind({R.id.car_listview}) SwipeListView mCarListView;
    @Bind(R.id.rightTextView) TextView mRightTextView;

    List<ModelCar> mCarList = new ArrayList<>();
    MyCarListAdapter mCarListAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCarList();//每次 resume 都重新刷新车辆列表
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的车辆");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("添加车辆");
        // The width set here is read back below and handed to the adapter, so both use one value.
        mCarListView.setRightViewWidth(180);

        // Inflated against the list to get its layout params but not attached. It is added to the
        // list's parent because setEmptyView only switches visibility, and a view outside the
        // hierarchy would never appear.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, mCarListView, false);
        ((TextView) emptyView.findViewById(R.id.empty_view_text)).setText("您还没有添加车辆");
        ((ViewGroup) mCarListView.getParent()).addView(emptyView);
        mCarListView.setEmptyView(emptyView);

        mCarListAdapter = new MyCarListAdapter(this, mCarListView.getRightViewWidth(), this);
        mCarListView.setAdapter(mCarListAdapter);

        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MyCarListActivity.this, CarInfoActivity.class);
                // This list has no header row, so the position indexes mCarList directly; the
                // edit_car action separates this path from add_car in onAddCarClick.
                intent.putExtra("car_info", mCarList.get(position));
                intent.setAction("edit_car");
                startActivity(intent);
            }
        });

        mCarListAdapter.setDefalutChangedListener(new MyCarListAdapter.OnDefalutChangedListener() {
            @Override
            public void onDefaultChanged(int position) {
                ModelCar car = mCarList.get(position);
                String userId = CommonUtil.getPreferences().getValue("user_id");
                // The reply arrives in onSetDefaultCarSuccess, which reloads the list on OK.
                mUboPresenter.setDefaultCar(car.getId(), userId, MyCarListActivity.this);
            }
        });
    }

    @OnClick(R.id.rightTextView)
    public void onAddCarClick() {
        Intent intent = new Intent();
        intent.setClass(this, CarInfoActivity.class);
        intent.setAction("add_car");
        startActivity(intent);
    }

    private void refreshCarList(){
        // The loading indicator shown here is closed in onGetCarListForUserSuccess, whatever the
        // reply code.
        CommonUtil.showLoading(this);
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getCarListForUser(userId, this);
    }

    @Override
    public void onRightClick(View view, int position) {
        // The adapter reports a tap on a row's revealed button; the car at that position is
        // deleted on the server, and onDeleteCarSuccess reloads the list.
        ModelCar car = mCarList.get(position);
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.deleteCar(car.getId(), userId, this);
    }

    @Override
    public void onGetCarListForUserSuccess(UboResponse response, List<ModelCar> carList) {
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // Replacing mCarList with the returned list and giving that same list to the adapter
            // keeps the click handlers' positions in step with the rows shown.
            this.mCarList = carList;
            mCarListAdapter.setData(this.mCarList);
            mCarListAdapter.notifyDataSetChanged();
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // No cars are left, e.g. after the last one is deleted, so the adapter's rows are
            // emptied and the empty view shows.
            mCarListAdapter.getData().clear();
            mCarListAdapter.notifyDataSetChanged();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onDeleteCarSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
           refreshCarList();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onSetDefaultCarSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            refreshCarList();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}
