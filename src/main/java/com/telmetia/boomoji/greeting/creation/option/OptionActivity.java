/*
 * Hosts a shared Unity player view plus a tabbed pager of greeting templates, so the user can pick
 * a greeting, record a voice for it, and then upload, send, share or delete it. The GREETING_FROM
 * extra sets the mode, and the mode decides which of three panels shows (picker, edit bar, result
 * bar) and which server call follows a recording. Callbacks registered in initGreetingCallback
 * drive the flow: a loaded scene starts the picker or the edit/record step, finished audio opens
 * the result page, and a finished share render opens a share screen. OptionPresenter does the
 * network work and reports back through the OptionContract.View methods. On create, update, delete
 * and send success, each posts an EventBus event, leaves the Unity scene and finishes. Flags such
 * as mIsCanback, mIsStartToRecord and mSceneLoaded gate back navigation and some clicks.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.event.FriendGreetingEvent;
import com.telmetia.boomoji.Friends.share.BoomojiShareVideoActivity;
import com.telmetia.boomoji.Friends.share.OpenShareType;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingCreatedEvent;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingDeleteEvent;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingUpdateEvent;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.greeting.menu.option.RefreshOptionEvent;
import com.telmetia.boomoji.home.homeunity.homecamera.BoomojiSharePhotoActivity;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.AbFileUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Plays three roles: OptionContract.View for OptionPresenter, the click listener for every control
 * bound in initView, and the page-change listener of the greeting pager.
 */
public class OptionActivity extends BaseActivityLogin implements View.OnClickListener, OptionContract.View, ViewPager.OnPageChangeListener {
    /**
     * Intent key for the mode string, which is one of GREETING_CREATE, GREETING_EDIT or
     * GREETING_OTHER. initData calls equalsIgnoreCase on it with no null check, so every launch
     * must put this extra.
     */
    public static final String GREETING_FROM = "com.telmetia.boomoji.greeting.creation.option.GREETING_FROM";
    /**
     * Intent key for the chosen GreetingInfo, serialized to JSON with fastjson by the launchers
     * and parsed back in initData.
     */
    public static final String GREETING_INFO = "com.telmetia.boomoji.greeting.creation.option.GREETING_INFO";
    public static final String GREETING_CREATE = "com.telmetia.boomoji.greeting.creation.option.GREETING_CREATE";
    public static final String GREETING_EDIT = "com.telmetia.boomoji.greeting.creation.option.GREETING_EDIT";
    public static final String GREETING_OTHER = "com.telmetia.boomoji.greeting.creation.option.GREETING_OTHER";
    public static final String GREETING_TEMPGREETINGINFO="com.telmetia.boomoji.greeting.creation.option.TEMPGREETINGINFO";

    /**
     * Matched in onRequestPermissionsResult to pick out the microphone request made by
     * requireSomePermission.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    protected MyUnityPlayer mUnityPlayer;
    /**
     * Only the microphone permission. onRequestPermissionsResult and onActivityResult read
     * needPermissions[0] directly, so the first entry must stay RECORD_AUDIO.
     */
    protected String[] needPermissions = {Manifest.permission.RECORD_AUDIO};
    private RelativeLayout mUnityLl;
    private OptionFragmentPageAdapter mOptionFragmentPageAdapter;
    private TabLayout mOptionTb;
    private ViewPager mOptionVp;
    private AppCompatImageView mBackAciv;
    private AppCompatTextView mRerecoedActv, mDoneActv, mSendActv, mShareActv;
    private AppCompatButton mNextAcb;
    private RelativeLayout mOptionRl;
    private ConstraintLayout mResultCl;
    private String mGreetingFrom;
    /**
     * Set to true only when Unity reports a non-empty recorded audio path. It decides whether Done
     * uploads the voice or, in edit mode, starts a re-record.
     */
    private boolean mIsSuccess = false;
    /**
     * Parallel to the pager pages: entry i is the type string of page i. "1" marks the activity
     * page and "2", "3", ... mark the remaining pages in order.
     */
    private List<String> mTypeList = new ArrayList<>();
    private AppCompatTextView mTitleActv;
    private ConstraintLayout mEditCl;
    private AppCompatTextView mEditDeleteActv, mEditRecordedActv, mEditShareActv;
    /**
     * Lets onResume skip re-posting the page selection on the first resume, before any page
     * exists.
     */
    private boolean mIsFirst = true;
    private GreetingInfo mCurrentGreetingInfo;
    private OptionPresenter mOptionPresenter;
    private ProgressBar mLoadingPb;
    /**
     * Cleared when Unity is about to record audio and set again by the other Unity callbacks and
     * by onResume. Both the back button and onBackPressed ignore input while it is false.
     */
    private boolean mIsCanback = true;
    /**
     * Path of the last recorded audio, filled by unityGreetingRecordAudioFinish and passed to the
     * voice and temp-voice uploads.
     */
    private String mAudioTempPath;
    private RelativeLayout mRetryRl;
    /**
     * Set once Unity reports the scene assets as loaded. Until then, re-record from the edit bar
     * and both share buttons do nothing.
     */
    private boolean mSceneLoaded=false;
    /**
     * Full-screen mask shown while a share is being rendered. Its touch listener consumes every
     * touch.
     */
    private RelativeLayout rl_mask;
    /**
     * Static, so it outlives this instance; onDestroy resets it to null.
     */
    public static String mSelectedUid;
    public String mCurrentSelectedType;//表示当前选择的页面类型
    /**
     * Set while a share render runs and cleared by unityGreetingRecordFinish. Read together with
     * mIsUpload in onPause.
     */
    private boolean mIsshare=false;
    /**
     * Set for the duration of the voice upload started by Done, and cleared on create success or
     * failure.
     */
    private boolean mIsUpload=false;
    /**
     * Collects the type "1" greetings found by initBottomPanel. Whether it is empty decides if the
     * activity page exists.
     */
    List<GreetingInfo> activityList = new ArrayList<>();
    /**
     * Extra key used to pass the rendered image path to the photo share screen.
     */
    public static String MEDIA_PATH = "home_media_path";
    private boolean mIsStartToRecord=false;//表示是否点击过录音存在返回弹窗的问题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_creation_option);
        // initView must run first because initData changes the visibility of the views it binds.
        initView();
        initData();
        setSwipeBackEnable(false);//关闭右划返回
    }

    /**
     * Opens this screen in GREETING_OTHER mode with the greeting serialized as JSON. In that mode
     * showCreateSuccess sets RESULT_OK, which the caller receives under requestCode.
     */
    public static void startActivityForResult(Activity activity, GreetingInfo greetingInfo, int requestCode) {
        Intent intent = new Intent(activity, OptionActivity.class);
        intent.putExtra(OptionActivity.GREETING_INFO, JSON.toJSONString(greetingInfo));
        intent.putExtra(OptionActivity.GREETING_FROM, OptionActivity.GREETING_OTHER);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch as the Activity overload, but through an android.app.Fragment, so the fragment
     * receives the result.
     */
    public static void startActivityForResult(Fragment fragment, GreetingInfo greetingInfo, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), OptionActivity.class);
        intent.putExtra(OptionActivity.GREETING_INFO, JSON.toJSONString(greetingInfo));
        intent.putExtra(OptionActivity.GREETING_FROM, OptionActivity.GREETING_OTHER);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds every view, registers this activity as the click listener for all buttons and the
     * retry area, and creates the presenter that later calls back into this view.
     */
    private void initView() {
        mUnityLl = findViewById(R.id.greeting_creation_unity_ll);
        mOptionTb = findViewById(R.id.greeting_creation_option_tb);
        mOptionVp = findViewById(R.id.greeting_creation_option_vp);
        mBackAciv = findViewById(R.id.greeting_creation_option_back_aciv);
        mRerecoedActv = findViewById(R.id.greeting_creation_result_rerecord_actv);
        mDoneActv = findViewById(R.id.greeting_creation_result_done_actv);
        mSendActv = findViewById(R.id.greeting_creation_result_send_actv);
        mShareActv = findViewById(R.id.greeting_creation_result_share_actv);
        mNextAcb = findViewById(R.id.greeting_creation_option_next_acb);
        mOptionRl = findViewById(R.id.greeting_crteation_option_rl);
        mResultCl = findViewById(R.id.greeting_creation_option_done_cl);
        mTitleActv = findViewById(R.id.greeting_creation_option_title_actv);
        mEditCl = findViewById(R.id.greeting_creation_option_edit_cl);
        mEditDeleteActv = findViewById(R.id.greeting_creation_edit_delete_actv);
        mEditRecordedActv = findViewById(R.id.greeting_creation_edit_recorded_actv);
        mEditShareActv = findViewById(R.id.greeting_creation_edit_share_actv);
        mLoadingPb = findViewById(R.id.greeting_creation_option_loading_pb);
        mRetryRl = findViewById(R.id.greeting_creation_retry_rl);
        rl_mask = findViewById(R.id.rl_mask);
        mBackAciv.setOnClickListener(this);
        mRerecoedActv.setOnClickListener(this);
        mDoneActv.setOnClickListener(this);
        mSendActv.setOnClickListener(this);
        mShareActv.setOnClickListener(this);
        mNextAcb.setOnClickListener(this);
        mEditShareActv.setOnClickListener(this);
        mEditRecordedActv.setOnClickListener(this);
        mEditDeleteActv.setOnClickListener(this);
        mOptionPresenter = new OptionPresenter(this);
        mRetryRl.setOnClickListener(this);
        // Returning true consumes every touch on the mask, so controls underneath cannot be tapped
        // while a share render is running.
        rl_mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * EDIT mode opens straight on the edit bar with the greeting's name as the title. OTHER hides
     * the picker, edit and result panels until Unity's scene load starts recording. CREATE keeps
     * the layout's own defaults.
     */
    private void initData() {
        mIsSuccess = false;
        mGreetingFrom = getIntent().getStringExtra(GREETING_FROM);
        mCurrentGreetingInfo = JSON.parseObject(getIntent().getStringExtra(OptionActivity.GREETING_INFO), GreetingInfo.class);
        // Throws if GREETING_FROM was not put in the intent, because getStringExtra then returns
        // null.
        if (mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
            mNextAcb.setVisibility(View.GONE);
            mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
            mBackAciv.setVisibility(View.VISIBLE);
            mOptionRl.setVisibility(View.GONE);
            mEditCl.setVisibility(View.VISIBLE);
            mResultCl.setVisibility(View.GONE);
            mTitleActv.setText(mCurrentGreetingInfo.getShowName());
        } else if (mGreetingFrom.equals(GREETING_OTHER)) {
            mNextAcb.setVisibility(View.GONE);
            mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
            mBackAciv.setVisibility(View.VISIBLE);
            mOptionRl.setVisibility(View.GONE);
            mEditCl.setVisibility(View.GONE);
            mResultCl.setVisibility(View.GONE);
            mTitleActv.setText(mCurrentGreetingInfo.getShowName());
        }
    }

    /**
     * Shows the no-network toast when offline, then still shows the spinner, hides the retry area
     * and asks the presenter for all greetings. The answer arrives in showGreetingPanel or
     * showGreetingFailure.
     */
    private void getGreetings() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
        mLoadingPb.setVisibility(View.VISIBLE);
        mRetryRl.setVisibility(View.GONE);
        mOptionPresenter.getAllGreetingInfo();
    }

    /**
     * Swaps the spinner for the retry area. Tapping that area calls getGreetings again.
     */
    @Override
    public void showGreetingFailure() {
        mLoadingPb.setVisibility(View.GONE);
        mRetryRl.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the picker pages from the presenter's list. Greetings of type "1" go to one activity
     * page placed first. The rest get one page per list returned by GreetingInfoUtil.splitList
     * with size 8. Each page is created only from its type string; the split lists are not handed
     * to it. For example, with type "1" greetings present and splitList returning three lists,
     * mTypeList becomes ["1","2","3","4"].
     */
    private void initBottomPanel(List<GreetingInfo> greetingInfoList) {
        mLoadingPb.setVisibility(View.GONE);
        mRetryRl.setVisibility(View.GONE);

        mOptionFragmentPageAdapter = new OptionFragmentPageAdapter(getFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        mTypeList.clear();
        for(int i=0;i<greetingInfoList.size();i++){
            if(greetingInfoList.get(i).getGreetingType().equals("1")){
                activityList.add(greetingInfoList.get(i));
            }
        }
        /**
         *新建greeting type=1集合，加入新的fragment
         * 如果集合有值，则加入所有数值，刷新viewpager
         */

        if (activityList.size()>0) {
            fragmentList.add(OptionFragment.newInstance(String.valueOf(1)));
            mTypeList.add("1");
        }

        List<GreetingInfo> otherGreetingInfoList = new ArrayList<>();
        otherGreetingInfoList.addAll(greetingInfoList);
        // removeAll drops the same GreetingInfo references collected into activityList above,
        // leaving only the non-activity greetings to split.
        otherGreetingInfoList.removeAll(activityList);

        // Numbering starts at 2 so the non-activity page types never collide with the activity
        // page's "1".
        int position=2;
        List<List<GreetingInfo>> splitList = GreetingInfoUtil.splitList(otherGreetingInfoList, 8);
        for ( List<GreetingInfo> list: splitList) {
            fragmentList.add(OptionFragment.newInstance(String.valueOf(position)));
            mTypeList.add(String.valueOf(position));
            position++;
        }
        mOptionTb.setPadding(0, 0, 0, 0);
        mOptionFragmentPageAdapter.setmFragments(fragmentList);
        mOptionVp.setAdapter(mOptionFragmentPageAdapter);
        // setupWithViewPager creates one tab per adapter page, so tab i lines up with mTypeList
        // entry i in the loop below.
        mOptionTb.setupWithViewPager(mOptionVp);
        for (int i = 0; i < mOptionTb.getTabCount(); i++) {
            View tabItemView = LayoutInflater.from(this).inflate(R.layout.view_greeting_creation_option_indicator, null);
            AppCompatImageView tabItemAciv = tabItemView.findViewById(R.id.greeting_creation_option_indicator_aciv);
            // The activity page gets its own indicator background; all other pages share the
            // common one.
            if(mTypeList.get(i).equals("1")){
                tabItemAciv.setBackgroundResource(R.drawable.greeting_creation_option_indicator_activity_bg);
            }else {
                tabItemAciv.setBackgroundResource(R.drawable.greeting_creation_option_indicator_bg);
            }
            mOptionTb.getTabAt(i).setCustomView(tabItemView);
        }
        // The listener is added after the adapter is set.
        mOptionVp.addOnPageChangeListener(this);
        // With an activity page present, position 1 is the first page of type "2", which opens
        // first; otherwise page 0 opens.
        if (activityList.size()>0) {
            showSelectedPage(1);
        } else {
            showSelectedPage(0);
        }
    }

    /**
     * Page 0 is already current after setAdapter, so for position 0 this method does
     * onPageSelected's work itself: it records the type and posts OptionPageSelectedEvent. Any
     * other position goes through setCurrentItem, which reports the change through onPageSelected.
     */
    private void showSelectedPage(int position) {
        if (position == 0) {
            mCurrentSelectedType = mTypeList.get(position);
            OptionPageSelectedEvent optionPageSelectedEvent = new OptionPageSelectedEvent(mTypeList.get(position));
            EventBus.getDefault().post(optionPageSelectedEvent);
        } else {
            mOptionVp.setCurrentItem(position);
        }
    }



    /**
     * Requests only the permissions DevUtil reports as denied. A null or empty list means nothing
     * is requested.
     */
    public void requireSomePermission() {
        List<String> deniedPermissions = DevUtil.findDeniedPermissions(needPermissions, this,this);
        if (deniedPermissions!=null&&deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSON_REQUESTCODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode ==PERMISSON_REQUESTCODE){
            if(!PermissionBaseUtil.getInstance().hasPermission(needPermissions[0])){
                DevUtil util= new DevUtil();
                util.showMissingPermissionDialog(this,getResources().getString(R.string.s_bm_require_micro),getResources().getString(R.string.s_bm_require_micro));
                util.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void setting() {
                        startAppSettings();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }
    }

    /**
     * Opens the system details page for this package. Its return lands in onActivityResult, which
     * re-checks the permission.
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(!PermissionBaseUtil.getInstance().hasPermission(needPermissions[0])){
            unityclass.getMunityclass().ExitGreetScene();
            finish();
        }
    }

    /**
     * Called from every onResume, so the callback registration at its start runs on each resume.
     * The scene load is only requested when the player view is newly added here. A resume that
     * finds the player already attached does not reload the "Greeting" scene, which means
     * loadSceneAssetsComplete is not triggered again.
     */
    private void initUnity() {
        initGreetingCallback();
        // A view can have only one parent, so the shared player is detached from any other parent
        // before it is added here.
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        if(mUnityPlayer!=null){
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null && parent != mUnityLl)
                parent.removeView(mUnityPlayer);
        }
        if (mUnityLl.indexOfChild(mUnityPlayer) == -1) {

            mUnityLl.addView(mUnityPlayer);
            // Tells the newly attached player that its window has focus, then asks Unity to load
            // the "Greeting" scene. Completion comes back through loadSceneAssetsComplete.
            mUnityPlayer.onWindowFocusChanged(true);
            unityclass.getMunityclass().SetLoadScene("Greeting");

        }
        mUnityPlayer.resume();
    }
    @Override
    protected void onPause() {
        // Stops any GIF recording and hides the loading overlay before the player is paused.
        unityclass.getMunityclass().stopRecordingGif();
        hideKPLoading();
        // Each check pauses the player on its own, so the player is left running only when both a
        // share and an upload are in progress.
        if(!mIsshare)
        mUnityPlayer.pause();
        if(!mIsUpload)
        mUnityPlayer.pause();
        // Clears every task queued in BoomojiTaskManager whenever this screen pauses.
        BoomojiTaskManager.getInstance().clearAllTask();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mSelectedUid=null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches and resumes the player and re-allows back, because the view or its flags may
        // have changed while this screen was hidden.
        initUnity();
        mBackAciv.setVisibility(View.VISIBLE);
        mIsCanback = true;
        mUnityPlayer.resume();
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            // On later resumes, the saved page type is re-posted after 500 ms so the pages react
            // to the current selection again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                OptionPageSelectedEvent optionPageSelectedEvent = new OptionPageSelectedEvent(mCurrentSelectedType);
                EventBus.getDefault().post(optionPageSelectedEvent);
            }, 500);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The next four overrides forward the same system signals to the player. Memory trimming
        // is forwarded only at TRIM_MEMORY_RUNNING_CRITICAL.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        if (view == mEditDeleteActv) {
            // Only shows the delete confirmation dialog; no request is sent from this click.
            OptionDeleteDialogFragment.newInstance().show(getSupportFragmentManager(), "OptionDeleteDialogFragment");
        }
        if (view == mEditRecordedActv) {
            // Re-recording from the edit bar needs the microphone permission and a loaded scene.
            // It hides every panel and asks Unity to re-record. Without the permission, it only
            // requests it.
            if (EasyPermissions.hasPermissions(this, needPermissions)) {
                if(!mSceneLoaded)
                    return;
                mNextAcb.setVisibility(View.GONE);
                mBackAciv.setVisibility(View.VISIBLE);
                mOptionRl.setVisibility(View.GONE);
                mResultCl.setVisibility(View.GONE);
                mEditCl.setVisibility(View.GONE);
                unityclass.getMunityclass().SendGreetingReRecord();
            } else {
                requireSomePermission();
            }
        }
        if(view==mBackAciv){
            // A click acts only when DevUtil.isClickAllowed() returns true and back is currently
            // allowed.
            if(DevUtil.isClickAllowed()&&mIsCanback) {
                // With the picker visible, back leaves the scene and closes in every mode.
                // Otherwise CREATE and EDIT show the abandon dialog once a recording has started
                // (mIsStartToRecord) and exit directly if not, and OTHER always exits. This is the
                // same logic as onBackPressed.
                if (mOptionRl.getVisibility()==View.VISIBLE) {
                    unityclass.getMunityclass().ExitGreetScene();
                    finish();
                }else {


                    if(mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
                        if(mIsStartToRecord){
                            OptionAbandonDialogFragment.newInstance().show(getSupportFragmentManager(), "OptionAbandonDialogFragment");
                        }else {
                            unityclass.getMunityclass().ExitGreetScene();
                            finish();
                        }
                    }
                    if(mGreetingFrom.equalsIgnoreCase(GREETING_CREATE)) {
                        if(mIsStartToRecord){
                            OptionAbandonDialogFragment.newInstance().show(getSupportFragmentManager(), "OptionAbandonDialogFragment");
                        }else {
                            unityclass.getMunityclass().ExitGreetScene();
                            finish();
                        }
                    }

                    if (mGreetingFrom.equalsIgnoreCase(GREETING_OTHER)) {
                        unityclass.getMunityclass().ExitGreetScene();
                        finish();
                    }
                }
            }
        }

        if(view==mRerecoedActv&&DevUtil.isClickAllowed()){
            // Cleared here; unityGreetingPreRecordAudio sets it again once the new recording
            // actually starts.
            mIsStartToRecord=false;
            if (EasyPermissions.hasPermissions(this, needPermissions)) {
                mNextAcb.setVisibility(View.GONE);
                mBackAciv.setVisibility(View.VISIBLE);
                mOptionRl.setVisibility(View.GONE);
                mResultCl.setVisibility(View.GONE);
                mEditCl.setVisibility(View.GONE);
                unityclass.getMunityclass().SendGreetingReRecord();
            } else {
                requireSomePermission();
            }
        }
        if(view==mDoneActv&&DevUtil.isClickAllowed()){
            // After a successful recording and while online, it marks the upload, shows loading
            // and uploads the voice. The next step runs in showUploadVoiceSuccess. Without a
            // recording, only EDIT mode does something: it hides back and the result bar and
            // re-records.
            if(mIsSuccess){
                if(NetworkUtils.isConnected()){
                    mIsUpload=true;
                    showKPLoading(false);
                    mOptionPresenter.uploadVoice(mCurrentGreetingInfo, mAudioTempPath);
                }else{
                    ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }else {
                if(mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
                    mBackAciv.setVisibility(View.GONE);
                    mResultCl.setVisibility(View.GONE);
                    unityclass.getMunityclass().SendGreetingReRecord();

                }
            }
        }
        if(view==mSendActv&&DevUtil.isClickAllowed()){
            // Sends the recording through the temp-voice upload. Success lands in
            // showUploadTempVoiceSuccess, which closes the screen.
            if(NetworkUtils.isConnected()){
                showKPLoading(false);
                mOptionPresenter.uploadTempVoice(mCurrentGreetingInfo, mAudioTempPath);
            }else{
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
        // Because && binds tighter than ||, each share view is tested together with
        // isClickAllowed, and the whole result then also needs mSceneLoaded. Unity renders the
        // share media, and unityGreetingRecordFinish later clears the mask and opens the share
        // screen.
        if((view == mShareActv&&DevUtil.isClickAllowed()||view == mEditShareActv&&DevUtil.isClickAllowed())&&mSceneLoaded){
            mIsshare=true;
            rl_mask.setVisibility(View.VISIBLE);
            showKPLoading(false);
            unityclass.getMunityclass().SendShareGreeting();
        }
        if (view == mNextAcb&&DevUtil.isClickAllowed()) {
            if (mCurrentGreetingInfo != null) {
                // A greeting with no voice URL starts a fresh recording. One that has a voice
                // switches this screen into EDIT mode and loads that voice for editing.
                if (mCurrentGreetingInfo.getVoiceUrl() == null) {
                    if (!EasyPermissions.hasPermissions(this, needPermissions)) {
                        requireSomePermission();
                        return;
                    }

                    mNextAcb.setVisibility(View.GONE);
                    mBackAciv.setVisibility(View.VISIBLE);
                    mOptionRl.setVisibility(View.GONE);
                    mTitleActv.setText(mCurrentGreetingInfo.getShowName());
                    if (mCurrentGreetingInfo != null) {
                        String s_var_record_notes = getResources().getString(R.string.s_var_record_notes);
                        unityclass.getMunityclass().SendGreetingTip(s_var_record_notes + mCurrentGreetingInfo.getTip());
                        String localZipPath = mCurrentGreetingInfo.getLocalZipPath();
                        // The save path is the temp audio folder plus the zip file's name with
                        // ".wav" appended. For example, a local zip path ending in "card_01"
                        // records into audioTempPath + "card_01.wav".
                        String zipName = new File(localZipPath).getName()+".wav";
                        String savepath = BoomojiFileManager.newInstance(this).getAudioTempPath() + zipName;
                        Log.e("savepath", "savepath:" + savepath);
                        unityclass.getMunityclass().SendGreetingRecord(savepath);
                    }

                } else {
                    // From here on the screen behaves as in EDIT mode, so back, Done and the
                    // result page follow the edit rules.
                    mGreetingFrom = OptionActivity.GREETING_EDIT;
                    mNextAcb.setVisibility(View.GONE);
                    mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
                    mBackAciv.setVisibility(View.VISIBLE);
                    mOptionRl.setVisibility(View.GONE);
                    mResultCl.setVisibility(View.GONE);
                    mEditCl.setVisibility(View.VISIBLE);
                    mTitleActv.setText(mCurrentGreetingInfo.getShowName());

                    String s_var_record_notes = getResources().getString(R.string.s_var_record_notes);
                    unityclass.getMunityclass().SendGreetingTip(s_var_record_notes + mCurrentGreetingInfo.getTip());
                    String localZipPath = mCurrentGreetingInfo.getLocalZipPath();
                    String zipName = new File(localZipPath).getName()+".wav";
                    File templateFile =new File(mCurrentGreetingInfo.getLocalVoicePath());
                    String savepath = BoomojiFileManager.newInstance(this).getAudioTempPath() + zipName;
                    // The existing voice is copied to the temp .wav path, and Unity is given that
                    // copy's path rather than the original file.
                    DevUtil.copyfile(templateFile, new File(savepath));


                    // The stored SEX value picks the asset: "1" uses the male variant, "2" the
                    // female, and any other value sends no edit request. The text up to and
                    // including the last "_" is kept and the suffix appended, so "/d/card_female"
                    // becomes "/d/card_male". A path with no "_" gives index -1 + 1 = 0, leaving
                    // just "male".
                    if("1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
                        String zipPath=mCurrentGreetingInfo.getLocalZipPath();
                        String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
                        String maleZip=substring+"male";
                        unityclass.getMunityclass().SendEditGreeting(maleZip,savepath);
                    }
                    if("2".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
                        String zipPath=mCurrentGreetingInfo.getLocalZipPath();
                        String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
                        String femaleZip=substring+"female";
                        unityclass.getMunityclass().SendEditGreeting(femaleZip,savepath);
                    }
                }
            }
        }
        if(view==mRetryRl){
            getGreetings();
        }
    }

    /**
     * Drops the recording flag. In CREATE mode with the picker hidden, it closes the greeting in
     * Unity and returns to the picker with its title and Next button. With the picker showing, or
     * in EDIT mode, it leaves the scene and closes. OTHER mode does nothing here.
     */
    public void abandon() {
        mIsStartToRecord=false;
        if (mGreetingFrom.equals(GREETING_CREATE)){
            mTitleActv.setText(mCurrentGreetingInfo.getShowName());
            if (mOptionRl.getVisibility() == View.GONE) {
                unityclass.getMunityclass().CloseGreeting();
                mOptionRl.setVisibility(View.VISIBLE);
                mResultCl.setVisibility(View.GONE);
                mNextAcb.setVisibility(View.VISIBLE);
                mTitleActv.setText(getResources().getString(R.string.s_choose_greeting));
                return;
            }else {
                unityclass.getMunityclass().ExitGreetScene();
                finish();
            }
        }
        if(mGreetingFrom.equals(GREETING_EDIT)){
            unityclass.getMunityclass().ExitGreetScene();
            finish();
        }
    }

    /**
     * Remembers the greeting as the current one and labels the Next button "Edit" when it already
     * has a voice URL, otherwise "Next". Both cases use the same background.
     */
    protected void showNextView(GreetingInfo greetingInfo) {
        mCurrentGreetingInfo = greetingInfo;
        if (mOptionRl.getVisibility() == View.GONE) {
            mTitleActv.setText(greetingInfo.getShowName());
        }
        if (greetingInfo.getVoiceUrl() != null) {
            mNextAcb.setText(getText(R.string.s_common_edit));
            mNextAcb.setBackgroundResource(R.drawable.greeting_creation_option_next_bg_selected);
        } else {
            mNextAcb.setText(getText(R.string.s_common_next));
            mNextAcb.setBackgroundResource(R.drawable.greeting_creation_option_next_bg_selected);
        }
    }

    /**
     * Shows the result bar for the current mode. EDIT also resets the re-record and Done icons and
     * labels. OTHER hides Done with INVISIBLE, so it keeps its space, and shows Send in its place.
     */
    private void showResultPage() {
        if (mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
            mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
            mBackAciv.setVisibility(View.VISIBLE);
            mOptionRl.setVisibility(View.GONE);
            mResultCl.setVisibility(View.VISIBLE);
            mRerecoedActv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.greeting_creation_result_icon_rerecord), null, null);
            mRerecoedActv.setText(getResources().getString(R.string.s_rerecord));
            mDoneActv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.greeting_creation_result_icon_done), null, null);
            mDoneActv.setText(getResources().getString(R.string.s_common_done));
            LogUtil.e("option activity:edit");
        }
        if (mGreetingFrom.equalsIgnoreCase(GREETING_CREATE)) {
            mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
            mBackAciv.setVisibility(View.VISIBLE);
            mOptionRl.setVisibility(View.GONE);
            mResultCl.setVisibility(View.VISIBLE);
            LogUtil.e("option activity:creat");
        }
        if (mGreetingFrom.equalsIgnoreCase(GREETING_OTHER)) {
            mBackAciv.setImageResource(R.drawable.greeting_creation_result_close_icon);
            mBackAciv.setVisibility(View.VISIBLE);
            mOptionRl.setVisibility(View.GONE);
            mResultCl.setVisibility(View.VISIBLE);
            LogUtil.e("option activity:other");
            mDoneActv.setVisibility(View.INVISIBLE);
            mSendActv.setVisibility(View.VISIBLE);
            mSendActv.setText(getResources().getString(R.string.s_common_send));
        }
    }

    /**
     * Deletes the current greeting by its greeting id when online. The outcome comes back through
     * showDeleteSuccess or showDeleteFailure.
     */
    public void delete() {
        if (NetworkUtils.isConnected()) {
            showKPLoading(false);
            GreetingInfoRequest greetingInfoRequest = new GreetingInfoRequest();
            greetingInfoRequest.setId(mCurrentGreetingInfo.getGreetingId());
            mOptionPresenter.deleteGreeting(greetingInfoRequest);
        }else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Each callback that touches views posts that work to a main-looper Handler. The flag fields
     * are set directly on whatever thread the callback arrives on.
     */
    private void initGreetingCallback() {
        BooMojiUnityPlus.getInstance().addgreetingChangedListener(new BooMojiUnityPlus.IgreetingChangedListener() {
            @Override
            public void unityAssembleCharacterFinish(String mPath) {

            }

            @Override
            public void unityGreetingRecordAudioFinish(String Audiopath) {
                // A null or empty path is ignored, so the result page only opens for a real
                // recording.
                if (Audiopath != null && !"".equals(Audiopath)) {
                    Logger.d("==greeting== unityGreetingRecordAudioFinish path=" + Audiopath);
                    mAudioTempPath = Audiopath;
                    mIsSuccess = true;
                    mIsCanback = true;
                    new Handler(Looper.getMainLooper()).post(() -> showResultPage());
                }
            }

            @Override
            public void unityGreetingRecordFinish(String mpath) {
                // Receives the rendered share media path. It ends the share state and re-allows
                // back before opening the share screen.
                mIsshare=false;
                Logger.d("==greeting== unityGreetingRecordFinish path=" + mpath);
                mIsCanback = true;
                new Handler(Looper.getMainLooper()).post(() -> showShareActivity(mpath));
            }

            @Override
            public void unityGreetingPreRecordAudio() {
                Logger.d("==greeting== unityGreetingPreRecordAudio");
                // Back is blocked and its button hidden once Unity is about to record.
                // mIsStartToRecord then makes back ask before abandoning.
                mIsCanback = false;
                new Handler(Looper.getMainLooper()).post(() -> {
                    mBackAciv.setVisibility(View.GONE);
                    mIsStartToRecord=true;
                });
            }

            @Override
            public void loadSceneAssetsComplete(String loadScene) {
                mSceneLoaded=true;
                mIsCanback = true;
                Logger.d("==greeting== loadSceneAssetsComplete");
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Only the "Greeting" scene is handled. EDIT loads the existing voice for
                    // editing. OTHER starts recording at once. Any other mode fetches the
                    // greetings to build the picker.
                    if (loadScene
                            .equalsIgnoreCase("Greeting")) {

                        if(mGreetingFrom.equalsIgnoreCase(OptionActivity.GREETING_EDIT)){
                            new Handler(Looper.getMainLooper()).post(() -> {
                              showGreetingEdit();
                            });
                        }else
                        if (mGreetingFrom.equalsIgnoreCase(OptionActivity.GREETING_OTHER) && mCurrentGreetingInfo != null) {
                            mNextAcb.setBackgroundResource(R.drawable.greeting_creation_option_next_bg_selected);
                            // Also fetches all greetings in OTHER mode, although the picker panel
                            // stays hidden in this mode.
                            mOptionPresenter.getAllGreetingInfo();
                            String localZipPath = mCurrentGreetingInfo.getLocalZipPath();
                            String s_var_record_notes = getResources().getString(R.string.s_var_record_notes);
                            String zipName = new File(localZipPath).getName()+".wav";
                            String savepath = BoomojiFileManager.newInstance(OptionActivity.this).getAudioTempPath() + zipName;
                            // Removes any file left at the save path before Unity records into it.
                            if(new File(savepath).exists()){
                                AbFileUtil.deleteFile(savepath);
                            }
                            Log.e("savepath", "savepath:" + savepath);
                            unityclass.getMunityclass().SendGreetingTip(s_var_record_notes + mCurrentGreetingInfo.getTip());

                            // Uses the same gender-suffix rule as the Next button. Then, unlike
                            // the edit path, it immediately starts a recording into savepath.
                            if("1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
                            String zipPath=mCurrentGreetingInfo.getLocalZipPath();
                            String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
                            String maleZip=substring+"male";
                            unityclass.getMunityclass().SendEditGreeting(maleZip,savepath);
                            }
                            if("2".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
                                String zipPath=mCurrentGreetingInfo.getLocalZipPath();
                                String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
                                String femaleZip=substring+"female";
                                unityclass.getMunityclass().SendEditGreeting(femaleZip,savepath);
                            }
                            unityclass.getMunityclass().SendGreetingRecord(savepath);
                        }
                        // Reached in CREATE mode, or with any mode value other than EDIT and
                        // OTHER, and loads the picker pages.
                        if(!mGreetingFrom.equalsIgnoreCase(OptionActivity.GREETING_EDIT)&& !mGreetingFrom.equals(OptionActivity.GREETING_OTHER)){
                            getGreetings();
                        }

                    }
                });

            }


        });
    }

    /**
     * Sends the tip text, copies the greeting's local voice to the temp .wav path, and asks Unity
     * to edit the gender-matched asset with that copy. The suffix rule is the same one used by the
     * Next button.
     */
    private void showGreetingEdit() {
        String s_var_record_notes = getResources().getString(R.string.s_var_record_notes);
        unityclass.getMunityclass().SendGreetingTip(s_var_record_notes + mCurrentGreetingInfo.getTip());
        String localZipPath = mCurrentGreetingInfo.getLocalZipPath();
        String zipName = new File(localZipPath).getName()+".wav";
        File templateFile =new File(mCurrentGreetingInfo.getLocalVoicePath());
        String savepath = BoomojiFileManager.newInstance(this).getAudioTempPath() + zipName;
        DevUtil.copyfile(templateFile, new File(savepath));


        if("1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
            String zipPath=mCurrentGreetingInfo.getLocalZipPath();
            String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
            String maleZip=substring+"male";
            unityclass.getMunityclass().SendEditGreeting(maleZip,savepath);
        }
        if("2".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))){
            String zipPath=mCurrentGreetingInfo.getLocalZipPath();
            String substring = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
            String femaleZip=substring+"female";
            unityclass.getMunityclass().SendEditGreeting(femaleZip,savepath);
        }
    }

    /**
     * Hides loading and the touch mask, then opens the photo share screen for a ".png" path and
     * the video share screen, tagged as a greeting share, for anything else.
     */
    private void showShareActivity(String mpath) {
        hideKPLoading();
        rl_mask.setVisibility(View.GONE);
        if (mpath.endsWith(".png")) {
            Intent intent = new Intent(this, BoomojiSharePhotoActivity.class);
            intent.putExtra(MEDIA_PATH, mpath);
            intentTo(intent);
        } else {
            Intent shareIntent = new Intent(this, BoomojiShareVideoActivity.class);
            shareIntent.putExtra(BoomojiShareVideoActivity.VIDEO_CONTACT_PATH, mpath);
            shareIntent.putExtra(BoomojiShareVideoActivity.SHARE_VIDEO_TYPE, OpenShareType.greeting);
            intentTo(shareIntent);
        }
    }


    @Override
    public void onBackPressed() {
            if(mIsCanback) {
                if ( mOptionRl.getVisibility() == View.VISIBLE) {
                    unityclass.getMunityclass().ExitGreetScene();
                    finish();
                }else {


                    if (mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
                        if(mIsStartToRecord){
                            OptionAbandonDialogFragment.newInstance().show(getSupportFragmentManager(), "OptionAbandonDialogFragment");
                        }else {
                            unityclass.getMunityclass().ExitGreetScene();
                            finish();
                        }
                    }
                    if (mGreetingFrom.equalsIgnoreCase(GREETING_CREATE)) {
                        if(mIsStartToRecord){
                            OptionAbandonDialogFragment.newInstance().show(getSupportFragmentManager(), "OptionAbandonDialogFragment");
                        }else {
                            unityclass.getMunityclass().ExitGreetScene();
                            finish();
                        }
                    }

                    if (mGreetingFrom.equalsIgnoreCase(GREETING_OTHER)) {
                        unityclass.getMunityclass().ExitGreetScene();
                        finish();
                    }
                }
            }
    }


    @Override
    public void showGreetingPanel(List<GreetingInfo> greetingInfoList) {
        initBottomPanel(greetingInfoList);
    }

    @Override
    public void showCreateSuccess() {
        mIsUpload=false;
        hideKPLoading();
        if (mGreetingFrom.equalsIgnoreCase(GREETING_OTHER)) {
            EventBus.getDefault().post(new RefreshOptionEvent(mCurrentGreetingInfo.getGreetingType()));
            setResult(Activity.RESULT_OK);
        }else {
            EventBus.getDefault().post(new GreetingCreatedEvent());
        }
        unityclass.getMunityclass().ExitGreetScene();
        finish();
    }

    @Override
    public void showCreateFailure() {
        mIsUpload=false;
        ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_sth_went_wrong));
        hideKPLoading();
    }

    @Override
    public void showDeleteSuccess() {
        hideKPLoading();
        EventBus.getDefault().post(new GreetingDeleteEvent(mCurrentGreetingInfo));
        unityclass.getMunityclass().ExitGreetScene();
        finish();
    }
    @Override
    public void showDeleteFailure() {
        ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_sth_went_wrong));
        hideKPLoading();
    }

    @Override
    public void showUploadVoiceSuccess( GreetingInfo info,  String voicePath) {
        if (mGreetingFrom.equalsIgnoreCase(GREETING_CREATE)||mGreetingFrom.equalsIgnoreCase(GREETING_OTHER)) {
            if(NetworkUtils.isConnected()){
                showKPLoading(false);
                mOptionPresenter.createGreeting(info, null, voicePath);
            }else {
                hideKPLoading();
                ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_common_network_disconnected));
            }
        }
        if (mGreetingFrom.equalsIgnoreCase(GREETING_EDIT)) {
            GreetingInfoRequest greetingInfoRequest = new GreetingInfoRequest();
            greetingInfoRequest.setResName(info.getResName());
            greetingInfoRequest.setVoiceUrl(info.getVoiceUrl());
            greetingInfoRequest.setSort(info.getSort());
            greetingInfoRequest.setVisible(true);
            greetingInfoRequest.setId(info.getGreetingId());
            greetingInfoRequest.setShowName(info.getShowName());
            if(NetworkUtils.isConnected()){
                showKPLoading(false);
                mOptionPresenter.updateGreeting(greetingInfoRequest, info, voicePath);
            }else {
                hideKPLoading();
                ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }

    @Override
    public void showUploadVoiceFailure() {
        ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_sth_went_wrong));
        hideKPLoading();
    }

    @Override
    public void showUpdateFailure() {
        hideKPLoading();
        ToastUtil.showNoNetworkToast(this,getResources().getString(R.string.s_sth_went_wrong));
    }

    @Override
    public void showUploadTempVoiceSuccess(GreetingInfo info, String voicePath) {
        LogUtil.e("send greeting upload success info:"+info.getResName()+info.getVoiceUrl());
        mSendActv.setEnabled(false);
        hideKPLoading();
        EventBus.getDefault().post(new FriendGreetingEvent(info));
        unityclass.getMunityclass().ExitGreetScene();
        finish();
    }

    @Override
    public void showUpdateSuccess(GreetingInfo greetingInfo) {
        hideKPLoading();
        EventBus.getDefault().post(new GreetingUpdateEvent(greetingInfo));
        unityclass.getMunityclass().ExitGreetScene();
        finish();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        unityclass.getMunityclass().stopRecordingGif();
        mCurrentSelectedType = mTypeList.get(position);
        OptionPageSelectedEvent optionPageSelectedEvent = new OptionPageSelectedEvent(mTypeList.get(position));
        EventBus.getDefault().post(optionPageSelectedEvent);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
