/*
 * Shows a captured photo or video on a share screen, lets the user send it to several channels or
 * save it, and runs ads and subscription prompts around saving. Intent extras give the share type,
 * file path, filter name and origin. initView turns the type into a photo or video share fragment,
 * held as IShare, and shows one of two button rows. Snap, More and TikTok buttons call that
 * fragment and then shareStatistics, Ins buttons go through a confirm dialog first, and Save
 * buttons go through save(). Saves are counted across launches in shared preferences; once the
 * stored count reaches 2, an interstitial ad or a subscription screen follows the save. Unless the
 * user is subscribed, initAd loads an interstitial and a native ad, and onResume hides the ad slot
 * and resizes the media area for subscribers.
 */
package com.telmetia.boomoji.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.elvishew.xlog.XLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mitanor.common.util.LogUtil;
import com.orhanobut.logger.Logger;

import me.yokeyword.fragmentation.ISupportFragment;

public class FaceCamShareActivity extends BaseSupportActivity {

    @BindView(R.id.ib_back) ImageButton ibBack;
    @BindView(R.id.ib_home) ImageButton ibHome;

    /**
     * Button row used for photos; it has no TikTok entry, and initView makes it visible only for
     * SHARE_PHOTO.
     */
    @BindView(R.id.rl_no_tiktok_share) ConstraintLayout rlNoTiktokShare;
    @BindView(R.id.iv_ins_1) ImageView ivIns1;
    @BindView(R.id.tv_ins_1) AppCompatTextView tvIns1;
    @BindView(R.id.iv_snap_1) ImageView ivSnap1;
    @BindView(R.id.tv_snap_1) AppCompatTextView tvSnap1;
    @BindView(R.id.iv_save_1) ImageView ivSave1;
    @BindView(R.id.tv_save_1) AppCompatTextView tvSave1;
    @BindView(R.id.iv_more_1) ImageView ivMore1;
    @BindView(R.id.tv_more_1) AppCompatTextView tvMore1;

    /**
     * Button row used for videos, with the TikTok entry; initView makes it visible only for
     * SHARE_VIDEO.
     */
    @BindView(R.id.rl_share) ConstraintLayout rlShare;
    @BindView(R.id.iv_ins) ImageView ivIns;
    @BindView(R.id.tv_ins) AppCompatTextView tvIns;
    @BindView(R.id.iv_snap) ImageView ivSnap;
    @BindView(R.id.tv_snap) AppCompatTextView tvSnap;
    @BindView(R.id.iv_tiktok) ImageView ivTikTok;
    @BindView(R.id.tv_tiktok) AppCompatTextView tvTikTok;
    @BindView(R.id.iv_save) ImageView ivSave;
    @BindView(R.id.tv_save) AppCompatTextView tvSave;
    @BindView(R.id.iv_more) ImageView ivMore;
    @BindView(R.id.tv_more) AppCompatTextView tvMore;
    /**
     * Holds the share fragment; onResume gives it a fixed size when mAdFrameLayout is hidden for
     * subscribers.
     */
    @BindView(R.id.fl_content) FrameLayout mMediaFramelayout;
    /**
     * Slot for the native ad view; its children are replaced each time a native ad loads.
     */
    @BindView(R.id.share_ads_placeholder_layout) FrameLayout mAdFrameLayout;

    /**
     * Intent extra keys read in onCreate and initView; for FROM, only whether it is null matters,
     * and only to the home button.
     */
    public static final String FROM = "come_from";
    public static final String PARAMS_SHARE_TYPE = "share_type";
    public static final String PARAMS_FILE_PATH = "file_path";
    public static final String PARAMS_FILTER_NAME = "filter_name";

    /**
     * Values for PARAMS_SHARE_TYPE; a missing extra counts as SHARE_PHOTO.
     */
    public static final int SHARE_PHOTO = 0;
    public static final int SHARE_VIDEO = 1;

    /**
     * Photo or video share fragment chosen in initView; every channel action is delegated to it.
     */
    private IShare mShareFramgent;
    /**
     * Channel labels passed to shareStatistics for the analytics events.
     */
    private String SHARE_INSTAGRAM_POST = "ins_post";
    private String SHARE_SNAPCAHT = "snapcaht";
    private String SHARE_SAVE = "save";
    private String SHARE_MORE = "more";

    private String SHARE_TIKTOK = "TikTok";

    private int mShareType;
    private String mFilePath;
    private String mFilterName;
    private String mFrom;

    private InterstitialAd mInterstitialAd;
    /**
     * True until the first save tap on this activity instance; later taps skip the counter, the ad
     * and shareSave.
     */
    private boolean mIsFirst = true;
    /**
     * Native ad currently shown, kept so it can be destroyed when replaced or when the activity is
     * destroyed.
     */
    private UnifiedNativeAd nativeAppInstallAd;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_cam_share);
        // Binding must run after setContentView, since the @BindView fields are looked up in the
        // inflated layout and initView and initEvent use them.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initEvent();
        initAd();


        // Read after initEvent has set up the listeners; this works because the home button reads
        // mFrom only when clicked.
        mFrom = getIntent().getStringExtra(FROM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a subscription bought on a screen opened from here takes
        // effect when the user returns.
        if(PreferenceManager.getInstance().hasSubscription()){
            mAdFrameLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mMediaFramelayout.getLayoutParams();
            // Changes the height and width to the specified *pixels*
            int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 215, getResources().getDisplayMetrics());
            // Both sizes are dp scaled by screen density and truncated to int; at density 2.0, for
            // example, the frame becomes 430 by 768 pixels.
            int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 384, getResources().getDisplayMetrics());
            params.width=widthPx;
            params.height=heightPx;
            mMediaFramelayout.setLayoutParams(params);
        }
    }

    private void initView() {
        // A missing share type extra falls back to SHARE_PHOTO; mFilterName may be null, which
        // shareStatistics treats as an album share.
        mShareType = getIntent().getIntExtra(PARAMS_SHARE_TYPE, SHARE_PHOTO);
        mFilePath = getIntent().getStringExtra(PARAMS_FILE_PATH);
        mFilterName = getIntent().getStringExtra(PARAMS_FILTER_NAME);
        LogUtil.d("FaceCamShareFilePath", "mFilePath: "+mFilePath);
        // The row that is not used is made INVISIBLE, not GONE, so it still holds its space in the
        // layout.
        if (mShareType == SHARE_PHOTO) {
            mShareFramgent = SharePhotoFragment.newInstance(mFilePath);
            rlNoTiktokShare.setVisibility(View.VISIBLE);
            rlShare.setVisibility(View.INVISIBLE);
        } else if (SHARE_VIDEO == mShareType) {
            mShareFramgent = ShareVideoFragment.newInstance(mFilePath);
            rlNoTiktokShare.setVisibility(View.INVISIBLE);
            rlShare.setVisibility(View.VISIBLE);
        }
        // The cast needs the chosen IShare implementation to also be an ISupportFragment.
        loadRootFragment(R.id.fl_content, (ISupportFragment) mShareFramgent);
    }

    private void initAd() {
        // The interstitial object and its listener are created for every user, so mInterstitialAd
        // is never null in save(); subscribers only skip the load requests below.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                XLog.d("onAdLoaded");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                XLog.d("onAdClosed");
                // Requests the next interstitial at once, so a later save can show another one.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Shows the saved toast 500 ms after the ad closes, because on the ad path save()
                // shows no toast itself.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        ToastUtil.showSuccessToast(FaceCamShareActivity.this, getResources().getString(R.string.s_common_saved));
                    }
                }, 500);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                XLog.d("onAdFailedToLoad " + i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                XLog.d("onAdOpened");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                XLog.d("onAdClicked");
            }

        });

        // Subscribers get no interstitial or native ad requests, so mAdFrameLayout stays empty and
        // onResume hides it.
        if(PreferenceManager.getInstance().hasSubscription())
            return;

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Custom mute-this-ad requests are enabled and the AdChoices icon is placed at the bottom
        // left.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setRequestCustomMuteThisAd(true).setAdChoicesPlacement
                (NativeAdOptions.ADCHOICES_BOTTOM_LEFT).build();

        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Inflated without a parent, then added as the only child of
                        // mAdFrameLayout after the old children are removed.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(FaceCamShareActivity
                        .this).inflate(R.layout.native_ad_layout, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        mAdFrameLayout.removeAllViews();
                        mAdFrameLayout.addView(adView);
                        // The ad's close control does not simply hide the ad; it opens the
                        // subscription flow, with the same click throttle as the other buttons.
                        adView.findViewById(R.id.ads_close_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(DevUtil.isClickAllowed())
                                    showSubscriptionUI();
                            }
                        });
                    }
                }).withNativeAdOptions(adOptions).withAdListener(new AdListener() {
                    @Override public void onAdLoaded() {
                        super.onAdLoaded();
                        Logger.d("onAdLoaded");
                    }

                    @Override public void onAdClosed() {
                        super.onAdClosed();
                        Logger.d("onAdClosed");
                    }

                    @Override public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Logger.d("onAdFailedToLoad " + i);
                    }

                    @Override public void onAdOpened() {
                        super.onAdOpened();
                        Logger.d("onAdOpened");
                    }

                    @Override public void onAdClicked() {
                        super.onAdClicked();
                        Logger.d("onAdClicked");
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Destroys the previous native ad before keeping the new one, so only one is held at a
        // time; onDestroy releases the last one.
        if (nativeAppInstallAd != null) {
            nativeAppInstallAd.destroy();
        }
        nativeAppInstallAd = nativeAd;
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        adView.setBodyView(adView.findViewById(R.id.ad_media));
        adView.setIconView(adView.findViewById(R.id.ads_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ads_title));
        adView.setAdvertiserView(adView.findViewById(R.id.ads_sub_title));
        adView.setCallToActionView(adView.findViewById(R.id.ads_action_view));

        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            // The body view is the ad_media view, which must be a SimpleDraweeView for this cast;
            // only the first image is shown, and with no images the view keeps what the layout
            // gives it.
            SimpleDraweeView ivAdImage = (SimpleDraweeView) adView.getBodyView();
            ivAdImage.setImageURI(nativeAd.getImages().get(0).getUri());
        }

        ((AppCompatTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing call to action or icon hides that view with INVISIBLE, so the surrounding
        // layout keeps its shape.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((AppCompatImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // Without an advertiser line, the headline takes its place: height -1 is MATCH_PARENT, and
        // aligning to the icon's top and bottom stretches the headline over the icon's height,
        // with its text centred vertically.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getHeadlineView()
            .getLayoutParams();
            layoutParams.height = -1;
            ((AppCompatTextView) adView.getHeadlineView()).setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ads_icon);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ads_icon);
            adView.getHeadlineView().setLayoutParams(layoutParams);
        } else {
            ((AppCompatTextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void initEvent() {
        // Every handler here acts only when DevUtil.isClickAllowed() returns true. The image and
        // the label of each channel run the same action.
        ibBack.setOnClickListener(v->{
            if(DevUtil.isClickAllowed()){
                this.finish();
            }
        });
        // With a non-null FROM extra, RESULT_OK is reported to the caller before finishing;
        // otherwise the activity finishes without setting a result.
        ibHome.setOnClickListener(v->{
            if(DevUtil.isClickAllowed()){
                if (mFrom != null) {
                    setResult(RESULT_OK);
                    this.finish();
                }else {
                    this.finish();
                }
            }
        });
        // The Ins buttons only open the confirm dialog; sharing and its statistics wait for the
        // user to confirm.
        ivIns.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                showInsDialog();
            }
        });
        tvIns.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                showInsDialog();
            }
        });
        ivSnap.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });
        tvSnap.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });

        // Save goes through save(), which records statistics itself, and only on the counted path.
        ivSave.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                save();
            }
        });
        tvSave.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                save();
            }
        });

        ivMore.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });
        tvMore.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });
        ivTikTok.setOnClickListener(view -> {
           if (DevUtil.isClickAllowed()) {
               mShareFramgent.shareTikTok();
               shareStatistics(SHARE_TIKTOK);
           }
        });
        tvTikTok.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareTikTok();
                shareStatistics(SHARE_TIKTOK);
            }
        });
        // The views ending in 1 belong to the photo row and repeat the video row's handlers,
        // except that there is no TikTok entry.
        ivIns1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                showInsDialog();
            }
        });
        tvIns1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                showInsDialog();
            }
        });
        ivSnap1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });
        tvSnap1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });
        ivSave1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                save();
            }
        });
        tvSave1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                save();
            }
        });
        ivMore1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });
        tvMore1.setOnClickListener(view -> {
            if(DevUtil.isClickAllowed()){
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });
    }

    /**
     * Only the first save tap on an instance calls shareSave and touches the stored counter; later
     * taps just show the saved toast. With a stored count of 0 or 1, the toast and statistics fire
     * and the count becomes 1 or 2. With 2 or more, no statistics are sent and the count no longer
     * changes. Subscribers stop there; others see the interstitial if it is loaded, with the toast
     * coming from onAdClosed, or otherwise the subscription UI.
     */
    private void save() {
        XLog.d("tvSave save");
        if (mIsFirst) {
            mIsFirst = false;
            int save_count = SharedPreferencesUtil.share().getInt("save_count");
            // shareSave runs before the count check, so the file is saved on every branch of the
            // first tap, including the ad and subscription ones.
            mShareFramgent.shareSave();
            if (save_count < 2) {
                ToastUtil.showSuccessToast(this, getString(R.string.s_common_saved));
                shareStatistics(SHARE_SAVE);
                save_count++;
                SharedPreferencesUtil.share().save("save_count", save_count);
            } else {
                if(PreferenceManager.getInstance().hasSubscription()){
                    return;
                }
                // If the interstitial has not finished loading, or its load failed, the
                // subscription UI is shown in its place.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    XLog.d("广告还没准备好");
                    showSubscriptionUI();
                }
            }
        } else {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_saved));
        }
    }

    /**
     * Does nothing for subscribers. If the stored releaseVersion names 1.3.1, alone or as one
     * comma-separated entry, the screen is chosen by type; any other value, or none, uses the
     * default jump.
     */
    private void showSubscriptionUI() {
        if(!PreferenceManager.getInstance().hasSubscription()){
            boolean isHighVersion = true;
            String releaseVersion = PreferenceManager.getInstance().getString("releaseVersion");
            if(releaseVersion!=null){
                String newVersion = PreferenceManager.getInstance().getString("releaseVersion");
                // Example: "1.2.0,1.3.1" splits into two entries and the second one matches;
                // "1.3.10" on its own fails the exact equals check.
                if(newVersion.contains(",")){
                    String[] strings = newVersion.split(",");
                    for(String str : strings){
                        if(str.equals("1.3.1")){
                            isHighVersion = false;
                            break;
                        }
                    }
                }else {
                    if(newVersion.equals("1.3.1")){
                        isHighVersion = false;
                    }
                }
            }

            if(isHighVersion){
                PageJumpUtil.jumpSubscription(this, "save");
            }else {
                // With no stored subscriptionViewType, the default screen is used even when 1.3.1
                // matched.
                if(PreferenceManager.getInstance().getString("subscriptionViewType")==null){
                    PageJumpUtil.jumpSubscription(this, "save");
                }else{
                    openSubscription(PreferenceManager.getInstance().getString("subscriptionViewType"));
                }
            }
        }
    }

    /**
     * Maps the stored type letter to a screen. E shows a dialog instead of starting an activity,
     * and any other value, including a lowercase letter or null, opens nothing.
     */
    private void openSubscription(String subscriptionType) {
        if("A".equals(subscriptionType)){
            PageJumpUtil.jumpSubscription(this, "save", SubscriptionActivity.class);
        }else if("B".equals(subscriptionType)){
            PageJumpUtil.jumpSubscription(this, "save", SubscriptionBActivity.class);
        }else if("C".equals(subscriptionType)){
            PageJumpUtil.jumpSubscription(this, "save", SubscriptionCActivity.class);
        }else if("D".equals(subscriptionType)){
            PageJumpUtil.jumpSubscription(this, "save", SubscriptionDActivity.class);
        }else if("E".equals(subscriptionType)){
            SubscriptionDialog.newInstance().show(getSupportFragmentManager(), "SubscriptionDialog");
        }else if("F".equals(subscriptionType)){
            PageJumpUtil.jumpSubscription(this, "save", SubscriptionFActivity.class);
        }
    }

    /**
     * The tag text is passed to AppUtil.copy as soon as the dialog is shown, whatever the user
     * picks afterwards.
     */
    private void showInsDialog() {
        ShareInsConfirmDialog dialog = new ShareInsConfirmDialog(this);
        dialog.setOnClickListener(new ShareInsConfirmDialog.OnClickListener() {

            @Override
            public void onConfirmClick() {
                mShareFramgent.shareIns();
                shareStatistics(SHARE_INSTAGRAM_POST);
            }

            @Override
            public void onCancelClick() {
            }
        });

        dialog.show();
        AppUtil.copy("#appedit @app-account.example", this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad last kept by populateUnifiedNativeAdView.
        if (nativeAppInstallAd != null) {
            nativeAppInstallAd.destroy();
        }
    }

    /**
     * 数据统计
     * @param shareChannel
     */
    private void shareStatistics(String shareChannel){
        // A null or empty filter name means the file came from the album; otherwise the camera
        // event is sent with the media type. Example: mFilterName "x" with SHARE_VIDEO and the
        // SHARE_MORE channel sends type_video, x, more.
        if(TextUtils.isEmpty(mFilterName)){
            DipperStatisticsHelper.eventShareFormAlbum(shareChannel);
        } else {
            if(SHARE_VIDEO == mShareType){
                DipperStatisticsHelper.eventShareFromCamera("type_video", mFilterName, shareChannel);
            }else{
                DipperStatisticsHelper.eventShareFromCamera("type_photo", mFilterName, shareChannel);
            }
        }
    }
}
