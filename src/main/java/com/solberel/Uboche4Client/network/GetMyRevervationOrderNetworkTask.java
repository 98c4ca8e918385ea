/*
 * Requests the user's reservation order under GET_MY_REVSERVATION_ORDER, parses "data" into a
 * ModelReservationOrderRecord and also stores it in the VpSingleton instance, so other code can
 * read the latest record without the listener. The listener receives getMsgCode() alongside the
 * result from onPostExecute.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyRevervationOrderNetworkTask extends BaseNetworkTask<ModelReservationOrderRecord> {
    
    public interface OnGetMyRevervationOrderNetworkTaskListner {
        public void onPreExecuteGetMyRevervationOrder();
        public void onPostExecuteGetMyRevervationOrder(String msgCode, ModelReservationOrderRecord result);
    }
    
    /**
     * Null means no callbacks; set it before the task runs to receive both.
     */
    private OnGetMyRevervationOrderNetworkTaskListner mTaskListner;
    
    public GetMyRevervationOrderNetworkTask(Context context) {
        super(context);
    }
    
    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_MY_REVSERVATION_ORDER;
    }
    
    /**
     * An OK "msg" (case ignored) stores and returns the new record; HAS_NO_DATA clears the stored
     * record to null. Any other code, an empty reply or a JSONException returns null but leaves
     * the previously stored record unchanged, so the singleton can still hold an older order after
     * a failed call.
     */
    @Override
    protected ModelReservationOrderRecord analysisResult(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jobject = new JSONObject(result);
                String msg = jobject.getString("msg");
                if(msg.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject data = jobject.getJSONObject("data");
                    ModelReservationOrderRecord myReservationOrder = new ModelReservationOrderRecord(data);
                    VpSingleton.getInstance().setMyReservationOrderRecord(myReservationOrder);
                    return myReservationOrder;
                } else if (msg.equalsIgnoreCase(ResponseCodeMapper.HAS_NO_DATA)) {
                    // Cleared so the shared record does not keep an order this reply reports as
                    // absent.
                    VpSingleton.getInstance().setMyReservationOrderRecord(null);
                    return null;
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
            mTaskListner.onPreExecuteGetMyRevervationOrder();
    }
    
    @Override
    protected void onPostExecute(ModelReservationOrderRecord result) {
        if (mTaskListner != null)
            mTaskListner.onPostExecuteGetMyRevervationOrder(getMsgCode(), result);
    }

    public OnGetMyRevervationOrderNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetMyRevervationOrderNetworkTaskListner listner) {
        this.mTaskListner = listner;
    }
}
