/*
 * Reuses FriendHomePresenter's logic for the profile screen by handing the superclass an anonymous
 * FriendHomeContract.View that relays every callback to the given ProfileShowContract.View. Result
 * callbacks pass through one to one, while the greeting, send-animation and send-failure callbacks
 * are dropped. The two overrides only call super; overriding the protected methods in this package
 * lets classes of this package call them.
 */
package com.telmetia.boomoji.me;

import com.telmetia.boomoji.Friends.friendhome.FriendGreeting;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeContract;
import com.telmetia.boomoji.Friends.friendhome.FriendHomePresenter;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;

import java.util.List;

/**
 * Presenter of the profile screen: the viewed user's relation to the signed-in user, a friend
 * request and the accept of one the viewed user sent are FriendHomePresenter's (the same requests
 * and the same stored contact), with the answers passed on to the profile screen. The profile
 * screen shows no greetings.
 */
public class ProfileShowPresenter extends FriendHomePresenter {

    public ProfileShowPresenter(final ProfileShowContract.View view) {
        // The adapter keeps a reference to view, so the profile screen stays reachable for as long
        // as this presenter lives.
        super(new FriendHomeContract.View() {
            @Override
            public void showAddSucess() {
                view.showAddSucess();
            }

            @Override
            public void showBoomojiUser(SchoolFriendInfo user, boolean isAddRequest) {
                // The boolean keeps its position through the relay: FriendHomePresenter's
                // isAddRequest arrives in the profile screen's isShowToast parameter.
                view.showBoomojiUser(user, isAddRequest);
            }

            @Override
            public void showBoomojiUserError(Throwable e) {
                view.showBoomojiUserError(e);
            }

            @Override
            public void refreshUI(boolean isAddRequest, EaseUser user) {
                view.refreshUI(isAddRequest, user);
            }

            @Override
            public void showAccpteFriend(EaseUser user) {
                view.showAccpteFriend(user);
            }

            // These three are left empty, so any greeting list, send animation or send failure the
            // superclass reports is dropped here.
            @Override
            public void showFriendGreeting(List<FriendGreeting> greetings) {
            }

            @Override
            public void showSendAnim(String imageUrl, float viewX, float viewY, float duration) {
            }

            @Override
            public void onMsgSendFailed(String showName) {
            }
        });
    }

    // Opened to the profile screen's package.
    @Override
    protected void addFriendList(Follow follow, FriendsSchoolBean mData, boolean isSuccess, String openType) {
        super.addFriendList(follow, mData, isSuccess, openType);
    }

    @Override
    protected void getBoomojiUserName(String user_name, boolean isAddRequest) {
        super.getBoomojiUserName(user_name, isAddRequest);
    }
}
