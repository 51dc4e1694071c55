/*
 * Holds the results of a user-info load. All three fields start as empty strings rather than null,
 * so a getter returns null only after its setter was given null.
 */
package com.telmetia.boomoji.home.tools;

/**
 * What the user-info load found: the avatar's character json path (empty when there is no
 * avatar yet), the home resource and the avatar picture.
 */
public class UserInfoData {
    private String userResoucePath = "";
    private String homeResourcePath = "";
    private String avatar = "";

    public String getUserResoucePath() {
        return userResoucePath;
    }

    public void setUserResoucePath(String userResoucePath) {
        this.userResoucePath = userResoucePath;
    }

    public String getHomeResourcePath() {
        return homeResourcePath;
    }

    public void setHomeResourcePath(String homeResourcePath) {
        this.homeResourcePath = homeResourcePath;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
