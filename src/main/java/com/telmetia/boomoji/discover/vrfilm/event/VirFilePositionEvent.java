/*
 * Immutable EventBus message from BoomojiVrFilmAdapter, a separate type so subscribers can tell a
 * reload from a pick.
 */
package com.telmetia.boomoji.discover.vrfilm.event;

/**
 * A seat whose friend failed to load was tapped: load that friend again.
 */
public class VirFilePositionEvent {
    private final int position;

    public VirFilePositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
