package com.solberel.Uboche4Client.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The server's answer {"msg": code, "data": ...}. msg is a code of ResponseCodeMapper; data keeps
 * the JSON of "data" as text (a string or number as its plain text), and getModel parses it.
 */
public class UboResponse {

    static final String SERVER_MAINTENANCE = "10043";

    String msg;
    String data;

    /**
     * Builds the response from the response body; a body that is not a JSON object throws.
     */
    public static UboResponse fromJson(String body) {
        // Malformed text throws JsonSyntaxException, and a body that is an array or a primitive
        // throws at getAsJsonObject.
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        UboResponse response = new UboResponse();
        response.msg = textOf(json.get("msg"));
        response.data = textOf(json.get("data"));
        return response;
    }

    static String textOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives lose their JSON quoting: "data":"abc" gives abc, and "data":5 gives "5".
        // Objects and arrays keep their JSON text, such as {"a":1}.
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /**
     * The text for msg; while the server is in maintenance it is the notice the server sends as
     * data.
     */
    public String getErrorMessage() {
        // The constant goes first, so a null msg goes on to the mapper.
        if (SERVER_MAINTENANCE.equals(msg)) {
            return data;
        }
        return ResponseCodeMapper.getErrMsgByErrCode(msg);
    }

    public <T> T getModel(Class<T> clazz) {
        // Gson returns null for null data, so a response without "data" gives a null model.
        return new Gson().fromJson(data, clazz);
    }

    public <T> T getModel(Type type) {
        return new Gson().fromJson(data, type);
    }

    /**
     * fieldTypes names fields to read as "array" or "string", as JsonUtil.jsonToModel does.
     */
    public <T> T getModel(Class<T> clazz, Map<String, String> fieldTypes) {
        return JsonUtil.jsonToModel(data, clazz, fieldTypes);
    }
}
