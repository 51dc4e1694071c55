/*
 * Immutable event object that carries one CharacterLocalData to whatever receives the event; it
 * has no behaviour beyond returning it.
 */
package com.telmetia.boomoji.character.event;

import com.telmetia.boomoji.character.database.CharacterLocalData;

public class CharacterLocalDataDevent {

    private final CharacterLocalData characterLocalData;

    public CharacterLocalDataDevent(CharacterLocalData characterLocalData) {
        this.characterLocalData = characterLocalData;
    }

    public CharacterLocalData getCharacterLocalData() {
        return characterLocalData;
    }
}
