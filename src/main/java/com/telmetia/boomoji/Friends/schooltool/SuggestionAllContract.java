/*
 * Pairs the suggestion list screen with its presenter. The view receives loaded rows, removals and
 * errors; the presenter offers paging, friend requests and contact upload.
 */
package com.telmetia.boomoji.Friends.schooltool;

import com.telmetia.boomoji.Friends.BasePresenter;
import com.telmetia.boomoji.Friends.BaseView;
import com.telmetia.boomoji.Friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolHideInfo;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;

import java.util.List;

/**
 * The list of all friend suggestions: the stored suggestions, and friend requests to them.
 */
public interface SuggestionAllContract {
    /**
     * SuggestionAllPresenter makes every one of these calls on the main thread.
     */
    interface View extends BaseView {
        /** The suggestions loaded so far, each with its position in the list. */
        void showSchoolLocalSchoolFriend(List<FriendsSchoolBean> friendsSchoolBeanList);

        /** A request went to the suggested users of the info, who leave the list. */
        void showHideSuccess(SchoolHideInfo isSuccess);

        /** The request for the suggestion at pos failed. */
        void hideSchoolError(Throwable e, int pos);

        /** The contact was uploaded. */
        void showContactlist(ContactsMsgInfo suggestionInfo);

        /** The stored suggestions could not be read. */
        void showError(Throwable e);
    }

    /**
     * The abstract methods are protected, so only this package and subclasses can call them.
     */
    abstract class Presenter extends BasePresenter {
        /**
         * Drops requests still in flight, so results that arrive later never reach the view.
         */
        protected abstract void onStop();

        /**
         * Reads one page of the stored suggestions; append adds it to the pages read before,
         * otherwise the list starts again from it.
         */
        protected abstract void getLocalSchoolFriend(int page, boolean append);

        /**
         * The outcome arrives through showHideSuccess or hideSchoolError.
         */
        protected abstract void friendRequst(Follow follow, FriendsSchoolBean bean);

        /**
         * pos is the row reported to hideSchoolError when the upload fails.
         */
        protected abstract void setUploadContactPhone(ContactsMsgInfo contactsMsgInfo, int pos);
    }
}
