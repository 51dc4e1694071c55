/*
 * Data holder for one filter entry: a display name, an effect name, an icon name, a selection flag
 * and a lock type. The strings start empty, the flag false and the lock type 0, and each setter
 * stores its value as given.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.model;

public class FilterModel {

    private String display_name = "";
    private String effect_name = "";
    private String icon_name = "";
    private boolean mIsSel = false;
    /**
     * Stays 0 unless set; FilterPlistData sets it only for plist values that are not empty and not
     * "0".
     */
    private int mlocktype = 0;

    public int getMlocktype() {
        return mlocktype;
    }

    public void setMlocktype(int mlocktype) {
        this.mlocktype = mlocktype;
    }

    public boolean ismIsSel() {
        return mIsSel;
    }

    public void setmIsSel(boolean mIsSel) {
        this.mIsSel = mIsSel;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }


}
