/*
 * Shows a yearly subscription offer and runs its purchase and restore through a BillingManager.
 * Creating the BillingManager starts the billing connection, and its listener drives the rest:
 * once setup finishes it fetches the details of the single yearly SKU and shows the price. The
 * continue button starts the purchase flow, and the restore button re-queries existing purchases.
 * Every purchase update keeps the newest purchase and passes its SKU and token to
 * SubscriptionPresenter, which answers through one of the View callbacks. Those callbacks store
 * the subscription flag, post SubscriptionEvent on EventBus and may close the screen.
 * mPurchaseState records connection and purchase progress, and buySub reads it before each
 * purchase.
 */
package com.telmetia.boomoji.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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

/**
 * 订阅弹窗
 */


public class SubscriptionFActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**
     * The only SKU queried and bought; fetchSubInfo matches SkuDetails against it and
     * successStatistics compares mPurchaseSku to it.
     */
    private  static  final String YEAR_SKU = "com.telmetia.facecam.subscription.yearly.1211";

    /**
     * Progress values kept in mPurchaseState: 0 and 1 make isConnectFailed true, 3 makes
     * isGetPurchaseFailed true, and 2, 4 and 5 let buySub go on.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;
    @BindView(R.id.sub_f_price_text_view)
    AppCompatTextView mPriceTextView;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;

    private BillingManager mBillingManager;
    private SubscriptionPresenter mPresenter;
    /**
     * Starts at CONNECTED_START, so buySub refuses to start a purchase until
     * onBillingClientSetupFinished sets CONNECTED_SUCCESS.
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    /**
     * Set by the restore button and cleared by the continue button; it decides whether empty or
     * expired purchase results show a "not restored" toast and whether oldSubEffective closes the
     * screen.
     */
    private boolean mIsRestoreClicked = false;
    /**
     * Null until details for YEAR_SKU arrive; the continue button treats null as a reason to query
     * again instead of buying.
     */
    private String mYearPrice;

    private String mPriceCurrencyCode;
    private String mPurchaseSku;
    private String mSku;//google订阅商品 sku
    private String mPurchaseToken;//google购买凭证Token
    /**
     * Newest purchase time seen so far; onPurchasesUpdated keeps only purchases later than this,
     * and the old-sub callbacks reset it to 0 so the next query starts fresh.
     */
    private long mPruchaseTime;
    /**
     * True from the moment buySub starts a flow until the next onPurchasesUpdated, so that update
     * is checked with checkSubOldBuy rather than checkSubOld.
     */
    private boolean isPurchaseSub;
    public static final String PARAM_FROM = "from";
    private String mFrom;
    /**
     * Localized price string from SkuDetails, which showPriceInfo displays unchanged.
     */
    private String currentYearPrice = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_f);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Read before initView because the close paths branch on it: "character" returns result
        // 1008 and "splash" posts SubGuideEvent.
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        initView();
        initEvent();
        mPresenter = new SubscriptionPresenter(this);
        PreferenceManager.getInstance().setFirstOpenApp(false);
        LocalCacheDelegate.getInstance().setOpenSub(true);
        // Counts how often this screen opens, in shared preferences; buySubEffective and
        // oldSubEffective reset it to 0.
        int subOppenCount = SharedPreferencesUtil.share().getInt("sub_open_count");
        subOppenCount = subOppenCount+1;
        SharedPreferencesUtil.share().save("sub_open_count",subOppenCount);
        // Without a network the billing query cannot deliver a price, so the fixed fallback text
        // is shown right away.
        if(!NetworkUtils.isConnected())
            mPriceTextView.setText("Yearly:$29.99");
    }

    private void initView() {
        String containLink = getResources().getString(R.string.s_var_1st_wk_policy_new);
        showPolicy(containLink);

        // Constructing the manager starts the billing connection; results arrive on
        // mBillingUpdatesListener, whose setup callback calls fetchSubInfo.
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        if ("first".equals(mFrom)) {
            setSwipeBackEnable(false);
        }
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);//抗锯齿
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);//抗锯齿
        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        purchaseRestoreView.getPaint().setAntiAlias(true);//抗锯齿

        DipperStatisticsHelper.eventSubscribeFrom("y_3d_2999_s2_f_show", mFrom);

        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DevUtil.isClickAllowed throttles repeated taps before a restore starts.
                if (DevUtil.isClickAllowed()) {
                    if (NetworkUtils.isConnected()) {
                        // Marks this as a restore so the results show toasts and close the screen;
                        // isPurchaseSub false sends the update to checkSubOld.
                        mIsRestoreClicked = true;
                        isPurchaseSub = false;
                        restorePurchase();
                    } else {
                        ToastUtil.showNoNetworkToast(SubscriptionFActivity.this, getString(R.string.s_common_network_disconnected));
                    }
                }
            }
        });

        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null price means the SKU details never arrived, so this tap queries them again
                // instead of buying; the user must tap again once the price shows.
                if (mYearPrice == null) {
                    fetchSubInfo();
                    return;
                }
                mIsRestoreClicked = false;
                mPurchaseSku = YEAR_SKU;
                if (mYearPrice != null) {
                    DipperStatisticsHelper.eventSubscribeFrom("y_3d_2999_s2_f_continue", mFrom);
                }
                buySub(mPurchaseSku);
            }
        });

    }

    private void initEvent() {
        // Posts SevenFreeSubEvent(2), then closes with the result or event that matches mFrom;
        // onBackPressedSupport repeats the same branches.
        ivClose.setOnClickListener(view -> {
            XLog.d("ivClose setOnClickListener");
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
        tvPrivatePolicy.setOnClickListener(view -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });
        tvTermsOfService.setOnClickListener(view -> {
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

    /**
     * 购买订阅
     *
     * @param sku 购买的订阅 id
     */

    private void buySub(String sku) {
        // Ignores a second tap within 1000 ms so two purchase flows are not started.
        if (AppUtil.isFastDoubleClick(1000)) {
            return;
        }
        // A subscription already stored as active blocks a new purchase with a failure toast.
        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }
        // Connection not ready or failed: the manager is rebuilt and the tap ends here; buying
        // needs another tap after setup finishes.
        if (isConnectFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        // After a failed purchase update, purchases are queried again with a toast, and execution
        // still goes on to the purchase flow below.
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }
        // Set before the flow starts, so the resulting onPurchasesUpdated checks the purchase
        // through checkSubOldBuy.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
    }

    /**
     * Destroys the old manager before making a new one so only one connection reports to the
     * listener; resetting to CONNECTED_START keeps buySub blocked until setup finishes again.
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
     * With no manager, constructing one runs setup and the listener fetches the price; otherwise
     * purchases are queried on the existing connection and reported through onPurchasesUpdated.
     */
    private void restorePurchase() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Works like restorePurchase but first resets mPurchaseState to CONNECTED_START, so
     * isConnectFailed is true until a listener callback changes the state.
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
     * 获取商品信息
     */

    private void fetchSubInfo() {
        // With no manager there is no connection to query, so the price stays as it is.
        if (mBillingManager == null) {
            return;
        }
        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);
        List<String> skuList = new ArrayList<>();
        skuList.add(YEAR_SKU);//年
        // The callback runs later; a non-empty list updates mYearPrice, the currency code and the
        // shown price, while an empty list shows the fallback price.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList + ", sku: " + mPurchaseSku);
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(YEAR_SKU)) {
                        // The price arrives in micros, so 29990000 micros is stored as "29.99".
                        mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                        mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        currentYearPrice = skuDetails.getPrice();
                        LogUtil.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                        showPriceInfo(currentYearPrice);
                    }
                }
            } else {
                showPriceInfo(null);
            }
        });
    }

    /**
     * Null or empty input shows the fixed "Yearly:$29.99" text; any other value is the store's
     * localized price prefixed with "Yearly:".
     */
    private void showPriceInfo(String priceInfo) {
        if(priceInfo==null || "".equals(priceInfo)){
            mPriceTextView.setText("Yearly:$29.99");
        }else{
            XLog.d("sub f 获取到的价格为:"+priceInfo);
            mPriceTextView.setText("Yearly:"+priceInfo);
        }

    }

    private String getPrice(long priceAmountMicros) {
        // Billing prices are in micros, millionths of the currency unit; dividing by 1000000.0
        // keeps the fraction, so 29990000 gives 29.99, and String.valueOf gives "29.99", or "30.0"
        // for 30000000.
        double aDouble = priceAmountMicros / 1000000.0;
        return String.valueOf(aDouble);
    }

    /**
     * Sends success events only for the yearly SKU and only when a price was loaded, passing the
     * currency code saved by fetchSubInfo.
     */
    private void successStatistics() {
        if (mPurchaseSku.equals(YEAR_SKU)) {
            if (mYearPrice != null) {
                DipperStatisticsHelper.eventSuccessFrom("y_3d_2999_s2_f_success", mFrom);
                AppsFlyerStatisticsHelper.eventSuccess("y_3d_2999_s2_f_success", mPriceCurrencyCode);
            }
        }
    }

    /**
     * START also counts as failed, so a purchase cannot begin before setup completes.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Each callback sets its own mPurchaseState value (setup success, update success, cancel,
     * failure or connection failure), and buySub reads that value before every purchase.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener =
            new BillingManager.BillingUpdatesListener() {
                @Override
                public void onBillingClientSetupFinished() {
                    // The connection is ready, so the state is recorded and the price is loaded.
                    mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
                    fetchSubInfo();
                }

                @Override
                public void onConsumeFinished(String token, int result) {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    // Set before the list is examined, so an empty result still counts as a
                    // successful query.
                    mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + purchases.size());

                    if (purchases != null && purchases.size() > 0) {
                        for (Purchase purchase : purchases) {
                            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                            // Keeps the purchase with the latest time; because mPruchaseTime is
                            // cleared only by the old-sub callbacks, a purchase no newer than one
                            // kept earlier leaves the earlier SKU and token in place.
                            if (purchase.getPurchaseTime() > mPruchaseTime) {
                                mSku = purchase.getSku();
                                mPurchaseToken = purchase.getPurchaseToken();
                                mPruchaseTime = purchase.getPurchaseTime();
                            }
                        }
                        //判断历史订单是否在订阅期
                        if (isPurchaseSub) {
                            // Cleared here so a later restore or query is checked as an existing
                            // purchase, not as a new buy.
                            isPurchaseSub = false;
                            mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                        } else {
                            mPresenter.checkSubOld(mSku, mPurchaseToken);
                        }
                    } else {
                        // No purchases means no subscription: false is stored,
                        // SubscriptionEvent(false) is posted, and a toast appears only if the user
                        // asked to restore.
                        PreferenceManager.getInstance().setSubscription(false);
                        EventBus.getDefault().post(new SubscriptionEvent(false));
                        if (mIsRestoreClicked) {
                            ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_not_restore));
                        }
                    }
                }

                @Override
                public void onPurchasesCancelled() {
                    mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
                    // The cancel toast appears only when the discount flag in LocalCacheDelegate
                    // is set.
                    if(LocalCacheDelegate.getInstance().hasOpenSubDiscount()){
                        ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_cancel_p));
                    }
                }

                @Override
                public void onPurchasesFailed(int responseCode) {
                    mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
                    if(LocalCacheDelegate.getInstance().hasOpenSubDiscount()){
                        ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_p_failed));
                    }
                    LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
                }

                @Override
                public void onBillingConnectedFailed(int responseCode) {
                    XLog.d("onBillingConnectedFailed");
                    // CONNECTED_FAILED makes the next buySub tap call reconnect.
                    mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
                    ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_p_failed));
                    LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
                    //连接google服务失败，使用默认价格 $29.99
                    showPriceInfo(null);
                }
            };


    /**
     * Displays text in a TextView with certain terms highlighted and clickable.
     *
     * @param text a string resource passing into this method as a variable.
     */

    private void showPolicy(String text) {
        //拆分隐私条例
        int end;
        int start;
        // Builds one SpannableStringBuilder with a clickable, colored span over the last "Terms of
        // Service" and the last "Privacy Policy" in the resource text; each span opens WebActivity
        // with the matching type.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionFActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        // "Terms of Service" is 16 characters long, so start plus 16 ends the span right after the
        // phrase.
        start = text.lastIndexOf("Terms of Service");
        end = text.lastIndexOf("Terms of Service") + 16;
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SubscriptionFActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };
        // "Privacy Policy" is 14 characters long, so start plus 14 ends the span right after it.
        start = text.lastIndexOf("Privacy Policy");
        end = text.lastIndexOf("Privacy Policy") + 14;
        spannableString.setSpan(clickableSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spannableString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets taps on the text reach ClickableSpan.onClick; the final setText
        // shows the text with all four spans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(spannableString);
    }


/**********
 * 订阅 回调
 **********************************************************/
    @Override
    public void buySubEffective() {
        // The presenter confirmed a new purchase: the subscription is stored, the open counters
        // are reset, a Firebase "Purchased" event is logged, and a SubscriptionEvent is posted
        // (flagged fromCharacter when mFrom is "character") before the screen closes.
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(true);
        if ("character".equals(mFrom)) {
            subscriptionEvent.setFromCharacter(true);
        }
        SharedPreferencesUtil.share().save("sub_open_count",0);
        SharedPreferencesUtil.share().save("open_count",0);
        FirebaseAnalytics.getInstance(this).logEvent("Purchased", new Bundle());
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
        Logger.d("购买的订阅无效");
        // The new purchase was judged not valid: false is stored and an event posted, while the
        // screen stays open.
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    @Override
    public void buySuCheckError(String errorInfo) {
        // Checking a new purchase returned an error: it is stored as not subscribed, an event is
        // posted, and the screen closes through the same mFrom branches.
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_sub_success));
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

    @Override
    public void oldSubEffective() {
        // An existing purchase is still active: it is stored and announced, the kept purchase is
        // cleared so the next query starts over, and the screen closes only after a restore tap.
        Logger.d("历史订单还在订阅期");
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        SharedPreferencesUtil.share().save("sub_open_count",0);
        SharedPreferencesUtil.share().save("open_count",0);
        mSku = null;
        mPruchaseTime = 0L;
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
        // An existing purchase has expired: a toast appears only for a restore, false is stored,
        // and the kept purchase fields are cleared.
        Logger.d("历史订单不在订阅期");
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(SubscriptionFActivity.this, getResources().getString(R.string.s_not_restore));
        }
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        mSku = null;
        mPruchaseTime = 0L;
        mPurchaseToken = null;
    }

    @Override
    public void oldSuCheckError(String errorInfo) {
        // Only logs; the state and the screen stay unchanged.
        Logger.d("检查历史订单出错");
    }

    /**
     * 结束订阅页
     */

    private void finishSub() {
        // Finishes with no enter animation and the slide-out exit animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen only while the close button is visible; otherwise the press is
        // ignored.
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
        // Releases the billing connection so its callbacks stop reaching the activity once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        super.onDestroy();
    }

}
