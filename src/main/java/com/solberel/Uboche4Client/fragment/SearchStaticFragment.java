/*
 * Shows place suggestions for a typed keyword in a list and hands the tapped suggestion to a
 * registered callback. searchPoi clears the list for an empty keyword; otherwise it starts an
 * asynchronous AMap input-tips request limited to the current city's name. The reply arrives in
 * onGetInputtips, which refills the adapter, and onItemClick passes the tapped Tip on. searchPoi
 * uses the adapter built in onCreateView, so it can only run once the view exists.
 */
package com.solberel.Uboche4Client.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.POITipAdapter;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StaticUtil;

import java.util.List;

public class SearchStaticFragment extends Fragment implements AdapterView.OnItemClickListener,Inputtips.InputtipsListener {

    public void setOnSelectedPoiCallBack(OnSelectedPoiCallBack onSelectedPoiCallBack) {
        this.onSelectedPoiCallBack = onSelectedPoiCallBack;
    }

    /**
     * May stay null; taps are then ignored.
     */
    OnSelectedPoiCallBack onSelectedPoiCallBack;

    public SearchStaticFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.fragment_search_static, container, false);
        initView();
        return currentView;
    }

    View currentView;
    ListView mPoiListView;
    POITipAdapter mPoiTipAdapter;
    private void initView() {
        // The fragment is its own click listener, so taps reach onItemClick below.
        mPoiListView = (ListView) currentView.findViewById(R.id.poi_listview);
        mPoiTipAdapter = new POITipAdapter();
        mPoiListView.setAdapter(mPoiTipAdapter);
        mPoiListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tip tip = mPoiTipAdapter.getItem(position);
        // A null item or a missing callback silently drops the tap.
        if(tip != null && onSelectedPoiCallBack!=null){
            onSelectedPoiCallBack.OnSelectedPoi(tip);
        }
    }


    public void searchPoi(String keyword){
        // Null or "" clears the shown tips and sends no request.
        if(keyword==null||keyword.length()==0){
            mPoiTipAdapter.setData(null);
            return;
        }

        ModelCity city = StaticUtil.getCurrentCity();
        // Without a current city no request is sent; only a toast is shown.
        if(city == null){
            CommonUtil.getToastor().showToast("数据异常");
            return;
        }
        InputtipsQuery query = new InputtipsQuery(keyword, city.getName());
        Inputtips inputtips = new Inputtips(getActivity(),query);
        inputtips.setInputtipsListener(this);
        // The reply comes back on the listener set just above, not as a return value.
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The returned list replaces the old one as is; rCode is not read here.
        mPoiTipAdapter.setData(tipList);
    }



    /**
     * Implemented by whoever hosts the fragment, to receive the picked suggestion.
     */
    public static interface OnSelectedPoiCallBack{
        void OnSelectedPoi(Tip tip);
    }
}
