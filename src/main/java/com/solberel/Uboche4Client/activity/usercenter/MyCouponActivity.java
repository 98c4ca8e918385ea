/*
 * Shows coupons in one of two modes chosen by the launching intent's action. With
 * ACTION_GET_MY_COUPON_LIST it pages through the user's coupons by offset and lets the user redeem
 * a code, after which the list is reloaded from the start. With the GET_AVAILABLE_COUPON action it
 * reads a parking order from the intent and loads the coupons usable for it, and a tapped coupon
 * is returned to the caller as the activity result. refreshData picks the request for the mode,
 * and an OK reply in either mode appends rows to the adapter. Under any other action no list is
 * requested.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IExchangeCoupon;
import com.solberel.Uboche4Client.Interface.IGetAvaliableCouponListForParking;
import com.solberel.Uboche4Client.Interface.IGetCouponListForUser;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.adapter.CouponListAdapter;
import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 界面
 */
public class MyCouponActivity extends BaseActivity implements IGetCouponListForUser, IExchangeCoupon, IGetAvaliableCouponListForParking {

    @Bind(R.id.discount_code) EditText mDiscountCodeEditText;
    @Bind(R.id.coupon_listview) PullToRefreshListView mCouponListView;

    List<ModelCoupon> mCouponList = new ArrayList<>();
    CouponListAdapter mCouponListAdapter;
    /**
     * Set only in pick mode, where refreshData reads its id.
     */
    ModelParkingTask mParkingTask;//停车订单

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        if ("com.solberel.Uboche4Client.GET_AVAILABLE_COUPON".equals(getIntent().getAction())) {
            //如果此Activity从挑选优惠券界面跳转而来
            mParkingTask = getIntent().getParcelableExtra("data");
        }
        initView();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的优惠券");

        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, mCouponListView, false);
        ((TextView) emptyView.findViewById(R.id.empty_view_text)).setText("暂无优惠券");
        mCouponListView.setEmptyView(emptyView);

        mCouponListAdapter = new CouponListAdapter(this);
        mCouponListAdapter.setData(mCouponList);
        mCouponListView.setAdapter(mCouponListAdapter);
        mCouponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list before reloading sets the user-list offset back to 0, so the
                // new rows replace the old ones.
                mCouponList.clear();
                mCouponListAdapter.notifyDataSetChanged();
                refreshData();
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        // Rows can be picked only in pick mode; in the user's own list a tap does nothing.
        if ("com.solberel.Uboche4Client.GET_AVAILABLE_COUPON".equals(getIntent().getAction())) {
            mCouponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                                  long id) {
                    // Positions are shifted by one against mCouponList, so position 0 is ignored
                    // and position 2 returns mCouponList.get(1).
                    if (position == 0) return;
                    ModelCoupon couponItem = mCouponList.get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("data", couponItem);
                    // The chosen coupon goes back to the caller under the data key, and this
                    // screen closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.submit)
    public void onSubmitBtnClick() {
        // Trimming first means a code of only spaces, e.g. "  ", becomes empty and is rejected
        // without a request.
        String code = mDiscountCodeEditText.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            CommonUtil.getToastor().showToast("请输入优惠码");
            return;
        }

        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.exchangeCoupon(code, userId, this);
    }

    private void refreshData() {
        if ("ACTION_GET_MY_COUPON_LIST".equals(getIntent().getAction())) {
            String userId = CommonUtil.getPreferences().getValue("user_id");
            // The offset is the count already held, e.g. with 10 coupons shown the next page
            // starts at 10.
            mUboPresenter.getCouponListForUser(userId, mCouponList.size(), this);
        } else if ("com.solberel.Uboche4Client.GET_AVAILABLE_COUPON"
                .equals(getIntent().getAction())) {
            // This request takes no offset, only the order's id.
            mUboPresenter.getAvaliableCouponListForParking(mParkingTask.getId(), this);
        }
    }

    @Override
    public void onGetCouponListForUserSuccess(UboResponse response,
                                              List<ModelCoupon> couponList) {
        // Finishing the refresh first stops the spinner whatever the reply code.
        if (mCouponListView.isRefreshing()) {
            mCouponListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // An OK reply with a null list changes nothing.
            if(couponList != null){
                mCouponListAdapter.addData(couponList);
                mCouponListAdapter.notifyDataSetChanged();
            }
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            // The user is told there is nothing more only when some coupons are already shown; an
            // empty first load leaves the empty view to show.
            if (this.mCouponList.size() > 0) {
                CommonUtil.getToastor().showToast("没有更多优惠券啦~");
            }
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onExchangeCouponSuccess(UboResponse response) {
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            // After a code is redeemed the list is cleared and reloaded from the start, so the new
            // coupon is listed once, wherever it falls.
            mCouponList.clear();
            mCouponListAdapter.notifyDataSetChanged();
            refreshData();
        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onGetAvaliableCouponListForParkingSuccess(UboResponse response,
                                                          List<ModelCoupon> availableCouponList) {
        // Handled the same way as the user-list reply, for the coupons usable on the parking
        // order.
        if (mCouponListView.isRefreshing()) {
            mCouponListView.onRefreshComplete();
        }

        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if(availableCouponList != null){
                mCouponListAdapter.addData(availableCouponList);
                mCouponListAdapter.notifyDataSetChanged();
            }
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            if (this.mCouponList.size() > 0) {
                CommonUtil.getToastor().showToast("没有更多优惠券啦~");
            }
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }
}
