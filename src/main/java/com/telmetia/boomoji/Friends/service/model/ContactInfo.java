/*
 * Bean with getters and setters only. All five strings start as empty strings, so a contact with
 * no photo or no calling code reads as "" rather than null unless a setter passes null.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A contact read from the phone's address book: name, number, calling code, photo and the
 * letter it is listed under.
 */
public class ContactInfo {
    private String contactName = "";
    private String phone = "";
    private String mcc = "";
    private String avatar = "";
    /**
     * Set by whoever sorts the contacts; this class does not derive it from contactName.
     */
    private String initialLetter = "";

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
