/*
 * Immutable event value holding one int, the u3d type of the tab now shown, set by the constructor
 * and read through the getter.
 */
package com.telmetia.boomoji.character.character;

/**
 * Posted when the character pager shows another tab; the fragment of that u3d type reloads.
 */
public class CharacterPageChangedEvent {
    private final int u3dType;

    public CharacterPageChangedEvent(int u3dType) {
        this.u3dType = u3dType;
    }

    public int getU3dType() {
        return u3dType;
    }
}
