/*
 * Wraps the greeting list under one key. The property name is the JSON key, so it must stay
 * friendGreetItemLst for the receiver to find the list.
 */
package com.telmetia.boomoji.home.model;

import java.util.List;

/**
 * The greeting JSON sent to Unity through SetUnityFriendGreetJson: {"friendGreetItemLst":[...]}.
 */
public class UnityRequestData {
    private List<HomeGreeting> friendGreetItemLst;

    public List<HomeGreeting> getFriendGreetItemLst() {
        return friendGreetItemLst;
    }

    public void setFriendGreetItemLst(List<HomeGreeting> friendGreetItemLst) {
        this.friendGreetItemLst = friendGreetItemLst;
    }
}
