/*
 * Wraps a resource answer as an int status code plus a payload of the caller's chosen class T.
 * code stays 0 if the answer lacks it.
 */
package com.telmetia.boomoji.home.homeunity.service;

/**
 * The envelope of the resource answers: {"code":200,"data":...}.
 */
public class HomeResponse<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
