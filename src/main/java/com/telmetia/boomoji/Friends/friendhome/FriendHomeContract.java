/*
 * Sets out the two sides of a friend's home. FriendsHomeActivity implements View, and a Presenter
 * subclass does the loading and sending and answers through View. The isAddRequest flag passes
 * from the load calls to showBoomojiUser and refreshUI, and the activity uses it to tell a reload
 * after its own send from a plain load.
 */
package com.telmetia.boomoji.Friends.friendhome;

import android.content.Context;

import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;

import java.util.List;

/**
 * A friend's home asks for the friend's profile and greetings and sends or accepts friend
 * requests; the view is given the results, the send animation of a greeting and failed sends.
 */
public interface FriendHomeContract {

    interface View {
        /**
         * FriendsHomeActivity answers by loading the user again with isAddRequest true, so
         * refreshUI shows the request as sent.
         */
        void showAddSucess();

        void showBoomojiUser(SchoolFriendInfo user, boolean isAddRequest);

        void showBoomojiUserError(Throwable e);

        /**
         * Carries the loaded user. The activity stores it and chooses between the friend bar and
         * the add bar from it.
         */
        void refreshUI(boolean isAddRequest, EaseUser user);

        /**
         * After an accept, the activity stores an added invite if none exists and then reloads the
         * user.
         */
        void showAccpteFriend(EaseUser user);

        void showFriendGreeting(List<FriendGreeting> greetings);

        /**
         * Animates the greeting's image from the given screen point for the given time.
         */
        void showSendAnim(String imageUrl, float viewX, float viewY, float duration);

        /**
         * A greeting could not be sent; showName names it.
         */
        void onMsgSendFailed(String showName);
    }

    abstract class Presenter {
        /**
         * isSuccess carries FriendsHomeActivity's "scanned" flag, and openType carries the
         * OpenType name or null.
         */
        protected abstract void addFriendList(Follow follow, FriendsSchoolBean mData, boolean isSuccess, String openType);

        /**
         * The methods are protected, so they can be called from this package, where
         * FriendsHomeActivity lives.
         */
        protected abstract void getBoomojiUserInfo(String mBooid, boolean isAddRequest);

        protected abstract void getBoomojiUserName(String user_name, boolean isAddRequest);

        public abstract void accpteFriend(Context mContext, FriendsSchoolBean mData);

        protected abstract void getFriendGreating(String mBooid);
    }
}
