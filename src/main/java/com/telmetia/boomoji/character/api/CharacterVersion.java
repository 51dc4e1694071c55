/*
 * A fastjson bean; @JSONField maps the snake_case key res_version onto the camelCase field.
 */
package com.telmetia.boomoji.character.api;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The character resource version the server holds (check_character_version).
 */
public class CharacterVersion {
    @JSONField(name = "res_version")
    private int resVersion;

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }
}
