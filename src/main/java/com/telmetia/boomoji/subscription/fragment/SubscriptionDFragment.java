/*
 * Shows a subscription offer for one yearly plan and runs its billing flow. On view creation a
 * BillingManager is built with mBillingUpdatesListener, whose setup callback marks the connection
 * ready and loads SKU details into the price line and mYearPrice. The continue button buys the
 * yearly SKU once its price is known, and the restore link queries existing purchases. Purchase
 * updates keep the newest purchase and pass its SKU and token to SubscriptionPresenter, whose
 * verdict returns through the contract callbacks; these store the subscription flag, post
 * SubscriptionEvent and may close the screen by posting SubGuideEvent. The listener writes
 * mPurchaseState, and buySub reads it to decide whether to reconnect or re-query.
 */
package com.telmetia.boomoji.subscription.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.manager.dipperhelp.AppsFlyerStatisticsHelper;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.SubscriptionContract;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.subscription.SubscriptionPresenter;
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
 * Serves as the contract View: SubscriptionPresenter, built in onViewCreated, reports
 * purchase-check results through the oldSub and buySub callback methods at the end of the class.
 */
public class SubscriptionDFragment extends BaseSupportFragment implements SubscriptionContract.View {

    /**
     * The fragment reads nothing from its arguments, so the Bundle is empty.
     */
    public static SubscriptionDFragment newInstance() {
        Bundle args = new Bundle();
        SubscriptionDFragment fragment = new SubscriptionDFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;

    /**
     * Restore link; a tap re-queries purchases and marks the flow as a restore via
     * mIsRestoreClicked.
     */
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;
    /**
     * Price line, filled from SKU details in fetchSubInfo, or with the fixed fallback text when
     * offline, when billing fails to connect or when no details come back.
     */
    @BindView(R.id.sub_first_check_view)
    AppCompatTextView mPriceTextView;
    @BindView(R.id.a_image_open)
    ImageView aOpen;
    /**
     * Continue button that starts the yearly purchase, or refetches details if no year price is
     * known yet.
     */
    @BindView(R.id.subscribe_continue_layout)
    RelativeLayout mSubscribbeLayout;

    private View mView;
    private SubscriptionPresenter mPresenter;

    /**
     * Owns the billing connection. reconnect replaces it, and onDestroyView destroys it and sets
     * it to null, so fetchSubInfo, restorePurchase and queryPurchase check for null before use.
     */
    private BillingManager mBillingManager;
    // 连接状态     0. 开始连接  1.连接失败 2.连接成功 3.查询失败(待查询购买) 4.购买更新 5.购买取消
    private int mPurchaseState = 0;
    /**
     * 订阅数据
     */
    private String mPurchaseToken;
    /**
     * Newest purchase seen so far. onPurchasesUpdated replaces these only when a purchase time is
     * greater than mPruchaseTime, and both oldSub callbacks reset them to null and 0.
     */
    private String mSku;
    private long mPruchaseTime;

    /**
     * Prices made from micros by getPrice; mMonthPrice holds the weekly SKU's price. A null
     * mYearPrice means details have not arrived, so the continue button refetches instead of
     * buying.
     */
    private String mMonthPrice;
    private String mYearPrice;
    /**
     * Set to YEAR_SKU by the continue button before buySub, and read by successStatistics after a
     * verified purchase.
     */
    private String mPurchaseSku;
    /**
     * Written by whichever of the two queried SKUs is handled last, and sent with the success
     * statistic.
     */
    private String mPriceCurrencyCode;

    /**
     * True while a purchase started by buySub waits for its update, so onPurchasesUpdated routes
     * it to checkSubOldBuy. The restore link clears it so the next update goes to checkSubOld.
     */
    private boolean isPurchaseSub;
    /**
     * Values of mPurchaseState. isConnectFailed treats START and CONNECTED_FAILED alike, so a
     * purchase tapped before setup finishes is handled as a failed connection.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0x000;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 0x001;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 0x002;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 0x003;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 0x004;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 0x005;

    /**
     * Entry label sent with statistics. When it equals "character", buySubEffective and
     * buySuCheckError also flag the posted SubscriptionEvent.
     */
    private String mFrom = "splash";
    /**
     * Set by the restore link and cleared by continue. It decides whether empty or invalid results
     * show the not-restored toast, and whether a still-valid old subscription closes the screen.
     */
    private boolean mIsRestoreClicked = false;
    /**
     * Product ids for the billing library. fetchSubInfo queries WEEKLY_SKU and YEAR_SKU, and the
     * continue button buys YEAR_SKU.
     */
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.20200303";
    private static final String YEAR_SKU = "com.telmetia.facecam.subscription.yearly.20200303";
    private static final String WEEKLY_SKU = "com.telmetia.facecam.subscription.weekly.20200321";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_subscription_d, container, false);
        // Binds the annotated views to the inflated layout, so they are usable from onViewCreated
        // onward.
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built before the billing manager because the listener's purchase callbacks call
        // mPresenter.
        mPresenter = new SubscriptionPresenter(this);
        // 付费界面打开次数+1
        int sub_type_func_open_count = SharedPreferencesUtil.share().getInt("sub_open_count");
        sub_type_func_open_count += 1;
        SharedPreferencesUtil.share().save("sub_open_count", sub_type_func_open_count);
        // Clears the first-open flag once the offer has been shown.
        PreferenceManager.getInstance().setFirstOpenApp(false);
        // initView must run first: it creates the billing manager and sets up the price, restore
        // and continue views.
        initView();
        initEvent();
        startIndexAnimation();
        // When offline, a fixed fallback price line is shown instead of waiting for SKU details.
        if (!NetworkUtils.isConnected()) {
            mPriceTextView.setText("3-day free trial,then $59.99/year");
        }
    }

    private void startIndexAnimation() {
        // Loads the shake animation and repeats it without end on the image view.
        Animation animShake= AnimationUtils.loadAnimation(getActivity(), R.anim.shake_x);
        animShake.setRepeatCount(Animation.INFINITE);
        animShake.setRepeatMode(Animation.INFINITE);
        aOpen.startAnimation(animShake);
    }

    private void initView() {
        // showPolicy expects this string to contain both "Terms of Service" and "Privacy Policy".
        String priceInfo = getResources().getString(R.string.s_var_1st_wk_policy_new);
        showPolicy(priceInfo);
        // Its listener reports the connection result through onBillingClientSetupFinished or
        // onBillingConnectedFailed, which set mPurchaseState.
        mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);

        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_d_show",mFrom);
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvPrivatePolicy.getPaint().setAntiAlias(true); // 抗锯齿
        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvTermsOfService.getPaint().setAntiAlias(true);
        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        purchaseRestoreView.getPaint().setAntiAlias(true); // 抗锯齿
        purchaseRestoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps rejected by DevUtil.isClickAllowed, and shows a no-network toast
                // instead of restoring when offline.
                if (DevUtil.isClickAllowed()) {
                    if (NetworkUtils.isConnected()) {
                        mIsRestoreClicked = true;
                        // Clearing this makes the resulting purchase update go to checkSubOld
                        // rather than the new-purchase check.
                        isPurchaseSub = false;
                        restorePurchase();
                    }else {
                        String ok = getString(R.string.s_common_network_disconnected);
                        ToastUtil.showNoNetworkToast(getActivity(), ok);
                    }
                }
            }
        });
        mSubscribbeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no year price the details were not loaded, so this tap only retries
                // fetchSubInfo; a later tap, once details arrive, starts the purchase.
                if (mYearPrice == null){
                    fetchSubInfo();
                }else {
                    // A purchase is not a restore, so old-subscription results must neither toast
                    // nor close the screen on this path.
                    mIsRestoreClicked = false;
                    mPurchaseSku = YEAR_SKU;
                    if (mYearPrice != null){
                        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_d_continue",mFrom);
                    }
                    buySub(mPurchaseSku);
                }
            }
        });
    }

    private void initEvent() {
        // Closing posts SubGuideEvent through finishSub on both branches.
        ivClose.setOnClickListener(view -> {
            if ("character".equals(mFrom)) {
                finishSub();
            } else {
                finishSub();
            }
        });

        //private policy
        tvPrivatePolicy.setOnClickListener(view -> {
            // Skips taps rejected by isFastDoubleClick(600), then opens WebActivity with the
            // privacy type extra.
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });

        //terms of service
        tvTermsOfService.setOnClickListener(view -> {
            // Same guard as above, opening WebActivity with the terms type extra.
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                startActivity(intent);
            }
        });
    }

    /**
     * 购买订阅
     */
    private void buySub(String sku) {
        // Checks run in order: a quick repeat tap, an already stored subscription, a connection
        // not yet ready (reconnects and stops), then an earlier failed purchase update.
        if(AppUtil.isFastDoubleClick(1000)) {
            return;
        }
        if(PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            return;
        }
        if(isConnectFailed()) { // 如果未连接成功，需重连
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        if(isGetPurchaseFailed()) { // 如果之前获取购买信息失败，需重新获取
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            // Unlike the connection case, this branch does not return: purchases are re-queried
            // and the purchase flow still starts below.
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        // An empty SKU stops here with a failure toast.
        if (TextUtils.isEmpty(sku)) {
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            return;
        }
        // Set just before launching, so the update that follows is verified as a new purchase.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
    }

    private void reconnect() {
        // Releases the old connection before opening a new one. The state goes back to START, so
        // buySub keeps refusing until onBillingClientSetupFinished sets CONNECTED_SUCCESS.
        if(mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
    }

    /**
     * 恢复购买
     */
    private void restorePurchase() {
        // With no manager a new one is built; otherwise purchases are queried directly and come
        // back through onPurchasesUpdated.
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    private void queryPurchase() {
        // Resets the state first, so isConnectFailed reports true until the connection is
        // confirmed again.
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }


    /**
     * 查询订阅详情
     */
    private void fetchSubInfo() {
        // Does nothing without a manager; the continue button then stays in refetch mode because
        // mYearPrice remains null.
        if (mBillingManager == null) {
            return;
        }
        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);
        List<String> skuIds = new ArrayList<>();
        skuIds.add(WEEKLY_SKU);
        skuIds.add(YEAR_SKU);
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuIds,
                (responseCode, skuDetailsList) -> {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, " + "skuDetailsList: " + skuDetailsList + ", sku: " + mPurchaseSku);
                                // Each returned entry is matched to its SKU by id; entries for
                                // other SKUs are ignored.
                                if (EmptyUtil.isNotEmpty(skuDetailsList)){
                                    for (SkuDetails skuDetails : skuDetailsList){
                                        if (skuDetails.getSku().equals(WEEKLY_SKU)){
                                            mMonthPrice = getPrice(skuDetails.getPriceAmountMicros());
                                            mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                            LogUtil.d("appsflys", "price: " + mMonthPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                                        }
                                        if (skuDetails.getSku().equals(YEAR_SKU)){
                                            // Once set, mYearPrice lets the continue button start
                                            // the purchase.
                                            mYearPrice = getPrice(skuDetails.getPriceAmountMicros());
                                            mPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                            LogUtil.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                                            //年订阅的实际价格（本地化价格）
                                            String monthVipPrice = skuDetails.getPrice();
                                            // 年订阅的免费试用天数
                                            String trialDays = String.valueOf(skuDetails.getFreeTrialPeriod().charAt(1));

                                            // trialDays is the character after the leading "P" of
                                            // the ISO 8601 trial period, so "P3D" gives "3". The
                                            // line is updated only when the localized price string
                                            // is non-empty.
                                            if (monthVipPrice != null && !"".equals(monthVipPrice)) {
                                               XLog.d("sub d界面 获取到的价格为:" + monthVipPrice);
                                                mPriceTextView.setText(trialDays + "-day free trial,then " + monthVipPrice + "/year");
                                            }

                                        }
                                    }
                                }else {
                                    // An empty or null details list falls back to the fixed price
                                    // text.
                                    mPriceTextView.setText("3-day free trial,then $59.99/year");
                                }
                });
    }

    private String getPrice(long priceAmountMicros)
    {

        // Converts micros to units, for example 59990000 becomes 59.99, returned as "59.99".
        double orginalPrice = priceAmountMicros / 1000000.0;
        String price = String.valueOf(orginalPrice);
        return price;

    }

    /**
     * 订阅成功上报统计
     */
    private void successStatistics() {

        // Reports success only for the yearly SKU and only when its price was loaded.
        if(mPurchaseSku.equals(YEAR_SKU) && mYearPrice!= null){
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_d_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_d_success", mPriceCurrencyCode);

        }
    }

    /**
     * 获取连接状态
     */
    private boolean isConnectFailed() {
        // START counts as failed too, so a purchase tapped before setup finishes goes through
        // reconnect.
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState ==
                PURCHASE_STATE_CONNECTED_FAILED;
    }

    /**
     * 是否获取购买相关信息成功
     */
    private boolean isGetPurchaseFailed() {
        // True only after onPurchasesFailed; buySub then re-queries purchases.
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }



    private void showPolicy(String policy) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(policy);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        // Spans cover the last occurrence of each phrase; 16 and 14 are the lengths of "Terms of
        // Service" and "Privacy Policy".
        spanStr.setSpan(clickableSpan1, policy.lastIndexOf("Terms of Service"),
                policy.lastIndexOf("Terms of Service") + 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spanStr);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")),
                policy.lastIndexOf("Terms of Service"),
                policy.lastIndexOf("Terms of Service") + 16
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };
        spanStr.setSpan(clickableSpan2, policy.lastIndexOf("Privacy Policy"),
                policy.lastIndexOf("Privacy Policy") + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spanStr);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")),
                policy.lastIndexOf("Privacy Policy"),
                policy.lastIndexOf("Privacy Policy") + 14
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the final setText shows the
        // text with all four spans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(spanStr);
    }

    private void finishSub() {
        // The screen does not finish itself; the receiver of SubGuideEvent closes it.
        EventBus.getDefault().post(new SubGuideEvent());
    }

    /**
     * 订阅状态的接口回调
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            // Marks the connection ready for buySub, then loads prices.
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
            fetchSubInfo();
        }


        @Override
        public void onConsumeFinished(String token, int result) {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: "
                    + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Any update, empty or not, moves the state out of failed, so buySub stops
            // re-querying.
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + (purchases == null ? 0 : purchases.size()));
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    // Keeps the newest purchase: with mPruchaseTime 0 and purchases at times 100
                    // and 200, the one at 200 wins.
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }
                // A purchase started by buySub is verified with checkSubOldBuy, and any other
                // update, such as a restore, with checkSubOld.
                if(isPurchaseSub) {
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                    DipperStatisticsHelper.clickP2AFirstApp("y_3d_5999_s1_a_success");
                } else {
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }
            } else {
                // No purchases means no subscription: the flag is cleared and a false event is
                // posted, with a toast only for a restore.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
                if (mIsRestoreClicked) {
                    ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_not_restore));
                }
            }
        }

        @Override
        public void onPurchasesCancelled() {
            // The cancel toast appears only when LocalCacheDelegate reports hasOpenSubDiscount.
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            if(LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_cancel_p));
            }
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            // Makes isGetPurchaseFailed true, so the next buySub re-queries purchases.
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            if(LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_p_failed));
            }
            LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            XLog.d("onBillingConnectedFailed");
            // Leaves the state failed, so the next buySub reconnects, and puts the fallback price
            // text back.
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_p_failed));
            LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
            mPriceTextView.setText("3-day free trial,then $59.99/year");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the billing connection with the view, because the listener writes to views
        // bound to it.
        if(mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
    }

    @Override
    public void oldSubEffective() {
        Logger.d("历史订单还在订阅期");
        // Stores the subscription, resets both open counters and clears the remembered purchase,
        // so the next update compares from time 0. The screen closes only on a restore.
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new SubscriptionEvent(true));
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        mSku = null;
        mPruchaseTime = 0l;
        mPurchaseToken = null;
        if (mIsRestoreClicked) {
            finishSub();
        }
    }

    @Override
    public void oldSubInvalid() {
        // Clears the subscription and the remembered purchase, and resets the counters; the
        // not-restored toast appears only on a restore.
        Logger.d("历史订单不在订阅期");
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_not_restore));
        }
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));

        mSku = null;
        mPruchaseTime = 0l;
        mPurchaseToken = null;
    }

    @Override
    public void oldSuCheckError(String msg) {
        // Only logs; subscription state and screen stay unchanged.
        Logger.d("检查历史订单出错");
    }

    @Override
    public void buySubEffective() {
        // Stores the subscription, resets counters, logs the Firebase event, posts
        // SubscriptionEvent, reports success statistics and then closes the screen.
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        SubscriptionEvent event = new SubscriptionEvent(true);
        if ("character".equals(mFrom)) {
            event.setFromCharacter(true);
        }
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        SharedPreferencesUtil.share().save("open_count", 0);
        Bundle firebaseBundle = new Bundle();
        FirebaseAnalytics.getInstance(getActivity()).logEvent("Purchased",firebaseBundle);
        EventBus.getDefault().post(event);
        successStatistics();
        finishSub();
    }

    @Override
    public void buySubInvalid() {
        // Clears the subscription flag and posts a false event without closing.
        Logger.d("购买的订阅无效");
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    @Override
    public void buySuCheckError(String msg) {
        // Clears the subscription flag, posts a false event and closes the screen.
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(false);
        SubscriptionEvent event = new SubscriptionEvent(false);
        if ("character".equals(mFrom)) {
            event.setFromCharacter(true);
        }
        EventBus.getDefault().post(event);
        finishSub();
    }

}
