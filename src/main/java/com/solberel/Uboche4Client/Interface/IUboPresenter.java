/*
 * Declares the client's server requests as void methods. Each method takes the request's arguments
 * and a callback object, and the outcome comes back only through that callback. Callback types
 * such as ITakeCar extend IUboBaseInterFace with one success method taking a UboResponse, beside
 * the shared token-error, request-error and response-error hooks. Ids, codes, coordinates and
 * times travel as strings, while paging offsets and the station distance are ints and money and
 * driver scores are floats. Create and update calls for orders, cars and settings send whole model
 * objects. BaseActivity passes null as the callback for a save whose outcome it ignores.
 */
package com.solberel.Uboche4Client.Interface;

import android.content.Context;

import com.solberel.Uboche4Client.model.ModelAirPortOrder;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.ModelSetting;
import com.solberel.Uboche4Client.model.ModelUser;

import java.io.File;

public interface IUboPresenter {
    /**
     * Create and update both send a whole ModelAirPortOrder, while cancelling needs only the order
     * id.
     */
    void createAirPortOrder(ModelAirPortOrder airportOrder, ICreateAirportOrder callback);
    void updateAirportOrder(ModelAirPortOrder airportOrder, IUpdateAirportOrder callback);
    void cancelAirportOrder(String order_id, ICancelAirportOrder callback);
    /**
     * historyId is the id of one of the user's history orders.
     */
    void getOrderDetail(String userId, String historyId, IGetOrderDetail callback);
    void getPayOrderDetail(String pay_order_id, IGetPayOrderDetail callback);
    /**
     * editServiceOrder and addServiceOrder take the same dataId and ids pair, and
     * getServiceOrderList reads by dataId alone.
     */
    void editServiceOrder(String dataId, String ids, IEditServiceOrder callback);
    /**
     * Paired with removeDeviceToken. BaseActivity calls this with a null callback whenever a new
     * push channel id arrives while a user is logged in.
     */
    void saveDeviceToken(String userId, String deviceToken, ISaveDeviceToken callback);
    void removeDeviceToken(String userId, String token, IRemoveDeviceToken callback);
    void getNotReadMessageCount(String userId, IGetNotReadMessageCount callback);
    void getNotCommentCount(String userId, IGetNotCommentCount callback);
    /**
     * money is sent as a float, so fractional values reach the request unchanged.
     */
    void createPayOrder(String user_id, float money, ICreatePayOrderWithMoney callback);
    void checkUpdate(ICheckUpdate callback);
    /**
     * The two payment requests take different extra fields: a platform for WeChat and a subject
     * for Alipay. Both also take body and pay_order_id.
     */
    void getWechatPayParams(String body, String platform, String pay_order_id, IGetWechatPayParams callback);
    void getAlipaySign(String body, String subject, String pay_order_id, IGetAlipaySign callback);
    /**
     * isSplash asks for the splash ads instead of the default ad list.
     */
    void getAdList(IGetAdList callback, boolean isSplash);
    /**
     * Count and list come from separate calls, so a screen showing both makes two requests.
     */
    void getCouponCountForUser(String userId, IGetCouponCountForUser callback);
    /**
     * start is the paging offset.
     */
    void getCouponListForUser(String userId, int start, IGetCouponListForUser callback);
    void voucherCharge(String user_id, String code, IVoucherCharge callback);
    void getVoucherInfo(String code, IGetVoucherInfo callback);
    /**
     * Overloaded: one form takes no arguments and the other takes a key string. Both report to the
     * same callback type.
     */
    void getAppConfigure(IGetAppConfigure callback);
    void getAppConfigure(String key, IGetAppConfigure callback);
    /**
     * start is the paging offset.
     */
    void getHistoryOrderList(String userId, int start, IGetHistoryOrderList callback);
    void getUseServiceList(String station_id, IGetUseServiceList callback);
    /**
     * Requests that take only a callback carry no user id. These are the update check, station
     * list, comment tags, agreement, city list, car brand list, driver bad tags and app configure
     * without a key.
     */
    void getAllStationList(IGetAllStationList callback);
    /**
     * The coordinate is passed as one "longitude,latitude" string.
     */
    void parkImmediately(String userId, String coordinate, String ssid, IParkImmediately callback);
    /**
     * Takes the same user id and coordinate as parkImmediately, but adds licenseP and a couponId
     * instead of an ssid.
     */
    void takeCar(String userId, String licenseP, String coordinate, String couponId, ITakeCar callback);
    void cancelParking(String parkingId, ICancelParking callback);
    void exchangeCoupon(String couponCode, String userId, IExchangeCoupon callback);
    void getCarListForUser(String userId, IGetCarListForUser callback);
    void updateUserInfo(ModelUser user, IUpdateUserInfo callback);
    void updateMobile(String userId, String mobile, String code, IUpdateMobile callback);
    /**
     * The user id is not always the first argument. Here and in deleteCar, exchangeCoupon,
     * getInsiteMsgDetail and commentOrderforDriver it comes after another id, so check the order
     * when calling.
     */
    void setDefaultCar(String carId, String user_id, ISetDefaultCar callback);
    /**
     * createCar and updateCar take no separate user id argument, unlike deleteCar and
     * setDefaultCar.
     */
    void createCar(ModelCar modelCar, ICreateCar callback);
    void updateCar(ModelCar modelCar,IUpdateCar callback);
    void deleteCar(String carId, String userId, IDeleteCar callback);
    void uploadAvater(String userId, File avaterFile, IUploadAvater callback);
    void getVerifyCode(String phoneNo, String type, IGetVerifyCode callback);
    /**
     * The success callback gets the user id and access token of the login.
     */
    void verifyCodeWithPhoneNo(String phoneNo, String code, String mac, IVerifyCodeWithPhoneNo callback);
    void getUserInfo(String userId, IGetUserInfo callback);
    /**
     * Needs a Context to read the device and app info.
     */
    void addUserDevice(Context context, String userId, IAddUserDevice callback);
    void addServiceOrder(String dataId, String ids, IAddServiceOrder callback);
    void getParkingCarList(String userId, IGetParkingCarList callback);
    void getReservationOrder(String userId, String ssid, IGetReservationOrder callback);
    /**
     * Besides the order model, create and update take realName and gender as separate strings.
     */
    void createReservationOrder(ModelReservationOrder modelReservationOrder, String realName, String gender, ICreateReservationOrder callback);
    void updateReservationOrder(ModelReservationOrder modelReservationOrder, String realName, String gender, IUpdateReservationOrder callback);
    /**
     * start is the paging offset.
     */
    void getInsiteMsgList(String userId, int start, IGetInsiteMsgList callback);
    void getInsiteMsgDetail(String msgId, String userId,IGetInsiteMsgDetail callback);
    void getCommentTags(IGetCommentTags callback);
    void getLastAgreement(IGetLastAgreement callback);
    /**
     * One score and one comment for each driver: the one who parked the car and the one who
     * brought it back.
     */
    void commentOrderforDriver(String orderId, String userId, String comments, float parkingDriverScore, float getBackDriverScore,
                               String parkingDriverComments, String getBackDriverComments, ICommentOrderforDriver callback);
    void checkMobileIsExist(String userId, String phone, ICheckMobileIsExist callback);
    void cancelReservationOrder(String order_id, ICancelReservationOrder callback);
    void getDriverCoords(String userId, IGetDriverCoords callback);
    void getAllReservationOrder(String userId,IGetAllReservationOrder callback);
    /**
     * Two overloads: one finds the stations within distance of a coordinate, the other filters by
     * coordinate, city, station type and whether the station takes reservations.
     */
    void getStationList(String coordinate, int distance, IGetStationList callback);
    void getStationList(String coordinate, String city, String service_station_type, boolean reservation, IGetStationList callback);
    /**
     * Several parking calls are keyed by parkingId alone: info, status detail, lost-card SMS,
     * cancelParking, and the available coupon count and list.
     */
    void getParkingInfo(String parkingId, IGetParkingInfo callback);
    void sendLostCardSms(String parkingId, ISendLostCardSms callback);
    /**
     * The setting is sent as a ModelSetting, while getUserSetting reads by user id alone.
     */
    void saveUserSetting(ModelSetting modelSetting, ISaveUserSetting callback);
    void getUserSetting(String userId, IGetUserSetting callback);
    void getStationDetails(String stationId, IGetStationDetails callback);
    /**
     * Paged by start and limit.
     */
    void getStationCommentList(String userId, String stationId, int start, int limit, IGetStationCommentList callback);
    void getCityList(IGetCityList callback);
    void getCarBrandList(IGetCarBrandList callback);
    void getArticleDetail(String articleId, IGetArticleDetail callback);
    void getServiceOrderList(String dataId, IGetServiceOrderList callback);
    /**
     * Both times are passed as strings, so this interface does not fix their format.
     */
    void extimateCost(String ssid, String parking_in_time, String retrieve_time, IEstimateCost callback);
    void getAvaliableCouponCountForParking(String parkingId, IGetAvaliableCouponCountForParking callback);
    void getAvaliableCouponListForParking(String parkingId, IGetAvaliableCouponListForParking callback);
    void getParkingStatusDetail(String parkingId, IGetParkingStatusDetail callback);
    void getAirportOrderList(String userId,IGetAirportOrderList callback);
    void getDriverBadTags(IGetDriverBadTags callback);
}
