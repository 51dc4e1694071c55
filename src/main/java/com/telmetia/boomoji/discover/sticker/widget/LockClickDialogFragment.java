/*
 * Dialog shown for a locked sticker or film. It shows the sticker's local GIF when the file
 * exists, and a button whose text depends on whether local data records Boo as present. The button
 * launches the Boo app by package name, setting a preference flag first. Otherwise it opens
 * Constant.BOOMOJI_BANNER_ME in any app that can view it. Both buttons close the dialog. Views are
 * bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.File;

/**
 * Tells that a sticker or film is locked until the user comes from the Boo app, and offers to
 * open Boo (or its page when Boo is not installed).
 */
public class LockClickDialogFragment extends DialogFragment {
    private static final String PARAM_GIF_PATH = "gif_path";
    private static final String BOO_PACKAGE = "com.telmetia.boochat";

    @BindView(R.id.iv_boo_lock)
    SimpleDraweeView ivBooLock;
    @BindView(R.id.tv_lock_down_boo)
    TextView tvLockDownBoo;
    @BindView(R.id.iv_boo_lock_cancel)
    ImageView ivBooLockCancel;
    private Unbinder unbinder;

    /**
     * Only the GIF path goes into the arguments, so a recreated dialog needs no model; a null path
     * shows no image.
     */
    public static LockClickDialogFragment newInstance(StickerModel stickerModel) {
        LockClickDialogFragment fragment = new LockClickDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_GIF_PATH, stickerModel.getLocalGifPath());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so getArguments() is null and the image stays as laid out.
     */
    public static LockClickDialogFragment newInstance() {
        return new LockClickDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, hence before inflation. The
        // transparent background lets only the layout itself show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragment_lock_click_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        String gifPath = getArguments() == null ? null : getArguments().getString(PARAM_GIF_PATH);
        // The path may name a GIF that was never downloaded or has been deleted, so existence is
        // checked before loading.
        if (gifPath != null && new File(gifPath).exists()) {
            ivBooLock.setImageURI(Uri.fromFile(new File(gifPath)));
        }
        if (BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASBOO)) {
            tvLockDownBoo.setText(getResources().getString(R.string.s_open_boo));
        } else {
            tvLockDownBoo.setText(getResources().getString(R.string.s_dl_boo_rider));
        }
        return rootView;
    }

    @OnClick({R.id.tv_lock_down_boo, R.id.iv_boo_lock_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lock_down_boo:
                // This is null when the Boo package is not installed or has no launcher activity.
                Intent booIntent = getActivity().getPackageManager().getLaunchIntentForPackage(BOO_PACKAGE);
                if (booIntent != null) {
                    // The flag is set only on the branch that actually starts Boo.
                    PreferenceManager.getInstance().setBoomojiFromBoo(true);
                    startActivity(booIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.BOOMOJI_BANNER_ME));
                    // Checking resolveActivity avoids ActivityNotFoundException when nothing can
                    // open the address; in that case the dialog just closes.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                dismiss();
                break;
            case R.id.iv_boo_lock_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the superclass tears down the view stops the bound fields from
        // referencing it.
        unbinder.unbind();
        super.onDestroyView();
    }
}
