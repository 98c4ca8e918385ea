/*
 * Supplies the rows of the "me" menu list. Two parallel lists, titles and drawable ids, define the
 * twelve rows by position; the empty title with icon -1 at index 6 becomes a 20dp spacer. getView
 * first sets the common row style, then overlays extras by position: the balance on row 0, the
 * coupon badge on 2, the uncompleted-reservation badge on 3 and the waiting-comment count on 4.
 * The setters only store values, which appear the next time rows are bound.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelUserInfo;

import java.util.ArrayList;

public class MeListAdapter extends BaseAdapter {
    /**
     * Shown on row 4.
     */
    int mWaitingCommentCount =0;
    /**
     * Shown as the badge on row 2; zero gets the grey background.
     */
    int mCouponCount = 0;
    /**
     * Supplies the balance on row 0. While it is null, row 0 looks like a plain row.
     */
    ModelUserInfo   mUserInfo;
    Context mContext ;
    /**
     * Supplies the badge on row 3. While it is null, that row shows a grey "0".
     */
    ModelReservationOrderRecord   mReservationOrderRecord;
    private LayoutInflater  mInflater =null;
    /**
     * After this the title list is null, getCount returns 0 and addData does nothing.
     */
    public  void destory(){
        mTitleItems.clear();
        mTitleItems = null;
    }
    public MeListAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        mContext  = context;
    }
    /**
     * The index of each title is its row position, and getView matches it with mImgItems at the
     * same index.
     */
    private ArrayList<String> mTitleItems = new ArrayList<String>(){{
        add("充值");
        add("我的车辆");
        add("我的优惠券");
        add("我的预约");
        add("历史订单");
        add("反馈信息");
        add("");
        add("悠泊怎么用？");
        add("收费标准");
        add("服务条款");
        add("拨打客服电话");
        add("更多设置");
    }};
    private ArrayList<Integer> mImgItems = new ArrayList<Integer>(){{
        add(R.drawable.icon_charge);
        add(R.drawable.icon_car);
        add(R.drawable.icon_coupon);
        add(R.drawable.my_reservations);
        add(R.drawable.icon_history);
        add(R.drawable.icon_feedback);
        add(-1);
        add(R.drawable.icon_introduction);
        add(R.drawable.icon_price_me);
        add(R.drawable.terms);
        add(R.drawable.icon_call);
        add(R.drawable.icon_setting);
    }};



    @Override
    public int getCount() {
        // Returns 0 once destory has nulled the list.
        return  mTitleItems == null? 0 :mTitleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler   vh = null;
        if(convertView ==  null){
            // Inflated without a parent, so getView sets the row's layout params itself.
            convertView = mInflater.inflate(R.layout.list_item_me,null);
            vh = new ViewHodler();
            vh.image =(ImageView) convertView.findViewById(R.id.image);
            vh.titleTextView =(TextView)convertView.findViewById(R.id.title);
            vh.subtitleTextView =(TextView)convertView.findViewById(R.id.subtitle);
            vh.disclosureImageView = (ImageView)convertView.findViewById(R.id.disclour);
            vh.moneyTextView =(TextView) convertView.findViewById(R.id.money);
            vh.countmarkTextView = (TextView)convertView.findViewById(R.id.count_mark);
            convertView.setTag(vh);

        }
        else{
            vh = (ViewHodler) convertView.getTag();
        }
        // For example, position 1 gives icon_car with the title "我的车辆", while position 6 gives -1
        // and is drawn as the spacer.
        int   icon  = mImgItems.get(position);
        String  name = mTitleItems.get(position);
        // A non-positive icon marks the spacer row. A recycled view may come from the spacer or
        // from a row with a balance, count or badge, so a normal row sets all of these back first.
        if(icon >0) {
            vh.image.setImageResource(icon);
            vh.titleTextView.setText(name);
            vh.image.setVisibility(View.VISIBLE);
            vh.titleTextView.setVisibility(View.VISIBLE);
            vh.disclosureImageView.setVisibility(View.VISIBLE);
            vh.moneyTextView.setVisibility(View.GONE);
            vh.moneyTextView.setTextColor(Color.parseColor("#F57C00"));
            vh.countmarkTextView.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.WHITE);
            // Restores WRAP_CONTENT height, because a recycled spacer view still has its 20dp
            // layout params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }else{
            vh.disclosureImageView.setVisibility(View.GONE);
            vh.image.setVisibility(View.GONE);
            vh.titleTextView.setVisibility(View.GONE);
            vh.moneyTextView.setVisibility(View.GONE);
            vh.countmarkTextView.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Row 0 swaps the arrow for the balance, which reads "余额：￥" followed by
        // getAccountBalance().
        if(position ==0){
            if(mUserInfo !=  null ) {
                vh.moneyTextView.setVisibility(View.VISIBLE);
                vh.disclosureImageView.setVisibility(View.GONE);
                vh.moneyTextView.setText("余额：￥" + mUserInfo.getAccountBalance());
            }
        }
        if(position ==4  ){
            vh.moneyTextView.setVisibility(View.VISIBLE);
            vh.disclosureImageView.setVisibility(View.GONE);
            vh.moneyTextView.setText(mWaitingCommentCount+"个"+"待评价订单");
            vh.moneyTextView.setTextColor(Color.parseColor("#8F8F8F"));
        }
        // For example, 0 coupons shows "0" on the grey background and 5 shows "5" on the other
        // background.
        if( position ==2 ){
            vh.disclosureImageView.setVisibility(View.GONE);
            vh.countmarkTextView.setVisibility(View.VISIBLE);
            vh.countmarkTextView.setText(""+mCouponCount);
            if(mCouponCount == 0){
                vh.countmarkTextView.setBackgroundResource(R.drawable.reservation_record_radius_gary_bg);
            }else{
                vh.countmarkTextView.setBackgroundResource(R.drawable.reservation_record_radius_bg);
            }


        }
        if(position == 3 && mReservationOrderRecord != null ){

            vh.disclosureImageView.setVisibility(View.GONE);
            vh.countmarkTextView.setVisibility(View.VISIBLE);
            // The badge counts the entries of getNotcompletList.
            int  count =  mReservationOrderRecord.getNotcompletList().size();
            vh.countmarkTextView.setText(""+count);
            if(count == 0){
                vh.countmarkTextView.setBackgroundResource(R.drawable.reservation_record_radius_gary_bg);
            }else{
                vh.countmarkTextView.setBackgroundResource(R.drawable.reservation_record_radius_bg);
            }
        }
        // While no reservation record is set, the reservations row shows a grey "0".
        if(position == 3 && mReservationOrderRecord ==null){
            vh.disclosureImageView.setVisibility(View.GONE);
            vh.countmarkTextView.setVisibility(View.VISIBLE);
            vh.countmarkTextView.setBackgroundResource(R.drawable.reservation_record_radius_gary_bg);
            vh.countmarkTextView.setText("0");
        }
        if(position == 6){
            // 20dp is converted to pixels; at a density of 2 the spacer is 40 pixels high.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()));
            convertView.setLayoutParams(layoutParams);
        }
        return convertView;
    }
    /**
     * Caches the row's child views in the view tag, so they are looked up only when a row is first
     * inflated.
     */
    static class  ViewHodler{
        ImageView image;
        TextView  titleTextView;
        TextView  subtitleTextView;
        ImageView disclosureImageView;
        TextView  moneyTextView;
        TextView countmarkTextView;
    }
    public void addData(ArrayList<String>   titles){
        // getView reads an icon at each title's index, so added titles must have matching entries
        // in mImgItems.
        if(mTitleItems !=  null )mTitleItems.addAll(titles);
    }

    public void setWaitingCommentCount(int count){
        mWaitingCommentCount = count;
    }

    public void setData(ArrayList<String> titles){
        // Keeps the caller's list itself, so later changes to that list reach the adapter.
        mTitleItems = titles;
    }

    public void setUserInfo(ModelUserInfo userInfo){
        mUserInfo = userInfo;
    }

    public ArrayList<String> getData(){
        // Returns the live list, not a copy.
        return mTitleItems;
    }
    public void setReservationOrderRecord(ModelReservationOrderRecord record){
        mReservationOrderRecord = record;
    }
    public  void setCouponCount(int count){
        mCouponCount = count;
    }
}
