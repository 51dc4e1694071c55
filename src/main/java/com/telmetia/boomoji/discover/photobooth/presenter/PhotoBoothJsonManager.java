/*
 * Contract between the booth config screen and its presenter. Each presenter call takes a config
 * json and, for a booth shared with a friend, the friend's booid; the View receives the outcome.
 */
package com.telmetia.boomoji.discover.photobooth.presenter;

import java.util.List;

/**
 * Ties the booth screens to the booth configs the server keeps: the user's own, or the ones made
 * with a friend.
 */
public interface PhotoBoothJsonManager {

    interface View {
        /**
         * Receives both the user's own list and the list shared with a friend.
         */
        void showSelfJsonList(List<String> selfList);

        void showPhotoBoothJsonError();

        void showEmptyView();

        void deleteSuccess();

        void deleteError();

        void uploadSuccess();

        void uploadError();
    }

    abstract class Presenter {
        public abstract void getSelfJsonList();

        public abstract void getDoubleJsonList(String friendBooid);

        public abstract void deleteSelfPhoto(String json);

        public abstract void deleteDoublePhoto(String json, String friendBooid);

        public abstract void uploadSelfPhoto(String json);

        public abstract void uploadDoublePhoto(String json, String friendBooid);
    }
}
