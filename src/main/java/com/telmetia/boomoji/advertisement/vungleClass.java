/*
 * Wraps the Google Mobile Ads rewarded video as one process-wide object built on the application
 * context. Each PlayVungle call stores the listener, clears the reward flag and requests an ad.
 * The SDK listener, set once in the constructor, shows the ad as soon as it loads and forwards the
 * load result, the start and the close to whichever listener is current at that moment. The reward
 * flag set by onRewarded is what playadend reports.
 */
package com.telmetia.boomoji.advertisement;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The app's rewarded video ad: one instance per process, created at start. PlayVungle loads an ad
 * and plays it as soon as it is loaded; the listener hears the load result, the start and the end
 * (completed when the user earned the reward).
 */
public class vungleClass {
    private static final String TAG = "vungleClass";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Built lazily under the class lock, so concurrent first calls still share one instance.
     */
    private static vungleClass mVungleClass;
    private final RewardedVideoAd mRewardedVideoAd;
    private IvungleClassChangedListener mListener;
    private boolean mCompleted;

    public static synchronized vungleClass newInstance(Context context) {
        if (mVungleClass == null) {
            // Keeps the application context rather than the caller's, so the static instance does
            // not hold on to an activity.
            mVungleClass = new vungleClass(context.getApplicationContext());
        }
        return mVungleClass;
    }

    private vungleClass(Context context) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // Stays true until the next PlayVungle clears it; the close reports it through
                // playadend.
                mCompleted = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (mListener != null) {
                    // A close without a reward reports false.
                    mListener.playadend(mCompleted);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: " + errorCode);
                if (mListener != null) {
                    // The message carries the SDK error code, and no ad is shown.
                    mListener.loadad(false, "error code " + errorCode);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                if (mListener != null) {
                    mListener.loadad(true, "");
                }
                // Playback follows loading directly, and the listener hears loadad(true) just
                // before the ad shows.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
                if (mListener != null) {
                    mListener.playadstart();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    /**
     * Loads an ad and plays it once loaded. The listener replaces any earlier one.
     */
    public void PlayVungle(IvungleClassChangedListener listener) {
        // Only the latest listener hears callbacks, so an earlier caller still waiting on a load
        // hears nothing more.
        mListener = listener;
        // Cleared for each play, so a reward earned in the previous ad is not reported again.
        mCompleted = false;
        mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    public interface IvungleClassChangedListener {
        void initSDK(boolean isSDKInintSucceed, String error);

        void playadstart();

        void playadend(boolean isCompleted);

        void loadad(boolean isLoadadSucceed, String error);
    }
}
