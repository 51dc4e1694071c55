/*
 * Plain bean with getters and setters. None of the fields has an initializer, so the strings start
 * as null and scaleType starts at 0, the none state.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A friend as the film screens show it: booid, name, head icon and the address of the friend's
 * avatar json. scaleType is the seat's state on the film screen: 0 none, 1 loading, 2 failed,
 * 3 waiting.
 */
public class BoomojiFriendInfo {
    private String booid;
    private String name;
    private String icon;
    private String json;
    /**
     * Only the values 0 to 3 are described; nothing here checks the range, so setScaleType accepts
     * any int.
     */
    private int scaleType;

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
