/*
 * Downloads the full station list, parses each "data" array entry into a ModelStation, and
 * publishes the result both to VpSingleton and to an optional listener. analysisResult builds the
 * list and stores it in the singleton before onPostExecute hands the same list, with the message
 * code from getMsgCode(), to the listener. The singleton is updated only when the whole array
 * parses; any non-OK reply, empty response or JSON error leaves it untouched.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.utils.VpSingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStationListNetworkTask extends BaseNetworkTask<ArrayList<ModelStation>> {
    
    private OnGetStationListNetworkTaskListner mTaskListner = null;
    
    public OnGetStationListNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetStationListNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }
    
    public GetStationListNetworkTask(Context aContext) {
        super(aContext);
    }
    
    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_STATION_LIST;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetStationList();
        }
    }

    @Override
    protected ArrayList<ModelStation> analysisResult(String aResult) {
        // Null means no OK reply was parsed; an OK reply with an empty array gives an empty list
        // instead, which is also stored in the singleton.
        ArrayList<ModelStation> retVal = null;
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);
                
                String msgCode = obj.getString("msg");
                
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONArray dataList = obj.getJSONArray("data");
                    
                    // Created before the loop, so a JSONException on a later item returns the
                    // entries parsed so far: with three entries where the second is not an object,
                    // the listener gets a one-item list and setStationList is never reached.
                    retVal = new ArrayList<ModelStation>();
                    
                    for(int i=0; i<dataList.length(); i++) {
                        JSONObject itemObj = dataList.getJSONObject(i);
                        
                        ModelStation t = new ModelStation(itemObj);
                        
                        retVal.add(t);
                    }
                    
                    // Stores the very list instance returned to the listener, so changes made by
                    // either side are seen by the other.
                    VpSingleton.getInstance().setStationList(retVal);
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }

    @Override
    protected void onPostExecute(ArrayList<ModelStation> aResult) {
        if(mTaskListner != null) {
            mTaskListner.onPostExecuteGetStationList(getMsgCode(), aResult);
        }
    }
    
    public interface OnGetStationListNetworkTaskListner {
        public void onPreExecuteGetStationList();
        
        public void onPostExecuteGetStationList(String aMsgCode, ArrayList<ModelStation> aStationList);
    }
}
