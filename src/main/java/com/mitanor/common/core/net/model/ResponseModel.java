/*
 * Generic envelope that fastjson fills from a whole answer. data is typed by T through the full
 * Type Retrofit passes to the converter, and error stays null when the answer has no "error"
 * member.
 */
package com.mitanor.common.core.net.model;

/**
 * The envelope of every server answer: {"code": 200, "data": ..., "error": {"code", "msg"}}.
 */
public class ResponseModel<T> {
    private int code;
    private T data;
    private ErrorModel error;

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

    public ErrorModel getError() {
        return error;
    }

    public void setError(ErrorModel error) {
        this.error = error;
    }
}
