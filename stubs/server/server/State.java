package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server's in-memory state, seeded from data.json, and one handler per endpoint. Records are
 * JSON objects; keys starting with '$' are kept inside and never sent. Every entry point is
 * synchronized on this object.
 */
class State {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 10;
    static final int CODE_TTL = 600;
    static final double TAKE_CAR_RANGE = 5000;

    static class Reply {
        final String msg;
        final JsonElement data;

        Reply(String msg, JsonElement data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    static class Code {
        String code;
        String last;
        long expires;
        long day;
        int count;
    }

    final String root;
    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> stations = new LinkedHashMap<>();
    final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, JsonObject> services = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> cars = new LinkedHashMap<>();
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> couponCodes = new LinkedHashMap<>();
    final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> messages = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int seq = 1000;
    int msgSeq = 90100;

    State(String root, String dataText) {
        this.root = root;
        this.data = JsonParser.parseString(dataText.replace("{root}", root)).getAsJsonObject();
        index(stations, "stations");
        index(drivers, "drivers");
        index(brands, "car_brands");
        index(services, "services");
        index(users, "users");
        index(cars, "cars");
        index(coupons, "coupons");
        index(messages, "messages");
        for (JsonElement e : data.getAsJsonArray("coupon_codes")) {
            couponCodes.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("vouchers")) {
            vouchers.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        }
        for (JsonObject u : users.values()) {
            for (String k : new String[]{"name", "sex", "avator", "city", "nickname", "end_datetime", "address", "plate", "car_style"}) {
                if (!u.has(k)) u.addProperty(k, "");
            }
            if (!u.has("user_type_id")) u.addProperty("user_type_id", "1");
        }
        for (JsonObject c : coupons.values()) {
            c.add("$stations", c.remove("stations"));
        }
        for (JsonObject m : messages.values()) {
            m.addProperty("created", str(m, "send_time"));
            m.addProperty("to_users", str(m, "user_id"));
            m.addProperty("read_msg", "0");
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("id", next());
            c.add("images", new JsonArray());
            comments.add(c);
        }
    }

    private void index(Map<String, JsonObject> map, String key) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            map.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    synchronized Reply handle(String name, Map<String, String> p, Map<String, byte[]> files) {
        if (maintenance != null) return new Reply("10043", new JsonPrimitive(maintenance));
        try {
            JsonElement d = dispatch(name, p, files);
            return new Reply("10001", d == null ? new JsonPrimitive("") : d);
        } catch (Fail f) {
            return fail(name, f.code);
        } catch (NumberFormatException e) {
            return fail(name, "10002");
        }
    }

    private static Reply fail(String name, String code) {
        return new Reply(code, new JsonPrimitive(""));
    }

    private JsonElement dispatch(String name, Map<String, String> p, Map<String, byte[]> files) {
        switch (name) {
            // users and devices
            case "send_verify_sms": return sendVerifySms(p);
            case "verify_code_with_mobile": return verifyCode(p);
            case "get_user_info": return out(login(p));
            case "update_user_info": return updateUserInfo(p);
            case "update_mobile": return updateMobile(p);
            case "check_mobile_is_exist": return checkMobile(p);
            case "upload_avatar": return uploadAvatar(p, files);
            case "log_out": return logOut(p);
            case "get_setting": return setting(login(p));
            case "save_setting": return saveSetting(p);
            case "feedback": return feedback(p);
            case "save_device_token_push": return saveDeviceToken(p);
            case "remove_device_token_push": return removeDeviceToken(p);
            case "add_user_device": return addUserDevice(p);
            case "upload_user_coors": return uploadCoords(p);
            // content
            case "get_appgonfigure": return config(p);
            case "get_ad_list": return adList(p);
            case "get_city_list": return list(data.getAsJsonArray("cities"));
            case "check_update": return checkUpdate(p);
            case "get_last_agreement": return data.get("agreement");
            case "get_article_detail": return article(p);
            case "get_comment_tags": return data.get("comment_tags");
            case "get_driver_bad_tags": return data.get("driver_bad_tags");
            // stations
            case "get_station_list": return stationList("", param(p, "city"), "", "", -1);
            case "get_station_list_with_position":
                return stationList(param(p, "coordinate"), param(p, "city"), param(p, "service_station_type"), param(p, "reservation"), -1);
            case "get_nearby_stations": return nearbyStations(p);
            case "get_airport_list": return stationList(param(p, "coordinate"), param(p, "city"), "airport", "", -1);
            case "get_station_detail":
            case "get_station_info": return stationOut(station(firstParam(p, "station_id", "id", "ssid")), null);
            case "get_comments": return stationComments(p);
            case "get_coords": return coords(p);
            // parking tasks
            case "park_imme_diately": return parkImmediately(p);
            case "get_parking_car_list": return parkingCarList(p);
            case "get_parking_status_detail": return task(p).get("$log").deepCopy();
            case "get_parking_info": return taskOut(task(p), false);
            case "cancel_parking": return cancelParking(p);
            case "take_car": return takeCar(p);
            case "send_lost_car_sms": return sendLostCardSms(p);
            case "get_owned_car_list": return parkedCars(p, false);
            case "get_parked_car_list": return parkedCars(p, true);
            // reservations
            case "extimated_cost": return estimatedCost(p);
            case "get_my_revservation_order": return myReservations(p);
            case "get_reservation_order": return reservationAt(p);
            case "get_my_airport_order": return myAirportOrder(p);
            case "create_reservation_order": return createReservation(p);
            case "create_airport_order":
                if (firstParam(p, "ssid").isEmpty()) throw new Fail("10002");
                return createReservation(p);
            case "update_reservation_order":
            case "update_airport_order": return updateReservation(p);
            case "cancel_reservation_order": return cancelReservation(p, "10046");
            case "cancel_airport_oeder": return cancelReservation(p, "10062");
            case "get_use_service_list": return useServices(p);
            case "get_service_order": return serviceOrder(p);
            case "add_service_order": return setServiceOrder(p, true);
            case "edit_service_order": return setServiceOrder(p, false);
            // history and comments
            case "get_history_order_list": return historyOrders(p);
            case "get_history_order_detail": return historyDetail(p);
            case "get_not_comment_count": return notCommentCount(p);
            case "create_comment": return createComment(p);
            // payment, coupons, vouchers
            case "create_pay_order": return createPayOrder(p);
            case "alipay": return alipay(p);
            case "wechat_pay": return wechatPay(p);
            case "get_pay_info": return out(payOrder(p));
            case "user_charge_money": return userChargeMoney(p);
            case "get_voucher_info": return voucherInfo(p);
            case "use_voucher":
            case "using_voucher": return useVoucher(p);
            case "get_my_coupon_list": return myCoupons(p);
            case "get_my_coupon_count": return new JsonPrimitive(usableCoupons(login(p), null).size());
            case "excgange_coupon": return exchangeCoupon(p);
            case "get_available_coupon_list": return list(availableCoupons(p));
            case "get_available_coupon_count": return new JsonPrimitive(availableCoupons(p).size());
            // messages
            case "get_msg_list": return messageList(p);
            case "get_msg_detail": return messageDetail(p);
            case "get_not_read_message_count": return unreadCount(p);
            // cars
            case "get_car_list": return carList(p);
            case "create_car": return createCar(p);
            case "update_car_info": return updateCar(p);
            case "delete_car": return deleteCar(p);
            case "set_default_car": return setDefaultCar(p);
            case "get_car_brand_list": return list(new ArrayList<>(brands.values()));
            default: throw new Fail("10006");
        }
    }

    // ---- users, login and devices

    private JsonElement sendVerifySms(Map<String, String> p) {
        String mobile = param(p, "mobile");
        checkSmsToken(mobile, param(p, "token"));
        if (!mobile.matches("1\\d{10}")) throw new Fail("10097");
        Code c = codes.computeIfAbsent(mobile, k -> new Code());
        long day = LocalDate.now().toEpochDay();
        if (c.day != day) {
            c.day = day;
            c.count = 0;
        }
        if (c.count >= 5) throw new Fail("10049");
        c.count++;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.last = c.code;
        c.expires = now() + CODE_TTL;
        // The code is only printed to this server's console; nothing reaches the phone, as a real
        // backend's SMS or voice call would.
        System.out.println("[stub-server] " + ("phone".equals(param(p, "type")) ? "voice" : "SMS")
                + " code for " + mobile + ": " + c.code);
        return null;
    }

    private void checkSmsToken(String mobile, String token) {
        if (!md5(mobile + str(data, "sms_token_salt")).equalsIgnoreCase(token)) throw new Fail("10012");
    }

    private void checkCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || c.code == null || !c.code.equals(code)) throw new Fail("10013");
        if (now() > c.expires) throw new Fail("10050");
        c.code = null;
    }

    private JsonElement verifyCode(Map<String, String> p) {
        String mobile = param(p, "mobile");
        checkSmsToken(mobile, param(p, "token"));
        if (!"app".equals(param(p, "user_type"))) throw new Fail("10044");
        checkCode(mobile, param(p, "code"));
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", next());
            u.addProperty("mobile", mobile);
            for (String k : new String[]{"name", "sex", "avator", "city", "nickname", "end_datetime", "address", "plate", "car_style"}) {
                u.addProperty(k, "");
            }
            u.addProperty("account_balance", "0.00");
            u.addProperty("created", String.valueOf(now()));
            u.addProperty("user_type_id", "1");
            users.put(str(u, "id"), u);
        }
        tokens.remove(str(u, "$token"));
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, str(u, "id"));
        u.addProperty("$token", token);
        u.addProperty("$mac", param(p, "mac"));
        JsonObject r = new JsonObject();
        r.addProperty("user_id", str(u, "id"));
        r.addProperty("access_token", token);
        return r;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile").equals(mobile)) return u;
        }
        return null;
    }

    /** The caller: by access_token when one is sent, else by user_id; null when neither is sent. */
    private JsonObject optUser(Map<String, String> p) {
        String token = param(p, "access_token");
        String uid = param(p, "user_id");
        if (!token.isEmpty()) {
            String tokenUserId = tokens.get(token);
            if (tokenUserId == null || (!uid.isEmpty() && !uid.equals(tokenUserId))) throw new Fail("10021");
            return users.get(tokenUserId);
        }
        if (uid.isEmpty()) return null;
        JsonObject u = users.get(uid);
        if (u == null) throw new Fail("10021");
        return u;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = optUser(p);
        if (u == null) throw new Fail("10021");
        return u;
    }

    /** A record by id that must belong to the caller when the caller is known. */
    private JsonObject owned(Map<String, JsonObject> map, String id, Map<String, String> p, String notFound) {
        JsonObject o = map.get(id);
        if (o == null) throw new Fail(notFound);
        JsonObject u = optUser(p);
        if (u != null && !str(u, "id").equals(str(o, "user_id"))) throw new Fail(notFound);
        return o;
    }

    private JsonElement updateUserInfo(Map<String, String> p) {
        JsonObject u = login(p);
        for (String k : new String[]{"name", "city", "sex", "nickname", "address", "plate", "car_style"}) {
            if (!param(p, k).isEmpty()) u.addProperty(k, param(p, k));
        }
        return null;
    }

    private JsonElement updateMobile(Map<String, String> p) {
        JsonObject u = login(p);
        String mobile = param(p, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("10097");
        JsonObject other = userByMobile(mobile);
        if (other != null && other != u) throw new Fail("10092");
        checkCode(mobile, param(p, "code"));
        u.addProperty("mobile", mobile);
        return null;
    }

    private JsonElement checkMobile(Map<String, String> p) {
        if (userByMobile(firstParam(p, "mobile")) != null) throw new Fail("10092");
        return null;
    }

    private JsonElement uploadAvatar(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject u = login(p);
        if (files.isEmpty()) throw new Fail("10064");
        Map.Entry<String, byte[]> f = files.entrySet().iterator().next();
        String ext = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
        String name = "avatar_" + str(u, "id") + "_" + next() + ext;
        uploads.put(name, f.getValue());
        u.addProperty("avator", root + "files/" + name);
        return new JsonPrimitive(root + "files/" + name);
    }

    private JsonElement logOut(Map<String, String> p) {
        JsonObject u = login(p);
        tokens.remove(str(u, "$token"));
        u.addProperty("$token", "");
        pushTokens(u).remove(new JsonPrimitive(param(p, "device_token")));
        return null;
    }

    private JsonObject setting(JsonObject u) {
        if (!u.has("$setting")) {
            JsonObject st = new JsonObject();
            st.addProperty("id", str(u, "id"));
            st.addProperty("user_id", str(u, "id"));
            st.addProperty("sms_push", "1");
            st.addProperty("msg_push", "1");
            st.addProperty("send_my_location", "1");
            u.add("$setting", st);
        }
        return u.getAsJsonObject("$setting");
    }

    private JsonElement saveSetting(Map<String, String> p) {
        JsonObject st = setting(login(p));
        JsonObject in;
        try {
            in = JsonParser.parseString(param(p, "settings")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("10002");
        }
        for (String k : new String[]{"sms_push", "msg_push", "send_my_location"}) {
            if (in.has(k)) st.addProperty(k, str(in, k));
        }
        return null;
    }

    private JsonElement feedback(Map<String, String> p) {
        JsonObject u = login(p);
        if (param(p, "content").isEmpty()) throw new Fail("10002");
        JsonObject f = new JsonObject();
        f.addProperty("user_id", str(u, "id"));
        f.addProperty("content", param(p, "content"));
        f.addProperty("created", String.valueOf(now()));
        feedback.add(f);
        return null;
    }

    private JsonArray pushTokens(JsonObject u) {
        if (!u.has("$push_tokens")) u.add("$push_tokens", new JsonArray());
        return u.getAsJsonArray("$push_tokens");
    }

    private JsonElement saveDeviceToken(Map<String, String> p) {
        JsonObject u = login(p);
        JsonPrimitive t = new JsonPrimitive(param(p, "device_token"));
        if (t.getAsString().isEmpty()) throw new Fail("10002");
        for (JsonObject o : users.values()) {
            pushTokens(o).remove(t);
        }
        pushTokens(u).add(t);
        return null;
    }

    synchronized List<String> pushTokensOf(String userId) {
        List<String> tokens = new ArrayList<>();
        for (JsonElement t : pushTokens(users.get(userId))) tokens.add(t.getAsString());
        return tokens;
    }

    private JsonElement removeDeviceToken(Map<String, String> p) {
        JsonPrimitive t = new JsonPrimitive(firstParam(p, "device_token"));
        for (JsonObject o : users.values()) {
            pushTokens(o).remove(t);
        }
        return null;
    }

    private JsonElement addUserDevice(Map<String, String> p) {
        JsonObject u = login(p);
        if (!u.has("$devices")) u.add("$devices", new JsonObject());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"uuid", "device_name", "app_version", "platform", "platform_version"}) {
            d.addProperty(k, param(p, k));
        }
        d.addProperty("modified", String.valueOf(now()));
        u.getAsJsonObject("$devices").add(param(p, "uuid"), d);
        return null;
    }

    private JsonElement uploadCoords(Map<String, String> p) {
        login(p).addProperty("$coordinate", firstParam(p, "coordinate", "coords", "coors"));
        return null;
    }

    // ---- content

    private JsonElement config(Map<String, String> p) {
        JsonArray a = new JsonArray();
        String key = param(p, "key");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("config").entrySet()) {
            if (key.isEmpty() || key.equals(e.getKey())) {
                JsonObject kv = new JsonObject();
                kv.addProperty("k", e.getKey());
                kv.addProperty("v", e.getValue().getAsString());
                a.add(kv);
            }
        }
        return list(a);
    }

    private JsonElement adList(Map<String, String> p) {
        String type = "splash".equals(param(p, "ad_type")) ? "splash" : "banner";
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            long end = toLong(str(ad, "end_datetime"));
            if (type.equals(str(ad, "$type")) && toLong(str(ad, "start_datetime")) <= now() && (end == 0 || end > now())) {
                ads.add(ad);
            }
        }
        ads.sort(Comparator.comparingLong(a -> toLong(str(a, "sort"))));
        return list(ads);
    }

    private JsonElement checkUpdate(Map<String, String> p) {
        JsonObject v = data.getAsJsonObject("version");
        if (compareVersions(param(p, "version"), str(v, "version")) >= 0) throw new Fail("10063");
        JsonObject r = out(v);
        String url = root + "files/" + str(v, "package");
        r.addProperty("url", url);
        r.addProperty("download_url", url);
        r.addProperty("apk_url", url);
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length ? toLong(x[i]) : 0) - (i < y.length ? toLong(y[i]) : 0);
            if (d != 0) return d < 0 ? -1 : 1;
        }
        return 0;
    }

    private JsonElement article(Map<String, String> p) {
        String id = firstParam(p, "id", "article_id");
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e;
        }
        throw new Fail("10003");
    }

    // ---- stations

    private JsonObject station(String id) {
        JsonObject st = stations.get(id);
        if (st == null) throw new Fail("10065");
        return st;
    }

    private JsonObject stationOut(JsonObject st, double[] from) {
        JsonObject o = out(st);
        o.addProperty("work_time", str(st, "worktime_description"));
        o.addProperty("service_start_time", str(st, "service_start_datetime"));
        o.addProperty("service_end_time", str(st, "service_end_datetime"));
        if (from != null) {
            o.addProperty("distance", Math.round(distance(from, lngLat(str(st, "center_coords")))));
        } else {
            o.addProperty("distance", "");
        }
        return o;
    }

    private JsonElement stationList(String coordinate, String city, String types, String reservation, double within) {
        double[] from = lngLat(coordinate);
        List<String> typeList = Arrays.asList(types.split("\\|"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : stations.values()) {
            if (!city.isEmpty() && !city.equals(str(st, "city"))) continue;
            if (!types.isEmpty() && !typeList.contains(str(st, "service_station_type"))) continue;
            if (!reservation.isEmpty() && !reservation.equals(str(st, "reservation"))) continue;
            if (within >= 0 && distance(from, lngLat(str(st, "center_coords"))) > within) continue;
            found.add(stationOut(st, from));
        }
        if (from != null) found.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        return list(found);
    }

    private JsonElement nearbyStations(Map<String, String> p) {
        if (lngLat(param(p, "coordinate")) == null) throw new Fail("10002");
        double d = param(p, "distance").isEmpty() ? Double.parseDouble(cfg("service_station_order_distance")) : toLong(param(p, "distance"));
        return stationList(param(p, "coordinate"), "", "", "", d);
    }

    private JsonElement stationComments(Map<String, String> p) {
        String sid = param(p, "station_id");
        List<JsonObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (!str(c, "station_id").equals(sid)) continue;
            JsonObject o = out(c);
            JsonObject u = users.get(str(c, "user_id"));
            o.addProperty("avator", u == null ? "" : str(u, "avator"));
            found.add(o);
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> toLong(str(o, "created"))).reversed());
        int limit = param(p, "limit").isEmpty() ? 5 : (int) toLong(param(p, "limit"));
        return page(found, (int) toLong(param(p, "start")), limit);
    }

    private JsonElement coords(Map<String, String> p) {
        String token = param(p, "access_token");
        if (!token.isEmpty() && !tokens.containsKey(token)) throw new Fail("10021");
        JsonObject d = drivers.get(firstParam(p, "user_id", "driver_id"));
        if (d == null) throw new Fail("10009");
        JsonObject r = new JsonObject();
        r.addProperty("lat", str(d, "$lat"));
        r.addProperty("lng", str(d, "$lng"));
        return r;
    }

    // ---- parking tasks

    static boolean active(JsonObject t) {
        return !"800".equals(str(t, "status")) && !"900".equals(str(t, "status"));
    }

    private JsonObject activeTask(String userId) {
        for (JsonObject t : tasks.values()) {
            if (active(t) && str(t, "user_id").equals(userId)) return t;
        }
        return null;
    }

    private boolean carBusy(String carId, String exceptReservation) {
        for (JsonObject t : tasks.values()) {
            if (active(t) && str(t, "car_id").equals(carId)) return true;
        }
        for (JsonObject r : reservations.values()) {
            if (unfinished(r) && str(r, "car_id").equals(carId) && !str(r, "id").equals(exceptReservation)) return true;
        }
        return false;
    }

    private JsonObject defaultCar(String userId) {
        JsonObject first = null;
        for (JsonObject c : cars.values()) {
            if (!str(c, "user_id").equals(userId)) continue;
            if ("1".equals(str(c, "default"))) return c;
            if (first == null) first = c;
        }
        return first;
    }

    private boolean open(JsonObject st) {
        if ("1".equals(str(st, "closed"))) return false;
        String start = str(st, "service_start_datetime");
        String end = str(st, "service_end_datetime");
        if (start.isEmpty() || end.isEmpty()) return true;
        String t = LocalTime.now().toString().substring(0, 5);
        return start.compareTo(end) <= 0 ? t.compareTo(start) >= 0 && t.compareTo(end) < 0
                : t.compareTo(start) >= 0 || t.compareTo(end) < 0;
    }

    private JsonElement parkImmediately(Map<String, String> p) {
        JsonObject u = login(p);
        double[] at = lngLat(param(p, "coordinate"));
        JsonObject st = stations.get(param(p, "ssid"));
        if (st == null) {
            if (at == null) throw new Fail("10002");
            st = nearest(at);
        }
        if (money(str(u, "account_balance")).signum() < 0) throw new Fail("10030");
        if (activeTask(str(u, "id")) != null) throw new Fail("10052");
        JsonObject car = defaultCar(str(u, "id"));
        if (car == null) throw new Fail("10015");
        if (carBusy(str(car, "id"), "")) throw new Fail("10008");
        if (!open(st)) throw new Fail("10055");
        double range = Math.max(toLong(str(st, "service_radius")), Double.parseDouble(cfg("service_station_order_distance")));
        if (at != null && distance(at, lngLat(str(st, "center_coords"))) > range) throw new Fail("10053");
        JsonObject t = new JsonObject();
        String id = next();
        t.addProperty("id", id);
        t.addProperty("car_id", str(car, "id"));
        t.addProperty("plate", str(car, "plate"));
        t.addProperty("user_id", str(u, "id"));
        t.addProperty("service_station_id", str(st, "id"));
        t.addProperty("status", "80");
        t.addProperty("created", String.valueOf(now()));
        t.addProperty("modified", String.valueOf(now()));
        t.addProperty("arrival_time", String.valueOf(now()));
        for (String k : new String[]{"driver_id", "parking_driver_id", "retrieve_driver_id", "location", "key_location",
                "card_id", "remark", "departure_time", "retrieve_coords", "retrieve_coords_address",
                "adminer_id", "get_back_car_from", "get_back_car_sponsor_id"}) {
            t.addProperty(k, "");
        }
        t.addProperty("cost", "0.00");
        t.addProperty("target_coords", at == null ? str(st, "center_coords") : param(p, "coordinate"));
        t.addProperty("target_coords_address", str(st, "address"));
        t.addProperty("retrieve_address", str(st, "address"));
        t.addProperty("valid", "1");
        t.addProperty("app_id", "1");
        t.addProperty("parking_from", param(p, "parking_from"));
        t.addProperty("parking_sponsor_id", str(u, "id"));
        t.addProperty("is_paied", "0");
        t.add("$log", new JsonArray());
        tasks.put(id, t);
        log(t, "80", new JsonObject());
        return new JsonPrimitive(Long.parseLong(id));
    }

    private JsonObject nearest(double[] at) {
        JsonObject best = null;
        for (JsonObject st : stations.values()) {
            if (best == null || distance(at, lngLat(str(st, "center_coords"))) < distance(at, lngLat(str(best, "center_coords")))) best = st;
        }
        return best;
    }

    private void log(JsonObject t, String status, JsonObject ext) {
        t.addProperty("status", status);
        t.addProperty("modified", String.valueOf(now()));
        JsonObject row = new JsonObject();
        row.addProperty("id", next());
        row.addProperty("parking_id", str(t, "id"));
        row.addProperty("status", status);
        row.addProperty("created", String.valueOf(now()));
        row.add("ext_data", ext);
        t.getAsJsonArray("$log").add(row);
    }

    private JsonObject task(Map<String, String> p) {
        return owned(tasks, firstParam(p, "parking_id", "id"), p, "10068");
    }

    private JsonObject driverOut(String id) {
        JsonObject d = out(drivers.get(id));
        d.addProperty("driver_id", id);
        d.addProperty("work_no", str(d, "work_number"));
        return d;
    }

    private JsonObject taskOut(JsonObject t, boolean withStation) {
        JsonObject o = out(t);
        if (!str(t, "parking_driver_id").isEmpty()) o.add("parking_driver", driverOut(str(t, "parking_driver_id")));
        if (!str(t, "retrieve_driver_id").isEmpty()) o.add("retrieve_driver", driverOut(str(t, "retrieve_driver_id")));
        JsonObject u = users.get(str(t, "user_id"));
        if (u != null) o.add("user", out(u));
        if (withStation) o.add("service_station", stationOut(stations.get(str(t, "service_station_id")), null));
        return o;
    }

    private JsonElement parkingCarList(Map<String, String> p) {
        JsonObject u = login(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            if (active(t) && str(t, "user_id").equals(str(u, "id"))) found.add(0, taskOut(t, true));
        }
        return list(found);
    }

    private JsonElement cancelParking(Map<String, String> p) {
        JsonObject t = task(p);
        if (!active(t)) throw new Fail("10069");
        for (JsonElement row : t.getAsJsonArray("$log")) {
            if (toLong(str(row.getAsJsonObject(), "status")) > 300) throw new Fail("10057");
        }
        log(t, "900", new JsonObject());
        return null;
    }

    private JsonElement takeCar(Map<String, String> p) {
        JsonObject u = login(p);
        String plate = param(p, "plate");
        JsonObject t = null;
        for (JsonObject o : tasks.values()) {
            if (active(o) && str(o, "user_id").equals(str(u, "id")) && (plate.isEmpty() || str(o, "plate").equals(plate))) t = o;
        }
        if (t == null) throw new Fail("10015");
        if (!"400".equals(str(t, "status"))) throw new Fail("10014");
        JsonObject st = stations.get(str(t, "service_station_id"));
        double[] at = lngLat(param(p, "coordinate"));
        if (at != null && distance(at, lngLat(str(st, "center_coords"))) > TAKE_CAR_RANGE) throw new Fail("10033");
        String couponId = param(p, "coupon_id");
        if (!couponId.isEmpty()) {
            JsonObject c = coupons.get(couponId);
            if (c == null || "1".equals(str(c, "$used"))) throw new Fail("10076");
            if (!str(c, "user_id").equals(str(u, "id"))) throw new Fail("10083");
            if (expired(c)) throw new Fail("10077");
            if (!fits(c, str(st, "id"))) throw new Fail("10084");
            c.addProperty("$used", "1");
            t.addProperty("$coupon_id", couponId);
        }
        t.addProperty("retrieve_coords", at == null ? "" : param(p, "coordinate"));
        t.addProperty("retrieve_address", at == null ? str(st, "address") : "");
        t.addProperty("get_back_car_from", param(p, "get_back_car_from"));
        t.addProperty("get_back_car_sponsor_id", str(u, "id"));
        log(t, "500", withDriver(str(t, "parking_driver_id")));
        return null;
    }

    private JsonElement sendLostCardSms(Map<String, String> p) {
        JsonObject t = task(p);
        if (!"600".equals(str(t, "status")) && !"700".equals(str(t, "status"))) throw new Fail("10051");
        String code = String.format("%04d", random.nextInt(10000));
        t.addProperty("$card_code", code);
        System.out.println("[stub-server] lost-card SMS code for " + str(users.get(str(t, "user_id")), "mobile")
                + " (parking " + str(t, "id") + "): " + code);
        return null;
    }

    private JsonElement parkedCars(Map<String, String> p, boolean parkedOnly) {
        JsonObject u = login(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : cars.values()) {
            if (!str(c, "user_id").equals(str(u, "id"))) continue;
            JsonObject t = null;
            for (JsonObject o : tasks.values()) {
                if (active(o) && str(o, "car_id").equals(str(c, "id"))) t = o;
            }
            if (parkedOnly && t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("car_id", str(c, "id"));
            o.addProperty("plate", str(c, "plate"));
            o.addProperty("status", t == null ? "" : str(t, "status"));
            o.addProperty("service_station_id", t == null ? "" : str(t, "service_station_id"));
            o.addProperty("parking_driver_id", t == null ? "" : str(t, "parking_driver_id"));
            found.add(o);
        }
        return list(found);
    }

    private JsonObject withDriver(String driverId) {
        JsonObject ext = new JsonObject();
        if (!driverId.isEmpty()) ext.add("driver", driverOut(driverId));
        return ext;
    }

    private String freeDriver() {
        for (String id : drivers.keySet()) {
            boolean busy = false;
            for (JsonObject t : tasks.values()) {
                busy |= active(t) && (id.equals(str(t, "parking_driver_id")) && toLong(str(t, "status")) < 400
                        || id.equals(str(t, "retrieve_driver_id")));
            }
            if (!busy) return id;
        }
        return drivers.keySet().iterator().next();
    }

    synchronized String advanceTask(String taskId) {
        JsonObject t = tasks.get(taskId);
        if (t == null) throw new IllegalArgumentException("no parking task " + taskId);
        JsonObject st = stations.get(str(t, "service_station_id"));
        double[] center = lngLat(str(st, "center_coords"));
        switch (str(t, "status")) {
            case "80": {
                String d = freeDriver();
                t.addProperty("parking_driver_id", d);
                t.addProperty("driver_id", d);
                setDriverPosition(d, center[0] + 0.003, center[1] + 0.002);
                log(t, "300", withDriver(d));
                break;
            }
            case "300": {
                int n = t.getAsJsonArray("$log").size();
                t.addProperty("location", "B2-" + (100 + Integer.parseInt(taskId) % 100));
                t.addProperty("key_location", "钥匙柜" + n);
                t.addProperty("$start", String.valueOf(now()));
                setDriverPosition(str(t, "parking_driver_id"), center[0], center[1]);
                JsonObject info = new JsonObject();
                JsonArray imgs = new JsonArray();
                imgs.add(root + "files/parking_" + taskId + "_1.png");
                imgs.add(root + "files/parking_" + taskId + "_2.png");
                info.add("imgs", imgs);
                info.addProperty("location", str(t, "location"));
                info.addProperty("service_station_id", str(st, "id"));
                JsonObject ext = withDriver(str(t, "parking_driver_id"));
                ext.add("parking_info", info);
                log(t, "400", ext);
                break;
            }
            case "400":
                t.addProperty("get_back_car_from", "driver");
                t.addProperty("retrieve_address", str(st, "address"));
                log(t, "500", withDriver(str(t, "parking_driver_id")));
                break;
            case "500": {
                String d = freeDriver();
                t.addProperty("retrieve_driver_id", d);
                setDriverPosition(d, center[0], center[1]);
                log(t, "600", withDriver(d));
                break;
            }
            case "600": {
                double[] target = lngLat(str(t, "retrieve_coords"));
                if (target == null) target = center;
                setDriverPosition(str(t, "retrieve_driver_id"), target[0], target[1]);
                log(t, "700", withDriver(str(t, "retrieve_driver_id")));
                break;
            }
            case "700":
                settle(t, st);
                log(t, "800", new JsonObject());
                break;
            default:
                throw new IllegalStateException("parking task " + taskId + " is finished");
        }
        return str(t, "status");
    }

    private void settle(JsonObject t, JsonObject st) {
        long end = now();
        long start = t.has("$start") ? toLong(str(t, "$start")) : toLong(str(t, "created"));
        BigDecimal parking = cost(st, start, end);
        BigDecimal service = money(str(st, "service_fee"));
        BigDecimal waiting = BigDecimal.ZERO;
        JsonArray rows = t.getAsJsonArray("$log");
        long arrived = toLong(str(rows.get(rows.size() - 1).getAsJsonObject(), "created"));
        long extra = end - arrived - toLong(cfg("appointment_wait_time")) * 60;
        if (extra > 0) waiting = money(str(st, "hour_price")).multiply(BigDecimal.valueOf((extra + 899) / 900));
        BigDecimal total = parking.add(service).add(waiting);
        BigDecimal discounted = BigDecimal.ZERO;
        JsonArray discountLog = new JsonArray();
        JsonObject coupon = coupons.get(str(t, "$coupon_id"));
        if (coupon != null) {
            discounted = money(str(coupon, "amount")).min(total);
            JsonObject d = new JsonObject();
            d.addProperty("name", str(coupon, "name"));
            d.addProperty("content", "-" + fmt(discounted) + "元");
            discountLog.add(d);
        }
        BigDecimal payable = total.subtract(discounted);
        JsonObject u = users.get(str(t, "user_id"));
        u.addProperty("account_balance", fmt(money(str(u, "account_balance")).subtract(payable)));
        t.addProperty("cost", fmt(payable));
        t.addProperty("is_paied", "1");
        t.addProperty("$retrieve", String.valueOf(end));

        JsonObject o = new JsonObject();
        String id = next();
        o.addProperty("id", id);
        o.addProperty("parking_id", str(t, "id"));
        o.addProperty("user_id", str(t, "user_id"));
        o.addProperty("service_station_name", str(st, "name"));
        o.addProperty("created", String.valueOf(end));
        o.addProperty("total", fmt(total));
        o.addProperty("score", "");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("parking_log_id", str(t, "id"));
        info.addProperty("total", fmt(total));
        info.addProperty("service_fee", fmt(service));
        info.addProperty("parking_fee", fmt(parking));
        info.addProperty("waiting_fee", fmt(waiting));
        info.addProperty("user_id", str(t, "user_id"));
        info.addProperty("created", String.valueOf(end));
        info.addProperty("start_parking_time", String.valueOf(start));
        info.addProperty("retrieve_time", String.valueOf(end));
        info.addProperty("discounted", fmt(discounted));
        info.addProperty("amounts_payable", fmt(payable));
        info.addProperty("station_name", str(st, "name"));
        info.addProperty("user_score", "0");
        info.add("discounted_log", discountLog);
        o.add("$info", info);
        orders.put(id, o);
    }

    // ---- reservations

    static boolean unfinished(JsonObject r) {
        return "pending".equals(str(r, "status")) || "in_pregress".equals(str(r, "status"));
    }

    static BigDecimal cost(JsonObject st, long start, long end) {
        long d = Math.max(0, end - start);
        String type = str(st, "service_station_type");
        if ("airport".equals(type) || "railway_station".equals(type)) {
            return money(str(st, "day_price")).multiply(BigDecimal.valueOf(Math.max(1, (d + 86399) / 86400)));
        }
        return money(str(st, "hour_price")).multiply(BigDecimal.valueOf(Math.max(1, (d + 899) / 900)));
    }

    private JsonElement estimatedCost(Map<String, String> p) {
        JsonObject st = station(param(p, "ssid"));
        long start = toLong(param(p, "parking_in_time"));
        long end = toLong(param(p, "retrieve_time"));
        if (start <= 0 || end <= 0) throw new Fail("10002");
        if (end <= start) throw new Fail("10059");
        return new JsonPrimitive(cost(st, start, end).setScale(2, RoundingMode.HALF_UP));
    }

    private JsonObject resOut(JsonObject r) {
        return out(r);
    }

    private List<JsonObject> reservationsOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : reservations.values()) {
            if (str(r, "user_id").equals(userId)) found.add(0, r);
        }
        return found;
    }

    private JsonElement myReservations(Map<String, String> p) {
        JsonObject u = login(p);
        JsonArray notComplete = new JsonArray();
        JsonArray completed = new JsonArray();
        for (JsonObject r : reservationsOf(str(u, "id"))) {
            if ("cancelled".equals(str(r, "status"))) continue;
            (unfinished(r) ? notComplete : completed).add(resOut(r));
        }
        // Only a user who never booked has no data: a list emptied by cancelling is answered.
        if (reservationsOf(str(u, "id")).isEmpty()) throw new Fail("10003");
        JsonObject o = new JsonObject();
        o.add("not_complete", notComplete);
        o.add("completed", completed);
        return o;
    }

    private JsonElement reservationAt(Map<String, String> p) {
        JsonObject u = login(p);
        for (JsonObject r : reservationsOf(str(u, "id"))) {
            if (unfinished(r) && str(r, "ssid").equals(param(p, "ssid"))) return resOut(r);
        }
        throw new Fail("10003");
    }

    private JsonElement myAirportOrder(Map<String, String> p) {
        JsonObject u = login(p);
        for (JsonObject r : reservationsOf(str(u, "id"))) {
            String type = str(r, "service_station_type");
            if (unfinished(r) && ("airport".equals(type) || "railway_station".equals(type))) return resOut(r);
        }
        throw new Fail("10003");
    }

    private JsonElement createReservation(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject st = station(param(p, "ssid"));
        if (money(str(u, "account_balance")).signum() < 0) throw new Fail("10030");
        long start = toLong(firstParam(p, "parking_time", "parking_in_time"));
        if (start <= 0) throw new Fail("10002");
        String back = firstParam(p, "retrieve_time", "come_back_time");
        if (toLong(back) > 0 && toLong(back) <= start) throw new Fail("10059");
        String type = str(st, "service_station_type");
        String departure = firstParam(p, "departure_data", "departure_flights");
        if (("airport".equals(type) || "railway_station".equals(type)) && departure.isEmpty()) throw new Fail("10002");
        JsonObject car = cars.get(param(p, "car_id"));
        if (car == null || !str(car, "user_id").equals(str(u, "id"))) car = defaultCar(str(u, "id"));
        if (car == null) throw new Fail("10002");
        for (JsonObject r : reservationsOf(str(u, "id"))) {
            if (unfinished(r) && str(r, "ssid").equals(str(st, "id"))) throw new Fail("10060");
        }
        if (carBusy(str(car, "id"), "")) throw new Fail("10025");
        JsonObject r = new JsonObject();
        String id = next();
        r.addProperty("id", id);
        r.addProperty("user_id", str(u, "id"));
        r.addProperty("ssid", str(st, "id"));
        r.addProperty("station_name", str(st, "name"));
        r.addProperty("service_station_type", type);
        r.addProperty("order_type", type);
        r.addProperty("car_id", str(car, "id"));
        r.addProperty("plate", str(car, "plate"));
        r.addProperty("departure_time", String.valueOf(start));
        r.addProperty("come_back_time", toLong(back) > 0 ? back : "");
        r.addProperty("departure_flights", departure);
        r.addProperty("come_back_flights", firstParam(p, "come_back_data", "come_back_flights"));
        r.addProperty("user_remark", param(p, "user_remark"));
        r.addProperty("user_name", param(p, "user_name"));
        r.addProperty("gender", param(p, "gender"));
        r.addProperty("status", "pending");
        r.addProperty("confirm_status", "0");
        r.addProperty("is_confirm", "0");
        r.addProperty("created", String.valueOf(now()));
        r.addProperty("modified", String.valueOf(now()));
        for (String k : new String[]{"parking_id", "remark", "confirm_info_datetime", "user_edit_datetime", "adminer_id"}) {
            r.addProperty(k, "");
        }
        r.addProperty("valid", "1");
        r.addProperty("app_id", "1");
        r.addProperty("refuel_support", str(st, "refuel_service"));
        r.addProperty("car_wash_support", str(st, "car_wash"));
        r.addProperty("submit_order_from", param(p, "submit_order_from"));
        r.addProperty("submit_order_sponsor_id", str(u, "id"));
        r.add("$services", new JsonArray());
        reservations.put(id, r);
        if (str(u, "name").isEmpty()) u.addProperty("name", param(p, "user_name"));
        if (str(u, "sex").isEmpty()) u.addProperty("sex", param(p, "gender"));
        return new JsonPrimitive(Long.parseLong(id));
    }

    private JsonElement updateReservation(Map<String, String> p) {
        String id = firstParam(p, "order_id", "id");
        if (id.isEmpty()) throw new Fail("10002");
        JsonObject r = owned(reservations, id, p, "10058");
        if (!unfinished(r)) throw new Fail("10061");
        long start = toLong(str(r, "departure_time"));
        if (!"1".equals(str(r, "confirm_status"))) {
            long newStart = toLong(firstParam(p, "parking_time", "parking_in_time"));
            if (newStart > 0) start = newStart;
        }
        String back = p.containsKey("retrieve_time") || p.containsKey("come_back_time")
                ? firstParam(p, "retrieve_time", "come_back_time") : str(r, "come_back_time");
        if (toLong(back) > 0 && toLong(back) <= start) throw new Fail("10059");
        String carId = param(p, "car_id");
        if ("pending".equals(str(r, "status")) && !carId.isEmpty() && !carId.equals(str(r, "car_id"))) {
            JsonObject car = cars.get(carId);
            if (car == null || !str(car, "user_id").equals(str(r, "user_id"))) throw new Fail("10002");
            if (carBusy(carId, str(r, "id"))) throw new Fail("10025");
            r.addProperty("car_id", carId);
            r.addProperty("plate", str(car, "plate"));
        }
        r.addProperty("departure_time", String.valueOf(start));
        if (!"1".equals(str(r, "confirm_status")) && p.containsKey("departure_data")) {
            r.addProperty("departure_flights", param(p, "departure_data"));
        }
        r.addProperty("come_back_time", toLong(back) > 0 ? back : "");
        for (String[] k : new String[][]{{"come_back_data", "come_back_flights"}, {"user_remark", "user_remark"},
                {"user_name", "user_name"}, {"gender", "gender"}}) {
            if (p.containsKey(k[0])) r.addProperty(k[1], param(p, k[0]));
        }
        r.addProperty("user_edit_datetime", String.valueOf(now()));
        r.addProperty("modified", String.valueOf(now()));
        return null;
    }

    private JsonElement cancelReservation(Map<String, String> p, String wrongStatus) {
        JsonObject r = owned(reservations, firstParam(p, "order_id", "id"), p, "10003");
        if (!"pending".equals(str(r, "status"))) throw new Fail(wrongStatus);
        r.addProperty("status", "cancelled");
        r.addProperty("modified", String.valueOf(now()));
        return null;
    }

    synchronized String advanceReservation(String orderId) {
        JsonObject r = reservations.get(orderId);
        if (r == null) throw new IllegalArgumentException("no reservation " + orderId);
        if ("pending".equals(str(r, "status")) && !"1".equals(str(r, "confirm_status"))) {
            r.addProperty("confirm_status", "1");
            r.addProperty("is_confirm", "1");
            r.addProperty("confirm_info_datetime", String.valueOf(now()));
        } else if ("pending".equals(str(r, "status"))) {
            r.addProperty("status", "in_pregress");
        } else if ("in_pregress".equals(str(r, "status"))) {
            r.addProperty("status", "done");
        } else {
            throw new IllegalStateException("reservation " + orderId + " is finished");
        }
        r.addProperty("modified", String.valueOf(now()));
        return str(r, "status");
    }

    synchronized String reservationField(String orderId, String key) {
        JsonObject r = reservations.get(orderId);
        return r == null ? null : str(r, key);
    }

    private JsonElement useServices(Map<String, String> p) {
        JsonObject st = station(firstParam(p, "station_id", "ssid"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : st.getAsJsonArray("$services")) {
            found.add(services.get(id.getAsString()));
        }
        return list(found);
    }

    private JsonElement serviceOrder(Map<String, String> p) {
        JsonObject r = owned(reservations, param(p, "data_id"), p, "10003");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("$services")) {
            JsonObject sv = services.get(id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id") + "-" + str(sv, "id"));
            o.addProperty("service_id", str(sv, "id"));
            o.addProperty("name", str(sv, "name"));
            o.addProperty("price", str(sv, "price"));
            found.add(o);
        }
        return list(found);
    }

    private JsonElement setServiceOrder(Map<String, String> p, boolean add) {
        JsonObject r = owned(reservations, param(p, "data_id"), p, "10003");
        if (!unfinished(r)) throw new Fail("10061");
        if (add && r.getAsJsonArray("$services").size() > 0) throw new Fail("10096");
        JsonArray offered = stations.get(str(r, "ssid")).getAsJsonArray("$services");
        JsonArray chosen = new JsonArray();
        for (String id : param(p, "service_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!offered.contains(new JsonPrimitive(id.trim()))) throw new Fail("10002");
            chosen.add(id.trim());
        }
        r.add("$services", chosen);
        return null;
    }

    // ---- history orders and comments

    private List<JsonObject> ordersOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (str(o, "user_id").equals(userId)) found.add(0, o);
        }
        return found;
    }

    private JsonElement historyOrders(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ordersOf(str(login(p), "id"))) {
            found.add(out(o));
        }
        return page(found, (int) toLong(param(p, "start")), PAGE);
    }

    private JsonElement historyDetail(Map<String, String> p) {
        return owned(orders, firstParam(p, "history_id", "id"), p, "10003").get("$info").deepCopy();
    }

    private JsonElement notCommentCount(Map<String, String> p) {
        int n = 0;
        for (JsonObject o : ordersOf(str(login(p), "id"))) {
            if (str(o, "score").isEmpty()) n++;
        }
        return new JsonPrimitive(n);
    }

    private JsonElement createComment(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject t = owned(tasks, param(p, "parking_id"), p, "10068");
        if (!"800".equals(str(t, "status"))) throw new Fail("10011");
        if (t.has("$comment")) throw new Fail("10048");
        if (param(p, "comments").isEmpty()) throw new Fail("10002");
        double parkingScore = param(p, "parking_driver_score").isEmpty() ? 5 : Double.parseDouble(param(p, "parking_driver_score"));
        double getBackScore = param(p, "get_back_driver_score").isEmpty() ? 5 : Double.parseDouble(param(p, "get_back_driver_score"));
        long score = Math.max(1, Math.min(5, Math.round((parkingScore + getBackScore) / 2)));
        JsonObject car = cars.get(str(t, "car_id"));
        JsonObject brand = car == null ? null : brands.get(str(car, "brand_id"));
        long hours = Math.max(1, (toLong(str(t, "$retrieve")) - toLong(str(t, "$start")) + 3599) / 3600);
        JsonObject c = new JsonObject();
        c.addProperty("id", next());
        c.addProperty("station_id", str(t, "service_station_id"));
        c.addProperty("user_id", str(u, "id"));
        c.addProperty("parking_id", str(t, "id"));
        c.addProperty("created", String.valueOf(now()));
        c.addProperty("comments", param(p, "comments"));
        c.addProperty("score", score);
        c.addProperty("anonymous", "0");
        c.addProperty("plate", str(t, "plate"));
        c.addProperty("car_style", ((brand == null ? "" : str(brand, "name") + " ") + (car == null ? "" : str(car, "model"))).trim());
        c.addProperty("how_long_parking", hours >= 24 ? (hours + 23) / 24 + "天" : hours + "小时");
        c.add("images", new JsonArray());
        for (String k : new String[]{"parking_driver_score", "get_back_driver_score", "parking_driver_comments", "get_back_driver_comments"}) {
            c.addProperty("$" + k, param(p, k));
        }
        comments.add(c);
        t.add("$comment", c);
        for (JsonObject o : orders.values()) {
            if (str(o, "parking_id").equals(str(t, "id"))) {
                o.addProperty("score", String.valueOf(score));
                o.getAsJsonObject("$info").addProperty("user_score", String.valueOf(score));
            }
        }
        return null;
    }

    // ---- payment, coupons, vouchers

    private JsonElement createPayOrder(Map<String, String> p) {
        JsonObject u = login(p);
        BigDecimal amount = money(param(p, "money"));
        if (amount.signum() <= 0) throw new Fail("10002");
        JsonObject o = new JsonObject();
        String id = next();
        o.addProperty("id", id);
        o.addProperty("order_id", "PO" + id);
        o.addProperty("transaction_id", "");
        o.addProperty("order_info", "账户充值" + fmt(amount) + "元");
        o.addProperty("status", "pending");
        o.addProperty("user_id", str(u, "id"));
        o.addProperty("recharge_log_id", "");
        o.addProperty("money", fmt(amount));
        o.addProperty("pay_result", "");
        o.addProperty("pay_type", "");
        o.addProperty("client", param(p, "client"));
        payOrders.put(id, o);
        return new JsonPrimitive(Long.parseLong(id));
    }

    private JsonObject payOrder(Map<String, String> p) {
        return owned(payOrders, firstParam(p, "pay_order_id", "id"), p, "10003");
    }

    private JsonElement alipay(Map<String, String> p) {
        JsonObject o = payOrder(p);
        if ("done".equals(str(o, "status"))) throw new Fail("10069");
        o.addProperty("pay_type", "alipay");
        // The order string carries no sign or sign_type, both of which Alipay requires in an order
        // string its SDK accepts.
        return new JsonPrimitive("partner=\"" + cfg("alipay_partner_id") + "\"&seller_id=\"" + cfg("alipay_seller_id")
                + "\"&out_trade_no=\"" + str(o, "order_id") + "\"&subject=\"" + param(p, "subject") + "\"&body=\""
                + param(p, "body") + "\"&total_fee=\"" + str(o, "money") + "\"&notify_url=\"" + cfg("alipay_notify_url") + "\"");
    }

    private JsonElement wechatPay(Map<String, String> p) {
        JsonObject o = payOrder(p);
        if ("done".equals(str(o, "status"))) throw new Fail("10069");
        o.addProperty("pay_type", "wechat");
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        JsonObject r = new JsonObject();
        r.addProperty("appid", cfg("wxpay_app_id"));
        r.addProperty("partnerid", cfg("wxpay_partner_id"));
        r.addProperty("prepayid", "wx" + str(o, "order_id"));
        r.addProperty("package", "Sign=WXPay");
        r.addProperty("noncestr", hex(nonce));
        r.addProperty("timestamp", String.valueOf(now()));
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().getAsString());
        }
        // The sign covers the fields in the order they were added and uses no merchant key,
        // whereas WeChat Pay signs them sorted by name with the key appended.
        r.addProperty("sign", md5(b.toString()).toUpperCase(Locale.ROOT));
        return r;
    }

    /**
     * Nothing from a payment service reaches this server: a pay order becomes paid only through
     * this hook.
     */
    synchronized void markPayOrderPaid(String payOrderId) {
        JsonObject o = payOrders.get(payOrderId);
        if (o == null) throw new IllegalArgumentException("no pay order " + payOrderId);
        if ("done".equals(str(o, "status"))) return;
        o.addProperty("status", "done");
        o.addProperty("transaction_id", "T" + str(o, "order_id"));
        o.addProperty("pay_result", "success");
        o.addProperty("recharge_log_id", next());
        JsonObject u = users.get(str(o, "user_id"));
        u.addProperty("account_balance", fmt(money(str(u, "account_balance")).add(money(str(o, "money")))));
    }

    synchronized String lastPayOrderId(String userId) {
        String last = null;
        for (JsonObject o : payOrders.values()) {
            if (str(o, "user_id").equals(userId)) last = str(o, "id");
        }
        return last;
    }

    private JsonElement userChargeMoney(Map<String, String> p) {
        JsonObject u = login(p);
        String serial = param(p, "serial_number");
        for (JsonObject o : payOrders.values()) {
            if (str(o, "user_id").equals(str(u, "id")) && "done".equals(str(o, "status"))
                    && (serial.equals(str(o, "id")) || serial.equals(str(o, "order_id")) || serial.equals(str(o, "transaction_id")))) {
                return null;
            }
        }
        throw new Fail("10070");
    }

    private JsonObject voucher(String code) {
        JsonObject v = vouchers.get(code);
        if (v == null) throw new Fail("10020");
        if (v.has("$used_by")) throw new Fail("10022");
        if (toLong(str(v, "start_datetime")) > now()) throw new Fail("10017");
        long end = toLong(str(v, "end_datetime"));
        if (end != 0 && end < now()) throw new Fail("10018");
        return v;
    }

    private JsonElement voucherInfo(Map<String, String> p) {
        JsonObject u = optUser(p);
        JsonObject o = out(voucher(param(p, "code")));
        o.addProperty("used", "0");
        o.addProperty("user_id", u == null ? "" : str(u, "id"));
        return o;
    }

    private JsonElement useVoucher(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject v = voucher(param(p, "code"));
        v.addProperty("$used_by", str(u, "id"));
        u.addProperty("account_balance", fmt(money(str(u, "account_balance")).add(money(str(v, "amount")))));
        return new JsonPrimitive(money(str(v, "amount")));
    }

    private boolean expired(JsonObject c) {
        long end = toLong(str(c, "expired_time"));
        return end != 0 && end < now();
    }

    private boolean fits(JsonObject c, String stationId) {
        JsonArray only = c.getAsJsonArray("$stations");
        return only == null || only.size() == 0 || only.contains(new JsonPrimitive(stationId));
    }

    private List<JsonObject> usableCoupons(JsonObject u, String stationId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : coupons.values()) {
            if (str(c, "user_id").equals(str(u, "id")) && !"1".equals(str(c, "$used")) && !expired(c)
                    && (stationId == null || fits(c, stationId))) {
                found.add(out(c));
            }
        }
        return found;
    }

    private JsonElement myCoupons(Map<String, String> p) {
        return page(usableCoupons(login(p), null), (int) toLong(param(p, "start")), PAGE);
    }

    private List<JsonObject> availableCoupons(Map<String, String> p) {
        JsonObject t = task(p);
        return usableCoupons(users.get(str(t, "user_id")), str(t, "service_station_id"));
    }

    private JsonElement exchangeCoupon(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject tpl = couponCodes.get(param(p, "coupon_code").toUpperCase(Locale.ROOT));
        if (tpl == null) throw new Fail("10080");
        if (tpl.has("$used_by")) throw new Fail("10082");
        long end = toLong(str(tpl, "expired_time"));
        if (end != 0 && end < now()) throw new Fail("10077");
        if (!param(p, "platform").isEmpty() && !"app".equals(param(p, "platform"))) throw new Fail("10087");
        tpl.addProperty("$used_by", str(u, "id"));
        JsonObject c = new JsonObject();
        c.addProperty("id", next());
        c.addProperty("user_id", str(u, "id"));
        for (String k : new String[]{"name", "description", "amount", "display_discount_amount"}) {
            c.addProperty(k, str(tpl, k));
        }
        long days = toLong(str(tpl, "valid_days"));
        c.addProperty("start_datetime", String.valueOf(now()));
        c.addProperty("expired_time", days > 0 ? String.valueOf(now() + days * 86400) : "0");
        c.add("$stations", tpl.getAsJsonArray("stations").deepCopy());
        coupons.put(str(c, "id"), c);
        return null;
    }

    // ---- messages

    synchronized String pushMessage(String userId, String title, String content) {
        JsonObject m = new JsonObject();
        String id = String.valueOf(msgSeq++);
        m.addProperty("id", id);
        m.addProperty("user_id", userId);
        m.addProperty("subject", title);
        m.addProperty("content", content);
        m.addProperty("send_time", String.valueOf(now()));
        m.addProperty("created", String.valueOf(now()));
        m.addProperty("to_users", userId);
        m.addProperty("read_msg", "0");
        messages.put(id, m);
        return id;
    }

    private List<JsonObject> messagesOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            if (str(m, "user_id").equals(userId)) found.add(m);
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> toLong(str(m, "id"))).reversed());
        return found;
    }

    private JsonElement messageList(Map<String, String> p) {
        List<JsonObject> all = messagesOf(str(login(p), "id"));
        String start = param(p, "start");
        int from = (int) toLong(start);
        // the old screens page by the last message id they hold, the current ones by offset
        for (int i = 0; i < all.size(); i++) {
            if (str(all.get(i), "id").equals(start)) from = i + 1;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : all) {
            found.add(out(m));
        }
        return page(found, from, PAGE);
    }

    private JsonElement messageDetail(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject m = messages.get(firstParam(p, "id", "msg_id"));
        if (m == null) throw new Fail("10003");
        if (!str(m, "user_id").equals(str(u, "id"))) throw new Fail("10081");
        m.addProperty("read_msg", "1");
        return out(m);
    }

    private JsonElement unreadCount(Map<String, String> p) {
        int n = 0;
        for (JsonObject m : messagesOf(str(login(p), "id"))) {
            if (!"1".equals(str(m, "read_msg"))) n++;
        }
        return new JsonPrimitive(n);
    }

    // ---- cars

    private JsonObject carOut(JsonObject c) {
        JsonObject o = out(c);
        JsonObject brand = brands.get(str(c, "brand_id"));
        o.addProperty("brand", str(c, "brand_id"));
        o.addProperty("brand_name", brand == null ? "" : str(brand, "name"));
        o.addProperty("car_style", str(c, "model"));
        o.addProperty("_default", str(c, "default"));
        boolean parked = false;
        for (JsonObject t : tasks.values()) {
            parked |= active(t) && str(t, "car_id").equals(str(c, "id"));
        }
        o.addProperty("select", parked ? "1" : "0");
        return o;
    }

    private JsonObject car(Map<String, String> p, JsonObject u, String... keys) {
        JsonObject c = cars.get(firstParam(p, keys));
        if (c == null || !str(c, "user_id").equals(str(u, "id"))) throw new Fail("10003");
        return c;
    }

    private JsonElement carList(Map<String, String> p) {
        JsonObject u = login(p);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : cars.values()) {
            if (str(c, "user_id").equals(str(u, "id"))) found.add(carOut(c));
        }
        return list(found);
    }

    private JsonElement createCar(Map<String, String> p) {
        JsonObject u = login(p);
        if (param(p, "plate").isEmpty()) throw new Fail("10002");
        JsonObject c = new JsonObject();
        String id = next();
        c.addProperty("id", id);
        c.addProperty("user_id", str(u, "id"));
        c.addProperty("plate", param(p, "plate"));
        c.addProperty("brand_id", param(p, "brand"));
        c.addProperty("model", param(p, "car_style"));
        c.addProperty("color", param(p, "color"));
        c.addProperty("default", defaultCar(str(u, "id")) == null ? "1" : "0");
        cars.put(id, c);
        return new JsonPrimitive(Long.parseLong(id));
    }

    private JsonElement updateCar(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject c = car(p, u, "id", "car_id");
        if (!param(p, "plate").isEmpty()) c.addProperty("plate", param(p, "plate"));
        if (!param(p, "brand").isEmpty()) c.addProperty("brand_id", param(p, "brand"));
        if (p.containsKey("car_style")) c.addProperty("model", param(p, "car_style"));
        if (p.containsKey("color")) c.addProperty("color", param(p, "color"));
        return null;
    }

    private JsonElement deleteCar(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject c = car(p, u, "car_id", "id");
        if (carBusy(str(c, "id"), "")) throw new Fail("10091");
        cars.remove(str(c, "id"));
        JsonObject next = defaultCar(str(u, "id"));
        if ("1".equals(str(c, "default")) && next != null) next.addProperty("default", "1");
        return null;
    }

    private JsonElement setDefaultCar(Map<String, String> p) {
        JsonObject u = login(p);
        JsonObject c = car(p, u, "car_id", "id");
        for (JsonObject o : cars.values()) {
            if (str(o, "user_id").equals(str(u, "id"))) o.addProperty("default", o == c ? "1" : "0");
        }
        return null;
    }

    // ---- test and driver-side hooks

    synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.last;
    }

    synchronized void expireCode(String mobile) {
        Code c = codes.get(mobile);
        if (c != null) c.expires = now() - 1;
    }

    synchronized void setDriverPosition(String driverId, double lng, double lat) {
        JsonObject d = drivers.get(driverId);
        d.addProperty("$lng", String.format(Locale.ROOT, "%.6f", lng));
        d.addProperty("$lat", String.format(Locale.ROOT, "%.6f", lat));
    }

    synchronized void setBalance(String userId, String amount) {
        users.get(userId).addProperty("account_balance", fmt(money(amount)));
    }

    synchronized void setServiceHours(String stationId, String start, String end) {
        JsonObject st = stations.get(stationId);
        st.addProperty("service_start_datetime", start);
        st.addProperty("service_end_datetime", end);
        st.addProperty("worktime_description", start + "-" + end);
    }

    synchronized void setStationField(String stationId, String key, String value) {
        stations.get(stationId).addProperty(key, value);
    }

    synchronized void removeCity(String pinyin) {
        JsonArray cities = data.getAsJsonArray("cities");
        for (int i = cities.size() - 1; i >= 0; i--) {
            if (pinyin.equals(str(cities.get(i).getAsJsonObject(), "pinyin"))) cities.remove(i);
        }
    }

    /** While set, every request is answered with the maintenance code and this notice. */
    String maintenance;

    synchronized void setMaintenance(String notice) {
        maintenance = notice;
    }

    synchronized void setLatestVersion(String version) {
        data.getAsJsonObject("version").addProperty("version", version);
    }

    synchronized String userIdOf(String mobile) {
        JsonObject u = userByMobile(mobile);
        return u == null ? null : str(u, "id");
    }

    synchronized List<String> feedbackOf(String userId) {
        List<String> found = new ArrayList<>();
        for (JsonObject f : feedback) {
            if (str(f, "user_id").equals(userId)) found.add(str(f, "content"));
        }
        return found;
    }

    synchronized String activeTaskId(String userId) {
        JsonObject t = activeTask(userId);
        return t == null ? null : str(t, "id");
    }

    // ---- files and pages

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    String packageName() {
        return str(data.getAsJsonObject("version"), "package");
    }

    synchronized String latestVersion() {
        return str(data.getAsJsonObject("version"), "version");
    }

    String page(String name) {
        JsonElement text = data.getAsJsonObject("pages").get(name.replaceFirst("\\.html$", ""));
        return text == null ? null : text.getAsString();
    }

    // ---- helpers

    private String next() {
        return String.valueOf(seq++);
    }

    private String cfg(String key) {
        return str(data.getAsJsonObject("config"), key);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v.trim()) ? "" : v.trim();
    }

    /** The first non-empty of the given keys, else "". */
    static String firstParam(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!param(p, k).isEmpty()) return param(p, k);
        }
        return "";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long toLong(String v) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A record as sent: a copy without the '$' keys. */
    static JsonObject out(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("$")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** A list as sent, or "no data" when empty. */
    static JsonArray list(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e.isJsonObject() ? out(e.getAsJsonObject()) : e);
        }
        if (a.size() == 0) throw new Fail("10003");
        return a;
    }

    static JsonArray page(List<JsonObject> items, int start, int limit) {
        int from = Math.max(0, start);
        return list(items.subList(Math.min(from, items.size()), Math.min(items.size(), from + Math.max(1, limit))));
    }

    /** "lng,lat" (BD-09) as {lng, lat}; null when missing or "0,0". A "lat,lng" pair is swapped. */
    static double[] lngLat(String c) {
        String[] parts = c.split(",");
        if (parts.length != 2) return null;
        try {
            double a = Double.parseDouble(parts[0].trim());
            double b = Double.parseDouble(parts[1].trim());
            if (a == 0 && b == 0) return null;
            return Math.abs(a) <= 90 && Math.abs(b) > 90 ? new double[]{b, a} : new double[]{a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double distance(double[] a, double[] b) {
        if (a == null || b == null) return 0;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
