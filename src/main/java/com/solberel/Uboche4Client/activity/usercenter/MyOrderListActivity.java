/*
 * Shows the signed-in user's past orders in a paged pull-to-refresh list and opens an order's
 * detail screen on tap. Each load asks the presenter for history orders starting at an offset
 * equal to how many orders mOrderList already holds. Results come back through
 * onGetHistoryOrderListSuccess, which appends them through the adapter. Resuming or pulling down
 * clears the list first, so loading restarts at offset zero. Pulling up keeps the list and fetches
 * the next page.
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
import com.solberel.Uboche4Client.Interface.IGetHistoryOrderList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.HistoryOrderListAdapter;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements IGetHistoryOrderList {

    @Bind(R.id.order_listview)
    PullToRefreshListView mOrderListView;

    HistoryOrderListAdapter mHistoryOrderListAdapter;

    /**
     * Backing list handed to the adapter through setData. The paging offset and the click lookup
     * both read it, so they only advance if addData puts loaded orders into this same list.
     */
    List<ModelOrder> mOrderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the reload makes the offset zero, so returning from a detail screen
        // shows a fresh first page instead of appending duplicates.
        mOrderList.clear();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的订单");
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, mOrderListView, false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
        emptyText.setText("暂无订单");
        mOrderListView.setEmptyView(emptyView);
        mHistoryOrderListAdapter = new HistoryOrderListAdapter(this);
        mHistoryOrderListAdapter.setData(mOrderList);
        mOrderListView.setAdapter(mHistoryOrderListAdapter);
        // BOTH lets a pull-down reload from the start and a pull-up load more.
        mOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        mOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mOrderList.clear();
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not an order, and later rows map one step back, so the row at
                // position 3 opens mOrderList.get(2).
                if (position == 0) {
                    return;
                }
                ModelOrder orderRecord = mOrderList.get(position - 1);
                Intent intent = new Intent(MyOrderListActivity.this, OrderInfoActivity.class);
                intent.putExtra("data", orderRecord);
                startActivity(intent);

            }
        });
    }

    private void refreshData() {
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getHistoryOrderList(userId, mOrderList.size(), this);
    }

    @Override
    public void onGetHistoryOrderListSuccess(UboResponse response, List<ModelOrder> modelOrderList) {
        // The refresh indicator is closed for every reply outcome, but only when one is showing.
        if (mOrderListView.isRefreshing()) {
            mOrderListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (modelOrderList != null) {
                mHistoryOrderListAdapter.addData(modelOrderList);
                mHistoryOrderListAdapter.notifyDataSetChanged();
            }
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // An empty first page just leaves the empty view on screen; only a later page that
            // finds nothing shows the no-more-data toast.
            if (mOrderList.size() > 0) {
                CommonUtil.getToastor().showToast("没有更多数据了");
            }
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}
