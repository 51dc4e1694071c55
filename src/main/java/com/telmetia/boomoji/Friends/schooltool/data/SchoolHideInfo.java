/*
 * Wraps the booids passed to the constructor; getUsers returns that same array rather than a copy,
 * so changes to it show through.
 */
package com.telmetia.boomoji.Friends.schooltool.data;

/**
 * The suggested users (booids) taken off the suggestion list.
 */
public class SchoolHideInfo {
    private String[] users;

    public SchoolHideInfo(String... users) {
        this.users = users;
    }

    public String[] getUsers() {
        return users;
    }
}
