/*
 * Feeds a ListView of the user's cars, one text row per ModelCar, and lets the caller read back
 * which car is marked selected. setData swaps mItems, addData appends to it, and destory empties
 * and drops it, after which getCount reports 0 and addData does nothing. Each getView call reuses
 * a recycled row through the ViewHodler kept in the view's tag and rebuilds the row's icons, text
 * and background from the car at that position.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelCar;

import java.util.ArrayList;
import java.util.List;

public class CarSelectAdapter extends BaseAdapter {
    public interface IOnItemRightClickListener {
        public void onRightClick(View v, int position);
    }

    Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Starts empty so the adapter can be shown before any data arrives; setData replaces it with
     * the caller's own list object.
     */
    private List<ModelCar> mItems = new ArrayList<ModelCar>();

    static class ViewHodler {
        TextView carInfoView;
    }

    public CarSelectAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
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
     * Scans in list order and returns the first car whose isSelected is true, or null when none
     * is.
     */
    public ModelCar getSelected(){
        for (ModelCar modelCar : mItems) {
            if(modelCar.isSelected()){
                return modelCar;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.list_item_car_select, null);
            hodler = new ViewHodler();
            hodler.carInfoView = (TextView) convertView.findViewById(R.id.carinfo_view);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        ModelCar modelCar = mItems.get(position);
        // The left icon follows isSelected and the right icon is fixed. setCompoundDrawables draws
        // with bounds already set on each drawable, so both are sized to 30 by 30 pixels first.
        int resId = modelCar.isSelected() ? R.mipmap.selected
                : R.mipmap.unselected;
        Drawable leftDrawable = mContext.getResources().getDrawable(resId);
        leftDrawable.setBounds(0, 0, 30, 30);
        Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.right);
        rightDrawable.setBounds(0, 0, 30, 30);
        hodler.carInfoView.setCompoundDrawables(leftDrawable,null,rightDrawable,null);
        String color=modelCar.getColor();
        // The literal text "null" is shown as empty: plate A1, brand "null" and color red give "A1
        // red", with two spaces.
        if("null".equals(color)){
            color="";
        }
        String brand=modelCar.getBrand_name();
        if("null".equals(brand)){
            brand="";
        }
        hodler.carInfoView.setText(modelCar.getPlate()
                +" "+brand+" "+color);
        // getSelect, separate from isSelected, picks the background: "1" and "0" each set one
        // colour, and any other value sets no background here.
        if("1".equals(modelCar.getSelect())){
            hodler.carInfoView.setBackgroundResource(R.color.notservice);
        }
        else if("0".equals(modelCar.getSelect())){
            hodler.carInfoView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    public void setData(List<ModelCar> items) {
        this.mItems = items;
    }

    public void addData(List<ModelCar> items) {
        if (mItems == null) {
            return;
        }
        this.mItems.addAll(items);
    }

    public List<ModelCar> getData() {
        return mItems;
    }

    public void destory() {
        mItems.clear();
        mItems = null;
    }

}
