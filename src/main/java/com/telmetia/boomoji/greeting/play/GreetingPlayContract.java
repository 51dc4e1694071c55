/*
 * The activity implements View, and the presenter fills it through refreshUI after looking a user
 * up by name.
 */
package com.telmetia.boomoji.greeting.play;

import com.telmetia.boomoji.Friends.service.model.EaseUser;

/**
 * The view is given the profile of the user whose greeting plays.
 */
public interface GreetingPlayContract {

    interface View {
        void refreshUI(boolean isAddRequest, EaseUser easeUser);
    }

    abstract class Presenter {
        protected abstract void getBoomojiUserName(String user_name, boolean isAddRequest);
    }
}
