/*
 * Full-width popup that lists cities just below a 50dp bar under the status bar; tapping a row
 * passes that city to the registered listener and closes the popup. The constructor inflates the
 * layout and sizes the window, then wires the list adapter. setData replaces the list that both
 * the adapter and the click handler read. show re-measures the window before placing it.
 */
package com.solberel.Uboche4Client.view.CityPopuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.CityListAdapter;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StatusBarUtil.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CityPopuwindow extends PopupWindow implements AdapterView.OnItemClickListener {
    ListView mlistview;

    /**
     * Read by onItemClick by position; setData replaces it with the caller's list, kept by
     * reference.
     */
    List<ModelCity> mCitylist = new ArrayList<>();

    CityListAdapter mAdapter;

    private onCityChangedListener mListener;


    public void setOnCityChangedListener(onCityChangedListener listener) {
        mListener = listener;
    }

    public CityPopuwindow(Activity context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.popupwindow_citylist, null);
        setContentView(view);
        resetView();
        setupView(view);
        setFocusable(true);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    Context mContext;

    public void init() {

    }


    private void setupView(View view) {
        mlistview = (ListView) view.findViewById(R.id.citylist);
        mAdapter = new CityListAdapter(mContext);
        mlistview.setAdapter(mAdapter);
        mAdapter.setData(mCitylist);
        mlistview.setOnItemClickListener(this);
    }

    public void setData(List<ModelCity> list) {
        mCitylist = list;
        mAdapter.setData(mCitylist);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes this list directly, which relies on the adapter showing rows in the
        // same order.
        ModelCity city = mCitylist.get(position);
        if (mListener != null && city != null)
            mListener.onCityChanged(city);
        // The popup closes after every tap, even when no listener is set.
        dismiss();
    }

    public void show(View view) {
        resetView();
        // The y offset is the 50dp bar plus the status bar: if dip2px(50) returns 150 and the
        // status bar is 72px, the popup's top sits at 222px.
        showAtLocation(view, Gravity.TOP, 0, CommonUtil.dip2px(50) + StatusBarUtil.getStatusBarHeight(mContext));
    }






    public void resetView(){
        int width = CommonUtil.getScreenWidth();
        // The height fills the rest of the screen below that offset, so the popup reaches the
        // bottom edge.
        int height = CommonUtil.getScreenHeight()-CommonUtil.dip2px(50) - StatusBarUtil.getStatusBarHeight(mContext);
        setWidth(width);
        setHeight(height);
    }

    public interface onCityChangedListener {

        void onCityChanged(ModelCity city);
    }


    public void updateSize(){
        // Uses the same size as resetView, but applies it to a popup that is already showing.
        update(CommonUtil.getScreenWidth(),CommonUtil.getScreenHeight()-CommonUtil.dip2px(50) - StatusBarUtil.getStatusBarHeight(mContext));
    }

}
