/*
 * Screen callbacks for sign-in; SignInPresenter reports success, or an error as either the
 * server's text or a Throwable.
 */
package com.telmetia.boomoji.user.sign;

/**
 * Sign-in screen and its presenter.
 */
public interface SignInContract {

    interface View {
        void showSignInResult();

        void showSignInError(String content);

        void showSignInError(Throwable e);

        void hideLoading();

        void hideReset();
    }
}
