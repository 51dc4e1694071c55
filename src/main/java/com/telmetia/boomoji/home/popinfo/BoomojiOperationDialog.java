/*
 * Shows one promotional pop-up as a full-screen, non-cancelable dialog. The bean handed to
 * newInstance supplies the image URL and the button text, and the three clickable views route
 * through onViewClicked. The bean lives in a static field, so newInstance must run before the
 * dialog is created, and the latest call decides what every instance shows. The commit button and
 * the close icon both dismiss the dialog and pass the bean to the hosting HomeActivity, while the
 * switch toggles a per-uid preference flag. When a callback was set, dismissal also stores the
 * switch state and notifies that callback.
 */
package com.telmetia.boomoji.home.popinfo;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.action.ActionDialogFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.HomeActivity;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BoomojiOperationDialog extends DialogFragment {
    private View mView;
    /**
     * Mirror of the switch's checked state; it starts false on every new instance, whatever was
     * saved for the uid before.
     */
    private boolean isCheck = false;
    @BindView(R.id.action_commit_tv)
    TextView actionCommitTv;
    Unbinder unbinder;
    @BindView(R.id.action_down_background_rl)
    RelativeLayout actionDownBackgroundRl;
    @BindView(R.id.action_close_iv)
    ImageView actionCloseIv;
    @BindView(R.id.action_switch_tv)
    CheckedTextView actionSwitchTv;
    @BindView(R.id.image_pop_info)
    ImageView image_pop_info;
    /**
     * Shared by all instances and set by newInstance; it starts as an empty bean, so reads before
     * newInstance do not hit null.
     */
    private static PopInfoBean.DataBean dataBeans = new PopInfoBean.DataBean();
    ActionDialogFragment.ActionCallBlack callBlack;


    /**
     * Nothing is put into args, so the bean survives only in the static field and not in the
     * fragment arguments.
     */
    public static BoomojiOperationDialog newInstance(PopInfoBean.DataBean dataBean) {
        Bundle args = new Bundle();
        BoomojiOperationDialog.dataBeans = dataBean;
        BoomojiOperationDialog fragment = new BoomojiOperationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public BoomojiOperationDialog() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dialog_action, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The literal 000000 is octal zero, which is the ARGB value 0: a fully transparent
        // background behind the layout.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(000000));
        ButterKnife.bind(this, mView);
        // Back press and outside touches cannot close the dialog; only the close icon or the
        // commit button dismiss it.
        setCancelable(false);
        initView();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置窗口的布局为全屏
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Hides the status bar and lets content draw under it; the sticky immersive flag lets bars
        // that were swiped in hide again on their own.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        // Glide gets the application context, so the load is not tied to this fragment's
        // lifecycle; the dialog_operation drawable shows while loading and when the icon fails.
        Glide.with(BooMojiApplication.getAppContext())
                .load(dataBeans.getIcon()).apply(new RequestOptions().placeholder(R.drawable.dialog_operation).error(R.drawable.dialog_operation))
                .into(image_pop_info);
        actionCommitTv.setText(dataBeans.getButton_content());
    }


    @OnClick({R.id.action_commit_tv, R.id.action_close_iv, R.id.action_switch_tv})
    public void onViewClicked(View view) {

       // The cast requires the host to be HomeActivity; any other host throws ClassCastException
       // on the first click.
       HomeActivity activity = (HomeActivity) getActivity();
        switch (view.getId()) {
            case R.id.action_commit_tv:
                goToEvventType();
                break;
            case R.id.action_close_iv:
                dismiss();
                activity.onPopInfoClosed(dataBeans);
                break;
            case R.id.action_switch_tv:
                // Toggles the flag and stores it under the bean's uid: "isCheck" when turned on
                // and an empty string when turned off. Example: two taps on a fresh dialog save
                // "isCheck" and then "".
                if (isCheck) {
                    isCheck = false;
                    SharedPreferencesUtil.share().save(dataBeans.getUid(), "");

                } else {
                    isCheck = true;
                    SharedPreferencesUtil.share().save(dataBeans.getUid(), "isCheck");
                }
                actionSwitchTv.setChecked(isCheck);
                break;
        }
    }

    /**
     * 选择不同事件跳转不同页面
     */
    private void goToEvventType() {
        // Dismisses first, then hands the bean to the host, which picks the screen to open.
        HomeActivity activity = (HomeActivity) getActivity();
        dismiss();
        activity.openPopInfoScreen(dataBeans);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss is skipped when the fragment is no longer attached to a manager.
        if (getFragmentManager() != null)
            super.onDismiss(dialog);

        // Only runs with a callback set; the switch state is written to PreferenceManager before
        // closeDialog, so the callback can already read it.
        if (callBlack != null) {
            PreferenceManager.getInstance().setShowActionDialog(actionSwitchTv.isChecked());
            callBlack.closeDialog();
        }

    }

    public void setActionCallBlack(ActionDialogFragment.ActionCallBlack callBlack) {
        this.callBlack = callBlack;
    }

    /**
     * Queues a removal of this fragment before adding it again, so a repeated show does not hit an
     * already-added fragment. Any exception, such as a commit after state saving, is printed and
     * the dialog is then simply not shown.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActionCallBlack {
        void closeDialog();

        void inToHomeGiftActivity();
    }
}
