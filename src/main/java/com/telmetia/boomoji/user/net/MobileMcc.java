/*
 * Both parts are set only by the constructor and have no setters, so a MobileMcc cannot change
 * after it is built.
 */
package com.telmetia.boomoji.user.net;

/**
 * A phone number split into its country calling code and the national number.
 */
public class MobileMcc {
    private String mcc;
    private String phone;

    public MobileMcc(String mcc, String phone) {
        this.mcc = mcc;
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public String getPhone() {
        return phone;
    }
}
