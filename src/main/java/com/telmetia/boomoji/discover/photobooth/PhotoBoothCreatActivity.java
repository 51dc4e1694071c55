/*
 * Hosts the shared Unity player for booth editing. onCreate builds a four-column grid of bundles
 * from the local store and starts downloading their pictures, refreshing the grid when that ends.
 * Each resume re-attaches the Unity view and registers the listener that receives the saved
 * config. Taps and Save only send messages to the PhotoBoothRender object, and the upload goes
 * through PhotoBoothPressenter: success closes the screen, and failure shows a network toast.
 */
package com.telmetia.boomoji.discover.photobooth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.photobooth.itemviewbinder.PhotoBoothCreatItemViewBinder;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel_;
import com.telmetia.boomoji.discover.photobooth.presenter.PhotoBoothJsonManager;
import com.telmetia.boomoji.discover.photobooth.presenter.PhotoBoothPressenter;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.RxUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Makes a new booth picture in Unity's booth editor: a tapped bundle is added to the scene, Save
 * asks Unity for the config, and the config Unity returns (PhotoBoothSaveConfig) is uploaded for
 * the user alone (type "1") or with the friend (type "2"). Finishing happens only through that
 * Unity callback.
 */
public class PhotoBoothCreatActivity extends BaseActivityLogin implements PhotoBoothJsonManager.View,
        PhotoBoothCreatItemViewBinder.PhotoBoothClickListener {

    private final Box<PhotoBoothItemModel> mItemBox = BooMojiApplication.getInstance().getBoxStore().boxFor(PhotoBoothItemModel.class);
    private Context mContext;
    private MyUnityPlayer mUnityPlayer;
    private RelativeLayout rlUnityView;
    private PhotoBoothPressenter mPresenter;
    /**
     * Overwritten in onCreate by the intent extra; if the extra is missing it becomes null, which
     * PhotoBoothSaveConfig treats as a solo upload.
     */
    private String creatType = "1";
    /**
     * Also read from the intent and passed unchanged to uploadDoublePhoto; it can likewise be
     * null.
     */
    private String friendBooid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_booth_creat);
        mContext = this;
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        creatType = intent.getStringExtra("creatphototype");
        friendBooid = intent.getStringExtra("creatphotobooid");
        // The friend JSON extra is only logged here and read nowhere else.
        LogUtil.e("photo booth creat friendJson:" + intent.getStringExtra("creatphotojson"));
        mPresenter = new PhotoBoothPressenter(this);
        rlUnityView = findViewById(R.id.rl_photo_booth_creat_unity_view);
        findViewById(R.id.iv_photo_booth_creat_back).setOnClickListener(v -> finish());
        // Sends no data; the config comes back later through PhotoBoothSaveConfig, where the
        // upload starts.
        findViewById(R.id.tv_photo_booth_creat_save).setOnClickListener(v ->
                MyUnityPlayer.UnitySendMessage("PhotoBoothRender", "SaveEditerPhotoBooth", ""));

        RecyclerView recyclerView = findViewById(R.id.rv_photo_booth_creat);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PhotoBoothItemModel.class, new PhotoBoothCreatItemViewBinder(this));
        // Example: nine bundles fill two full rows of four and one cell of a third row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // Every stored bundle, lowest order first, with no filter.
        List<PhotoBoothItemModel> bundles = mItemBox.query().order(PhotoBoothItemModel_.order).build().find();
        List<Object> items = new ArrayList<>(bundles);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // A bundle can be tapped once its picture is on disk (firstSequencePath).
        PhototBoothDelegate.instance(this).downloadEditPictures(bundles, new PhototBoothDelegate.Callback() {
            @Override
            public void complete() {
                // Both outcomes refresh the grid on the main thread, since the callback can arrive
                // on another thread.
                RxUtil.doOnMain(adapter::notifyDataSetChanged);
            }

            @Override
            public void error(String msg) {
                RxUtil.doOnMain(adapter::notifyDataSetChanged);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Unity player is one shared instance, so each resume detaches it from whatever parent
        // holds it before adding it here; a view that already has a parent cannot be added again.
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        rlUnityView.removeAllViews();
        if (mUnityPlayer.getParent() != null) {
            ((ViewGroup) mUnityPlayer.getParent()).removeView(mUnityPlayer);
        }
        rlUnityView.addView(mUnityPlayer);
        mUnityPlayer.resume();
        // Registered on every resume; it is the only path to an upload and so to finishing.
        BooMojiUnityPlus.getInstance().addPhotoBoothChangeListener(new BooMojiUnityPlus.IunityPhotoBoothChangedListener() {
            @Override
            public void loadSceneAssetsComplete(String error) {
            }

            @Override
            public void PhotoBoothSaveConfig(String config) {
                LogUtil.e("photo booth creat save config:" + config);
                // "2" in any letter case uploads with the friend's boo id; "1", any other value or
                // a null type uploads the user's own picture.
                if ("2".equalsIgnoreCase(creatType)) {
                    mPresenter.uploadDoublePhoto(config, friendBooid);
                } else {
                    mPresenter.uploadSelfPhoto(config);
                }
            }

            @Override
            public void unityCanNotAddSticker(String error) {
            }

            @Override
            public void unityStopPhotoBoothRenderSucces(String error) {
            }
        });
    }

    @Override
    protected void onPause() {
        // Pauses Unity before the activity's own pause handling runs.
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onPhotoBoothClick(View view, PhotoBoothItemModel photoBoothItemModel, boolean b) {
        // The tapped bundle is sent to Unity as fastjson-serialised JSON; the boolean argument is
        // ignored.
        MyUnityPlayer.UnitySendMessage("PhotoBoothRender", "AddEditerBundle", JSON.toJSONString(photoBoothItemModel));
    }

    @Override
    public void uploadSuccess() {
        // Finishing is posted to the main thread, since the presenter's callback thread is not
        // fixed here.
        RxUtil.doOnMain(this::finish);
    }

    @Override
    public void uploadError() {
        // On failure the screen stays open, so Save can be pressed again.
        RxUtil.doOnMain(() -> ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_network_disconnected)));
    }

    @Override
    public void showSelfJsonList(List<String> selfList) {
    }

    @Override
    public void showPhotoBoothJsonError() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void deleteError() {
    }
}
