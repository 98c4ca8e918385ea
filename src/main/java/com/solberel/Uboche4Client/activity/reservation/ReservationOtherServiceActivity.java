/*
 * Lets the user add extra services and a remark to a reservation order from the previous screen,
 * then saves it and opens the saved order. onCreate reads the order, station, name and gender from
 * the intent and asks for the station's service list. When that list arrives, an order that
 * already has an id also has its chosen services fetched and ticked. Saving runs a chain of
 * callbacks: create or update the order, then add or edit its services, then doFinish re-reads the
 * user's order for the station and opens the order screen. The order object is shared state, and
 * the remark and a newly created id are written into it along the way.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IAddServiceOrder;
import com.solberel.Uboche4Client.Interface.ICreateReservationOrder;
import com.solberel.Uboche4Client.Interface.IEditServiceOrder;
import com.solberel.Uboche4Client.Interface.IGetReservationOrder;
import com.solberel.Uboche4Client.Interface.IGetServiceOrderList;
import com.solberel.Uboche4Client.Interface.IGetUseServiceList;
import com.solberel.Uboche4Client.Interface.IUpdateReservationOrder;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.UseServiceAdapter;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelServiceOrder;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelUseService;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.ListViewForScrollView;

import java.util.List;

public class ReservationOtherServiceActivity extends BaseActivity implements IGetUseServiceList, IGetServiceOrderList, ICreateReservationOrder, IUpdateReservationOrder, IAddServiceOrder, IEditServiceOrder, IGetReservationOrder {

    /**
     * The order being edited; it comes from the intent, and its id decides between creating and
     * updating.
     */
    ModelReservationOrder mReservationOrder;
    UseServiceAdapter mUseServiceAdapter;
    ModelStation mStation;
    /**
     * Passed through unchanged to the create and update requests.
     */
    String mUserName, mGender;

    //增值服务
    @Bind(R.id.otherservice_text)
    TextView otherserviceTextView;
    @Bind(R.id.useServiceListview)
    ListViewForScrollView mUseServiceListView;
    @Bind(R.id.declare_edittext)
    EditText mDeclareEditText;
    @Bind(R.id.reservation_save)
    Button mRevervationSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_other_service);
        // Both parcelable extras must be present, since initView reads the order and the request
        // below uses the station's id.
        mReservationOrder = getIntent().getParcelableExtra("reservation_order");
        mStation = getIntent().getParcelableExtra("station");
        mUserName = getIntent().getStringExtra("username");
        mGender = getIntent().getStringExtra("gender");
        initView();
        // initView runs first so that the adapter exists before the service list callback fills
        // it.
        mUboPresenter.getUseServiceList(mStation.getId(), this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("增值服务");
        mDeclareEditText.setText(mReservationOrder.getUser_remark());
        mUseServiceAdapter = new UseServiceAdapter(this);
        mUseServiceListView.setAdapter(mUseServiceAdapter);
        // A non-empty id means the order was saved before, so the button is relabelled to offer an
        // update instead of a new booking.
        if (mReservationOrder.getId() != null && !TextUtils.isEmpty(mReservationOrder.getId()))
            mRevervationSaveBtn.setText("更新代客泊车服务预约");
    }

    @OnClick(R.id.reservation_save)
    public void onRevervationSaveBtnClick() {
        //提交到服务器，保存
        mReservationOrder.setUser_remark(mDeclareEditText.getText().toString().trim());
        // Each branch below ends in onGetReservationOrderSuccess, where the loading indicator is
        // closed. A non-OK reply at any earlier step closes it and shows the server's message.
        CommonUtil.showLoading(this);
        // Same id test as initView: an empty id creates, otherwise the order is updated; the
        // remark was copied into the order just above, so both requests carry it.
        if (!StringUtil.isEmpty(mReservationOrder.getId())) {
            mUboPresenter.updateReservationOrder(mReservationOrder, mUserName, mGender, this);
        } else {
            mUboPresenter.createReservationOrder(mReservationOrder, mUserName, mGender, this);
        }

    }

    @Override
    public void onGetUseServiceListSuccess(UboResponse response, List<ModelUseService> serviceList) {
        // On OK the heading is shown even if the list is empty; HAS_NO_DATA hides it; any other
        // reply leaves the view as it was.
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            otherserviceTextView.setVisibility(View.VISIBLE);
            if (serviceList != null && serviceList.size() > 0) {
                mUseServiceAdapter.setData(serviceList);
                mUseServiceAdapter.notifyDataSetChanged();
                // Saved selections are only fetched after the adapter holds the list, because
                // onGetServiceOrderListSuccess marks items in the adapter's data; an order with no
                // id has nothing to fetch.
                if (!StringUtil.isEmpty(mReservationOrder.getId()))
                    mUboPresenter.getServiceOrderList(mReservationOrder.getId(), this);
            }
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            otherserviceTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetServiceOrderListSuccess(UboResponse response, List<ModelServiceOrder> serviceOrderList) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (serviceOrderList != null && serviceOrderList.size() > 0) {
                // Matches each saved service to list items by id: saved ids 3 and 7 against list
                // ids 1, 3 and 5 tick only the item with id 3, and 7 is ignored. Items are only
                // set selected here, never cleared.
                for (ModelServiceOrder serviceOrder : serviceOrderList) {
                    for (ModelUseService useService : mUseServiceAdapter.getData()) {
                        if (serviceOrder.getService_id().equals(useService.getId())) {
                            useService.setSelected(true);
                        }
                    }
                }
                mUseServiceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreateReservationOrderSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // The server returns the new order's id as the reply's data; storing it in the order
            // gives the service request its id and sends any later save down the update path.
            String reservationOrderID = response.getData();
            mReservationOrder.setId(reservationOrderID);
            // getSelectedIDs is empty when nothing is ticked, so the add-services step is skipped
            // and the flow goes straight to doFinish.
            if (TextUtils.isEmpty(mUseServiceAdapter.getSelectedIDs()))
                doFinish();
            else
                mUboPresenter.addServiceOrder(mReservationOrder.getId(), mUseServiceAdapter.getSelectedIDs(), this);
        } else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onUpdateReservationOrderSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // Unlike the create path, editServiceOrder is called even when the selected ids string
            // is empty.
            mUboPresenter.editServiceOrder(mReservationOrder.getId(), mUseServiceAdapter.getSelectedIDs(), this);
        } else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onAddServiceOrderSuccess(UboResponse response) {
        // The order exists by now, so a second save goes the update way.
        if (ResponseCodeMapper.OK.equals(response.getMsg()))
            doFinish();
        else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onEditServiceOrderSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg()))
            doFinish();
        else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * Last step of every successful save: re-reads the user's reservation order for this station,
     * with the user id from preferences, so the next screen gets the server's copy rather than the
     * edited object.
     */
    private void doFinish() {
        String userID = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getReservationOrder(userID, mStation.getId(), this);
    }

    @Override
    public void onGetReservationOrderSuccess(UboResponse response, ModelReservationOrder reservationOrder) {
        // Closes the loading indicator first, whatever the reply.
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // An OK reply with no order leaves this screen open with no message.
            if (reservationOrder != null) {
                Intent intent = new Intent(this, ReservationOrderActivity.class);
                intent.putExtra("reservation_order", reservationOrder);
                intent.putExtra("station", mStation);
                startActivity(intent);
                // RESULT_OK tells the screen that started this one that the save went through;
                // finishing keeps back navigation from returning to this form.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            CommonUtil.getToastor().showToast("数据异常");
        }
    }
}
