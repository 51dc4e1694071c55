/*
 * Pairs the user-info view callbacks, which show user data, a no-BooMoji state or a network error,
 * with a presenter whose getActivityInfo starts the load.
 */
package com.telmetia.boomoji.home.tools;

import com.telmetia.boomoji.Friends.BasePresenter;
import com.telmetia.boomoji.Friends.BaseView;

public interface UserInfoContract {
    interface View extends BaseView{
        void notifyUserInfo(UserInfoData infoData);
        void showNoBooMojiView();
        void showNetErro();
    }
    abstract class Presenter extends BasePresenter {
        public abstract void getActivityInfo();
    }
}
