/*
 * Holds one static Gson, which JSONUtils parses every answer with.
 */
package com.telmetia.boomoji.user.utils;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
