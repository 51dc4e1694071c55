/*
 * Shows a yearly subscription offer screen backed by the Google Play Billing Library through a
 * BillingManager, and reports results to the rest of the app through EventBus and stored
 * preferences. Creating the manager starts a connection whose setup callback queries product
 * details, which fill in the price line and unlock the continue button. A continue tap launches
 * the purchase flow for the yearly product, and a restore tap re-queries existing purchases;
 * either way the newest reported purchase is handed to a SubscriptionPresenter for checking. The
 * presenter answers through the SubscriptionContract.View callbacks at the bottom, which set the
 * subscription flag, post a SubscriptionEvent and may close the screen. mPurchaseState,
 * isPurchaseSub and mIsRestoreClicked carry state between the click handlers and these
 * asynchronous callbacks.
 */
package com.telmetia.boomoji.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class SubscriptionDActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**
     * Both product IDs are queried for details in fetchSubInfo, but only YEAR_SKU is ever passed
     * to buySub.
     */
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.1211";
    private static final String YEAR_SKU = "face_cam_yearly";
    /**
     * Recreated by reconnect, and by restorePurchase or queryPurchase when null, and destroyed in
     * onDestroy; every instance reports to mBillingUpdatesListener.
     */
    private BillingManager mBillingManager;
    /**
     * Set to YEAR_SKU just before buySub; successStatistics compares against it, so it stays null
     * until the first continue tap that gets past the price check.
     */
    private String mPurchaseSku;
    /**
     * Written only by the listener callbacks and by reconnect and queryPurchase, which reset it to
     * START. buySub reads it: START or CONNECTED_FAILED blocks a purchase and reconnects, while
     * UPDATE_FAILED re-queries purchases first.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;

    /**
     * Newest purchase seen so far in onPurchasesUpdated; reset to null and 0 after the presenter
     * reports the old subscription as effective or invalid.
     */
    private String mSku;
    private String mPurchaseToken;
    private long mPruchaseTime;
    /**
     * True only between buySub launching the flow and the next onPurchasesUpdated, which uses it
     * to choose the presenter's buy check over the history check.
     */
    private boolean isPurchaseSub;
    private String mFrom;

    /**
     * Decimal amounts from getPrice; while mYearPrice stays null, a continue tap refetches details
     * instead of buying.
     */
    private String mMonthPrice;
    private String mYearPrice;
    private String mPriceCurrencyCode;
    public static final String PARAM_FROM = "from";
    private SubscriptionPresenter mPresenter;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    /**
     * Set true by a restore tap and false by a continue tap; decides whether "not restored" toasts
     * show and whether an effective old subscription closes the screen.
     */
    private boolean mIsRestoreClicked = false;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    /**
     * Store-formatted display prices; the yearly one goes into the price line.
     */
    private String currentMonthPrice = "";
    private String currentYearPrice = "";
    @BindView(R.id.sub_first_check_view)
    AppCompatTextView mPriceTextView;

    @BindView(R.id.a_image_open)
    ImageView aOpen;

    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_d);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        mFrom = getIntent().getStringExtra(PARAM_FROM);
        // The open counter is read, incremented and saved on each creation, so a stored 4 becomes
        // 5; oldSubEffective and buySubEffective reset it to 0.
        int count = SharedPreferencesUtil.share().getInt("sub_open_count");
        count++;
        SharedPreferencesUtil.share().save("sub_open_count", count);
        initView();
        initEvent();
        startIndexAnimation();

        mPresenter = new SubscriptionPresenter(this);
        PreferenceManager.getInstance().setFirstOpenApp(false);
        LocalCacheDelegate.getInstance().setOpenSub(true);

        // Offline, the fixed fallback price text is set at once instead of waiting for product
        // details.
        if (!NetworkUtils.isConnected()) {
            mPriceTextView.setText("3-day free trial,then $59.99/year.");
        }

    }


    /**
     * Loads the shake_x animation for the arrow image; a repeat count of -1 equals
     * Animation.INFINITE, so it loops for as long as the view keeps it.
     */
    private void startIndexAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(-1);
        aOpen.startAnimation(rotate);
    }


    /**
     * Builds the policy text, creates the billing manager whose setup callback will fetch prices,
     * logs a show event, underlines the three link texts and wires the restore and continue taps.
     */
    private void initView() {

        showPolicy(getResources().getString(R.string.s_var_1st_wk_policy_new));


        // Created here, so connection setup starts during onCreate; onBillingClientSetupFinished
        // then calls fetchSubInfo.
        mBillingManager = new BillingManager(SubscriptionDActivity.this,
                mBillingUpdatesListener);

        if ("first".equals(mFrom)) {
            setSwipeBackEnable(false);
        }

        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_d_show", mFrom);

        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, which is why anti-aliasing
        // is turned back on right after.
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);

        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);
        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        purchaseRestoreView.getPaint().setAntiAlias(true);


        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DevUtil.isClickAllowed throttles repeated taps; offline only a toast shows and
                // no billing call is made.
                if (DevUtil.isClickAllowed()) {
                    if (NetworkUtils.isConnected()) {
                        // Marking a restore lets the listener toast on an empty result and lets
                        // oldSubEffective close the screen; clearing isPurchaseSub routes the
                        // result to the history check.
                        mIsRestoreClicked = true;
                        isPurchaseSub = false;
                        restorePurchase();
                    } else {
                        ToastUtil.showNoNetworkToast(SubscriptionDActivity.this, getString(R.string.s_common_network_disconnected));
                    }

                }
            }
        });

        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until fetchSubInfo has stored a yearly price, a tap only retries the product
                // query and buys nothing.
                if (mYearPrice == null) {
                    fetchSubInfo();
                    return;
                }
                mIsRestoreClicked = false;
                mPurchaseSku = YEAR_SKU;
                if (mYearPrice != null) {
                    DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_d_continue", mFrom);
                }
                buySub(mPurchaseSku);
            }
        });

    }

    private void initEvent() {
        // SevenFreeSubEvent(2) is posted first, then "character" sets result 1008 before
        // finishing, "splash" posts SubGuideEvent before finishing, and any other source just
        // finishes. The same mFrom branch is repeated in onBackPressedSupport, oldSubEffective,
        // buySubEffective and buySuCheckError.
        ivClose.setOnClickListener(v -> {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            } else {
                finishSub();
            }
        });

        // Both links open WebActivity with a type extra selecting the page; the 600 ms
        // double-click guard stops one fast double tap from opening two pages.
        tvPrivatePolicy.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(i);
            }
        });

        tvTermsOfService.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(i);
            }
        });
    }

    /**
     * A single listener shared by every BillingManager this screen creates, so callbacks from a
     * reconnected manager update the same fields.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {

            // Marking the connection ready here is what lets buySub get past isConnectFailed.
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
            // Reached whenever the manager reports purchases, whether from a buy, a restore or a
            // re-query.
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;

            XLog.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + purchases.size());

            if (purchases != null && purchases.size() > 0) {
                if (currentMonthPrice.equals("")) {

                }
                // Keeps the purchase with the latest time; with mPruchaseTime at 0 and purchases
                // timed 100 and 250, the one at 250 is kept. A purchase no newer than the stored
                // time is ignored.
                for (Purchase purchase : purchases) {
                    XLog.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }

                // A buy launched by buySub goes to checkSubOldBuy once and the flag is cleared;
                // any other update goes to checkSubOld.
                if (isPurchaseSub) {
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                } else {
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }

            } else {
                // No purchases means no subscription: the stored flag is cleared and a false event
                // posted, and the toast appears only after a restore tap.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
                if (mIsRestoreClicked)
                    ToastUtil.showSuccessToast(SubscriptionDActivity.this, getResources().getString(R.string.s_not_restore));
            }
        }

        @Override
        public void onPurchasesCancelled() {
            // Cancel and failure toasts show only when LocalCacheDelegate reports an opened
            // subscription discount.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionDActivity.this, getResources().getString(R.string.s_cancel_p));
            }
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            // UPDATE_FAILED makes the next buySub re-query purchases before launching the flow.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            }
            XLog.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            XLog.d("onBillingConnectedFailed");
            // CONNECTED_FAILED keeps buySub reconnecting instead of buying, and the price line
            // falls back to the fixed text.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
            showPriceInfo(null, "3");
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        XLog.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Guards run in order: a 1000 ms double-tap guard, an existing subscription, a missing
     * connection (which reconnects and stops), a failed earlier update (which re-queries but goes
     * on), and an empty SKU. Only then is isPurchaseSub set and the subscription purchase flow
     * launched.
     */
    private void buySub(String sku) {

        if (AppUtil.isFastDoubleClick(1000)) {
            return;
        }

        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            return;
        }

        if (isConnectFailed()) {
            ToastUtil.showFailToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }

        // Unlike the connection case there is no return here, so the purchase flow is still
        // started after queryPurchase.
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }



        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(SubscriptionDActivity.this, getResources().getString(R.string.s_p_failed));
            return;
        }
        // Must be set before the flow starts so the resulting onPurchasesUpdated routes to the buy
        // check.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);


    }


    /**
     * The old manager is destroyed before a new one is made, so only one connection reports to the
     * listener; the state goes back to START, so buySub keeps refusing until setup finishes again.
     */
    private void reconnect() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        mBillingManager = new BillingManager(SubscriptionDActivity.this, mBillingUpdatesListener);

    }



    /**
     * Handle a click on the "Restore" button. This forces the query purchases request on Billing
     * library.
     */
    private void restorePurchase() {
        // With no manager a new one is created, whose setup callback fetches prices; an existing
        // one is asked to query purchases directly.
        if (null == mBillingManager) {
            mBillingManager = new BillingManager(SubscriptionDActivity.this,
                    mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }


    private void queryPurchase() {
        // Resetting to START makes isConnectFailed true until a listener callback moves the state
        // on, so a buySub call in between reconnects.
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        if (null == mBillingManager) {
            mBillingManager = new BillingManager(SubscriptionDActivity.this,
                    mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }

    }


    /**
     * Fetch the relevant info (e.g. product details) from Billing library. (asynchronous)
     */
    private void fetchSubInfo() {
        // Returns quietly with no manager, so the caller's tap then does nothing.
        if (mBillingManager == null) {
            return;
        }

        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: "
                + mPurchaseSku);


        List<String> skuList = new ArrayList<>();
        skuList.add(MONTH_SKU);
        skuList.add(YEAR_SKU);
        // Both products are requested in one query; the lambda runs when the response arrives.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList
                    + ", sku: " + mPurchaseSku);
            // Each matching product stores its decimal price from micros, its currency code and
            // its formatted price; the currency code ends up from whichever matching product comes
            // last in the list.
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(MONTH_SKU)) {
                        mMonthPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentMonthPrice = skuDetails.getPrice();
                        LogUtil.d("appsflys", "price: " + mMonthPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);

                    }
                    if (skuDetails.getSku().equals(YEAR_SKU)) {
                        mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentYearPrice = skuDetails.getPrice();
                        LogUtil.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);

                        // getFreeTrialPeriod returns an ISO 8601 period such as "P3D", and the
                        // character at index 1 is taken, giving "3".
                        String days = String.valueOf(skuDetails.getFreeTrialPeriod().charAt(1));
                        showPriceInfo(currentYearPrice, days);
                    }
                }


            } else {
                // A null or empty list leaves the prices unset, so continue taps keep refetching,
                // and the fixed text is shown.
                showPriceInfo(null, "3");

            }
        });
    }



    /**
     * A null or empty price gives the fixed fallback line; otherwise days and the store price fill
     * the template, so days "3" and price "€49.99" give "3-day free trial,then €49.99/year.".
     */
    private void showPriceInfo(String price, String days) {

        if (price == null || "".equals(price)) {
            mPriceTextView.setText("3-day free trial,then $59.99/year.");
        } else {
            XLog.d("sub d界面 获取到的价格为:" + price);
            mPriceTextView.setText(days + "-day free trial,then " + price + "/year.");
        }

    }

    /**
     * Converts billing micros to units by dividing by 1,000,000, so 59990000 becomes 59.99 and
     * returns "59.99"; the result has no currency symbol.
     */
    private String getPrice(long price) {
        double a = 1000000.0d;
        double price2 = price / a;
        return String.valueOf(price2);
    }


    /**
     * 成功的打点统计
     */
    private void successStatistics() {
        // Success events are logged only for the yearly product with a known yearly price;
        // mPurchaseSku is set by the continue tap before any buy.
        if (mPurchaseSku.equals(YEAR_SKU) && mYearPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_d_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_d_success", mPriceCurrencyCode);
        }

    }

    /**
     * START counts as failed too, so buying is refused until setup has finished.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }


    /**
     * Turns the last "Terms of Service" and "Privacy Policy" in the given text into tappable,
     * coloured spans that open WebActivity on the matching page. Both phrases must occur, since a
     * missing one gives index -1 and setSpan then rejects the range.
     */
    private void showPolicy(String string) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(string);
        ClickableSpan WebClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent i = new Intent(SubscriptionDActivity.this, WebActivity.class);
                    i.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    SubscriptionDActivity.this.startActivity(i);
                }
            }
        };

        int startIndex = string.lastIndexOf("Terms of Service");
        // 16 is the length of "Terms of Service", so the span covers exactly the phrase.
        int endIndex = string.lastIndexOf("Terms of Service") + 16;
        ssb.setSpan(WebClick, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan WebClick1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent i = new Intent(SubscriptionDActivity.this, WebActivity.class);
                    i.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    SubscriptionDActivity.this.startActivity(i);
                }
            }
        };

        int startIndex1 = string.lastIndexOf("Privacy Policy");
        // 14 is the length of "Privacy Policy".
        int endIndex1 = string.lastIndexOf("Privacy Policy") + 14;
        ssb.setSpan(WebClick1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to a ClickableSpan; the last setText hands over
        // the builder with all four spans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(ssb);

    }


    private void finishSub() {
        finish();
        // Called after finish, this sets the exit transition: no enter animation for the screen
        // beneath and slide_out_from_top for this one.
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen only while the close button is visible; otherwise the press is
        // swallowed because super is never called.
        if (ivClose.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
            if ("character".equals(mFrom)) {
                setResult(1008);
                finishSub();
            } else if ("splash".equals(mFrom)) {
                EventBus.getDefault().post(new SubGuideEvent());
                finishSub();
            } else {
                finishSub();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The billing connection is released before super.onDestroy.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }


    @Override
    public void oldSubEffective() {
        // The history check found an active subscription: the flag is stored, a true event posted,
        // both open counters reset and the newest-purchase fields cleared so the next update picks
        // afresh. The screen closes only after a restore tap, and a check started some other way
        // leaves it open.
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
            } else {
                finishSub();
            }
        }
    }

    @Override
    public void oldSubInvalid() {

        // The history check found no active subscription: the flag is cleared, a false event
        // posted and the newest-purchase fields reset; the "not restored" toast needs a restore
        // tap.
        Logger.d("历史订单不在订阅期");
        if (mIsRestoreClicked)
            ToastUtil.showSuccessToast(SubscriptionDActivity.this, getResources().getString(R.string.s_not_restore));

        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
    }

    @Override
    public void oldSuCheckError(String msg) {

        // Only logs; the newest-purchase fields are not reset here, so a later update replaces
        // them only with a newer purchase.
        Logger.d("检查历史订单出错");
    }


    @Override
    public void buySubEffective() {
        // The bought subscription checked out: a success toast, the flag set, counters reset, a
        // Firebase "Purchased" event with an empty bundle, then the SubscriptionEvent (marked for
        // "character") and success statistics before closing by mFrom.
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(true);
        if ("character".equals(mFrom)) {
            subscriptionEvent.setFromCharacter(true);
        }
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("Purchased", bundle);

        EventBus.getDefault().post(subscriptionEvent);
        successStatistics();
        if ("character".equals(mFrom)) {
            setResult(1008);
            finishSub();
        } else if ("splash".equals(mFrom)) {
            EventBus.getDefault().post(new SubGuideEvent());
            finishSub();
        } else {
            finishSub();
        }
    }

    @Override
    public void buySubInvalid() {
        // The bought subscription was judged invalid: the flag is cleared and a false event
        // posted, but the screen stays open.
        Logger.d("购买的订阅无效");
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    @Override
    public void buySuCheckError(String msg) {
        // The check of a new purchase failed: the flag is cleared, a false SubscriptionEvent
        // (marked for "character") is posted and the screen closes by mFrom.
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(false);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(false);
        if ("character".equals(mFrom)) {
            subscriptionEvent.setFromCharacter(true);
        }
        EventBus.getDefault().post(subscriptionEvent);
        if ("character".equals(mFrom)) {
            setResult(1008);
            finishSub();
        } else if ("splash".equals(mFrom)) {
            EventBus.getDefault().post(new SubGuideEvent());
            finishSub();
        } else {
            finishSub();
        }
    }
}
