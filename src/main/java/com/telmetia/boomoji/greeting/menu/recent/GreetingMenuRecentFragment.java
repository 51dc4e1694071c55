/*
 * Shows the most recently sent greetings stored in an ObjectBox box in a four-column grid, newest
 * first and at most eight, or an empty-state text when there are none. Tapping an item while the
 * network is up turns it into a GreetingInfo and, once the microphone permission is held or
 * granted, opens OptionActivity with request code 101. A FriendGreetingEvent for this fragment's
 * type sends that greeting to the friend through ProcessHelp, records it as recent and posts
 * GreetingTempSendEvent. The list reloads on resume when this type is the selected one, when the
 * page becomes visible, and on a matching OptionPageSelectedEvent. EventBus registration happens
 * in onCreate and onResume and is removed in onDestroyView.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.Friends.event.FriendGreetingEvent;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.im.ProcessHelp;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.option.GreetingTempSendEvent;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;
import com.telmetia.boomoji.greeting.menu.option.OptionPageSelectedEvent;
import com.telmetia.boomoji.greeting.menu.util.AudioPlayer;
import com.telmetia.boomoji.greeting.menu.util.ModelTransformHelper;
import com.telmetia.boomoji.greeting.play.GreetingSendEvent;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.PermissonUtils;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;


public class GreetingMenuRecentFragment extends BaseFragment {
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_FRIEND_BOO_ID = "friendBooId";
    private static final String PARAM_FRIEND_USER_NAME = "frinendusername";
    /**
     * Checked in onRequestPermissionsResult. It is also reused as the request code when the app
     * settings screen is opened.
     */
    private static final int MIC_PERMISSON_REQUEST_CODE = 1001;

    @BindView(R.id.greeting_recent_srv)
    RecyclerView greetingRecentSrv;
    Unbinder unbinder;
    @BindView(R.id.greeting_recent_atv)
    AppCompatTextView greetingRecentAtv;
    protected String[] mirPermissions = {Manifest.permission.RECORD_AUDIO};

    private String mType;
    private String mFrinedBooId;
    private String mFrinedUserName;
    private List<RecentInfo> mRecentInfoList;
    private Box<RecentInfo> mRecentBox;
    private RecentAdapter mAdapter;
    /**
     * Holds the recent-entry writes. It is created in onCreate, so setUserVisibleHint treats a
     * non-null value as a sign that onCreate has run.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the list loads. onDestroyView clears it, so a load that finishes late cannot reach
     * views that were already unbound.
     */
    private final CompositeDisposable mViewCompositeDisposable = new CompositeDisposable();
    private AudioPlayer mAudioPlayer = new AudioPlayer();
    private String mGreetingVersion;

    public GreetingMenuRecentFragment() {
    }

    public static GreetingMenuRecentFragment newInstance(String friendBooId, String type, String frinendusername) {
        GreetingMenuRecentFragment fragment = new GreetingMenuRecentFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FRIEND_BOO_ID, friendBooId);
        args.putString(PARAM_FRIEND_USER_NAME, frinendusername);
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrinedBooId = bundle.getString(PARAM_FRIEND_BOO_ID);
            mFrinedUserName = bundle.getString(PARAM_FRIEND_USER_NAME);
            mType = bundle.getString(PARAM_TYPE);
        }
        // The stored int "res_version" is read once, turned into text, and sent with every
        // greeting this fragment sends.
        mGreetingVersion = String.valueOf(BooMojiApplication.getLocalData().getInt("res_version"));
        mCompositeDisposable = new CompositeDisposable();
        // Registering here means events can arrive before any view exists. onResume registers
        // again after onDestroyView has unregistered.
        registerEventBus();
        Logger.d("recent===onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_greeting_menu_recent, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        Logger.d("recent===onCreateView");
        return root;
    }

    private void initView() {
        // getRecentList and saveOrUpdateRecent both read this box, so they depend on the view
        // having been created.
        mRecentBox = BooMojiApplication.getInstance().getBoxStore().boxFor(RecentInfo.class);
        // Four columns with at most eight entries gives two rows at most.
        greetingRecentSrv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        greetingRecentSrv.setHasFixedSize(true);
        greetingRecentSrv.setNestedScrollingEnabled(false);
        mAdapter = new RecentAdapter();
        greetingRecentSrv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((view, info, position) -> {
            if (AppUtil.isNetworkConnected(view.getContext())) {
                // The converted item is kept in a field so onRequestPermissionsResult can open the
                // same greeting once the permission is granted later.
                mClickGreetingInfo = ModelTransformHelper.transformToGreetingInfo(info);
                showRecorderConfirmDialog(mClickGreetingInfo);
            } else {
                ToastUtil.showNoNetworkToast(view.getContext(), getResources().getString(R.string.s_common_network_disconnected));
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private GreetingInfo mClickGreetingInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGreetingEvent(FriendGreetingEvent event) {
        GreetingInfo greetingInfo = event.boomojiList;
        // Every instance of this fragment that is registered receives the event, so only the one
        // whose type matches the greeting's type sends it and records it.
        if (mType.equals(greetingInfo.getGreetingType())) {
            Logger.d("send greeting start send infos:" + greetingInfo.getResName() + greetingInfo.getVoiceUrl());
            ProcessHelp.getInstance().sendGreeting(mFrinedBooId, mFrinedUserName, greetingInfo.getVoiceUrl(), greetingInfo.getResName(), mGreetingVersion);
            saveOrUpdateRecent(greetingInfo);
            EventBus.getDefault().post(new GreetingTempSendEvent());
        }
    }

    private void saveOrUpdateRecent(GreetingInfo greetingInfo) {

        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Greetings of type "1" are still sent but are never written to the recent box.
            if (!"1".equals(mType)) {
                // Entries are keyed by resName. An existing entry only gets a new timestamp, so
                // resending never adds a duplicate; a new one gets its first. The write runs on the
                // io thread.
                RecentInfo recentInfo = mRecentBox.query().equal(RecentInfo_.resName, greetingInfo.getResName()).build().findFirst();
                if (recentInfo == null) {
                    recentInfo = ModelTransformHelper.transformToRecentInfo(greetingInfo);
                }
                recentInfo.setTimestamp(System.currentTimeMillis());
                mRecentBox.put(recentInfo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

        }, throwable -> {

        }));
    }


    /**
     * Posts the view's on-screen x and y together with the url, so a GreetingSendEvent subscriber
     * can start its animation from that point.
     */
    private void notifySendAnim(View view, String url) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        EventBus.getDefault().post(new GreetingSendEvent(location[0], location[1], url));
    }

    /**
     * Goes straight to the permission check; no dialog is created on this path.
     */
    private void showRecorderConfirmDialog(GreetingInfo greetingInfo) {
        checkMirPermission(greetingInfo);
    }


    private void checkMirPermission(GreetingInfo greetingInfo) {
        if (EasyPermissions.hasPermissions(getActivity(), mirPermissions)) {
            // The local voice path is cleared so OptionActivity starts without a previous
            // recording for this item.
            greetingInfo.setLocalVoicePath(null);
            OptionActivity.startActivityForResult(getActivity(), greetingInfo, 101);
        } else {
            requestPermission(mirPermissions, MIC_PERMISSON_REQUEST_CODE);
        }

    }

    private void requestPermission(String[] permissions, int requestCode) {
        // Only the permissions still denied are requested. When none remain denied, nothing is
        // requested.
        List<String> deniedPermissions = DevUtil.findDeniedPermissions(permissions, BooMojiApplication.getAppContext(), getActivity());
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MIC_PERMISSON_REQUEST_CODE:
                // When the permission is refused, a dialog offers the app details settings screen.
                // That screen is opened with the same request code, and its result reaches
                // onActivityResult, which only calls super.
                if (!PermissonUtils.verifyPermissions(grantResults)) {
                    DevUtil dialog = new DevUtil();
                    dialog.showMissingPermissionDialog(getActivity(), BooMojiApplication.getAppContext().getResources().getString(R.string.s_use_mcpe),
                            getResources().getString(R.string.s_allow_access_micro));
                    dialog.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                        @Override
                        public void setting() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                            intent.setData(uri);
                            startActivityForResult(intent, requestCode);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    // On a grant, the activity opens with mClickGreetingInfo, the item stored when
                    // it was tapped.
                    OptionActivity.startActivityForResult(getActivity(), mClickGreetingInfo, 101);
                }
                break;

        }

    }

    private void getRecentList() {
        mViewCompositeDisposable.add(Observable.fromCallable(() -> {
            // Sorting by timestamp descending puts the newest first. With 12 stored entries,
            // subList keeps indices 0–7, the eight newest.
            List<RecentInfo> list = mRecentBox.query().orderDesc(RecentInfo_.timestamp).build().find();
            if (list == null) {
                return new ArrayList<RecentInfo>();
            }
            // Only the 8 newest entries are shown
            return list.size() > 8 ? list.subList(0, 8) : list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recentInfoList -> {
            // Clearing all tasks before adding one leaves BoomojiTaskManager with only the task
            // for the latest list. When the list is empty, the grid is made invisible and the
            // empty-state text is shown instead.
            if (recentInfoList.size() > 0) {
                mRecentInfoList = recentInfoList;
                mAdapter.setList(mRecentInfoList);
                RecentInfoTask task = new RecentInfoTask(mRecentInfoList);
                BoomojiTaskManager.getInstance().clearAllTask();
                BoomojiTaskManager.getInstance().addTask(task);
                greetingRecentSrv.setVisibility(View.VISIBLE);
                greetingRecentAtv.setVisibility(View.INVISIBLE);
            } else {
                greetingRecentSrv.setVisibility(View.INVISIBLE);
                greetingRecentAtv.setVisibility(View.VISIBLE);
            }
        }, throwable -> {

        }));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The case-insensitive match against the static selected type limits reloads on resume to
        // the tab that is currently selected.
        if (mType.equalsIgnoreCase(GreetingMenuFragment.sCurrentSelectedType) ) {
            getRecentList();
        }
        // A view destroyed and recreated without a new onCreate would otherwise stay unregistered,
        // because onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d("recent===onResume, " + mType.equalsIgnoreCase(GreetingMenuFragment.sCurrentSelectedType));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreate. A null mCompositeDisposable tells that case apart,
        // and the load is skipped.
        if (isVisibleToUser && mCompositeDisposable != null) {
            getRecentList();
        }
        Logger.d("recent===setUserVisibleHint, isVisibleToUser: " + isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentInfoChangedEvent(RecentInfoChangedEvent event) {
        RecentInfo recentInfo = event.getRecentInfo();
        // The entry is matched by uid and replaced in place. The adapter is then notified at that
        // index with the new info as payload, so only that cell rebinds. The loop stops at the
        // first match.
        if (mRecentInfoList != null && mRecentInfoList.size() > 0 && recentInfo != null) {
            for (RecentInfo info : mRecentInfoList) {
                if (recentInfo.getUid().equals(info.getUid())) {
                    int index = mRecentInfoList.indexOf(info);
                    if (index != -1 && index < mRecentInfoList.size()) {
                        mRecentInfoList.set(index, recentInfo);
                        mAdapter.notifyItemChanged(index, recentInfo);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionPageSelectedEvent(OptionPageSelectedEvent event) {
        // Selecting this type's page reloads the list, just as onResume does for the selected
        // type.
        if (event.getType().equals(mType)) {
            getRecentList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("recent===onDestroyView");
        // Pending loads are dropped and events stopped before Butter Knife nulls the views, so no
        // callback can touch an unbound view.
        mViewCompositeDisposable.clear();
        unregisterEventBus();
        unbinder.unbind();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * A position of -1 or isStop true stops playback. A valid position then plays that item's
     * local voice path, if it has one. For example, position 2 with isStop false starts playing
     * without stopping what was already playing.
     */
    private void playAudio(Context context, int position, boolean isStop) {
        if (isStop || position == -1) {
            mAudioPlayer.stop();
        }
        if (position != -1 && position < mAdapter.getItemCount()) {
            RecentInfo recentInfo = mAdapter.getItem(position);
            if (!TextUtils.isEmpty(recentInfo.getLocalVoicePath())) {
                mAudioPlayer.paly(context, recentInfo.getLocalVoicePath());
            }
        }
    }
}
