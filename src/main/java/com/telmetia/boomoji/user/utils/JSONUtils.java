/*
 * Forwards to GsonUtil's single Gson; the TypeToken form keeps generic types, such as lists, that
 * a Class cannot express.
 */
package com.telmetia.boomoji.user.utils;

import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析 (Gson)
 */
public class JSONUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtil.get().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GsonUtil.get().fromJson(json, typeToken.getType());
    }
}
