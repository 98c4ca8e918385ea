package com.solberel.Uboche4Client.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.Call;

public class UboPresenterTest extends ServerTest {

    /** Records what the presenter hands to a screen. */
    static class Listener implements IGetCityList, IGetUserInfo {
        List<ModelCity> cities;
        UboResponse tokenError;
        boolean answered;

        @Override
        public void onGetCityListSuccess(UboResponse response, List<ModelCity> cities) {
            this.cities = cities;
            answered = true;
        }

        @Override
        public void onGetUserInfoSuccess(UboResponse response, com.solberel.Uboche4Client.model.ModelUser user) {
            answered = true;
        }

        @Override
        public void onTokenError(UboResponse response, int id) {
            tokenError = response;
            answered = true;
        }

        @Override
        public void onRequestError(Call call, Exception e, int id) {
            answered = true;
        }

        @Override
        public void onResponseError(int id) {
            answered = true;
        }
    }

    @Test
    public void cityListArrivesParsed() {
        Listener listener = new Listener();
        new UboPresenter(RuntimeEnvironment.getApplication()).getCityList(listener);
        waitFor(() -> listener.answered);
        assertEquals("beijing", listener.cities.get(0).getPinyin());
        assertEquals(3, listener.cities.size());
    }

    @Test
    public void staleTokenReachesOnTokenError() {
        CommonUtil.getPreferences().putValue("user_id", "1");
        CommonUtil.getPreferences().putValue("access_token", "stale");
        Listener listener = new Listener();
        new UboPresenter(RuntimeEnvironment.getApplication()).getUserInfo("1", listener);
        waitFor(() -> listener.answered);
        assertEquals("10021", listener.tokenError.getMsg());
        assertNull(listener.cities);
    }
}
