/*
 * A DialogFragment with a confirm button and a cancel text, both handled by onClick. Any accepted
 * click dismisses the dialog; only the confirm button then passes the hosting OptionActivity to
 * confirm. confirm is the hook a subclass overrides to run a different action with the same layout
 * and click handling.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

/**
 * Asks whether to leave the recording; confirming calls OptionActivity.abandon().
 */
public class OptionAbandonDialogFragment extends DialogFragment implements View.OnClickListener {
    private AppCompatTextView mCancelActv;
    private AppCompatButton mConfirmAcb;
    private View mView;

    /**
     * The arguments Bundle is empty; it exists so the framework can recreate the fragment through
     * its no-argument constructor.
     */
    public static OptionAbandonDialogFragment newInstance() {
        Bundle args = new Bundle();
        OptionAbandonDialogFragment fragment = new OptionAbandonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_greeting_recorder_dialog, container, false);
        // The window exists only while the fragment runs as a dialog. The transparent background
        // lets the layout's own shape show, and an outside tap does not close the dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
        }
        mConfirmAcb = mView.findViewById(R.id.greeting_creation_result_dialog_abandon_acb);
        mCancelActv = mView.findViewById(R.id.greeting_creation_result_dialog_cancel_actv);
        AppCompatTextView titleActv = mView.findViewById(R.id.greeting_creation_result_dialog_title_actv);
        titleActv.setText(getString(R.string.s_greeting_abandon_title));
        mConfirmAcb.setOnClickListener(this);
        mCancelActv.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {
        // A refused click is dropped entirely: the dialog stays open and no action runs.
        if (!DevUtil.isClickAllowed()) {
            return;
        }
        dismiss();
        // The cancel text, or a host that is not an OptionActivity, gets only the dismissal.
        if (view == mConfirmAcb && getActivity() instanceof OptionActivity) {
            confirm((OptionActivity) getActivity());
        }
    }

    /**
     * Runs after dismiss(); subclasses replace this method rather than onClick.
     */
    protected void confirm(OptionActivity activity) {
        activity.abandon();
    }
}
