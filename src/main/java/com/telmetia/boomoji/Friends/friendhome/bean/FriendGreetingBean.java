/*
 * Holds a friend's greetings as one list, which is filled and read back through its getter and
 * setter when the server's JSON is bound to it.
 */
package com.telmetia.boomoji.Friends.friendhome.bean;

import com.telmetia.boomoji.Friends.friendhome.FriendGreeting;

import java.util.List;

/**
 * A friend's greetings as the server sends them (fastjson): {"greeting": [FriendGreeting...]}.
 */
public class FriendGreetingBean {

    private List<FriendGreeting> greeting;

    public List<FriendGreeting> getGreeting() {
        return greeting;
    }

    public void setGreeting(List<FriendGreeting> greeting) {
        this.greeting = greeting;
    }
}
