/*
 * Callback interface the profile screen implements; ProfileShowPresenter forwards each
 * FriendHomeContract.View result to the method of the same name here, so the signatures must keep
 * matching those calls.
 */
package com.telmetia.boomoji.me;

import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;

/**
 * The profile screen is given the viewed user's relation to the signed-in user and the results of
 * the friend requests it sends or accepts (ProfileShowPresenter).
 */
public interface ProfileShowContract {

    interface View {
        void showAddSucess();

        void showBoomojiUser(SchoolFriendInfo user, boolean isShowToast);

        void showBoomojiUserError(Throwable e);

        void refreshUI(boolean isRequested, EaseUser user);

        void showAccpteFriend(EaseUser user);

        void accpteFriendError(Throwable error);
    }
}
