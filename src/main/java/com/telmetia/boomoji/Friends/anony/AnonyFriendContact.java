/*
 * Declares the callbacks that AnonyLovePresenter calls on the crush screens once contacts, crush
 * counts, sends and matches come back.
 */
package com.telmetia.boomoji.Friends.anony;

import com.telmetia.boomoji.Friends.anony.bean.AnonyMatchInfo;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.anony.bean.LoveLetterSuccess;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;

import java.util.List;

/**
 * Ties the secret-crush screens to AnonyLovePresenter.
 */
public interface AnonyFriendContact {

    /**
     * The presenter makes every call here on the Android main thread, so implementations may touch
     * views directly.
     */
    interface View {
        /** The phone contacts, sorted by letter. */
        void showContact(List<LocalContactsInfo> localContactsInfoList);

        /** The crushes were sent: the crushes left and the users they matched with. */
        void showSucessDialog(int lefNum, List<LoveLetterSuccess> letterSuccessList);

        /** Sending the crushes failed. */
        void showLocalError();

        /** The user's crushes could not be loaded. */
        void showgetLocalListError();

        /** The server refused the crushes: none left. */
        void showsendLoveError();

        /**
         * Called only when the crush list response has data. A response without data goes to
         * showgetLocalListError.
         */
        void showAnonyFriend(AnonymousFriendsInfo anonymousFriendsInfo);

        /** The new-crush point was cleared. */
        void clearScuss();

        /**
         * Called only when the match response has data. If it has none, no callback is made.
         */
        void showCrushmatch(List<AnonyMatchInfo.DataBean.MatchedBean> matched);

        /** The phone contacts that fit a search. */
        void showLocalContact(List<LocalContactsInfo> localContactsInfoList);
    }
}
