/*
 * The view gets one success and one error method for each presenter path: the user lookup and the
 * friend request. The presenter's operations are protected and abstract, so the calling screen
 * must share this package, as BoomojiBumpActivity does.
 */
package com.telmetia.boomoji.Friends.bump;

import com.telmetia.boomoji.Friends.BasePresenter;
import com.telmetia.boomoji.Friends.BaseView;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.Follow;

/**
 * Pairs the bump screens' callbacks with the lookup and the friend request they start.
 */
public interface BoomojiBumpContract {
    interface View extends BaseView {
        void showBoomojiUser(SchoolFriendInfo friendInfo);

        void showBoomojiUserError(Throwable throwable);

        void showAddFriendSucess();

        void showAddFriendError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getBoomojiUser(String booid);

        protected abstract void addBoomojiFriend(Follow follow, SchoolFriendInfo friendInfo);
    }
}
