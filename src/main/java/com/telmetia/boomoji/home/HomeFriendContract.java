/*
 * Declares the view and presenter pair for the home friends screen: the view shows pop-up info and
 * a new-friend count, and the presenter supplies the pop-up, suggestion, new-friend, check and
 * contact-upload calls.
 */
package com.telmetia.boomoji.home;

import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;

import java.util.List;

public interface HomeFriendContract {

    interface View {
        void showPopUpInfo(List<PopInfoBean.DataBean> dataBeans);

        void showNewFriendPoint(int point);
    }

    abstract class Presenter {
        protected abstract void getPopInfo(String language);

        protected abstract void getSuggestionList();

        protected abstract void getNewFriendsPoint();

        protected abstract void checkIsTiger();

        protected abstract void uploadContacts();

    }
}
