/*
 * A plain bean for fastjson: four private String fields with matching getters and setters and only
 * the default constructor. Every field is null until it is set or read from JSON, unlike the other
 * beans here, which start at an empty string.
 */
package com.telmetia.boomoji.Friends.search.data;

/**
 * A friend request or its acceptance as posted (fastjson): who asks (requestName), whom
 * (otherusername), the text and the kind of request.
 */
public class FriendRequest {
    private String requestName;
    private String otherusername;
    private String msg;
    private String friendtype;

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getOtherusername() {
        return otherusername;
    }

    public void setOtherusername(String otherusername) {
        this.otherusername = otherusername;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFriendtype() {
        return friendtype;
    }

    public void setFriendtype(String friendtype) {
        this.friendtype = friendtype;
    }
}
