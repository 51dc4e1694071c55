/*
 * onCreate adds the home scene once and asks the presenter for pop-ups in the device language and
 * for the new-friend count. With the contacts permission, it also starts the contacts upload.
 * Pop-ups queue in mPopInfos and show one at a time, and mOperationDialog tracks the one on screen
 * so hideOperationDialog can dismiss it. The Unity start of the home scene is deferred to
 * onPostResume, and a camera screen is a back stack entry over the home.
 */
package com.telmetia.boomoji.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.telmetia.boomoji.Friends.schooltool.data.LoadingContactEvent;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.home.homeunity.HomeUnityFragment;
import com.telmetia.boomoji.home.popinfo.BoomojiOperationDialog;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.home.utils.OperationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My home: hosts HomeUnityFragment (the home scene) and, over it, the operation pop-ups of the
 * server one after another (highest order first); a pop-up's button hands its event to
 * OperationUtils, its close shows the next one.
 */
public class HomeActivity extends BaseActivityLogin implements HomeFriendContract.View {

    /**
     * Set when the home scene has loaded (HomeUnityFragment, 2.5 s after resume) and cleared by
     * the screens that change the avatar; the home's buttons wait for it.
     */
    public static boolean isMyHomeLoadDone = false;

    /**
     * Created in onCreate; every server request of this screen goes through it.
     */
    private HomeFriendPresenter mHomeFriendPresenter;
    /**
     * Pop-ups still waiting, head first; the one on screen has already been removed.
     */
    private final List<PopInfoBean.DataBean> mPopInfos = new ArrayList<>();
    private BoomojiOperationDialog mOperationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_home);
        // Only on a fresh start: after a re-creation the fragment manager restores
        // HomeUnityFragment itself, and adding it again would stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_home_content, HomeUnityFragment.newInstance())
                    .commit();
        }
        mHomeFriendPresenter = new HomeFriendPresenter(this);
        mHomeFriendPresenter.getPopInfo(Locale.getDefault().getLanguage());
        mHomeFriendPresenter.getNewFriendsPoint();
        // With the address book allowed, its contacts go to the server; the suggestions (contacts
        // with an account) are asked once that upload has ended.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Registration happens only here, so the subscriber below and onDestroy must cope with
            // it never having happened.
            EventBus.getDefault().register(this);
            mHomeFriendPresenter.uploadContacts();
        }
    }

    /** The contacts upload has ended (uploaded, unchanged or failed): the suggestions are asked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent event) {
        if (!event.isLoading()) {
            // Unregistered on the first finished event, so the suggestions are asked at most once
            // per screen.
            EventBus.getDefault().unregister(this);
            mHomeFriendPresenter.getSuggestionList();
        }
    }

    @Override
    protected void onDestroy() {
        // Needed because registration is conditional and may already have been undone by
        // onLoadingContactEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showPopUpInfo(List<PopInfoBean.DataBean> dataBeans) {
        // A new batch replaces any pop-ups still waiting from an earlier one.
        mPopInfos.clear();
        for (PopInfoBean.DataBean dataBean : dataBeans) {
            // A pop-up the user asked not to see again (its switch, saved under its uid) stays away.
            if (!"isCheck".equals(SharedPreferencesUtil.share().getString(dataBean.getUid()))) {
                mPopInfos.add(dataBean);
            }
        }
        // Shows only the first; each later one waits for onPopInfoClosed.
        showNextOperationDialog();
    }

    @Override
    public void showNewFriendPoint(int point) {
    }

    private void showNextOperationDialog() {
        // Nothing shows once the activity is finishing, and an empty queue ends the chain.
        if (mPopInfos.isEmpty() || isFinishing()) {
            return;
        }
        // remove(0) takes the head, so pop-ups appear in the order the list arrived.
        mOperationDialog = BoomojiOperationDialog.newInstance(mPopInfos.remove(0));
        mOperationDialog.show(getFragmentManager(), "BoomojiOperationDialog");
    }

    /** The pop-up's button: opens the screen its event names. */
    public void openPopInfoScreen(PopInfoBean.DataBean dataBean) {
        // The remaining pop-ups are not shown from here.
        mOperationDialog = null;
        OperationUtils.getInstance().jumpActivity(this, dataBean);
    }

    /**
     * The AR camera pop-up asked for a permission (OperationUtils): once it is granted the check
     * goes on, and the camera opens when it has both.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, so a multi-permission request goes on when the first
        // alone was granted; a denial stops here.
        if (requestCode == PermissionBaseUtil.REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            OperationUtils.getInstance().requireCamMirPermission(this);
        }
    }

    /** The pop-up was closed: the next one shows. */
    public void onPopInfoClosed(PopInfoBean.DataBean dataBean) {
        mOperationDialog = null;
        showNextOperationDialog();
    }

    /** Closes the pop-up on screen, if any, and drops the ones still waiting. */
    public void hideOperationDialog() {
        // Emptied before the dismissal, so a later showNextOperationDialog finds nothing to show.
        mPopInfos.clear();
        if (mOperationDialog != null) {
            // dismissAllowingStateLoss also works after the state has been saved, where a plain
            // dismiss would throw.
            mOperationDialog.dismissAllowingStateLoss();
            mOperationDialog = null;
        }
    }

    /**
     * The home scene's first load: HomeUnityFragment reloads "MyHome" on each resume only once
     * initUnity has run, so it is started here, after the fragment has resumed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        HomeUnityFragment home = (HomeUnityFragment) getFragmentManager().findFragmentById(R.id.fl_home_content);
        // hasInitUnity keeps initUnity to a single run, since onPostResume comes on every resume.
        if (home != null && !home.hasInitUnity) {
            home.initUnity();
        }
    }

    /** True while a camera screen is stacked over the home. */
    public boolean IsHomeCameraFragment() {
        // Any back stack entry counts; the home itself is added without one.
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    /** Takes the camera screen stacked over the home away. */
    public void closeCamera() {
        if (IsHomeCameraFragment()) {
            // Pops synchronously, so the home is on top again when this returns; only the top
            // entry goes.
            getFragmentManager().popBackStackImmediate();
        }
    }
}
