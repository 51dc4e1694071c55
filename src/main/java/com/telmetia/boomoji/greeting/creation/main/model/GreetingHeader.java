/*
 * Mutable holder that GreetingHeaderViewBinder reads on every bind: greetingSize becomes the count
 * text, and manageButtonVisible switches the manage button between VISIBLE and GONE. The two
 * fields stay 0 and false until they are set.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

/**
 * The greeting list's header row: how many greetings the user has and whether "manage" shows.
 */
public class GreetingHeader {
    private int greetingSize;
    private boolean manageButtonVisible;

    public int getGreetingSize() {
        return greetingSize;
    }

    public void setGreetingSize(int greetingSize) {
        this.greetingSize = greetingSize;
    }

    public boolean isManageButtonVisible() {
        return manageButtonVisible;
    }

    public void setManageButtonVisible(boolean manageButtonVisible) {
        this.manageButtonVisible = manageButtonVisible;
    }
}
