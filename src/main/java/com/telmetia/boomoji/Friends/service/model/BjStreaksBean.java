/*
 * Two int counters with getters and setters; both start at 0, which is what EaseUser's default
 * instance holds until the counts are set.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A friend's streak counts: days in a row of home visits and of greetings.
 */
public class BjStreaksBean {
    private int home;
    private int greeting;

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getGreeting() {
        return greeting;
    }

    public void setGreeting(int greeting) {
        this.greeting = greeting;
    }
}
