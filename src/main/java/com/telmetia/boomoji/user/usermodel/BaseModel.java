/*
 * Hands one static Gson instance to every caller of getGson.
 */
package com.telmetia.boomoji.user.usermodel;

import com.google.gson.Gson;

/**
 * The Gson the account models are read with.
 */
public class BaseModel {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
