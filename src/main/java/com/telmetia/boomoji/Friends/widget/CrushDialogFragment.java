/*
 * Shows a no-title dialog with a transparent background listing the users a crush matched with.
 * newInstance stores the matches as JSON text and the type in the arguments, so they survive when
 * the fragment is recreated. onCreateView parses them back and shows the first match's avatar and
 * all names. The only way out is the OK button, since the dialog cannot be cancelled. For type 1,
 * OK first refreshes the search screen if that is the host, or otherwise posts
 * AnonymousContactEvent.
 */
package com.telmetia.boomoji.Friends.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.boomoji.Friends.anony.SearchAnonyActivity;
import com.telmetia.boomoji.Friends.anony.bean.LoveLetterSuccess;
import com.telmetia.boomoji.Friends.event.AnonymousContactEvent;
import com.telmetia.boomoji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the users a secret crush matched with (both crush on each other). Type 0: matches found
 * when the crush screen opens; type 1: matches of crushes just sent, after which closing reloads
 * the crush screen (AnonymousContactEvent) or returns from the search to it.
 */
public class CrushDialogFragment extends DialogFragment {
    private static final String CRUSH_MATCHED = "crush_matched";
    private static final String CRUSH_TYPE = "crush_type";

    public static CrushDialogFragment newInstance(List<LoveLetterSuccess> matched, int type) {
        Bundle args = new Bundle();
        // The list is kept as JSON text because a plain List of beans cannot go into a Bundle as
        // it is.
        args.putString(CRUSH_MATCHED, JSON.toJSONString(matched));
        args.putInt(CRUSH_TYPE, type);
        CrushDialogFragment fragment = new CrushDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crush_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do nothing, so only the OK button can close the dialog.
        setCancelable(false);
        final int type = getArguments().getInt(CRUSH_TYPE);
        List<LoveLetterSuccess> matched = JSON.parseArray(getArguments().getString(CRUSH_MATCHED), LoveLetterSuccess.class);
        List<String> names = new ArrayList<>();
        for (LoveLetterSuccess success : matched) {
            names.add(success.getUsername());
        }
        ((SimpleDraweeView) view.findViewById(R.id.image_crush_avatar)).setImageURI(matched.get(0).getAvatar());
        TextView message = view.findViewById(R.id.text_crush_message);
        // All names are joined with ", " into the format string, e.g. two matches give "Ann, Bo".
        message.setText(String.format(getActivity().getResources().getString(R.string.s_crush_match_content), TextUtils.join(", ", names)));
        view.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 only dismisses; type 1 refreshes the crush data before dismissing.
                if (type == 1) {
                    if (getActivity() instanceof SearchAnonyActivity) {
                        ((SearchAnonyActivity) getActivity()).getSearchAnonymous();
                    } else {
                        EventBus.getDefault().post(new AnonymousContactEvent());
                    }
                }
                dismiss();
            }
        });
        return view;
    }
}
