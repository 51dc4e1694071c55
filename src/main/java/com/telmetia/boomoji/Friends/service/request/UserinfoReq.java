/*
 * One text field that starts empty, read and written by plain accessors; nothing checks that it
 * was set before a request is sent.
 */
package com.telmetia.boomoji.Friends.service.request;

/**
 * Asks for the profile of the user with this booid.
 */
public class UserinfoReq {
    private String booid = "";

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }
}
