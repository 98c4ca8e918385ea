/*
 * Turns a list of ModelStation into ListView rows for choosing a station. getView inflates the row
 * layout only for a new view, caches its child views in a ViewHodler stored as the view's tag, and
 * then refills every field from the station at that position. Because rows are recycled, each
 * field is set or hidden on every branch, not only when there is data. setData replaces the list,
 * addData appends to it, and destory empties and drops it, after which getCount reports zero.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StationSelectionListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Starts empty, so getCount is 0 until setData is called. setData stores the caller's list
     * itself, so addData and destory change that same list.
     */
    private List<ModelStation> mItems = new ArrayList<>();
    Context mContext;

    public StationSelectionListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    public Object getItem(int position) {
        // Position must be below getCount.
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        // Only a new row inflates the layout and runs the findViewById lookups. A recycled row
        // takes the holder from its tag instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_station_selection, null);
            hodler = new ViewHodler();
            hodler.image = (SmartImageView) convertView.findViewById(R.id.image);
            hodler.title = (TextView) convertView.findViewById(R.id.title);
            hodler.serviceTime = (TextView) convertView.findViewById(R.id.service_time);
            hodler.distance = (TextView) convertView.findViewById(R.id.distance);
            hodler.discount = (TextView) convertView.findViewById(R.id.discount);
            hodler.refuel = (TextView) convertView.findViewById(R.id.refuel);
            hodler.wash = (TextView) convertView.findViewById(R.id.wash);
            hodler.price = (TextView) convertView.findViewById(R.id.price);
            hodler.notservice= (ImageView) convertView.findViewById(R.id.notservice_img);
            hodler.address=(TextView)convertView.findViewById(R.id.address);
            hodler.timeunit=(TextView)convertView.findViewById(R.id.timeunit);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelStation item = this.mItems.get(position);
        hodler.title.setText(item.getName());
        // Price is only shown when an hourly price exists; otherwise price and unit are cleared,
        // so a recycled row does not keep the previous station's.
        if (!TextUtils.isEmpty(item.getHour_price())) {
            // Airport and railway-station stations show the day price per day (天). All others show
            // four times the hourly price per hour (小时). For example, an hour price of "2.5" gives
            // 10.0, shown as "10.0/小时". The chosen price string must parse as a number, because
            // Double.parseDouble throws otherwise.
            if ("airport".equals(item.getService_station_type()) || "railway_station".equals(item.getService_station_type())) {
                double price = Double.parseDouble(item.getDay_price());
                // The "##0.0" pattern always keeps exactly one decimal, so 10 becomes "10.0".
                DecimalFormat df = new DecimalFormat("##0.0");
                String strPrice = df.format(price);
                hodler.price.setText(strPrice);
                hodler.timeunit.setText("/天");
            } else {
                double price = Double.parseDouble(item.getHour_price())*4;
                DecimalFormat df = new DecimalFormat("##0.0");
                String strPrice = df.format(price);
                hodler.price.setText(strPrice);
                hodler.timeunit.setText("/小时");
            }
        } else {
            hodler.price.setText("");
            hodler.timeunit.setText("");
        }
        // The literal text "null" is treated like an empty value and clears the field.
        if (!TextUtils.isEmpty(item.getWorktime_description()) && !"null".equals(item.getWorktime_description())) {
            hodler.serviceTime.setText(item.getWorktime_description());
        } else {
            hodler.serviceTime.setText("");
        }
        hodler.image.setImageUrl(item.getThumb());
        // Shows 未知 when no distance is given. Otherwise values below 1000 are whole meters and
        // larger ones are kilometres with one decimal. For example, "850" gives "850m" and "1530"
        // gives "1.5km".
        String strDistance = "未知";
        if (!StringUtil.isEmpty(item.getDistance())) {
            double distance = Double.parseDouble(item.getDistance());
            if (distance < 1000) {
                strDistance = String.format("%.0fm", distance);
            } else {
                strDistance = String.format("%.1fkm", distance / 1000);
            }
        }
        hodler.distance.setText(strDistance);
        if (!TextUtils.isEmpty(item.getAddress())) {
            hodler.address.setText(item.getAddress());
        } else {
            hodler.address.setText("");
        }

        // 如果有折扣信息
        if (!TextUtils.isEmpty(item.getDiscount_info())) {
            // Only the badge's visibility is set here; its text is not set in this adapter.
            hodler.discount.setVisibility(View.VISIBLE);
        } else {
            hodler.discount.setVisibility(View.GONE);
        }
        // 如果支持加油
        if ("1".equals(item.getRefuel_service())) {
            hodler.refuel.setVisibility(View.VISIBLE);
        } else {
            hodler.refuel.setVisibility(View.GONE);
        }
        // 如果支持洗车
        if ("1".equals(item.getCar_wash())) {
            hodler.wash.setVisibility(View.VISIBLE);
        } else {
            hodler.wash.setVisibility(View.GONE);
        }
        convertView.setBackgroundResource(R.drawable.setting_item_selector);
        // Reset on every bind, so the not-in-service icon stays hidden in this list.
        hodler.notservice.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds one row's child views, so they are looked up only once per inflated row.
     */
    static class ViewHodler {

        SmartImageView image;
        TextView title;
        TextView serviceTime;
        TextView distance;
        TextView discount;
        TextView refuel;
        TextView wash;
        TextView price;
        ImageView notservice;
        TextView address;
        TextView timeunit;
    }

    /**
     * The list shows the new data only after the caller calls notifyDataSetChanged.
     */
    public void setData(List<ModelStation> data) {
        mItems = data;
    }
    public void addData(List<ModelStation> data){
        // Does nothing after destory has set the list to null.
        if(mItems==null)return;
        mItems.addAll(data);
    }
    public List<ModelStation> getData() {
        return mItems;
    }

    public void destory() {
        // Since setData keeps the caller's list, clear also empties that list.
        mItems.clear();
        mItems = null;
    }

}
