/*
 * Shows a subscription screen with an intro video, an image banner and monthly and yearly plans,
 * and runs purchases and restores through a BillingManager wrapper that uses Google Play Billing
 * types. Creating the activity opens the billing connection. When setup finishes, both SKUs are
 * queried, and the prices, yearly discount and per-month yearly cost are filled in. Fixed fallback
 * text is used when offline, when setup fails or when no details come back. Purchase updates keep
 * the newest purchase and hand its SKU and token to a SubscriptionPresenter; the View callbacks at
 * the end store the subscription flag, post a SubscriptionEvent on EventBus and close the screen
 * according to the "from" extra. An integer state field records the connection and last purchase
 * outcome and decides whether buySub reconnects first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telmetia.boomoji.subscription.event.SubscribeMonthEvent;
import com.telmetia.boomoji.subscription.event.SubscribeYearEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SubscriptionContract.View so the presenter built in onCreate with this activity can
 * deliver purchase-check results through the oldSub and buySub callbacks below.
 */
public class SubscriptionActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**
     * SKU ids sent together in fetchSubInfo's query and to the purchase flow; SkuDetails results
     * are matched to them by exact string equality.
     */
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.1211";
    private static final String YEAR_SKU = "face_cam_yearly";
    /**
     * Values for mPurchaseState: 0 connecting, 1 connection failed, 2 connected, 3 last purchase
     * flow failed, 4 purchases updated, 5 purchase cancelled. isConnectFailed treats 0 and 1
     * alike, so buySub reconnects in both.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;
    /**
     * Intent extra key read into mFrom; "character" and "splash" change how the screen closes, and
     * any other value, or none, just finishes.
     */
    public static final String PARAM_FROM = "from";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;
    @BindView(R.id.m_recycler_view_banner)
    RecyclerViewBanner mRecyclerViewBanner;
    @BindView(R.id.subscribe_month_text_view)
    AppCompatTextView mMonthTextView;
    @BindView(R.id.subscribe_year_month_text_view)
    AppCompatTextView mMonthPerOfYearTextView;
    @BindView(R.id.subscribe_year_total_text_view)
    AppCompatTextView mYearTotalPriceTextView;
    @BindView(R.id.subscribe_year_discount_text_view)
    AppCompatTextView mYearDiscountTextView;
    @BindView(R.id.subscribe_year_discount_off_view)
    AppCompatTextView mOffTextView;
    @BindView(R.id.subscribe_3_day_text_view)
    AppCompatTextView mThreeDayTextView;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    @BindView(R.id.subscribe_check_layout)
    RelativeLayout mSubscribeCheckLayout;
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    /**
     * Replaced by reconnect, built again by restorePurchase or queryPurchase when null, and
     * destroyed and nulled in onDestroy; fetchSubInfo does nothing while it is null.
     */
    private BillingManager mBillingManager;
    /**
     * Decimal amounts made by getPrice from SKU micros, e.g. "4.99"; null until fetchSubInfo gets
     * details, and while null the plan buttons re-query prices instead of buying.
     */
    private String mYearPrice;
    private String mMonthPrice;
    private SubscriptionPresenter mPresenter;
    /**
     * Yearly discount text such as "50%", set only in showPriceInfo; the monthly button opens its
     * dialog only once this is non-null.
     */
    private String mDiscountStr;
    /**
     * True from buySub launching a flow until the next non-empty purchase update, so that update
     * is checked as a fresh purchase rather than as history; a restore tap clears it.
     */
    private boolean isPurchaseSub;
    /**
     * mSku, mPurchaseToken and mPruchaseTime hold the newest purchase seen in onPurchasesUpdated;
     * mPruchaseTime is the time a purchase must exceed to replace them, and oldSubEffective and
     * oldSubInvalid reset all three to null and 0.
     */
    private String mSku;
    private int mPurchaseState = 0;
    private boolean mIsRestoreClicked = false;
    private String mPurchaseToken;
    private long mPruchaseTime;
    private String mPriceCurrencyCode;
    /**
     * SKU of the flow last launched here; successStatistics uses it to pick which success events
     * to send.
     */
    private String mPurchaseSku;
    private String mFrom;
    /**
     * Lets showPriceInfo send the two show events only the first time prices are displayed.
     */
    private boolean isFirst = true;
    /**
     * Formatted prices taken as-is from SkuDetails.getPrice for display, separate from the decimal
     * mMonthPrice and mYearPrice used for arithmetic.
     */
    private String currentMonthPrice = "";
    private String currentYearPrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Counts openings of this screen; both subscribed callbacks reset it to 0.
        int subCount = SharedPreferencesUtil.share().getInt("sub_open_count") + 1;
        SharedPreferencesUtil.share().save("sub_open_count", subCount);
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        // initView passes mBillingUpdatesListener to a new BillingManager; that field is already
        // set because instance field initializers run at construction, before onCreate.
        initView();
        initEvent();
        mPresenter = new SubscriptionPresenter(this);
        PreferenceManager.getInstance().setFirstOpenApp(false);
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocalCacheDelegate.getInstance().setOpenSub(true);
        // With no network the labels get fixed fallback text, the same set used in
        // onBillingConnectedFailed and when the SKU query returns nothing.
        if (!NetworkUtils.isConnected()) {
            mMonthTextView.setText("Monthly Plan:" + "$14.99/month");
            mYearTotalPriceTextView.setText("Total:" + "$59.99");
            mYearDiscountTextView.setText("66%");
            mMonthPerOfYearTextView.setText("Yearly Plan:" + "$59.99" + "($4.99/month)");
            mThreeDayTextView.setText("3-day free trail");
            mOffTextView.setText("off");
        }
    }

    private void initView() {
        // showPolicy turns the Terms of Service and Privacy Policy phrases in this string into
        // links.
        showPolicy(getResources().getString(R.string.s_var_1st_wk_policy_new));
        loadRootFragment(R.id.fl_video_content, VideoFragment.newInstance(R.raw.facecam_sub_introduct));
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        if ("first".equals(mFrom)) {
            setSwipeBackEnable(false);
        }
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPrivatePolicy.getPaint().setAntiAlias(true);//抗锯齿
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvTermsOfService.getPaint().setAntiAlias(true);//抗锯齿
        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        purchaseRestoreView.getPaint().setAntiAlias(true);//抗锯齿
        // Banner images come from getBanners in their listed order.
        mRecyclerViewBanner.setList(getBanners());
        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DevUtil throttles repeated taps before any restore work.
                if (!DevUtil.isClickAllowed()) {
                    return;
                }
                if (NetworkUtils.isConnected()) {
                    // Marks the flow as a restore: an empty or invalid result then shows the
                    // not-restored toast and a valid history closes the screen, and clearing
                    // isPurchaseSub sends the next update to checkSubOld.
                    mIsRestoreClicked = true;
                    isPurchaseSub = false;
                    restorePurchase();
                } else {
                    ToastUtil.showNoNetworkToast(SubscriptionActivity.this, getString(R.string.s_common_network_disconnected));
                }
            }
        });
        mSubscribeCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prices not loaded yet: the tap only retries the SKU query and shows no dialog.
                if (mMonthPrice == null) {
                    fetchSubInfo();
                    return;
                }
                if (mMonthPrice != null) {
                    DipperStatisticsHelper.eventSubscribeFrom("m_0d_1499_s2_a_continue", mFrom);
                }
                // The dialog receives the computed yearly discount; the monthly purchase itself
                // starts in onSubscribeMonthEvent, not in this tap.
                if (mDiscountStr != null) {
                    SubscribeDialogFragment.newInstance(mDiscountStr).show(getSupportFragmentManager(), "SubscribeDialogFragment");
                }
            }
        });
        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYearPrice == null) {
                    fetchSubInfo();//联网去获取price
                    return;
                }
                // Clears the restore flag so a later history result neither shows restore toasts
                // nor closes the screen on its own.
                mIsRestoreClicked = false;
                mPurchaseSku = YEAR_SKU;
                if (mYearPrice != null) {
                    DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_a_continue", mFrom);
                }
                buySub(mPurchaseSku);
            }
        });
    }

    /**
     * Delivered on the main thread when a SubscribeMonthEvent is posted; the purchase passes the
     * same guards in buySub as the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeMonthEvent(SubscribeMonthEvent monthEvent) {
        mPurchaseSku = MONTH_SKU;
        buySub(mPurchaseSku);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeYearEvent(SubscribeYearEvent yearEvent) {
        mPurchaseSku = YEAR_SKU;
        buySub(mPurchaseSku);
    }

    private void initEvent() {
        // Posts SevenFreeSubEvent(2) before closing, and this activity receives it too in
        // onSevenFreeSubEvent. "character" callers get result code 1008, "splash" callers get a
        // SubGuideEvent first, others just close.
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
        tvPrivatePolicy.setOnClickListener(v -> {
            // AppUtil.isFastDoubleClick(600) rejects a repeat tap within 600 ms, so one burst of
            // taps opens one WebActivity.
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });
        tvTermsOfService.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(intent2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        XLog.d("onResume");
        // The banner is told about resume here and about pause before super.onPause, so it follows
        // the activity lifecycle.
        mRecyclerViewBanner.onResume();
    }

    @Override
    protected void onPause() {
        mRecyclerViewBanner.onPause();
        super.onPause();
    }

    /**
     * Receives every billing callback; each one sets mPurchaseState, which buySub reads before
     * launching a purchase.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {   // 初始化成功
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            LogUtil.d("BillingUpdatesListener",
                    "SubscriptionActivity, onBillingClientSetupFinished");
            // Prices are first requested here, once the connection has been set up.
            fetchSubInfo();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            LogUtil.d("BillingUpdatesListener",
                    "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener",
                    "SubscriptionActivity, onPurchasesUpdated, purchases size: "
                            + (purchases == null ? 0 : purchases.size()));
            if (purchases != null && purchases.size() > 0) {
                // Keeps only the purchase with the latest time above the stored one; e.g.
                // purchases at 100 and 200 with a stored time of 0 leave mSku and mPurchaseToken
                // from the one at 200.
                for (Purchase purchase : purchases) {
                    LogUtil.d("BillingUpdatesListener",
                            "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    // 可能是历史订单
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }
                // The flag set by buySub routes the newest purchase to checkSubOldBuy; otherwise,
                // e.g. after a restore, it goes to checkSubOld. Clearing it first makes later
                // updates count as history.
                if (isPurchaseSub) {    // 购买订阅
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                    return;
                }
                mPresenter.checkSubOld(mSku, mPurchaseToken);
            } else {
                // No purchases at all: the stored flag is cleared and broadcast, and the toast
                // appears only for an explicit restore.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
                if (mIsRestoreClicked) {
                    ToastUtil.showSuccessToast(SubscriptionActivity.this,
                            getResources().getString(R.string.s_not_restore));
                }
            }
        }

        @Override
        public void onPurchasesCancelled() {
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            // Cancel and failure toasts appear only when the local cache reports
            // hasOpenSubDiscount.
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionActivity.this,
                        getResources().getString(R.string.s_cancel_p));
            }
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            // 支付流程失败
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(SubscriptionActivity.this,
                        getResources().getString(R.string.s_p_failed));
            }
            LogUtil.d("buySubscribe",
                    "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            // State 1 makes the next buySub call reconnect; the labels fall back to the same fixed
            // text as offline startup.
            XLog.d("onBillingConnectedFailed");
            // 初始化失败
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(SubscriptionActivity.this,
                    getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe",
                    "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);

            mMonthTextView.setText("Monthly Plan:" + "$14.99/month");
            mYearTotalPriceTextView.setText("Total:" + "$59.99");
            mYearDiscountTextView.setText("66%");
            mMonthPerOfYearTextView.setText("Yearly Plan:" + "$59.99" + "($4.99/month)");
            mThreeDayTextView.setText("3-day free trail");
            mOffTextView.setText("off");
        }


    };

    /**
     * 购买订阅
     */
    private void buySub(String sub) {
        if (AppUtil.isFastDoubleClick(1000)) {  // 忽略1s 内的多次点击事件
            return;
        }
        // Already subscribed per the stored flag: refuses with a fail toast instead of launching
        // another flow.
        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }

        // States 0 and 1 mean no usable connection, so it rebuilds the manager and returns; the
        // user must tap again after setup.
        if (isConnectFailed()) {    // 订阅初始化服务失败
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        // After a failed flow it toasts and re-queries purchases, which resets mPurchaseState to
        // 0, and then still goes on to launch the flow below.
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener",
                "SubscriptionActivity, buySub, sku: " + sub + ", mSku: " + mSku);
        LogUtil.d("buySubscribe",
                "buySub, sku: " + sub + ", mSku: " + mSku);
        // TextUtils.isEmpty rejects both a null and an empty SKU.
        if (TextUtils.isEmpty(sub)) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }
        // Set before launching so the resulting onPurchasesUpdated is checked as a new purchase.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sub, "subs");
    }

    /**
     *  重新初始化
      */
    private void reconnect() {
        // The old manager is destroyed before a new one is built with the same listener; state
        // stays 0 until setup reports success or failure.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
    }

    /**
     *  restore 操作
       */
    private void restorePurchase() {
        // With no manager it builds a new one instead of querying; otherwise it asks the existing
        // one for purchases.
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     *  查询历史订单
     */
    private void queryPurchase() {
        // Unlike restorePurchase this also sets state 0, so isConnectFailed is true until the
        // listener sets a new state.
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * 获取年订阅和月订阅的sku信息（价钱）
     */
    private void fetchSubInfo() {
        // Returns quietly without a manager, so a price-retry tap does nothing then.
        if (mBillingManager == null) {
            return;
        }
        LogUtil.d("BillingUpdatesListener",
                "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);
        // Both SKUs go into one subscription-type query; the callback fills in whichever ones come
        // back.
        List<String> skuList = new ArrayList<>();
        skuList.add(MONTH_SKU);
        skuList.add(YEAR_SKU);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList,
                (responseCode, skuDetailsList) -> {
                    LogUtil.d("BillingUpdatesListener",
                            "SubscriptionActivity, onSkuDetailsResponse, "
                                    + "skuDetailsList: " + String.valueOf(skuDetailsList)
                                    + ", sku: " + mPurchaseSku);
                    if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                        String sevenDayText = "";
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (skuDetails.getSku().equals(MONTH_SKU)) {
                                // mPriceCurrencyCode is overwritten by whichever matching SKU the
                                // loop reaches last.
                                mMonthPrice = getPrice(skuDetails.getPriceAmountMicros());
                                mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                currentMonthPrice = skuDetails.getPrice();
                                LogUtil.d("appsflys",
                                        "price: " + mMonthPrice + ", "
                                                + "mPriceCurrencyCode: " + mPriceCurrencyCode);
                            }
                            if (skuDetails.getSku().equals(YEAR_SKU)) {
                                mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                                mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                currentYearPrice = skuDetails.getPrice();
                                // Takes the second character of the ISO 8601 trial period, e.g.
                                // "P3D" gives "3", which becomes the day count in the trial label.
                                sevenDayText = String.valueOf(skuDetails.getFreeTrialPeriod().charAt(1));
                                LogUtil.d("appsflys",
                                        "price: " + mYearPrice + ", "
                                                + "mPriceCurrencyCode: " + mPriceCurrencyCode);
                            }
                        }
                        // Displays both plans after the loop with the formatted prices collected
                        // above.
                        showPriceInfo(currentMonthPrice, currentYearPrice, sevenDayText);
                    }else {
                        // Empty or null detail list: same fallback labels as offline startup.
                        mMonthTextView.setText("Monthly Plan:" + "$14.99/month");
                        mYearTotalPriceTextView.setText("Total:" + "$59.99");
                        mYearDiscountTextView.setText("66%");
                        mMonthPerOfYearTextView.setText("Yearly Plan:" + "$59.99" + "($4.99/month)");
                        mThreeDayTextView.setText("3-day free trail");
                        mOffTextView.setText("off");
                    }
                });
    }

    /**
     * The parameters shadow the fields: parameters are formatted display prices, while
     * this.mMonthPrice and this.mYearPrice are the decimal strings used for arithmetic.
     */
    private void showPriceInfo(String mMonthPrice, String mYearPrice, String day) {
        Logger.d("mMonthPrice=" + mMonthPrice
                + " mYearPrice=" + mYearPrice
                + " mPriceCurrencyCode=" + mPriceCurrencyCode);
        mMonthTextView.setText("Monthly Plan:" + mMonthPrice + "/month");
        double dblMonthPrice = Double.parseDouble(this.mMonthPrice);    //月订阅金额
        double dblYearPrice = Double.parseDouble(this.mYearPrice);    //年订阅金额
        // Yearly saving against twelve monthly payments, rounded to a whole percent; e.g. month
        // 10.0 and year 60.0 give 1 - 60/120 = 0.5, so "50%".
        int discount = (int) (Math.round((1 - dblYearPrice / (dblMonthPrice * 12)) * 100));  //一年附带优惠
        mDiscountStr = discount + "%";
        mYearTotalPriceTextView.setText("Total:" + mYearPrice);
        mYearDiscountTextView.setText(mDiscountStr);
        // 价格文本中第一个数字之前的部分即货币符号
        String monthUnit = mMonthPrice.substring(0, mMonthPrice.indexOf(String.valueOf(this.mMonthPrice.charAt(0))));
        // Yearly price per month to two decimals, with a leading zero dropped: year 60.0 gives
        // "5.00", year 6.0 gives "0.50" and then ".50".
        String calculator = String.format("%.2f", dblYearPrice / 12);
        if (String.valueOf(calculator.charAt(0)).equals("0")) {
            calculator = calculator.substring(1);
        }
        mMonthPerOfYearTextView.setText("Yearly Plan:" + mYearPrice + "(" + monthUnit + calculator + "/month" + ")");
        mThreeDayTextView.setText(day + "-day free trail");
        mOffTextView.setText("off");
        if (isFirst) {
            isFirst = false;
            DipperStatisticsHelper.eventSubscribeFrom("m_0d_1499_s2_a_show", mFrom);
            DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_a_show", mFrom);
        }
    }


    /**
     * Converts micros by dividing by one million, e.g. 4990000 gives "4.99", and a whole amount
     * such as 10000000 gives "10.0".
     */
    private String getPrice(long priceLong) {
        double price = priceLong / 1000000.0;
        String priceStr = String.valueOf(price);
        return priceStr;
    }

    /**
     * 订阅成功上报
     */
    private void successStatistics() {
        // Reports only the SKU of the last launched flow, and only if that SKU's price was loaded;
        // both helpers get the same event name, the second with the currency code.
        if (mPurchaseSku.equals(MONTH_SKU) && mMonthPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("m_0d_1499_s2_a_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("m_0d_1499_s2_a_success", mPriceCurrencyCode);
        }
        if (mPurchaseSku.equals(YEAR_SKU) && mYearPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_a_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_a_success", mPriceCurrencyCode);
        }
    }

    /**
     * 订阅服务尚未连接或连接失败
     */
    private boolean isConnectFailed(){
        // State 0 means setup has not reported yet, including right after reconnect or
        // queryPurchase.
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START
                || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;

    }

    /**
     * True only after onPurchasesFailed until another callback changes the state.
     */
    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }


    /**
     * 赋值广告栏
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


    private void showPolicy(String str) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(str);
        ClickableSpan serivesTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        // Each span covers the last occurrence of its phrase in the string and opens WebActivity
        // with the terms or privacy type.
        int iSerivesTermsBegin = str.lastIndexOf("Terms of Service");
        int iSerivesTermsEnd = str.lastIndexOf("Terms of Service") + "Terms of Service".length();
        spanBuilder.setSpan(serivesTerms, iSerivesTermsBegin, iSerivesTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spanBuilder);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), iSerivesTermsBegin, iSerivesTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };
        int iPrivacyPolicyBegin = str.lastIndexOf("Privacy Policy");
        int iPrivacyPolicyEnd = str.lastIndexOf("Privacy Policy") + "Privacy Policy".length();
        spanBuilder.setSpan(privacyPolicy, iPrivacyPolicyBegin, iPrivacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spanBuilder);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), iPrivacyPolicyBegin,
                iPrivacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpans receive taps; this last setText shows the
        // builder with all four spans applied.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(spanBuilder);
    }

    private void finishSub() {
        // Every close path uses this slide-out exit except onSevenFreeSubEvent, which calls finish
        // directly.
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSevenFreeSubEvent(SevenFreeSubEvent event){
        LogUtil.d("onSevenFreeSubEvent",
                "SubscriptionActivity, isFinishSub: " + event.isFinishSub());
        // Also receives the SevenFreeSubEvent this activity posts when closing, while it is still
        // registered.
        if (event.isFinishSub()) {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen only while the close button is visible, with the same branches as
        // its click handler; otherwise the press does nothing.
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
        // Unregisters from EventBus and releases the billing connection before super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }


    // 历史订阅是有效的
    @Override
    public void oldSubEffective() {
        Logger.d("历史订单还在订阅期");
        // Stores and broadcasts the subscribed state, resets both open counters and the
        // newest-purchase fields; the screen closes only when the check came from a restore tap.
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

    // 历史订阅是无效的
    @Override
    public void oldSubInvalid() {
        Logger.d("历史订单不在订阅期");
        // The toast appears only for a restore; clearing the newest-purchase fields lets the next
        // update start again from time 0.
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(SubscriptionActivity.this,
                    getResources().getString(R.string.s_not_restore));
        }
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
    }

    @Override
    public void oldSuCheckError(String msg) {
        // History check errors are only logged; stored subscription state stays as it was.
        Logger.d("检查历史订单出错");
    }


    // 刚刚购买的订阅依旧是有效的
    @Override
    public void buySubEffective() {
        // Stores the flag, marks the event for character callers, resets the counters, logs a
        // Firebase Purchased event, posts the SubscriptionEvent, sends success statistics and
        // closes the screen for the caller type.
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(true);
        if ("character".equals(mFrom)) {
            subscriptionEvent.setFromCharacter(true);
        }
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        //firebase统计购买成功
        FirebaseAnalytics.getInstance(this).logEvent(
                "Purchased",
                new Bundle());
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
        // Clears and broadcasts the stored flag but leaves the screen open.
        Logger.d("购买的订阅无效");
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    @Override
    public void buySuCheckError(String msg) {
        // Sets and broadcasts the flag as false, marking the event for character callers, and then
        // closes the screen with the same branches as on success.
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
