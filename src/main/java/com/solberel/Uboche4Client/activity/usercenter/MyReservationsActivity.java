/*
 * Lists the user's reservations in not-completed and completed groups, and lets a tap reopen the
 * booking screen for one of them. Every load fetches the whole record at once through the
 * presenter, with no paging. onGetAllReservationOrderSuccess stores the record in
 * mReservationOrderRecord and hands it to the adapter. A tap maps the row back to an order in that
 * record, remembers it in mTargetReservationOrder and asks for its station's details. Only when
 * that second call returns OK with a station does the booking screen start, carrying both the
 * order and the station.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.Interface.IGetAllReservationOrder;
import com.solberel.Uboche4Client.Interface.IGetStationDetails;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.reservation.ReservationOrderActivity;
import com.solberel.Uboche4Client.adapter.ReservationOrderAdapter;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

public class MyReservationsActivity extends BaseActivity implements IGetAllReservationOrder, IGetStationDetails {

    @Bind(R.id.reservation_listview)
    PullToRefreshListView mReservationListView;

    ReservationOrderAdapter mReservationOrderAdapter;

    /**
     * Last record received. The click handler indexes into it, so it has to match what the adapter
     * shows.
     */
    ModelReservationOrderRecord mReservationOrderRecord;

    /**
     * Order chosen by the latest tap, read when the station lookup returns; a second tap before
     * that replaces it.
     */
    ModelReservationOrder mTargetReservationOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reservations);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the screen comes back
        // into view.
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的预约");
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, mReservationListView, false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
        emptyText.setText("暂无预约订单");
        mReservationListView.setEmptyView(emptyView);
        mReservationOrderAdapter = new ReservationOrderAdapter(this);
        mReservationListView.setAdapter(mReservationOrderAdapter);
        mReservationListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        mReservationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int splitPosition = mReservationOrderAdapter.getSplitPosition();
                mTargetReservationOrder = null;
                //splitPosition是 not_complete和completed的分界位置
                if (splitPosition == -1) {
                    // A value of -1 means there is no split, so every row after position 0 is a
                    // not-completed order at position - 1.
                    mTargetReservationOrder = mReservationOrderRecord.getNot_complete().get(position - 1);
                } else if ((position - 1) < splitPosition) {
                    mTargetReservationOrder = mReservationOrderRecord.getNot_complete().get(position - 1);
                } else if ((position - 1) > splitPosition) {
                    // Completed orders start one row after the split row: with splitPosition 3,
                    // position 6 gives index 5 and completed.get(6 - 3 - 2) = completed.get(1).
                    // When position - 1 equals splitPosition no branch matches, the target stays
                    // null and the tap does nothing.
                    mTargetReservationOrder = mReservationOrderRecord.getCompleted().get(position - splitPosition - 1 - 1);
                }

                if (mTargetReservationOrder != null) {
                    // 先查询站点详情，成功后跳转到下单页
                    mUboPresenter.getStationDetails(mTargetReservationOrder.getSsid(), MyReservationsActivity.this);
                }
            }
        });
    }

    private void refreshData() {
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getAllReservationOrder(userId, this);
    }

    @Override
    public void onGetAllReservationOrderSuccess(UboResponse response, ModelReservationOrderRecord reservationOrderRecord) {
        if (mReservationListView.isRefreshing()) {
            mReservationListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // An OK reply without a record keeps whatever was shown before.
            if (reservationOrderRecord != null) {
                mReservationOrderRecord = reservationOrderRecord;
                mReservationOrderAdapter.setData(mReservationOrderRecord);
                mReservationOrderAdapter.notifyDataSetChanged();
            }
        } else if (!ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        } else {
            // No reservations any more: the earlier ones leave the list and the click mapping.
            mReservationOrderRecord = null;
            mReservationOrderAdapter.setData(null);
            mReservationOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetStationDetailsuccess(UboResponse response, ModelStation station) {
        // 站点详情获取成功后跳转到下单页
        if (ResponseCodeMapper.OK.equals(response.getMsg()) && station != null) {
            // Any other reply, or a missing station, leaves the user on this screen without a
            // message.
            Intent intent = new Intent(MyReservationsActivity.this, ReservationOrderActivity.class);
            intent.putExtra("reservation_order", mTargetReservationOrder);
            intent.putExtra("station", station);
            startActivity(intent);
        }
    }
}
