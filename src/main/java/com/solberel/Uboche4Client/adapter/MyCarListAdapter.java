/*
 * Binds ModelCar rows through a view holder and reports two kinds of tap back to the screen. A tap
 * on the delete area calls IOnItemRightClickListener with the row position. A tap on the switch of
 * a non-default car calls OnDefalutChangedListener. setData stores the list without notifying, so
 * the caller must call notifyDataSetChanged. getData returns that same list, so changes the caller
 * makes to it show after the next notify.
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

/**
 * The user's cars for a SwipeListView: each row shows plate, brand, model and colour with a
 * default-car switch, and a delete button of the list's right-view width behind its right edge.
 */
public class MyCarListAdapter extends BaseAdapter {

    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }

    public interface OnDefalutChangedListener {
        void onDefaultChanged(int position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Applied to the right view only when a row is inflated; recycled rows keep the width set
     * then.
     */
    private final int mRightWidth;
    private final IOnItemRightClickListener mRightClickListener;
    private OnDefalutChangedListener mDefalutChangedListener;
    private List<ModelCar> mItems = new ArrayList<ModelCar>();

    public MyCarListAdapter(Context context, int rightWidth, IOnItemRightClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRightWidth = rightWidth;
        mRightClickListener = listener;
    }

    public void setDefalutChangedListener(OnDefalutChangedListener listener) {
        mDefalutChangedListener = listener;
    }

    public void setData(List<ModelCar> items) {
        // Null becomes an empty list so getCount never fails; a non-null list is stored as given,
        // not copied.
        mItems = items == null ? new ArrayList<ModelCar>() : items;
    }

    public List<ModelCar> getData() {
        return mItems;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_my_car, parent, false);
            holder = new ViewHolder();
            holder.itemRight = convertView.findViewById(R.id.item_right);
            holder.itemRight.getLayoutParams().width = mRightWidth;
            holder.plate = (TextView) convertView.findViewById(R.id.plate);
            holder.carInfo = (TextView) convertView.findViewById(R.id.car_info);
            holder.defaultCar = (TextView) convertView.findViewById(R.id.default_car);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still be slid open.
        convertView.scrollTo(0, 0);

        ModelCar car = mItems.get(position);
        holder.plate.setText(car.getPlate());
        // Each missing part becomes empty text. Example: brand "Audi", model null and colour
        // "black" show "Audi  black", with two spaces.
        holder.carInfo.setText(textOf(car.getBrand_name()) + " " + textOf(car.getModel()) + " " + textOf(car.getColor()));

        // Only the string "1" marks the default car; any other value, null included, counts as not
        // default.
        final boolean isDefault = "1".equals(car.get_default());
        Drawable icon = mContext.getResources().getDrawable(isDefault ? R.mipmap.selected : R.mipmap.unselected);
        // Compound drawables are drawn only with bounds set; here 30 by 30 pixels.
        icon.setBounds(0, 0, 30, 30);
        holder.defaultCar.setCompoundDrawables(icon, null, null, null);
        holder.defaultCar.setText(isDefault ? "默认车辆" : "设为默认");
        // Both listeners are set on every bind because rows are recycled, and the captured
        // position and isDefault must belong to the row now shown. Tapping the current default car
        // does nothing.
        holder.defaultCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDefault && mDefalutChangedListener != null) {
                    mDefalutChangedListener.onDefaultChanged(position);
                }
            }
        });
        holder.itemRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onRightClick(v, position);
                }
            }
        });
        return convertView;
    }

    private static String textOf(String value) {
        // The literal text "null" is treated the same as a missing value.
        return value == null || "null".equals(value) ? "" : value;
    }

    /**
     * Stored as the row's tag so a recycled row reuses its views without new findViewById calls.
     */
    static class ViewHolder {
        View itemRight;
        TextView plate;
        TextView carInfo;
        TextView defaultCar;
    }
}
