/*
 * Drives the home screen. Each onResume, and each return of the network, calls loadData. loadData
 * clears four flags and requests the app configuration, the ads, the city list, a throttled update
 * check and, when logged in, the unread message count. Each success callback sets its flag and
 * calls checkFinishLoadData, which hides the loading view once configuration, ads and cities have
 * arrived. The city-list callback builds the city popup and then branches: a guest goes through
 * location permission and a single location fix, while a logged-in user goes through a profile
 * fetch that sets the city and the low-balance notice. Picking a city in the popup updates the
 * shared current city and, when logged in, the stored profile.
 */
package com.solberel.Uboche4Client.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.litesuits.common.utils.StringUtil;
import com.solberel.Uboche4Client.Interface.IAddUserDevice;
import com.solberel.Uboche4Client.Interface.ICheckUpdate;
import com.solberel.Uboche4Client.Interface.IGetAdList;
import com.solberel.Uboche4Client.Interface.IGetAppConfigure;
import com.solberel.Uboche4Client.Interface.IGetCityList;
import com.solberel.Uboche4Client.Interface.IGetNotReadMessageCount;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.Interface.IUpdateUserInfo;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.onekeypark.OneKeyParkStationListActivity;
import com.solberel.Uboche4Client.activity.reservation.ReversionStationListActivity;
import com.solberel.Uboche4Client.activity.usercenter.ChargeActivity;
import com.solberel.Uboche4Client.activity.usercenter.UserCenterActivity;
import com.solberel.Uboche4Client.launchAd.LaunchAdvertManager;
import com.solberel.Uboche4Client.map.LocationManager;
import com.solberel.Uboche4Client.model.ModelAd;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelConfig;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.ModelVersion;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.update.UpdateManager;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.StaticUtil;
import com.solberel.Uboche4Client.view.CityPopuwindow.CityPopuwindow;
import com.yyydjk.library.BannerLayout;
import com.yyydjk.library.SmartImageView.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IGetAppConfigure,
        IGetAdList, IGetCityList, ICheckUpdate, IGetNotReadMessageCount,
        IGetUserInfo, IUpdateUserInfo, IAddUserDevice, CityPopuwindow.onCityChangedListener, LocationManager.UboLocationListener {

    /**
     * Request codes passed to requestPermission and matched again in permissionSuccess and
     * permissionFail.
     */
    final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;
    final int READ_PHONE_STATE_REQUEST_CODE = 2;
    @Bind(R.id.no_money_remark)
    TextView mNoMoneyRemarkTextView;
    @Bind(R.id.ad_banner)
    BannerLayout mAdBannerLayout;
    @Bind(R.id.left_location)
    TextView mLocationTextView;
    @Bind(R.id.rightIcon)
    ImageView mPersonCenterIcon;


    /**
     * Holds the ads behind the banner. A banner item index is looked up in this list, so it must
     * be replaced together with the banner's image urls.
     */
    List<ModelAd> mAdList;
    CityPopuwindow mCityPopuwindow;
    /**
     * Stays null until the first city list arrives, and until then both city lookups below return
     * null.
     */
    List<ModelCity> mCityList;
    /**
     * Completion flags. loadData clears them, and the success callbacks set them. Loading ends
     * when the first three are true.
     */
    boolean mHasGetAdList = false;
    boolean mHasGetAppConfig = false;
    boolean mHasGetCityList = false;
    boolean mHasNotReadMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The launch advert is started before the views are set up.
        new LaunchAdvertManager(this).showLaunchAdvert();
        backable = false;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge icon and the low-balance notice are only ever turned on by callbacks, so each
        // resume resets them and the fresh responses decide again.
        mPersonCenterIcon.setImageResource(R.mipmap.mine);
        mNoMoneyRemarkTextView.setVisibility(View.GONE);
        CommonUtil.showLoading(this);
        loadData();
    }

    @Override
    public void onNetworkAvaliable() {
        super.onNetworkAvaliable();
        CommonUtil.showLoading(this);
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.left_location).setVisibility(View.VISIBLE);
        findViewById(R.id.home_title_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.rightIcon).setVisibility(View.VISIBLE);
        // Each banner url is loaded straight into the banner's SmartImageView.
        mAdBannerLayout.setImageLoader(new BannerLayout.ImageLoader() {
            @Override
            public void displayImage(Context context, String url, SmartImageView mSmartImgView) {
                mSmartImgView.setImageUrl(url);
            }
        });
        mAdBannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A click before any ad list has arrived is ignored.
                if (mAdList == null) return;
                ModelAd adModel = mAdList.get(index);
                Intent intent = new Intent(MainActivity.this, BaseWebActivity.class);
                intent.putExtra("ad_data", adModel);
                startActivity(intent);
            }
        });
    }

    /**
     * State for the hidden tap gesture on the title icon.
     */
    boolean isFirstClick = true;
    long firstClickTime = 0;
    int clickTimes = 0;

    /**
     * Four taps within 2000 ms of the first open the debug screen. Taps at 0, 500, 900 and 1500 ms
     * open it on the fourth and reset the count. A tap more than 2000 ms after the first resets
     * the count to 0 without counting itself, so the next tap starts a new window.
     */
    @OnClick(R.id.home_title_icon)
    public void onTitleIconClick() {
        clickTimes++;
        if (clickTimes == 1) {
            firstClickTime = System.currentTimeMillis();
        }
        if (clickTimes >= 4) {
            if ((System.currentTimeMillis() - firstClickTime) <= 2000) {
                startActivity(new Intent(this, DebugActivity.class));
                clickTimes = 0;
            }
        }
        if ((System.currentTimeMillis() - firstClickTime) > 2000) {
            clickTimes = 0;
        }
    }

    @OnClick(R.id.no_money_remark)
    public void onNoMoneyRemarkClick() {
        startActivity(new Intent(this, ChargeActivity.class));
    }


    @OnClick(R.id.left_location)
    public void onLocationTextViewClick() {
        // The popup exists only after the city list arrives. It is not shown twice, and it is not
        // shown while the activity is finishing.
        if (mCityPopuwindow == null || mCityPopuwindow.isShowing()) return;
        if (isFinishing()) return;
        mCityPopuwindow.show(findViewById(R.id.content_layout));
    }


    @Override
    protected void onNavigationBarStatusChanged() {
        // A popup that is open is resized when the navigation bar changes.
        if (mCityPopuwindow != null && mCityPopuwindow.isShowing()) {
            mCityPopuwindow.updateSize();
        }
    }

    /**
     * The flags are cleared before the requests go out, so a response to an earlier round cannot
     * complete this one early.
     */
    private void loadData() {
        mHasGetAdList = false;
        mHasGetAppConfig = false;
        mHasGetCityList = false;
        mHasNotReadMessage = false;

        mUboPresenter.getAppConfigure(this);
        mUboPresenter.getAdList(this,false);
        mUboPresenter.getCityList(this);
        checkUpdate();
        // The unread count is requested only for a logged-in user, with the stored user_id.
        if (CommonUtil.getPreferences().isUserLogin()) {
            mUboPresenter.getNotReadMessageCount(CommonUtil.getPreferences().getValue("user_id"), this);
        }
    }

    /**
     * 检查是否需要启动自动更新功能
     * 每三个小时检查一次
     */
    private void checkUpdate() {
        // Three hours is 3*60*60*1000 = 10,800,000 ms. A stored 0 means no check has run yet. The
        // time is saved before the request is made, so a failed check still waits the full three
        // hours.
        long lastCheckTime = CommonUtil.getPreferences().getLongValue("last_check_update_time", 0);
        if (lastCheckTime != 0 && (System.currentTimeMillis() - lastCheckTime) < 3 * 60 * 60 * 1000)
            return;
        CommonUtil.getPreferences().putLongValue("last_check_update_time", System.currentTimeMillis());
        mUboPresenter.checkUpdate(this);
    }


    @OnClick(R.id.rightIcon)
    public void onPertenCenterClick() {
        // Guests are sent to login instead of the user centre.
        startActivity(CommonUtil.getPreferences().isUserLogin() ? new Intent(this, UserCenterActivity.class) : new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.one_key_park_layout)
    public void onOneKeyParkClick() {
        startActivity(new Intent(this, OneKeyParkStationListActivity.class));
    }

    @OnClick(R.id.reservation_layout)
    public void onReservationLayoutClick() {
        startActivity(new Intent(this, ReversionStationListActivity.class));
    }

    @OnClick(R.id.request_car__layout)
    public void onRequestCarLayoutClick() {
        // Getting a car needs a login. Otherwise the login screen opens.
        Intent intent = new Intent();
        if (CommonUtil.getPreferences().isUserLogin()) {
            intent.setClass(this, GetCarActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.car_status__layout)
    public void onCarStatusLayoutClick() {
        Intent intent = new Intent();
        if (CommonUtil.getPreferences().isUserLogin()) {
            intent.setClass(this, CarStatusActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.service_area_layout)
    public void onServiceAreaLayoutClick() {
        startActivity(new Intent(this, ServiceAreaActivity.class));
    }

    @Override
    public void onGetAppConfigureSuccess(UboResponse uboResponse, List<ModelConfig> configList) {
        // The configuration list is not read here. Only the completion flag is set.
        mHasGetAppConfig = true;
        checkFinishLoadData();
    }

    @Override
    public void onGetAdListSuccess(String errorCode, List<ModelAd> adList) {
        // The flag is set before the code is checked, so an error response still counts towards
        // hiding the loading view.
        mHasGetAdList = true;
        checkFinishLoadData();
        // Only codes 10001 and 10003 fill the banner; any other code shows its mapped message, and
        // the banner and mAdList keep the ads shown before.
        if (!ResponseCodeMapper.OK.equals(errorCode) && !ResponseCodeMapper.HAS_NO_DATA.equals(errorCode)) {
            CommonUtil.getToastor().showToast(ResponseCodeMapper.getErrMsgByErrCode(errorCode));
        } else {
            mAdList = adList;
            // Image urls are added in the same order as mAdList, so a banner index maps back to
            // its ad.
            List<String> paths = new ArrayList<>();
            for (ModelAd modelAd : adList) {
                paths.add(modelAd.getImage());
            }
            mAdBannerLayout.setViewUrls(paths);
        }
    }

    @Override
    public void onGetCityListSuccess(UboResponse uboResponse, List<ModelCity> modelCities) {
        // The list is kept in StaticUtil for shared use and in mCityList for the lookups below. A
        // new popup replaces any earlier one on every response.
        StaticUtil.setCityList(modelCities);
        mCityList = modelCities;
        mHasGetCityList = true;
        checkFinishLoadData();
        mCityPopuwindow = new CityPopuwindow(this);
        mCityPopuwindow.setOnCityChangedListener(this);
        if (modelCities != null && modelCities.size() > 0) {
            mCityPopuwindow.setData(modelCities);
        }
        // Guests go on to location permission and then onLocationChanged. Logged-in users go on to
        // onGetUserInfoSuccess.
        if (!CommonUtil.getPreferences().isUserLogin()) {
            requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            mUboPresenter.getUserInfo(CommonUtil.getPreferences().getValue("user_id"), this);
        }
    }

    @Override
    public void onCheckUpdateSuccess(UboResponse uboResponse, ModelVersion modelVersion) {
        // A null version means there is no update, so no dialog is shown.
        if (modelVersion != null) {
            UpdateManager.getInstance(this).showUpdateDialog(modelVersion);
        }
    }

    @Override
    public void onGetNotReadMessageCountSuccess(UboResponse uboResponse, int count) {
        mHasNotReadMessage = true;
        checkFinishLoadData();
        // A count of 0 leaves the icon plain, as reset in onResume.
        if (count > 0) {
            mPersonCenterIcon.setImageResource(R.mipmap.mine_badge);
        }
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse resp, ModelUser userInfo) {
        // Success is tested by comparing the response's msg with the OK code.
        if (ResponseCodeMapper.OK.equals(resp.getMsg())) {
            if (userInfo != null) {
                // When the profile has no city, Beijing from the list is stored, and the profile
                // is fetched again after the update succeeds. Without Beijing in the list the
                // profile keeps no city.
                if (StringUtil.isEmpty(userInfo.getCity()) && getDefaultCity() != null) {
                    userInfo.setCity(getDefaultCity().getName());
                    mUboPresenter.updateUserInfo(userInfo, this);
                }

                // The city from the profile, or the default just filled in, becomes the shared
                // current city.
                StaticUtil.setCurrentCity(userInfo.getCity());
                mLocationTextView.setText(userInfo.getCity());
                String balance = userInfo.getAccount_balance();
                if (!StringUtil.isEmpty(balance)) {
                    // A non-numeric balance throws NumberFormatException. For example, "-3.50"
                    // parses to -3.5, which is below zero and shows the charge notice, while "0"
                    // leaves it hidden.
                    float balanceFloat = Float.parseFloat(balance);
                    if (balanceFloat < 0f) {
                        mNoMoneyRemarkTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            CommonUtil.getToastor().showToast(resp.getErrorMessage());
        }
    }

    @Override
    public void onUpdateUserInfoSuccess(UboResponse uboResponse) {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            // Fetching the profile again after a successful update leads back to
            // onGetUserInfoSuccess. Once the fetched profile has a city, no further update is
            // sent, so the loop stops.
            mUboPresenter.getUserInfo(CommonUtil.getPreferences().getValue("user_id"), this);
        } else {
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
        }
    }

    @Override
    public void onAddUserDeviceSuccess(UboResponse uboResponse) {
        ResponseCodeMapper.OK.equals(uboResponse.getMsg());
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Location permission leads to a single location fix. Phone-state permission registers
        // this device under the stored user_id.
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE:
                LocationManager.getIntance(this).getOnceLocation(this);
                break;
            case READ_PHONE_STATE_REQUEST_CODE:
                String userId = CommonUtil.getPreferences().getValue("user_id");
                mUboPresenter.addUserDevice(this, userId, this);
                break;
        }
    }


    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Only a denied location permission shows a toast.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {
            CommonUtil.getToastor().showToast("请开启定位...");
        }
    }


    @Override
    public void onCityChanged(ModelCity city) {
        // Guests change only the local city. For logged-in users the stored profile is updated and
        // sent, and a successful update refetches the profile.
        StaticUtil.setCurrentCity(city);
        mLocationTextView.setText(city.getName());
        if (CommonUtil.getPreferences().isUserLogin()) {
            ModelUser userInfo = CommonUtil.getPreferences().getUserInfo();
            if (userInfo != null) {
                userInfo.setCity(city.getName());
                mUboPresenter.updateUserInfo(userInfo, this);
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Beijing is the fallback name when the location is missing or has a non-zero error code.
        String locationCityName = "北京";
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            CommonUtil.getToastor().showToast("获取位置失败，您开启位置服务了么...");
        } else {
            locationCityName = aMapLocation.getCity();
        }
        // The name is matched against the city list first. If nothing matches, the pinyin default
        // is tried, and if the list has neither, the label stays unchanged.
        ModelCity currentCity = getCityFromLocationCityName(locationCityName);
        if (currentCity == null)
            currentCity = getDefaultCity();
        if (currentCity != null) {
            StaticUtil.setCurrentCity(currentCity);
            mLocationTextView.setText(currentCity.getName());
        }
    }

    /**
     * Lets the money redirect run only once for this activity instance, even though loading
     * finishes again on every resume.
     */
    boolean isFirst = true;

    private void checkFinishLoadData() {
        boolean isUserLogin = CommonUtil.getPreferences().isUserLogin();
        // Only configuration, ads and cities gate the end of loading. For example, ads and cities
        // done while configuration is pending keeps the loading view up.
        boolean shouldFinish = mHasGetAppConfig && mHasGetAdList && mHasGetCityList;
        boolean isShowBadge = isUserLogin && mHasNotReadMessage;
        if (shouldFinish) {
            CommonUtil.finishLoading();
            // A "money" extra on the launching intent is forwarded to the charge screen, or to
            // login for a guest.
            String money = getIntent().getStringExtra("money");
            if (money != null && isFirst) {
                boolean isLogin = CommonUtil.getPreferences().isUserLogin();
                Intent intent = new Intent();
                if (isLogin) {
                    intent.setClass(this, ChargeActivity.class);
                }else {
                    intent.setClass(this, LoginActivity.class);
                }
                intent.putExtra("money", money);
                startActivity(intent);
                isFirst = false;
            }
        }
    }

    private ModelCity getCityFromLocationCityName(String CityName) {
        if (mCityList != null) {
            for (ModelCity city :
                    mCityList) {
                // Containment is checked both ways, and the first city in list order wins. For
                // example, "Shanghai City" matches a list entry "Shanghai".
                if (CityName.contains(city.getName()) || city.getName().contains(CityName)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 获取默认城市(北京)
     */
    private ModelCity getDefaultCity() {
        if (mCityList != null) {
            for (ModelCity city :
                    mCityList) {
                // The default is found by pinyin, ignoring case, not by its display name.
                if ("beijing".equalsIgnoreCase(city.getPinyin())) {
                    return city;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared location client is released when this screen is destroyed.
        LocationManager.destroyLocationClient();
    }
}
