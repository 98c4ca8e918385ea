/*
 * Requests voucher information and hands the raw "data" object of an OK reply to an optional
 * listener, without wrapping it in a model class. The listener is notified once before the
 * request, after the base class's own pre-execute step, and once after it with the parsed object.
 * A null object is the only failure signal it gets, covering empty responses, non-OK codes and
 * JSON errors alike.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVoucherInfoNetworkTask extends BaseNetworkTask<JSONObject> {
    private OnGetVoucherInfoNetworkTaskListner mTaskListner = null;
    
    public OnGetVoucherInfoNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetVoucherInfoNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }
    
    public GetVoucherInfoNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_VOUCHER_INFO;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetVoucherInfo();
        }
    }

    @Override
    protected JSONObject analysisResult(String aResult) {
        // It stays null unless the server answers OK with a voucher, so the listener can tell a
        // failure from a voucher; no message code is passed along.
        JSONObject retVal = null;
        
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);
                
                // A response without a "msg" key throws here, so the method returns null.
                String msgCode = obj.getString("msg");
                
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    // If "data" isn't an object this throws, and null is returned.
                    retVal = obj.getJSONObject("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }

    @Override
    protected void onPostExecute(JSONObject aResult) {
        if(mTaskListner != null) {
            // The caller reads fields from this JSONObject directly, so any key it expects has to
            // be in the server's "data" object.
            mTaskListner.onPostExecuteGetVoucherInfo(aResult);
        }
    }

    public interface OnGetVoucherInfoNetworkTaskListner {
        public void onPreExecuteGetVoucherInfo();
        
        public void onPostExecuteGetVoucherInfo(JSONObject aInfo);
    }
}
