package com.solberel.Uboche4Client.Interface;

import android.content.Context;

import com.solberel.Uboche4Client.model.ModelAirportOrder;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelSetting;
import com.solberel.Uboche4Client.model.ModelUser;

import java.io.File;

/**
 * Entry point for all server requests; each method reports back only through the callback passed
 * in.
 */
public interface IUboPresenter {
    void createAirPortOrder(ModelAirportOrder ad, ICreateAirportOrder callback);
    void updateAirportOrder(ModelAirportOrder ad, IUpdateAirportOrder callback);
    void cancelAirportOrder(String orderId, ICancelAirportOrder callback);
    /**
     * respCode is passed through alongside the order id.
     */
    void getOrderDetail(String respCode, String orderId, IGetOrderDetail callback);
    void getPayOrderDetail(String orderId, IGetPayOrderDetail callback);
    void editServiceOrder(String orderId,String description, IEditServiceOrder callback);
    void saveDeviceToken(String deviceId, String deviceToken, ISaveDeviceToken callback);
    void removeDeviceToken(String deviceId, String deviceToken, IRemoveDeviceToken callback);
    void getNotReadMessageCount(String userId, IGetNotReadMessageCount callback);
    void getNotCommentCount(String userId, IGetNotCommentCount callback);
    /**
     * length is sent as a float, so fractional values reach the request unchanged.
     */
    void createPayOrder(String parkId, float length, ICreatePayOrderWithMoney callback);
    void checkUpdate(ICheckUpdate callback);
    void getWechatPayParams(String orderId, String tradeType,String amount, IGetWechatPayParams callback);
    void getAlipaySign(String orderId, String tradeType,String amount,IGetAlipaySign callback);
    /**
     * needCache selects whether a cached ad list may be used.
     */
    void getAdList(IGetAdList callback, boolean needCache);
    void getCouponCountForUser(String userId, IGetCouponCountForUser callback);
    /**
     * refundStatus is an int filter passed to the request.
     */
    void getCouponListForUser(String userId, int refundStatus, IGetCouponListForUser callback);
    void voucherCharge(String userId, String voucherNo,IVoucherCharge callback);
    void getVoucherInfo(String voucherNo, IGetVoucherInfo callback);
    /**
     * Two overloads: one fetches the whole configuration, the other a single key.
     */
    void getAppConfigure(IGetAppConfigure callback);
    void getAppConfigure(String key, IGetAppConfigure callback);
    /**
     * userId is an int here while most other methods take a String id.
     */
    void getHistoryOrderList(String token, int userId, IGetHistoryOrderList callback);
    void getUseServiceList(String token, IGetUseServiceList callback);
    void getAllStationList(IGetAllStationList callback);
    /**
     * Coordinates are passed as strings, not numbers.
     */
    void parkImmediately(String token, String longitude, String latitude, IParkImmediately callback);
    void takeCar(String parkId, String mobile, String carId,String residentId,  ITakeCar callback);
    void cancelParking(String userId, ICancelParking callback);
    void exchangeCoupon(String phoneNumber, String couponCode, IExchangeCoupon callback);
    void getCarListForUser(String userId, IGetCarListForUser callback);
    void updateUserInfo(ModelUser modelUser, IUpdateUserInfo callback);
    void updateMobile(String oldMobile, String newMobile, String simpleAuthCode, IUpdateMobile callback);
    void setDefaultCar(String personId, String carNo, ISetDefaultCar callback);
    void createCar(ModelCar modelCar, ICreateCar callback);
    void updateCar(ModelCar modelCar,IUpdateCar callback);
    void deleteCar(String personId, String carNo, IDeleteCar callback);
    /**
     * The avatar is uploaded from a local File.
     */
    void uploadAvater(String token, File file, IUploadAvater callback);
    void getVerifyCode(String type,String telephoneNumber, IGetVerifyCode callback);
    /**
     * verifyToken is handed back in the success callback together with phoneNo.
     */
    void verifyCodeWithPhoneNo(String phoneNo, String verifyCode, String verifyToken, IVerifyCodeWithPhoneNo callback);
    void getUserInfo(String userId, IGetUserInfo callback);
    /**
     * Needs a Context in addition to the password.
     */
    void addUserDevice(Context context, String passwd, IAddUserDevice callback);
    void addServiceOrder(String privilegeNo, String token, IAddServiceOrder callback);
    void getParkingCarList(String userId, IGetParkingCarList callback);
    void getReservationOrder(String orderId, String token, IGetReservationOrder callback);
    void createReservationOrder(ModelReservationOrder reservationOrder, String userId, String mobile, ICreateReservationOrder callback);
    void updateReservationOrder(ModelReservationOrder reservationOrder, String userId, String mobile, IUpdateReservationOrder callback);
    /**
     * page selects which page of messages to load.
     */
    void getInsiteMsgList(String userId, int page, IGetInsiteMsgList callback);
    void getInsiteMsgDetail(String msgId, String userId,IGetInsiteMsgDetail callback);
    void getCommentTags(IGetCommentTags callback);
    void getLastAgreement(IGetLastAgreement callback);
    /**
     * stars and overallCommentScale are floats; tags are sent both as text and as ids.
     */
    void commentOrderforDriver(String userId, String driverId, String driverLatitude, float stars,float overallCommentScale,
                               String serviceTags,String serviceTagIds, ICommentOrderforDriver callback);
    void checkMobileIsExist(String userId, String newMobile,ICheckMobileIsExist callback);
    void cancelReservationOrder(String token,ICancelReservationOrder callback);
    void getDriverCoords(String driverId, IGetDriverCoords callback);
    void getAllReservationOrder(String userId,IGetAllReservationOrder callback);
    /**
     * Two overloads: one filters by city with an int flag, the other by coordinates with
     * locationNearby.
     */
    void getStationList(String cityId, int cityOnly, IGetStationList callback);
    void getStationList(String cityId, String longitude,String latitude,boolean locationNearby, IGetStationList callback);
    void getParkingInfo(String siteCode, IGetParkingInfo callback);
    void sendLostCardSms(String mobile, ISendLostCardSms callback);
    void saveUserSetting(ModelSetting setting, ISaveUserSetting callback);
    void getUserSetting(String userId, IGetUserSetting callback);
    void getStationDetails(String stationId, IGetStationDetails callback);
    /**
     * Paged by currentPage and pageSize.
     */
    void getStationCommentList(String latitude, String longitude, int currentPage,int pageSize,IGetStationCommentList callback);
    void getCityList(IGetCityList callback);
    void getCarBrandList(IGetCarBrandList callback);
    void getArticleDetail(String articleId, IGetArticleDetail callback);
    void getServiceOrderList(String userId,IGetServiceOrderList callback);
    void extimateCost(String userId,String validateTime, String invalidateTime,IEstimateCost callback);
    void getAvaliableCouponCountForParking(String userId, IGetAvaliableCouponCountForParking callback);
    void getAvaliableCouponListForParking(String userId, IGetAvaliableCouponListForParking callback);
    void getParkingStatusDetail(String orderId, IGetParkingStatusDetail callback);
    void getAirportOrderList(String userId,IGetAirportOrderList callback);
    void getDriverBadTags(IGetDriverBadTags callback);
}
