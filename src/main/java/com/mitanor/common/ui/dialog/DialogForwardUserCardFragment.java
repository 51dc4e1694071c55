/*
 * Builds a dialog from four strings kept in its arguments, so they survive recreation, and fills
 * the layout in onCreateView through ButterKnife bindings that onDestroyView releases. onCreate
 * picks a title-less style and onStart sizes the window. The forward button reads the typed text,
 * dismisses, then calls the listener.
 */
package com.mitanor.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitanor.common.R;
import com.mitanor.common.ui.widget.AvatarView;

/**
 * Asks before forwarding a user's card: shows the card (avatar, boo name, user name) under a
 * title, with a field for an added message. Forward dismisses the dialog and then hands the
 * message to the optional listener; cancel only dismisses.
 */
public class DialogForwardUserCardFragment extends DialogFragment {

    /**
     * Argument keys, written by newInstance and read by onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_AVATAR = "avatar";
    private static final String ARG_BOO_NAME = "boo_name";
    private static final String ARG_USER_NAME = "user_name";

    /**
     * ButterKnife needs these fields non-private; they are null before onCreateView and after
     * onDestroyView.
     */
    @BindView(R.id.dialog_title_actv)
    AppCompatTextView dialogTitleActv;
    @BindView(R.id.dialog_forward_text_acet)
    AppCompatEditText dialogForwardTextAcet;
    @BindView(R.id.dialog_forward_text_actv)
    AppCompatTextView dialogForwardTextActv;
    @BindView(R.id.dialog_cancel_actv)
    AppCompatTextView dialogCancelActv;
    @BindView(R.id.forward_usercard_avatar)
    AvatarView forwardUsercardAvatarAciv;
    @BindView(R.id.forward_usercard_boo_name)
    AppCompatTextView forwardUsercardBooNameActv;
    @BindView(R.id.forward_usercard_user_name)
    AppCompatTextView forwardUsercardUserNameActv;

    /**
     * Returned by bind in onCreateView and released in onDestroyView, so each created view gets
     * exactly one unbind.
     */
    Unbinder unbinder;

    private OnForwardListener mOnForwardListener;

    /**
     * avatar is the avatar picture's url or file path; Glide loads it.
     */
    public static DialogForwardUserCardFragment newInstance(String title, String avatar, String booName, String userName) {
        // Only strings go into the Bundle; a null title or name ends up as empty text.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_AVATAR, avatar);
        args.putString(ARG_BOO_NAME, booName);
        args.putString(ARG_USER_NAME, userName);
        DialogForwardUserCardFragment fragment = new DialogForwardUserCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is a plain field, not an argument, so a recreated dialog has none.
     */
    public DialogForwardUserCardFragment setOnForwardListener(OnForwardListener onForwardListener) {
        mOnForwardListener = onForwardListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, because setStyle has no effect
        // later; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window so the layout's rounded card shows; 4/5 of the screen wide.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // For example, a 1080-pixel-wide screen gives an 864-pixel window. The multiplication
        // comes first, so integer division loses at most one pixel.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_dialog_forward_user_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are set only by newInstance; a fragment made with the bare constructor has
        // none and fails here.
        Bundle args = getArguments();
        dialogTitleActv.setText(args.getString(ARG_TITLE));
        forwardUsercardBooNameActv.setText(args.getString(ARG_BOO_NAME));
        forwardUsercardUserNameActv.setText(args.getString(ARG_USER_NAME));
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the dialog
        // goes; the placeholder shows until the picture arrives.
        Glide.with(this).load(args.getString(ARG_AVATAR))
                .apply(new RequestOptions().placeholder(R.drawable.common_avatar_placeholder))
                .into(forwardUsercardAvatarAciv);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the views can be collected once the dialog's view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.dialog_forward_text_actv)
    public void onClickBtn() {
        // Read before dismiss so the text is taken while the field is still bound; an empty field
        // gives "".
        String text = dialogForwardTextAcet.getText().toString();
        // Dismissed first, so the listener runs with the dialog already leaving and can open
        // another screen or dialog.
        dismiss();
        if (mOnForwardListener != null) {
            mOnForwardListener.onForward(text);
        }
    }

    @OnClick(R.id.dialog_cancel_actv)
    public void onClickCancel() {
        dismiss();
    }

    public interface OnForwardListener {
        /**
         * text is the message typed into the field, possibly empty.
         */
        void onForward(String text);
    }
}
