/*
 * Pairs a greeting view that shows either a list or an empty state with a presenter whose single
 * call loads greetings.
 */
package com.telmetia.boomoji.home.homegreeting;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

import java.util.List;

public interface HomeGreetingContract {


    interface View {
        void showGreetings(List<GreetingInfo> greetingInfoList);

        void showGreetingsEmpty();

    }

    abstract class Presenter {
        protected abstract void getGreetings();
    }
}
