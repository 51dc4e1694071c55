/*
 * Contract between the resource screen and its presenter. View lists the callbacks a presenter can
 * make to the screen, and Presenter declares the lifecycle hooks and resource operations that the
 * screen triggers.
 */
package com.telmetia.boomoji.Friends.resouse;

import com.telmetia.boomoji.Friends.BasePresenter;
import com.telmetia.boomoji.Friends.BaseView;

import me.drakeet.multitype.Items;

public interface BoomojiResouseConstracts {
    interface View extends BaseView {
        void onError(String error);

        void showFriends(Items mItems);
        void showUpdateRalmSucess();


    }

    abstract class Presenter extends BasePresenter {
        protected abstract void onStop();

        protected abstract void onDestory();

        protected abstract void getLensInfo();

        protected abstract void getResouseInfo();
        protected abstract void getReseouseRealm();
        protected abstract void getResouseSpecial();
        protected abstract void deleteRealm();
        protected abstract void updateRealm();

    }
}
