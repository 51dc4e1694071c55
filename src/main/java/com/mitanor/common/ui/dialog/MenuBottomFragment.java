/*
 * Shows a list of choices from its arguments as a sheet pinned to the bottom of the screen.
 * onCreate picks a title-less style, onStart reshapes the window, onCreateView binds the views and
 * fills a DialogItemAdapter, and onDestroyView releases the bindings. A row tap dismisses the menu
 * and reports the row's position, while cancel only dismisses.
 */
package com.mitanor.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitanor.common.R;

import java.util.ArrayList;

/**
 * Bottom menu: a title over a list of items and a cancel line. A tap on an item dismisses the menu
 * and then reports the item's position to the optional listener.
 */
public class MenuBottomFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read by onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    /**
     * ButterKnife fields, non-private; null before onCreateView and after onDestroyView.
     */
    @BindView(R.id.dialog_title_actv)
    AppCompatTextView dialogTitleActv;
    @BindView(R.id.dialog_cancel_actv)
    AppCompatTextView dialogCancelActv;
    @BindView(R.id.dialog_rv)
    RecyclerView dialogRv;

    Unbinder unbinder;

    private OnItemClickListener mOnItemClickListener;

    public static MenuBottomFragment newInstance(String title, ArrayList<String> items) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // items must not be null, since the adapter reads its size; an empty list leaves only the
        // title and cancel.
        args.putStringArrayList(ARG_ITEMS, items);
        MenuBottomFragment fragment = new MenuBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is a plain field, not an argument, so a recreated menu has none.
     */
    public MenuBottomFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog exists, as setStyle does nothing later; theme 0 keeps the default
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet spans the screen's width at its bottom edge.
        Window window = getDialog().getWindow();
        // Clearing the decor's background and padding leaves no frame around the content, so the
        // width set below reaches both screen edges.
        window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_bottom, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments come only from newInstance; getArguments is null otherwise and this fails.
        dialogTitleActv.setText(getArguments().getString(ARG_TITLE));
        dialogRv.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogRv.setAdapter(new DialogItemAdapter(getArguments().getStringArrayList(ARG_ITEMS), position -> {
            // Dismiss comes first, so the listener can open another screen without the menu on
            // top. Position 0 is the first item.
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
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
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
