/*
 * Station list used for booking: tapping a station either opens a WeChat mini program named by
 * that station or, when it names none, opens the booking detail screen for it. Returning true from
 * getReservationEnAble switches reservation on in the base list.
 */
package com.solberel.Uboche4Client.activity.reservation;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solberel.Uboche4Client.activity.StationListActivity;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.util.CommonUtil;

public class ReversionStationListActivity extends StationListActivity {
    @Override
    protected void onStationItemClick(ModelStation station) {
        String wxUserName=station.getRedirect_wxxcx_origin_id();
        String wxPath=station.getRedirect_wxxcx_page_url();

        // A null, blank or whitespace-only id counts as no mini program; the page path and extra
        // data are used only on this branch.
        if(wxUserName!=null&&wxUserName.trim().length()>0){
            // The WeChat API is created with the app id kept in preferences, and the request asks
            // for the released build of the mini program.
            String wxAppId = CommonUtil.getPreferences().getValue("wxpay_app_id");

            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxUserName; // 填小程序原始id

            req.path = wxPath;
            req.extData=station.getRedirect_extra_data();
            req.miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

        }else {
            // The detail screen reads the station from the data extra.
            Intent intent = new Intent(this, RevervationStationDetailActivity.class);
            intent.putExtra("data", station);
            startActivity(intent);
        }
    }

    @Override
    protected boolean getReservationEnAble(){
        return true;
    }
}
