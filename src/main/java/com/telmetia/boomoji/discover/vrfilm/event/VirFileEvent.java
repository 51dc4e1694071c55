/*
 * Immutable EventBus message from BoomojiVrFilmAdapter that carries only the tapped seat's adapter
 * position.
 */
package com.telmetia.boomoji.discover.vrfilm.event;

/**
 * A film seat was tapped: pick a friend for it.
 */
public class VirFileEvent {
    private final int position;

    public VirFileEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
