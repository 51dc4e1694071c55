/*
 * Three text fields that start empty, so a contact with no name or number still gives empty text
 * rather than null.
 */
package com.telmetia.boomoji.Friends.service.request;

/**
 * One phone contact in the upload of the address book: name, calling code and number.
 */
public class UploadContactsReq {
    private String name = "";
    /**
     * mcc and phone are separate fields; nothing here joins them or checks their format.
     */
    private String mcc = "";
    private String phone = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
