/*
 * Callbacks PhonePresenter makes on the main thread, one for each outcome of linking the phone.
 */
package com.telmetia.boomoji.user.acceptcode;

/**
 * Screens that link a verified phone, and PhonePresenter.
 */
public interface PhoneCodeContract {

    interface View {
        void showRegisterResult();

        void showRegisterError(Throwable e);

        void hideLoading();

        void showHome();
    }
}
