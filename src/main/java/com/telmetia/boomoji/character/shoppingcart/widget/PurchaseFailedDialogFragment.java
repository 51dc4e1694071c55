/*
 * Shows a full-screen, dimmed dialog after a failed purchase, with a button to go home and a
 * button to try again. onCreateView inflates the layout and wires both buttons to this fragment's
 * onClick. onStart then makes the dialog window transparent and full-screen. Going home dismisses
 * the dialog and closes the host activity. Trying again dismisses only after calling getBooconis
 * on the parent fragment, so the dialog must be shown as a child of a ShoppingCartFragment.
 */
package com.telmetia.boomoji.character.shoppingcart.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.character.shoppingcart.ShoppingCartFragment;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

/**
 * Purchase failed dialog fragment
 */

public class PurchaseFailedDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mView;
    private AppCompatButton mBackHomeAcb;
    private AppCompatButton mTryAgainAcb;

    public static PurchaseFailedDialogFragment newInstance() {
        // The arguments Bundle is empty; no values are passed to the fragment.
        Bundle args = new Bundle();
        PurchaseFailedDialogFragment fragment = new PurchaseFailedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window changes are applied only when a dialog exists.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = getDialog().getWindow().getDecorView();
            // A fully transparent drawable and zero padding replace the default dialog frame, so
            // the inflated layout covers the whole window.
            Drawable background = new ColorDrawable(0);
            decor.setBackground(background);
            decor.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            // Everything behind the dialog is dimmed to 70 percent.
            params.dimAmount = 0.7f;
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        mView = inflater.inflate(R.layout.purchase_failed_dialog, container, false);
        // Runs after mView is assigned, because initView looks up both buttons inside it.
        initView();
        return mView;
    }

    private void initView() {
        mBackHomeAcb = (AppCompatButton) mView.findViewById(R.id.btn_back_home);
        mTryAgainAcb = (AppCompatButton) mView.findViewById(R.id.btn_try_again);
        mBackHomeAcb.setOnClickListener(this);
        mTryAgainAcb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button acts only when DevUtil.isClickAllowed() returns true.
        if (v == mBackHomeAcb) {
            if (DevUtil.isClickAllowed()){
                dismiss();
                // A HomeDesignActivity host is closed through its own method; any other host is
                // finished directly. Both calls come after dismiss.
                if(getActivity() instanceof HomeDesignActivity){
                    ((HomeDesignActivity)getActivity()).closeCurrentActivity();
                } else {
                    getActivity().finish();
                }
            }
        }
        if (v == mTryAgainAcb){
            if (DevUtil.isClickAllowed()){
                // The cast throws if the parent is some other fragment type. When there is no
                // parent fragment, the click does nothing and the dialog stays open.
                ShoppingCartFragment parentFragment = (ShoppingCartFragment) getParentFragment();
                if (parentFragment != null){
                    parentFragment.getBooconis();
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
