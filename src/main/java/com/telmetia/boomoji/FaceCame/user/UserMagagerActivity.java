/*
 * Activity that only runs the framework's onCreate and then shows the activitytest layout as its
 * content; it sets up no views, fragments or listeners of its own.
 */
package com.telmetia.boomoji.FaceCame.user;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.telmetia.boomoji.R;

public class UserMagagerActivity  extends Activity{
    private MyAvatarfragment myAvatar;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitytest);
    }
}
