/*
 * Holds the new picture's path, set once in the constructor and never changed.
 */
package com.telmetia.boomoji.Profile.event;

/**
 * Posted when the user's avatar picture changed (a new profile photo was chosen or the icon gif
 * was made again), with the path of the new picture.
 */
public class AvatarChangeEvent {
    private final String path;

    public AvatarChangeEvent(String path) {
        this.path = path;
    }
}
