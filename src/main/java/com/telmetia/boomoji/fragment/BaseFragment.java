/*
 * Gives every subclass an empty onTrimMemory that it can override to release memory at a given
 * trim level.
 */
package com.telmetia.boomoji.fragment;

import android.content.ComponentCallbacks2;
import android.app.Fragment;

/**
 * Base of the app's plain fragments; a fragment can react to memory trims like an activity.
 */
public class BaseFragment extends Fragment implements ComponentCallbacks2 {

    @Override
    public void onTrimMemory(int level) {
    }
}
