/*
 * Feeds car-status records, held as JSON objects, to a list view with one row per record. getView
 * reuses rows through a holder kept in each row's tag. It formats the record's "created" seconds
 * as a minute-resolution time, and fills the title, subtitle, picture and disclosure arrow
 * according to the numeric "status" code (300, 400, 600, 700 or 800). setData supplies the records
 * by swapping in a list, and addData appends to it; after destory the list is null, so the adapter
 * reports no rows. If a record cannot be parsed, the stack trace is printed and the row keeps
 * whatever it already showed.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStatusListAdapter extends BaseAdapter {

    /**
     * Caches the child views of one row, so findViewById runs only when a row is first inflated;
     * on reuse the holder is read back from the row's tag.
     */
    static class ViewHodler {
        TextView titleTextView;
        TextView subtitleTextView;
        TextView timeTextView;
        ImageView disclosureImageView;
        SmartImageView image;
    }

    private LayoutInflater mInflater = null;
    /**
     * setData replaces this with the caller's own list object, so the caller and the adapter then
     * share one list.
     */
    private ArrayList<JSONObject> mItems = new ArrayList<>();
    Context mContext;

    public CarStatusListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Appends to the current list; once destory has nulled it, the new records are ignored until
     * setData installs a list again.
     */
    public void addData(ArrayList<JSONObject> data) {
        if(mItems != null) {
            mItems.addAll(data);
        }
    }

    /**
     * Clears the list before dropping it; from then on getCount returns 0 and addData does
     * nothing.
     */
    public void destory() {
        mItems.clear();
        mItems = null;
    }

    @Override
    public int getCount() {
        // The null check lets a destroyed adapter show an empty list instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    public ArrayList<JSONObject> getData() {
        return mItems;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * 界面需要绘制的时候被调用
     *
     * @param position 绘制的是第几项数据
     * @param convertView 为了可以重用ItemView,因为ItemView是由该对象产生的.
     * @param parent 该View对象所在的父对象
     * @return 填好数据的ItemView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
        // A fresh row is inflated without a parent and its children are looked up once; a recycled
        // row skips this and reuses the holder from its tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_status, null);
            holder = new ViewHodler();
            holder.image = (SmartImageView) convertView.findViewById(R.id.image);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleTextView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time);
            holder.disclosureImageView = (ImageView) convertView.findViewById(R.id.disclour);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        try {
            JSONObject model = mItems.get(position);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // "created" holds whole seconds as a string and is multiplied by 1000 to get the
            // milliseconds that Date expects, so "90" becomes 90000; the result is printed as
            // yyyy-MM-dd HH:mm in the device's time zone.
            String createdTime = sdf.format(new Date(Long.parseLong(model.getString("created")) * 1000));
            holder.timeTextView.setText(createdTime);

            // "status" must be a numeric string, or NumberFormatException skips the rest. Codes
            // not listed here update only the time, so the rest of a recycled row keeps its old
            // content.
            switch (Integer.parseInt(model.getString("status"))) {
                case 300://已派司机, 显示司机头像和名字
                {
                    // The driver comes from ext_data.driver; if either key is missing,
                    // JSONException ends this row's setup early.
                    JSONObject driver = model.getJSONObject("ext_data").getJSONObject("driver");
                    if(position != getCount() - 1) {
                        holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.disclosureImageView.setVisibility(View.VISIBLE);
                    }
                    holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    holder.titleTextView.setText("已派司机为您服务");
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    holder.subtitleTextView.setText("司机：" + driver.getString("name") + "师傅");
                    holder.image.setImageUrl(driver.getString("photo"));
                }
                break;
                case 400: { //已停好车, 显示照片和位置
                    // The parking details come from ext_data.parking_info, which holds the station
                    // id, the location text and the photo URLs.
                    JSONObject parking_info = model.getJSONObject("ext_data").getJSONObject("parking_info");
                    holder.disclosureImageView.setVisibility(View.VISIBLE);
                    holder.titleTextView.setText("您的车已停好");
                    String station_id = parking_info.getString("service_station_id");
                    // The station name is looked up by service_station_id; for an unknown id it
                    // stays empty and the subtitle shows only the location.
                    ModelStation station = VpSingleton.getInstance().getStationInfo(station_id);
                    String station_name = "";
                    if(station != null){
                        station_name = station.getName();
                    }
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    holder.subtitleTextView.setText("位置：" + station_name + " " + parking_info.getString("location"));
                    JSONArray imgs = parking_info.getJSONArray("imgs");
                    // Only the first photo URL is shown; an empty "imgs" array throws
                    // JSONException, which is caught below.
                    holder.image.setImageUrl(imgs.get(0).toString());
                }
                break;
                case 600: { //正在送车, 显示出车师傅信息
                    JSONObject driver = model.getJSONObject("ext_data").getJSONObject("driver");
                    if(position != getCount() - 1) {
                        holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.disclosureImageView.setVisibility(View.VISIBLE);
                    }
                    holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    holder.titleTextView.setText("正在为您送车");
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    holder.subtitleTextView.setText("司机：" + driver.getString("name") + "师傅");
                    holder.image.setImageUrl(driver.getString("photo"));
                }
                break;
                case 700: {// 提示司机已到位
                    if(position != getCount() - 1) {
                        holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.disclosureImageView.setVisibility(View.VISIBLE);
                    }
                    holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    holder.titleTextView.setText("司机已到位");
                    // GONE removes the subtitle's space from the row; the other cases set it
                    // VISIBLE again, because a recycled row may arrive with it hidden.
                    holder.subtitleTextView.setVisibility(View.GONE);
                    holder.image.setImageResource(R.drawable.status_arrived);
                }
                break;
                case 800: // 提示支付完成
                    holder.disclosureImageView.setVisibility(View.INVISIBLE);
                    holder.titleTextView.setText("支付交车完成");
                    holder.subtitleTextView.setVisibility(View.GONE);
                    holder.image.setImageResource(R.drawable.status_finished);
                    break;
                default:
                    break;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setData(ArrayList<JSONObject> items) {
        mItems = items;
    }
}
