/*
 * Plain bean carried to FriendsHomeActivity as fastjson text. Its getters and setters define the
 * JSON keys booid, username, friend_type and messageCount.
 */
package com.telmetia.boomoji.Friends.friendhome;

import com.telmetia.boomoji.Friends.util.OpenType;

/**
 * The friend a friend's home screen opens for, sent to it as fastjson text.
 */
public class FriendHomeBean {
    private String booid;
    private String username;
    /**
     * May be null. FriendsHomeActivity then opens the profile with OpenType.des and sends a null
     * open type with a request.
     */
    private OpenType friend_type;
    /**
     * FriendsHomeActivity shows this number as it is and passes it on to the profile screen.
     */
    private int messageCount;

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public OpenType getFriend_type() {
        return friend_type;
    }

    public void setFriend_type(OpenType friend_type) {
        this.friend_type = friend_type;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
