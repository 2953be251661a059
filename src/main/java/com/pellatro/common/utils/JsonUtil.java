package com.pellatro.common.utils;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one shared instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for null or malformed json.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            // A type mismatch, such as an array where an object is expected, also lands in the
            // catch and gives null.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Indented form of a json object or array; other text comes back unchanged.
     */
    public static String formatJson(String json) {
        return JsonUtils.formatJson(json);
    }
}
