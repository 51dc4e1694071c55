/*
 * View and presenter contract for the film screens' friend list and for loading each seat's avatar
 * json.
 */
package com.telmetia.boomoji.discover.vrfilm;

import com.telmetia.boomoji.Friends.service.model.BoomojiFriendInfo;

import java.util.List;

/**
 * Ties the film screens to the user's friends: the list to pick from, and each picked friend's
 * avatar json, loaded for a seat.
 */
public interface BoomojiFriendContract {

    interface View {
        void showBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfos);

        void showCrushBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfoCrush);

        void showFriendCount(int count);

        /**
         * Both load callbacks receive the position given to downProfile, so the view knows which
         * seat the result belongs to.
         */
        void showLoadFail(int counts);

        void showLoadSuccess(String json, int counts);
    }

    abstract class Presenter {
        public abstract void getAnonymousList();

        public abstract void downProfile(String json, String booid, int position);
    }
}
