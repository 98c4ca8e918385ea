/*
 * Requests the app settings and delivers them to an optional listener as a ModelSetting.
 * analysisResult reads the "msg" field of the response and builds the model from the "data" object
 * only when that code matches OK. onPostExecute passes the listener the model alone, with no
 * message code, so a null setting is the only failure signal the listener receives.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSettingNetworkTask extends BaseNetworkTask<ModelSetting> {
    private OnGetSettingNetworkTaskListner mTaskListner = null;
    
    public OnGetSettingNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetSettingNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }
    
    public GetSettingNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_SETTING;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetSetting();
        }
    }

    @Override
    protected ModelSetting analysisResult(String aResult) {
        // Stays null for an empty response, a non-OK code, a missing "msg" or "data" key, or
        // malformed JSON, because JSONException is caught here and only printed.
        ModelSetting retVal = null;
        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);
                
                String msgCode = obj.getString("msg");
                
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    
                    retVal = new ModelSetting(dataObj);
                }
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }

    

    @Override
    protected void onPostExecute(ModelSetting aResult) {
        // With no listener set, the parsed setting is simply dropped.
        if(mTaskListner != null) {
            mTaskListner.onPostExecuteGetSetting(aResult);
        }
    }

    public interface OnGetSettingNetworkTaskListner {
        public void onPreExecuteGetSetting();
        
        public void onPostExecuteGetSetting(ModelSetting aSetting);
    }
}
