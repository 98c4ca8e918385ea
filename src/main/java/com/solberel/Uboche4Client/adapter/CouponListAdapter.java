package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater mInflater = null;
    private List<ModelCoupon> mItems = new ArrayList<ModelCoupon>();

    static class ViewHodler {
        LinearLayout couponBox;
        TextView couponName;
        TextView couponDescription;
        TextView couponDiscount;
        TextView expiredRemark;
        TextView expiredTime;
    }

    public CouponListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Returns ModelCoupon, narrowing BaseAdapter's Object return type, so callers need no cast.
     */
    @Override
    public ModelCoupon getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.coupons_list_item, null);
            hodler = new ViewHodler();
            hodler.couponBox = (LinearLayout) convertView
                    .findViewById(R.id.coupon_box);
            hodler.couponName = (TextView) convertView
                    .findViewById(R.id.coupon_name);
            hodler.couponDescription = (TextView) convertView
                    .findViewById(R.id.coupon_description);
            hodler.couponDiscount = (TextView) convertView
            		.findViewById(R.id.coupon_discount);
            hodler.expiredRemark = (TextView) convertView
                    .findViewById(R.id.coupon_expired_remark);
            hodler.expiredTime = (TextView) convertView
                    .findViewById(R.id.coupon_expired_time);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelCoupon modelCoupon = mItems.get(position);
        hodler.couponName.setText(modelCoupon.getName());
        hodler.couponDescription.setText(modelCoupon.getDescription());
        hodler.couponDiscount.setText(modelCoupon.getDisplay_discount_amount());
        // an expiry time of "0" marks a coupon that never expires
        if("0".equals(modelCoupon.getExpired_time())){
            // In this case both labels show the same permanent text and no date is parsed.
            hodler.expiredRemark.setText("永久有效");
            hodler.expiredTime.setText("永久有效");
        }
        else {
            // The expiry string is both formatted by DateUtils and parsed as a number below, so it
            // must be a base-10 long or Long.parseLong throws NumberFormatException.
            String expiredStr=DateUtils.timeFormat(modelCoupon.getExpired_time(),"yyyy-MM-dd");
            hodler.expiredTime.setText(expiredStr+"前使用有效");
            Long nowMills = System.currentTimeMillis();
            Long expiredMills = Long.parseLong(modelCoupon.getExpired_time());
            // Multiplying by 1000 turns seconds into milliseconds to match
            // System.currentTimeMillis: "86400" becomes 86400000.
            expiredMills=expiredMills*1000;
            Long totalDays = DateUtils.getDaysBetween(nowMills,expiredMills);
            // The day count from DateUtils.getDaysBetween(now, expiry) becomes text through
            // totalDays+"" to fill the %s slot.
            hodler.expiredRemark.setText(String.format("还有%s天过期",totalDays+""));
        }
        return convertView;
    }

    public void setData(List<ModelCoupon> items) {
        this.mItems = items;
    }

    public void addData(List<ModelCoupon> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    public List<ModelCoupon> getData() {
        return mItems;
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }

}
