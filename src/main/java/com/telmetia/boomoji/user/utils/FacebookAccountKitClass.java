/*
 * Runs AccountKit phone sign-in in two steps joined by one shared listener. phoneLogin starts
 * AccountKitActivity for a token. PhoneAccountState reads the result intent and, when it is good,
 * asks AccountKit for the current account to get its phone number. One process-wide instance holds
 * the listener, so whichever listener was set last gets every answer.
 */
package com.telmetia.boomoji.user.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

/**
 * Phone verification through Facebook AccountKit: phoneLogin opens its screen for
 * APP_REQUEST_CODE, and the caller's onActivityResult hands the result to PhoneAccountState, which
 * tells the listener the verified number or the error.
 */
public class FacebookAccountKitClass {
    /**
     * Any other requestCode seen in onActivityResult is not an AccountKit result and should not
     * reach PhoneAccountState.
     */
    public static final int APP_REQUEST_CODE = 99;

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static FacebookAccountKitClass instance;
    /**
     * Holds a single listener: addChangeListener replaces the previous one rather than adding
     * another.
     */
    private IFacebookAccountKitClassChangedListener mListener;

    public interface IFacebookAccountKitClassChangedListener {
        /** The verified number in full ("+" country code and number) and its country code. */
        void scuess(String phoneNumber, String countryCode);

        void error();
    }

    /**
     * Synchronized, so two threads cannot each create an instance; every later call gets the
     * instance the first call created.
     */
    public static synchronized FacebookAccountKitClass getInstance(Activity activity) {
        if (instance == null) {
            instance = new FacebookAccountKitClass();
        }
        return instance;
    }

    public void addChangeListener(IFacebookAccountKitClassChangedListener listener) {
        mListener = listener;
    }

    public void phoneLogin(String initialAuthState, Activity activity, PhoneNumber phoneNumber) {
        // PHONE login with the TOKEN response type, so the result carries an access token rather
        // than an authorization code.
        AccountKitConfiguration.AccountKitConfigurationBuilder builder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        // Both starting values are optional; null leaves AccountKit's own defaults in place.
        if (initialAuthState != null) {
            builder.setInitialAuthState(initialAuthState);
        }
        if (phoneNumber != null) {
            builder.setInitialPhoneNumber(phoneNumber);
        }
        Intent intent = new Intent(activity, AccountKitActivity.class);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
        activity.startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /**
     * A null intent, a missing result, an error and a cancel all end in one error() call, with no
     * account lookup.
     */
    public void PhoneAccountState(Intent data) {
        AccountKitLoginResult result = data == null ? null : (AccountKitLoginResult) data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);
        if (result == null || result.getError() != null || result.wasCancelled()) {
            if (mListener != null) {
                mListener.error();
            }
            return;
        }
        // The verified number comes from a second, asynchronous AccountKit call, so the listener
        // hears back through this callback rather than from this method.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                PhoneNumber phoneNumber = account.getPhoneNumber();
                // Each callback checks the listener again, because none may have been set.
                if (mListener != null) {
                    mListener.scuess(phoneNumber.toString(), phoneNumber.getCountryCode());
                }
            }

            @Override
            public void onError(AccountKitError error) {
                if (mListener != null) {
                    mListener.error();
                }
            }
        });
    }
}
