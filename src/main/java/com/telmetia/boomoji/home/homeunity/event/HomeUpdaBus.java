/*
 * Immutable event value that holds the saved home's json string as passed in.
 */
package com.telmetia.boomoji.home.homeunity.event;

/**
 * Posted when the home was saved: the home's json.
 */
public class HomeUpdaBus {
    private String homeJson;

    public HomeUpdaBus(String homeJson) {
        this.homeJson = homeJson;
    }

    public String getHomeJson() {
        return homeJson;
    }
}
