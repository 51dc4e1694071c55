/*
 * Shows the user's saved avatars as pages of a ViewPager, with buttons to delete, add or edit the
 * avatar in focus, a back button, and a native ad for users without a subscription. initViewPager
 * rebuilds userlist from LocalUserManage on view creation and on each resume after the first
 * pause: subscribers see up to 10 stored avatars, everyone else sees only the current local user.
 * mCurrentindex and mUserid track the avatar in focus and are updated by page swipes, deletion and
 * each rebuild. Every button goes through onClick, which drops taps while the pager is scrolling,
 * during a 500 ms debounce run by mMainHandler, or while the loading dialog shows. Adding needs a
 * subscription; otherwise showSubscriptionUI picks a subscription screen from stored preferences.
 */
package com.telmetia.boomoji.FaceCame.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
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
import butterknife.Unbinder;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.FaceCame.user.controller.ScalePageTransformer;
import com.telmetia.boomoji.FaceCame.user.controller.ViewPagerAdapter;
import com.telmetia.boomoji.FaceCame.widget.DefaultVerticalAnimator;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick handles all five controls, dispatching on the view id.
 */
public class MyAvatarfragment extends BaseSupportFragment implements View.OnClickListener {


    /**
     * The bound fields below are filled by ButterKnife in onCreateView and set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.gallery_user)
    ViewPager recycleuser;
    @BindView(R.id.iv_delete)
    ImageView ivdelete;
    @BindView(R.id.iv_add)
    ImageView ivadd;
    @BindView(R.id.iv_edit)
    ImageView ivedit;

    @BindView(R.id.btn_back)
    ImageButton btnback;
    @BindView(R.id.v_add_bg)
    View vAddBg;
    @BindView(R.id.ads_place_layout)
    FrameLayout mAdFrameLayout;

    /**
     * Kept from onCreateView so the ad callback, which can arrive later, can inflate the ad
     * layout.
     */
    private LayoutInflater mLayouInflater;
    /**
     * The native ad currently shown, kept so it can be destroyed when replaced or when the view is
     * destroyed.
     */
    private UnifiedNativeAd nativeAppInstallAd;

    ViewPagerAdapter mViewPagerAdapter;
    /**
     * Avatars the adapter pages through; cleared and refilled by initViewPager and by the
     * adapter's click listener.
     */
    List<Localuser> userlist = new ArrayList<>();
    private ShowLoadingDialog mLoadingDialog;
    /**
     * Id of the avatar in focus; toCharacter passes it to the editor.
     */
    private String mUserid = "";
    /**
     * -1 means no page chosen yet, so the first initViewPager takes the stored selected index
     * instead.
     */
    private int mCurrentindex = -1;
    /**
     * istouch is true only while the pager is idle; isclick is true during the debounce window
     * that enableClick opens.
     */
    private boolean istouch = true, isclick = false;
    /**
     * Set to EDIT_STAT_ADD before the gender screen opens and to EDIT_STAT_EDIT before the
     * character editor opens.
     */
    private int iseditstate = -1;
    private static final int EDIT_STAT_ADD = 1;
    private static final int EDIT_STAT_EDIT = 2;
    /**
     * Stays true until the first onPause, so the first onResume does not rebuild the pager that
     * onCreateView has just built.
     */
    private boolean isfrist = true;

    private DialogType1_wop mDialogType1_wop;
    private View mRootView;

    public static MyAvatarfragment newInstance() {

        return new MyAvatarfragment();
    }

    // Re-enables clicks once the delayed message arrives
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 8 is the only message enableClick sends; other message codes are ignored.
            if (msg.what == 8) {
                isclick = false;
            }
        }
    };
    /**
     * Returned by ButterKnife.bind and released once in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayouInflater = inflater;
        mRootView = inflater.inflate(R.layout.activity_user_magager, container, false);
        // Binding has to come before initView, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        // The root consumes every touch that no child handles, so those touches never reach views
        // beneath this fragment.
        mRootView.setOnTouchListener((view, motionEvent) -> true);
        // onClick checks this dialog, so taps are ignored while it is showing.
        mLoadingDialog = new ShowLoadingDialog(getActivity());
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because the loaded ad is placed into the bound
        // mAdFrameLayout.
        initAD();
    }

    /**
     * Loads the AdMob native ad into the ad frame.
     */
    private void initAD() {
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setAdChoicesPlacement(3)
                .build();

        // The native ad callback builds and shows the ad view; the AdListener below only logs
        // events.
        AdLoader adLoader = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Inflated without a parent; it is attached to the frame further down.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) mLayouInflater.inflate(R.layout.setting_native_ad_layout, null);
                        // The close button leaves the ad in place. It opens the subscription
                        // screen, but only when DevUtil.isClickAllowed() returns true.
                        adView.findViewById(R.id.ads_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (DevUtil.isClickAllowed()) {
                                    showSubscriptionUI("avatar");
                                }
                            }
                        });

                        // Filled in before it is added, so the view is complete when it first
                        // appears.
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // The ad can arrive after onDestroyView has nulled the frame; the view is
                        // then dropped. removeAllViews keeps at most one ad in the frame.
                        if (mAdFrameLayout != null) {
                            mAdFrameLayout.removeAllViews();
                            mAdFrameLayout.addView(adView);
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .withAdListener(new AdListener() {
                    // Nothing in the UI reacts to these events, so a failed load leaves the frame
                    // as it was.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Logger.d("onAdLoaded");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Logger.d("onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Logger.d("onAdFailedToLoad " + i);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Logger.d("onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Logger.d("onAdClicked");
                    }
                })
                .build();

        // loadAd returns at once; onUnifiedNativeAdLoaded runs later, only if an ad is delivered.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Binds the native ad assets to the ad view.
     *
     * @param nativeAd
     * @param adView
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // You must call destroy on old ads when you are done with them,
        // otherwise you will have a memory leak.
        if (nativeAppInstallAd != null) {
            nativeAppInstallAd.destroy();
        }
        // Remembered so the next loaded ad or onDestroyView can destroy it.
        nativeAppInstallAd = nativeAd;

        // Each asset view is registered with the ad view so the SDK can tie impressions and clicks
        // to it.
        adView.setIconView(adView.findViewById(R.id.ads_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ads_title));
        adView.setAdvertiserView(adView.findViewById(R.id.ads_sub_title));
        adView.setCallToActionView(adView.findViewById(R.id.ads_action_view));
        ((AppCompatTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // INVISIBLE hides the call-to-action but keeps its space, so the rest of the layout does
        // not shift.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // A missing icon is hidden the same way and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((AppCompatImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Without an advertiser line the headline is centered against the icon
        if (nativeAd.getAdvertiser() == null) {
            // GONE removes the advertiser line from the layout altogether, unlike the INVISIBLE
            // cases above.
            adView.getAdvertiserView().setVisibility(View.GONE);
            // The cast holds only while the headline sits inside a RelativeLayout, which the rules
            // below require.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getHeadlineView().getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((AppCompatTextView) adView.getHeadlineView()).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Aligning the top and bottom to the icon makes the headline as tall as the icon, and
            // the vertical centre gravity puts the text on its middle line.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ads_icon);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.ads_icon);
            // Setting the params again makes the headline apply the changed rules.
            adView.getHeadlineView().setLayoutParams(params);
        } else {
            ((AppCompatTextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registered last, after every asset has been filled in and its visibility set.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null; a second unbind would throw.
        if (nativeAppInstallAd != null) nativeAppInstallAd.destroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes rebuild the pager, because the add and edit screens can change the stored
        // avatars.
        if (!isfrist) {
            if (recycleuser != null) {
                initViewPager();
                // Add and edit are disabled when tapped and enabled again here on return.
                ivadd.setEnabled(true);
                ivedit.setEnabled(true);
            }
        }
        // The new-add flag is read once: FacecamEvent 10 is posted and the flag is cleared, so the
        // next resume does not post it again.
        if (LocalUserManage.newInstance(BooMojiApplication.getAppContext()).isNewAdd()) {
            EventBus.getDefault().post(new FacecamEvent(10));
            LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setNewAdd(false);
        }
        // The ad frame is shown or hidden on every resume, so a subscription bought elsewhere
        // hides the ad on return.
        if (PreferenceManager.getInstance().hasSubscription()) {
            mAdFrameLayout.setVisibility(View.GONE);
        } else {
            mAdFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From now on onResume rebuilds the pager.
        isfrist = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void initView() {
        // The pager is built first, then the five click listeners are attached.
        initViewPager();
        ivdelete.setOnClickListener(this);
        ivadd.setOnClickListener(this);
        vAddBg.setOnClickListener(this);
        ivedit.setOnClickListener(this);
        btnback.setOnClickListener(this);
    }

    private void initViewPager() {
        // Cleared first so repeated calls do not add duplicates.
        userlist.clear();
        if (PreferenceManager.getInstance().hasSubscription()) {
            List<Localuser> userJsonList = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList();
            // The cap of 10 matches the add limit in onAddFaceClick and the background choice
            // below.
            int initsize = 10;
            if (userJsonList.size() > initsize) {
                // Example: 12 stored avatars with a stored index of 11 become 10 pages, and the
                // index is clamped below to 9.
                userJsonList = userJsonList.subList(0, initsize);
            }
            userlist.addAll(userJsonList);
            // Only the first build takes the stored selection; later builds keep the page the user
            // was on.
            if (mCurrentindex == -1) {
                mCurrentindex = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex();
            }
            if (mCurrentindex >= userlist.size()) {
                mCurrentindex = userlist.size() - 1;
            }
        } else {
            // Without a subscription only the current local user is shown, so the index is forced
            // to 0.
            userlist.add(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getmLocaluser());
            mCurrentindex = 0;
        }
        mUserid = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getcurrentUserId();
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserList();
        // A fresh adapter is built on each call, together with the tap listener below.
        mViewPagerAdapter = new ViewPagerAdapter(userlist, BooMojiApplication.getAppContext());
        recycleuser.setPageTransformer(true, new ScalePageTransformer());
        // When a page is tapped, a subscriber's choice is stored as the selection and userlist is
        // refilled from the manager; for every user the paths of the current user are then
        // computed and FacecamEvent 12 is posted.
        mViewPagerAdapter.addChangeListener(new ViewPagerAdapter.IViewPagerAdapterChangedListener() {
            @Override
            public void onclick(int position) {
                if (PreferenceManager.getInstance().hasSubscription()) {
                    LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setSel(position);
                    userlist.clear();
                    userlist.addAll(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList());
                }
                BundlePathManager manager = new BundlePathManager();
                manager.getuserInfoPathNew(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getcurrentUserId());
                EventBus.getDefault().post(new FacecamEvent(12));
            }
        });
        recycleuser.setAdapter(mViewPagerAdapter);
        // The offscreen limit is the full stored count, so the pages stay alive instead of being
        // rebuilt while swiping.
        recycleuser.setOffscreenPageLimit(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
        recycleuser.setCurrentItem(mCurrentindex);
        recycleuser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The focus index follows swipes, so delete and edit act on the page that is
                // visible.
                mCurrentindex = position;
                Log.e("mCurrentindex", "mCurrentindex:" + mCurrentindex);

                mUserid = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().get(position).getUserid();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("mCurrentindex", "mCurrentindex nnd:" + state);
                // 0 is ViewPager's idle state; any dragging or settling blocks taps through
                // istouch.
                if (state == 0) {
                    istouch = true;
                } else {
                    istouch = false;
                }
            }
        });
        // With a single avatar, delete is dimmed and disabled so that one avatar is always kept;
        // onClick checks the count again as well.
        if (userlist.size() == 1) {
            ivdelete.setAlpha(0.5f);
            ivdelete.setEnabled(false);
            LogUtil.d("LocalUserManage", "ivdelete.setEnabled(false) 01");
        } else {
            ivdelete.setAlpha(1f);
            ivdelete.setEnabled(true);
        }
        // At 10 avatars the add area gets the unclickable look, matching the limit in
        // onAddFaceClick.
        if (userlist.size() >= 10)
            vAddBg.setBackgroundResource(R.drawable.face_cam_add_avatar_unclickable_bg);
        else
            vAddBg.setBackgroundResource(R.drawable.face_cam_add_avatar_clickable_bg);
    }

    @Override
    public void onClick(View view) {
        // The three guards run in order: pager moving, debounce window open, loading dialog
        // showing.
        if (!istouch) {
            LogUtil.d("LocalUserManage", "onClick 01");
            return;
        }
        if (isclick) {
            LogUtil.d("LocalUserManage", "onClick 02");
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            LogUtil.d("LocalUserManage", "onClick 03");
            return;
        }
        if (view.getId() == R.id.iv_delete) {
            // curretnjson on the shared unityclass instance is cleared before the count check, so
            // it is cleared even when deletion is refused.
            unityclass.getMunityclass().curretnjson = "";
            // Delete stays disabled until the dialog is answered; each button callback enables it
            // again.
            ivdelete.setEnabled(false);
            LogUtil.d("LocalUserManage", "ivdelete.setEnabled(false) 02");
            if (LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size() == 1) {
                LogUtil.d("LocalUserManage", "onClick 04");
                return;
            }
            isclick = true;
            enableClick(500L);
            String text = getResources().getString(R.string.s_delete_confirm);
            getResources().getString(R.string.s_no_face);
            String btn1Text1 = getResources().getString(R.string.s_common_ok);
            String btn2Text = getResources().getString(R.string.s_common_cxl);
            // Confirmation dialog: the OK button is styled red and confirms; the cancel button
            // only enables delete again.
            mDialogType1_wop = new DialogType1_wop(getActivity()
                    , false
                    , -1
                    , null
                    , text
                    , null
                    , btn1Text1
                    , DialogType1_wop.DialogType.RED
                    , btn2Text
                    , null
                    , false
                    , new DialogType1_wop.OnDialogBackListener() {
                @Override
                public void onButton1Back() {
                    mLoadingDialog.show();
                    BundlePathManager manager = new BundlePathManager();
                    // The avatar is read from userlist before the manager deletes it, so its id is
                    // still there for the file cleanup below.
                    Localuser localuser = userlist.get(mCurrentindex);
                    LocalUserManage.newInstance(BooMojiApplication.getAppContext()).deleteUser(localuser);
                    // Example: with 3 avatars, deleting index 2 leaves 2, so 2 >= 2 and focus
                    // moves to index 0.
                    if (mCurrentindex >= LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size()) {
                        mCurrentindex = 0;
                    }
                    initViewPager();
                    manager.getuserInfoPathNew(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getcurrentUserId());
                    // The deleted avatar's folder path comes from its id, and the folder is
                    // removed after the list has been rebuilt.
                    String deletfilepath = manager.getuserInfoFilePath(localuser.getUserid());
                    LocalUserManage.newInstance(BooMojiApplication.getAppContext());
                    LocalUserManage.deleteDirWihtFile(deletfilepath);
                    EventBus.getDefault().post(new FacecamEvent(13));

                    mUserid = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().get(mCurrentindex).getUserid();
                    // The no-argument Handler uses the calling thread's Looper; after 500 ms
                    // delete is enabled again and the loading dialog is dismissed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivdelete.setEnabled(true);
                            LogUtil.d("LocalUserManage", "ivdelete.setEnabled(true) 01");
                            mLoadingDialog.dismiss();
                        }
                    }, 500);
                }

                @Override
                public void onButton2Back() {
                    // Cancel only enables delete again and leaves the avatars unchanged.
                    ivdelete.setEnabled(true);
                    LogUtil.d("LocalUserManage", "ivdelete.setEnabled(true) 02");
                }

                @Override
                public void onClose() {
                }
            });
            mDialogType1_wop.show();
        } else if (view.getId() == R.id.iv_add || view.getId() == R.id.v_add_bg) {
            isclick = true;
            enableClick(500L);
            // Disabled until onResume enables it again on return.
            ivadd.setEnabled(false);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            onAddFaceClick();
        } else if (view.getId() == R.id.iv_edit) {
            isclick = true;
            enableClick(500L);
            // Disabled until onResume enables it again on return from the editor.
            ivedit.setEnabled(false);
            toCharacter();
        } else if (view.getId() == R.id.btn_back) {
            // Back only posts FacecamEvent 10; it does not close the fragment here.
            EventBus.getDefault().post(new FacecamEvent(10));
        }
    }

    private void onAddFaceClick() {
        // Non-subscribers get the subscription screen; subscribers below 10 avatars go on to the
        // gender screen, and at 10 nothing opens.
        if (!PreferenceManager.getInstance().hasSubscription()) {
            showSubscriptionUI("avatar");
        } else {
            if (LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size() < 10) {
                iseditstate = EDIT_STAT_ADD;
                toGender();
            }
        }
    }

    private void showSubscriptionUI(String source) {
        if (!PreferenceManager.getInstance().hasSubscription()) {
            boolean needOldSubUI = true;
            // releaseVersion holds one version or a comma-separated list; the stored view type is
            // used only when an entry equals "1.3.1" exactly. Example: "1.2.0,1.3.1" splits into
            // two entries and the second matches, while "1.3.10" does not match.
            if (PreferenceManager.getInstance().getString("releaseVersion") != null) {
                String temp = PreferenceManager.getInstance().getString("releaseVersion");
                if (temp.contains(",")) {
                    String[] arr = temp.split(",");
                    for (int i = 0, length = arr.length; i < length; i++) {
                        if (arr[i].equals("1.3.1")) {
                            needOldSubUI = false;
                            break;
                        }
                    }
                } else {
                    if (temp.equals("1.3.1")) {
                        needOldSubUI = false;
                    }
                }
            }
            if (!needOldSubUI) {
                // If no view type is stored, the default SubscriptionActivity opens.
                if (PreferenceManager.getInstance().getString("subscriptionViewType") == null) {
                    PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionActivity.class);
                } else {
                    openSubscription(PreferenceManager.getInstance().getString("subscriptionViewType"), source);
                }
            } else {
                PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionActivity.class);
            }
        }
    }

    private void openSubscription(String type, String source) {
        // A to D and F open their own activity, and E shows a dialog in the child fragment
        // manager; any other value opens nothing.
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            SubscriptionDialog dialog = SubscriptionDialog.newInstance();
            dialog.show(getChildFragmentManager(), "SubscriptionDialog");
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), source, SubscriptionFActivity.class);
        }
    }

    private void toCharacter() {
        iseditstate = EDIT_STAT_EDIT;
        // mCurrentindex has to be a valid index into userlist here.
        mUserid = userlist.get(mCurrentindex).getUserid();
        Intent intent = new Intent(getActivity(), CharacterNewActivity.class);
        intent.putExtra("com.telmetia.boomoji.character.FROM_TYPE", "com.telmetia.boomoji.character.TYPE_ONE");
        intent.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", false);
        intent.putExtra("com.telmetia.boomoji.character.PARAM_FROM", "avatar");
        intent.putExtra("mUserid", mUserid);
        startActivity(intent);
    }

    private void toGender() {
        UserJson mUserJson = UserJson.newInstance(BooMojiApplication.getAppContext());
        // A default JSON is created before the gender screen starts the new avatar.
        mUserJson.createDefaultJson();
        Intent intent = new Intent(getActivity(), GenderActivity.class);
        startActivity(intent);
    }

    /**
     * Sets isclick and posts message 8 after time milliseconds; mMainHandler then clears isclick.
     * Example: 500L blocks onClick for half a second.
     */
    private void enableClick(Long time) {
        isclick = true;
        mMainHandler.sendEmptyMessageDelayed(8, time);
    }

    /**
     * Transitions for this fragment use the vertical animator.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }
}
