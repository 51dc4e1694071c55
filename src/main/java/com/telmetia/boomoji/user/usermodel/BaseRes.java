/*
 * Gson fills code and data by field name; SignInPresenter treats code 200 as success and otherwise
 * shows data as the message.
 */
package com.telmetia.boomoji.user.usermodel;

/**
 * The account servers' answer: a code and its "data", AES text (KeyAes) on success.
 */
public class BaseRes {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
