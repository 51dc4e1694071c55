/*
 * A view–presenter pair: the presenter starts loads, uploads and server changes, and reports each
 * result back through one of the View callbacks, with success and failure as separate methods.
 * Presenter is an abstract class nested in an interface, so it is implicitly public and static,
 * and its operations are protected.
 */
package com.telmetia.boomoji.greeting.creation.option;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;

import java.util.List;

/**
 * The greeting editor: the greetings to choose from, and the outcome of each upload, create,
 * update and delete.
 */
public interface OptionContract {

    interface View {
        void showGreetingFailure();

        void showGreetingPanel(List<GreetingInfo> greetingInfoList);

        void showCreateSuccess();

        void showCreateFailure();

        void showDeleteSuccess();

        void showDeleteFailure();

        void showUploadVoiceSuccess(GreetingInfo info, String voicePath);

        void showUploadVoiceFailure();

        void showUpdateFailure();

        void showUploadTempVoiceSuccess(GreetingInfo info, String voicePath);

        /**
         * Passes back the updated GreetingInfo, unlike the create and delete success callbacks,
         * which carry no arguments.
         */
        void showUpdateSuccess(GreetingInfo greetingInfo);
    }

    abstract class Presenter {
        protected abstract void getAllGreetingInfo();

        protected abstract void updateGreeting(GreetingInfoRequest param, GreetingInfo info, String localVoicePath);

        protected abstract void deleteGreeting(GreetingInfoRequest param);

        protected abstract void uploadVoice(GreetingInfo param, String localPath);

        protected abstract void uploadTempVoice(GreetingInfo param, String localPath);

        protected abstract void createGreeting(GreetingInfo param, GreetingInfoRequest newRequest, String localPath);
    }
}
