/*
 * Fetches a list of stations for GET_STATION_LIST_WITH_POSITION, turns each element of the "data"
 * array into a ModelStation, and passes the list with the message code from getMsgCode() to an
 * optional listener. analysisResult performs the parsing and onPostExecute only forwards its
 * result. Unlike the plain station-list task, this one keeps nothing in shared state; the list
 * lives only as long as the listener keeps it.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelStation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStationListWithPositionNetworkTask extends BaseNetworkTask<ArrayList<ModelStation>> {
    
    private OnGetStationListWithPositionNetworkTaskListner mTaskListner = null;
    
    public OnGetStationListWithPositionNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetStationListWithPositionNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }
    
    public GetStationListWithPositionNetworkTask(Context aContext) {
        super(aContext);
    }
    
    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_STATION_LIST_WITH_POSITION;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetStationListWithPosition();
        }
    }

    @Override
    protected ArrayList<ModelStation> analysisResult(String aResult) {
        // Stays null for an empty response, a non-OK code, or a missing "msg" or "data" key; an OK
        // reply with an empty array yields an empty list.
        ArrayList<ModelStation> retVal = null;
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);
                
                String msgCode = obj.getString("msg");
                
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONArray dataList = obj.getJSONArray("data");
                    
                    // Assigned before the loop, so if item i fails to parse, items 0 to i-1 are
                    // still returned: for entries [object, 5, object] the result holds one
                    // station.
                    retVal = new ArrayList<ModelStation>();
                    
                    for(int i=0; i<dataList.length(); i++) {
                        // getJSONObject throws when an element is not a JSON object, ending the
                        // loop early.
                        JSONObject itemObj = dataList.getJSONObject(i);
                        
                        ModelStation t = new ModelStation(itemObj);
                        
                        retVal.add(t);
                    }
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
            mTaskListner.onPostExecuteGetStationListWithPosition(getMsgCode(), aResult);
        }
    }
    
    public interface OnGetStationListWithPositionNetworkTaskListner {
        public void onPreExecuteGetStationListWithPosition();
        
        public void onPostExecuteGetStationListWithPosition(String aMsgCode, ArrayList<ModelStation> aStationList);
    }
}
