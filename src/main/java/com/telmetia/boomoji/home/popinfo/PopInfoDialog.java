/*
 * Shows a list of pop-up entries as a full-screen, transparent, undimmed dialog in which each
 * entry gets its own PopInfoView stacked on the same FrameLayout. The list comes from newInstance,
 * which keeps it both in a static field and as a serializable copy in the arguments. onCreate
 * restores the static field from the arguments before the views are built. onViewCreated adds one
 * view per entry, so the last entry ends up on top; closing removes the top view until one child
 * is left, and closing that one dismisses the dialog.
 */
package com.telmetia.boomoji.home.popinfo;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.action.ActionDialogFragment;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.home.popinfo.dialog.PopInfoView;

import java.util.ArrayList;
import java.util.List;

public class PopInfoDialog extends DialogFragment {
    private boolean isCheck = false;
    private FrameLayout mview;
    ActionDialogFragment.ActionCallBlack callBlack;
    /**
     * Static; newInstance overwrites it for every instance. It is also in the arguments, so a
     * restored instance reads its own back in onCreate.
     */
    private static List<PopInfoBean.DataBean> dataBeans;
    private PopInfoView mPopInfoView;

    public static PopInfoDialog newInstance(List<PopInfoBean.DataBean> dataBean) {
        Bundle args = new Bundle();
        PopInfoDialog.dataBeans = dataBean;
        // A fresh ArrayList copy is stored because the Bundle needs a Serializable value, and the
        // List passed in need not be one.
        args.putSerializable("beans", new ArrayList<>(dataBean));
        PopInfoDialog fragment = new PopInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public PopInfoDialog() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("beans")) {
            dataBeans = (List<PopInfoBean.DataBean>) getArguments().getSerializable("beans");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mview = (FrameLayout) inflater.inflate(R.layout.fragment_crush_match, container, false);
        ButterKnife.bind(this, mview);
        initView();
        return mview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null)
            return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().dimAmount = 0f;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty list adds no views, so the dialog then shows only the inflated layout.
        for (int i = 0; i < dataBeans.size(); i++) {
            String mUserName = dataBeans.get(i).getName();
            final int contentType = dataBeans.get(i).getEvent_type();
            mPopInfoView = new PopInfoView(getActivity(), mUserName, dataBeans.get(i).getIcon(), contentType);
            // -1 is MATCH_PARENT for both width and height, so every view covers the whole frame
            // and later views sit over earlier ones.
            mview.addView(mPopInfoView, -1, -1);
            mPopInfoView.addChangeListener(new PopInfoView.ICrushMatchViewListener() {

                @Override
                public void cancel() {
                    // Removes whichever view is topmost at that moment. Example with three
                    // entries: the first close leaves two children, the second leaves one, and the
                    // third dismisses the dialog.
                    if (mview.getChildCount() > 1) {
                        mview.removeViewAt(mview.getChildCount() - 1);
                    } else {
                        dismiss();
                    }
                }

                @Override
                public void tellFriends(String name) {
                }

                @Override
                public void tellFriends() {
                     // contentType is captured per loop iteration, so each listener passes its own
                     // entry's event type along with the current top view.
                     screenCap(mview.getChildAt(mview.getChildCount() - 1), contentType);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {

    }

    private void screenCap(View view, int gameType){

    }




    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
