/*
 * Keeps title, text, media uri and button labels in its arguments and fills the views in
 * onCreateView through ButterKnife. The media view gets a Fresco controller, and the buttons are
 * rows of a DialogItemAdapter whose tap dismisses the dialog and reports the position. onCreate
 * chooses a title-less style, onStart sizes the window, and onDestroyView releases the bindings.
 */
package com.mitanor.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitanor.common.R;

import java.util.ArrayList;

/**
 * Dialog with a picture or animation on top, a title, a text and a list of buttons over a cancel
 * line. A button dismisses the dialog and then reports its position to the optional listener;
 * cancel only dismisses.
 */
public class DialogMediaMultiFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_MEDIA_URI = "media_uri";
    private static final String ARG_BTN_TEXTS = "btn_texts";

    /**
     * ButterKnife-bound fields, non-private as it requires; they are null outside the span between
     * onCreateView and onDestroyView.
     */
    @BindView(R.id.dialog_title_actv)
    AppCompatTextView dialogTitleActv;
    @BindView(R.id.dialog_content_actv)
    AppCompatTextView dialogContentActv;
    @BindView(R.id.dialog_cancel_actv)
    AppCompatTextView dialogCancelActv;
    @BindView(R.id.dialog_rv)
    RecyclerView dialogRv;
    @BindView(R.id.dialog_top_media_aciv)
    SimpleDraweeView dialogTopMediaAciv;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    Unbinder unbinder;

    private OnBtnClickListener mOnBtnClickListener;

    /**
     * mediaUri is any uri Fresco loads (http, file, res); animated images play on their own.
     */
    public static DialogMediaMultiFragment newInstance(String title, String content, String mediaUri, ArrayList<String> btnTexts) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_MEDIA_URI, mediaUri);
        // btnTexts must not be null, since the adapter reads its size. An empty list shows no
        // buttons, but cancel still works.
        args.putStringArrayList(ARG_BTN_TEXTS, btnTexts);
        DialogMediaMultiFragment fragment = new DialogMediaMultiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is a plain field, not an argument, so a recreated dialog has none.
     */
    public DialogMediaMultiFragment setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog exists, as setStyle has no effect later; theme 0 keeps the default
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window so the layout's rounded card shows; 4/5 of the screen wide.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On a 720-pixel-wide screen the window is 576 pixels wide; the height follows the
        // content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_media_multi, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments come only from newInstance; the bare constructor leaves them null and this
        // line fails.
        Bundle args = getArguments();
        dialogTitleActv.setText(args.getString(ARG_TITLE));
        dialogContentActv.setText(args.getString(ARG_CONTENT));
        // Fresco must be initialized before this dialog is shown, or building the controller
        // fails.
        dialogTopMediaAciv.setController(Fresco.newDraweeControllerBuilder()
                .setUri(args.getString(ARG_MEDIA_URI))
                .setAutoPlayAnimations(true)
                .build());
        // The list is vertical, one button per row, in the order of btnTexts.
        dialogRv.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogRv.setAdapter(new DialogItemAdapter(args.getStringArrayList(ARG_BTN_TEXTS), position -> {
            // Dismiss comes first, so the listener can open something new without this dialog in
            // the way. Position 0 is the first label.
            dismiss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onBtnClick(position);
            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; bound fields are null from here on.
        unbinder.unbind();
    }

    @OnClick(R.id.dialog_cancel_actv)
    public void onClick() {
        // Cancel reports nothing to the listener.
        dismiss();
    }

    public interface OnBtnClickListener {
        void onBtnClick(int position);
    }
}
