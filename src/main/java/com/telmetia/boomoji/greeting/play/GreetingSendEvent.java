/*
 * Value object: the three fields are set once in the constructor and only read afterwards.
 */
package com.telmetia.boomoji.greeting.play;

/**
 * Posted when a greeting is sent: the screen point it leaves from and its image.
 */
public class GreetingSendEvent {
    private float viewX;
    private float viewY;
    /**
     * Stored as given, possibly null; nothing here checks it.
     */
    private String imageUrl;

    public GreetingSendEvent(float viewX, float viewY, String imageUrl) {
        this.viewX = viewX;
        this.viewY = viewY;
        this.imageUrl = imageUrl;
    }

    public float getViewX() {
        return viewX;
    }

    public float getViewY() {
        return viewY;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
