/*
 * Starts UnityInitactivity and finishes straight away without showing anything.
 */
package com.telmetia.boomoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's home after an email sign-up (Constant.ISLOGIN): UnityInitactivity, which opens the
 * camera, as a new task.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, UnityInitactivity.class);
        // CLEAR_TASK with NEW_TASK removes every screen of the current task, so Back from the new
        // screen leaves the app instead of returning to the earlier flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
