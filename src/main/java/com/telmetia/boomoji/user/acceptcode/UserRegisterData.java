/*
 * Request body for linking a verified phone. fastjson serialises it through these getters into the
 * keys mcc, phone, did and code before KeyAes encrypts it. By default fastjson omits fields left
 * null.
 */
package com.telmetia.boomoji.user.acceptcode;

/**
 * A verified phone number (country code and number), the code it was verified with (none when
 * AccountKit verified it) and the device.
 */
public class UserRegisterData {
    private String mcc;
    private String phone;
    private String did;
    private String code;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
