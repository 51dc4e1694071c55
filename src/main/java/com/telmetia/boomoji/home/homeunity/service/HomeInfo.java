/*
 * Pairs a type string with a list of items whose class T is chosen by whoever parses the answer.
 */
package com.telmetia.boomoji.home.homeunity.service;

import java.util.List;

/**
 * One group of a resource answer: its type and its items ("info").
 */
public class HomeInfo<T> {
    private String type;
    private List<T> info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }
}
