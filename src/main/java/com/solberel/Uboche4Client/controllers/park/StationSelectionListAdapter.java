/*
 * Adapts a list of stations to ListView rows and reuses row views through a holder stored in each
 * row's tag. Each row shows the name, a price with a per-day or per-hour unit, service hours, a
 * thumbnail, and the straight-line distance from the current location. It also shows the address
 * and badges for discount, refuel and car wash, and the row is greyed with a not-in-service mark
 * when the station is closed and not reservable. setData replaces the list with the caller's own
 * list object and addData appends to it. destory clears the list and drops it, after which
 * getCount reports 0.
 */
package com.solberel.Uboche4Client.controllers.park;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StationSelectionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * After setData this is the caller's list itself, so changes the caller makes to that list
     * appear after notifyDataSetChanged.
     */
    private ArrayList<ModelStation> mItems = new ArrayList<ModelStation>();
    Context mContext;

    public StationSelectionListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void addData(ArrayList<ModelStation> items) {
        // Skipped once destory has set the list to null.
        if (mItems != null)
            mItems.addAll(items);
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public ArrayList<ModelStation> getData() {
        return mItems;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates the row and looks up its child views only when no recycled row is supplied;
     * otherwise the holder kept in the tag is reused. Visibility and background are set on both
     * branches, so a reused row keeps none of those from an earlier station.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_station_selection, null);
            viewHodler = new ViewHodler();
            viewHodler.image = (SmartImageView) convertView.findViewById(R.id.image);
            viewHodler.title = (TextView) convertView.findViewById(R.id.title);
            viewHodler.serviceTime = (TextView) convertView.findViewById(R.id.service_time);
            viewHodler.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHodler.discount = (TextView) convertView.findViewById(R.id.discount);

            viewHodler.refuel = (TextView) convertView.findViewById(R.id.refuel);
            viewHodler.wash = (TextView) convertView.findViewById(R.id.wash);

            viewHodler.price = (TextView) convertView.findViewById(R.id.price);
            viewHodler.notservice = (ImageView) convertView.findViewById(R.id.notservice_img);
            viewHodler.address = (TextView) convertView.findViewById(R.id.address);
            viewHodler.timeunit = (TextView) convertView.findViewById(R.id.timeunit);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        ModelStation data = mItems.get(position);
        viewHodler.title.setText(data.getName());

        // 现价
        if (!TextUtils.isEmpty(data.getHourPrice())) {
            // Airport and railway-station types show the day price with "/天"; every other type
            // shows the hour-based figure with "/小时". The "##0.0" pattern keeps one decimal, so 35
            // shows as 35.0 and 12.34 as 12.3.
            if ("airport".equals(data.getStationType()) || "railway_station".equals(data.getStationType())) {
                double dayPrice = Double.parseDouble(data.getDayPrice());// 机场,火车站价格,日单价
                String dayPriceText = new DecimalFormat("##0.0").format(dayPrice);
                viewHodler.price.setText(dayPriceText);
                viewHodler.timeunit.setText("/天");
            } else {
                double hourPrice = Double.parseDouble(data.getHourPrice()) * 4;// 其他价格,时单价
                String hourPriceText = new DecimalFormat("##0.0").format(hourPrice);
                viewHodler.price.setText(hourPriceText);
                viewHodler.timeunit.setText("/小时");
            }
        } else {
            // a recycled row shows no other station's price
            viewHodler.price.setText("");
            viewHodler.timeunit.setText("");
        }

        // Skips the literal text "null" as well as empty values.
        if (!TextUtils.isEmpty(data.getWorktimeDescription()) && !"null".equals(data.getWorktimeDescription())) {
            viewHodler.serviceTime.setText(data.getWorktimeDescription());
        }

        viewHodler.image.setImageUrl(data.getThumb());

        // 当前位置到目标点的距离
        BDLocation locData = VpSingleton.getInstance().getCurrentLocation();
        // The start point is the device location cached in VpSingleton.
        LatLng startPoint = new LatLng(locData.getLatitude(), locData.getLongitude());
        // Centre coordinates are "longitude,latitude", so index 1 is latitude and index 0 is
        // longitude; for example, "120.5,30.2" gives latitude 30.2.
        String[] coors = data.getCenterCoords().split(",");
        double latitude = Double.parseDouble(coors[1]);
        double longitude = Double.parseDouble(coors[0]);
        LatLng endPoint = new LatLng(latitude, longitude);

        double distance = DistanceUtil.getDistance(startPoint, endPoint);
        String distanceString;

        // Distances under 1000 metres show whole metres, so 850.4 becomes "850m"; longer ones show
        // kilometres with one decimal, so 1234 becomes "1.2km".
        if (distance < 1000) {
            distanceString = String.format("%.0fm", distance);
        } else {
            distanceString = String.format("%.1fkm", distance / 1000);
        }

        viewHodler.distance.setText(distanceString);

        // 停车场位置
        if (!TextUtils.isEmpty(data.getAddress())) {
            viewHodler.address.setText(data.getAddress());
        }

        // 优惠信息
        if (!TextUtils.isEmpty(data.getDiscountInfo())) {
            viewHodler.discount.setVisibility(View.VISIBLE);
        } else {
            viewHodler.discount.setVisibility(View.GONE);
        }

        // 加油
        if ("1".equals(data.getRefuelService())) {
            viewHodler.refuel.setVisibility(View.VISIBLE);
        } else {
            viewHodler.refuel.setVisibility(View.GONE);
        }

        // 洗车
        if ("1".equals(data.getCarWash())) {
            viewHodler.wash.setVisibility(View.VISIBLE);
        } else {
            viewHodler.wash.setVisibility(View.GONE);
        }

        // 判断可否停车
        if (data.getClosed().equalsIgnoreCase("1") && "0".equals(data.getReservation())) {
            convertView.setBackgroundResource(R.color.notservice);
            viewHodler.notservice.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.color.white);
            viewHodler.notservice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Does not notify the list view, so the caller must call notifyDataSetChanged afterwards, as
     * the selection screen does.
     */
    public void setData(ArrayList<ModelStation> items) {
        mItems = items;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHodler {
        TextView address;
        TextView discount;
        TextView distance;
        SmartImageView image;
        ImageView notservice;
        TextView price;
        TextView refuel;
        TextView serviceTime;
        TextView timeunit;
        TextView title;
        TextView wash;
    }
}
