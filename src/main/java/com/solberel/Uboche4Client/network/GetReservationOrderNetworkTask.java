/*
 * Fetches a reservation order from the server and hands it, parsed into a ModelAirPortOrder, to
 * one optional listener. The listener is told first from onPreExecute, after the base class's own
 * step, and finally from onPostExecute, where it gets the parsed order together with the message
 * code from getMsgCode(). analysisResult turns the raw response text into the model; every outcome
 * except an OK reply carrying a "data" object yields null.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelAirPortOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReservationOrderNetworkTask extends BaseNetworkTask<ModelAirPortOrder> {

    /**
     * Optional; while it is null both callbacks are skipped and the task runs without reporting
     * anything.
     */
    private OnGetReservationOrderNetworkTaskListner mTaskListner = null;

    public OnGetReservationOrderNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetReservationOrderNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }

    public GetReservationOrderNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_RESERVATION_ORDER;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mTaskListner != null) {
            mTaskListner.onPreExecuteGetReservationOrder();
        }
    }

    @Override
    protected ModelAirPortOrder analysisResult(String aResult) {
        ModelAirPortOrder retVal = null;
        try {
            if (!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);

                String msgCode = obj.getString("msg");

                // A no-data reply returns null just as an unknown code, an empty response or a
                // JSON error does; codes are compared without regard to case.
                if (msgCode.equalsIgnoreCase(ResponseCodeMapper.HAS_NO_DATA)) {
                    return null;
                } else if (msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject dataObj = obj.getJSONObject("data");

                    return new ModelAirPortOrder(dataObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    @Override
    protected void onPostExecute(ModelAirPortOrder aResult) {
        if (mTaskListner != null) {
            mTaskListner.onPostExecuteGetReservationOrder(getMsgCode(), aResult);
        }
    }

    public interface OnGetReservationOrderNetworkTaskListner {
        public void onPreExecuteGetReservationOrder();

        public void onPostExecuteGetReservationOrder(String aMsgCode, ModelAirPortOrder aAirPortOrder);
    }
}
