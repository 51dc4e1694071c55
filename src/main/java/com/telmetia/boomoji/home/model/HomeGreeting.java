/*
 * Carries one greeting's id and two file paths. It is serialized without name annotations, so its
 * property names are the JSON keys, and renaming one changes the keys the receiving side reads.
 */
package com.telmetia.boomoji.home.model;

/**
 * One greeting handed to the "MyHome" Unity scene: its id, the unpacked animation folder and the
 * voice file.
 */
public class HomeGreeting {
    private String id;
    private String animPath;
    private String audioPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnimPath() {
        return animPath;
    }

    public void setAnimPath(String animPath) {
        this.animPath = animPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
