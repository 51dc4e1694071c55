/*
 * Holds the phone number, its calling code and the device identifier. UserRegisterData carries the
 * same three fields plus the code when the code is checked.
 */
package com.telmetia.boomoji.user.code;

/**
 * Asks for a code sent by SMS to the phone number (with its country code) for this device.
 */
public class VerificationCodeReq {
    private String phone;
    private String mcc;
    private String did;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
