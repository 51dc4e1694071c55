/*
 * Shows a discounted subscription offer and runs its Play Billing purchase through BillingManager.
 * onCreate reads the discount SKU from LocalCacheDelegate, then creates SubscriptionPresenter and
 * a BillingManager whose listener records each billing outcome in mPurchaseState. Once connected,
 * the listener fills the price text from cached SkuDetails JSON, a fresh SKU query, or a cached
 * fallback string. A subscribe tap goes through bugSub, which checks that state before starting
 * the purchase flow; purchases then reach onPurchasesUpdated, which hands a SKU and token to the
 * presenter. The presenter answers through the SubscriptionContract.View methods at the end, which
 * set the stored subscription flag, post SubscriptionEvent and SevenFreeSubEvent on EventBus, and
 * may close the screen.
 */
package com.telmetia.boomoji.subscription.discount;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.manager.dipperhelp.AppsFlyerStatisticsHelper;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.SubHelper;
import com.telmetia.boomoji.subscription.SubscriptionContract;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.subscription.SubscriptionPresenter;
import com.telmetia.boomoji.user.term.WebActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitanor.common.util.ArithUtil;
import com.mitanor.common.util.EmptyUtil;
import com.mitanor.common.util.LogUtil;
import com.mitanor.subscription.billing.BillingManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SevenFreeSubActivity extends BaseSupportActivity implements SubscriptionContract.View {

    /**开始连接商店*/
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    /**连接商店失败*/
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    /**连接商店成功*/
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    /**更新失败*/
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    /**更新成功*/
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    /**取消订阅*/
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;

    /**
     * Intent extra key for the entry source; onCreate stores it in mFrom, which is sent with
     * "free_seven" to every DipperStatisticsHelper event here.
     */
    public static final String PARAM_FROM = "from";

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_subscrib)
    AppCompatTextView tvSubscrib;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;
    @BindView(R.id.tv_sub_info)
    AppCompatTextView tvSubInfo;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.tv_title_tip)
    AppCompatTextView tvTitleTip;
    @BindView(R.id.tv_title_sub_tip)
    AppCompatTextView tvTitleSubTip;
    @BindView(R.id.cpb_loading)
    ContentLoadingProgressBar cpbLoading;

    private int mPriceType;//0 时显示 loading

    /**
     * True while a purchase started from this screen is pending: onPurchasesUpdated then matches
     * purchases by mPurchaseSku instead of taking the newest, and calls checkSubOldBuy rather than
     * checkSubOld. It is cleared there once that check is sent.
     */
    private boolean isPurchaseSub;
    /**
     * Last billing outcome, written only by the listener callbacks and reconnect, and read by
     * bugSub through isConnectFailed and isGetPurchaseFailed. It starts at CONNECTED_START, so a
     * tap before setup reports back counts as a connection failure.
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    private SubscriptionPresenter mPresenter;
    /**
     * Time of the newest purchase seen so far; starting at 0 means the first purchase with a
     * positive time is always taken. oldSubEffective and oldSubInvalid reset it to 0.
     */
    private long mPruchaseTime;
    private String mSku;
    private String mPurchaseToken;
    private BillingManager mBillingManager;
    /**
     * Discount SKU from LocalCacheDelegate; both the price query in fetchSubInfo and the purchase
     * flow in bugSub use it.
     */
    private String mPurchaseSku;
    private String mPrice,mPriceCurrencyCode;//获取订阅成功的价格及币种，用于AppsFlyer统计

    private String mFrom;

    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            // The state is marked connected before the price lookup, so purchases can start even
            // if that lookup fails.
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            //初始化状态
            String subDiscountSkuDetial = LocalCacheDelegate.getInstance().getSubDiscountSkuDetial();
            // A SkuDetails JSON cached by an earlier fetchSubInfo skips the network query; if it
            // fails to parse, the price views keep their initView state but the spinner is still
            // hidden.
            if(!TextUtils.isEmpty(subDiscountSkuDetial)) {
                try {
                    SkuDetails skuDetail_result = new SkuDetails(subDiscountSkuDetial);
                    showPriceInfo(skuDetail_result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cpbLoading.setVisibility(View.GONE);
            } else {
                fetchSubInfo();
            }
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: "+result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + (purchases == null ? 0 : purchases.size()));
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: "+purchase.toString());
                    if (!isPurchaseSub) {
                        //普通进入，需要取最新订阅的消息
                        if (purchase.getPurchaseTime() > mPruchaseTime) {
                            mSku = purchase.getSku();
                            mPurchaseToken = purchase.getPurchaseToken();
                            mPruchaseTime = purchase.getPurchaseTime();
                        }
                    } else {
                        //购买订阅时，只需取购买的订阅信息
                        if (mPurchaseSku.equals(purchase.getSku())) {
                            mSku = purchase.getSku();
                            mPurchaseToken = purchase.getPurchaseToken();
                            break;
                        }
                    }
                }
                if (isPurchaseSub) {
                    // Cleared before verification so any later purchase update falls back to
                    // newest-purchase selection.
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                } else {
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }
            } else {
                //没有订阅，刷新订阅状态
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
            }
        }

        @Override
        public void onPurchasesCancelled() {
            // UPDATE_CANCEL is matched by neither check in bugSub, so the next tap goes straight
            // to the purchase flow.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            ToastUtil.showSuccessToast(SevenFreeSubActivity.this, getResources().getString(R.string.s_cancel_p));
        }

        @Override
        public void onPurchasesFailed(int response) {
            // UPDATE_FAILED makes the next bugSub call show a failure toast and query purchases
            // again.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            ToastUtil.showFailToast(SevenFreeSubActivity.this, getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: "+response);

        }

        @Override
        public void onBillingConnectedFailed(int response) {
            // CONNECTED_FAILED makes the next subscribe tap rebuild the BillingManager through
            // reconnect.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showFailToast(SevenFreeSubActivity.this, getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: "+response);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_seven_free);
        // Must run before initView, because it fills the @BindView fields that initView uses.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        mPurchaseSku = LocalCacheDelegate.getInstance().getSubDiscountSku();
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        initView();
        initEvent();
        // The presenter is created before the BillingManager, so it exists before any purchase
        // callback calls it.
        mPresenter = new SubscriptionPresenter(this);
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        DipperStatisticsHelper.eventDiscountViewFrom(mFrom, "free_seven");
        AppsFlyerStatisticsHelper.eventDiscountView();
        LocalCacheDelegate.getInstance().setOpenSubDiscount(true);
    }

    private void initView() {
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivatePolicy.getPaint().setAntiAlias(true);
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsOfService.getPaint().setAntiAlias(true);

        mPriceType = LocalCacheDelegate.getInstance().getSubPriceType();

        // With price type 0 these views are INVISIBLE, keeping their layout space while the
        // spinner shows; any other type removes them and the spinner, and showPriceInfo later
        // brings back only the two titles.
        tvTitleTip.setVisibility(mPriceType == 0 ? View.INVISIBLE : View.GONE);
        tvTitleSubTip.setVisibility(mPriceType == 0 ? View.INVISIBLE : View.GONE);
        tvSubInfo.setVisibility(mPriceType == 0 ? View.INVISIBLE : View.GONE);
        cpbLoading.setVisibility(mPriceType == 0 ? View.VISIBLE : View.GONE);

        // Builds a Fresco controller that plays the animated raw resource in the header as soon as
        // it loads.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(R.raw.facecam_sub_discount))
                .setAutoPlayAnimations(true)
                .build();
        sdvHead.setController(controller);
    }

    private void initEvent() {
        // Uses the same rule as onBackPressedSupport: SevenFreeSubEvent(2) is posted only when
        // getSubCheckType() is 0.
        ivClose.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                if (LocalCacheDelegate.getInstance().getSubCheckType() == 0) {
                    EventBus.getDefault().post(new SevenFreeSubEvent(2));
                }
                finish();
            }
        });

        tvSubscrib.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                // The analytics events below are sent on every allowed tap, even when bugSub
                // returns early.
                isPurchaseSub = true;
                bugSub(mPurchaseSku);
                DipperStatisticsHelper.eventDiscountContinueFrom(mFrom, "free_seven");
                AppsFlyerStatisticsHelper.eventDiscountContinue();
            }
        });

        tvPrivatePolicy.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                Intent intent = new Intent(this, WebActivity.class);
                // WebActivity picks its page from this extra; showPolicy's links pass the same two
                // values.
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });
        tvTermsOfService.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer runs only while the screen is in the foreground; onPause stops it before
        // super.onPause.
        shimmerViewContainer.startShimmer();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmer();
        super.onPause();
    }

    /**
     * Checks, in order: a 1000 ms double-click window, an existing subscription, the connection
     * state, the purchase-query state, and last the SKU match.
     */
    private void bugSub(String sku) {
        if (AppUtil.isFastDoubleClick(1000)) return;

        // An account already marked subscribed gets a failure toast and no purchase flow.
        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            return;
        }
        //点击订阅时观察连接商店是否连接成功
        if (isConnectFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }

        //点击订阅时观察购买和查询包月订阅是否成功
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(this, getResources().getString(R.string.s_p_failed));
            // Unlike the connection case there is no return here, so the purchase flow below can
            // still start in the same call.
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: "+sku+", mSku: "+mSku);
        // With mPurchaseSku "A": mSku null or empty starts the flow, mSku "A" starts it, and mSku
        // "B" from another purchase does nothing.
        if (sku.equals(mSku) || TextUtils.isEmpty(mSku)) {
            LogUtil.d("buySubscribe","initiatePurchaseFlow-01");
            isPurchaseSub = true;
            mBillingManager.initiatePurchaseFlow(sku, "subs");
        }
    }

    /**
     * Destroys the old manager before building a new one with the same listener; the state returns
     * to CONNECTED_START until the new connection reports.
     */
    private void reconnect() {
        if (null != mBillingManager) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        //清空标志位
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
    }

    /**
     * A missing manager is rebuilt, which runs setup through the listener again; an existing one
     * is asked to query purchases.
     */
    private void queryPurchase() {
        if (null == mBillingManager) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * CONNECTED_START counts as failed too, covering taps made before setup has reported.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START
                || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Queries details for the single discount SKU; returns quietly when no manager exists.
     */
    private void fetchSubInfo() {
        if (null == mBillingManager) {
            return;
        }
        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: "+ mPurchaseSku);
        List skuList = new ArrayList<>();
        skuList.add(mPurchaseSku);
        mBillingManager.querySkuDetailsAsync("subs", skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: "
                    + skuDetailsList + ", sku: "+ LocalCacheDelegate.getInstance().getSubDiscountSku());
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                SkuDetails skuDetail = skuDetailsList.get(0);
                // Caches the raw JSON so onBillingClientSetupFinished can show prices without a
                // query on later visits.
                LocalCacheDelegate.getInstance().setSubDiscountSkuDetial(skuDetail.getOriginalJson());
                showPriceInfo(skuDetail);
                LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetail: "+skuDetail.getOriginalJson());
            } else {
                showPriceInfo();
            }
            // The spinner is hidden whichever branch ran.
            cpbLoading.setVisibility(View.GONE);
        });
    }

    /**
     * An empty free-trial period selects the introductory-price text; otherwise the title reads
     * FREE and the policy names a 3 or 7 day trial. The full price always goes to tvSubInfo.
     */
    private void showPriceInfo(SkuDetails skuDetail) {
        String policy = "";
        String freeTrialPeriod = skuDetail.getFreeTrialPeriod();
        if(TextUtils.isEmpty(freeTrialPeriod)) {//有优惠周价格
            tvTitleTip.setText("Start first week for");
            tvTitleSubTip.setText(skuDetail.getIntroductoryPrice());
            policy = String.format(getString(R.string.s_var_1st_wk_policy_and),
                    skuDetail.getIntroductoryPrice(),SubHelper.getUnit(skuDetail.getSubscriptionPeriod()),
                    skuDetail.getPrice(), SubHelper.getUnitly(skuDetail.getSubscriptionPeriod()));
        } else {
            // Trial periods are ISO 8601 durations, so "P7D" and "P1W" both mean seven days.
            if("P3D".equals(freeTrialPeriod)) {//3天
                tvTitleTip.setText("Get 3 Days for");
                policy = String.format(getString(R.string.s_var_day_policy_and),
                        "3",skuDetail.getPrice(),SubHelper.getUnitly(skuDetail.getSubscriptionPeriod()));
            } else if("P7D".equals(freeTrialPeriod) || "P1W".equals(freeTrialPeriod)) {//7天
                tvTitleTip.setText("Get 7 Days for");
                policy = String.format(getString(R.string.s_var_day_policy_and),
                        "7",skuDetail.getPrice(),SubHelper.getUnitly(skuDetail.getSubscriptionPeriod()));
            }
            tvTitleSubTip.setText("FREE");
        }
        showPolicy(policy);

        tvSubInfo.setText(String.format(getString(R.string.s_var_per_week), skuDetail.getPrice(),
                SubHelper.getUnit(skuDetail.getSubscriptionPeriod())));

        tvTitleTip.setVisibility(View.VISIBLE);
        tvTitleSubTip.setVisibility(View.VISIBLE);
        // tvSubInfo only becomes visible for price type 0, matching initView.
        tvSubInfo.setVisibility(mPriceType == 0 ? View.VISIBLE : View.GONE);

        // Stored for AppsFlyerStatisticsHelper.eventDiscountSuccess in buySubEffective.
        mPrice = getPrice(skuDetail.getPriceAmountMicros());
        mPriceCurrencyCode = skuDetail.getPriceCurrencyCode();
        LogUtil.d("appsflys", "price: " + mPrice+ ", mPriceCurrencyCode: "+ mPriceCurrencyCode);
    }
    /**
     * Converts Play micro-units to a decimal string: 4990000 becomes 4990000 / 1000000 = "4.99".
     */
    private String getPrice(long priceamount){
        return String.valueOf((double)priceamount/1000000);
    }

    /**
     * Fallback when no SkuDetails came back, built from a cached string of three
     * underscore-separated fields: period letter, trial code or intro price, full price.
     */
    private void showPriceInfo() {
        try {
            String discountStatistics = LocalCacheDelegate.getInstance().getSubDiscountStatistics();
            String[] split = discountStatistics.split("_");
            // For "w_3d_499", split[0] is "w", split[1] is "3d", and priceAtr is 499 divided by
            // 100 through ArithUtil.div.
            float priceAtr = ArithUtil.div(Integer.parseInt(split[2]), 100);
            if("w".equals(split[0])){
                tvSubInfo.setText(String.format(getString(R.string.s_var_per_week), "$"+priceAtr, "Week"));
            }else if("m".equals(split[0])){
                tvSubInfo.setText("Then $"+priceAtr+" Per Month");
            }else if("y".equals(split[0])){
                tvSubInfo.setText("Then $"+priceAtr+" Per Year");
            }

            String policy = "";
            if("3d".equals(split[1])) {//3天
                tvTitleTip.setText("Get 3 Days for");
                policy = String.format(getString(R.string.s_var_day_policy_and),
                        "3", "$" + priceAtr, "Weekly");
                tvTitleSubTip.setText("FREE");
            } else if("7d".equals(split[1])) {//7天
                tvTitleTip.setText("Get 7 Days for");
                policy = String.format(getString(R.string.s_var_day_policy_and),
                        "7", "$" + priceAtr, "Weekly");
                tvTitleSubTip.setText("FREE");
            } else {//有优惠周价格
                // A second field that is not "3d" or "7d" is read as an integer intro price, also
                // divided by 100, for example "w_199_499".
                float div = ArithUtil.div(Integer.parseInt(split[1]), 100);
                tvTitleTip.setText("Start first week for");
                tvTitleSubTip.setText("$"+div);
                policy = String.format(getString(R.string.s_var_1st_wk_policy_and),
                        "$"+div , "Week",
                        "$"+priceAtr, "Weekly");
            }
            showPolicy(policy);

            tvTitleTip.setVisibility(View.VISIBLE);
            tvTitleSubTip.setVisibility(View.VISIBLE);
            tvSubInfo.setVisibility(mPriceType == 0 ? View.VISIBLE : View.GONE);
            // The fallback string holds no currency, so the price is always reported as USD.
            mPrice = String.valueOf(priceAtr);
            mPriceCurrencyCode = "USD";
            LogUtil.d("appsflys", "price: " + mPrice+ ", mPriceCurrencyCode: "+ mPriceCurrencyCode);
        } catch (Exception e) {
            tvTitleTip.setVisibility(View.GONE);
            tvTitleSubTip.setVisibility(View.GONE);
            tvSubInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Expects policyStr to contain both "Terms of Service" and "Privacy Policy"; each last
     * occurrence becomes a colored link that opens the matching WebActivity page.
     */
    private void showPolicy(String policyStr) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append(policyStr);
        ClickableSpan span_link = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // A 600 ms double-click window keeps repeated taps from opening several pages.
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SevenFreeSubActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        // The end offset adds 16, the length of "Terms of Service", so the span covers exactly
        // that phrase.
        int linkFrom = policyStr.lastIndexOf("Terms of Service");
        int linkTo = policyStr.lastIndexOf("Terms of Service")+16;
        styledText.setSpan(span_link, linkFrom, linkTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Intermediate setText calls show partial styling; the final call below sets the text with
        // all four spans applied.
        tvPolicy.setText(styledText);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), linkFrom, linkTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan span_link1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(SevenFreeSubActivity.this, WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };
        int linkFrom1 = policyStr.lastIndexOf("Privacy Policy");
        // Adds 14, the length of "Privacy Policy".
        int linkTo1 = policyStr.lastIndexOf("Privacy Policy")+14;
        styledText.setSpan(span_link1, linkFrom1, linkTo1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(styledText);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), linkFrom1, linkTo1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(styledText);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path, including close and successful purchase, leaves with this slide-out
        // animation.
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressedSupport() {
        // Posts the same SevenFreeSubEvent(2) as the close button before the default back
        // handling.
        if (LocalCacheDelegate.getInstance().getSubCheckType() == 0) {
            EventBus.getDefault().post(new SevenFreeSubEvent(2));
        }
        super.onBackPressedSupport();
    }

    /**
     * Marks the account subscribed, broadcasts it, and clears the remembered purchase so the next
     * newest-purchase scan starts over.
     */
    @Override
    public void oldSubEffective() {
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
    }

    /**
     * Same clearing as oldSubEffective, but marks the account unsubscribed.
     */
    @Override
    public void oldSubInvalid() {
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
        mSku = null;
        mPruchaseTime = 0;
        mPurchaseToken = null;
    }

    /**
     * Success path for a purchase made here: toast, stored flag, SubscriptionEvent, analytics with
     * the price captured in showPriceInfo, then SevenFreeSubEvent(1) and finish.
     */
    @Override
    public void buySubEffective() {
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        DipperStatisticsHelper.eventDiscountSuccessFrom(mFrom, "free_seven");
        AppsFlyerStatisticsHelper.eventDiscountSuccess(mPrice,mPriceCurrencyCode);
        EventBus.getDefault().post(new SevenFreeSubEvent(1));
        finish();
    }

    /**
     * Marks the account unsubscribed and broadcasts it; the screen stays open.
     */
    @Override
    public void buySubInvalid() {
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    /**
     * Gives the user the same outcome as buySubEffective, including closing the screen, but sends
     * no analytics events; msg is not used.
     */
    @Override
    public void buySuCheckError(String msg) {
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        EventBus.getDefault().post(new SevenFreeSubEvent(1));
        finish();
    }

    /**
     * Does nothing, so the stored subscription flag and the remembered purchase fields stay as
     * they were.
     */
    @Override
    public void oldSuCheckError(String msg) {
    }
}
