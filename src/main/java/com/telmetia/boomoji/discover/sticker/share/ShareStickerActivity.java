/*
 * Shows either a photo-booth image (when a photo path extra is present) or an animated sticker
 * GIF, and offers a horizontal row of share targets under it. Share choices arrive as EventBus
 * events carrying an index, and each index leads to an Instagram post or story, a messaging
 * package, the system share sheet, a save to external storage, or a rendered video. Videos are
 * rendered by GifVideoMakeHelper through the Unity player hosted here; a listener copies the
 * result into the app folder and emits its path to an Rx subscriber that hides the loading
 * overlay. The isonclick flag, cleared by mHandler after CLICK_TIME, stops repeated taps, and
 * isShowLoadingView tells onPause that a render must be stopped. EventBus registration happens in
 * onResume and ends in onDestroy.
 */
package com.telmetia.boomoji.discover.sticker.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.share.bean.BoomojiShareInfo;
import com.telmetia.boomoji.Friends.share.event.SharePhotoBoothGooplayEvent;
import com.telmetia.boomoji.Friends.share.event.ShareStickerGooplayEvent;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.ScrollLinearLayoutManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.StickerTabFragment;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.share.dialog.ShareTikTokDialog;
import com.telmetia.boomoji.discover.sticker.tools.GifVideoMakeHelper;
import com.telmetia.boomoji.discover.sticker.widget.MakeVideoLoadingView;
import com.telmetia.boomoji.discover.sticker.widget.SaveBottomDialog;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.telmetia.boomoji.utils.viewutils.ImageVideoWatermaskManager;
import com.telmetia.boomoji.utils.viewutils.ImageWatermarkUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the shared Unity player and forwards lifecycle, memory and focus callbacks to it, so those
 * overrides must stay in step with the player's needs.
 */
public class ShareStickerActivity extends BaseActivityLogin {


    /**
     * Intent extra key for the photo path; a non-null value switches the whole screen into photo
     * mode instead of sticker mode.
     */
    public static String PHONT_BOOT_PATH = "home_photobooth_path";
    /**
     * Intent extra key whose value initView reads into video_share_type.
     */
    public static String PHONT_SHARE_TYPE = "ShareStickerActivity";
    public static String PHONT_BOOTH = "home_photobooth";
    /**
     * Keys for the photo-booth id, resource name and type, read into the three fields below in
     * initView.
     */
    public static String PHONT_BOOTH_ID = "ShareStickerActivity.home_photobooth_id";
    public static String PHONT_BOOTH_RESNAME = "ShareStickerActivity.home_photobooth_resname";
    public static String PHONT_BOOTH_TYPE = "ShareStickerActivity.home_photobooth_type";
    private String photo_booth_id;
    private String photo_booth_name;
    private String photo_booth_type;
    private String video_share_type;
    @BindView(R.id.rl_share_sticker_unity_view)
    RelativeLayout rlShareStickerUnityView;
    @BindView(R.id.rl_loanding_video)
    RelativeLayout rlLoadingVideo;
    @BindView(R.id.recycle_share)
    RecyclerView recycleShare;
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.iv_show_pic)
    SimpleDraweeView ivShowPic;
    @BindView(R.id.iv_show_photo_pic)
    ImageView iv_show_photo_pic;
    @BindView(R.id.nac_btn_back)
    Button nacBtnBack;

    /**
     * Set by showGifLoading and nulled by hideGifLoading, so a non-null value means the overlay is
     * currently shown.
     */
    public MakeVideoLoadingView mLoadingGif;
    private ShareAdapter mShareAdapter;
    private StickerModel mStickerModel;
    private MyUnityPlayer mUnityPlayer;
    private boolean isShowLoadingView;
    private Context mContext;
    /**
     * Double-tap guard: each share case sets it and returns early while it is true, and mHandler
     * clears it CLICK_TIME milliseconds later.
     */
    private boolean isonclick = false;
    /**
     * Guard window in milliseconds, so a second share tap within 2 seconds of the first is
     * ignored.
     */
    private final int CLICK_TIME = 2000;
    /**
     * Static, so it outlives a single instance; initView resets it to "" and render subscribers
     * set it to the copied video path, which ShareStory's fallback branch reads.
     */
    private static String currentVideoPath;
    /**
     * File name prefix used by saveGoogleTiktokShare, giving names such as "video_path" followed
     * by the current time and ".mp4".
     */
    private String vrFilmName = "video_path";
    /**
     * Written by saveGoogleTiktokShare only when isShare is true; otherwise that method copies to
     * whatever value is already here, which starts as "".
     */
    private String filePath = "";
    /**
     * Sticker video directory from BoomojiFileManager; its files are deleted when the user leaves
     * through the back button or back key.
     */
    private String GifVideoSAVEPATH;

    /**
     * Photo path from the intent; null means sticker mode, and most share branches test it to pick
     * the photo or sticker source.
     */
    private String meidoPath;
    /**
     * Static values passed unchanged to SaveBottomDialog.newInstance in the sticker save branch.
     */
    private static String mUserId;
    private static int mType;
    private static int mCrush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_share_activity);
        // Binding must follow setContentView so the @BindView fields are resolved before initView
        // and initData touch them.
        ButterKnife.bind(this);

        mContext = this;

        // When getNotchHeight returns a positive value, it becomes the title bar's top margin; zero
        // leaves the layout unchanged.
        if (getNotchHeight(this) > 0) {
            // The notch height is queried twice, once for the test and once for the margin value.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
            lp.setMargins(0, getNotchHeight(this), 0, 0);
            topTitle.setLayoutParams(lp);
        }

        setSwipeBackEnable(false);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // initView also runs initData, so the share list and preview are ready before the Unity
        // player is attached.
        initView();
        // initUnity passes mContext to the player factory, so it relies on mContext having been
        // assigned above.
        initUnity();
        GifVideoSAVEPATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerVideoPath();
    }

    private void initView() {

        // Clears any video path left by an earlier instance, since the field is static and
        // ShareStory would otherwise reuse a stale file.
        currentVideoPath = "";
        Intent intent = getIntent();
        // In sticker mode this model must be present, because initData and every sticker branch
        // dereference it without a null check.
        mStickerModel = (StickerModel) intent.getSerializableExtra(StickerTabFragment.VIRFILM_SELECTION_FRIEND);
        meidoPath = intent.getStringExtra(PHONT_BOOT_PATH);
        video_share_type = intent.getStringExtra(PHONT_SHARE_TYPE);
        photo_booth_id = intent.getStringExtra(PHONT_BOOTH_ID);
        photo_booth_name = intent.getStringExtra(PHONT_BOOTH_RESNAME);
        photo_booth_type = intent.getStringExtra(PHONT_BOOTH_TYPE);

        // Exactly one of the two preview views is visible: the plain ImageView for photos, the
        // Fresco view for animated stickers.
        if (meidoPath != null) {
            iv_show_photo_pic.setVisibility(View.VISIBLE);
            ivShowPic.setVisibility(View.GONE);
        } else {
            iv_show_photo_pic.setVisibility(View.GONE);
            ivShowPic.setVisibility(View.VISIBLE);
        }
        // Horizontal, fixed-size, non-nested list so the share icons scroll sideways inside the
        // activity without taking focus.
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleShare.setLayoutManager(layoutManager);
        mShareAdapter = new ShareAdapter(this);
        recycleShare.setAdapter(mShareAdapter);
        recycleShare.setHasFixedSize(true);
        recycleShare.setNestedScrollingEnabled(false);
        recycleShare.setFocusable(false);
        initData();
    }

    /**
     * Sets the title and icon, then builds the share entries whose count depends on the store
     * build and the mode before loading the preview.
     */
    private void initData() {
        navTvTitle2.setText(getResources().getString(R.string.s_common_share));
        imageSelect.setImageResource(R.drawable.share_home2x);


        // Each entry gets openType equal to its index and the same description, so the list size
        // alone decides which targets exist.
        List<BoomojiShareInfo> mList = new ArrayList<>();

        boolean isGoogle = AppUtil.getGoogleVersion(this);

        // Counts: store build with photo gives 5 entries (0 to 4), store build with sticker 6 (0
        // to 5), other builds 7 with photo and 8 with sticker; 5 and 6 match the case counts of
        // the photo and sticker event handlers below.
        if (isGoogle) {
            if (meidoPath != null) {
                for (int i = 0; i < 5; i++) {
                    BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                    boomojiShareInfo.setShareDes("ins");
                    boomojiShareInfo.setOpenType(i);
                    mList.add(boomojiShareInfo);
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                    boomojiShareInfo.setShareDes("ins");
                    boomojiShareInfo.setOpenType(i);
                    mList.add(boomojiShareInfo);
                }
            }

        } else {
            if (meidoPath != null) {
                for (int i = 0; i < 7; i++) {
                    BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                    boomojiShareInfo.setShareDes("ins");
                    boomojiShareInfo.setOpenType(i);
                    mList.add(boomojiShareInfo);
                }
            } else {
                for (int i = 0; i < 8; i++) {
                    BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                    boomojiShareInfo.setShareDes("ins");
                    boomojiShareInfo.setOpenType(i);
                    mList.add(boomojiShareInfo);
                }
            }

        }

        mShareAdapter.setData(mList);

        if (meidoPath != null) {
            // Glide loads the still photo, while the sticker path goes through a Fresco controller
            // with autoplay so the GIF animates.
            Glide.with(this).load(meidoPath).into(iv_show_photo_pic);
        } else {
            // An empty local GIF path leaves the sticker preview blank instead of building a
            // controller for it.
            if (!mStickerModel.getLocalGifPath().equalsIgnoreCase("")) {
                Uri uri = Uri.fromFile(new File(mStickerModel.getLocalGifPath()));
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                ivShowPic.setController(draweeController);
            }

        }
    }

    /**
     * Runs on the main thread for photo-mode share indices 0 to 4: Instagram post, Instagram
     * story, a messaging package, save, and system share; any other index does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGoogleplayPhotoBoothEvent(SharePhotoBoothGooplayEvent sharePhotoBoothGooplayEvent) {
        int shareType = sharePhotoBoothGooplayEvent.getShareType();
        switch (shareType) {
            case 0:
                // Each case repeats this guard: ignore if a share ran within CLICK_TIME, otherwise
                // set the flag and queue message 0 to clear it after 2000 ms.
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                sharePhotoPost();
                break;
            case 1:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                sharePhotoStory();
                break;
            case 2:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                if (meidoPath != null) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT <= 23) {
                        uri = Uri.fromFile(new File(meidoPath));
                    } else {
                        uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(meidoPath));
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Restricts the send intent to the package named by DevUtil.getMsmPack instead
                    // of offering a chooser.
                    intent.setPackage(DevUtil.getMsmPack());
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    startActivity(intent);
                } else {
                    Uri muri;
                    if (Build.VERSION.SDK_INT <= 23) {
                        muri = Uri.fromFile(new File(mStickerModel.getLocalGifPath()));
                    } else {
                        muri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(mStickerModel.getLocalGifPath()));
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage(DevUtil.getMsmPack());
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, muri);
                    intent.setType("image/*");
                    startActivity(intent);
                }
                break;
            case 3:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                // savePhoto returns silently when meidoPath is null or the file is missing.
                savePhoto(meidoPath, false);
                break;
            case 4:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                if (meidoPath != null) {
                    // In photo mode share copies and watermarks the image first; in sticker mode
                    // the local GIF goes out as is.
                    share(meidoPath);
                } else {
                    share(mStickerModel.getLocalGifPath());
                }
                break;
        }

    }

    /**
     * Copies a file into the app folder on external storage as "<current time>.png" on the io
     * scheduler, then shows the saved message on the main thread; a null or missing path returns
     * without any message.
     */
    public void save(final String path, boolean isVideo) {
        if (path == null) {
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            return;
        }

        Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() {
                File file = new File(path);
                String filePath = Environment.getExternalStorageDirectory() +
                        "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                        TimeUtil.getCurrentTime()
                        + ".png";

                DevUtil.copyfile(file, new File(filePath), false);
                // Media scanning makes the new copy visible to gallery apps; the copy already
                // exists at this point, so scan order matters.
                DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);
                return filePath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) {
                        DevUtil.showInfo(ShareStickerActivity.this,
                                getResources().getString(R.string.s_common_saved));
                        LogUtil.e("--------save");

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Copy failures are only logged, so the user sees no saved message and no
                        // error.
                        Logger.d("save error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Sticker-mode share indices 0 to 5: Instagram post, Instagram story, rendered video for the
     * package in shareGifGoogletikTok, messaging package, save, and system share; photo mode is
     * still handled inside each case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGoogleplayBoomojiEvent(ShareStickerGooplayEvent shareStickerGooplayEvent) {
        int shareType = shareStickerGooplayEvent.getShareType();

        switch (shareType) {
            case 0:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (meidoPath != null) {
                    // With a photo there is nothing to render, so the photo post path is used;
                    // stickers go through sharePost, which renders a video first.
                    sharePhotoPost();
                } else
                    sharePost();
                break;
            case 1:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (meidoPath != null) {
                    sharePhotoStory();
                } else
                    ShareStory();
                break;
            case 2:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                // No photo check here, so this branch needs mStickerModel even when a photo path
                // is set.
                shareGifGoogletikTok();
                break;
            case 3:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (meidoPath != null) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT <= 23) {
                        uri = Uri.fromFile(new File(meidoPath));
                    } else {
                        uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(meidoPath));
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage(DevUtil.getMsmPack());
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    startActivity(intent);

                } else {
                    Uri muri;
                    if (Build.VERSION.SDK_INT <= 23) {
                        muri = Uri.fromFile(new File(mStickerModel.getLocalGifPath()));
                    } else {
                        muri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(mStickerModel.getLocalGifPath()));
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage(DevUtil.getMsmPack());
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, muri);
                    intent.setType("image/*");
                    startActivity(intent);
                }
                break;
            case 4:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (meidoPath != null) {
                    savePhoto(meidoPath, false);
                } else {
                    // Sticker saving is handed to SaveBottomDialog, passing the model, the static
                    // user values and an empty last argument.
                    SaveBottomDialog saveBottomDialog = SaveBottomDialog.newInstance(mStickerModel, mUserId, mType, mCrush, "");
                    saveBottomDialog.show(getFragmentManager(), "SaveBottomDialog");
                }
                break;
            case 5:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (meidoPath != null) {
                    share(meidoPath);
                } else {
                    share(mStickerModel.getLocalGifPath());
                }
                break;
        }

    }

    /**
     * Copies the photo to "photo<time>.png", watermarks the copy, and offers it to the Instagram
     * story action with read permission granted; runs on the main thread because the calling
     * handler is MAIN mode.
     */
    private void sharePhotoStory() {
        if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android")) {
            LogUtil.e("shareDialog videoDone" + meidoPath);
            File file = new File(meidoPath);
            String filePath = Environment.getExternalStorageDirectory() +
                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                    "photo" +
                    TimeUtil.getCurrentTime()
                    + ".png";

            DevUtil.copyfile(file, new File(filePath), false);
            waterMaskFile(mContext, filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT <= 23) {
                uri = Uri.fromFile(new File(filePath));
            } else {
                uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(filePath));
            }
            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
            intent.setDataAndType(uri, "image/*");
            // Grants the receiving app read access to the content URI; without it the FileProvider
            // URI cannot be opened on API 24 and above.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("content_url", uri);
            // Checking resolveActivity avoids ActivityNotFoundException; when no story activity
            // exists, Instagram's launcher is opened, and if even that is missing a failure toast
            // is shown.
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivityForResult(intent, 0);
            } else {
                LogUtil.e("----------ins story not ready");
                Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (intent1 != null) {
                    startActivity(intent1);
                } else {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_share_failed));
                }
            }
        } else {
            ToastUtil.showFailToast(this, getResources().getString(
                    R.string.s_instagram_uninstalled));
        }
    }

    /**
     * Records a statistics event, then copies and watermarks the photo the same way as the story
     * path and sends it to Instagram with ACTION_SEND.
     */
    private void sharePhotoPost() {
        if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android")) {
            DipperStatisticsHelper.eventShareCrush("crush", "ins_post");
            File file = new File(meidoPath);
            String filePath = Environment.getExternalStorageDirectory() +
                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                    "photo" +
                    TimeUtil.getCurrentTime()
                    + ".png";

            DevUtil.copyfile(file, new File(filePath), false);
            waterMaskFile(mContext, filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT <= 23) {
                uri = Uri.fromFile(new File(filePath));
            } else {
                uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(filePath));

            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // The send intent is wrapped in a chooser with an empty title even though it already
            // targets one package.
            startActivity(Intent.createChooser(intent, ""));
        } else {
            ToastUtil.showFailToast(this, getResources().getString(
                    R.string.s_instagram_uninstalled));
        }
    }

    /**
     * Renders the sticker as a video on the io scheduler, copies it to "<show name><time>.mp4",
     * scans it, then opens ShareTikTokDialog and the saved message; shows a toast instead when the
     * package in the check is absent.
     */
    private void shareGifGoogletikTok() {
        if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.zhiliaoapp.musically")) {
            LogUtil.e("share dialog patn:" + currentVideoPath + Thread.currentThread().getName());
            showGifLoading();

            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {


                    // A type equal to "doubleframe", compared without case, uses the double
                    // render; every other type uses the single one.
                    if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                        GifVideoMakeHelper.getInstance().makeDouble16Video(mStickerModel);
                    } else {
                        GifVideoMakeHelper.getInstance().make16Video(mStickerModel);

                    }


                    // The emitter is completed from whichever listener callback fires, so the
                    // subscriber below gets one value: the copied path on success or "" on error.
                    GifVideoMakeHelper.getInstance().addChangeListener(new GifVideoMakeHelper.IvideoMakeDoneListener() {
                        @Override
                        public void unityGifVideoRecorderDone(String path) {
                            File file = new File(path);

                            String filePath = Environment.getExternalStorageDirectory() +
                                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                                    mStickerModel.getShowName() +
                                    TimeUtil.getCurrentTime()
                                    + ".mp4";
                            DevUtil.copyfile(file, new File(filePath), false);
                            DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);
                            // The path is emitted before the dialog is shown, so the main-thread
                            // subscriber can record currentVideoPath independently of the dialog.
                            e.onNext(filePath);
                            e.onComplete();
                             ShareTikTokDialog.newInstance(2).show(getFragmentManager(), "OK");
                            DevUtil.showInfo(ShareStickerActivity.this,
                                    getResources().getString(R.string.s_common_saved));
                        }

                        @Override
                        public void unityGifVideoRecorderErro(String path) {
                            e.onNext("");
                            e.onComplete();
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // "" means the render failed and just hides the overlay; a real path
                            // is stored and the overlay hidden only if the copied file exists, so
                            // a missing copy leaves the overlay up.
                            if ("".equalsIgnoreCase(s)) {
                                hideGifLoading();
                            } else {
                                if (new File(s).exists()) {
                                    currentVideoPath = s;
                                    hideGifLoading();
                                }
                            }
                        }
                    });
        } else {
            ToastUtil.showFailToast(this, getResources().getString(
                    R.string.s_not_download_tiktok));

        }
    }


    /**
     * Copies a video into the app folder on the io scheduler, stores the result in
     * currentVideoPath and shows ShareTikTokDialog; with isShare true the target is, for example,
     * "video_path" plus the current time plus ".mp4".
     */
    private void saveGoogleTiktokShare(final String path, final boolean isShare, final int type) {

        Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() {
                File file = new File(path);
                if (isShare) {
                    // The field, not a local, holds the target, so with isShare false the previous
                    // filePath value is reused.
                    filePath = Environment.getExternalStorageDirectory() +
                            "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                            vrFilmName +
                            TimeUtil.getCurrentTime()
                            + ".mp4";
                }
                DevUtil.copyfile(file, new File(filePath), false);
                DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);
                return filePath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) {
                        currentVideoPath = s;
                        Log.e("saveFriendShare", "saveFriendShare:" + s);
                         ShareTikTokDialog.newInstance(2).show(getFragmentManager(), "OK");
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        Logger.d("save error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Sets the came-from-app preference and launches the package's main screen with request code
     * 1009; getLaunchIntentForPackage returns null when the package has no launcher entry, so it
     * must be installed before calling.
     */
    public void goToGoogleTikTok() {
        PreferenceManager.getInstance().setBoomojiFromBoo(true);

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");

        startActivityForResult(intent, 1009);

    }

    /**
     * Same pattern as goToGoogleTikTok for another package, with the same preference flag and
     * request code 1009.
     */
    public void goToChinaWechat() {
        PreferenceManager.getInstance().setBoomojiFromBoo(true);

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivityForResult(intent, 1009);

    }

    /**
     * Same pattern again for a third package; the same install precondition applies.
     */
    public void goToChinaTikTok() {
        PreferenceManager.getInstance().setBoomojiFromBoo(true);

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
        startActivityForResult(intent, 1009);
    }

    /**
     * With Instagram installed it renders the sticker video and, in the done callback, sends it to
     * the story action; otherwise it tries to reuse currentVideoPath from an earlier render.
     */
    private void ShareStory() {

        if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android")) {

            LogUtil.e("share dialog patn:" + currentVideoPath + Thread.currentThread().getName());
            showGifLoading();

            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {

                    if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                        GifVideoMakeHelper.getInstance().makeDouble16Video(mStickerModel);
                    } else {
                        GifVideoMakeHelper.getInstance().make16Video(mStickerModel);
                    }

                    // Unlike the post path, the story intent is built inside the callback right
                    // after the path is emitted, so sharing does not wait for the subscriber.
                    GifVideoMakeHelper.getInstance().addChangeListener(new GifVideoMakeHelper.IvideoMakeDoneListener() {
                        @Override
                        public void unityGifVideoRecorderDone(String path) {


                            LogUtil.e("shareDialog videoDone" + path);
                            File file = new File(path);

                            String filePath = Environment.getExternalStorageDirectory() +
                                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                                    mStickerModel.getShowName() +
                                    TimeUtil.getCurrentTime()
                                    + ".mp4";
                            DevUtil.copyfile(file, new File(filePath), false);
                            e.onNext(filePath);
                            e.onComplete();

                            Uri uri;
                            if (Build.VERSION.SDK_INT <= 23) {
                                uri = Uri.fromFile(new File(filePath));
                            } else {
                                uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(filePath));
                            }
                            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                            // Same story action as the photo path, but with a video MIME type and
                            // the copied mp4.
                            intent.setDataAndType(uri, "video/*");
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra("content_url", uri);
                            Activity activity = ShareStickerActivity.this;
                            if (activity != null) {
                                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                                    activity.startActivityForResult(intent, 0);
                                } else {
                                    LogUtil.e("----------ins story not ready");
                                    Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                                    if (intent1 != null) {
                                        activity.startActivity(intent1);
                                    } else {
                                        // The toast goes through runOnUiThread so it reaches the
                                        // main thread whatever thread the render callback uses.
                                        activity.runOnUiThread(() -> ToastUtil.showFailToast(activity, getResources().getString(R.string.s_share_failed)));
                                    }
                                }
                            }
                        }

                        @Override
                        public void unityGifVideoRecorderErro(String path) {
                            e.onNext("");
                            e.onComplete();
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if ("".equalsIgnoreCase(s)) {
                                hideGifLoading();
                            } else {
                                if (new File(s).exists()) {
                                    currentVideoPath = s;
                                    hideGifLoading();
                                }
                            }
                        }
                    });
        } else {
            // currentVideoPath is "" after initView, so this branch finds a file only if a render
            // earlier in this instance stored one.
            File file = new File(currentVideoPath);
            if (file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(new File(currentVideoPath));
                } else {
                    uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(currentVideoPath));
                }
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                intent.setDataAndType(uri, "video/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("content_url", uri);
                startActivity(intent);
            } else {
                ToastUtil.showFailToast(this, getResources().getString(
                        R.string.s_instagram_uninstalled));
            }

        }
    }

    /**
     * Renders the sticker with the non-16 make methods, copies the result to "<show
     * name><time>.mp4" and sends it to Instagram through a chooser from the done callback.
     */
    private void sharePost() {
        if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android")) {
            LogUtil.e("share dialog patn:" + currentVideoPath);
            showGifLoading();

            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {


                    if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                        GifVideoMakeHelper.getInstance().makeDoubleVideo(mStickerModel);
                    } else {
                        GifVideoMakeHelper.getInstance().makeVideo(mStickerModel);
                    }

                    GifVideoMakeHelper.getInstance().addChangeListener(new GifVideoMakeHelper.IvideoMakeDoneListener() {
                        @Override
                        public void unityGifVideoRecorderDone(String path) {
                            LogUtil.e("shareDialog videoDone" + path);
                            File file = new File(path);

                            String filePath = Environment.getExternalStorageDirectory() +
                                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                                    mStickerModel.getShowName() +
                                    TimeUtil.getCurrentTime()
                                    + ".mp4";
                            DevUtil.copyfile(file, new File(filePath), false);
                            e.onNext(filePath);
                            e.onComplete();

                            Uri uri;
                            if (Build.VERSION.SDK_INT <= 23) {
                                uri = Uri.fromFile(new File(filePath));
                            } else {
                                uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(filePath));
                            }
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setPackage("com.instagram.android");
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                            intent.setType("video/*");
                            ShareStickerActivity.this.startActivity(Intent.createChooser(intent, ""));
                        }

                        @Override
                        public void unityGifVideoRecorderErro(String path) {
                            e.onNext("");
                            e.onComplete();
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // This subscriber only hides the overlay; unlike the other render
                            // paths it does not store currentVideoPath.
                            if (s.equalsIgnoreCase("")) {
                                hideGifLoading();
                            } else {
                                if (new File(s).exists()) {
                                    hideGifLoading();
                                }
                            }

                        }
                    });
        } else {
            ToastUtil.showFailToast(this, getResources().getString(
                    R.string.s_instagram_uninstalled));

        }
    }


    /**
     * Each call builds a fresh loading view; the container also gets a click listener so taps do
     * not reach views underneath.
     */
    private void showGifLoading() {
        // Lets onPause know a render is running so it can stop the recorder.
        isShowLoadingView = true;
        mLoadingGif = new MakeVideoLoadingView(BooMojiApplication.getAppContext());
        // Clearing the container first keeps repeated calls from stacking loading views.
        rlLoadingVideo.removeAllViews();
        rlLoadingVideo.addView(mLoadingGif);
        // swallow clicks while the video is being made
        rlLoadingVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlLoadingVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only when a loading view exists, so a second call is a no-op; the old view stays in
     * the container until the next show clears it.
     */
    private void hideGifLoading() {
        isShowLoadingView = false;
        if (mLoadingGif != null) {
            mLoadingGif = null;
            rlLoadingVideo.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // The Unity player resumes before the activity's own resume work.
        mUnityPlayer.resume();
        super.onResume();
        // onResume runs on every return to the foreground and EventBus throws when a subscriber
        // registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Asks PackageManager for the package's ApplicationInfo; a null or empty name and
     * NameNotFoundException both give false.
     */
    private boolean isPkgInstalled(Context context, String pkgName) {
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(pkgName, 0);

            return info != null;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * In photo mode shares a watermarked "photo<time>.png" copy so the original stays unmarked; in
     * sticker mode the given path is shared directly, with an "image/gif" MIME type in both cases.
     */
    public void share(String path) {
        if (meidoPath != null) {
            LogUtil.e("shareDialog videoDone" + path);
            File file = new File(path);
            String filePath = Environment.getExternalStorageDirectory() +
                    "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                    "photo" +
                    TimeUtil.getCurrentTime()
                    + ".png";
            DevUtil.copyfile(file, new File(filePath), false);
            waterMaskFile(mContext, filePath);
            path = filePath;
        }

        BooMojiUtils.shareFile(this, "image/gif", path, Constant.APP);
    }


    /**
     * The back button and the back key run the same cleanup: clear rendered sticker videos, reset
     * the dialog's stored path, then close.
     */
    @OnClick({R.id.nac_btn_back})
    public void onClick() {

        // Deleting the whole video directory removes renders from this session; copies already
        // placed in the app folder elsewhere remain.
        deleteFile(new File(GifVideoSAVEPATH));
        SaveBottomDialog.setmCurrentGifVideoPaht("");
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        deleteFile(new File(GifVideoSAVEPATH));
        SaveBottomDialog.setmCurrentGifVideoPaht("");
        closeActivity();
    }

    /**
     * Recurses into directories and deletes files only, so the directory tree itself is kept; a
     * missing path does nothing.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The Unity player is a shared instance, and a View can have only one parent, so it is removed
     * from any earlier parent before being added here; addView would otherwise throw
     * IllegalStateException.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this.mContext);
        rlShareStickerUnityView.removeAllViews();
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlShareStickerUnityView.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    /**
     * Only the critical running level is forwarded; milder trim levels are ignored by the player.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }


    /**
     * Like save, copies to "<current time>.png" on the io scheduler, but watermarks the copy when
     * in photo mode before scanning; a null or missing path returns silently.
     */
    public void savePhoto(final String path, boolean isShareInstagram) {
        LogUtil.e("savr photo ========");
        if (path == null) {
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            return;
        }

        Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() {
                File file = new File(path);
                String filePath = Environment.getExternalStorageDirectory() +
                        "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" +
                        TimeUtil.getCurrentTime()
                        + ".png";

                DevUtil.copyfile(file, new File(filePath), false);
                if (meidoPath != null) {
                    // Watermarking runs here on the io thread, after the copy and before the scan,
                    // so the gallery sees the marked image.
                    waterMaskFile(mContext, filePath);
                }

                DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);
                return filePath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) {
                        DevUtil.showInfo(ShareStickerActivity.this,
                                getResources().getString(R.string.s_common_saved));
                        LogUtil.e("--------save");
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        Logger.d("save error:" + throwable.getMessage());
                    }
                });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes are passed on so the Unity view can adjust to them.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onResume; events posted after this are not delivered to the
        // activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Pauses Unity, and if a render is in progress, stops the matching recorder one second later
     * through a Handler on the main looper and removes the overlay.
     */
    @Override
    protected void onPause() {
        mUnityPlayer.pause();
        super.onPause();
        if (isShowLoadingView) {
            LogUtil.e("shareDialog == stopvideo");
            // The stop call must match the render variant: double-frame stickers use the double
            // recorder, all others the single one.
            if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GifVideoMakeHelper.getInstance().stopDoubleVideoRecorder();
                    }
                },1000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GifVideoMakeHelper.getInstance().stopVideoRecorder();
                        LogUtil.e("shareDialog == recording  stop");
                    }
                },1000);

            }

            // Cleared here and again inside hideGifLoading; either way the flag is false before
            // onPause returns.
            isShowLoadingView = false;
            hideGifLoading();
        }
    }

    /**
     * Decodes the marker and the target image, draws the marker at the top right with zero
     * offsets, writes the result back over the same path and recycles all three bitmaps; callers
     * pass a copy so the source file is not changed.
     */
    private void waterMaskFile(Context context, String path) {
        Bitmap marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_mask);
        ImageVideoWatermaskManager imageVideoWatermaskManager = new ImageVideoWatermaskManager();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap bitmapwt = ImageWatermarkUtils.createWaterMaskRightTop(context, bitmap, marker, 0, 0);
        imageVideoWatermaskManager.saveBitmap(path, bitmapwt);
        bitmap.recycle();
        marker.recycle();
        bitmapwt.recycle();
    }

    // releases the double-click guard once CLICK_TIME has passed
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        // mHandler uses the main looper, so isonclick is cleared on the same thread that the
        // MAIN-mode event handlers read and set it on.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                isonclick = false;
            }
        }
    };
}
