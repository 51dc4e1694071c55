/*
 * Shows one booth picture, given as a file path in the arguments, in a full-width dialog pinned to
 * the bottom of the screen, with a row of share targets. It must be built through newInstance so
 * the path is present when onCreateView reads it, previews the file and wires each button. The
 * four app buttons go through sendTo, which wraps the file in a FileProvider content URI and
 * targets a single package. The generic share, save and cancel buttons act directly. Every button
 * dismisses the dialog, and onDestroyView releases the bindings made in onCreateView.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;

import android.os.Environment;

import java.io.File;

/**
 * Bottom sheet for one booth picture: Instagram post or story, Snapchat, message, system share,
 * save to the gallery.
 */
public class PhotoBoothShareDialogFragment extends DialogFragment {
    private static final String PARAM_PATH = "path";

    @BindView(R.id.sticker_ins_post)
    AppCompatTextView stickerInsPost;
    @BindView(R.id.sticker_ins_story)
    AppCompatTextView stickerInsStory;
    @BindView(R.id.sticker_snap)
    AppCompatTextView stickerSnap;
    @BindView(R.id.sticker_sms)
    AppCompatTextView stickerSms;
    @BindView(R.id.sticker_share)
    AppCompatTextView shareButton;
    @BindView(R.id.sticker_save)
    AppCompatTextView saveButton;
    @BindView(R.id.sticker_cancel)
    AppCompatTextView cancelButton;
    @BindView(R.id.iv_show_pic)
    SimpleDraweeView ivShowPic;
    @BindView(R.id.rl_loanding_video)
    RelativeLayout rlLoadingVideo;
    private Unbinder unbinder;

    public static PhotoBoothShareDialogFragment newInstance(String path) {
        PhotoBoothShareDialogFragment fragment = new PhotoBoothShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled before anything is inflated, because requestFeature must run before
        // the dialog's content is set. The transparent background, bottom gravity and full width
        // together make the dialog sit as a sheet along the bottom edge.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        View rootView = inflater.inflate(R.layout.fragment_photo_booth_share_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The path is present only when the fragment was built through newInstance.
        String path = getArguments().getString(PARAM_PATH);
        // The preview uses a plain file URI, which is read inside this process; only the outgoing
        // intents need a content URI.
        ivShowPic.setImageURI(Uri.fromFile(new File(path)));
        stickerInsPost.setOnClickListener(v -> sendTo(path, Intent.ACTION_SEND, "com.instagram.android"));
        // This targets the same package as the post button; only the intent action differs, so the
        // receiving app picks feed or story from the action.
        stickerInsStory.setOnClickListener(v -> sendTo(path, "com.instagram.share.ADD_TO_STORY", "com.instagram.android"));
        stickerSnap.setOnClickListener(v -> sendTo(path, Intent.ACTION_SEND, "com.snapchat.android"));
        // The target package is whatever DevUtil.getMsmPack() returns.
        stickerSms.setOnClickListener(v -> sendTo(path, Intent.ACTION_SEND, DevUtil.getMsmPack()));
        shareButton.setOnClickListener(v -> {
            // The system share receives the raw path through BooMojiUtils.shareFile and makes no
            // installed-package check, unlike sendTo.
            BooMojiUtils.shareFile(getActivity(), "image/*", path, Constant.APP);
            dismiss();
        });
        saveButton.setOnClickListener(v -> {
            // A saved copy goes to external storage, then a folder named by the s_boomoji string,
            // then a file named by TimeUtil.getCurrentTime() plus .png; the source file is left in
            // place.
            File target = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                    + getResources().getString(R.string.s_boomoji) + "/" + TimeUtil.getCurrentTime() + ".png");
            // mkdirs creates the folder on the first save; its result is ignored because it is
            // also false when the folder already exists.
            target.getParentFile().mkdirs();
            DevUtil.copyfile(new File(path), target, false);
            // Scanning the new file lets it show in the gallery without waiting for a media
            // rescan.
            DevUtil.scanFile(getActivity(), target.getAbsolutePath());
            DevUtil.showInfo(getActivity(), getResources().getString(R.string.s_common_saved));
            dismiss();
        });
        cancelButton.setOnClickListener(v -> dismiss());
        return rootView;
    }

    /**
     * Sends the file to one package through the given action, exposed as a content URI under the
     * app's FileProvider authority. The read-permission flag lets the receiver open that URI.
     * resolveActivity guards startActivity, so an uninstalled package or one with no matching
     * activity starts nothing and throws nothing; the dialog is dismissed either way.
     */
    private void sendTo(String path, String action, String packageName) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the folders the
        // provider's configuration lists.
        Uri uri = FileProvider.getUriForFile(getActivity(), ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(path));
        Intent intent = new Intent(action);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Unbind before super so the bound views are released along with the view hierarchy, since
        // the fragment can outlive its view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
