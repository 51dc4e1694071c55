/*
 * Shows the user's greetings in a RecyclerView and hosts the shared Unity player that renders them
 * in the background. Startup runs initView, initData, then the intro dialog. The CreationPresenter
 * reports back through showGreetings, showGreetingsEmpty or showGreetingFailure, which rebuild
 * mGreetingList as a header row followed by greeting rows or a single GreetingEmpty row. Rendering
 * starts once both the greetings and the Unity "Home" scene are ready, whichever comes second: a
 * GreetingCreateTask is queued on BoomojiTaskManager, onPause clears it and onResume queues it
 * again. EventBus events delete or replace rows in place.
 */
package com.telmetia.boomoji.greeting.creation.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingCreateEvent;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingCreatedEvent;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingDeleteEvent;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingEmpty;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingHeader;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingUpdateEvent;
import com.telmetia.boomoji.greeting.creation.manage.ManageActivity;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.widget.GradeInstroDialogFragment;
import com.telmetia.boomoji.greeting.widget.GreetingInstroDialogFragment;
import com.telmetia.boomoji.home.HomeActivity;
import com.telmetia.boomoji.home.homegreeting.GreetingUpdaBus;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.telmetia.boomoji.utils.viewutils.GlideCacheUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreationActivity extends BaseActivityLogin implements View.OnClickListener, GreetingViewBinder.GreetingClickListener, CreationContract.View, RetryListener {

    private RecyclerView mGreetingListRv;
    private CreationPresenter mCreationPresenter;
    /**
     * Rows of three kinds, dispatched by class in initGreetings: one GreetingHeader, normally at
     * index 0, then GreetingInfo rows or one GreetingEmpty. The event handlers edit this list in
     * place and then only notify, so they rely on the adapter still holding the list passed to
     * setItems.
     */
    private List<Object> mGreetingList = new ArrayList<>();
    private MultiTypeAdapter mGreetingAdapter;
    private AppCompatImageView mBackAciv;
    private AppCompatImageView mInstroAciv;
    /**
     * Greetings from the last showGreetings call. Task creation reads it, but the delete and
     * update events do not touch it.
     */
    private List<GreetingInfo> mGreetingInfoList;
    private ProgressBar mLoadingPb;
    private static final int PERMISSON_REQUESTCODE = 0;
    protected String[] needPermissions = { android.Manifest.permission.RECORD_AUDIO};
    protected MyUnityPlayer mUnityPlayer;
    private RelativeLayout mGreetingCreationUnity = null;
    /**
     * Set true by loadSceneAssetsComplete for the "Home" scene and never reset here. It gates the
     * player resume and task queuing in onResume and showGreetings.
     */
    private boolean mIsSenceLoaded = false;
    private String UNZIP_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_creation_create);
        // initView must run before initData, because initData's offline branch uses
        // mGreetingAdapter, which initGreetings creates inside initView.
        initView();
        initData();
        initIntroDialog();
        setSwipeBackEnable(false);
        HomeActivity.isMyHomeLoadDone =false;
    }

    private void initView() {
        UNZIP_PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        // EventBus rejects registering the same subscriber twice, hence the guard. onDestroy does
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCreationPresenter = new CreationPresenter(this);
        mGreetingListRv = (RecyclerView) findViewById(R.id.greeting_creation_create_greeting_list_rv);
        mGreetingCreationUnity = (RelativeLayout) findViewById(R.id.greeting_creation_unityrl);
        mBackAciv = (AppCompatImageView) findViewById(R.id.greeting_creation_create_back_aciv);
        mInstroAciv = (AppCompatImageView) findViewById(R.id.greeting_creation_instro);
        mLoadingPb = (ProgressBar) findViewById(R.id.greeting_creation_creation_loading_pb);
        mBackAciv.setOnClickListener(this);
        mInstroAciv.setOnClickListener(this);
        // remove glide cache
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        // Runs after the findViewById calls because it sets the layout manager on mGreetingListRv.
        initGreetings();
    }

    private void initData(){
        // When online, the spinner stays visible until one of the three presenter callbacks hides
        // it. When offline, the list is built the same way as in showGreetingFailure: a header
        // with the manage button hidden, plus GreetingEmpty(true).
        if (NetworkUtils.isConnected()) {
            mLoadingPb.setVisibility(View.VISIBLE);
            mCreationPresenter.getGreetings();
        }else{
            ToastUtil.showNoNetworkToast(CreationActivity.this, getResources().getString(R.string.s_common_network_disconnected));
            mGreetingList.clear();
            mGreetingAdapter.notifyDataSetChanged();
            GreetingHeader header = new GreetingHeader();
            header.setManageButtonVisible(false);
            mGreetingList.add(header);
            mGreetingAdapter.notifyDataSetChanged();
            mGreetingList.add(new GreetingEmpty(true));
            // Binds the adapter to mGreetingList and sets it on the RecyclerView. Each rebuild
            // path repeats these two calls.
            mGreetingAdapter.setItems(mGreetingList);
            mGreetingListRv.setAdapter(mGreetingAdapter);
            mGreetingAdapter.notifyDataSetChanged();
        }
    }

    private void initIntroDialog() {
        // The intro dialog is shown once per install. The flag is saved only inside the delayed
        // callback, so leaving or going to the background within 500 ms shows nothing and leaves
        // it unset.
        if (!BooMojiApplication.getLocalData().getBoolean(Constant.HASSHOWGREEINGDIALOG)) {
            new Handler().postDelayed(() -> {
                // DialogFragment.show commits a fragment transaction, which throws once state is
                // saved, so the dialog is skipped rather than risking a crash.
                if (getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                GreetingInstroDialogFragment.newInstance().show(getSupportFragmentManager(), "GreetingInstroDialogFragment");
                BooMojiApplication.getLocalData().setBoolean(Constant.HASSHOWGREEINGDIALOG, true);
            }, 500);
        }
    }

    private void initGreetings() {
        mGreetingAdapter = new MultiTypeAdapter();
        // GreetingViewBinder receives this activity as its GreetingClickListener, so a tap on a
        // greeting row arrives in onGreetingClick.
        mGreetingAdapter.register(GreetingInfo.class, new GreetingViewBinder(this));
        mGreetingAdapter.register(GreetingHeader.class, new GreetingHeaderViewBinder(this));
        mGreetingAdapter.register(GreetingEmpty.class, new GreetingEmptyViewBinder(this));
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mGreetingListRv.setLayoutManager(manager);
    }

    @Override
    public void onClick(View view) {
        // These ids are not looked up in initView. They reach this method only through list rows
        // whose binders were given this activity. Each action fires only when
        // DevUtil.isClickAllowed() returns true.
        if (view.getId() == R.id.rl_home_greeting_creat && DevUtil.isClickAllowed()) {
            goToOptionActivity();
        }
        if (view.getId() == R.id.greeting_creation_create_manger_actv && DevUtil.isClickAllowed()) {
           goToManageActivity();
        }
        // The back button is not gated by isClickAllowed. It posts GreetingUpdaBus just as
        // onBackPressed does, so listeners refresh whichever way the screen is left.
        if (view == mBackAciv) {
            EventBus.getDefault().post(new GreetingUpdaBus());
            finish();
        }
        if (view == mInstroAciv && DevUtil.isClickAllowed()) {
            GreetingInstroDialogFragment.newInstance().show(getSupportFragmentManager(), "GreetingInstroDialogFragment");
        }

        // A grade row tap only writes a log line here. The grade dialog is opened from
        // onGradeEvent instead.
        if (view.getId() == R.id.rl_greeting_grade && DevUtil.isClickAllowed()) {
            LogUtil.e("sdfsdfsdfsdf:");
        }
    }

    /**
     * Fetches the list again through the presenter, ending in one of the show* callbacks. Unlike
     * initData, there is no network check and no spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingCreatedEvent(GreetingCreatedEvent event) {
        mCreationPresenter.getGreetings();
    }

    /**
     * Removes the first GreetingInfo whose uid matches the event's greeting, then fixes up the
     * header. Example: [header, A, B] with A deleted gives flashPosition 1, so the list becomes
     * [header, B] and the count is 1. Row 1 is animated out and the header is replaced with size 1
     * and the manage button visible. If the count drops to 0, the header gets size 0 with the
     * manage button hidden, GreetingEmpty(false) is appended and the whole list is refreshed,
     * matching showGreetingsEmpty. A null greeting in the event, or no match, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingDeleteEvent(GreetingDeleteEvent event) {
        int flashPosition = -1;
        int greetingCount = 0;
        // flash delete item
        for (Object object : mGreetingList) {
            if (object instanceof GreetingInfo) {
                GreetingInfo greetingInfo = (GreetingInfo) object;
                if (event.getGreetingInfo() != null && event.getGreetingInfo().getUid().equals(greetingInfo.getUid())) {
                    flashPosition = mGreetingList.indexOf(object);
                    break;
                }
            }
        }
        if (flashPosition != -1) {
            mGreetingList.remove(flashPosition);
            for (Object object : mGreetingList) {
                if (object instanceof GreetingInfo) {
                    greetingCount++;
                }
            }
            if (greetingCount == 0) {
                flashPosition = -1;
                for (Object object : mGreetingList) {
                    if (object instanceof GreetingHeader) {
                        flashPosition = mGreetingList.indexOf(object);
                        break;
                    }
                }
                if (flashPosition != -1) {
                    GreetingHeader greetingHeader = new GreetingHeader();
                    greetingHeader.setGreetingSize(greetingCount);
                    greetingHeader.setManageButtonVisible(false);
                    mGreetingList.set(flashPosition, greetingHeader);
                    mGreetingList.add(new GreetingEmpty(false));
                    mGreetingAdapter.notifyDataSetChanged();
                }
            } else {
                mGreetingAdapter.notifyItemRemoved(flashPosition);
                flashPosition = -1;
                for (Object object : mGreetingList) {
                    if (object instanceof GreetingHeader) {
                        flashPosition = mGreetingList.indexOf(object);
                        break;
                    }
                }
                if (flashPosition != -1) {
                    GreetingHeader greetingHeader = new GreetingHeader();
                    greetingHeader.setGreetingSize(greetingCount);
                    greetingHeader.setManageButtonVisible(true);
                    mGreetingList.set(flashPosition, greetingHeader);
                }
            }
        }
    }

    /**
     * Swaps in the event's greeting for the first row with an equal non-null greetingId and
     * rebinds only that row. If nothing matches, nothing is added. onGreetingUpdateEvent below
     * does exactly the same for its event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingCreateEvent(GreetingCreateEvent event) {
        Logger.d("==greetinig== 后台渲染更新数据");
        GreetingInfo greetingInfo = event.getGreetingInfo();
        for (Object object : mGreetingList) {
            if (object instanceof GreetingInfo) {
                GreetingInfo info = (GreetingInfo) object;
                if (greetingInfo.getGreetingId() != null && info.getGreetingId() != null && greetingInfo.getGreetingId().equals(info.getGreetingId())) {
                    int position = mGreetingList.indexOf(object);
                    mGreetingList.set(position, greetingInfo);
                    mGreetingAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingUpdateEvent(GreetingUpdateEvent event) {
        Logger.d("==greetinig== 后台渲染更新数据");
        GreetingInfo greetingInfo = event.getGreetingInfo();
        for (Object object : mGreetingList) {
            if (object instanceof GreetingInfo) {
                GreetingInfo info = (GreetingInfo) object;
                if (greetingInfo.getGreetingId() != null && info.getGreetingId() != null && greetingInfo.getGreetingId().equals(info.getGreetingId())) {
                    int position = mGreetingList.indexOf(object);
                    mGreetingList.set(position, greetingInfo);
                    mGreetingAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    private void goToOptionActivity() {
        Intent intent = new Intent(this, OptionActivity.class);
        // The GREETING_CREATE value marks create mode for OptionActivity. onGreetingClick sends
        // GREETING_EDIT under the same key, plus the greeting as fastjson text.
        intent.putExtra("com.telmetia.boomoji.greeting.creation.option.GREETING_FROM",
                "com.telmetia.boomoji.greeting.creation.option.GREETING_CREATE");
        startActivity(intent);
    }

    private void goToManageActivity() {
        Intent intent = new Intent(this, ManageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGreetingClick(GreetingInfo greetingInfo) {
        // The editor opens only for a greeting with a non-empty local zip path. Otherwise the list
        // is reloaded through initData, which checks connectivity again.
        if(greetingInfo.getLocalZipPath()!=null  && !greetingInfo.getLocalZipPath().equals("")) {
            Intent intent = new Intent(this, OptionActivity.class);
            intent.putExtra("com.telmetia.boomoji.greeting.creation.option.GREETING_FROM",
                    "com.telmetia.boomoji.greeting.creation.option.GREETING_EDIT");
            intent.putExtra("com.telmetia.boomoji.greeting.creation.option.GREETING_INFO", JSON.toJSONString(greetingInfo));
            startActivity(intent);
        }else{
            initData();
        }
    }

    @Override
    public void showGreetings(List<GreetingInfo> greetingInfoList) {
        mLoadingPb.setVisibility(View.GONE);
        mGreetingInfoList = greetingInfoList;
        mGreetingList.clear();
        mGreetingAdapter.notifyDataSetChanged();
        GreetingHeader header = new GreetingHeader();
        header.setGreetingSize(mGreetingInfoList.size());
        header.setManageButtonVisible(true);
        mGreetingList.add(header);
        mGreetingAdapter.notifyDataSetChanged();
        mGreetingList.addAll(greetingInfoList);
        mGreetingAdapter.setItems(mGreetingList);
        mGreetingListRv.setAdapter(mGreetingAdapter);
        if (mIsSenceLoaded && BoomojiTaskManager.getInstance().getSize() == 0) {
            unityclass.getMunityclass().stopRecordingGif();
            BoomojiTaskManager.getInstance().clearAllTask();
            GreetingCreateTask task = new GreetingCreateTask(mGreetingInfoList);
            BoomojiTaskManager.getInstance().addTask(task);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops GIF recording and drops queued tasks so rendering does not continue while the
        // screen is paused. onResume queues the task again.
        unityclass.getMunityclass().stopRecordingGif();
        BoomojiTaskManager.getInstance().clearAllTask();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private boolean mIsFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onresume", "onresume focuc111");
        // Runs on every resume, so the shared player is moved back into this screen's container
        // and the "Home" scene is requested again. On the first resume mIsSenceLoaded is still
        // false, so resuming and queuing wait for the load callback.
        initUnity();
        if (mIsSenceLoaded) {
            mUnityPlayer.resume();
            if (null != mGreetingAdapter) {
                // Rebinds only row 0, the header, so it reflects any change made while the screen
                // was away.
                mGreetingAdapter.notifyItemChanged(0);
            }
            if (null != mGreetingInfoList && mGreetingInfoList.size() > 0) {
                unityclass.getMunityclass().stopRecordingGif();
                BoomojiTaskManager.getInstance().clearAllTask();
                GreetingCreateTask task = new GreetingCreateTask(mGreetingInfoList);
                BoomojiTaskManager.getInstance().addTask(task);
            }
        }
        if (mIsFirst) {
            mIsFirst = false;
        }
    }

    @Override
    public void showGreetingsEmpty() {
        mLoadingPb.setVisibility(View.GONE);
        mGreetingList.clear();
        mGreetingAdapter.notifyDataSetChanged();
        GreetingHeader header = new GreetingHeader();
        header.setManageButtonVisible(false);
        mGreetingList.add(header);
        mGreetingAdapter.notifyDataSetChanged();
        mGreetingList.add(new GreetingEmpty(false));
        mGreetingAdapter.setItems(mGreetingList);
        mGreetingListRv.setAdapter(mGreetingAdapter);
        mGreetingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGreetingFailure() {
        mLoadingPb.setVisibility(View.GONE);
        mGreetingList.clear();
        mGreetingAdapter.notifyDataSetChanged();
        GreetingHeader header = new GreetingHeader();
        header.setManageButtonVisible(false);
        mGreetingList.add(header);
        mGreetingAdapter.notifyDataSetChanged();
        mGreetingList.add(new GreetingEmpty(true));
        mGreetingAdapter.setItems(mGreetingList);
        mGreetingListRv.setAdapter(mGreetingAdapter);
        mGreetingAdapter.notifyDataSetChanged();
    }

    /**
     * The player comes from MyUnityPlayer.getInstance and may still sit in another container. A
     * View can have only one parent, so it is detached before being added here. The load result
     * arrives through the listener registered by initGreetingCallback.
     */
    private void initUnity() {
        initGreetingCallback();
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        if (null != mUnityPlayer) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (null != parent) {
                parent.removeView(mUnityPlayer);
            }
        }
        if (mGreetingCreationUnity.indexOfChild(mUnityPlayer) == -1) {
            mGreetingCreationUnity.addView(mUnityPlayer);
        }
        mUnityPlayer.requestFocus();
        unityclass.getMunityclass().SetLoadScene("Home");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The next four methods forward lifecycle signals to the player that initUnity attached.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded, so other trim levels leave the player
        // alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("onresume", "onresume focuc");
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    private void initGreetingCallback() {
        BooMojiUnityPlus.getInstance().addgreetingFrendsChangedListener(new BooMojiUnityPlus.IgreetingFriendsChangedListener() {
            @Override
            public void loadSceneAssetsComplete(String mSceneName) {
                Logger.d("==greeting== loadSceneAssetsComplete " + mSceneName);
                // Events for other scene names are ignored. Tasks are queued only when greetings
                // are already loaded and the queue is empty, so an earlier showGreetings call does
                // not queue a second task.
                if (mSceneName.equals("Home")) {
                    mIsSenceLoaded = true;
                    if (mGreetingInfoList != null && mGreetingInfoList.size() > 0 && BoomojiTaskManager.getInstance().getSize() == 0) {
                        unityclass.getMunityclass().stopRecordingGif();
                        BoomojiTaskManager.getInstance().clearAllTask();
                        GreetingCreateTask task = new GreetingCreateTask(mGreetingInfoList);
                        BoomojiTaskManager.getInstance().addTask(task);
                    }
                }
            }

            // Greeting playback callbacks do nothing on this screen.
            @Override
            public void GreetPlayFinish(String type) {

            }

            @Override
            public void unityGreetPlayNext(String type) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new GreetingUpdaBus());
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView so a destroyed activity no longer receives
        // MAIN-thread events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRetry() {
        // Called after a failure or an offline state, so initData checks connectivity again before
        // asking the presenter.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeEvent(GradeEvent event) {
        boolean isLock = event.isLock();
        int position = event.getPosition();
        LogUtil.e("greeting grade status:" + position + "isLock:" + isLock);
        GradeInstroDialogFragment.newInstance(position,isLock)
                .show(getSupportFragmentManager(), "GradeInstroDialogFragment");
    }
}
