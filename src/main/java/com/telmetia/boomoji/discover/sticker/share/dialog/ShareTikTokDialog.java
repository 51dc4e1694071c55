/*
 * newInstance stores the type in the arguments so it survives the dialog being recreated. The view
 * is a titleless dialog on a transparent window whose OK button launches the chosen package's
 * launcher intent and then closes.
 */
package com.telmetia.boomoji.discover.sticker.share.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telmetia.boomoji.R;

/**
 * Tells that the video was saved for TikTok and opens TikTok, whose own picker takes it from the
 * gallery. The type says which TikTok app: 1 the China build (com.ss.android.ugc.aweme), 2 the
 * international one (com.zhiliaoapp.musically).
 */
public class ShareTikTokDialog extends DialogFragment {
    private static final String PARAM_TYPE = "type";

    public static ShareTikTokDialog newInstance(int type) {
        ShareTikTokDialog dialog = new ShareTikTokDialog();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No title bar and a transparent window, so only the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_share_tiktok, container, false);
        rootView.findViewById(R.id.tv_tiktok_ok).setOnClickListener(v -> {
            // Type 1 picks the first package; 2, or any other value, picks the second.
            String tiktok = getArguments().getInt(PARAM_TYPE) == 1 ? "com.ss.android.ugc.aweme" : "com.zhiliaoapp.musically";
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(tiktok);
            // getLaunchIntentForPackage returns null when the package is not installed; then
            // nothing opens, but the dialog still closes.
            if (intent != null) {
                startActivity(intent);
            }
            dismiss();
        });
        return rootView;
    }
}
