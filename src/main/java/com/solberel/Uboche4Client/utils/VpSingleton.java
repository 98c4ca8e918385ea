/*
 * Holds app-wide state for the client in one lazily created instance: the signed-in user's
 * credentials, token and ids, cached lists of stations, airports, cities and ads, the current
 * location and city, fees and payment settings. Values meant to survive a restart go through
 * MyPreferenceOperations. Each persisted setter writes both the field and a preference key, and
 * each matching getter re-reads that key and overwrites the field, so the preference store, not
 * the field, decides what is returned. Lists, location, user info and most flags live only in
 * memory. getInstance(Context) must run once before the no-argument getInstance returns anything
 * but null.
 */
package com.solberel.Uboche4Client.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelReservationOrderRecord;
import com.solberel.Uboche4Client.model.ModelStation;
import com.solberel.Uboche4Client.model.ModelUserInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class VpSingleton {
	/**
	 * The one shared instance. It stays null until getInstance(Context) first runs and is never
	 * reset by this class.
	 */
	private static VpSingleton sharedInstance;

	Context mContext;
	MyPreferenceOperations mPreferenceOperations;

	ArrayList<JSONObject> adList;

	ModelUserInfo userinfo;
	String userToken;

	String ROOTURL;
	String username;
	String password;
	String userid;
	String nickname;
	String usertypeid;
	
	ArrayList<ModelStation> stationList;
	ModelReservationOrderRecord reservationOrderRecord;
	
	BDLocation currentLocation;
	
	/**
	 * Flag callers can use to show a token-expiry notice once; it is held only in memory, so it
	 * starts false in each new process.
	 */
	boolean isAlreadyNotifiedTokenExpire;
	ArrayList<ModelStation> airportList;
	private ArrayList<ModelCity> mCityList;
	private ModelCity mCurrentCity;

	String devicetoken;
	
	String parkingFees; // 停车费用
	String serviceFees; // 服务费用
	String waitingFees; // 等待费用
	/**
	 * Only in memory: setNewCarStatus does not write USER_DEFAULT_NEW_CAR_STATUS, so this is false
	 * again after a restart.
	 */
	boolean isNewCarStatus = false;
	boolean isLocationUploadOn;
	private float mUserBalanceMoney;

	/**
	 * Preference key names only; the values are read through getValueForKey or the dedicated
	 * getters below and written through saveKeyValue.
	 */
	public static final String server_work_time = "server_work_time";
	public static final String brefore_appointment_minutes = "brefore_appointment_minutes";
	public static final String appointment_timeout = "appointment_timeout";
	public static final String service_station_order_distance = "service_station_order_distance";
	public static final String appointment_wait_time = "appointment_wait_time";
	public static final String USER_DEFAULT_USER_TOKEN = "USER_DEFAULT_USER_TOKEN";
	public static final String USER_DEFAULT_USER_NAME = "USER_DEFAULT_USER_NAME";
	public static final String USER_DEFAULT_USER_NICKNAME = "USER_DEFAULT_USER_NICKNAME";
	public static final String USER_DEFAULT_PASSWORD = "USER_DEFAULT_PASSWORD";
	public static final String USER_DEFAULT_USERID = "USER_DEFAULT_USERID";
	public static final String USER_DEFAULT_USERTYPE = "USER_DEFAULT_USERTYPE";
	public static final String USER_DEFAULT_LAST_PARKING_ID = "USER_DEFAULT_LAST_PARKING_ID";
	public static final String USER_DEFAULT_NEW_CAR_STATUS = "USER_DEFAULT_NEW_CAR_STATUS";

	public static final String USER_DEFAULT_PARKING_FEE = "USER_DEFAULT_PARKING_FEE"; // 停车费用
	public static final String USER_DEFAULT_SERVICE_FEE = "USER_DEFAULT_SERVICE_FEE"; // 服务费用
	public static final String USER_DEFAULT_WAITING_FEE = "USER_DEFAULT_WAITING_FEE"; // 等车费用
	public static final String USER_DEFAULT_STATION_ARRAY = "USER_DEFAULT_STATION_ARRAY"; // 站点列表
	public static final String USER_DEFAULT_ONE_KEY_PARK_HINT_NO_REPEAT = "USER_DEFAULT_ONE_KEY_PARK_HINT_NO_REPEAT"; // 一键泊车不再提示
	
	public static final String alipay_partner_id = "alipay_partner_id";
	public static final String alipay_seller_id = "alipay_seller_id";
	public static final String alipay_partner_priv_key = "alipay_partner_priv_key";
	public static final String alipay_partner_public_key = "alipay_partner_public_key";
	public static final String alipay_notify_url = "alipay_notify_url";
	
	public static final String wxpay_partner_id = "wxpay_partner_id";
	public static final String wxpay_app_id = "wxpay_app_id";
	public static final String wxpay_app_secret = "wxpay_app_secret";
	public static final String wxpay_partner_key = "wxpay_partner_key";
	public static final String wxpay_app_key = "wxpay_app_key";
	public static final String weixinpay_notify_url = "weixinpay_notify_url";
	
	public static final String service_telphone = "service_telphone";
	public static final String service_policy_url = "service_policy_url";
	public static final String privacy_policy_url = "privacy_policy_url";
	public static final String use_ubo_url = "use_ubo_url";
	public static final String service_fee_url = "service_fee_url";
	public static final String share_to_friend_url = "share_to_friend_url";

	/**
	 * Payment settings cached from preferences. Each getter refreshes its field from the key named
	 * by the matching constant, and this class has no setters for them, so they must be stored
	 * with saveKeyValue under those key names.
	 */
	String AliPartnerPrivKey;
	String AliPartnerPublicKey;
	String AliPartnerID;
	String AliSellerID;
	String AliPayNotifyUrl;
	
	String WXPartnerId;
	/**
	 * Unlike the other WX fields, this one is never read from preferences; getWXAppId returns this
	 * initializer as it stands.
	 */
	String WXAppId = "YOUR_WX_APP_ID";
	String WXAppKey;
	String WXAppSecret;
	String WXPartnerKey;
	String WXPayNotifyUrl;
	
	/**
	 * Private, so instances come only from getInstance(Context); the context is kept and handed to
	 * MyPreferenceOperations, which backs every persisted getter and setter.
	 */
	private VpSingleton(Context context) {
		mContext = context;
		mPreferenceOperations = new MyPreferenceOperations(context);
	}

	/**
	 * Returns null until getInstance(Context) has been called at least once; callers without a
	 * Context depend on that earlier call.
	 */
	public static VpSingleton getInstance() {
		return sharedInstance;
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context and return the
	 * same object, so the first caller's context is the one kept.
	 */
	public static VpSingleton getInstance(Context context) {
		if (sharedInstance == null) {
			sharedInstance = new VpSingleton(context);
			return sharedInstance;
		}
		return sharedInstance;
	}

	/**
	 * Logs the user out by storing empty strings for userid, token, username and password, both in
	 * the fields and in preferences, after which isUserLoggedIn returns false. Nickname, user
	 * type, device token, userinfo and the cached lists are left untouched.
	 */
	public void clearUp() {
		this.setUserid("");
		this.setUserToken("");
		this.setUsername("");
		this.setPassword("");

	}

	public ArrayList<ModelStation> getAirPortList() {
		return this.airportList;
	}

	/**
	 * Linear scan by id returning the first match, or null when the list is unset or nothing
	 * matches. stationId must be non-null because equals is called on it.
	 */
	public ModelStation getAirPortById(String stationId) {
		if (airportList != null) {
			for (ModelStation item : airportList) {
				if (stationId.equals(item.getStationId())) {
					return item;
				}
			}
		}

		return null;
	}
	
	public void setAirPortList(ArrayList<ModelStation> airPortList) {
		this.airportList = airPortList;
	}
	
	public ModelUserInfo getUserInfo() {
		return this.userinfo;
	}

	public void setUserInfo(ModelUserInfo userinfo) {
		this.userinfo = userinfo;
	}

	/**
	 * Re-reads the ROOTURL key on every call. When Utils.isNullString flags the stored value, the
	 * built-in default is saved through setRootUrl, so it is persisted on first use and returned
	 * from the field.
	 */
	public String getRootUrl() {
		ROOTURL = mPreferenceOperations.readKey("ROOTURL");
		if(Utils.isNullString(ROOTURL)){
			setRootUrl("http://api.main-server.example/");
		}
		return this.ROOTURL;
	}

	public void setRootUrl(String url) {
		this.ROOTURL = url;
		mPreferenceOperations.saveKeyValue("ROOTURL", url);
	}

	/**
	 * Stored under access_token, the key getUserToken and isUserLoggedIn read back.
	 */
	public void setUserToken(String token) {
		this.userToken = token;
		mPreferenceOperations.saveKeyValue("access_token", token);
	}

	/**
	 * The in-memory field is always overwritten by the stored value, so a token set elsewhere in
	 * preferences is picked up here.
	 */
	public String getUserToken() {
		userToken = mPreferenceOperations.readKey("access_token");
		return this.userToken;
	}

	public String getUserTypeId() {
		usertypeid = mPreferenceOperations.readKey("usertypeid");
		return this.usertypeid;
	}

	public void setUserTypeId(String usertypeid) {
		this.usertypeid = usertypeid;
		mPreferenceOperations.saveKeyValue("usertypeid", usertypeid);
	}
	
	public void setUsername(String username) {
		this.username = username;
		mPreferenceOperations.saveKeyValue("username", username);

	}

	public String getUsername() {
		username = mPreferenceOperations.readKey("username");
		return this.username;
	}

	public void setPassword(String password) {
		this.password = password;
		mPreferenceOperations.saveKeyValue("password", password);

	}

	public String getPassword() {
		password = mPreferenceOperations.readKey("password");
		return this.password;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
		mPreferenceOperations.saveKeyValue("nickname", nickname);

	}

	public String getNickname() {
		nickname = mPreferenceOperations.readKey("nickname");
		return this.nickname;
	}

	/**
	 * The preference key is user_id, not userid; setUserid writes the same key.
	 */
	public String getUserid() {
		userid = mPreferenceOperations.readKey("user_id");
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
		mPreferenceOperations.saveKeyValue("user_id", userid);
	}

	/**
	 * Pass-through for keys with no dedicated setter, such as the alipay and wxpay constants
	 * above.
	 */
	public void saveKeyValue(String key, String value) {
		mPreferenceOperations.saveKeyValue(key, value);
	}


	public String getValueForKey(String key) {
		return mPreferenceOperations.readKey(key);
	}

	public ModelReservationOrderRecord getMyReservationOrderRecord() {
		return reservationOrderRecord;
	}

	public void setMyReservationOrderRecord(ModelReservationOrderRecord reservationOrderRecord) {
		this.reservationOrderRecord = reservationOrderRecord;
	}

	public ArrayList<JSONObject> getAdList() {
		return adList;
	}

	public void setAdList(ArrayList<JSONObject> adList) {
		this.adList = adList;
	}

	public BDLocation getCurrentLocation() {
		
		return this.currentLocation;
	}
	
	public void setCurrentLocation(BDLocation location){
		currentLocation = location;
	}

	/**
	 * Exact-name match against the cached city list. With no list or no match, mCurrentCity keeps
	 * its previous value. cityName must be non-null.
	 */
	public void setCurrentCity(String cityName) {
		if (this.mCityList != null) {
			for (ModelCity item : this.mCityList) {
				if (cityName.equals(item.getName())) {
					this.mCurrentCity = item;
					break;
				}
			}
		}
	}
	
	public boolean isAlreadyNotifiedTokenExpire() {
		return isAlreadyNotifiedTokenExpire;
	}

	public void setAlreadyNotifiedTokenExpire(boolean isAlreadyNotifiedTokenExpire) {
		this.isAlreadyNotifiedTokenExpire = isAlreadyNotifiedTokenExpire;
	}
	public ArrayList<ModelCity> getCityList() {
		return mCityList;
	}

	public void setCityList(ArrayList<ModelCity> cityList) {
		this.mCityList = cityList;
	}
	
	public ModelCity getCurrentCity() {
		return mCurrentCity;
	}

	public void setCurrentCity(ModelCity city) {
		this.mCurrentCity = city;
	}

	/**
	 * Returns the first city whose pinyin equals beijing, ignoring case, or null when the list is
	 * unset or holds no such city.
	 */
	public ModelCity getDefault(){

		if(this.mCityList!=null){
			for(ModelCity item : this.mCityList){
				if("beijing".equalsIgnoreCase(item.getPinyin())){
					return item;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * Matches in both directions, so a location name "Beijing City" finds a city named "Beijing",
	 * and a location name "Beijing" finds "Beijing City". The first city in list order wins, and
	 * an empty locationCityName matches the first city because every string contains "". Both
	 * names must be non-null.
	 */
	public ModelCity getCityFromLocationCityName(String locationCityName){
		if(this.mCityList!=null){
			for(ModelCity item : this.mCityList){
				if(locationCityName.contains(item.getName())||item.getName().contains(locationCityName)){
					return item;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * Version string the user chose to skip, kept under the ignoreVersion key.
	 */
	public String getIgnoreVersion(){
		return mPreferenceOperations.readKey("ignoreVersion");
	}
	
	public void setIgnoreVersion(String ignoreVersion){
		mPreferenceOperations.saveKeyValue("ignoreVersion",ignoreVersion);
	}
	
	/**
	 * Logged in means only that the stored token is non-null and non-empty; whether the token is
	 * still accepted is not checked here.
	 */
	public boolean isUserLoggedIn(){
		String token=getUserToken();
		if(token==null||token.length()==0){
			return false;
		}
		return true;
	}
	/**
	 * Changes only the in-memory userinfo and persists nothing; throws NullPointerException if
	 * setUserInfo has not been given a non-null value.
	 */
	public void changeUserCity(String cityName){
		userinfo.setCity(cityName);
	}
	
	public void setDeviceToken(String token){
		devicetoken=token;
		mPreferenceOperations.saveKeyValue("devicetoken",token);
	}
	public String getDeviceToken(){
		devicetoken = mPreferenceOperations.readKey("devicetoken");
		return this.devicetoken;
	}
	public void setStationList(ArrayList<ModelStation> stationList) {
		this.stationList = stationList;
	}
	public ArrayList<ModelStation> getStationList() {
		return this.stationList;
	}
	/**
	 * Calls equals on each item's id, so a null stationId finds nothing instead of throwing, while
	 * a station holding a null id throws. The size check only skips the loop for an empty list.
	 */
	public ModelStation getStationInfo(String stationId) {
		if (stationList != null && stationList.size()>0) {
			for (ModelStation item : stationList) {
				if (item.getStationId().equals(stationId)) {
					return item;
				}
			}
		}
		
		return null;
	}
	/**
	 * Each of the three fee pairs persists its value under its USER_DEFAULT_*_FEE key and re-reads
	 * it on get, the same pattern the token and name use.
	 */
	public String getParkingFees() {
		parkingFees = mPreferenceOperations.readKey(USER_DEFAULT_PARKING_FEE);
		return parkingFees;
	}
	public void setParkingFees(String parkingFees) {
		this.parkingFees = parkingFees;
		mPreferenceOperations.saveKeyValue(USER_DEFAULT_PARKING_FEE, parkingFees);
	}
	public String getServiceFees() {
		serviceFees = mPreferenceOperations.readKey(USER_DEFAULT_SERVICE_FEE);
		return serviceFees;
	}
	public void setServiceFees(String serviceFees) {
		this.serviceFees = serviceFees;
		mPreferenceOperations.saveKeyValue(USER_DEFAULT_SERVICE_FEE, serviceFees);
	}
	public String getWaitingFees() {
		waitingFees = mPreferenceOperations.readKey(USER_DEFAULT_WAITING_FEE);
		return waitingFees;
	}
	public void setWaitingFees(String waitingFees) {
		this.waitingFees = waitingFees;
		mPreferenceOperations.saveKeyValue(USER_DEFAULT_WAITING_FEE, waitingFees);
	}

	public boolean isNewCarStatus() {
		return isNewCarStatus;
	}

	public void setNewCarStatus(boolean isNewCarStatus) {
		this.isNewCarStatus = isNewCarStatus;
	}

	/**
	 * Only in memory, so it starts false in each new process until setLocationUploadOn is called.
	 */
	public boolean isLocationUploadOn() {
		return isLocationUploadOn;
	}

	public void setLocationUploadOn(boolean isLocationUploadOn) {
		this.isLocationUploadOn = isLocationUploadOn;
	}
	
	/**
	 * Each payment getter returns whatever is currently stored under its key, so a value saved
	 * through saveKeyValue is seen on the next call without any cache refresh.
	 */
	public String getAliPartnerPrivKey() {
		AliPartnerPrivKey = mPreferenceOperations.readKey(alipay_partner_priv_key);
		return AliPartnerPrivKey;
	}
	public String getAliPartnerPublicKey() {
		AliPartnerPublicKey = mPreferenceOperations.readKey(alipay_partner_public_key);
		return AliPartnerPublicKey;
	}
	public String getAliPartnerID() {
		AliPartnerID = mPreferenceOperations.readKey(alipay_partner_id);
		return AliPartnerID;
	}
	public String getAliSellerID() {
		AliSellerID = mPreferenceOperations.readKey(alipay_seller_id);
		return AliSellerID;
	}
	public String getAliPayNotifyUrl() {
		AliPayNotifyUrl = mPreferenceOperations.readKey(alipay_notify_url);
		return AliPayNotifyUrl;
	}
	
	public String getWXPartnerId() {
		WXPartnerId = mPreferenceOperations.readKey(wxpay_partner_id);
		return WXPartnerId;
	}
	
	public String getWXAppId() {
		return WXAppId;
	}
	public String getWXAppSecret() {
		WXAppSecret = mPreferenceOperations.readKey(wxpay_app_secret);
		return WXAppSecret;
	}
	public String getWXPartnerKey() {
		WXPartnerKey = mPreferenceOperations.readKey(wxpay_partner_key);
		return WXPartnerKey;
	}
	public String getWXAppKey() {
		WXAppKey = mPreferenceOperations.readKey(wxpay_app_key);
		return WXAppKey;
	}
	public String getWXPayNotifyUrl() {
		WXPayNotifyUrl = mPreferenceOperations.readKey(weixinpay_notify_url);
		return WXPayNotifyUrl;
	}
	/**
	 * Balance is held only in memory as a float and starts at 0 in each new process until
	 * setUserBalanceMoney is called.
	 */
	public float getUserBalanceMoney() {
		return this.mUserBalanceMoney;
	}

	public void setUserBalanceMoney(float userBalanceMoney) {
		this.mUserBalanceMoney = userBalanceMoney;
	}
}
