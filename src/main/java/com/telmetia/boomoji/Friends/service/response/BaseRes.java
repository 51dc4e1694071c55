/*
 * Holds the answer code as an int that is 0 until set and the data as an untyped Object, so a
 * caller must cast or convert data to the type it expects.
 */
package com.telmetia.boomoji.Friends.service.response;

/**
 * Plain JSON answer envelope of the friend server: {"code":..,"data":..}.
 */
public class BaseRes {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
