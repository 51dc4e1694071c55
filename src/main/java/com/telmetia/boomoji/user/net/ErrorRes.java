/*
 * Holds the numeric code and message of an error answer. Bean-style getters and setters let a JSON
 * converter fill it by field name.
 */
package com.telmetia.boomoji.user.net;

/**
 * The body of an error answer of the account servers.
 */
public class ErrorRes {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
