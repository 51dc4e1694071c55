/*
 * Callbacks AccountPresenter makes on the main thread for the username check, sign-up and phone
 * linking. hideReset is the refused-link outcome.
 */
package com.telmetia.boomoji.user.account;

/**
 * Username and password screen and its presenter.
 */
public interface AccountContract {

    interface View {
        void showSignUpError(Throwable e);

        void hideLoading();

        void showUserNameExists(String username);

        void showUserNotExist();

        void showRegisterResult();

        void showError(Throwable e);

        void showRegisterError(Throwable e);

        void showHome();

        void hideReset();
    }
}
