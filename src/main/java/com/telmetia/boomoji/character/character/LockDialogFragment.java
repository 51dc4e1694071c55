/*
 * Builds a two-button dialog from four arguments kept in its Bundle. The lock type picks the
 * message and the action label; uid, name, type and lock type are passed back unchanged when the
 * action is tapped. The host supplies an ActionCallBlack through setActionCallBlack. That call
 * must come before any tap, because onClick uses the callback without a null test. The dialog
 * never dismisses itself; closing always goes through closeDialog.
 */
package com.telmetia.boomoji.character.character;

import android.os.Bundle;
import android.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;

/**
 * Tells how a locked item is unlocked: lock type 2 by friends (the action opens the gifts screen),
 * 3 by watching a video. The action hands the item to ActionCallBlack.toStartview; both buttons
 * then ask the host to close the dialog.
 */
public class LockDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, onCreateView and onClick.
     */
    private static final String UID = "uid";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String LOCK_TYPE = "lockType";

    /**
     * Plain field, not part of the arguments, so it is not restored when the framework recreates
     * the fragment.
     */
    private ActionCallBlack mActionCallBlack;
    private View mActionView;
    private View mCloseView;

    /**
     * Arguments go in the Bundle so they survive fragment recreation; they are read back by key in
     * onCreateView and onClick.
     */
    public static LockDialogFragment newInstance(String uid, String name, String type, int lockType) {
        Bundle args = new Bundle();
        args.putString(UID, uid);
        args.putString(NAME, name);
        args.putString(TYPE, type);
        args.putInt(LOCK_TYPE, lockType);
        LockDialogFragment fragment = new LockDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        mActionCallBlack = actionCallBlack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_character_lock, container, false);
        // Only 2 selects the friends texts; 3 and any other value fall to the video texts.
        boolean byFriends = getArguments().getInt(LOCK_TYPE) == 2;
        ((AppCompatTextView) view.findViewById(R.id.character_lock_message_actv))
                .setText(byFriends ? R.string.character_lock_friends : R.string.character_lock_video);
        AppCompatTextView actionActv = view.findViewById(R.id.character_lock_action_actv);
        actionActv.setText(byFriends ? R.string.character_lock_friends_action : R.string.character_lock_video_action);
        // Kept so onClick can tell the two buttons apart by reference.
        mActionView = actionActv;
        mCloseView = view.findViewById(R.id.character_lock_close_aciv);
        mActionView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the action button reports the item; both buttons then reach closeDialog.
        if (v == mActionView) {
            mActionCallBlack.toStartview(getArguments().getString(UID), getArguments().getString(NAME),
                    getArguments().getString(TYPE), getArguments().getInt(LOCK_TYPE));
        }
        mActionCallBlack.closeDialog();
    }

    public interface ActionCallBlack {
        void toStartview(String uid, String name, String type, int lockType);

        void closeDialog();
    }
}
