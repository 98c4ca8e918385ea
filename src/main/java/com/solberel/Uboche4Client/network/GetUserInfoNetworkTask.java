/*
 * Fetches the user's info, parses it into a ModelUserInfo, stores it in VpSingleton and reports it
 * with the message code from getMsgCode() to an optional listener. analysisResult has three
 * outcomes: a parsed and stored model for an OK reply, null for a token-error reply, and a
 * placeholder object for anything else. A listener can therefore treat null specifically as the
 * token-error case.
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;
import android.text.TextUtils;

import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoNetworkTask extends BaseNetworkTask<ModelUserInfo> {
    private OnGetUserInfoNetworkTaskListner mTaskListner = null;
    
    public OnGetUserInfoNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnGetUserInfoNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }
    
    public GetUserInfoNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.GET_USER_INFO;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteGetUserInfo();
        }
    }

    @Override
    protected ModelUserInfo analysisResult(String aResult) {
        // Placeholder built with the String constructor; it is returned for an empty response, any
        // other code, or a JSONException raised before the model is replaced.
        ModelUserInfo retVal = new ModelUserInfo("");

        try {
            if(!TextUtils.isEmpty(aResult)) {
                JSONObject obj = new JSONObject(aResult);
                
                String msgCode = obj.getString("msg");
                
                if(msgCode.equalsIgnoreCase(ResponseCodeMapper.OK)) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    
                    retVal = new ModelUserInfo(dataObj);
                    
                    // Only a successful parse updates the shared user info; token errors and
                    // placeholders leave the previous value in place.
                    VpSingleton.getInstance().setUserInfo(retVal);
                }
                else if(ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(msgCode)){
                    retVal = null;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }
    
    @Override
    protected void onPostExecute(ModelUserInfo aResult) {
        if(mTaskListner != null) {
            mTaskListner.onPostExecuteGetUserInfo(getMsgCode(), aResult);
        }
    }

    public interface OnGetUserInfoNetworkTaskListner {
        public void onPreExecuteGetUserInfo();
        
        public void onPostExecuteGetUserInfo(String aMsgCode, ModelUserInfo aInfo);
    }
}
