/*
 * A BooRepository that supplies the base url. Each getCharacterApi call asks Retrofit to create a
 * new CharacterApi proxy.
 */
package com.telmetia.boomoji.character.api;

import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client of the character resources, on the same base as NewService.
 */
public class CharacterService extends BooRepository {

    /**
     * The trailing slash is needed so Retrofit appends the relative paths after res/v1.
     */
    private static final String URL = "http://api.chatservice.example/res/v1/";

    public CharacterApi getCharacterApi() {
        return baseRetrofit().create(CharacterApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return URL;
    }
}
