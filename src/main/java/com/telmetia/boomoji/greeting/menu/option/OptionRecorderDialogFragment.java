/*
 * Shows a dialog with a fixed title and two actions: an abandon button and a cancel text. Either
 * action dismisses the dialog and then calls the matching listener, if one has been set. The
 * setters return the fragment, so they can be chained after newInstance before the dialog is
 * shown. The listeners live only in fields, not in the arguments, so a fragment recreated by the
 * system has none, and its clicks only dismiss it.
 */
package com.telmetia.boomoji.greeting.menu.option;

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


public class OptionRecorderDialogFragment extends DialogFragment implements View.OnClickListener {
    private AppCompatTextView mTitleActv;
    private AppCompatTextView mCancelActv;
    private AppCompatButton mAbandonAcb;
    private View mView;

    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCancelClickListener;

    public static OptionRecorderDialogFragment newInstance() {
        Bundle args = new Bundle();
        OptionRecorderDialogFragment fragment = new OptionRecorderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_greeting_recorder_dialog, container, false);
        // The transparent window background lets the layout's own shape show. Since touching
        // outside does not close the dialog, the user has to pick one of the two actions.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(false);
        }
        initView();
        return mView;
    }

    private void initView() {
        mAbandonAcb = mView.findViewById(R.id.greeting_creation_result_dialog_abandon_acb);
        mCancelActv = mView.findViewById(R.id.greeting_creation_result_dialog_cancel_actv);
        mTitleActv = mView.findViewById(R.id.greeting_creation_result_dialog_title_actv);
        // The title always shows s_no_record, whatever dialog is being shown.
        mTitleActv.setText(getString(R.string.s_no_record));
        mAbandonAcb.setOnClickListener(this);
        mCancelActv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both actions are throttled by DevUtil.isClickAllowed. The dialog is dismissed before the
        // listener runs, so the listener always runs while the dialog is closing.
        if (view == mAbandonAcb) {
            if (DevUtil.isClickAllowed()) {
                dismiss();
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(view);
                }
            }
        }
        if (view == mCancelActv) {
            if (DevUtil.isClickAllowed()) {
                dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained with setCancelClickListener.
     */
    public OptionRecorderDialogFragment setConfirmClickListener(View.OnClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
        return this;
    }

    public OptionRecorderDialogFragment setCancelClickListener(View.OnClickListener cancelClickListener) {
        mCancelClickListener = cancelClickListener;
        return this;
    }
}
