/*
 * Reuses the parent's layout, click handling and dismissal. After the parent has built the view,
 * it rewrites the title and the confirm button text, and it swaps the action that confirm runs.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;

/**
 * Asks whether to delete the greeting; confirming calls OptionActivity.delete(). The abandon
 * dialog with its own title and button text.
 */
public class OptionDeleteDialogFragment extends OptionAbandonDialogFragment {

    public static OptionDeleteDialogFragment newInstance() {
        Bundle args = new Bundle();
        OptionDeleteDialogFragment fragment = new OptionDeleteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent must build the view first: it inflates the layout and wires the clicks, and
        // the texts set below replace the abandon title it wrote.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((AppCompatTextView) view.findViewById(R.id.greeting_creation_result_dialog_title_actv))
                .setText(getString(R.string.s_greeting_delete_title));
        ((AppCompatButton) view.findViewById(R.id.greeting_creation_result_dialog_abandon_acb))
                .setText(R.string.s_greeting_delete);
        return view;
    }

    @Override
    protected void confirm(OptionActivity activity) {
        // Called by the inherited onClick after dismiss, only for the confirm button and only when
        // the host is an OptionActivity.
        activity.delete();
    }
}
