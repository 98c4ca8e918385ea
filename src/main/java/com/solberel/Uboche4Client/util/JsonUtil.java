/*
 * Converts between JSON text and model objects with Gson. When the text cannot be parsed or bound,
 * the methods return null instead of throwing. The three-argument jsonToModel parses the text into
 * a tree, reshapes the fields named in fieldTypes, and only then binds the adjusted tree to the
 * class. asArray supports it by reading an array out of a string value. Each call builds its own
 * Gson or parser, so no state is shared between calls.
 */
package com.solberel.Uboche4Client.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson helpers. jsonToModel gives null when the text is empty or does not fit the model.
 */
public class JsonUtil {

    public static String map2Json(Map<String, String> map) {
        // A null map gives the text null.
        return new Gson().toJson(map);
    }

    public static <T> T jsonToModel(String json, Class<T> clazz) {
        try {
            // JsonSyntaxException is a subclass of JsonParseException, so both malformed text and
            // values that don't fit the model land in this catch.
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Use this overload for generic targets, such as a list of models built with a TypeToken,
     * which a Class cannot express.
     */
    public static <T> T jsonToModel(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * fieldTypes names fields whose JSON shape varies: "string" keeps the field's JSON (object or
     * array) as its text, "array" takes an array, or a string holding one; any other value of an
     * "array" field is dropped.
     */
    public static <T> T jsonToModel(String json, Class<T> clazz, Map<String, String> fieldTypes) {
        // A null text would fail inside the parser's reader with a NullPointerException, not a
        // JsonParseException, so it is turned away here.
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // Only an object has named fields to reshape. Empty text parses to JsonNull, and an
            // array root is also turned away here, so both give null.
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (fieldTypes != null) {
                for (Map.Entry<String, String> entry : fieldTypes.entrySet()) {
                    String field = entry.getKey();
                    JsonElement value = object.get(field);
                    // Fields that are absent or JSON null are left as they are.
                    if (value == null || value.isJsonNull()) {
                        continue;
                    }
                    if ("string".equals(entry.getValue())) {
                        // Example: {"info":{"a":1}} with info mapped to "string" becomes
                        // {"info":"{\"a\":1}"}, so a String field receives the object's JSON text.
                        // Primitives already bind to a String and are kept.
                        if (!value.isJsonPrimitive()) {
                            object.add(field, new JsonPrimitive(value.toString()));
                        }
                    } else if ("array".equals(entry.getValue())) {
                        if (!value.isJsonArray()) {
                            // Example: {"tags":"[1,2]"} becomes {"tags":[1,2]}, while {"tags":"x"}
                            // or {"tags":5} loses the field.
                            JsonArray array = asArray(value);
                            if (array == null) {
                                // With the field removed, Gson does not set it, and the model
                                // keeps its own initial value instead of failing to bind.
                                object.remove(field);
                            } else {
                                object.add(field, array);
                            }
                        }
                    }
                }
            }
            // Binding the already parsed tree avoids parsing the text a second time.
            return new Gson().fromJson(object, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static JsonArray asArray(JsonElement value) {
        // Only string primitives are tried. Numbers, booleans and objects, a string that fails to
        // parse, and a string that parses to something other than an array all give null.
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            try {
                JsonElement parsed = new JsonParser().parse(value.getAsString());
                if (parsed.isJsonArray()) {
                    return parsed.getAsJsonArray();
                }
            } catch (JsonParseException e) {
                return null;
            }
        }
        return null;
    }
}
