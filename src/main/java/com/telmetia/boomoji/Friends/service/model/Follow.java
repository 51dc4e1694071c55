/*
 * Bean with four String fields that all start as "", so an unset greeting or request name reads as
 * empty rather than null. username and booid are separate fields, and nothing here keeps them
 * pointing at the same user.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A friend request or accept sent to the server: the other user, the greeting text and the
 * name of the one who asks.
 */
public class Follow {
    private String username = "";
    private String booid = "";
    private String msg = "";
    private String requestName = "";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }
}
