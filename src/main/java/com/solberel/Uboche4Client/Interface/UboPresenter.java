/*
 * Turns each app request into a map of form parameters, posts it through NetWorkUtil with this
 * object as the callback, and hands the server's reply back to the caller's listener. Each public
 * request method stores its listener twice before posting: once in its own typed field and once in
 * baseInterFace. onBefore then copies baseInterFace into mRequestListeners under the request id.
 * When a reply arrives, onResponse sends null replies and token errors to that recorded listener
 * and passes every other reply to doResponse. doResponse picks a private handler by request id.
 * The handler converts the reply's data into model objects when the status is OK, then calls the
 * listener held in the typed field.
 */
package com.solberel.Uboche4Client.Interface;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.litesuits.common.utils.AndroidUtil;
import com.litesuits.common.utils.AppUtil;
import com.litesuits.common.utils.MD5Util;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.model.ModelAd;
import com.solberel.Uboche4Client.model.ModelAgreement;
import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelCarBrand;
import com.solberel.Uboche4Client.model.ModelCarStatus;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelConfig;
import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.ModelInsiteMsg;
import com.solberel.Uboche4Client.model.ModelOrder;
import com.solberel.Uboche4Client.model.ModelOrderInfo;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.ModelPayReq;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelServiceOrder;
import com.solberel.Uboche4Client.model.ModelSetting;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelStationComment;
import com.solberel.Uboche4Client.model.ModelUseService;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.NetWorkUtil;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.UboAPIEnum;
import com.solberel.Uboche4Client.network.UboCallBack;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.JsonUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter
 */
public class UboPresenter extends UboCallBack implements IUboPresenter {

    /**
     * There is one field per kind of request, and its request method sets it just before posting.
     * The matching handler reads the field only when the reply arrives, so it reaches whichever
     * listener the latest call of that kind supplied. If the field is null, the handler's parsing
     * and any preference writes still happen, but no listener is told.
     */
    IGetAdList mIGetAdList;
    IGetVerifyCode mIGetVerifyCode;
    IVerifyCodeWithPhoneNo mIVerifyCodeWithPhoneNo;
    ISaveDeviceToken mISaveDeviceToken;
    IRemoveDeviceToken mIRemoveDeviceToken;
    IGetUserInfo mIGetUserInfo;
    IGetNotReadMessageCount mIGetNotReadMessageCount;
    IGetDriverCoords mIGetDriverCoords;
    IGetAllStationList mIGetAllStationList;
    IGetStationList mIGetStationList;
    IGetStationDetails mIGetStationDetails;
    IGetStationCommentList mIGetStationCommentList;
    ITakeCar mITakeCar;
    IUpdateUserInfo mIUpdateUserInfo;
    IGetParkingCarList mIGetParkingCarList;
    IGetInsiteMsgList mIGetInsiteMsgList;
    IGetInsiteMsgDetail mIGetInsiteMsgDetail;
    IGetUserSetting mIGetUserSetting;
    ISaveUserSetting mISaveUserSetting;
    IGetHistoryOrderList mIGetHistoryOrderList;
    IGetOrderDetail mIGetOrderDetail;
    IGetAppConfigure mIGetAppConfigure;
    IGetParkingStatusDetail mIGetParkingStatusDetail;
    ISendLostCardSms mISendLostCardSms;
    IParkImmediately mIParkImmediately;
    ICancelParking mICancelParking;
    ICheckUpdate mICheckUpdate;
    IGetAirportOrderList mIGetAirportOrderList;
    ICreateAirportOrder mICreateAirportOrder;
    IUpdateAirportOrder mIUpdateAirportOrder;
    ICancelAirportOrder mICancelAirportOrder;
    IEstimateCost mIEstimateCost;
    IGetAllReservationOrder mIGetAllReservationOrder;
    IGetReservationOrder mIGetReservationOrder;
    ICreateReservationOrder mICreateReservationOrder;
    IUpdateReservationOrder mIUpdateReservationOrder;
    ICancelReservationOrder mICancelReservationOrder;
    ICreatePayOrderWithMoney mICreatePayOrderWithMoney;
    IGetPayOrderDetail mIGetPayOrderDetail;
    IGetArticleDetail mIGetArticleDetail;
    IGetCityList mIGetCityList;
    ICommentOrderforDriver mICommentOrderforDriver;
    IGetCouponListForUser mIGetCouponListForUser;
    IExchangeCoupon mIExchangeCoupon;
    IGetAvaliableCouponListForParking mIGetAvaliableCouponListForParking;
    IGetCarListForUser mIGetCarListForUser;
    ICreateCar mICreateCar;
    IUpdateCar mIUpdateCar;
    IDeleteCar mIDeleteCar;
    ISetDefaultCar mISetDefaultCar;
    IGetCarBrandList mIGetCarBrandList;
    ICheckMobileIsExist mICheckMobileIsExist;
    IUpdateMobile mIUpdateMobile;
    IGetCommentTags mIGetCommentTags;
    IGetParkingInfo mIGetParkingInfo;
    IGetDriverBadTags mIGetDriverBadTags;
    IAddUserDevice mIAddUserDevice;
    IGetUseServiceList mIGetUseServiceList;
    IGetServiceOrderList mIGetServiceOrderList;
    IEditServiceOrder mIEditServiceOrder;
    IAddServiceOrder mIAddServiceOrder;
    IGetNotCommentCount mIGetNotCommentCount;
    IGetVoucherInfo mIGetVoucherInfo;
    IVoucherCharge mIVoucherCharge;
    IUploadAvater mIUploadAvater;
    IGetCouponCountForUser mIGetCouponCountForUser;
    IGetAvaliableCouponCountForParking mIGetAvaliableCouponCountForParking;
    IGetAlipaySign mIGetAlipaySign;
    IGetWechatPayParams mIGetWechatPayParams;
    IGetLastAgreement mIGetLastAgreement;

    /**
     * Listener of the most recent call of any type. Null responses, token errors and transport
     * errors don't go to the per-type field but to this listener as it was when the request was
     * sent, kept by request id in mRequestListeners.
     */
    IUboBaseInterFace baseInterFace;

    /**
     * Maps a request id to the listener that onBefore recorded for it. Only onResponse's null and
     * token-error paths and onError read it back. Request ids come from UboAPIEnum, one per
     * endpoint, so a second call to the same endpoint overwrites the first call's entry. Nothing
     * in this class removes an entry, so the map holds at most one listener per endpoint.
     */
    private final Map<Integer, IUboBaseInterFace> mRequestListeners = new HashMap<>();

    /**
     * The context goes to the base class. checkUpdate later reads the app's version through the
     * mContext field, which is inherited from there because this class never declares it.
     */
    public UboPresenter(Context context) {
        super(context);
    }

    /**
     * A splash request carries ad_type=splash. Any other call sends one fixed key-value pair and
     * no ad_type. Both branches post to the same GET_AD_LIST id, so both replies reach onGetAdList
     * and the same mIGetAdList listener. Nothing in the reply path tells the two kinds apart.
     */
    @Override
    public void getAdList(IGetAdList iUboBaseInterFace, boolean isSplash) {
        this.baseInterFace = iUboBaseInterFace;
        this.mIGetAdList = iUboBaseInterFace;
        if (isSplash) {
            //加载闪屏广告
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ad_type", "splash");
            NetWorkUtil.post(UboAPIEnum.GET_AD_LIST.getRequestId(),
                    UboAPIEnum.GET_AD_LIST.getName(), paramsMap, this);
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("k", "v");
            NetWorkUtil.post(UboAPIEnum.GET_AD_LIST.getRequestId(),
                    UboAPIEnum.GET_AD_LIST.getName(), paramsMap, this);
        }
    }

    /**
     * The token is the MD5 of the phone number followed by a fixed suffix. verifyCodeWithPhoneNo
     * derives its token the same way, so the two lines must stay identical or the same number
     * would be sent with two different tokens. type is optional and is left out of the map when
     * null rather than sent as an empty value.
     */
    @Override
    public void getVerifyCode(String phoneNo, String type, IGetVerifyCode iGetVerifyCode) {
        this.mIGetVerifyCode = iGetVerifyCode;
        baseInterFace = this.mIGetVerifyCode;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phoneNo);
        paramsMap.put("token", MD5Util.MD5(phoneNo + "YOUR_SMS_TOKEN_SALT"));
        if (type != null) {
            paramsMap.put("type", type);
        }
        NetWorkUtil.post(UboAPIEnum.SEND_VERIFY_SMS.getRequestId(),
                UboAPIEnum.SEND_VERIFY_SMS.getName(), paramsMap, this);
    }

    /**
     * Sends the number, the code the user entered, the mac argument, a fixed user_type of app, and
     * the same MD5 token that getVerifyCode builds. On an OK reply, onVerifyCodeWithPhoneNo pulls
     * user_id and access_token out of the data. No argument here is checked, so a null mac or code
     * is put into the map as a null value.
     */
    @Override
    public void verifyCodeWithPhoneNo(String phoneNo, String code, String mac, IVerifyCodeWithPhoneNo iVerifyCodeWithPhoneNo) {
        this.mIVerifyCodeWithPhoneNo = iVerifyCodeWithPhoneNo;
        baseInterFace = this.mIVerifyCodeWithPhoneNo;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phoneNo);
        paramsMap.put("token", MD5Util.MD5(phoneNo + "YOUR_SMS_TOKEN_SALT"));
        paramsMap.put("code", code);
        paramsMap.put("mac", mac);
        paramsMap.put("user_type", "app");
        NetWorkUtil.post(UboAPIEnum.VERIFY_CODE_WITH_MOBILE.getRequestId(),
                UboAPIEnum.VERIFY_CODE_WITH_MOBILE.getName(), paramsMap, this);
    }

    /**
     * Registers a push token for the user, with device_type fixed to android. removeDeviceToken
     * sends the same user_id and device_token keys but no device_type, and it posts to its own
     * endpoint.
     */
    @Override
    public void saveDeviceToken(String userId, String deviceToken, ISaveDeviceToken iSaveDeviceToken) {
        this.mISaveDeviceToken = iSaveDeviceToken;
        baseInterFace = this.mISaveDeviceToken;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("device_token", deviceToken);
        paramMap.put("device_type", "android");
        NetWorkUtil.post(UboAPIEnum.SAVE_DEVICE_TOKEN_PUSH.getRequestId(),
                UboAPIEnum.SAVE_DEVICE_TOKEN_PUSH.getName(), paramMap, this);

    }

    /**
     * The reply is routed to onRemoveDeviceToken, which passes the raw response to the listener
     * without reading any data from it.
     */
    @Override
    public void removeDeviceToken(String userId, String token, IRemoveDeviceToken iRemoveDeviceToken) {
        this.mIRemoveDeviceToken = iRemoveDeviceToken;
        baseInterFace = this.mIRemoveDeviceToken;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("device_token", token);
        NetWorkUtil.post(UboAPIEnum.REMOVE_DEVICE_TOKEN_PUSH.getRequestId(),
                UboAPIEnum.REMOVE_DEVICE_TOKEN_PUSH.getName(), paramMap, this);
    }

    /**
     * Besides informing the listener, an OK reply is written into the shared preferences by
     * onGetUserInfo. Calling this method therefore also refreshes the locally stored user.
     */
    @Override
    public void getUserInfo(String userId, IGetUserInfo iGetUserInfo) {
        this.mIGetUserInfo = iGetUserInfo;
        baseInterFace = this.mIGetUserInfo;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_USER_INFO.getRequestId(),
                UboAPIEnum.GET_USER_INFO.getName(), paramMap, this);
    }

    /**
     * onGetNotReadMessageCount reads the reply's data as a plain decimal integer. The count handed
     * to the listener is 0 for any status other than OK.
     */
    @Override
    public void getNotReadMessageCount(String userId, IGetNotReadMessageCount iGetNotReadMessageCount) {
        this.mIGetNotReadMessageCount = iGetNotReadMessageCount;
        baseInterFace = this.mIGetNotReadMessageCount;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_NOT_READ_MESSAGE_COUNT.getRequestId(),
                UboAPIEnum.GET_NOT_READ_MESSAGE_COUNT.getName(), paramMap, this);
    }

    /**
     * coords_type is fixed to driver. onGetDriverCoords takes lat and lng out of the reply as
     * strings and does not convert them to numbers.
     */
    @Override
    public void getDriverCoords(String userId, IGetDriverCoords iGetDriverCoords) {
        this.mIGetDriverCoords = iGetDriverCoords;
        baseInterFace = this.mIGetDriverCoords;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("coords_type", "driver");
        NetWorkUtil.post(UboAPIEnum.GET_COORDS.getRequestId(),
                UboAPIEnum.GET_COORDS.getName(), paramMap, this);
    }

    /**
     * This is the only post in the class that passes a null parameter map instead of an empty one.
     * Any change in how NetWorkUtil treats a null map affects only this request.
     */
    @Override
    public void getAllStationList(IGetAllStationList iGetAllStationList) {
        this.mIGetAllStationList = iGetAllStationList;
        baseInterFace = this.mIGetAllStationList;
        NetWorkUtil.post(UboAPIEnum.GET_STATION_LIST.getRequestId(),
                UboAPIEnum.GET_STATION_LIST.getName(), null, this);
    }

    /**
     * reservation is sent as "1" when true and "0" when false. All three getStationList overloads
     * share mIGetStationList and end in onGetStationList, because doResponse routes both
     * GET_STATION_LIST_WITH_POSITION and GET_NEARBY_STATIONS there. A listener therefore cannot
     * tell from the callback which overload produced a reply.
     */
    @Override
    public void getStationList(String coordinate, String city, String service_station_type, boolean reservation, IGetStationList iGetStationList) {
        this.mIGetStationList = iGetStationList;
        baseInterFace = this.mIGetStationList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("coordinate", coordinate);
        paramMap.put("city", city);
        paramMap.put("service_station_type", service_station_type);
        paramMap.put("reservation", reservation == true ? "1" : "0");
        NetWorkUtil.post(UboAPIEnum.GET_STATION_LIST_WITH_POSITION.getRequestId(),
                UboAPIEnum.GET_STATION_LIST_WITH_POSITION.getName(), paramMap, this);
    }

    /**
     * distance is an int turned into its decimal text, so 500 becomes "500". This overload posts
     * to the nearby-stations endpoint and sends neither a city nor a station type.
     */
    @Override
    public void getStationList(String coordinate, int distance, IGetStationList iGetStationList) {
        this.mIGetStationList = iGetStationList;
        baseInterFace = this.mIGetStationList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("coordinate", coordinate);
        paramMap.put("distance", distance + "");
        NetWorkUtil.post(UboAPIEnum.GET_NEARBY_STATIONS.getRequestId(),
                UboAPIEnum.GET_NEARBY_STATIONS.getName(), paramMap, this);
    }

    /**
     * Posts to the same endpoint as the four-filter overload, but with coordinate fixed to "0,0"
     * and the type list fixed to three values joined by the | character. No reservation key is
     * sent. Only the city comes from the caller.
     */
    public void getStationList(String city, IGetStationList iGetStationList) {
        this.mIGetStationList = iGetStationList;
        baseInterFace = this.mIGetStationList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("coordinate", "0,0");
        paramMap.put("city", city);
        paramMap.put("service_station_type", "airport|railway_station|default");
        NetWorkUtil.post(UboAPIEnum.GET_STATION_LIST_WITH_POSITION.getRequestId(),
                UboAPIEnum.GET_STATION_LIST_WITH_POSITION.getName(), paramMap, this);
    }

    /**
     * The station id is sent under station_id. onGetStationDetails parses the reply into a single
     * ModelStation, passing a field-type hint for boundary_coords.
     */
    @Override
    public void getStationDetails(String stationId, IGetStationDetails iGetStationDetails) {
        this.mIGetStationDetails = iGetStationDetails;
        baseInterFace = this.mIGetStationDetails;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("station_id", stationId);
        NetWorkUtil.post(UboAPIEnum.GET_STATION_DETAIL.getRequestId(),
                UboAPIEnum.GET_STATION_DETAIL.getName(), paramMap, this);
    }

    /**
     * userId goes under current_user_id rather than user_id. start and limit are ints sent as
     * decimal text, so start 40 and limit 20 become "40" and "20".
     */
    @Override
    public void getStationCommentList(String userId, String stationId, int start, int limit, IGetStationCommentList iGetStationCommentList) {
        this.mIGetStationCommentList = iGetStationCommentList;
        baseInterFace = this.mIGetStationCommentList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("station_id", stationId);
        paramMap.put("current_user_id", userId);
        paramMap.put("start", start + "");
        paramMap.put("limit", limit + "");
        NetWorkUtil.post(UboAPIEnum.GET_COMMENTS.getRequestId(),
                UboAPIEnum.GET_COMMENTS.getName(), paramMap, this);
    }

    /**
     * coordinate and couponId are optional: each is left out when StringUtil.isEmpty reports it
     * empty. userId and the plate are put unconditionally. platform and get_back_car_from are
     * fixed strings. The reply goes to the listener unparsed.
     */
    @Override
    public void takeCar(String userId, String licenseP, String coordinate, String couponId, ITakeCar iTakeCar) {
        this.mITakeCar = iTakeCar;
        baseInterFace = this.mITakeCar;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("plate", licenseP);
        if (!StringUtil.isEmpty(coordinate)) {
            paramMap.put("coordinate", coordinate);
        }
        if (!StringUtil.isEmpty(couponId)) {
            paramMap.put("coupon_id", couponId);
        }
        paramMap.put("platform", "app");
        paramMap.put("get_back_car_from", "android-client");
        NetWorkUtil.post(UboAPIEnum.TAKE_CAR.getRequestId(),
                UboAPIEnum.TAKE_CAR.getName(), paramMap, this);
    }

    /**
     * Copies four fields of the given user into the request. user must be non-null because its
     * getters are called directly. A getter that returns null still puts its key, with a null
     * value.
     */
    @Override
    public void updateUserInfo(ModelUser user, IUpdateUserInfo iUpdateUserInfo) {
        this.mIUpdateUserInfo = iUpdateUserInfo;
        baseInterFace = this.mIUpdateUserInfo;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", user.getId());
        paramMap.put("name", user.getName());
        paramMap.put("mobile", user.getMobile());
        paramMap.put("city", user.getCity());

        NetWorkUtil.post(UboAPIEnum.UPDATE_USER_INFO.getRequestId(),
                UboAPIEnum.UPDATE_USER_INFO.getName(), paramMap, this);
    }

    /**
     * onGetParkingCarList parses this reply element by element, rather than with a single list
     * TypeToken as the other list endpoints are parsed.
     */
    @Override
    public void getParkingCarList(String userId, IGetParkingCarList iGetParkingCarList) {
        this.mIGetParkingCarList = iGetParkingCarList;
        baseInterFace = this.mIGetParkingCarList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_PARKING_CAR_LIST.getRequestId(),
                UboAPIEnum.GET_PARKING_CAR_LIST.getName(), paramMap, this);
    }

    /**
     * start is the only paging value sent here; unlike getStationCommentList, no limit is passed.
     */
    @Override
    public void getInsiteMsgList(String userId, int start, IGetInsiteMsgList iGetInsiteMsgList) {
        this.mIGetInsiteMsgList = iGetInsiteMsgList;
        baseInterFace = this.mIGetInsiteMsgList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("start", start + "");
        NetWorkUtil.post(UboAPIEnum.GET_MSG_LIST.getRequestId(),
                UboAPIEnum.GET_MSG_LIST.getName(), paramMap, this);
    }

    /**
     * The message id goes under the plain key id, together with user_id. The reply parses into one
     * ModelInsiteMsg.
     */
    @Override
    public void getInsiteMsgDetail(String msgId, String userId, IGetInsiteMsgDetail iGetInsiteMsgDetail) {
        this.mIGetInsiteMsgDetail = iGetInsiteMsgDetail;
        baseInterFace = this.mIGetInsiteMsgDetail;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", msgId);
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_MSG_DETAIL.getRequestId(),
                UboAPIEnum.GET_MSG_DETAIL.getName(), paramMap, this);
    }

    /**
     * Asks by user id alone. On OK, onGetUserSetting parses the reply into one ModelSetting.
     */
    @Override
    public void getUserSetting(String userId, IGetUserSetting iGetUserSetting) {
        this.mIGetUserSetting = iGetUserSetting;
        baseInterFace = this.mIGetUserSetting;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_SETTING.getRequestId(),
                UboAPIEnum.GET_SETTING.getName(), paramMap, this);
    }

    /**
     * The settings value is whatever ModelSetting.toString returns, so that method decides how the
     * settings appear in the request. user_id is taken from the same object, which must therefore
     * be non-null.
     */
    @Override
    public void saveUserSetting(ModelSetting modelSetting, ISaveUserSetting iSaveUserSetting) {
        this.mISaveUserSetting = iSaveUserSetting;
        baseInterFace = this.mISaveUserSetting;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", modelSetting.getUser_id());
        paramMap.put("settings", modelSetting.toString());
        NetWorkUtil.post(UboAPIEnum.SAVE_SETTING.getRequestId(),
                UboAPIEnum.SAVE_SETTING.getName(), paramMap, this);
    }

    /**
     * start is sent as decimal text. On OK the reply parses into a List<ModelOrder>; otherwise the
     * list passed on is null.
     */
    @Override
    public void getHistoryOrderList(String userId, int start, IGetHistoryOrderList iGetHistoryOrderList) {
        this.mIGetHistoryOrderList = iGetHistoryOrderList;
        baseInterFace = this.mIGetHistoryOrderList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("start", start + "");
        NetWorkUtil.post(UboAPIEnum.GET_HISTORY_ORDER_LIST.getRequestId(),
                UboAPIEnum.GET_HISTORY_ORDER_LIST.getName(), paramMap, this);
    }

    /**
     * historyId goes under history_id. The reply parses into a single ModelOrderInfo.
     */
    @Override
    public void getOrderDetail(String userId, String historyId, IGetOrderDetail iGetOrderDetail) {
        this.mIGetOrderDetail = iGetOrderDetail;
        baseInterFace = this.mIGetOrderDetail;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("history_id", historyId);
        NetWorkUtil.post(UboAPIEnum.GET_HISTORY_ORDER_DETAIL.getRequestId(),
                UboAPIEnum.GET_HISTORY_ORDER_DETAIL.getName(), paramMap, this);
    }

    /**
     * Sends an empty map, so no key filter. Both getAppConfigure overloads share one listener
     * field and one handler. Every OK reply, filtered or not, is written into preferences by
     * saveConfig before the listener runs.
     */
    @Override
    public void getAppConfigure(IGetAppConfigure iGetAppConfigure) {
        this.mIGetAppConfigure = iGetAppConfigure;
        baseInterFace = this.mIGetAppConfigure;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_APPGONFIGURE.getRequestId(),
                UboAPIEnum.GET_APPGONFIGURE.getName(), paramMap, this);
    }

    /**
     * Same endpoint as the overload above, with one key filter added. A filtered reply still goes
     * through saveConfig, so it updates only the preference keys it contains.
     */
    @Override
    public void getAppConfigure(String key, IGetAppConfigure iGetAppConfigure) {
        this.mIGetAppConfigure = iGetAppConfigure;
        baseInterFace = this.mIGetAppConfigure;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("key", key);
        NetWorkUtil.post(UboAPIEnum.GET_APPGONFIGURE.getRequestId(),
                UboAPIEnum.GET_APPGONFIGURE.getName(), paramMap, this);
    }

    /**
     * Only parking_id is sent. The reply's data is a JSON array of status entries, which
     * onGetParkingStatusDetail converts one entry at a time.
     */
    @Override
    public void getParkingStatusDetail(String parkingId, IGetParkingStatusDetail iGetParkingStatusDetail) {
        this.mIGetParkingStatusDetail = iGetParkingStatusDetail;
        baseInterFace = this.mIGetParkingStatusDetail;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        NetWorkUtil.post(UboAPIEnum.GET_PARKING_STATUS_DETAIL.getRequestId(),
                UboAPIEnum.GET_PARKING_STATUS_DETAIL.getName(), paramMap, this);

    }

    /**
     * Only parking_id is sent. The reply goes to the listener raw, with no parsing.
     */
    @Override
    public void sendLostCardSms(String parkingId, ISendLostCardSms iSendLostCardSms) {
        this.mISendLostCardSms = iSendLostCardSms;
        baseInterFace = this.mISendLostCardSms;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        NetWorkUtil.post(UboAPIEnum.SEND_LOST_CAR_SMS.getRequestId(),
                UboAPIEnum.SEND_LOST_CAR_SMS.getName(), paramMap, this);
    }

    /**
     * Sends the position, the ssid and a fixed parking_from value. All three caller values are put
     * even when null.
     */
    @Override
    public void parkImmediately(String userId, String coordinate, String ssid, IParkImmediately iParkImmediately) {
        this.mIParkImmediately = iParkImmediately;
        baseInterFace = this.mIParkImmediately;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("coordinate", coordinate);
        paramMap.put("ssid", ssid);
        paramMap.put("parking_from", "android-client");
        NetWorkUtil.post(UboAPIEnum.PARK_IMME_DIATELY.getRequestId(),
                UboAPIEnum.PARK_IMME_DIATELY.getName(), paramMap, this);

    }

    /**
     * Only parking_id is sent. The reply is passed through unparsed to mICancelParking.
     */
    @Override
    public void cancelParking(String parkingId, ICancelParking iCancelParking) {
        this.mICancelParking = iCancelParking;
        baseInterFace = this.mICancelParking;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        NetWorkUtil.post(UboAPIEnum.CANCEL_PARKING.getRequestId(),
                UboAPIEnum.CANCEL_PARKING.getName(), paramMap, this);
    }

    /**
     * version is the versionName from the app's own package info, read through the base class's
     * mContext. platform is fixed to android. onCheckUpdate builds a ModelVersion only when the
     * status is OK.
     */
    @Override
    public void checkUpdate(ICheckUpdate iCheckUpdate) {
        this.mICheckUpdate = iCheckUpdate;
        baseInterFace = this.mICheckUpdate;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("platform", "android");
        paramMap.put("version", AppUtil.getPackageInfo(mContext).versionName);
        NetWorkUtil.post(UboAPIEnum.CHECK_UPDATE.getRequestId(),
                UboAPIEnum.CHECK_UPDATE.getName(), paramMap, this);
    }

    /**
     * Sends user_id only. onGetAirportOrderList gives the listener the raw reply without building
     * any model.
     */
    @Override
    public void getAirportOrderList(String userId, IGetAirportOrderList iGetAirportOrderList) {
        this.mIGetAirportOrderList = iGetAirportOrderList;
        baseInterFace = this.mIGetAirportOrderList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_MY_AIRPORT_ORDER.getRequestId(),
                UboAPIEnum.GET_MY_AIRPORT_ORDER.getName(), paramMap, this);
    }

    @Override
    public void createAirPortOrder(ModelAirPortOrder airportOrder, ICreateAirportOrder iCreateAirportOrder) {
        this.mICreateAirportOrder = iCreateAirportOrder;
        baseInterFace = this.mICreateAirportOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.CREATE_AIRPORT_ORDER.getRequestId(),
                UboAPIEnum.CREATE_AIRPORT_ORDER.getName(), paramMap, this);
    }

    @Override
    public void updateAirportOrder(ModelAirPortOrder airportOrder, IUpdateAirportOrder iUpdateAirportOrder) {
        this.mIUpdateAirportOrder = iUpdateAirportOrder;
        baseInterFace = this.mIUpdateAirportOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.UPDATE_AIRPORT_ORDER.getRequestId(),
                UboAPIEnum.UPDATE_AIRPORT_ORDER.getName(), paramMap, this);
    }

    /**
     * The order id is sent under order_id, and the reply is passed on raw.
     */
    @Override
    public void cancelAirportOrder(String order_id, ICancelAirportOrder iCancelAirportOrder) {
        this.mICancelAirportOrder = iCancelAirportOrder;
        baseInterFace = this.mICancelAirportOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("order_id", order_id);
        NetWorkUtil.post(UboAPIEnum.CANCEL_AIRPORT_OEDER.getRequestId(),
                UboAPIEnum.CANCEL_AIRPORT_OEDER.getName(), paramMap, this);
    }

    /**
     * Both time values are Strings, so appending an empty string leaves them unchanged, except
     * that a null becomes the four-letter text null. For example, a null retrieve_time is sent as
     * "null" rather than left out.
     */
    @Override
    public void extimateCost(String ssid, String parking_in_time, String retrieve_time, IEstimateCost iEstimateCost) {
        this.mIEstimateCost = iEstimateCost;
        baseInterFace = this.mIEstimateCost;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ssid", ssid);
        paramMap.put("parking_in_time", parking_in_time + "");
        paramMap.put("retrieve_time", retrieve_time + "");
        NetWorkUtil.post(UboAPIEnum.EXTIMATED_COST.getRequestId(),
                UboAPIEnum.EXTIMATED_COST.getName(), paramMap, this);
    }

    /**
     * Sends user_id only. The reply parses into one ModelReservationOrderRecord object, not a
     * list.
     */
    @Override
    public void getAllReservationOrder(String userId, IGetAllReservationOrder iGetAllReservationOrder) {
        this.mIGetAllReservationOrder = iGetAllReservationOrder;
        baseInterFace = this.mIGetAllReservationOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_MY_REVSERVATION_ORDER.getRequestId(),
                UboAPIEnum.GET_MY_REVSERVATION_ORDER.getName(), paramMap, this);
    }

    /**
     * Looks up by ssid and user_id. The reply parses into a single ModelReservationOrder.
     */
    @Override
    public void getReservationOrder(String userId, String ssid, IGetReservationOrder iGetReservationOrder) {
        this.mIGetReservationOrder = iGetReservationOrder;
        baseInterFace = this.mIGetReservationOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ssid", ssid);
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_RESERVATION_ORDER.getRequestId(),
                UboAPIEnum.GET_RESERVATION_ORDER.getName(), paramMap, this);
    }

    /**
     * Model field names differ from the request keys. The departure time is sent as parking_time,
     * the come-back time as retrieve_time, and the two flight fields as departure_data and
     * come_back_data. gender is sent only when non-null and non-empty, and the real name goes
     * under user_name. user_id and ssid come from the model.
     */
    @Override
    public void createReservationOrder(ModelReservationOrder modelReservationOrder, String realName, String gender, ICreateReservationOrder iCreateReservationOrder) {
        this.mICreateReservationOrder = iCreateReservationOrder;
        baseInterFace = this.mICreateReservationOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_time", modelReservationOrder.getDeparture_time());
        paramMap.put("retrieve_time", modelReservationOrder.getCome_back_time());
        paramMap.put("departure_data", modelReservationOrder.getDeparture_flights());
        paramMap.put("come_back_data", modelReservationOrder.getCome_back_flights());
        paramMap.put("user_remark", modelReservationOrder.getUser_remark());
        paramMap.put("user_name", realName);
        if (gender != null && !TextUtils.isEmpty(gender)) {
            paramMap.put("gender", gender);
        }
        paramMap.put("car_id", modelReservationOrder.getCar_id());
        paramMap.put("submit_order_from", "android-client");
        paramMap.put("user_id", modelReservationOrder.getUser_id());
        paramMap.put("ssid", modelReservationOrder.getSsid());
        NetWorkUtil.post(UboAPIEnum.CREATE_RESERVATION_ORDER.getRequestId(),
                UboAPIEnum.CREATE_RESERVATION_ORDER.getName(), paramMap, this);

    }

    /**
     * Builds the same keys as createReservationOrder, except that order_id, taken from the model's
     * id, replaces user_id and ssid. A change to the shared keys has to be made in both methods.
     */
    @Override
    public void updateReservationOrder(ModelReservationOrder modelReservationOrder, String realName, String gender, IUpdateReservationOrder iUpdateReservationOrder) {
        this.mIUpdateReservationOrder = iUpdateReservationOrder;
        baseInterFace = this.mIUpdateReservationOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_time", modelReservationOrder.getDeparture_time());
        paramMap.put("retrieve_time", modelReservationOrder.getCome_back_time());
        paramMap.put("departure_data", modelReservationOrder.getDeparture_flights());
        paramMap.put("come_back_data", modelReservationOrder.getCome_back_flights());
        paramMap.put("user_remark", modelReservationOrder.getUser_remark());
        paramMap.put("user_name", realName);
        if (gender != null && !TextUtils.isEmpty(gender)) {
            paramMap.put("gender", gender);
        }
        paramMap.put("car_id", modelReservationOrder.getCar_id());
        paramMap.put("submit_order_from", "android-client");
        paramMap.put("order_id", modelReservationOrder.getId());
        NetWorkUtil.post(UboAPIEnum.UPDATE_RESERVATION_ORDER.getRequestId(),
                UboAPIEnum.UPDATE_RESERVATION_ORDER.getName(), paramMap, this);
    }

    /**
     * Sends order_id only. The reply reaches mICancelReservationOrder unparsed.
     */
    @Override
    public void cancelReservationOrder(String order_id, ICancelReservationOrder iCancelReservationOrder) {
        this.mICancelReservationOrder = iCancelReservationOrder;
        baseInterFace = this.mICancelReservationOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("order_id", order_id);
        NetWorkUtil.post(UboAPIEnum.CANCEL_RESERVATION_ORDER.getRequestId(),
                UboAPIEnum.CANCEL_RESERVATION_ORDER.getName(), paramMap, this);

    }

    /**
     * money is a float written with Java's default float-to-text conversion, so 50 becomes "50.0"
     * and 12.5 becomes "12.5". client is fixed to android. On OK, onCreatePayOrderWithMoney hands
     * the reply's data text back as the pay order id.
     */
    @Override
    public void createPayOrder(String user_id, float money, ICreatePayOrderWithMoney iCreatePayOrderWithMoney) {
        this.mICreatePayOrderWithMoney = iCreatePayOrderWithMoney;
        baseInterFace = this.mICreatePayOrderWithMoney;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", user_id);
        paramMap.put("money", money + "");
        paramMap.put("client", "android");
        NetWorkUtil.post(UboAPIEnum.CREATE_PAY_ORDER.getRequestId(),
                UboAPIEnum.CREATE_PAY_ORDER.getName(), paramMap, this);
    }

    /**
     * Sends pay_order_id only. The reply goes through without parsing.
     */
    @Override
    public void getPayOrderDetail(String pay_order_id, IGetPayOrderDetail iGetPayOrderDetail) {
        this.mIGetPayOrderDetail = iGetPayOrderDetail;
        baseInterFace = this.mIGetPayOrderDetail;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pay_order_id", pay_order_id);
        NetWorkUtil.post(UboAPIEnum.GET_PAY_INFO.getRequestId(),
                UboAPIEnum.GET_PAY_INFO.getName(), paramMap, this);

    }

    /**
     * The article id goes under the plain key id, and the reply is passed on raw.
     */
    @Override
    public void getArticleDetail(String articleId, IGetArticleDetail iGetArticleDetail) {
        this.mIGetArticleDetail = iGetArticleDetail;
        baseInterFace = this.mIGetArticleDetail;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", articleId);
        NetWorkUtil.post(UboAPIEnum.GET_ARTICLE_DETAIL.getRequestId(),
                UboAPIEnum.GET_ARTICLE_DETAIL.getName(), paramMap, this);

    }

    /**
     * Sends an empty map. On OK the reply parses into a List<ModelCity>.
     */
    @Override
    public void getCityList(IGetCityList iGetCityList) {
        this.mIGetCityList = iGetCityList;
        baseInterFace = this.mIGetCityList;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_CITY_LIST.getRequestId(),
                UboAPIEnum.GET_CITY_LIST.getName(), paramMap, this);

    }

    /**
     * orderId is sent under parking_id. Both scores are floats turned into text, so a score of 4
     * becomes "4.0" and 4.5 becomes "4.5". The general comment and the two driver comments are put
     * even when null.
     */
    @Override
    public void commentOrderforDriver(String orderId, String userId, String comments, float parkingDriverScore, float getBackDriverScore, String parkingDriverComments, String getBackDriverComments, ICommentOrderforDriver iCommentOrderforDriver) {
        this.mICommentOrderforDriver = iCommentOrderforDriver;
        baseInterFace = this.mICommentOrderforDriver;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", orderId);
        paramMap.put("user_id", userId);
        paramMap.put("comments", comments);
        paramMap.put("parking_driver_score", parkingDriverScore + "");
        paramMap.put("get_back_driver_score", getBackDriverScore + "");
        paramMap.put("parking_driver_comments", parkingDriverComments);
        paramMap.put("get_back_driver_comments", getBackDriverComments);
        NetWorkUtil.post(UboAPIEnum.CREATE_COMMENT.getRequestId(),
                UboAPIEnum.CREATE_COMMENT.getName(), paramMap, this);
    }

    /**
     * platform is fixed to app and start is sent as decimal text. getCouponCountForUser sends the
     * same user_id and platform keys, adds return_type=count, and posts to its own endpoint.
     */
    @Override
    public void getCouponListForUser(String userId, int start, IGetCouponListForUser iGetCouponListForUser) {
        this.mIGetCouponListForUser = iGetCouponListForUser;
        baseInterFace = this.mIGetCouponListForUser;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("start", start + "");
        paramMap.put("platform", "app");
        NetWorkUtil.post(UboAPIEnum.GET_MY_COUPON_LIST.getRequestId(),
                UboAPIEnum.GET_MY_COUPON_LIST.getName(), paramMap, this);
    }

    /**
     * The reply's data is read as a decimal integer. Unlike the parking count, empty data is not
     * checked for first.
     */
    @Override
    public void getCouponCountForUser(String userId, IGetCouponCountForUser iGetCouponCountForUser) {
        this.mIGetCouponCountForUser = iGetCouponCountForUser;
        baseInterFace = this.mIGetCouponCountForUser;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("return_type", "count");
        paramMap.put("platform", "app");
        NetWorkUtil.post(UboAPIEnum.GET_MY_COUPON_COUNT.getRequestId(),
                UboAPIEnum.GET_MY_COUPON_COUNT.getName(), paramMap, this);
    }

    /**
     * Sends the coupon code, the user and a fixed platform of app. The reply is passed through
     * unparsed.
     */
    @Override
    public void exchangeCoupon(String couponCode, String userId, IExchangeCoupon iExchangeCoupon) {
        this.mIExchangeCoupon = iExchangeCoupon;
        baseInterFace = this.mIExchangeCoupon;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("coupon_code", couponCode);
        paramMap.put("user_id", userId);
        paramMap.put("platform", "app");
        NetWorkUtil.post(UboAPIEnum.EXCGANGE_COUPON.getRequestId(),
                UboAPIEnum.EXCGANGE_COUPON.getName(), paramMap, this);
    }

    /**
     * Sends parking_id with platform fixed to app. On OK the reply parses into a
     * List<ModelCoupon>.
     */
    @Override
    public void getAvaliableCouponListForParking(String parkingId, IGetAvaliableCouponListForParking iGetAvaliableCouponListForParking) {
        this.mIGetAvaliableCouponListForParking = iGetAvaliableCouponListForParking;
        baseInterFace = this.mIGetAvaliableCouponListForParking;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        paramMap.put("platform", "app");
        NetWorkUtil.post(UboAPIEnum.GET_AVAILABLE_COUPON_LIST.getRequestId(),
                UboAPIEnum.GET_AVAILABLE_COUPON_LIST.getName(), paramMap, this);
    }

    /**
     * Same keys as the list request plus return_type=count, on a separate endpoint. Its handler is
     * the only count handler that checks for empty data before parsing.
     */
    @Override
    public void getAvaliableCouponCountForParking(String parkingId, IGetAvaliableCouponCountForParking iGetAvaliableCouponCountForParking) {
        this.mIGetAvaliableCouponCountForParking = iGetAvaliableCouponCountForParking;
        baseInterFace = this.mIGetAvaliableCouponCountForParking;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        paramMap.put("platform", "app");
        paramMap.put("return_type", "count");
        NetWorkUtil.post(UboAPIEnum.GET_AVAILABLE_COUPON_COUNT.getRequestId(),
                UboAPIEnum.GET_AVAILABLE_COUPON_COUNT.getName(), paramMap, this);
    }

    /**
     * Sends user_id only. On OK the reply parses into a List<ModelCar>.
     */
    @Override
    public void getCarListForUser(String userId, IGetCarListForUser iGetCarListForUser) {
        this.mIGetCarListForUser = iGetCarListForUser;
        baseInterFace = this.mIGetCarListForUser;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_CAR_LIST.getRequestId(),
                UboAPIEnum.GET_CAR_LIST.getName(), paramMap, this);
    }

    /**
     * user_id comes from the preference stored under user_id, not from modelCar; updateCar, by
     * contrast, uses modelCar.getUser_id(). Creating a car therefore needs that preference to hold
     * the user id. brand is sent only when the brand id is non-empty, and the model's getModel
     * value goes under car_style.
     */
    @Override
    public void createCar(ModelCar modelCar, ICreateCar iCreateCar) {
        this.mICreateCar = iCreateCar;
        baseInterFace = this.mICreateCar;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", CommonUtil.getPreferences().getValue("user_id"));
        if (!StringUtil.isEmpty(modelCar.getBrand_id())) {
            paramMap.put("brand", modelCar.getBrand_id());
        }
        paramMap.put("plate", modelCar.getPlate());
        paramMap.put("car_style", modelCar.getModel());
        paramMap.put("color", modelCar.getColor());
        NetWorkUtil.post(UboAPIEnum.CREATE_CAR.getRequestId(),
                UboAPIEnum.CREATE_CAR.getName(), paramMap, this);
    }

    /**
     * Adds the car id under id. brand follows the same optional rule as in createCar, and the
     * other three car fields are put even when null.
     */
    @Override
    public void updateCar(ModelCar modelCar, IUpdateCar iUpdateCar) {
        this.mIUpdateCar = iUpdateCar;
        baseInterFace = this.mIUpdateCar;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", modelCar.getUser_id());
        paramMap.put("id", modelCar.getId());
        if (!StringUtil.isEmpty(modelCar.getBrand_id())) {
            paramMap.put("brand", modelCar.getBrand_id());
        }
        paramMap.put("plate", modelCar.getPlate());
        paramMap.put("car_style", modelCar.getModel());
        paramMap.put("color", modelCar.getColor());
        NetWorkUtil.post(UboAPIEnum.UPDATE_CAR_INFO.getRequestId(),
                UboAPIEnum.UPDATE_CAR_INFO.getName(), paramMap, this);
    }

    /**
     * Sends car_id and user_id. The reply is passed on raw to mIDeleteCar.
     */
    @Override
    public void deleteCar(String carId, String userId, IDeleteCar iDeleteCar) {
        this.mIDeleteCar = iDeleteCar;
        baseInterFace = this.mIDeleteCar;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("car_id", carId);
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.DELETE_CAR.getRequestId(),
                UboAPIEnum.DELETE_CAR.getName(), paramMap, this);
    }

    /**
     * Same two keys as deleteCar, posted to its own endpoint and listener.
     */
    @Override
    public void setDefaultCar(String carId, String user_id, ISetDefaultCar iSetDefaultCar) {
        this.mISetDefaultCar = iSetDefaultCar;
        baseInterFace = this.mISetDefaultCar;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("car_id", carId);
        paramMap.put("user_id", user_id);
        NetWorkUtil.post(UboAPIEnum.SET_DEFAULT_CAR.getRequestId(),
                UboAPIEnum.SET_DEFAULT_CAR.getName(), paramMap, this);
    }

    /**
     * Sends an empty map. On OK the reply parses into a List<ModelCarBrand>.
     */
    @Override
    public void getCarBrandList(IGetCarBrandList iGetCarBrandList) {
        this.mIGetCarBrandList = iGetCarBrandList;
        baseInterFace = this.mIGetCarBrandList;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_CAR_BRAND_LIST.getRequestId(),
                UboAPIEnum.GET_CAR_BRAND_LIST.getName(), paramMap, this);
    }

    /**
     * Sends both the current user's id and the number to check. The reply goes through unparsed,
     * so the listener reads the result from the raw response.
     */
    @Override
    public void checkMobileIsExist(String userId, String phone, ICheckMobileIsExist iCheckMobileIsExist) {
        this.mICheckMobileIsExist = iCheckMobileIsExist;
        baseInterFace = this.mICheckMobileIsExist;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("mobile", phone);
        NetWorkUtil.post(UboAPIEnum.CHECK_MOBILE_IS_EXIST.getRequestId(),
                UboAPIEnum.CHECK_MOBILE_IS_EXIST.getName(), paramMap, this);
    }

    /**
     * Sends the new number and the code together with user_id. The reply is passed through
     * unparsed.
     */
    @Override
    public void updateMobile(String userId, String mobile, String code, IUpdateMobile iUpdateMobile) {
        this.mIUpdateMobile = iUpdateMobile;
        baseInterFace = this.mIUpdateMobile;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("mobile", mobile);
        paramMap.put("code", code);

        NetWorkUtil.post(UboAPIEnum.UPDATE_MOBILE.getRequestId(),
                UboAPIEnum.UPDATE_MOBILE.getName(), paramMap, this);
    }

    /**
     * Sends an empty map. onGetCommentTags gives the listener only the raw reply.
     */
    @Override
    public void getCommentTags(IGetCommentTags iGetCommentTags) {
        this.mIGetCommentTags = iGetCommentTags;
        baseInterFace = this.mIGetCommentTags;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_COMMENT_TAGS.getRequestId(),
                UboAPIEnum.GET_COMMENT_TAGS.getName(), paramMap, this);
    }

    /**
     * Sends parking_id only. onGetParkingInfo parses one ModelParkingTask with a plain getModel
     * call, with no field-type hint.
     */
    @Override
    public void getParkingInfo(String parkingId, IGetParkingInfo iGetParkingInfo) {
        this.mIGetParkingInfo = iGetParkingInfo;
        baseInterFace = this.mIGetParkingInfo;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parking_id", parkingId);
        NetWorkUtil.post(UboAPIEnum.GET_PARKING_INFO.getRequestId(),
                UboAPIEnum.GET_PARKING_INFO.getName(), paramMap, this);

    }

    /**
     * Sends an empty map. The reply reaches the listener raw.
     */
    @Override
    public void getDriverBadTags(IGetDriverBadTags iGetDriverBadTags) {
        this.mIGetDriverBadTags = iGetDriverBadTags;
        baseInterFace = this.mIGetDriverBadTags;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_DRIVER_BAD_TAGS.getRequestId(),
                UboAPIEnum.GET_DRIVER_BAD_TAGS.getName(), paramMap, this);
    }

    /**
     * Collects the device model, the app version name, a fixed platform, the OS release and a UUID
     * from AndroidUtil. A LinkedHashMap keeps the keys in insertion order, so map2Json produces
     * the same text for the same values every time. Its MD5 can then be compared with the hash
     * saved under device_info.
     */
    @Override
    public void addUserDevice(Context context, String userId, IAddUserDevice iAddUserDevice) {
        this.mIAddUserDevice = iAddUserDevice;
        baseInterFace = this.mIAddUserDevice;
        Map<String, String> paramMap = new LinkedHashMap<String, String>();
        paramMap.put("user_id", userId);
        paramMap.put("device_name", Build.MODEL);
        paramMap.put("app_version", AppUtil.getPackageInfo(context).versionName);
        paramMap.put("platform", "Android");
        paramMap.put("platform_version", Build.VERSION.RELEASE);
        paramMap.put("uuid", AndroidUtil.getUUID(context));

        // only report when the device info hash has changed
        String device_info = CommonUtil.getPreferences().getValue("device_info");
        // On the first run there is no saved hash, so the method saves one and posts. A later run
        // with the same model, versions and UUID produces an equal MD5 and sends nothing, and then
        // the listener is never called. After an app update the version name changes, the hash
        // differs, and the device is reported again.
        if (StringUtil.isEmpty(device_info) || !device_info.equals(MD5Util.MD5(JsonUtil.map2Json(paramMap)))) {
            // The new hash is saved before the post is made, whatever the post's outcome turns out
            // to be.
            CommonUtil.getPreferences().putValue("device_info", MD5Util.MD5(JsonUtil.map2Json(paramMap)));
            NetWorkUtil.post(UboAPIEnum.ADD_USER_DEVICE.getRequestId(),
                    UboAPIEnum.ADD_USER_DEVICE.getName(), paramMap, this);
        }
    }

    /**
     * Sends station_id only. On OK the reply parses into a List<ModelUseService>.
     */
    @Override
    public void getUseServiceList(String station_id, IGetUseServiceList iGetUseServiceList) {
        this.mIGetUseServiceList = iGetUseServiceList;
        baseInterFace = this.mIGetUseServiceList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("station_id", station_id);
        NetWorkUtil.post(UboAPIEnum.GET_USE_SERVICE_LIST.getRequestId(),
                UboAPIEnum.GET_USE_SERVICE_LIST.getName(), paramMap, this);
    }

    /**
     * dataId is the only key, sent as data_id. On OK the reply parses into a
     * List<ModelServiceOrder>.
     */
    @Override
    public void getServiceOrderList(String dataId, IGetServiceOrderList iGetServiceOrderList) {
        this.mIGetServiceOrderList = iGetServiceOrderList;
        baseInterFace = this.mIGetServiceOrderList;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("data_id", dataId);
        NetWorkUtil.post(UboAPIEnum.GET_SERVICE_ORDER.getRequestId(),
                UboAPIEnum.GET_SERVICE_ORDER.getName(), paramMap, this);
    }

    /**
     * ids is sent as one string under service_ids. editServiceOrder and addServiceOrder differ
     * only in their endpoint and listener.
     */
    @Override
    public void editServiceOrder(String dataId, String ids, IEditServiceOrder iEditServiceOrder) {
        this.mIEditServiceOrder = iEditServiceOrder;
        baseInterFace = this.mIEditServiceOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("data_id", dataId);
        paramMap.put("service_ids", ids);
        NetWorkUtil.post(UboAPIEnum.EDIT_SERVICE_ORDER.getRequestId(),
                UboAPIEnum.EDIT_SERVICE_ORDER.getName(), paramMap, this);
    }

    /**
     * Same two keys as editServiceOrder. The reply is passed through unparsed.
     */
    @Override
    public void addServiceOrder(String dataId, String ids, IAddServiceOrder iAddServiceOrder) {
        this.mIAddServiceOrder = iAddServiceOrder;
        baseInterFace = this.mIAddServiceOrder;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("data_id", dataId);
        paramMap.put("service_ids", ids);
        NetWorkUtil.post(UboAPIEnum.ADD_SERVICE_ORDER.getRequestId(),
                UboAPIEnum.ADD_SERVICE_ORDER.getName(), paramMap, this);
    }

    /**
     * Sends user_id only. The reply's data is read as a decimal integer, with no empty check.
     */
    @Override
    public void getNotCommentCount(String userId, IGetNotCommentCount iGetNotCommentCount) {
        this.mIGetNotCommentCount = iGetNotCommentCount;
        baseInterFace = this.mIGetNotCommentCount;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", userId);
        NetWorkUtil.post(UboAPIEnum.GET_NOT_COMMENT_COUNT.getRequestId(),
                UboAPIEnum.GET_NOT_COMMENT_COUNT.getName(), paramMap, this);
    }

    /**
     * Sends the code alone. voucherCharge sends the same code and adds user_id.
     */
    @Override
    public void getVoucherInfo(String code, IGetVoucherInfo iGetVoucherInfo) {
        this.mIGetVoucherInfo = iGetVoucherInfo;
        baseInterFace = this.mIGetVoucherInfo;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("code", code);
        NetWorkUtil.post(UboAPIEnum.GET_VOUCHER_INFO.getRequestId(),
                UboAPIEnum.GET_VOUCHER_INFO.getName(), paramMap, this);
    }

    /**
     * Both values go in as given. The reply reaches mIVoucherCharge unparsed.
     */
    @Override
    public void voucherCharge(String user_id, String code, IVoucherCharge iVoucherCharge) {
        this.mIVoucherCharge = iVoucherCharge;
        baseInterFace = this.mIVoucherCharge;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("user_id", user_id);
        paramMap.put("code", code);
        NetWorkUtil.post(UboAPIEnum.USE_VOUCHER.getRequestId(),
                UboAPIEnum.USE_VOUCHER.getName(), paramMap, this);
    }

    /**
     * Goes through NetWorkUtil.uploadUserAvator with the file and user_id instead of post, and
     * passes no endpoint name. The request id is still UPLOAD_AVATAR's, so doResponse routes the
     * reply to onUploadAvater.
     */
    @Override
    public void uploadAvater(String userId, File avaterFile, IUploadAvater iUploadAvater) {
        this.mIUploadAvater = iUploadAvater;
        baseInterFace = this.mIUploadAvater;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", userId);
        NetWorkUtil.uploadUserAvator(UboAPIEnum.UPLOAD_AVATAR.getRequestId(), avaterFile, paramMap, this);
    }

    /**
     * body, subject and pay_order_id are sent as given. The reply goes to the listener unparsed.
     */
    @Override
    public void getAlipaySign(String body, String subject, String pay_order_id, IGetAlipaySign iGetAlipaySign) {
        this.mIGetAlipaySign = iGetAlipaySign;
        baseInterFace = this.mIGetAlipaySign;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("body", body);
        paramMap.put("subject", subject);
        paramMap.put("pay_order_id", pay_order_id);
        NetWorkUtil.post(UboAPIEnum.ALIPAY.getRequestId(),
                UboAPIEnum.ALIPAY.getName(), paramMap, this);
    }

    /**
     * Here platform is the caller's value, not a fixed one. On OK, onGetWechatPayParams parses the
     * reply into a ModelPayReq.
     */
    @Override
    public void getWechatPayParams(String body, String platform, String pay_order_id, IGetWechatPayParams iGetWechatPayParams) {
        this.mIGetWechatPayParams = iGetWechatPayParams;
        baseInterFace = this.mIGetWechatPayParams;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("body", body);
        paramMap.put("platform", platform);
        paramMap.put("pay_order_id", pay_order_id);
        NetWorkUtil.post(UboAPIEnum.WECHAT_PAY.getRequestId(),
                UboAPIEnum.WECHAT_PAY.getName(), paramMap, this);
    }

    /**
     * Sends an empty map. On OK the reply parses into one ModelAgreement.
     */
    @Override
    public void getLastAgreement(IGetLastAgreement iGetLastAgreement) {
        this.mIGetLastAgreement = iGetLastAgreement;
        baseInterFace = this.mIGetLastAgreement;
        Map<String, String> paramMap = new HashMap<String, String>();
        NetWorkUtil.post(UboAPIEnum.GET_LAST_AGREEMENT.getRequestId(),
                UboAPIEnum.GET_LAST_AGREEMENT.getName(), paramMap, this);
    }

    /**
     * Stores baseInterFace under the request id, so the error paths can still find the listener
     * after later calls have changed baseInterFace. It records whatever baseInterFace holds at
     * this moment. Because each request method sets that field just before posting, the entry is
     * that call's listener unless another request method runs in between.
     */
    @Override
    public void onBefore(Request request, int requestId) {
        mRequestListeners.put(requestId, baseInterFace);
    }

    /**
     * Adds nothing to UboCallBack's parsing; it only hands the response and id to the base class.
     */
    @Override
    public UboResponse parseNetworkResponse(Response response, int requestId) throws Exception {
        return super.parseNetworkResponse(response, requestId);
    }

    /**
     * The checks run in a fixed order: a null reply first, then the token error, then dispatch.
     * Moving dispatch earlier would pass null or token-error replies to handlers that read getMsg
     * directly.
     */
    @Override
    public void onResponse(UboResponse uboResponse, int requestId) {
        // Looked up before the checks, so both early returns use the listener recorded for this
        // request id rather than the current baseInterFace.
        IUboBaseInterFace listener = mRequestListeners.get(requestId);
        // A null parsed response is reported as a response error to the request's caller, and no
        // per-type handler runs.
        if (uboResponse == null) {
            if (listener != null) {
                listener.onResponseError(requestId);
            }
            return;
        }
        // A token error is caught here, before dispatch, so no per-type handler ever sees
        // TOKEN_ERROR. Only onTokenError on the request's caller fires.
        if (ResponseCodeMapper.TOKEN_ERROR.equals(uboResponse.getMsg())) {
            // token error
            if (listener != null) {
                listener.onTokenError(uboResponse, requestId);
            }
            return;
        }
        // Only non-null replies that are not token errors reach this point. doResponse hands them
        // to the per-type handlers whatever their status, including error codes other than
        // TOKEN_ERROR.
        doResponse(uboResponse, requestId);
    }

    @Override
    public void onError(Call call, Exception e, int requestId) {
        // Transport failures carry only the request id, and they go to the listener of that
        // request.
        IUboBaseInterFace listener = mRequestListeners.get(requestId);
        // If no listener was recorded for the id, for example because the request was sent while
        // baseInterFace was null, the failure is reported to no one.
        if (listener != null) {
            listener.onRequestError(call, e, requestId);
        }
    }

    /**
     * Works as an if-else chain on the request id: the first match wins, and an id with no branch
     * is ignored. GET_STATION_LIST_WITH_POSITION and GET_NEARBY_STATIONS share one handler. A new
     * endpoint needs a request method, a branch here and a handler, or its replies are dropped
     * without notice.
     */
    private void doResponse(UboResponse uboResponse, int requestId) {
        if (requestId == UboAPIEnum.GET_AD_LIST.getRequestId()) {
            //获取广告列表
            onGetAdList(uboResponse);

        } else if (requestId == UboAPIEnum.SEND_VERIFY_SMS.getRequestId()) {
            // 手机验证码
            onGetVerifyCode(uboResponse);

        } else if (requestId == UboAPIEnum.VERIFY_CODE_WITH_MOBILE.getRequestId()) {
            //  手机号码验证
            onVerifyCodeWithPhoneNo(uboResponse);

        } else if (requestId == UboAPIEnum.SAVE_DEVICE_TOKEN_PUSH.getRequestId()) {
            // 保存DeviceToken，绑定设备push
            onSaveDeviceToken(uboResponse);

        } else if (requestId == UboAPIEnum.REMOVE_DEVICE_TOKEN_PUSH.getRequestId()) {
            // 删除DeviceToken，解除设备绑定
            onRemoveDeviceToken(uboResponse);

        } else if (requestId == UboAPIEnum.GET_USER_INFO.getRequestId()) {
            // 获取UserInfo
            onGetUserInfo(uboResponse);

        } else if (requestId == UboAPIEnum.GET_NOT_READ_MESSAGE_COUNT.getRequestId()) {
            // getNotReadMessageCount
            onGetNotReadMessageCount(uboResponse);

        } else if (requestId == UboAPIEnum.GET_COORDS.getRequestId()) {
            // getGetDriverCoord
            onGetDriverCoords(uboResponse);

        } else if (requestId == UboAPIEnum.GET_STATION_LIST.getRequestId()) {
            // getGetAllStationList
            onGetAllStationList(uboResponse);

        } else if (requestId == UboAPIEnum.GET_STATION_LIST_WITH_POSITION.getRequestId()
                || requestId == UboAPIEnum.GET_NEARBY_STATIONS.getRequestId()) {
            // getGetStationList
            onGetStationList(uboResponse);

        } else if (requestId == UboAPIEnum.GET_STATION_DETAIL.getRequestId()) {
            // GetStationDetails
            onGetStationDetails(uboResponse);

        } else if (requestId == UboAPIEnum.GET_COMMENTS.getRequestId()) {
            // GetStationCommentList
            onGetStationCommentList(uboResponse);

        } else if (requestId == UboAPIEnum.TAKE_CAR.getRequestId()) {
            // take car
            onTakeCar(uboResponse);

        } else if (requestId == UboAPIEnum.UPDATE_USER_INFO.getRequestId()) {
            // update userInfo
            onUpdateUserInfo(uboResponse);

        } else if (requestId == UboAPIEnum.GET_PARKING_CAR_LIST.getRequestId()) {
            // getParkingCarList
            onGetParkingCarList(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MSG_LIST.getRequestId()) {
            //getInsiteMsgList
            onGetInsiteMsgList(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MSG_DETAIL.getRequestId()) {
            //getInsiteMsgDetail
            onGetInsiteMsgDetail(uboResponse);

        } else if (requestId == UboAPIEnum.GET_SETTING.getRequestId()) {
            //get user setting
            onGetUserSetting(uboResponse);

        } else if (requestId == UboAPIEnum.SAVE_SETTING.getRequestId()) {
            // save user setting
            onSaveUserSetting(uboResponse);

        } else if (requestId == UboAPIEnum.GET_HISTORY_ORDER_LIST.getRequestId()) {
            // get history order list
            onGetHistoryOrderList(uboResponse);

        } else if (requestId == UboAPIEnum.GET_HISTORY_ORDER_DETAIL.getRequestId()) {
            // get order detail;
            onGetOrderDetail(uboResponse);

        } else if (requestId == UboAPIEnum.GET_APPGONFIGURE.getRequestId()) {
            // getAllConfiguration
            onGetAppConfigure(uboResponse);

        } else if (requestId == UboAPIEnum.GET_PARKING_STATUS_DETAIL.getRequestId()) {
            // get parking status detail
            onGetParkingStatusDetail(uboResponse);

        } else if (requestId == UboAPIEnum.SEND_LOST_CAR_SMS.getRequestId()) {
            //send lost car card sms
            onSendLostCardSms(uboResponse);

        } else if (requestId == UboAPIEnum.PARK_IMME_DIATELY.getRequestId()) {
            // 即停
            onParkImmediately(uboResponse);

        } else if (requestId == UboAPIEnum.CANCEL_PARKING.getRequestId()) {
            // 取消即停
            onCancelParking(uboResponse);

        } else if (requestId == UboAPIEnum.CHECK_UPDATE.getRequestId()) {
            // 版本检查更新
            onCheckUpdate(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MY_AIRPORT_ORDER.getRequestId()) {
            // 获取机场订单
            onGetAirportOrderList(uboResponse);

        } else if (requestId == UboAPIEnum.CREATE_AIRPORT_ORDER.getRequestId()) {
            // 建立机场订单
            onCreateAirPortOrder(uboResponse);

        } else if (requestId == UboAPIEnum.UPDATE_AIRPORT_ORDER.getRequestId()) {
            // 更新机场订单
            onUpdateAirportOrder(uboResponse);

        } else if (requestId == UboAPIEnum.CANCEL_AIRPORT_OEDER.getRequestId()) {
            // 取消机场订单
            onCancelAirportOrder(uboResponse);

        } else if (requestId == UboAPIEnum.EXTIMATED_COST.getRequestId()) {
            // 获取预估价格
            onExtimateCost(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MY_REVSERVATION_ORDER.getRequestId()) {
            // getAllReservationOrder
            onGetAllReservationOrder(uboResponse);

        } else if (requestId == UboAPIEnum.GET_RESERVATION_ORDER.getRequestId()) {
            //getReservationOrder
            onGetReservationOrder(uboResponse);

        } else if (requestId == UboAPIEnum.CREATE_RESERVATION_ORDER.getRequestId()) {
            // 建立预约订单
            onCreateReservationOrder(uboResponse);

        } else if (requestId == UboAPIEnum.UPDATE_RESERVATION_ORDER.getRequestId()) {
            // 更新预约订单
            onUpdateReservationOrder(uboResponse);

        } else if (requestId == UboAPIEnum.CANCEL_RESERVATION_ORDER.getRequestId()) {
            // 取消预约订单
            onCancelReservationOrder(uboResponse);
        } else if (requestId == UboAPIEnum.CREATE_PAY_ORDER.getRequestId()) {
            //建立 充值订单
            onCreatePayOrderWithMoney(uboResponse);

        } else if (requestId == UboAPIEnum.GET_PAY_INFO.getRequestId()) {
            // 获取充值详细订单
            onGetPayOrderDetail(uboResponse);

        } else if (requestId == UboAPIEnum.GET_ARTICLE_DETAIL.getRequestId()) {
            // 获取文章详情
            onGetArticleDetail(uboResponse);

        } else if (requestId == UboAPIEnum.GET_CITY_LIST.getRequestId()) {
            //获取城市列表
            onGetCityList(uboResponse);
        } else if (requestId == UboAPIEnum.CREATE_COMMENT.getRequestId()) {
            // 评论司机
            onCommentOrderforDriver(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MY_COUPON_LIST.getRequestId()) {
            // 获取用户优惠券列表
            onGetCouponListForUser(uboResponse);
        } else if (requestId == UboAPIEnum.EXCGANGE_COUPON.getRequestId()) {
            // 兑换优惠券
            onExchangeCoupon(uboResponse);
        } else if (requestId == UboAPIEnum.GET_AVAILABLE_COUPON_LIST.getRequestId()) {
            // 获取停车可用优惠券列表
            onGetAvaliableCouponListForParking(uboResponse);

        } else if (requestId == UboAPIEnum.GET_CAR_LIST.getRequestId()) {
            //getcar list
            onGetCarListForUser(uboResponse);
        } else if (requestId == UboAPIEnum.CREATE_CAR.getRequestId()) {
            //create car
            onCreateCar(uboResponse);
        } else if (requestId == UboAPIEnum.UPDATE_CAR_INFO.getRequestId()) {
            //update car info
            onUpdateCar(uboResponse);
        } else if (requestId == UboAPIEnum.DELETE_CAR.getRequestId()) {
            //delete car
            onDeleteCar(uboResponse);
        } else if (requestId == UboAPIEnum.SET_DEFAULT_CAR.getRequestId()) {
            //set default car
            onSetDefaultCar(uboResponse);
        } else if (requestId == UboAPIEnum.GET_CAR_BRAND_LIST.getRequestId()) {
            // get car brand list
            onGetCarBrandList(uboResponse);
        } else if (requestId == UboAPIEnum.CHECK_MOBILE_IS_EXIST.getRequestId()) {
            // check mobile is exist
            onCheckMobileIsExist(uboResponse);
        } else if (requestId == UboAPIEnum.UPDATE_MOBILE.getRequestId()) {
            // update mobile
            onUpdateMobile(uboResponse);

        } else if (requestId == UboAPIEnum.GET_COMMENT_TAGS.getRequestId()) {
            // Comment-tag replies go to a handler that passes the raw response through.
            onGetCommentTags(uboResponse);
        } else if (requestId == UboAPIEnum.GET_PARKING_INFO.getRequestId()) {
            onGetParkingInfo(uboResponse);

        } else if (requestId == UboAPIEnum.GET_DRIVER_BAD_TAGS.getRequestId()) {
            //get tag list
            onGetDriverBadTags(uboResponse);
        } else if (requestId == UboAPIEnum.ADD_USER_DEVICE.getRequestId()) {
            //add user device
            onAddUserDevice(uboResponse);

        } else if (requestId == UboAPIEnum.GET_USE_SERVICE_LIST.getRequestId()) {
            onGetUseServiceList(uboResponse);
        } else if (requestId == UboAPIEnum.GET_SERVICE_ORDER.getRequestId()) {
            // get use service order list
            onGetServiceOrderList(uboResponse);

        } else if (requestId == UboAPIEnum.EDIT_SERVICE_ORDER.getRequestId()) {
            //edit user service order
            onEditServiceOrder(uboResponse);

        } else if (requestId == UboAPIEnum.ADD_SERVICE_ORDER.getRequestId()) {
            //add user service order
            onAddServiceOrder(uboResponse);

        } else if (requestId == UboAPIEnum.GET_MY_COUPON_COUNT.getRequestId()) {
            // The user coupon count has its own id, separate from the coupon list, so the two
            // never share a handler.
            onGetCouponCountForUser(uboResponse);
        } else if (requestId == UboAPIEnum.GET_NOT_COMMENT_COUNT.getRequestId()) {
            onGetNotCommentCount(uboResponse);
        } else if (requestId == UboAPIEnum.GET_VOUCHER_INFO.getRequestId()) {
            onGetVoucherInfo(uboResponse);

        } else if (requestId == UboAPIEnum.USE_VOUCHER.getRequestId()) {
            onVoucherCharge(uboResponse);

        } else if (requestId == UboAPIEnum.UPLOAD_AVATAR.getRequestId()) {
            onUploadAvater(uboResponse);

        } else if (requestId == UboAPIEnum.GET_AVAILABLE_COUPON_COUNT.getRequestId()) {
            //获取停车可用优惠券数量
            onGetAvaliableCouponCountForParking(uboResponse);

        } else if (requestId == UboAPIEnum.ALIPAY.getRequestId()) {
            // 支付宝
            onGetAlipaySign(uboResponse);

        } else if (requestId == UboAPIEnum.WECHAT_PAY.getRequestId()) {
            //微信支付
            onGetWechatPayParams(uboResponse);
        } else if (requestId == UboAPIEnum.GET_LAST_AGREEMENT.getRequestId()) {
            //获取最后一条协议
            onGetLastAgreement(uboResponse);

        }

    }

    /**
     * There are three outcomes. OK parses the data as a List<ModelAd>; HAS_NO_DATA builds a
     * one-item fallback list; any other status leaves adList null. The listener is called in all
     * three cases with the status text, so it has to allow for a null list.
     */
    private void onGetAdList(UboResponse uboResponse) {
        List<ModelAd> adList = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelAd>>() {
            }.getType();
            adList = uboResponse.getModel(type);
        } else if(ResponseCodeMapper.HAS_NO_DATA.equals(uboResponse.getMsg())) {
            // The fallback ad is built entirely in code from fixed strings, except its link. The
            // link comes from the app_default_ad_url preference, which saveConfig fills whenever a
            // fetched configuration contains that key.
            adList = new ArrayList<>();
            ModelAd modelAd = new ModelAd();
            modelAd.setId("5");
            modelAd.setImage("res_2131492864");
            modelAd.setUrl(CommonUtil.getPreferences().getValue("app_default_ad_url"));
            modelAd.setStart_datetime("1447072646");
            modelAd.setEnd_datetime("1475325448");
            modelAd.setSort("4");
            modelAd.setCreated("1447072651");
            modelAd.setName("悠泊服务简介");
            modelAd.setWeixin_title("悠泊服务简介");
            modelAd.setWeixin_description("悠泊服务简介");
            modelAd.setWeixin_icon("res_2131492917");
            adList.add(modelAd);

        }
        if (mIGetAdList != null) {
            mIGetAdList.onGetAdListSuccess(uboResponse.getMsg(), adList);
        }
    }

    /**
     * Passes the raw reply on; the listener reads the status itself, and no data is parsed here.
     */
    private void onGetVerifyCode(UboResponse uboResponse) {
        if (mIGetVerifyCode != null) {
            mIGetVerifyCode.onGetVerifyCodeSuccess(uboResponse);
        }

    }

    /**
     * A non-OK status, or an OK reply whose data does not parse into a map, leaves both userId and
     * token null. A missing key leaves only that value null.
     */
    private void onVerifyCodeWithPhoneNo(UboResponse uboResponse) {
        String userId = null;
        String token = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Map<String, String> model = uboResponse.getModel(new TypeToken<Map<String, String>>() {
            }.getType());
            if (model != null) {
                userId = model.get("user_id");
                token = model.get("access_token");
            }
        }
        if (mIVerifyCodeWithPhoneNo != null) {
            mIVerifyCodeWithPhoneNo.onVerifyCodeWithPhoneNoSuccess(uboResponse, userId, token);
        }
    }

    private void onSaveDeviceToken(UboResponse uboResponse) {
        if (mISaveDeviceToken != null) {
            mISaveDeviceToken.onSaveDeviceTokenSuccess(uboResponse);
        }

    }

    private void onRemoveDeviceToken(UboResponse uboResponse) {
        if (mIRemoveDeviceToken != null) {
            mIRemoveDeviceToken.onRemoveDeviceTokenSuccess(uboResponse);
        }
    }

    /**
     * The user is saved to preferences before the listener runs, so the listener can already read
     * the updated user back from there.
     */
    private void onGetUserInfo(UboResponse uboResponse) {
        ModelUser user = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            user = uboResponse.getModel(ModelUser.class);
            CommonUtil.getPreferences().setUserInfo(user);
        }
        if (mIGetUserInfo != null) {
            mIGetUserInfo.onGetUserInfoSuccess(uboResponse, user);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException when an OK reply's data is not a decimal
     * integer, for example empty text. Data "3" gives a count of 3, and any non-OK status gives 0.
     */
    private void onGetNotReadMessageCount(UboResponse uboResponse) {
        int count = 0;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            count = Integer.parseInt(uboResponse.getData());
        }
        if (mIGetNotReadMessageCount != null) {
            mIGetNotReadMessageCount.onGetNotReadMessageCountSuccess(uboResponse, count);
        }
    }

    /**
     * latitude and longitude stay null when the status is not OK, when the data does not parse
     * into a map, or when the lat or lng key is missing.
     */
    private void onGetDriverCoords(UboResponse uboResponse) {
        String latitude = null;
        String longitude = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Map<String, String> coordsMap = uboResponse.getModel(new TypeToken<Map<String, String>>() {
            }.getType());
            if (coordsMap != null) {
                latitude = coordsMap.get("lat");
                longitude = coordsMap.get("lng");
            }
        }
        if (mIGetDriverCoords != null) {
            mIGetDriverCoords.onGetDriverCoordsSuccess(uboResponse, latitude, longitude);
        }
    }

    /**
     * On a non-OK status the listener receives a null list, not an empty one.
     */
    private void onGetAllStationList(UboResponse uboResponse) {
        List<ModelStation> stations = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelStation>>() {
            }.getType();
            stations = uboResponse.getModel(type);
        }
        if (mIGetAllStationList != null) {
            mIGetAllStationList.onGetAllStationSuccess(uboResponse, stations);
        }
    }

    /**
     * This one handler serves every getStationList overload. A non-OK status again gives a null
     * list.
     */
    private void onGetStationList(UboResponse uboResponse) {
        List<ModelStation> stations = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelStation>>() {
            }.getType();
            stations = uboResponse.getModel(type);
        }
        if (mIGetStationList != null) {
            mIGetStationList.onGetStationListSuccess(uboResponse, stations);
        }
    }

    /**
     * modelStation stays null unless the status is OK. The hint map is keyed by JSON field name
     * and is passed along with the target class.
     */
    private void onGetStationDetails(UboResponse uboResponse) {
        ModelStation modelStation = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            //有【停车场边界】
            // 当作 array 处理
            Map<String, String> fieldTypes = new HashMap<>();
            fieldTypes.put("boundary_coords", "array");
            modelStation = uboResponse.getModel(ModelStation.class, fieldTypes);
        }
        if (mIGetStationDetails != null) {
            mIGetStationDetails.onGetStationDetailsuccess(uboResponse, modelStation);
        }
    }

    /**
     * On OK the reply becomes a List<ModelStationComment>; otherwise the list is null.
     */
    private void onGetStationCommentList(UboResponse uboResponse) {
        List<ModelStationComment> lists = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelStationComment>>() {
            }.getType();
            lists = uboResponse.getModel(type);
        }
        if (mIGetStationCommentList != null) {
            mIGetStationCommentList.onGetStationCommentListsuccess(uboResponse, lists);
        }
    }

    /**
     * Passes the reply through without parsing, so the listener has to check the status itself.
     */
    private void onTakeCar(UboResponse uboResponse) {
        if (mITakeCar != null) {
            mITakeCar.onTakeCarSuccess(uboResponse);
        }
    }

    /**
     * Passes the reply through raw; the listener gets no updated user object.
     */
    private void onUpdateUserInfo(UboResponse uboResponse) {
        if (mIUpdateUserInfo != null) {
            mIUpdateUserInfo.onUpdateUserInfoSuccess(uboResponse);
        }
    }

    /**
     * Converts the data by hand. The text is read as a JSON array, and each element is converted
     * on its own, with service_station handled as a string. On OK the list is never null, only
     * empty when the array has no elements. Elements that fail to convert are skipped.
     */
    private void onGetParkingCarList(UboResponse uboResponse) {
        List<ModelParkingTask> tasks = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            tasks = new ArrayList<>();
            String data = uboResponse.getData();

            JsonArray jsonArray = JsonUtil.jsonToModel(data, JsonArray.class);
            for (JsonElement jsonElement : jsonArray) {
                // 当作 string 处理
                Map<String, String> fieldTypes = new HashMap<>();
                fieldTypes.put("service_station", "string");
                ModelParkingTask modelParkingTask = JsonUtil.jsonToModel(jsonElement.toString(), ModelParkingTask.class, fieldTypes);
                if (modelParkingTask != null) {
                    tasks.add(modelParkingTask);
                }
            }
        }
        if (mIGetParkingCarList != null) {
            mIGetParkingCarList.onGetParkingCarListSuccess(uboResponse, tasks);
        }
    }

    /**
     * A non-OK status leaves the message list null.
     */
    private void onGetInsiteMsgList(UboResponse uboResponse) {
        List<ModelInsiteMsg> insiteMsgs = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelInsiteMsg>>() {
            }.getType();
            insiteMsgs = uboResponse.getModel(type);
        }
        if (mIGetInsiteMsgList != null) {
            mIGetInsiteMsgList.onGetInsiteMsgListSuccess(uboResponse, insiteMsgs);
        }
    }

    /**
     * On OK the reply parses into one ModelInsiteMsg; otherwise the listener gets null.
     */
    private void onGetInsiteMsgDetail(UboResponse uboResponse) {
        ModelInsiteMsg insiteMsg = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            insiteMsg = uboResponse.getModel(ModelInsiteMsg.class);
        }
        if (mIGetInsiteMsgDetail != null) {
            mIGetInsiteMsgDetail.onGetInsiteMsgDetailtSuccess(uboResponse, insiteMsg);
        }
    }

    /**
     * On OK the reply parses into one ModelSetting; otherwise the listener gets null.
     */
    private void onGetUserSetting(UboResponse uboResponse) {
        ModelSetting setting = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            setting = uboResponse.getModel(ModelSetting.class);
        }
        if (mIGetUserSetting != null) {
            mIGetUserSetting.onGetUserSettingSuccess(uboResponse, setting);
        }
    }

    /**
     * Nothing runs on OK before the listener call; the listener gets the raw reply either way.
     */
    private void onSaveUserSetting(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
        }
        if (mISaveUserSetting != null) {
            mISaveUserSetting.onSaveUserSettingSuccess(uboResponse);
        }
    }

    /**
     * A non-OK status gives a null order list.
     */
    private void onGetHistoryOrderList(UboResponse uboResponse) {
        List<ModelOrder> orders = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelOrder>>() {
            }.getType();
            orders = uboResponse.getModel(type);

        }
        if (mIGetHistoryOrderList != null) {
            mIGetHistoryOrderList.onGetHistoryOrderListSuccess(uboResponse, orders);
        }
    }

    /**
     * On OK the reply parses into one ModelOrderInfo; otherwise the listener gets null.
     */
    private void onGetOrderDetail(UboResponse uboResponse) {
        ModelOrderInfo orderInfo = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            orderInfo = uboResponse.getModel(ModelOrderInfo.class);
        }
        if (mIGetOrderDetail != null) {
            mIGetOrderDetail.onGetOrderDetailSuccess(uboResponse, orderInfo);
        }
    }

    /**
     * The configs are saved before the listener runs, so the listener already finds the new values
     * in preferences. A null list, from a non-OK status or a failed parse, skips saving.
     */
    private void onGetAppConfigure(UboResponse uboResponse) {
        List<ModelConfig> configs = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelConfig>>() {
            }.getType();
            configs = uboResponse.getModel(type);
        }
        if (configs != null) {
            saveConfig(configs);
        }
        if (mIGetAppConfigure != null) {
            mIGetAppConfigure.onGetAppConfigureSuccess(uboResponse, configs);
        }
    }

    /**
     * Writes each entry's key and value into preferences in list order. If a key appears twice,
     * the later value is the one kept. Keys absent from the list keep their earlier values.
     */
    private void saveConfig(List<ModelConfig> configs) {
        for (ModelConfig modelConfig : configs) {
            CommonUtil.getPreferences().putValue(modelConfig.getK(), modelConfig.getV());
        }
    }

    /**
     * Works like onGetParkingCarList, but handles ext_data as a string. Every converted element is
     * added as returned, in array order.
     */
    private void onGetParkingStatusDetail(UboResponse uboResponse) {
        List<ModelCarStatus> carStatus = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            //取车情况
            carStatus = new ArrayList<>();
            String data = uboResponse.getData();

            JsonArray jsonArray = JsonUtil.jsonToModel(data, JsonArray.class);
            for (JsonElement jsonElement : jsonArray) {
                // 当作 string 处理
                Map<String, String> fieldTypes = new HashMap<>();
                fieldTypes.put("ext_data", "string");
                ModelCarStatus modelCarStatus = JsonUtil.jsonToModel(jsonElement.toString(), ModelCarStatus.class, fieldTypes);
                carStatus.add(modelCarStatus);
            }
        }
        if (mIGetParkingStatusDetail != null) {
            mIGetParkingStatusDetail.onGetParkingStatusDetailSuccess(uboResponse, carStatus);
        }
    }

    /**
     * Passes the raw reply through; the listener has to check its status.
     */
    private void onSendLostCardSms(UboResponse uboResponse) {
        if (mISendLostCardSms != null) {
            mISendLostCardSms.onSendLostCardSmsSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the listener gets the raw reply.
     */
    private void onParkImmediately(UboResponse uboResponse) {
        if (mIParkImmediately != null) {
            mIParkImmediately.onParkImmediatelySuccess(uboResponse);
        }
    }

    /**
     * No parsing; the listener gets the raw reply.
     */
    private void onCancelParking(UboResponse uboResponse) {
        if (mICancelParking != null) {
            mICancelParking.onCancelParkingSuccess(uboResponse);
        }
    }

    /**
     * version stays null unless the status is OK.
     */
    private void onCheckUpdate(UboResponse uboResponse) {
        ModelVersion version = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            version = uboResponse.getModel(ModelVersion.class);

        }
        if (mICheckUpdate != null) {
            mICheckUpdate.onCheckUpdateSuccess(uboResponse, version);
        }
    }

    /**
     * Nothing is parsed, even on OK, so the listener works from the raw reply.
     */
    private void onGetAirportOrderList(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetAirportOrderList != null) {
            mIGetAirportOrderList.onGetAirportOrderListSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mICreateAirportOrder.
     */
    private void onCreateAirPortOrder(UboResponse uboResponse) {
        if (mICreateAirportOrder != null) {
            mICreateAirportOrder.onCreateAirportOrderSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mIUpdateAirportOrder.
     */
    private void onUpdateAirportOrder(UboResponse uboResponse) {
        if (mIUpdateAirportOrder != null) {
            mIUpdateAirportOrder.onUpdateAirportOrderSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mICancelAirportOrder.
     */
    private void onCancelAirportOrder(UboResponse uboResponse) {
        if (mICancelAirportOrder != null) {
            mICancelAirportOrder.onCancelAirportOrderSuccess(uboResponse);
        }
    }

    /**
     * The estimate is not parsed here; the listener reads it from the raw reply.
     */
    private void onExtimateCost(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
        }
        if (mIEstimateCost != null) {
            mIEstimateCost.onEstimateCostSuccess(uboResponse);
        }
    }

    /**
     * Parses the reply into a single record object rather than a list.
     */
    private void onGetAllReservationOrder(UboResponse uboResponse) {
        ModelReservationOrderRecord reservationOrder = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            reservationOrder = uboResponse.getModel(ModelReservationOrderRecord.class);
        }
        if (mIGetAllReservationOrder != null) {
            mIGetAllReservationOrder.onGetAllReservationOrderSuccess(uboResponse, reservationOrder);
        }
    }

    /**
     * On OK the reply parses into one ModelReservationOrder.
     */
    private void onGetReservationOrder(UboResponse uboResponse) {
        ModelReservationOrder reservationOrder = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            reservationOrder = uboResponse.getModel(ModelReservationOrder.class);
        }
        if (mIGetReservationOrder != null) {
            mIGetReservationOrder.onGetReservationOrderSuccess(uboResponse, reservationOrder);
        }
    }

    /**
     * No parsing; the raw reply goes to the listener.
     */
    private void onCreateReservationOrder(UboResponse uboResponse) {
        if (mICreateReservationOrder != null) {
            mICreateReservationOrder.onCreateReservationOrderSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to the listener.
     */
    private void onUpdateReservationOrder(UboResponse uboResponse) {
        if (mIUpdateReservationOrder != null) {
            mIUpdateReservationOrder.onUpdateReservationOrderSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to the listener.
     */
    private void onCancelReservationOrder(UboResponse uboResponse) {
        if (mICancelReservationOrder != null) {
            mICancelReservationOrder.onCancelReservationOrderSuccess(uboResponse);
        }
    }

    /**
     * On OK the data text itself is the new pay order id, passed on unchanged; otherwise the id is
     * null.
     */
    private void onCreatePayOrderWithMoney(UboResponse uboResponse) {
        String payOrderId = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            payOrderId = uboResponse.getData();
        }
        if (mICreatePayOrderWithMoney != null) {
            mICreatePayOrderWithMoney.onCreatePayOrderWithMoneySuccess(uboResponse, payOrderId);
        }
    }

    /**
     * The pay order details are not parsed here; the listener receives the raw reply.
     */
    private void onGetPayOrderDetail(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetPayOrderDetail != null) {
            mIGetPayOrderDetail.onGetPayOrderDetailSuccess(uboResponse);
        }
    }

    /**
     * The article is not parsed here; the listener receives the raw reply.
     */
    private void onGetArticleDetail(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetArticleDetail != null) {
            mIGetArticleDetail.onGetArticleDetailSuccess(uboResponse);
        }
    }

    /**
     * On OK the reply becomes a List<ModelCity>; otherwise the list is null.
     */
    private void onGetCityList(UboResponse uboResponse) {
        List<ModelCity> cities = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelCity>>() {
            }.getType();
            cities = uboResponse.getModel(type);
        }
        if (mIGetCityList != null) {
            mIGetCityList.onGetCityListSuccess(uboResponse, cities);
        }
    }

    /**
     * Nothing is parsed, so the listener works from the raw reply.
     */
    private void onCommentOrderforDriver(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mICommentOrderforDriver != null) {
            mICommentOrderforDriver.onCommentOrderforDriverSuccess(uboResponse);
        }
    }

    /**
     * On OK the reply becomes a List<ModelCoupon>; otherwise the list is null.
     */
    private void onGetCouponListForUser(UboResponse uboResponse) {
        List<ModelCoupon> coupons = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelCoupon>>() {
            }.getType();
            coupons = uboResponse.getModel(type);
        }
        if (mIGetCouponListForUser != null) {
            mIGetCouponListForUser.onGetCouponListForUserSuccess(uboResponse, coupons);
        }
    }

    /**
     * Same parse rule as the unread-message count. Data "5" gives 5, and empty data on an OK
     * status makes parseInt throw.
     */
    private void onGetCouponCountForUser(UboResponse uboResponse) {
        int count = 0;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            count = Integer.parseInt(uboResponse.getData());
        }
        if (mIGetCouponCountForUser != null) {
            mIGetCouponCountForUser.onGetCouponCountForUserSuccess(uboResponse, count);
        }
    }

    /**
     * No parsing; the raw reply goes to the listener.
     */
    private void onExchangeCoupon(UboResponse uboResponse) {
        if (mIExchangeCoupon != null) {
            mIExchangeCoupon.onExchangeCouponSuccess(uboResponse);
        }
    }

    /**
     * Uses the same ModelCoupon list type as the user coupon list.
     */
    private void onGetAvaliableCouponListForParking(UboResponse uboResponse) {
        List<ModelCoupon> coupons = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelCoupon>>() {
            }.getType();
            coupons = uboResponse.getModel(type);
        }
        if (mIGetAvaliableCouponListForParking != null) {
            mIGetAvaliableCouponListForParking.onGetAvaliableCouponListForParkingSuccess(uboResponse, coupons);
        }
    }

    /**
     * Unlike the other count handlers, empty data gives 0 instead of reaching parseInt. An OK
     * reply with data "2" gives 2, and an OK reply with empty data gives 0.
     */
    private void onGetAvaliableCouponCountForParking(UboResponse uboResponse) {
        int count = 0;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg()) && !StringUtil.isEmpty(uboResponse.getData())) {
            count = Integer.parseInt(uboResponse.getData());
        }
        if (mIGetAvaliableCouponCountForParking != null) {
            mIGetAvaliableCouponCountForParking.onGetAvaliableCouponCountForParkingSuccess(uboResponse, count);
        }
    }

    /**
     * On OK the reply becomes a List<ModelCar>; otherwise the list is null.
     */
    private void onGetCarListForUser(UboResponse uboResponse) {
        List<ModelCar> cars = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelCar>>() {
            }.getType();
            cars = uboResponse.getModel(type);
        }
        if (mIGetCarListForUser != null) {
            mIGetCarListForUser.onGetCarListForUserSuccess(uboResponse, cars);
        }
    }

    /**
     * No parsing; the raw reply goes to mICreateCar.
     */
    private void onCreateCar(UboResponse uboResponse) {
        if (mICreateCar != null) {
            mICreateCar.onCreateCarSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mIUpdateCar.
     */
    private void onUpdateCar(UboResponse uboResponse) {
        if (mIUpdateCar != null) {
            mIUpdateCar.onUpdateCarSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mIDeleteCar.
     */
    private void onDeleteCar(UboResponse uboResponse) {
        if (mIDeleteCar != null) {
            mIDeleteCar.onDeleteCarSuccess(uboResponse);
        }
    }

    private void onSetDefaultCar(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mISetDefaultCar != null) {
            mISetDefaultCar.onSetDefaultCarSuccess(uboResponse);
        }
    }

    /**
     * On OK the reply becomes a List<ModelCarBrand>; otherwise the list is null.
     */
    private void onGetCarBrandList(UboResponse uboResponse) {
        List<ModelCarBrand> carBrands = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelCarBrand>>() {
            }.getType();
            carBrands = uboResponse.getModel(type);
        }
        if (mIGetCarBrandList != null) {
            mIGetCarBrandList.onGetCarBrandListSuccess(uboResponse, carBrands);
        }
    }

    /**
     * The check result is not parsed; the listener reads it from the raw reply.
     */
    private void onCheckMobileIsExist(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mICheckMobileIsExist != null) {
            mICheckMobileIsExist.onCheckMobileIsExistSuccess(uboResponse);
        }
    }

    /**
     * No parsing; the raw reply goes to mIUpdateMobile.
     */
    private void onUpdateMobile(UboResponse uboResponse) {
        if (mIUpdateMobile != null) {
            mIUpdateMobile.onUpdateMobileSuccess(uboResponse);
        }
    }

    /**
     * The tags are not parsed here; the listener receives the raw reply.
     */
    private void onGetCommentTags(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetCommentTags != null) {
            mIGetCommentTags.onGetCommentTagsSuccess(uboResponse);
        }
    }

    /**
     * Uses getModel directly, without the service_station hint that onGetParkingCarList applies to
     * the same model class.
     */
    private void onGetParkingInfo(UboResponse uboResponse) {
        ModelParkingTask parkingTask = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            parkingTask = uboResponse.getModel(ModelParkingTask.class);
        }
        if (mIGetParkingInfo != null) {
            mIGetParkingInfo.onGetParkingInfoSuccess(uboResponse, parkingTask);
        }
    }

    /**
     * The tags are not parsed here; the listener receives the raw reply.
     */
    private void onGetDriverBadTags(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetDriverBadTags != null) {
            mIGetDriverBadTags.onGetDriverBadTagsSuccess(uboResponse);
        }
    }

    /**
     * Runs only when addUserDevice actually posted, that is, when the device hash had changed.
     */
    private void onAddUserDevice(UboResponse uboResponse) {

        if (mIAddUserDevice != null) {
            mIAddUserDevice.onAddUserDeviceSuccess(uboResponse);
        }
    }

    /**
     * On OK the reply becomes a List<ModelUseService>; otherwise the list is null.
     */
    private void onGetUseServiceList(UboResponse uboResponse) {
        List<ModelUseService> useServices = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelUseService>>() {
            }.getType();
            useServices = uboResponse.getModel(type);
        }
        if (mIGetUseServiceList != null) {
            mIGetUseServiceList.onGetUseServiceListSuccess(uboResponse, useServices);
        }
    }

    /**
     * On OK the reply becomes a List<ModelServiceOrder>; otherwise the list is null.
     */
    private void onGetServiceOrderList(UboResponse uboResponse) {
        List<ModelServiceOrder> serviceOrders = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            Type type = new TypeToken<List<ModelServiceOrder>>() {
            }.getType();
            serviceOrders = uboResponse.getModel(type);
        }
        if (mIGetServiceOrderList != null) {
            mIGetServiceOrderList.onGetServiceOrderListSuccess(uboResponse, serviceOrders);
        }
    }

    private void onEditServiceOrder(UboResponse uboResponse) {
        if (mIEditServiceOrder != null) {
            mIEditServiceOrder.onEditServiceOrderSuccess(uboResponse);
        }
    }

    private void onAddServiceOrder(UboResponse uboResponse) {
        if (mIAddServiceOrder != null) {
            mIAddServiceOrder.onAddServiceOrderSuccess(uboResponse);
        }
    }

    /**
     * Same parse rule as the other unguarded counts: non-numeric data on OK makes parseInt throw.
     */
    private void onGetNotCommentCount(UboResponse uboResponse) {
        int count = 0;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            count = Integer.parseInt(uboResponse.getData());
        }
        if (mIGetNotCommentCount != null) {
            mIGetNotCommentCount.onGetNotCommentCountSuccess(uboResponse, count);
        }
    }

    private void onGetVoucherInfo(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {

        }
        if (mIGetVoucherInfo != null) {
            mIGetVoucherInfo.onGetVoucherInfoSuccess(uboResponse);
        }
    }

    private void onVoucherCharge(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
        }
        if (mIVoucherCharge != null) {
            mIVoucherCharge.onVoucherChargeSuccess(uboResponse);
        }
    }

    private void onUploadAvater(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
        }
        if (mIUploadAvater != null) {
            mIUploadAvater.onUploadAvaterSuccess(uboResponse);
        }
    }

    /**
     * The payment sign is not parsed here; the listener takes it from the raw reply.
     */
    private void onGetAlipaySign(UboResponse uboResponse) {
        if (mIGetAlipaySign != null) {
            mIGetAlipaySign.onGetAlipaySignSuccess(uboResponse);
        }
    }

    /**
     * On OK the reply parses into one ModelPayReq; otherwise the listener gets null.
     */
    private void onGetWechatPayParams(UboResponse uboResponse) {
        ModelPayReq modelPayReq = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            modelPayReq = uboResponse.getModel(ModelPayReq.class);
        }
        if (mIGetWechatPayParams != null) {
            mIGetWechatPayParams.onGetWechatPayParamsSuccess(uboResponse, modelPayReq);
        }
    }

    /**
     * On OK the reply parses into one ModelAgreement; otherwise the listener gets null.
     */
    private void onGetLastAgreement(UboResponse uboResponse) {
        ModelAgreement modelAgreement = null;
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            modelAgreement = uboResponse.getModel(ModelAgreement.class);
        }
        if (mIGetLastAgreement != null) {
            mIGetLastAgreement.onGetLastAgreement(uboResponse, modelAgreement);
        }
    }

}
