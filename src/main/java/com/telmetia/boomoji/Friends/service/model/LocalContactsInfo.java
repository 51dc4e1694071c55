/*
 * Keeps one address-book contact as plain fields with getters and setters; no method does more
 * than read or write its own field, so the meaning of each int value is left to the callers.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A contact of the phone's address book as the local-contacts table keeps it. isRemind marks the
 * row as picked in a contact list (isRemind()/setRemind are the same flag), isPush marks a contact
 * a crush was already sent to, isBoo a contact that has an account.
 */
public class LocalContactsInfo {
    /**
     * The String fields start as empty text, so their getters return non-null values until a
     * setter is given null.
     */
    private String str_contact_name = "";
    private String str_phone_number = "";
    private String str_letter = "";
    private String str_mcc = "";
    private String str_email = "";
    private String avater = "";
    /**
     * Like the other int fields, this starts at 0 and is stored as given, with no range check.
     */
    private int phone_relation_ount;
    /**
     * Nothing here limits isRemind, isBoo or isPush to 0 and 1; any int a caller stores comes back
     * unchanged.
     */
    private int isRemind;
    private int isBoo;
    private int isPush;

    public String getStr_contact_name() {
        return str_contact_name;
    }

    public void setStr_contact_name(String str_contact_name) {
        this.str_contact_name = str_contact_name;
    }

    public String getStr_phone_number() {
        return str_phone_number;
    }

    public void setStr_phone_number(String str_phone_number) {
        this.str_phone_number = str_phone_number;
    }

    public String getStr_letter() {
        return str_letter;
    }

    public void setStr_letter(String str_letter) {
        this.str_letter = str_letter;
    }

    public String getStr_mcc() {
        return str_mcc;
    }

    public void setStr_mcc(String str_mcc) {
        this.str_mcc = str_mcc;
    }

    public String getStr_email() {
        return str_email;
    }

    public void setStr_email(String str_email) {
        this.str_email = str_email;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public int getPhone_relation_ount() {
        return phone_relation_ount;
    }

    public void setPhone_relation_ount(int phone_relation_ount) {
        this.phone_relation_ount = phone_relation_ount;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getIsBoo() {
        return isBoo;
    }

    public void setIsBoo(int isBoo) {
        this.isBoo = isBoo;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    /**
     * Mixing the two accessor pairs works because both use one field: setRemind(1) followed by
     * getIsRemind() returns 1, and setIsRemind(0) followed by isRemind() returns 0.
     */
    public int isRemind() {
        return isRemind;
    }

    public void setRemind(int remind) {
        this.isRemind = remind;
    }
}
