package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.util.JsonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.DateUtils;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarStatusAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Starts empty; setData replaces it with the caller's list itself, and getCount has no null
     * check, so setData must not be given null.
     */
    private List<ModelCarStatus> mItems = new ArrayList<ModelCarStatus>();

    static class ViewHodler {
        SmartImageView image;
        TextView titleTextView;
        TextView subtitleTextView;
        TextView timeTextView;
        ImageView disclosureImageView;
    }

    public CarStatusAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.list_item_car_status, null);
            hodler = new ViewHodler();
            hodler.image = (SmartImageView) convertView
                    .findViewById(R.id.image);
            hodler.titleTextView = (TextView) convertView.findViewById(R.id.title);
            hodler.subtitleTextView = (TextView) convertView
                    .findViewById(R.id.subtitle);
            hodler.timeTextView = (TextView) convertView
                    .findViewById(R.id.time);
            hodler.disclosureImageView = (ImageView) convertView.findViewById(R.id.disclour);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelCarStatus modelCarStatus = mItems.get(position);
        String status = modelCarStatus.getStatus();
        // A recycled row first gets back the layout's arrow and picture; a pending load of the
        // previous row's photo is dropped.
        hodler.disclosureImageView.setVisibility(View.VISIBLE);
        hodler.image.setImageUrl(null);
        hodler.image.setImageResource(R.drawable.status_finished);
        // Codes are compared as strings. Statuses 300, 600 and 700 bind the same way: the driver
        // in ext_data gives the name in the subtitle and the photo URL. Status 400 shows the first
        // parking photo, if any, and the location; 800 sets only the title. A status outside these
        // six sets neither title nor subtitle here.
        if("80".equals(status)){
            // Only status 80 hides the disclosure icon.
            hodler.disclosureImageView.setVisibility(View.GONE);
            hodler.titleTextView.setText("已接单，正在为您分配司机");
            hodler.subtitleTextView.setText("正在为您分配司机, 请稍候。");
        }else if("300".equals(status)){
            hodler.titleTextView.setText("已派司机为您服务");
            ModelDriver driver = getDriverFromExtData(modelCarStatus.getExt_data());
            hodler.subtitleTextView.setText("司机："+driver.getName()+"师傅");
            hodler.image.setImageUrl(driver.getPhoto());
        }else if("400".equals(status)){
            hodler.titleTextView.setText("您的车已停好");
            List<String> imgs = getParkingImageListFromExtData(modelCarStatus.getExt_data());
            // A null or empty list leaves the status_finished picture set above.
            if(imgs!=null && imgs.size()>0){
                hodler.image.setImageUrl(imgs.get(0));
            }
            String location = getCarLocationFromExtData(modelCarStatus.getExt_data());
            hodler.subtitleTextView.setText("位置："+location);
        }else if("600".equals(status)){
            hodler.titleTextView.setText("正在为您送车");
            ModelDriver driver = getDriverFromExtData(modelCarStatus.getExt_data());
            hodler.subtitleTextView.setText("司机："+driver.getName()+"师傅");
            hodler.image.setImageUrl(driver.getPhoto());
        }else if("700".equals(status)){
            hodler.titleTextView.setText("司机已到位");
            ModelDriver driver = getDriverFromExtData(modelCarStatus.getExt_data());
            hodler.subtitleTextView.setText("司机："+driver.getName()+"师傅");
            hodler.image.setImageUrl(driver.getPhoto());
        }else if("800".equals(status)){
            hodler.titleTextView.setText("支付交车完成");
        }
        // The time line is set for every status, including unknown ones.
        hodler.timeTextView.setText(DateUtils.timeFormat(modelCarStatus.getCreated(),"yyyy-MM-dd HH:mm"));
        return convertView;
    }

    public void setData(List<ModelCarStatus> items) {
        this.mItems = items;
    }

    public List<ModelCarStatus> getData() {
        return mItems;
    }

    public void addData(List<ModelCarStatus> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    /**
     * Empties the list object in place rather than replacing it, so a list the caller passed to
     * setData is emptied too.
     */
    public void clearData(){
        mItems.clear();
    }

    /**
     * Parses the whole ext_data with a fresh Gson, takes its "driver" member and parses that
     * member's JSON text again into ModelDriver; {"driver":{...}} yields the inner object as a
     * ModelDriver. A missing driver key leaves driverElement null, and toString on it throws
     * NullPointerException.
     */
    public ModelDriver getDriverFromExtData(String ext_data){
        Gson gson=new Gson();
        JsonObject data=gson.fromJson(ext_data, JsonObject.class);
        JsonElement driverElement=data.get("driver");
        return gson.fromJson(driverElement.toString(), ModelDriver.class);
    }

    /**
     * Returns an empty list, not null, when parking_info has no imgs key or imgs is not a JSON
     * array; otherwise JsonUtil converts the array's text to a List of String. For
     * {"parking_info":{"imgs":["a.jpg","b.jpg"]}} the result is [a.jpg, b.jpg] and getView shows
     * a.jpg. parking_info must be present and be an object, since both the cast and has() need it.
     */
    public List<String> getParkingImageListFromExtData(String ext_data){
        List<String> imageList = new ArrayList<>();
        Gson gson=new Gson();
        JsonObject data=gson.fromJson(ext_data, JsonObject.class);
        JsonObject parkingInfoObject=(JsonObject) data.get("parking_info");
        if(parkingInfoObject.has("imgs")){
            JsonElement imgsElement = parkingInfoObject.get("imgs");
            if(imgsElement.isJsonArray()){
				// The anonymous TypeToken subclass keeps the generic List<String> type at runtime,
				// which a plain List.class would lose.
				Type listType = new TypeToken<List<String>>(){}.getType();
                imageList = JsonUtil.jsonToModel(imgsElement.toString(), listType);
            }
        }

        return imageList;
    }

    /**
     * Reads parking_info.location as a string, or returns null when the key is absent; with
     * {"parking_info":{"location":"B2"}} the subtitle becomes the location label followed by B2.
     */
    public String getCarLocationFromExtData(String ext_data){
        Gson gson=new Gson();
        JsonObject data=gson.fromJson(ext_data, JsonObject.class);
        JsonObject parkingInfoObject=(JsonObject) data.get("parking_info");
        if(parkingInfoObject.has("location")){
            JsonElement locationElement = parkingInfoObject.get("location");
            return locationElement.getAsString();
        }
        return null;
    }

}
