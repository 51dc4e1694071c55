/*
 * One entry of the local user list, holding a user id and a selection flag. The flag defaults to
 * false, and nothing here keeps only one entry selected.
 */
package com.telmetia.boomoji.home.userjson.LocalUser;

/**
 * One entry of the local user list: the user id and whether it is the selected user.
 */
public class Localuser {
    private String userid;
    private boolean issel;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
