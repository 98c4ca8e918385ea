/*
 * Requests station details for GET_STATION_DETAIL and passes them, parsed into
 * ModelStationDetails, to an optional listener along with the message code from getMsgCode().
 * onPreExecuteGetStationDetail fires after the base class's own pre-execute step, and
 * onPostExecuteGetStationDetail receives whatever analysisResult produced. Parsing succeeds only
 * for an OK reply whose "data" field is a JSON object.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStationDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStationDetailNetworkTask extends BaseNetworkTask<ModelStationDetails>{
    private OnGetStationDetailNetworkTaskListner mTaskListner = null;
    
    public OnGetStationDetailNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetStationDetailNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }

    public GetStationDetailNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_STATION_DETAIL;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetStationDetail();
        }
    }

    @Override
    protected ModelStationDetails analysisResult(String aResult) {
        // Returned unchanged, as null, for an empty response, any non-OK code, or a JSONException
        // from a missing "msg" or non-object "data".
        ModelStationDetails retVal = null;
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);

                String msgCode = obj.getString("msg");

                // The code match ignores case, so an OK code in any casing is accepted.
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject dataObj = obj.getJSONObject("data");

                    retVal = new ModelStationDetails(dataObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    @Override
    protected void onPostExecute(ModelStationDetails aResult) {
        if(mTaskListner != null) {
            mTaskListner.onPostExecuteGetStationDetail(getMsgCode(), aResult);
        }
    }

    public interface OnGetStationDetailNetworkTaskListner {
        public void onPreExecuteGetStationDetail();

        public void onPostExecuteGetStationDetail(String aMsgCode, ModelStationDetails aDetails);
    }
}
