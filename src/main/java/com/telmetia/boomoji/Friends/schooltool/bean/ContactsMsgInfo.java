/*
 * Holds one contact for upload. Both fields start non-null, and setUploadContactPhone calls
 * getPhone().equals, so a null phone would throw there.
 */
package com.telmetia.boomoji.Friends.schooltool.bean;

/**
 * A phone contact suggested as a friend: its calling code and number.
 */
public class ContactsMsgInfo {
    private String mcc = "";
    private String phone = "";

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
}
