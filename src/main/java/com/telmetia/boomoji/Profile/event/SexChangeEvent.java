/*
 * Holds the saved Character.json path, fixed by the constructor and never changed.
 */
package com.telmetia.boomoji.Profile.event;

/**
 * Posted by the character editor when a changed character was saved, with the path of its
 * Character.json.
 */
public class SexChangeEvent {
    private final String path;

    public SexChangeEvent(String path) {
        this.path = path;
    }
}
