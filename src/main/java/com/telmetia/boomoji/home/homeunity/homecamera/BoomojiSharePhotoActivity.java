/*
 * Shows the photo whose path arrives in the launching intent and offers a row of share targets for
 * it. LoadPic decodes the file, crops tall images to at most 16:9, may stamp a logo, shows the
 * result and writes it back over the same file on an io thread. Until that write finishes,
 * isSavePhoto blocks every share action. Clicks from SharePhotoAdapter go to GoogleShare, which
 * also debounces through isonclick and mHandler, and then to Instagram post or story, a messaging
 * app, a gallery save or the system share sheet. EventBus is registered in onResume and
 * unregistered in onDestroy, which also recycles the bitmaps.
 */
package com.telmetia.boomoji.home.homeunity.homecamera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.share.bean.BoomojiShareInfo;
import com.telmetia.boomoji.Friends.share.event.BoomojiShareEvent;
import com.telmetia.boomoji.Friends.share.event.ShareGooplayEvent;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.ScrollLinearLayoutManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.telmetia.boomoji.utils.viewutils.ImageVideoWatermaskManager;
import com.telmetia.boomoji.utils.viewutils.ImageWatermarkUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BoomojiSharePhotoActivity extends BaseActivityLogin  {

    /**
     * Intent extra key for the image path that is read into meidoPath.
     */
    public static String MEDIA_PATH = "home_media_path";
    public static String MEDIA_STATUS = "home_media_status";
    public static final String PARAM_FILTER_NAME = "filter_name";
    @BindView(R.id.rel_boomoji_share)
    RelativeLayout relBoomojiShare;
    @BindView(R.id.recycle_share)
    RecyclerView recycleShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_share_tag)
    TextView tvShareTag;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.nac_btn_back)
    Button nacBtnBack;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    public static final String CAMERA_LENS = "lens";
    /**
     * Static, so it is shared by every instance; onCreate and initView only reset it to an empty
     * string.
     */
    private static String currentVideoPath;
    private JSONObject SharejsonObject;
    private int weight;
    private int height;
    private float screenbl = 0.0f;
    private boolean isonclick = false;
    /**
     * Debounce delay in milliseconds: mHandler clears isonclick this long after an accepted share
     * click.
     */
    private final int CLICK_TIME = 500;
    private String fromActivity;
    private String strCameraLensJson = "";

    public static final String FROM_CAMERA = "camera";
    private boolean isanim = false;

    private SharePhotoAdapter mSharePhotoAdapter;
    private Bitmap bitmap;
    private static String mUserId;
    private int mIndex = 0;
    /**
     * Last share type reported by either adapter callback.
     */
    private int mCurrentType = -1;
    private boolean isSavePhoto = true;
    /**
     * Platform labels passed to the statistics calls by shareStatistics, one for each share type
     * from 0 to 4.
     */
    private String SHARE_INSTAGRAM_POST = "ins_post";
    private String SHARE_INSTAGRAM_STORE = "ins_story";
    private String SHARE_MESSAGE = "message";
    private String SHARE_SAVE = "save";
    private String SHARE_MORE = "more";
    private String mFilterName;
    private String meidoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_home_share);
        ButterKnife.bind(this);
        Log.e("screenshot", "screenshot end gpgp:");
        // A positive getNotchHeight value is used as the title bar's top margin.
        if (getNotchHeight(this) > 0) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
            linearParams.setMargins(0, getNotchHeight(this), 0, 0);
            topTitle.setLayoutParams(linearParams);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewTreeObserver vto = relBoomojiShare.getViewTreeObserver();
        // The listener is never removed, so it runs on every global layout pass and refreshes
        // weight and height with the container's measured size each time.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                weight = relBoomojiShare.getMeasuredWidth();
                height = relBoomojiShare.getMeasuredHeight();
                LOGUtils.LOGE("weight===" + weight + "height=" + height);

            }
        });
        screenbl = ((float) height) / ((float) weight);
        setSwipeBackEnable(false);
        // Alpha 50 out of 255 gives a black status bar at roughly 20% opacity.
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
        //如果包含不做处理
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // isback starts false, and both back paths ignore presses until it is set here.
        isback = true;
        currentVideoPath = "";
        mFilterName = getIntent().getStringExtra(PARAM_FILTER_NAME);
        showShareTag();
        initEvent();
    }

    private void initEvent() {
        // Copies the fixed tag to the clipboard; DevUtil.isClickAllowed stops repeated taps from
        // copying and toasting again.
        tvShareTag.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                ToastUtil.showCenterShort(this, AppUtil.getString(R.string.s_tag_copied));
                String shareTag = "#facecamedit";
                AppUtil.copy(shareTag, this);
            }
        });
    }

    private void showShareTag() {
        String shareTag = AppUtil.getString(R.string.s_share_tag);
        int index = shareTag.indexOf("#facecamedit");
        // 12 is the length of "#facecamedit", so the span covers exactly the tag. For example, a
        // tag found at index 6 is styled from 6 up to 18.
        int end = index + 12;
        SpannableStringBuilder builder = new SpannableStringBuilder(shareTag);
        builder.setSpan(new BackgroundColorSpan(AppUtil.getColor(R.color.m7A5AFF)), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareTag.setText(builder);
        // The second setText shows the same builder, which now carries both the background and the
        // foreground span.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareTag.setText(builder);
    }

    private void initView() {
        navTvTitle2.setText(getResources().getString(R.string.s_common_share));
        Intent intent = getIntent();

        meidoPath = intent.getStringExtra(MEDIA_PATH);
        ivPhoto.setVisibility(View.VISIBLE);
        fromActivity = intent.getStringExtra(FROM_CAMERA);
        strCameraLensJson = intent.getStringExtra(CAMERA_LENS);
        // The lens JSON is optional; if it is malformed, the stack trace is printed and
        // SharejsonObject stays null.
        if (strCameraLensJson != null && strCameraLensJson.length() > 0) {
            try {
                SharejsonObject = new JSONObject(strCameraLensJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs before the adapter exists, so the bitmap and the background write start before any
        // share entry can be clicked.
        LoadPic();
        currentVideoPath = "";
        ScrollLinearLayoutManager linearlayoutmanager = new ScrollLinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleShare.setLayoutManager(linearlayoutmanager);
        mSharePhotoAdapter = new SharePhotoAdapter(this);
        // The listener is attached before setAdapter, so the first bound items already report
        // clicks.
        initInterFace();
        recycleShare.setAdapter(mSharePhotoAdapter);
        recycleShare.setHasFixedSize(true);
        recycleShare.setNestedScrollingEnabled(false);
        recycleShare.setFocusable(false);
        List<BoomojiShareInfo> shareInfoList = new ArrayList<>();// 显示列表
        // When getGoogleVersion is false, the list holds seven entries with types 0 to 6;
        // otherwise it holds five with types 0 to 4. GoogleShare only acts on types 0 to 4.
        if (!AppUtil.getGoogleVersion(this)) {
            for (int i = 0; i < 7; i++) {
                BoomojiShareInfo item = new BoomojiShareInfo();
                item.setShareDes("ins");
                item.setOpenType(i);
                shareInfoList.add(item);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                BoomojiShareInfo item = new BoomojiShareInfo();
                item.setShareDes("ins");
                item.setOpenType(i);
                shareInfoList.add(item);
            }
        }
        mSharePhotoAdapter.setData(shareInfoList);
    }

    private void initInterFace() {
        mSharePhotoAdapter.addISharePhotoListener(new SharePhotoAdapter.ISharePhotoListener() {
            @Override
            public void onClickchina(int Type) {
                mCurrentType = Type;
            }

            @Override
            public void onClickgoogle(int Type) {
                mCurrentType = Type;
                GoogleShare(Type);
                // Statistics are recorded even when GoogleShare drops the click because of the
                // debounce or a pending background write.
                shareStatistics(Type);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because onResume runs on every return to the screen, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.nac_btn_back)
    public void onClick() {
        if (!isback)
            return;
        setResult(RESULT_OK);
        closeActivity();
    }

    public void share(String shareFilePath) {
        if (fromActivity != null && fromActivity.equals(FROM_CAMERA) && !isMediaProcessed) {
            // In the camera flow, unless LoadPic has already rewritten it, the file is decoded,
            // watermarked and overwritten on the main thread before shareFile reads it.
            waterMaskFile(BooMojiApplication.mContext, meidoPath);
        }
        BooMojiUtils.shareFile(this, "image/*", shareFilePath, Constant.APP);
    }

    private void GoogleShare(int id) {
        // Every case first checks two gates: isonclick, the 500 ms debounce, and isSavePhoto,
        // which means LoadPic's write has finished. If both pass, it sets isonclick and posts
        // message 0 so mHandler clears it. Types 0 to 4 map to Instagram post, Instagram story,
        // messaging app, gallery save and system share; other types are ignored.
        switch (id) {
            case 0:
                if (isonclick || !isSavePhoto)
                    return;
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                sharePost();
                break;
            case 1:
                if (isonclick || !isSavePhoto)
                    return;
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                ShareStory();
                break;
            case 2:
                if (isonclick || !isSavePhoto)
                    return;
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                Uri sendUrii;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    sendUrii = Uri.fromFile(new File(meidoPath));
                } else {
                    sendUrii = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(meidoPath));
                }
                Intent MsMIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Restricts the send intent to the messaging package returned by
                // DevUtil.getMsmPack.
                MsMIntent.setPackage(DevUtil.getMsmPack());
                MsMIntent.putExtra(Intent.EXTRA_STREAM, sendUrii);
                MsMIntent.setType("image/*");
                startActivity(MsMIntent);
                break;
            case 3:
                if (isonclick || !isSavePhoto)
                    return;
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                save(meidoPath,false);
                break;
            case 4:
                if (isonclick || !isSavePhoto)
                    return;
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                share(meidoPath);
                break;

            default:
                break;
        }
    }

    private void ShareStory() {

       // Checks that Instagram is installed before building the intent, so users without the app
       // get a toast instead of a failed launch.
       if(isPkgInstalled(BooMojiApplication.getAppContext(),"com.instagram.android")){
           DipperStatisticsHelper.eventShareCrush("crush","ins_story");
           Uri extra;
           if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
               extra = Uri.fromFile(new File(meidoPath));
           } else {
               extra = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(meidoPath));
           }
           Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
           intent.setDataAndType(extra, "image/*");
           // Grants the receiving app read access to the content Uri for this intent.
           intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           intent.putExtra("content_url", extra);
           // resolveActivity checks that some activity handles the story action. If none does,
           // Instagram is opened through its launch intent, and if even that is missing, a failure
           // toast is shown.
           ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
           if (info != null) {
               startActivityForResult(intent, 0);
           } else {
               LogUtil.e("----------ins story not ready");
               // 直接打开 Instagram
               Intent makeIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
               if (makeIntent != null) {
                   startActivity(makeIntent);
               } else {
                   ToastUtil.showFailToast(this,getResources().getString(R.string.s_share_failed));
               }
           }
       }else {
           ToastUtil.showFailToast(this,getResources().getString(R.string.s_instagram_uninstalled));
       }
    }

    private void sharePost() {
        if(isPkgInstalled(BooMojiApplication.getAppContext(),"com.instagram.android")){
            DipperStatisticsHelper.eventShareCrush("crush","ins_post");
            Uri sendUri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                sendUri = Uri.fromFile(new File(meidoPath));
            } else {
                sendUri = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(meidoPath));
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Pinning the package keeps the chooser to Instagram's own send targets; the chooser
            // title is empty.
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, sendUri);
            shareIntent.setType("image/*");
           startActivity(Intent.createChooser(shareIntent, ""));
        }else {
            ToastUtil.showFailToast(this,getResources().getString(R.string.s_instagram_uninstalled));
        }
    }
    private boolean isPkgInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an uninstalled package, and that
            // is mapped to false; a null or empty name also returns false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void save(String shareFilePath,boolean isstori) {
        // The path is only checked for existence; what gets saved is a copy of srcBitmap, the
        // cropped and possibly watermarked image on screen.
        if (shareFilePath == null || !new File(shareFilePath).exists()) {
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // Works on a copy so that the recycle below never touches srcBitmap, which ivPhoto
                // still shows and onDestroy recycles.
                Bitmap bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageVideoWatermaskManager imageVideoWatermaskManager = new ImageVideoWatermaskManager();
                new File(shareFilePath);
                // Writes a new PNG under the external storage "facecam" folder, named by
                // TimeUtil.getCurrentTime().
                String savePath = Environment.getExternalStorageDirectory() + "/facecam/" + TimeUtil.getCurrentTime() + ".png";
                imageVideoWatermaskManager.saveBitmap(savePath, bitmap);
                // Asks the media scanner to index the new file so that it appears in the gallery.
                DevUtil.scanFile(BooMojiApplication.getAppContext(), savePath);
                bitmap.recycle();
                return savePath;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                DevUtil.showInfo(BoomojiSharePhotoActivity.this,getResources().getString(R.string.s_common_saved));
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
    public void onBackPressed() {
        if (!isback)
            return;
        // Back is also ignored while isanim is true; otherwise it returns RESULT_OK and closes,
        // the same as the title bar's back button.
        if (isanim)
            return;
        setResult(RESULT_OK);
        closeActivity();
    }

    private boolean isback = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (ivPhoto != null && bitmap != null && !bitmap.isRecycled()) {
            // Clears the view before recycling so that ivPhoto never draws a recycled bitmap.
            ivPhoto.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
    }

    /**
     * Reads the video size from the file's metadata and returns the long side divided by the short
     * side. For example, 1080x1920 gives 0.5625, which is not above 16/9, so 1920/1080 ≈ 1.78 is
     * returned. 2560x1080 gives ≈ 2.37, which is kept as it is. Missing metadata or any exception
     * gives 16/9.
     */
    private float getHWbl(String pathbl) {
        float bl;
        try {
            float HW = 16 / 9f;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(pathbl);
            String widthstr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightstr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (widthstr != null && heightstr != null) {
                HW = Float.valueOf(widthstr) / Float.valueOf(heightstr);
                HW = HW > 16 / 9f ? Float.valueOf(widthstr) / Float.valueOf(heightstr) : Float.valueOf(heightstr) / Float.valueOf(widthstr);
            }
            bl = HW;
        } catch (Exception e) {
            bl = 16 / 9f;
        }
        return bl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareBoomojiEvent(BoomojiShareEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGoogleplayBoomojiEvent(ShareGooplayEvent event) {
    }
    /**
     * The processed bitmap shown in ivPhoto. save copies it and onDestroy recycles it.
     */
    Bitmap srcBitmap = null;
    /**
     * Set once LoadPic's background write has delivered its bitmap, so that share() does not
     * watermark the file a second time.
     */
    private boolean isMediaProcessed = false;
    public void LoadPic() {
        // With no path, nothing is loaded and isSavePhoto keeps its initial true, so the share
        // actions are not blocked.
        if (TextUtils.isEmpty(meidoPath)) {
            return;
        }
        isSavePhoto=false;
        srcBitmap = BitmapFactory.decodeFile(meidoPath);
        // Only portrait images are cropped, to a centred band at most 16:9 tall. For example,
        // 1080x2400 gives 1080*16/9 = 1920 rows starting at row (2400-1920)/2 = 240. For 1080x1500
        // the target of 1920 is capped at 1500, so the crop starts at 0 and nothing changes.
        if (srcBitmap.getHeight() > srcBitmap.getWidth()) {
            int height = (int) (srcBitmap.getWidth() * 16f / 9f);
            height = height > srcBitmap.getHeight() ? srcBitmap.getHeight() : height;
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, (srcBitmap.getHeight() - height) / 2, srcBitmap.getWidth(), height);
        }
        // The logo is added only when isWatermarkSwitch is false. It is scaled by 1.5 in both
        // directions and then passed to createWaterMaskRightTop with 12, 12.
        if (!PreferenceManager.getInstance().isWatermarkSwitch()) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.facecam_watermask);
            Matrix matrix = new Matrix();
            matrix.setScale(1.5f, 1.5f);
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, false);
            srcBitmap = ImageWatermarkUtils.createWaterMaskRightTop(this, srcBitmap, logoBitmap, 12, 12);
            logoBitmap.recycle();
        }
        ivPhoto.setImageBitmap(srcBitmap);
        // Sharing stays disabled until the background write below has run. onComplete
        // enables it 500 ms after the write.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The io thread writes and later recycles its own copy, while the original stays
                // in ivPhoto.
                Bitmap bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageVideoWatermaskManager imageVideoWatermaskManager = new ImageVideoWatermaskManager();
                // Overwrites the source file, so every later share reads the cropped and
                // watermarked version.
                imageVideoWatermaskManager.saveBitmap(meidoPath, bitmap);
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                // Recycling here is safe for the display because this is the copy made in
                // subscribe, not srcBitmap.
                isMediaProcessed = true;
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e("onError", "onError");
                // Sharing is enabled again at once, but isMediaProcessed stays false, so share()
                // watermarks the file itself in the camera flow.
                isSavePhoto=true;
            }

            @Override
            public void onComplete() {
                LogUtil.e("onComplete", "onComplete");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSavePhoto=true;
                    }
                },500);

            }
        });
    }

    /**
     * Decodes the file, adds the unscaled logo with offsets 0, 0 when isWatermarkSwitch is false,
     * and writes the result back over the same path. Unlike LoadPic it does not crop, and it runs
     * on the calling thread.
     */
    private void waterMaskFile(Context context, String shareFilePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(shareFilePath);
        if (!PreferenceManager.getInstance().isWatermarkSwitch()) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.facecam_watermask);
            bitmap = ImageWatermarkUtils.createWaterMaskRightTop(context, bitmap, logoBitmap, 0, 0);
            logoBitmap.recycle();
        }
        ImageVideoWatermaskManager imageVideoWatermaskManager = new ImageVideoWatermaskManager();
        imageVideoWatermaskManager.saveBitmap(shareFilePath, bitmap);
        bitmap.recycle();
    }

    private void shareStatistics(int position) {
        // Positions outside 0 to 4 leave the platform label empty.
        String mPlatform = "";
        switch (position) {
            case 0:
                mPlatform = SHARE_INSTAGRAM_POST;
                break;
            case 1:
                mPlatform = SHARE_INSTAGRAM_STORE;
                break;
            case 2:
                mPlatform = SHARE_MESSAGE;
                break;
            case 3:
                mPlatform = SHARE_SAVE;
                break;
            case 4:
                mPlatform = SHARE_MORE;
                break;
        }
        // An empty filter name is reported as an album share; otherwise it is reported as a camera
        // photo share with that filter name.
        if (TextUtils.isEmpty(mFilterName)){
            DipperStatisticsHelper.eventShareFormAlbum(mPlatform);
        }else {
            DipperStatisticsHelper.eventShareFromCamera("type_photo",mFilterName,mPlatform);
        }
    }
    // Re-enables share clicks after the debounce delay
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // GoogleShare posts only message 0, and always CLICK_TIME after an accepted click.
            if (msg.what == 0)
                BoomojiSharePhotoActivity.this.isonclick = false;
        }
    };
}
