/*
 * Builds the page's views in onCreateView, re-reads the stored subscription flag in
 * updateSubscriptionViews on each resume, and routes taps through one onClick. Requests to the
 * rest of the app go out as FacecamEvent posts on EventBus. Restore creates a BillingManager on
 * first use; its purchase report picks the newest purchase and hands it to the
 * SubscriptionPresenter. The SubscriptionContract.View methods, implemented here for that
 * presenter, store the flag and post a SubscriptionEvent.
 */
package com.telmetia.boomoji.FaceCame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.FaceCame.widget.DefaultVerticalAnimator;
import com.telmetia.boomoji.FaceCame.widget.FaceCamSwitch;
import com.telmetia.boomoji.FaceCame.widget.InsConfirmDialog;
import com.telmetia.boomoji.FaceCame.widget.RateUsDialog;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.activity.TermActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.subscription.SubscriptionContract;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.subscription.SubscriptionPresenter;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.AppUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mitanor.subscription.billing.BillingManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * The camera's "more" page: tell a friend, rate us, feedback, terms, privacy, the watermark switch
 * (subscribers only), restore purchases, Instagram and the version. Close goes back to the camera.
 */
public class MoreFragment extends BaseSupportFragment implements View.OnClickListener, SubscriptionContract.View {

    /**
     * Views of fragment_more, read by onResume, onClick and the ad callback; they are null until
     * onCreateView binds them.
     */
    LinearLayout llTitle;
    FrameLayout flFaceCamSub;
    LinearLayout llTellFriend;
    LinearLayout llRateUs;
    LinearLayout llFeedback;
    LinearLayout llService;
    LinearLayout llPrivacyPolicy;
    LinearLayout llWaterMark;
    LinearLayout llRestore;
    ImageView ivClose;
    FaceCamSwitch scWaterMark;
    TextView tvversion;
    ImageView ivFaceCam;
    FrameLayout flBgView;
    LinearLayout llIns;
    FrameLayout mAdFrameLayout;

    private Unbinder unbinder;
    /**
     * The ad currently shown; a newer ad destroys the previous one, and onDestroyView destroys the
     * last.
     */
    private UnifiedNativeAd mNativeAd;
    /**
     * Created on the first restore tap, then destroyed and nulled in onDestroyView, so a new view
     * starts with a new connection.
     */
    private BillingManager mBillingManager;
    /**
     * Made per view in onCreateView; it receives the newest purchase to check.
     */
    private SubscriptionPresenter mPresenter;

    /**
     * Takes no arguments; the page reads all its state from PreferenceManager.
     */
    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Touches on empty areas stay here and don't reach the camera below.
        rootView.setOnTouchListener((view, motionEvent) -> true);
        mPresenter = new SubscriptionPresenter(this);
        tvversion.setText(getString(R.string.s_more_version, AppUtil.getVersionName(getActivity())));
        // Saves the choice and passes the same value to unitysticker right away.
        scWaterMark.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceManager.getInstance().setWatermarkSwitch(isChecked);
            unitysticker.getInstance().SetBWaterMarkTurnOffNow(isChecked);
        });
        // One listener serves all these views; onClick tells them apart by id.
        View[] clickViews = {ivClose, flFaceCamSub, llTellFriend, llRateUs, llFeedback, llService,
                llPrivacyPolicy, llWaterMark, llRestore, llIns};
        for (View view : clickViews) {
            view.setOnClickListener(this);
        }
        // The ad is requested on every new view, even for subscribers; updateSubscriptionViews
        // hides its frame for them.
        initAD();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a subscription bought meanwhile opens the switch and
        // hides the banner and the ad.
        updateSubscriptionViews();
    }

    private void updateSubscriptionViews() {
        // For example, a subscriber with the stored switch on sees a checked switch and no banner
        // or ad; a non-subscriber sees an unchecked switch that can't be checked, plus the banner
        // and the ad.
        boolean hasSubscription = PreferenceManager.getInstance().hasSubscription();
        scWaterMark.setCheckable(hasSubscription);
        scWaterMark.setChecked(hasSubscription && PreferenceManager.getInstance().isWatermarkSwitch());
        flFaceCamSub.setVisibility(hasSubscription ? View.GONE : View.VISIBLE);
        mAdFrameLayout.setVisibility(hasSubscription ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad and the billing connection are released before unbind.
        if (mNativeAd != null) mNativeAd.destroy();
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        if (!DevUtil.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_close) {
            // Closing is a request sent to the host through EventBus; this fragment doesn't pop
            // itself.
            EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_PROFILE_BACK));
        } else if (id == R.id.fl_face_cam_sub) {
            // The string tags where the subscription request came from: the watermark row sends
            // watermark, and the ad's close button sends more.
            EventBus.getDefault().post(new FacecamEvent("more"));
        } else if (id == R.id.ll_tell_friend) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text carries a store link built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.s_more_share_text,
                    "https://play.google.com/store/apps/details?id=" + AppUtil.getPackageName(getActivity())));
            startActivity(Intent.createChooser(intent, getString(R.string.s_more_tell_friend)));
        } else if (id == R.id.ll_rate_us) {
            RateUsDialog dialog = new RateUsDialog(getActivity());
            dialog.setOnClickListener(new RateUsDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    // Opens this app's own store page, with the web fallback in BooAppUtil.
                    BooAppUtil.launchAppDetailGooglePlay(getActivity(), AppUtil.getPackageName(getActivity()));
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        } else if (id == R.id.ll_feedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.s_more_feedback_email)));
            // Appends the version name to the subject, after a space.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.s_more_feedback_subject) + " " + AppUtil.getVersionName(getActivity()));
            startActivity(Intent.createChooser(intent, getString(R.string.s_more_feedback)));
        } else if (id == R.id.ll_service) {
            // Both this row and the next open TermActivity; they differ only in the string passed
            // under Constant.TERM.
            openTerm(getString(R.string.s_menu_privacy));
        } else if (id == R.id.ll_privacy_policy) {
            openTerm(getString(R.string.s_priva_poli));
        } else if (id == R.id.ll_water_mark) {
            // Only subscribers may turn the watermark off; others are offered the subscription.
            if (PreferenceManager.getInstance().hasSubscription()) {
                scWaterMark.toggle();
            } else {
                EventBus.getDefault().post(new FacecamEvent("watermark"));
            }
        } else if (id == R.id.ll_restore) {
            // Checked first, so no billing connection is tried while offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
            } else if (mBillingManager == null) {
                // The constructor connects and queries purchases by itself, so the first tap needs
                // no query call; the report arrives in mBillingUpdatesListener.
                mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
            } else {
                // Later taps query again over the same manager, which reconnects first if the
                // service dropped.
                mBillingManager.queryPurchases();
            }
        } else if (id == R.id.ll_ins) {
            InsConfirmDialog dialog = new InsConfirmDialog(getActivity());
            dialog.setOnClickListener(new InsConfirmDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    AppUtil.jumpInstagramFaceCamHome(getActivity());
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        }
    }

    private void openTerm(String term) {
        Intent intent = new Intent(getActivity(), TermActivity.class);
        intent.putExtra(Constant.TERM, term);
        startActivity(intent);
    }

    /**
     * The newest purchase found is checked with the server, as on the subscription screens.
     */
    private final BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
        }

        @Override
        public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // BillingManager posts these callbacks on the main thread and never passes a null
            // list, so views can be touched here.
            LogUtil.d("BillingUpdatesListener", "MoreFragment, onPurchasesUpdated, purchases size: " + purchases.size());
            Purchase newest = null;
            for (Purchase purchase : purchases) {
                // Strictly greater keeps the first of equal times; for example, times 100, 300 and
                // 200 pick the purchase at 300.
                if (newest == null || purchase.getPurchaseTime() > newest.getPurchaseTime()) {
                    newest = purchase;
                }
            }
            if (newest == null) {
                // No purchases at all means there is nothing to restore.
                oldSubInvalid();
            } else {
                // Only the newest purchase is sent; older ones are not checked.
                mPresenter.checkSubOld(newest.getSku(), newest.getPurchaseToken());
            }
        }

        // Cancelled and failed reports end silently on this page.
        @Override
        public void onPurchasesCancelled() {
        }

        @Override
        public void onPurchasesFailed(@BillingClient.BillingResponse int responseCode) {
        }

        @Override
        public void onBillingConnectedFailed(@BillingClient.BillingResponse int responseCode) {
            // The one billing failure the user sees: the connection could not be set up.
            ToastUtil.showFailToast(getActivity(), getString(R.string.s_not_restore));
        }
    };

    @Override
    public void oldSubEffective() {
        // Stores the flag first, so updateSubscriptionViews below reads the new value.
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        ToastUtil.showSuccessToast(getActivity(), getString(R.string.s_sub_success));
        updateSubscriptionViews();
    }

    @Override
    public void oldSubInvalid() {
        // Clears the stored flag and tells other screens through a SubscriptionEvent.
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        ToastUtil.showSuccessToast(getActivity(), getString(R.string.s_not_restore));
    }

    @Override
    public void oldSuCheckError(String msg) {
        // Shows the presenter's message as given.
        ToastUtil.showFailToast(getActivity(), msg);
    }

    /**
     * This page only restores, so the buy results are ignored.
     */
    @Override
    public void buySubEffective() {
    }

    @Override
    public void buySuCheckError(String msg) {
    }

    @Override
    public void buySubInvalid() {
    }

    /**
     * Loads the AdMob native ad into the ad frame, as the avatar page does.
     */
    private void initAD() {
        AdLoader adLoader = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // Each loaded ad replaces and destroys the previous one before it is shown.
                    if (mNativeAd != null) mNativeAd.destroy();
                    mNativeAd = unifiedNativeAd;
                    // Stops when the frame is gone, for example when the ad arrives after the view
                    // was torn down.
                    if (mAdFrameLayout == null) return;
                    // Inflated without a parent and added to the frame below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getActivity()).inflate(R.layout.setting_native_ad_layout, null);
                    // The ad's close button asks for the subscription offer, the same event the
                    // banner sends.
                    adView.findViewById(R.id.ads_close).setOnClickListener(v -> EventBus.getDefault().post(new FacecamEvent("more")));
                    // The headline and action views are registered with the ad view and filled in
                    // before setNativeAd ties the ad to it.
                    adView.setHeadlineView(adView.findViewById(R.id.ads_title));
                    adView.setCallToActionView(adView.findViewById(R.id.ads_action_view));
                    ((AppCompatTextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    ((AppCompatTextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    adView.setNativeAd(unifiedNativeAd);
                    // Clearing first keeps exactly one ad view in the frame.
                    mAdFrameLayout.removeAllViews();
                    mAdFrameLayout.addView(adView);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Shows and hides this page with a vertical transition.
        return new DefaultVerticalAnimator();
    }
}
