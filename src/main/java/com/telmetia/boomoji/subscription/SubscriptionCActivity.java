/*
 * Shows a subscription paywall with two selectable plans over a looping guide video, and runs
 * subscription purchases and restores through a BillingManager. When setup finishes, the billing
 * listener marks the connection ready and queries SKU details, which fill the price fields that
 * gate the continue button. Continue buys WEEKLY_SKU when the first option is selected and
 * YEAR_SKU otherwise, while restore re-queries owned purchases. A non-empty purchase update picks
 * the newest purchase and hands its SKU and token to SubscriptionPresenter, whose
 * SubscriptionContract.View callbacks save the subscription flag, post SubscriptionEvent and close
 * the screen according to the "from" extra.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class SubscriptionCActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**
     * Product IDs compared exactly, with String.equals or equalsIgnoreCase, against
     * SkuDetails.getSku() in fetchSubInfo, against mPurchaseSku in successStatistics and against
     * the newest purchase's SKU in onPurchasesUpdated.
     */
    private static final String WEEKLY_SKU = "com.telmetia.facecam.subscription.weekly.20200321";
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.20200303";
    private static final String YEAR_SKU =  "com.telmetia.facecam.subscription.yearly.20200303";//年订阅sku


    /**
     * Intent extra key; its value ("character", "splash", "first" or anything else) is sent with
     * the statistics events and decides how the screen closes: "character" sets result 1008 and
     * "splash" also posts SubGuideEvent.
     */
    public static final String PARAM_FROM = "from";
    /**
     * Billing progress values stored in mPurchaseState and read by buySub through isConnectFailed
     * and isGetPurchaseFailed. CONNECTED_START and CONNECTED_FAILED both count as not connected,
     * so a buy tap before onBillingClientSetupFinished reconnects instead of purchasing.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;

    /**
     * Written by the listener callbacks, and reset to CONNECTED_START by reconnect and
     * queryPurchase.
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    private BillingManager mBillingManager;
    /**
     * Time of the newest purchase seen so far; onPurchasesUpdated replaces mSku and mPurchaseToken
     * only for a strictly later purchase, and the oldSub callbacks reset all three so the next
     * query starts from zero.
     */
    private long mPruchaseTime;
    private String mSku;
    private String mPurchaseToken;
    private String mPurchaseSku;
    /**
     * True only while the latest query came from the restore button; it enables the "not restored"
     * toasts and lets oldSubEffective close the screen.
     */
    private boolean mIsRestoreClicked = false;
    /**
     * Display price strings from SkuDetails.getPrice(), kept beside the numeric mMonthPrice and
     * mYearPrice.
     */
    private String currentMonthPrice = "";
    private String currentYearPrice = "";
    /**
     * True when the first option is selected; it starts false, so continue buys YEAR_SKU until the
     * user taps the first row.
     */
    private boolean mIsFirstChecked = false;

    private String mFrom;
    /**
     * Stays null until fetchSubInfo finds YEAR_SKU in a details response; the continue button
     * treats null as "prices not loaded" and re-fetches instead of buying.
     */
    private String mYearPrice;
    private String mMonthPrice;
    private String mPriceCurrencyCode;
    /**
     * Set just before initiatePurchaseFlow and cleared by restore; onPurchasesUpdated uses it to
     * choose checkSubOldBuy over checkSubOld and clears it after use.
     */
    private boolean isPurchaseSub;
    private SubscriptionPresenter mPresenter;

    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;
    @BindView(R.id.image_open)
    ImageView aOpen;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;
    @BindView(R.id.sub_first_check_view)
    AppCompatTextView mFirstCheckedView;
    @BindView(R.id.checkbox_first_layout)
    RelativeLayout mCheckFirstLayout;
    @BindView(R.id.sub_second_check_view)
    AppCompatTextView mSecondCheckedView;
    @BindView(R.id.checkbox_second_layout)
    RelativeLayout mCheckedSecondLayout;
    @BindView(R.id.text_abtest_des_year)
    AppCompatTextView mTextAbtestDesYear;
    @BindView(R.id.image_weekly_abtest)
    ImageView imageWeeklyAbtest;
    @BindView(R.id.image_year_abtest)
    ImageView imageYearAbtest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initEvent touch the bound views, and mFrom
        // is read first because initView sends it with the show events. mPresenter is created
        // after the BillingManager and is only used from the listener callbacks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_c);
        this.setSwipeBackEnable(false);
        ButterKnife.bind(this);
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        initView();
        initEvent();
        mPresenter = new SubscriptionPresenter(this);
        PreferenceManager.getInstance().setFirstOpenApp(false);
        LocalCacheDelegate.getInstance().setOpenSub(true);
        initCheckedView();
        // Persistent count of paywall openings, reset to 0 by oldSubEffective and buySubEffective
        // once a subscription is confirmed.
        int open_count = SharedPreferencesUtil.share().getInt("sub_open_count");
        open_count++;
        SharedPreferencesUtil.share().save("sub_open_count", open_count);
        startIndexAnimation();
    }

    private void startIndexAnimation() {
        // Shakes the image_open view and repeats without end.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        aOpen.startAnimation(animation);
    }

    private  void  initCheckedView(){
        Drawable checkedDrawable = ContextCompat.getDrawable(this, R.drawable.sub_checked);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        Drawable uncheckedDrawable = ContextCompat.getDrawable(this, R.drawable.sub_unchecked);
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());


        // The two option rows act as a radio pair: each click swaps the highlighted background,
        // the check icons and the text colours, and sets mIsFirstChecked, which the continue
        // button reads to pick the SKU. Until the first tap, the look comes from the layout.
        mCheckFirstLayout.setOnClickListener(v -> {
            mCheckFirstLayout.setBackgroundResource(R.drawable.sub_checkd_bg);
            mCheckedSecondLayout.setBackgroundResource(R.drawable.alpha_bg);
            mIsFirstChecked = true;
            imageWeeklyAbtest.setImageResource(R.drawable.sub_checked);
            imageYearAbtest.setImageResource(R.drawable.sub_unchecked);
            mFirstCheckedView.setTextColor(getResources().getColor(R.color.m795BFF));
            mSecondCheckedView.setTextColor(getResources().getColor(R.color.game_gray));
            mTextAbtestDesYear.setTextColor(getResources().getColor(R.color.game_gray));
        });
        mCheckedSecondLayout.setOnClickListener(v -> {
            mCheckFirstLayout.setBackgroundResource(R.drawable.alpha_bg);
            mIsFirstChecked = false;
            mCheckedSecondLayout.setBackgroundResource(R.drawable.sub_checkd_bg);
            imageWeeklyAbtest.setImageResource(R.drawable.sub_unchecked);
            imageYearAbtest.setImageResource(R.drawable.sub_checked);
            mFirstCheckedView.setTextColor(getResources().getColor(R.color.game_gray));
            mSecondCheckedView.setTextColor(getResources().getColor(R.color.m795BFF));
            mTextAbtestDesYear.setTextColor(getResources().getColor(R.color.m795BFF));
        });

    }

    private void initView() {
        // Builds the policy text, embeds the guide video fragment, and creates the BillingManager
        // whose listener drives the rest of the purchase flow.
        String  mWkPolicy = getResources().getString(R.string.s_var_1st_wk_policy_new);
        showPolicy(mWkPolicy);
        VideoFragment fragment = VideoFragment.newInstance(R.raw.sub_guide_c);
        loadRootFragment(R.id.fl_video_content, fragment);
        // Here, in reconnect and in restorePurchase, a new BillingManager always gets the same
        // mBillingUpdatesListener, whose onBillingClientSetupFinished records the connected state
        // and loads prices.
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);

        if ("first".equals(mFrom)) {
            this.setSwipeBackEnable(false);
        }


        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is turned back on just after.
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);

        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);

        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        purchaseRestoreView.getPaint().setAntiAlias(true);

        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_c_show", mFrom);
        DipperStatisticsHelper.eventSuccessFrom("m_0d_1499_s2_c_show", mFrom);


        // Restore needs a permitted click and a network connection; it marks the flow as a
        // restore, so onPurchasesUpdated routes through checkSubOld and the restore toasts can
        // show.
        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DevUtil.isClickAllowed()){
                    if (NetworkUtils.isConnected()){
                        mIsRestoreClicked = true;
                        isPurchaseSub = false;
                        restorePurchase();
                    }else{
                        ToastUtil.showNoNetworkToast(SubscriptionCActivity.this,getString(R.string.s_common_network_disconnected));
                    }
                }
            }
        });

        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded prices, the tap only retries the SKU query and the user must tap
                // again; fetchSubInfo does nothing if mBillingManager is null.
                if (mYearPrice == null) {
                    fetchSubInfo();
                    return;
                }
                mIsRestoreClicked = false;
                // Overwritten by the branch below; successStatistics later reads mPurchaseSku to
                // choose its success event.
                mPurchaseSku = YEAR_SKU;
                // Logged before buySub, so the continue event fires even when buySub's checks then
                // reject the tap.
                if(mIsFirstChecked){
                    DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_c_continue", mFrom);
                }else{
                    DipperStatisticsHelper.eventSubscribeFrom("m_0d_1499_s2_c_continue", mFrom);
                }

                if(mIsFirstChecked){
                    mPurchaseSku = WEEKLY_SKU;
                    buySub(mPurchaseSku);
                }else{
                    mPurchaseSku = YEAR_SKU;
                    buySub(mPurchaseSku);
                }
            }
        });

    }

    private void initEvent(){
        // Posts SevenFreeSubEvent(2), then closes by mFrom; onBackPressedSupport repeats this when
        // the close icon is visible.
        ivClose.setOnClickListener(v -> {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            }else{
                finishSub();
            }
        });

        tvPrivatePolicy.setOnClickListener(v -> {
            // Ignored when AppUtil.isFastDoubleClick(600) reports a fast repeat; the privacy and
            // terms links differ only in the TYPE extra passed to WebActivity.
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });

        tvTermsOfService.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        XLog.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void buySub(String sku) {
        // Checks run in order: click throttle, saved subscription flag, billing connection, then
        // SKU. Example: a tap right after onCreate, before setup finishes, finds state 0, so it
        // toasts, reconnects and ends; the user must tap again.
        if (AppUtil.isFastDoubleClick(1000)) {
            return;
        }
        if (PreferenceManager.getInstance().hasSubscription()){
            ToastUtil.showFailToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));
            return;
        }
        if (isConnectFailed()) {
            ToastUtil.showFailToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));

            reconnect();
            return;
        } else if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));

            queryPurchase();
        }

        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));

            return;
        }

        // Set before launching so the resulting onPurchasesUpdated is handled as a new purchase.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, "subs");
    }

    /**
     * Destroys the current manager before building a new one, and resets the state so
     * isConnectFailed stays true until the new setup callback arrives.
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
     * Queries owned purchases only when a manager exists; otherwise it just creates one, whose
     * setup callback loads prices.
     */
    private void restorePurchase() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    private void queryPurchase() {
        // Like restorePurchase, but it first resets the state, so a buy tap before the next
        // purchase callback takes the reconnect path.
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;

        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Requests details for both SKUs in one call; the callback matches each entry by exact SKU and
     * skips a null or empty list.
     */
    private void fetchSubInfo() {
        if (mBillingManager == null) {
            return;
        }

        XLog.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);

        List<String> skus = new ArrayList<>();
        skus.add(WEEKLY_SKU);
        skus.add(YEAR_SKU);
        mBillingManager.querySkuDetailsAsync("subs", skus, (responseCode, skuDetailsList) -> {
            XLog.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + String.valueOf(skuDetailsList) + ", sku: " + mPurchaseSku);
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(WEEKLY_SKU)) {
                        // WEEKLY_SKU's details fill mMonthPrice and currentMonthPrice.
                        // mPriceCurrencyCode is shared by both SKUs, so the last matching entry in
                        // the list sets it.
                        mMonthPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentMonthPrice = skuDetails.getPrice();
                        XLog.d("appsflys", "price: " + mMonthPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                    }
                    if (skuDetails.getSku().equals(YEAR_SKU)) {
                        // Setting mYearPrice is what lets the continue button buy instead of
                        // re-fetch.
                        mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentYearPrice = skuDetails.getPrice();
                        XLog.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);

                        //免费周期
                        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                        // Takes the character at index 1 of the trial period; for an ISO 8601
                        // period such as "P3D" that is '3'.
                        String freeTrial = String.valueOf(freeTrialPeriod.charAt(1));
                    }
                }
            }
        });
    }

    private String getPrice(long price) {
        // Converts micros to major units with floating division: 4990000 gives "4.99" and 1000000
        // gives "1.0".
        return String.valueOf(price / 1000000.0);
    }

    /**
     * Fires a success event only for the SKU chosen with the continue button, and only if that
     * SKU's price was loaded; a null price skips it.
     */
    private void successStatistics() {
        if (mPurchaseSku.equals(WEEKLY_SKU) && mMonthPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("w_0d_1499_s2_c_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("w_0d_1499_s2_c_success", mPriceCurrencyCode);
        }
        if (mPurchaseSku.equals(YEAR_SKU) && mYearPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_c_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_c_success", mPriceCurrencyCode);
        }
    }

    /**
     * "Never connected since the last reset" is handled the same as a failed connection.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Each callback records its outcome in mPurchaseState, which buySub reads on the next tap.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            // Prices are loaded as soon as the connection is ready, so the continue button can
            // buy.
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            XLog.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
            fetchSubInfo();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            XLog.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Marked UPDATE_SUCCESS even when the list is empty.
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + purchases.size());
            if (purchases != null && purchases.size() > 0) {

                // Keeps the newest purchase. Example: purchase times 100 and 200 leave the second
                // one's SKU and token. mPruchaseTime persists until a presenter callback resets
                // it, so a later query returning only older purchases does not replace them.
                for (Purchase purchase : purchases) {
                    XLog.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + String.valueOf(purchase.toString()));
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }

                // A flow started by buySub is checked as a new buy; a restore or other query is
                // checked as an existing order.
                if (isPurchaseSub){
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                    // Uses the newest purchase's SKU, not mPurchaseSku; YEAR_SKU gets the yearly
                    // event and any other SKU gets the weekly one.
                    if (mSku.equalsIgnoreCase(YEAR_SKU)){
                        DipperStatisticsHelper.clickP2AFirstApp("y_3d_5999_s0_a_success");
                    }else{
                        DipperStatisticsHelper.clickP2AFirstApp("w_0d_1499_s0_a_success");
                    }
                }else{
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }
            } else {
                // No purchases: the subscription flag is cleared and false is broadcast, with a
                // toast only when restore was tapped.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
                if (mIsRestoreClicked) {
                    ToastUtil.showSuccessToast(SubscriptionCActivity.this, getResources().getString(R.string.s_not_restore));
                }
            }

        }

        @Override
        public void onPurchasesCancelled() {
            // Cancel is not a failure state for buySub, so the next tap goes straight to the
            // purchase flow; the toast shows only when hasOpenSubDiscount is true.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionCActivity.this, getResources().getString(R.string.s_cancel_p));
            }

        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            // The next buySub re-queries purchases before it purchases.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));

            }
            XLog.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            XLog.d("onBillingConnectedFailed");
            // The next buySub reconnects instead of purchasing.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(SubscriptionCActivity.this, getResources().getString(R.string.s_p_failed));

            XLog.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
        }
    };

    /**
     * Makes the last "Terms of Service" (16 characters) and the last "Privacy Policy" (14
     * characters) in the string clickable and coloured. The string must contain both English
     * phrases, because lastIndexOf gives -1 for a missing one and setSpan needs valid bounds.
     */
    private void showPolicy(String policyText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(policyText);
        ClickableSpan clickTermsSpan = new  ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionCActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        int indexStart = policyText.lastIndexOf("Terms of Service");
        int endIndexStart = policyText.lastIndexOf("Terms of Service")+16;
        builder.setSpan(clickTermsSpan,indexStart,endIndexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(builder);

        // Spans added after a setText still reach the screen, because the last setText call shows
        // the builder with all four spans.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")),indexStart,endIndexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privateTermsSpan = new  ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionCActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };

        int indexStartPro = policyText.lastIndexOf("Privacy Policy");
        int endIndexStartPro = policyText.lastIndexOf("Privacy Policy")+14;
        builder.setSpan(privateTermsSpan,indexStartPro,endIndexStartPro, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")),indexStartPro,endIndexStartPro, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(builder);
    }

    private void finishSub() {
        // Replaces the default exit transition with slide_out_from_top and uses no enter
        // animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }


    @Override
    public void onBackPressedSupport() {
        // Back closes the screen only while the close icon is visible; otherwise the press is
        // consumed and nothing happens.
        if (ivClose.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            }else{
                finishSub();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the billing manager before the activity is destroyed.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void oldSubEffective() {
        Logger.d("历史订单还在订阅期");
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
        if (mIsRestoreClicked) {
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());

                finishSub();
            }
            else{
                finishSub();
            }
        }

    }

    @Override
    public void oldSubInvalid() {
        // A toast shows only for a restore; the flag is cleared and the newest-purchase tracking
        // reset, so the next query compares from zero.
        Logger.d("历史订单不在订阅期");
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_not_restore));
        }
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
    }

    @Override
    public void oldSuCheckError(String error) {
        Logger.d("检查历史订单出错");
    }

    @Override
    public void buySubEffective() {
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent event = new SubscriptionEvent(true);
        if ("character".equals(mFrom)) {
            event.setFromCharacter(true);
        }
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        //统计
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Purchased", bundle);
        EventBus.getDefault().post(event);
        successStatistics();
        if ("character".equals(mFrom)) {
            setResult(1008);

            finishSub();
        } else if ("splash".equals(mFrom)) {
            EventBus.getDefault().post(new SubGuideEvent());

            finishSub();
        }
        else{
            finishSub();
        }

    }

    @Override
    public void buySubInvalid() {
        Logger.d("购买的订阅无效");

        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    @Override
    public void buySuCheckError(String error) {
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(false);
        SubscriptionEvent event = new SubscriptionEvent(false);
        if ("character".equals(mFrom)) {
            event.setFromCharacter(true);
        }
        EventBus.getDefault().post(event);
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            }else{
                finishSub();
            }
    }

}
