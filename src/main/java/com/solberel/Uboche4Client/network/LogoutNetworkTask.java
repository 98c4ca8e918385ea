/*
 * Sends a logout request and tells an optional listener when it starts and when it ends. The
 * response body is never parsed, so the only outcome passed on is the message code from
 * getMsgCode().
 */
package com.solberel.Uboche4Client.network;

import android.content.Context;

public class LogoutNetworkTask extends BaseNetworkTask<String>{
    private OnLogoutNetworkTaskListner mTaskListner = null;
    
    public OnLogoutNetworkTaskListner getTaskListner() {
        return mTaskListner;
    }

    public void setTaskListner(OnLogoutNetworkTaskListner aTaskListner) {
        this.mTaskListner = aTaskListner;
    }

    public LogoutNetworkTask(Context aContext) {
        super(aContext);
    }

    @Override
    public UboAPIEnum getAction() {
        return UboAPIEnum.LOG_OUT;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(mTaskListner != null) {
            mTaskListner.onPreExecuteLogout();
        }
    }

    @Override
    protected String analysisResult(String aResult) {
        // The raw response is ignored, and onPostExecute does not use its argument either.
        return null;
    }

    @Override
    protected void onPostExecute(String aResult) {
        if(mTaskListner != null) {
            // The listener gets the message code alone, with no parsed result.
            mTaskListner.onPostExecuteLogout(getMsgCode());
        }
    }
    
    public interface OnLogoutNetworkTaskListner {
        public void onPreExecuteLogout();
        
        public void onPostExecuteLogout(String aMsgCode);
    }
}
