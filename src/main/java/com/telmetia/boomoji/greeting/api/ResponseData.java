/*
 * Holds a status code and a typed payload with plain accessors; until they are set or parsed, code
 * is 0 and data is null.
 */
package com.telmetia.boomoji.greeting.api;

/**
 * The {"code": ..., "data": ...} envelope of the resource servers' answers, also sent as a body.
 */
public class ResponseData<T> {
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
