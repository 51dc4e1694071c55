package com.telmetia.boomoji.widget.dialogwiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.R;

/**
 * Tells the user that this content needs a newer version of the app; Update opens the app's
 * store page.
 */
public class AssetsNeedUploadDialog extends DialogFragment {

    public static AssetsNeedUploadDialog newInstance() {
        return new AssetsNeedUploadDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.s_assets_need_update)
                .setPositiveButton(R.string.s_update_app, (dialog, which) ->
                        BooAppUtil.launchAppDetailGooglePlay(getActivity(), getActivity().getPackageName()))
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
