/*
 * Pairs a View that displays the greeting list, an empty state or a failure with a Presenter that
 * loads the list and deletes given greetings. deleteGreeting is protected, so only subclasses and
 * this package can call it.
 */
package com.telmetia.boomoji.greeting.creation.main;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;

import java.util.List;

/**
 * The view shows the user's greetings, that there are none, or that loading failed.
 */
public interface CreationContract {

    interface View {
        void showGreetings(List<GreetingInfo> greetingInfoList);

        void showGreetingsEmpty();

        void showGreetingFailure();
    }

    abstract class Presenter {
        public abstract void getGreetings();

        protected abstract void deleteGreeting(List<GreetingInfoRequest> list);
    }
}
