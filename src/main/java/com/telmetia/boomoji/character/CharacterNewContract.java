/*
 * Pairs the editor view with its presenter. Each presenter load takes a gender and answers through
 * the view, with a list method on success and a failure method otherwise.
 */
package com.telmetia.boomoji.character;

import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.StoreTypeLocalData;

import java.util.List;

/**
 * Ties the character editor to its presenter: the presenter reads the character and store tabs of
 * a gender from the local tables, and the view builds its pagers from them.
 */
public interface CharacterNewContract {

    interface View {
        void showCharacter(List<CharacterTypeLocalData> characterDataList);

        void showCharacterFailure();

        void showStore(List<StoreTypeLocalData> storeDataList);

        void showStoreFailure();
    }

    /**
     * An abstract class with package-private abstract methods, so only presenters in this package
     * can implement the loads.
     */
    abstract class Presenter {
        abstract void loadCharacterFromLocal(String gender);

        abstract void loadStoreFromLocal(String gender);
    }
}
