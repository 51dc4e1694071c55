/*
 * Wraps any object as the data field; the field starts null and the setter keeps the reference it
 * is given.
 */
package com.telmetia.boomoji.Friends.service.request;

/**
 * Plain JSON request envelope of the friend server: {"data": ...}.
 */
public class RequestBase {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
