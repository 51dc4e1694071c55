/*
 * A DialogFragment with two tap targets on its layout. One opens the Google Play details of
 * com.telmetia.boochat and then dismisses; the other only dismisses.
 */
package com.telmetia.boomoji.character;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.R;

/**
 * Shown for a store item of lock type 1, which unlocks once the companion Boo app is installed:
 * the button opens that app's store page, the cross closes the dialog.
 */
public class LockClickDialogFragment extends DialogFragment {

    /**
     * Takes no arguments, so there is nothing to put in or restore from a Bundle.
     */
    public static LockClickDialogFragment newInstance() {
        return new LockClickDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_character_lock_click, container, false);
        view.findViewById(R.id.tv_lock_down_boo).setOnClickListener(v -> {
            BooAppUtil.launchAppDetailGooglePlay(getContext(), "com.telmetia.boochat");
            dismiss();
        });
        view.findViewById(R.id.iv_boo_lock_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
