/*
 * Wraps one shared Gson instance and the Gson parser in two lenient read paths. One picks chosen
 * top-level keys out of a JSON object into a Map; the other deserialises text to a given Type. On
 * malformed input they return an empty map or null instead of throwing.
 */
package com.game.realname.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonUtil {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 取出顶层对象里存在的 key：字符串取其值，对象和数组取其 JSON 文本；
     * json 不是 JSON 对象时返回空 Map
     */
    public static Map<String, Object> getJsonListFromKeys(String json, String[] keys) {
        Map<String, Object> map = new HashMap<>();
        JsonObject object;
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return map;
            }
            object = element.getAsJsonObject();
        } catch (Exception e) {
            return map;
        }
        for (String key : keys) {
            JsonElement value = object.get(key);
            // A key absent from the object is skipped, so the map holds only keys that are
            // present.
            if (value == null) {
                continue;
            }
            // Primitives come back as strings, so {"code":200} gives "200"; an explicit JSON null
            // is not a primitive and becomes the text "null".
            map.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    /** Gson 解析，解析不了时返回 null */
    public static Object getObjectOrListFromGson(String json, Type type) {
        try {
            // For generic targets such as lists, the Type must carry the element type, for example
            // from a TypeToken.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
