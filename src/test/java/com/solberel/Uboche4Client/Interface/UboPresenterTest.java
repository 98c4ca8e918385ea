/*
 * Runs UboPresenter requests against the server that ServerTest starts. Each test makes calls with
 * a Listener, runs the main looper until a callback has answered, then checks the response msg
 * code or the server's stored state. Every callback sets answered, error callbacks included, so a
 * failed request ends the wait and is caught by the assertions.
 */
package com.solberel.Uboche4Client.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.model.ModelCity;
import com.solberel.Uboche4Client.model.ModelReservationOrder;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BiConsumer;

import okhttp3.Call;

public class UboPresenterTest extends ServerTest {

    static final String MOBILE = "13800138000";

    /** Records what the presenter hands to a screen. */
    static class Listener implements IGetCityList, IGetUserInfo, ISaveDeviceToken, IRemoveDeviceToken,
            ICheckMobileIsExist, ICreateReservationOrder, ICancelAirportOrder, ICreatePayOrderWithMoney,
            IGetPayOrderDetail, IGetArticleDetail {
        /**
         * Filled only by onGetCityListSuccess; null after any other callback.
         */
        List<ModelCity> cities;
        /**
         * Null unless onTokenError was called.
         */
        UboResponse tokenError;
        UboResponse response;
        /**
         * Set by every callback, success or error. ask and waitFor poll it.
         */
        boolean answered;

        /**
         * Shared by the success callbacks that deliver only a response.
         */
        private void answer(UboResponse response) {
            this.response = response;
            answered = true;
        }

        public void onSaveDeviceTokenSuccess(UboResponse response) { answer(response); }

        public void onRemoveDeviceTokenSuccess(UboResponse response) { answer(response); }

        public void onCheckMobileIsExistSuccess(UboResponse response) { answer(response); }

        public void onCreateReservationOrderSuccess(UboResponse response) { answer(response); }

        public void onCancelAirportOrderSuccess(UboResponse response) { answer(response); }

        /**
         * The payOrderId is not kept; payOrderDetailIsFound reads the newest pay order from the
         * server instead.
         */
        public void onCreatePayOrderWithMoneySuccess(UboResponse response, String payOrderId) { answer(response); }

        public void onGetPayOrderDetailSuccess(UboResponse response) { answer(response); }

        public void onGetArticleDetailSuccess(UboResponse response) { answer(response); }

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

        /**
         * No response is recorded, so ask returns null and a following getMsg() throws
         * NullPointerException.
         */
        @Override
        public void onRequestError(Call call, Exception e, int id) {
            answered = true;
        }

        @Override
        public void onResponseError(int id) {
            answered = true;
        }
    }

    /** Makes one call on a new presenter and waits for its answer. */
    private static UboResponse ask(BiConsumer<UboPresenter, Listener> call) {
        Listener listener = new Listener();
        // Each call gets its own presenter and listener.
        call.accept(new UboPresenter(RuntimeEnvironment.getApplication()), listener);
        // Fails the test with "timed out" if no callback arrives within ten seconds.
        waitFor(() -> listener.answered);
        return listener.response;
    }

    @Test
    public void cityListArrivesParsed() {
        Listener listener = new Listener();
        new UboPresenter(RuntimeEnvironment.getApplication()).getCityList(listener);
        waitFor(() -> listener.answered);
        // The server's city list must have three entries, the first with pinyin "beijing".
        assertEquals("beijing", listener.cities.get(0).getPinyin());
        assertEquals(3, listener.cities.size());
    }

    @Test
    public void staleTokenReachesOnTokenError() {
        // The stored user id and token go out with getUserInfo. The server must reject them, which
        // routes the answer to onTokenError with msg "10021".
        CommonUtil.getPreferences().putValue("user_id", "1");
        CommonUtil.getPreferences().putValue("access_token", "stale");
        Listener listener = new Listener();
        new UboPresenter(RuntimeEnvironment.getApplication()).getUserInfo("1", listener);
        waitFor(() -> listener.answered);
        assertEquals("10021", listener.tokenError.getMsg());
        assertNull(listener.cities);
    }

    @Test
    public void removedDeviceTokenLeavesTheUser() {
        // Logging in through the login screen stores a valid token for the calls that follow.
        logIn(MOBILE);
        String id = server.userIdOf(MOBILE);
        // A token is saved first so that removing it can be checked against the server's stored
        // list.
        ask((p, l) -> p.saveDeviceToken(id, "token-1", l));
        assertEquals("10001", ask((p, l) -> p.removeDeviceToken(id, "token-1", l)).getMsg());
        assertFalse(server.pushTokensOf(id).contains("token-1"));
    }

    @Test
    public void mobileOfAUserIsReportedTaken() {
        assertEquals("10092", ask((p, l) -> p.checkMobileIsExist("1", MOBILE, l)).getMsg());
    }

    @Test
    public void airportOrderIsCancelled() {
        logIn(MOBILE);
        ModelReservationOrder order = new ModelReservationOrder();
        order.setUser_id(server.userIdOf(MOBILE));
        order.setSsid("1");
        // Departure is one day (86400 s) after now, in Unix seconds.
        order.setDeparture_time(String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        order.setDeparture_flights("CA1234");
        // The id of the new reservation is read from the create response's data.
        String id = ask((p, l) -> p.createReservationOrder(order, "张三", "1", l)).getData();
        assertEquals("10001", ask((p, l) -> p.cancelAirportOrder(id, l)).getMsg());
        assertEquals("cancelled", server.reservationField(id, "status"));
    }

    @Test
    public void payOrderDetailIsFound() {
        logIn(MOBILE);
        String id = server.userIdOf(MOBILE);
        // The create response is ignored; lastPayOrderId takes the id from the server's records.
        ask((p, l) -> p.createPayOrder(id, 50f, l));
        assertEquals("10001", ask((p, l) -> p.getPayOrderDetail(server.lastPayOrderId(id), l)).getMsg());
    }

    @Test
    public void articleIsFound() {
        assertEquals("10001", ask((p, l) -> p.getArticleDetail("1", l)).getMsg());
    }

    /**
     * Both requests share one presenter and run at the same time. The token error must reach only
     * the user listener, and the city listener must not receive it.
     */
    @Test
    public void tokenErrorReachesItsOwnCallerWhileAnotherRequestRuns() {
        CommonUtil.getPreferences().putValue("user_id", "1");
        CommonUtil.getPreferences().putValue("access_token", "stale");
        UboPresenter presenter = new UboPresenter(RuntimeEnvironment.getApplication());
        Listener user = new Listener();
        Listener cities = new Listener();
        presenter.getUserInfo("1", user);
        presenter.getCityList(cities);
        waitFor(() -> user.answered && cities.answered);
        assertEquals("10021", user.tokenError.getMsg());
        assertNull(cities.tokenError);
    }
}
