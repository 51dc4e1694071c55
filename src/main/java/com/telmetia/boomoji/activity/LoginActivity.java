/*
 * Opens SignInActivity with the email from the incoming intent and finishes at once, so it never
 * stays on the back stack and shows nothing of its own.
 */
package com.telmetia.boomoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.sign.SignInActivity;

/**
 * The log-in screen of the email flows (sign-up, password reset): sign-in with the email
 * (Constant.FORGETPSDEMSIL) filled in.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SignInActivity.class);
        // The email travels on under the key initGoLogin; a missing extra passes on null.
        intent.putExtra("initGoLogin", getIntent().getStringExtra(Constant.FORGETPSDEMSIL));
        startActivity(intent);
        finish();
    }
}
