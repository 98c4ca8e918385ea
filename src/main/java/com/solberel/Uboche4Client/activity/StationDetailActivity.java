/*
 * Shows one station, passed in the launching intent under "data", as a pull-to-refresh comment
 * list with a header of station facts and a footer link for more comments. Every load goes through
 * refreshData, whether it comes from resume, pull-down, pull-up or a footer click. refreshData
 * sends a comment-page request and a details request through the presenter. Each callback sets its
 * own finish flag and calls checkFinishLoadData. That method ends the refresh spinner only once
 * both flags are set, and it redraws the header from mStation after every callback. initView reads
 * mStation's name, so the station must be read from the intent before initView runs.
 */
package com.solberel.Uboche4Client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solberel.Uboche4Client.Interface.IGetStationCommentList;
import com.solberel.Uboche4Client.Interface.IGetStationDetails;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.CommentListAdapter;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelStationComment;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.view.RatingView;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class StationDetailActivity extends BaseActivity implements IGetStationCommentList, IGetStationDetails, View.OnClickListener {
    LinearLayout mAddressLayout;
    LinearLayout mOtherServiceLayout;

    SmartImageView mBgImg;
    CircleImageView mStationImg;
    RatingView mRatingView;
    TextView mServiceCount;
    TextView mStationPrice;
    TextView mGetMore;
    LinearLayout mDiscountLayout;
    TextView mStationDiscount;
    TextView mStationServicePlace;
    TextView mStationServiceTime;
    TextView mStationWash;
    TextView mStationRefuel;
    @Bind(R.id.station_details_comment_list)
    PullToRefreshListView mCommentListView;
    CommentListAdapter mCommentListAdapter;
    /**
     * Handed to the adapter by setData. refreshData sends its size as the offset of the next page,
     * so clearing it makes the next request start at zero.
     */
    List<ModelStationComment> mCommentList = new ArrayList<ModelStationComment>();
    protected ModelStation mStation;
    protected Button mBtnSubmit;

    /**
     * refreshData sets both flags to false and each matching callback sets its own flag to true;
     * checkFinishLoadData needs both true before it closes the pull-to-refresh state.
     */
    boolean isFinishGetStationDetail = false;
    boolean isFinishGetStationComment = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        // This is the intent's copy of the station; onGetStationDetailsuccess may later replace it
        // with the copy the details request returns.
        mStation = getIntent().getParcelableExtra("data");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from login or the location screen fetches the
        // comments and details again, the comments from the first page.
        mCommentList.clear();
        // Notifying right after the clear keeps the adapter's rows in step with the now empty list
        // until the new page arrives.
        mCommentListAdapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mStation.getName());

        // The header and footer are added to the inner ListView, so the adapter's rows sit between
        // them, and the header's and footer's child views are looked up inside these inflated
        // views.
        View header = LayoutInflater.from(this).inflate(R.layout.list_header_station_detail, null);

        mCommentListView.getRefreshableView().addHeaderView(header);
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer_station_detail, null);
        mCommentListView.getRefreshableView().addFooterView(footer);
        mCommentListAdapter = new CommentListAdapter(this);
        mCommentListAdapter.setData(mCommentList);
        mCommentListView.setAdapter(mCommentListAdapter);
        // OnRefreshListener2 splits the two gestures: pull-down clears the list and reloads from
        // offset zero, while pull-up keeps the list and asks for the page at the current size.
        mCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCommentList.clear();
                mCommentListAdapter.notifyDataSetChanged();
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });


        mBgImg = (SmartImageView) header.findViewById(R.id.station_details_bgimg);

        mStationImg = (CircleImageView) header.findViewById(R.id.station_details_img);

        mRatingView = (RatingView) header.findViewById(R.id.station_details_star);
        // The rating is fixed at five stars here; no station field is read for it.
        mRatingView.setStar(5f);

        mServiceCount = (TextView) header.findViewById(R.id.station_details_servicecount);
        mStationPrice = (TextView) header.findViewById(R.id.station_details_price);
        mStationDiscount = (TextView) header.findViewById(R.id.station_details_discount);

        mStationServicePlace = (TextView) header.findViewById(R.id.station_details_parkplace);

        mStationServiceTime = (TextView) header.findViewById(R.id.station_details_servicetime);
        mStationWash = (TextView) header.findViewById(R.id.station_details_wash);
        mStationRefuel = (TextView) header.findViewById(R.id.station_details_refuel);
        mDiscountLayout = (LinearLayout)header.findViewById(R.id.ll_discount);
        mOtherServiceLayout = (LinearLayout)header.findViewById(R.id.ll_otherservice);
        mAddressLayout = (LinearLayout)header.findViewById(R.id.ll_address);

        mGetMore = (TextView) footer.findViewById(R.id.getmore);

        // The park button is part of the activity layout, not the header, so it is found with the
        // activity's findViewById.
        mBtnSubmit = (Button)findViewById(R.id.btn_park);
        mBtnSubmit.setOnClickListener(this);

        mAddressLayout.setOnClickListener(this);
        mGetMore.setOnClickListener(this);

        // Only the thumbnail, work time and service badges come from the intent's station here;
        // the background, price, discount, address and service count are filled by refreshView
        // once a callback returns.
        if (mStation != null) {
            mStationImg.setImageUrl(mStation.getThumb());
            mStationServiceTime.setText(mStation.getWorktime_description());
            if ("1".equals(mStation.getRefuel_service())) {
                mStationRefuel.setVisibility(View.VISIBLE);
            } else {
                mStationRefuel.setVisibility(View.GONE);

            }
            if ("1".equals(mStation.getCar_wash())) {
                mStationWash.setVisibility(View.VISIBLE);
            } else {
                mStationWash.setVisibility(View.GONE);
            }

            // The whole other-service row is hidden only when both values are exactly "0". A null
            // value, for example, hides both badges but leaves the row visible.
            if ("0".equals(mStation.getRefuel_service()) && "0".equals(mStation.getCar_wash())) {
                mOtherServiceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after every callback, so if the comment reply comes first it draws from the intent's
     * station. A null or empty discount hides the discount row.
     */
    protected void refreshView() {
        mBgImg.setImageUrl(mStation.getBackground_img_url());
        mStationPrice.setText(mStation.getPrice_description());
        if(TextUtils.isEmpty(mStation.getDiscount_info())){
            mDiscountLayout.setVisibility(View.GONE);
        }else{
            mDiscountLayout.setVisibility(View.VISIBLE);
            mStationDiscount.setText(mStation.getDiscount_info());
        }

        mStationServicePlace.setText(mStation.getAddress());
        mServiceCount.setText("本站已累积服务" + mStation.getService_times() + "次");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_park:
                onSubmitClick();
                break;
            case R.id.getmore:
                // The footer keeps this loading text until onGetStationCommentListsuccess replaces
                // it with a result message.
                mGetMore.setText("正在加载...");
                refreshData();
                break;
            case R.id.ll_address:
                // Opens the location screen for this station and passes need_create_parking_order
                // as false.
                Intent intent = new Intent(this, StationLocationActivity.class);
                intent.putExtra("data", mStation);
                intent.putExtra("need_create_parking_order", false);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sends a logged-out user to the login screen and does nothing else here; the method is
     * protected, so a subclass can override it.
     */
    protected void onSubmitClick() {
        if (!CommonUtil.getPreferences().isUserLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
    }

    /**
     * Both flags are cleared before the two requests go out, and both requests use mStation's id.
     * The comment request asks for 5 comments starting at the current list size, so 10 loaded
     * comments give an offset of 10.
     */
    protected void refreshData() {
        isFinishGetStationDetail = false;
        isFinishGetStationComment = false;

        String userID = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getStationCommentList(userID, mStation.getId(), mCommentList.size(), 5, this);
        mUboPresenter.getStationDetails(mStation.getId(), this);
    }


    /**
     * The spinner closes only after both requests have answered, but refreshView runs on every
     * call, so the header updates as soon as either reply arrives.
     */
    protected void checkFinishLoadData() {
        if (isFinishLoadData()) {
            if (mCommentListView.isRefreshing()) {
                mCommentListView.onRefreshComplete();
            }
        }
        refreshView();
    }

    protected boolean isFinishLoadData() {
        return isFinishGetStationDetail && isFinishGetStationComment;
    }

    @Override
    public void onGetStationCommentListsuccess(UboResponse response, List<ModelStationComment> stationCommentList) {
        isFinishGetStationComment = true;
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            mCommentListAdapter.addData(stationCommentList);
            mCommentListAdapter.notifyDataSetChanged();
            mGetMore.setText("展开更多评论");
        } else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())) {
            if (mCommentList.size() > 0) {
                mGetMore.setText("没有更多评论了");
            } else {
                mGetMore.setText("暂无评论");
            }

        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
        checkFinishLoadData();
    }

    @Override
    public void onGetStationDetailsuccess(UboResponse response, ModelStation stationData) {
        isFinishGetStationDetail = true;
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (stationData != null) {
                mStation = stationData;
            }

        } else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
        checkFinishLoadData();
    }
}
