/*
 * Carries a short name and a calling code from the picker to the phone form. Both fields are
 * final, so a listener cannot alter an event it receives.
 */
package com.telmetia.boomoji.user.phone;

/**
 * A country code chosen on the picker, for the phone form's label.
 */
public class MccEvent {
    private final String shortname;
    private final String mcc;

    public MccEvent(String shortname, String mcc) {
        this.shortname = shortname;
        this.mcc = mcc;
    }

    public String getShortname() {
        return shortname;
    }

    public String getMcc() {
        return mcc;
    }
}
