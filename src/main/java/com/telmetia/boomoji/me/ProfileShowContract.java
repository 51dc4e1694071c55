package com.telmetia.boomoji.me;

import android.content.Context;

import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;

/**
 * The profile screen asks for the viewed user's relation to the signed-in user and sends or
 * accepts friend requests; the view is given the results.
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

    abstract class Presenter {
        protected abstract void addFriendList(Follow follow, FriendsSchoolBean mData, boolean isSuccess, String openType);

        protected abstract void getBoomojiUserName(String user_name, boolean isAddRequest);

        public abstract void accpteFriend(Context mContext, FriendsSchoolBean mData);
    }
}
