/*
 * fastjson writes it as a single-key object {"data": ...}. Callers set data to KeyAes.encode
 * output.
 */
package com.telmetia.boomoji.user.code;

/**
 * Request and answer envelope of the account servers: one "data" field holding AES text (KeyAes).
 */
public class RequestData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
