/*
 * Gives callers a Retrofit proxy for CharacterApi. The proxy is built from the parent repository's
 * baseRetrofit(), and getBaseUrl is overridden to return a fixed versioned resource endpoint.
 */
package com.telmetia.boomoji.character.newcharacter;

import com.telmetia.boomoji.character.api.CharacterApi;
import com.telmetia.boomoji.user.net.BooRepository;

public class NewService extends BooRepository {
    private static final String URL = "http://api.chatservice.example/res/v1/";

    /**
     * baseRetrofit() is called again and a new proxy is created each time this method runs, so
     * callers may want to keep the returned instance.
     */
    public CharacterApi getCharacterApi() {
        return baseRetrofit().create(CharacterApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return URL;
    }
}
