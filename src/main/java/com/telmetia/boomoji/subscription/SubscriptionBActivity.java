/*
 * Shows a subscription screen with a yearly and a monthly plan, a banner, a video and policy
 * links, and runs the purchase through a BillingManager. The billing listener records connection
 * and purchase progress in mPurchaseState. Once setup finishes, it fetches SKU details to fill in
 * live prices. Purchase updates go to a SubscriptionPresenter created with this activity as its
 * view. Most of the SubscriptionContract.View methods at the end store the entitlement in
 * PreferenceManager and broadcast a SubscriptionEvent, and some also close the screen.
 * mIsRestoreClicked and isPurchaseSub, set by the restore and subscribe buttons, decide how later
 * callbacks react.
 */
package com.telmetia.boomoji.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.manager.dipperhelp.AppsFlyerStatisticsHelper;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.discount.SevenFreeSubEvent;
import com.telmetia.boomoji.subscription.guide.SubGuideEvent;
import com.telmetia.boomoji.subscription.guide.VideoFragment;
import com.telmetia.boomoji.user.term.WebActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.common.util.EmptyUtil;
import com.mitanor.common.util.LogUtil;
import com.mitanor.subscription.billing.BillingManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionBActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**
     * Intent extra naming the caller. "character" and "splash" change how the screen closes, and
     * initView also checks it for "first".
     */
    public static final String PARAM_FROM = "from";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.m_recycler_view_banner)
    RecyclerViewBanner mRecyclerViewBanner;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;
    @BindView(R.id.sub_first_check_view)
    AppCompatTextView mFirstCheckedView;
    @BindView(R.id.sub_second_check_view)
    AppCompatTextView mSecondCheckedView;
    @BindView(R.id.checkbox_first_layout)
    RelativeLayout mCheckFirstLayout;
    @BindView(R.id.checkbox_second_layout)
    RelativeLayout mCheckedSecondLayout;

    /**
     * Product IDs passed to querySkuDetailsAsync and initiatePurchaseFlow. Returned SKU details
     * and purchases are matched against them with equals, so they must match the store's IDs
     * exactly.
     */
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.1211";
    private static final String YEAR_SKU = "face_cam_yearly";

    /**
     * Prices in whole currency units as strings, from getPrice, and null until SKU details arrive.
     * A null mYearPrice makes the subscribe button refetch details instead of buying, and
     * successStatistics skips any plan whose price is null.
     */
    private String mYearPrice;
    private String mMonthPrice;
    /**
     * Currency code of whichever plan fetchSubInfo processed last; both plans overwrite it.
     */
    private String mPriceCurrencyCode;
    /**
     * Sku, token and time of the newest purchase seen in onPurchasesUpdated. The stored time lets
     * only later purchases replace them, and the old-subscription callbacks reset all three so the
     * next query starts from zero.
     */
    private long mPruchaseTime;
    private String mPurchaseToken;
    /**
     * Replaced by reconnect, created on demand by restorePurchase and queryPurchase, and destroyed
     * in onDestroy. fetchSubInfo does nothing while it is null.
     */
    private BillingManager mBillingManager;
    private String mSku;
    private SubscriptionPresenter mPresenter;
    /**
     * Progress of the billing connection and of the last purchase update. The listener callbacks
     * write these states, and buySub reads them through isConnectFailed and isGetPurchaseFailed.
     */
    private static final int PURCHASE_STATE_CONNECTED_START /** 连接开始 */ = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED /** 连接失败或未连接 */ = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS /** 连接成功 */ = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED /** 获取付款信息失败 */ = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS /** 获取付款信息成功 */ = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL /** 取消付款成功 */ = 5;

    /**
     * Starts at CONNECTED_START, which isConnectFailed treats like a failure. Buying is therefore
     * refused until onBillingClientSetupFinished sets CONNECTED_SUCCESS.
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    /**
     * Set only by the restore button and cleared by the subscribe button. It decides whether an
     * empty or invalid result shows the not-restored toast, and whether a still-valid old
     * subscription closes the screen.
     */
    private boolean mIsRestoreClicked = false;
    /**
     * Set when buySub starts a purchase flow and consumed by the next non-empty purchase update,
     * which is then checked with checkSubOldBuy instead of checkSubOld. Restore clears it, so a
     * restored purchase is checked as an existing subscription.
     */
    private boolean isPurchaseSub;
    private String mFrom;
    /**
     * SKU of the plan the user tapped; successStatistics uses it to pick the success event.
     */
    private String mPurchaseSku;


    /**
     * Localized price strings from SkuDetails.getPrice, empty until details arrive. Only non-empty
     * values replace the plan labels.
     */
    private String currentMonthPrice = "";
    private String currentYearPrice = "";
    /**
     * True selects the yearly plan in the first row, false the monthly plan; the default is the
     * yearly plan.
     */
    private boolean mIsFirstChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_b);


        setSwipeBackEnable(false);
        // Counts how often this screen has been opened, so a stored 2 becomes 3. A confirmed
        // subscription resets the counter to 0.
        int openSubCount = SharedPreferencesUtil.share().getInt("sub_open_count");
        openSubCount += 1;
        SharedPreferencesUtil.share().save("sub_open_count", openSubCount);

        // Binding must come before initView and initEvent, which use the bound views right away.
        ButterKnife.bind(this);

        // Read before initView, which passes it to the show statistics and checks it for "first".
        mFrom = getIntent().getStringExtra(PARAM_FROM);

        initView();
        initEvent();

        // Created with this activity as its view. The billing callbacks hand purchase sku and
        // token to it for checking.
        mPresenter = new SubscriptionPresenter(this);
        PreferenceManager.getInstance().setFirstOpenApp(false);

        LocalCacheDelegate.getInstance().setOpenSub(true);


        initCheckedView();

        // Offline, the price query cannot supply localized prices, so fixed labels are shown. The
        // same labels are used when SKU details come back empty or the billing connection fails.
        if (!NetworkUtils.isConnected()) {
            mSecondCheckedView.setText("Monthly Plan:$14.99/month");
            mFirstCheckedView.setText("3-day free trial,then $59.99/year.");
        }
    }

    private void initCheckedView() {
        // setCompoundDrawables draws with each drawable's current bounds, so the bounds are set
        // here from the minimum size. Without them the check marks would have zero size.
        Drawable greenCheck = ContextCompat.getDrawable(this, R.drawable.sub_checked);
        greenCheck.setBounds(0, 0, greenCheck.getMinimumWidth(), greenCheck.getMinimumHeight());
        Drawable greyCheck = ContextCompat.getDrawable(this, R.drawable.sub_unchecked);
        greyCheck.setBounds(0, 0, greyCheck.getMinimumWidth(), greyCheck.getMinimumHeight());

        // The two rows act as a radio pair. Tapping one highlights it, clears the other's
        // background, swaps the check marks and records the choice in mIsFirstChecked for the
        // subscribe button.
        mCheckFirstLayout.setOnClickListener(v -> {
            mCheckFirstLayout.setBackgroundResource(R.drawable.sub_checkd_bg);
            mCheckedSecondLayout.setBackground(null);
            mIsFirstChecked = true;
            mFirstCheckedView.setCompoundDrawables(greenCheck, null, null, null);
            mSecondCheckedView.setCompoundDrawables(greyCheck, null, null, null);

        });
        mCheckedSecondLayout.setOnClickListener(v -> {
            mIsFirstChecked = false;
            mCheckFirstLayout.setBackground(null);
            mCheckedSecondLayout.setBackgroundResource(R.drawable.sub_checkd_bg);
            mSecondCheckedView.setCompoundDrawables(greenCheck, null, null, null);
            mFirstCheckedView.setCompoundDrawables(greyCheck, null, null, null);

        });
    }

    private void initView() {
        // The policy string must contain both "Terms of Service" and "Privacy Policy", because
        // showPolicy places its link spans at their positions.
        showPolicy(getResources().getString(R.string.s_var_1st_wk_policy_new));
        loadRootFragment(R.id.fl_video_content, VideoFragment.newInstance(R.raw.facecam_sub_introduct));
        // The listener is a field, initialised when the activity is constructed, so it exists
        // before this call. Its setup callback then fetches prices.
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);

        if ("first".equals(mFrom)) {
            setSwipeBackEnable(false);
        }

        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // switched on again on the next line.
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);
        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        purchaseRestoreView.getPaint().setAntiAlias(true);

        // Feeds the seven image resources from getBanners to the banner.
        mRecyclerViewBanner.setList(getBanners());
        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_b_show", mFrom);
        DipperStatisticsHelper.eventSuccessFrom("m_0d_1499_s2_b_show", mFrom);


        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike AppUtil.isFastDoubleClick, the restore action proceeds only when
                // DevUtil.isClickAllowed returns true.
                if (DevUtil.isClickAllowed()) {
                    // Restore needs the network. It marks the flow as a restore, so later
                    // callbacks give restore-specific feedback and run the old-subscription check.
                    if (NetworkUtils.isConnected()) {
                        mIsRestoreClicked = true;
                        isPurchaseSub = false;
                        restorePurchase();
                    } else {
                        ToastUtil.showNoNetworkToast(SubscriptionBActivity.this, SubscriptionBActivity.this.getString(R.string.s_common_network_disconnected));
                    }
                }
            }
        });

        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yearly details have not arrived yet, so this tap only retries the SKU query
                // and returns; the user must tap again to buy.
                if (mYearPrice == null) {
                    fetchSubInfo();
                    return;
                }

                mIsRestoreClicked = false;
                mPurchaseSku=YEAR_SKU;
                // Records the continue statistic for the chosen plan before the purchase flow
                // starts.
                if (mIsFirstChecked) {
                    DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_b_continue", mFrom);
                } else {
                    DipperStatisticsHelper.eventSuccessFrom("m_0d_1499_s2_b_success", mFrom);
                }
                // mPurchaseSku is kept so successStatistics can later report the plan that was
                // bought.
                if (mIsFirstChecked) {
                    mPurchaseSku = YEAR_SKU;
                    buySub(mPurchaseSku);
                } else {
                    mPurchaseSku = MONTH_SKU;
                    buySub(mPurchaseSku);
                }
            }
        });

    }

    private void initEvent() {
        // Closing posts SevenFreeSubEvent(2), then exits according to mFrom: "character" first
        // sets result code 1008, "splash" first posts SubGuideEvent, and any other value just
        // finishes. onBackPressedSupport and several result callbacks repeat this branching.
        ivClose.setOnClickListener(v -> {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            /** 如果是从换装进来 */
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else {
                if ("splash".equals(mFrom)) {
                    EventBus.getDefault().post(new SubGuideEvent());
                    finishSub();
                } else {
                    finishSub();
                }
            }
        });


        // Both links open WebActivity with a type extra that selects the page. A tap is ignored
        // when AppUtil.isFastDoubleClick(600) reports a fast repeat.
        tvPrivatePolicy.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(SubscriptionBActivity.this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });
        tvTermsOfService.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(SubscriptionBActivity.this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        XLog.d("onResume");
        // The banner resumes after super and, in onPause, pauses before super, so it runs only
        // while the screen is in the foreground.
        mRecyclerViewBanner.onResume();
    }

    @Override
    protected void onPause() {
        mRecyclerViewBanner.onPause();
        super.onPause();
    }


    /**
     * Guards run in order: fast repeat taps, an already recorded subscription, then the billing
     * state. A connection that is still starting or has failed shows the failure toast, reconnects
     * and aborts. A failed last update shows the toast and re-queries purchases, but the method
     * still goes on to launch the flow. An empty sku aborts.
     */
    private void buySub(String sku) {
        // Prevent the button from being clicked multiple times in a short period of time
        if (AppUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }
        if (isConnectFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(SubscriptionBActivity.this, getResources().getString(R.string.s_p_failed));
            return;
        }
        // Set before launching, so the resulting purchase update is checked as a new purchase
        // rather than a restore.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
    }


    /**
     * Destroys the current manager first, so only one BillingManager feeds the shared listener. It
     * then resets the state, so buySub keeps refusing until setup reports success again.
     */
    private void reconnect() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
    }

    /**
     * When no manager exists, a new one is created instead of querying. An existing manager
     * re-queries purchases, and the result arrives in onPurchasesUpdated.
     */
    private void restorePurchase() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }

    }

    /**
     * Works like restorePurchase but first resets mPurchaseState. Until the connection callback
     * sets a new state, buySub treats the connection as not ready.
     */
    private void queryPurchase() {
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Queries details for both plans. The callback stores numeric prices and the currency, and
     * rewrites the plan labels from the localized prices.
     */
    private void fetchSubInfo() {
        if (mBillingManager == null) return;
        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);
        List<String> skuList = new ArrayList<>();
        skuList.add(MONTH_SKU);
        skuList.add(YEAR_SKU);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList + ", sku: " + mPurchaseSku);
            // An empty or null list falls back to the fixed labels. The stored prices keep their
            // previous values, so a still-null yearly price keeps the subscribe button refetching.
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(MONTH_SKU)) {
                        mMonthPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentMonthPrice = skuDetails.getPrice();
                        LogUtil.d("appsflys", "price: " + mMonthPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                        if (currentMonthPrice != null && !"".equals(currentMonthPrice)) {
                            mSecondCheckedView.setText("Monthly Plan:" + currentMonthPrice + "/month");
                        }
                    }
                    if (skuDetails.getSku().equals(YEAR_SKU)) {
                        mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentYearPrice = skuDetails.getPrice();
                        LogUtil.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                        // getFreeTrialPeriod returns an ISO 8601 period, so the character at index
                        // 1 is its first digit; for example, "P3D" gives "3" for the label.
                        String freeTrialPeriod = String.valueOf(skuDetails.getFreeTrialPeriod().charAt(1));
                        if (currentYearPrice != null && !"".equals(currentYearPrice)) {
                            mFirstCheckedView.setText(freeTrialPeriod + "-day free trial,then " + currentYearPrice + "/year.");
                        }

                    }
                }
            } else {
                mSecondCheckedView.setText("Monthly Plan:$14.99/month");
                mFirstCheckedView.setText("3-day free trial,then $59.99/year.");
            }
        });
    }

    private String getPrice(long priceAmountMicros) {
        // Converts micro-units to whole units; for example, 59990000 becomes "59.99".
        return String.valueOf((double) priceAmountMicros / 1000000);
    }


    /**
     * Reports the success event for the plan in mPurchaseSku, but only when that plan's price was
     * fetched.
     */
    private void successStatistics() {
        if (mPurchaseSku.equals(MONTH_SKU) && mMonthPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("m_0d_1499_s2_b_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("m_0d_1499_s2_b_success", mPriceCurrencyCode);
        }
        if (mPurchaseSku.equals(YEAR_SKU) && mYearPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_b_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_b_success", mPriceCurrencyCode);
        }
    }

    /**
     * CONNECTED_START counts as failed, so buying before setup finishes is refused.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Shared by every BillingManager this activity creates; the callbacks record their outcome in
     * mPurchaseState.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
            // Prices are fetched as soon as the connection is up.
            fetchSubInfo();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + (purchases == null ? 0 : purchases.size()));
            // A non-empty list is verified through the presenter. An empty or null list means no
            // active purchase, so the entitlement is cleared and broadcast.
            if (purchases != null && purchases.size() > 0) {

                if (currentMonthPrice.equals("")) {

                }

                // The purchase with the latest time above mPruchaseTime wins. For example, times
                // 100 and 200 with mPruchaseTime 0 select the second purchase's sku and token.
                for (Purchase purchase : purchases) {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }

                // A purchase just launched by buySub is checked as a new buy, and the flag is
                // consumed. Otherwise, as after a restore, it is checked as an existing
                // subscription.
                if (isPurchaseSub) {
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                } else {
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }
                //付款成功,查询本地支付记录
            } else {
                /** 更新权限 */
                PreferenceManager.getInstance().setSubscription(false);
                // Only a restore tap adds the not-restored toast; a background query clears the
                // entitlement without one.
                EventBus.getDefault().post(new SubscriptionEvent(false));
                //点击恢复购买
                if (mIsRestoreClicked) {
                    ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_not_restore));
                }
            }
        }

        @Override
        public void onPurchasesCancelled() {
            // UPDATE_CANCEL is not a failure for isGetPurchaseFailed, so the next buySub goes
            // ahead without re-querying.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;


            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {


                ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_cancel_p));
            }

            //付款被取消
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            // UPDATE_FAILED makes the next buySub show a failure toast and re-query purchases
            // before launching the flow.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;

            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {

                ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_p_failed));
            }
            LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
            //付款失败
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            XLog.d("onBillingConnectedFailed");
            // CONNECTED_FAILED makes the next buySub reconnect instead of buying. The fixed labels
            // are shown, as when offline.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
            mSecondCheckedView.setText("Monthly Plan:$14.99/month");
            mFirstCheckedView.setText("3-day free trial,then $59.99/year.");
        }
    };


    /**
     * Image resource ids, in the order they are passed to the banner.
     */
    private List<Integer> getBanners() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.facecam_vip_ear);
        list.add(R.mipmap.facecam_vip_eyewear);
        list.add(R.mipmap.facecam_vip_facial);
        list.add(R.mipmap.facecam_vip_glasses);
        list.add(R.mipmap.facecam_vip_haircolor);
        list.add(R.mipmap.facecam_vip_hairstyle);
        list.add(R.mipmap.facecam_vip_lipstickers);
        return list;
    }

    /**
     * Makes "Terms of Service" and "Privacy Policy" inside the text clickable and coloured. The
     * positions come from lastIndexOf plus the phrase lengths, 16 and 14 characters; for example,
     * a 40-character text ending in "Terms of Service" gives a span from 24 to 40. A missing
     * phrase gives a start of -1, which setSpan rejects.
     */
    private void showPolicy(String text) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            /**
             * Performs the click action associated with this span.
             */
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionBActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    SubscriptionBActivity.this.startActivity(intent);

                }
            }
        };
        int start = text.lastIndexOf("Terms of Service");
        int end = text.lastIndexOf("Terms of Service") + 16;
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ss);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionBActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    SubscriptionBActivity.this.startActivity(intent);

                }
            }
        };
        int start2 = text.lastIndexOf("Privacy Policy");
        int end2 = text.lastIndexOf("Privacy Policy") + 14;
        ss.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ss);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the clickable spans receive taps. This last setText passes the
        // builder after all four spans, including both colour spans, are attached.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(ss);
    }

    /**
     * Finishes with a slide-out exit animation and no enter animation for the screen below.
     */
    private void finishSub() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen only while the close button is visible; otherwise it does
        // nothing.
        if (ivClose.getVisibility() == View.VISIBLE) {

            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            /** 如果是从换装进来 */
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else {
                if ("splash".equals(mFrom)) {
                    EventBus.getDefault().post(new SubGuideEvent());
                    finishSub();
                } else {
                    finishSub();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The billing connection is released before the activity is torn down.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }

    /**
     * **************************************************************************
     * *********************************** Implementation   *********************
     * **************************************************************************
     */


    /**
     * 历史订单有效
     */
    @Override
    public void oldSubEffective() {
        // A still-valid older subscription grants access, resets both open counters and clears the
        // stored purchase, so the next query compares from zero. The screen closes only after a
        // restore tap, using the same mFrom branching as the close button.
        Logger.d("历史订单还在订阅期");
        /** 更新权限 */
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));

        SharedPreferencesUtil.share().save("sub_open_count",0);
        SharedPreferencesUtil.share().save("open_count",0);

        mSku = null;
        mPruchaseTime = 0l;
        mPurchaseToken = null;
        if (mIsRestoreClicked) {
            /** 如果是从换装进来 */
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else {
                if ("splash".equals(mFrom)) {
                    EventBus.getDefault().post(new SubGuideEvent());
                    finishSub();
                } else {
                    finishSub();
                }
            }
        }
    }


    /**
     * 历史订单无效
     */
    @Override
    public void oldSubInvalid() {
        // The older subscription is no longer active, so access is revoked and broadcast, with a
        // toast only after a restore tap. The stored purchase is cleared.
        Logger.d("历史订单不在订阅期");
        //点击恢复购买
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_not_restore));
        }
        /** 更新权限 */
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));

        mSku = null;
        mPruchaseTime = 0l;
        mPurchaseToken = null;
    }


    /**
     * 查询历史订单的订阅异常
     */
    @Override
    public void oldSuCheckError(String s) {
        // Only logs. The entitlement and the stored purchase stay unchanged, so mPruchaseTime
        // keeps filtering out purchases that are not newer.
        Logger.d("检查历史订单出错");
    }

    /**
     * 购买的订单有效
     */
    @Override
    public void buySubEffective() {
        // A newly bought subscription grants access, resets the open counters, logs a Firebase
        // "Purchased" event and the success statistics, then closes according to mFrom.
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_sub_success));
        /** 更新权限 */
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent subEvent = new SubscriptionEvent(true);
        /** 如果是从换装进来 */
        if ("character".equals(mFrom)) {
            subEvent.setFromCharacter(true);
        }

        SharedPreferencesUtil.share().save("sub_open_count",0);
        SharedPreferencesUtil.share().save("open_count",0);
        //数据统计
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Purchased", new Bundle());
        // Posted after setFromCharacter, so subscribers can see that the caller was "character".
        EventBus.getDefault().post(subEvent);
        successStatistics();
        /** 如果是从换装进来 */
        if ("character".equals(mFrom)) {
            setResult(1008);
            finishSub();
        } else {
            if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            } else {
                finishSub();
            }
        }
    }

    /**
     * 购买的订单无效
     */
    @Override
    public void buySubInvalid() {
        // Revokes access and broadcasts it without closing, so the screen stays open.
        Logger.d("购买的订阅无效");
        /** 更新权限 */
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));

    }

    /**
     * 查询购买的订单异常
     */
    @Override
    public void buySuCheckError(String s) {
        // A failed check of the new purchase revokes access and broadcasts that, with the
        // "character" mark when it applies. The screen then closes according to mFrom, as after a
        // success.
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(SubscriptionBActivity.this, getResources().getString(R.string.s_sub_success));

        /** 更新权限 */
        PreferenceManager.getInstance().setSubscription(false);
        SubscriptionEvent subEvent = new SubscriptionEvent(false);
        /** 如果是从换装进来 */
        if ("character".equals(mFrom)) {
            subEvent.setFromCharacter(true);
        }
        EventBus.getDefault().post(subEvent);

        /** 如果是从换装进来 */
        if ("character".equals(mFrom)) {
            setResult(1008);
            finishSub();
        } else {
            if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            } else {
                finishSub();
            }
        }
    }
}
