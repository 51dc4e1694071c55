/*
 * Declares both sides of the friend search screen. View lists the results and errors handed back
 * to the screen, and Presenter, a BasePresenter, lists the lookups and friend requests the screen
 * starts, with one abstract method per call.
 */
package com.telmetia.boomoji.Friends.search;

import com.telmetia.boomoji.Friends.BasePresenter;
import com.telmetia.boomoji.Friends.BaseView;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;

import java.util.List;

/**
 * Pairs the friend search screen's callbacks with the searches and requests it starts.
 */
public interface SearchContact {
    /**
     * Extends BaseView, so a screen implementing it also takes on that interface's methods.
     */
    interface View extends BaseView {
        void showUserByPhoneResult(List<InviteMessage> list);

        void showUserNotFound();

        void showError(Throwable throwable);

        void showUsernameResult(InviteMessage inviteMessage);

        void showUserByUserNameResult(InviteMessage inviteMessage);

        void showEasuerList(List<EaseUser> list);

        void showRelationShipResult(InviteMessage inviteMessage);
    }

    /**
     * The methods are protected, so only subclasses and classes in this package can call them.
     */
    abstract class Presenter extends BasePresenter {
        protected abstract void getUserByPhone(String phoneNum);

        protected abstract void getUserByName(String userName);

        protected abstract void refreshUserByName(String userName);

        protected abstract void friendRequest(Follow follow);

        protected abstract void getEasuerList(List<InviteMessage> list);

        protected abstract void relationShipFollow(Follow follow);

        protected abstract void runAcceptIm(Follow follow, boolean b);
    }
}
