/*
 * Holds a row's text and openType; openType is 0 until set, which the adapter maps to the first
 * entry of its icon and label arrays.
 */
package com.telmetia.boomoji.Friends.share.bean;

/**
 * One share target row: its description and the openType a tap hands on.
 */
public class BoomojiShareInfo {
    private String shareDes;
    private int openType;

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
