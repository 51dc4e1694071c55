/*
 * Holds the error code and message of a failed answer. The no-argument constructor and setters let
 * fastjson fill it from the "error" object, and the two-argument constructor builds one in code.
 */
package com.mitanor.common.core.net.model;

/**
 * The "error" of a server answer: a code and a message.
 */
public class ErrorModel {
    private int code;
    private String msg;

    public ErrorModel() {
    }

    public ErrorModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
