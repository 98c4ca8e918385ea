/*
 * Shows the full breakdown of one finished order: station, dates, duration, fees, discounts and
 * whether it can still be rated. The summary ModelOrder arrives as the data extra. Each resume
 * shows a loading indicator and requests the detailed ModelOrderInfo by user id and order id.
 * onGetOrderDetailSuccess closes the indicator and either fills the screen through refreshUI or
 * shows the error text. The comment button passes the same summary on to the comment screen.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solberel.Uboche4Client.Interface.IGetOrderDetail;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.model.ModelDisCount;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelOrderInfo;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrderInfoActivity extends BaseActivity implements IGetOrderDetail {

    @Bind(R.id.service_site)
    TextView mServiceSiteTextView;

    @Bind(R.id.date_time)
    TextView mServiceDateTextView;

    @Bind(R.id.start_time)
    TextView mStartTimeTextView;

    @Bind(R.id.end_time)
    TextView mEndTimeTextView;

    @Bind(R.id.length)
    TextView mLengthTextView;

    @Bind(R.id.money)
    TextView mMoneyTextView;

    @Bind(R.id.parking_money)
    TextView mParkMoneyTextView;

    @Bind(R.id.service_money)
    TextView mServiceMoneyTextView;

    @Bind(R.id.wait_money)
    TextView mWaitMoneyTextView;

    @Bind(R.id.parking_remark)
    TextView mParkFeeTextView;

    @Bind(R.id.ll_youhui)
    LinearLayout mLinnerlayoutyouhui;

    @Bind(R.id.youhui_money)
    TextView mYouhuiTextView;

    @Bind(R.id.youhui_details)
    LinearLayout mLinnerlayoutyouhuidetails;

    @Bind(R.id.youhui_details_remark)
    TextView mYouhuiDetailsTextView;

    @Bind(R.id.ll_buttom)
    LinearLayout mLinnerlayoutButtom;

    /**
     * Summary order from the intent. onResume needs it to be non-null for its id, and refreshUI
     * takes the station name from it rather than from the detail reply.
     */
    ModelOrder mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        mData = getIntent().getParcelableExtra("data");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the detail, including the rating area, is fetched again after
        // returning from the comment screen.
        CommonUtil.showLoading(this);
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getOrderDetail(userId, mData.getId(), this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("订单详情");
    }

    @OnClick(R.id.to_comment)
    public void onCommentClick() {
        Intent intent = new Intent(OrderInfoActivity.this, CommentOrderActivity.class);
        intent.putExtra("data", mData);
        startActivity(intent);
    }

    void refreshUI(ModelOrderInfo modelOrderInfo) {
        mServiceSiteTextView.setText(mData.getService_station_name());
        mServiceDateTextView.setText(DateUtils.timeFormat(modelOrderInfo.getStart_parking_time(), "yyyy-MM-dd"));
        mStartTimeTextView.setText(DateUtils.timeFormat(modelOrderInfo.getStart_parking_time(), "yyyy-MM-dd HH:mm"));
        mEndTimeTextView.setText(DateUtils.timeFormat(modelOrderInfo.getRetrieve_time(), "yyyy-MM-dd HH:mm"));
        // Start and retrieve times must be numeric strings: the duration comes from Long.parseLong
        // on both, which throws on anything else. The same duration text is reused in the parking
        // fee line.
        String dateDiff = DateUtils.getTimeDifference(Long.parseLong(modelOrderInfo.getStart_parking_time()), Long.parseLong(modelOrderInfo.getRetrieve_time()));
        mLengthTextView.setText(dateDiff);
        mParkFeeTextView.setText("停车费：");
        mMoneyTextView.setText(modelOrderInfo.getTotal() + "元");
        mParkMoneyTextView.setText(modelOrderInfo.getParking_fee() + "元" + "(" + dateDiff + ")");
        mServiceMoneyTextView.setText(modelOrderInfo.getService_fee() + "元");
        mWaitMoneyTextView.setText(modelOrderInfo.getWaiting_fee() + "元");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 该日期之前创建的订单不显示优惠
            long cutoffDate = format.parse("2015-09-21").getTime();
            // getCreated is multiplied by 1000, so it is read as seconds and compared in
            // milliseconds against the cutoff, which is parsed in the device's default time zone.
            // Older orders lose the whole discount section.
            if (Long.parseLong(modelOrderInfo.getCreated())*1000 < cutoffDate) {
                mLinnerlayoutyouhui.setVisibility(View.GONE);//优惠
                mLinnerlayoutyouhuidetails.setVisibility(View.GONE);//优惠信息内容
                mYouhuiDetailsTextView.setVisibility(View.GONE);//优惠信息标题
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 优惠显示
        List<ModelDisCount> youhuiList = modelOrderInfo.getDiscounted_log();
        // An empty discount log hides the details box and its title; getDiscounted_log must not
        // return null here.
        if (youhuiList.size() == 0) {//优惠信息内容为空时隐藏
            mLinnerlayoutyouhuidetails.setVisibility(View.GONE);
            mYouhuiDetailsTextView.setVisibility(View.GONE);//优惠信息标题

        } else {
            // Emptied first because refreshUI runs after every resume; without it, each return
            // would append another copy of the discount rows.
            mLinnerlayoutyouhuidetails.removeAllViews();
            for (ModelDisCount itemData : youhuiList) {
                // Each entry becomes one inflated row showing its name with a trailing colon and
                // its content.
                View youhuiItemView = LayoutInflater.from(this).inflate(R.layout.item_youhui_details, null);
                TextView youhuiNameView = (TextView) youhuiItemView.findViewById(R.id.youhui_name);
                TextView youhuiContentView = (TextView) youhuiItemView.findViewById(R.id.youhui_content);
                youhuiNameView.setText(itemData.getName() + "：");
                youhuiContentView.setText(itemData.getContent());
                mLinnerlayoutyouhuidetails.addView(youhuiItemView);
            }
        }
        // The discount amount is set even when its section was hidden above.
        mYouhuiTextView.setText(modelOrderInfo.getDiscounted() + "元");
        // Rating controls show only when user_score is exactly the string "0"; any other value,
        // including null, hides them.
        if ("0".equals(modelOrderInfo.getUser_score())) {
            mLinnerlayoutButtom.setVisibility(View.VISIBLE);//评分
        } else {
            mLinnerlayoutButtom.setVisibility(View.GONE);//评分
        }
    }

    @Override
    public void onGetOrderDetailSuccess(UboResponse uboResponse, ModelOrderInfo modelOrderInfo) {
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            refreshUI(modelOrderInfo);
        } else {
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
        }
    }
}
