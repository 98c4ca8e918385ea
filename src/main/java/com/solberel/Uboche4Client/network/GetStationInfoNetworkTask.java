/*
 * Requests station information for GET_STATION_INFO and gives it, parsed into a ModelStation, to
 * an optional listener with the message code from getMsgCode(). The listener is notified once
 * before the request, after super.onPreExecute(), and once afterwards with the parsed station.
 * analysisResult yields a station only for an OK reply with a "data" object and null in every
 * other case.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStation;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStationInfoNetworkTask extends BaseNetworkTask<ModelStation>{
    private OnGetStationInfoNetworkTaskListner mTaskListner = null;
    
    public OnGetStationInfoNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetStationInfoNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }

    public GetStationInfoNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_STATION_INFO;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetStationInfo();
        }
    }

    @Override
    protected ModelStation analysisResult(String aResult) {
        // Left null when the response is empty, the code is not OK, or parsing throws a
        // JSONException, which is printed and swallowed.
        ModelStation retVal = null;
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);

                String msgCode = obj.getString("msg");

                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject dataObj = obj.getJSONObject("data");

                    retVal = new ModelStation(dataObj);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    @Override
    protected void onPostExecute(ModelStation aResult) {
        if(mTaskListner != null) {
            // The listener must cope with a null station; the message code is its way to see why.
            mTaskListner.onPostExecuteGetGetStationInfo(getMsgCode(), aResult);
        }
    }

    public interface OnGetStationInfoNetworkTaskListner {
        public void onPreExecuteGetStationInfo();

        public void onPostExecuteGetGetStationInfo(String aMsgCode, ModelStation aStation);
    }
}
