/*
 * Exposes a contact's name, calling code, number and delete state through getters only; nothing
 * here sets them.
 */
package com.telmetia.boomoji.Friends.schooltool.bean;

/**
 * A phone contact that has no account yet: its name, calling code, number and whether it was
 * removed from the suggestions (contact_delete_state).
 */
public class FriendContactsInfo {
    /**
     * The strings start non-null, and contact_delete_state reads 0 until something fills the
     * fields.
     */
    private String contact_name = "";
    private String contact_mcc = "";
    private String contact_phone = "";
    private int contact_delete_state;

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_mcc() {
        return contact_mcc;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public int getContact_delete_state() {
        return contact_delete_state;
    }
}
