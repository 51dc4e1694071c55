/*
 * A plain holder of three path strings with getters and setters; nothing is checked or derived,
 * and each field stays null until it is set.
 */
package com.telmetia.boomoji.FaceCame;

/**
 * One head render for HeadTask: the body bundle, where the head picture goes, and the avatar's
 * json.
 */
public class HeadClass {
    private String boundlePath;
    private String savePath;
    private String userPath;

    public String getBoundlePath() {
        return boundlePath;
    }

    public void setBoundlePath(String boundlePath) {
        this.boundlePath = boundlePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUserPath() {
        return userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }
}
