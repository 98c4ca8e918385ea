/*
 * Requests the user's coupon list under GET_MY_COUPON_LIST and parses the "data" array into
 * ModelCoupon objects. analysisResult yields the list or null, and onPostExecute hands the
 * listener both getMsgCode() and that list, so the caller also sees the code when the list is
 * null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelCoupon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCouponsNetworkTask extends BaseNetworkTask<ArrayList<ModelCoupon>>{

    /**
     * onPostExecuteGetMyCoupons receives the message code first, then the list, which may be null.
     */
    public interface OnGetMyCouponsNetworkTaskListner {
        public void onPreExecuteGetMyCoupons();
        public void onPostExecuteGetMyCoupons(String msgCode, ArrayList<ModelCoupon> result);
    }
    
    /**
     * Optional; null skips both callbacks.
     */
    private OnGetMyCouponsNetworkTaskListner mTaskListner;
    
    public GetMyCouponsNetworkTask(Context context) {
        super(context);
    }
    
    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_MY_COUPON_LIST;
    }
    
    /**
     * An OK "msg" (case ignored) gives a list, empty if "data" is an empty array; any other code,
     * an empty reply or a JSONException gives null, discarding any coupons already built.
     */
    @Override
    protected ArrayList<ModelCoupon> analysisResult(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jobject = new JSONObject(result);
                String msg = jobject.getString("msg");
                if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONArray jary = jobject.getJSONArray("data");
                    ArrayList<ModelCoupon> coupons = new ArrayList<ModelCoupon>();
                    for (int i = 0; i < jary.length(); i++) {
                        coupons.add(new ModelCoupon(jary.getJSONObject(i)));
                    }
                    return coupons;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mTaskListner != null)
            mTaskListner.onPreExecuteGetMyCoupons();
    }
    
    @Override
    protected void onPostExecute(ArrayList<ModelCoupon> result) {
        if (mTaskListner != null)
            mTaskListner.onPostExecuteGetMyCoupons(getMsgCode(), result);
    }
    
    public OnGetMyCouponsNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }
    
    public void setTaskListner(OnGetMyCouponsNetworkTaskListner listner) {
        this.mTaskListner = listner;
    }
}
