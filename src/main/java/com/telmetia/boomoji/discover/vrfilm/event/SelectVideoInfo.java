/*
 * Mutable holder with no logic: each field starts at Java's default (0 or null) except
 * videoStatus. Only pisition, booid, jsonPath and videoStatus have getters, so videoPath,
 * loadingType, requestType and comparePosition can be set but not read back through this class.
 */
package com.telmetia.boomoji.discover.vrfilm.event;

/**
 * The state of one film seat: who sits there, whose avatar json it loads, and how far it got.
 */
public class SelectVideoInfo {
    /**
     * Defaults to 0, the first seat, until setPisition is called.
     */
    private int pisition;
    private String booid;
    private String jsonPath;
    private String videoPath;
    /**
     * "true" once the seat's avatar is in the film; a seat nobody was picked for counts as done, so
     * a film can be created once Unity has loaded it. A pick sets "" until its avatar loads, a
     * failed load "false".
     */
    private String videoStatus = "true";
    private int loadingType;
    private int requestType;
    private int comparePosition;

    public int getPisition() {
        return pisition;
    }

    public void setPisition(int pisition) {
        this.pisition = pisition;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    /**
     * Takes any string unchecked; the meanings above apply only to "true", "" and "false".
     */
    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setComparePosition(int comparePosition) {
        this.comparePosition = comparePosition;
    }
}
