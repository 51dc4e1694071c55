/*
 * Inflates its layout in onCreateView, drops the dialog's title and window background, and in
 * onStart stretches the window to fill the screen. Taps go to onClick, which forwards the two
 * actions to the host's ActionCallBlack when one was set; the switch only toggles its own checked
 * state. onDestroyView writes that state to PreferenceManager, so it is saved however the dialog
 * closes.
 */
package com.telmetia.boomoji.action;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * Full-screen pop-up of the current gift activity: its button
 * opens the gifts screen, close only closes; the "don't show again" switch is stored on dismiss.
 */
public class ActionDialogFragment extends DialogFragment implements View.OnClickListener {

    private ActionCallBlack callBlack;
    private CheckedTextView actionSwitchTv;

    public static ActionDialogFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments are an empty Bundle, and the fragment reads none of them.
        ActionDialogFragment fragment = new ActionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_action, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the layout itself is visible.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(0));
        ImageView image = (ImageView) view.findViewById(R.id.image_pop_info);
        TextView commit = (TextView) view.findViewById(R.id.action_commit_tv);
        actionSwitchTv = (CheckedTextView) view.findViewById(R.id.action_switch_tv);
        image.setImageResource(R.drawable.dialog_operation);
        commit.setOnClickListener(this);
        actionSwitchTv.setOnClickListener(this);
        view.findViewById(R.id.action_close_iv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Match parent in both directions, so the pop-up covers the whole screen.
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_commit_tv:
                if (callBlack != null) {
                    // Without a callback the gift button does nothing and the dialog stays open.
                    callBlack.inToHomeGiftActivity();
                }
                break;
            case R.id.action_close_iv:
                if (callBlack != null) {
                    // With a callback, closing is left to the host; without one, the fragment
                    // dismisses itself.
                    callBlack.closeDialog();
                } else {
                    dismiss();
                }
                break;
            case R.id.action_switch_tv:
                // CheckedTextView does not toggle on click by itself, so the state is flipped
                // here.
                actionSwitchTv.setChecked(!actionSwitchTv.isChecked());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the view is destroyed, so the close button, the gift button and a back
        // press all save the switch as it was shown.
        PreferenceManager.getInstance().setShowActionDialog(actionSwitchTv.isChecked());
        super.onDestroyView();
    }

    /**
     * The host sets this before showing the dialog; when it is unset, onClick falls back as
     * described there.
     */
    public void setActionCallBlack(ActionCallBlack callBlack) {
        this.callBlack = callBlack;
    }

    public interface ActionCallBlack {
        void inToHomeGiftActivity();

        void closeDialog();
    }
}
