/*
 * Shows a subscription offer as a full-width dialog with a ten-minute countdown that dismisses it
 * when time runs out, and drives a yearly subscription purchase or a restore through
 * BillingManager. The billing listener moves mPurchaseState between connecting, connected, failed,
 * updated and cancelled, and once setup finishes, fetchSubInfo loads the SKU prices into the price
 * text. The continue button calls buySub, which refuses or reconnects according to that state
 * before launching the purchase flow. Purchase updates keep the newest purchase and pass its SKU
 * and token to the presenter, using isPurchaseSub to choose the check for a purchase or for a
 * restore. The contract callbacks at the end store the outcome in preferences, post a
 * SubscriptionEvent on EventBus and may dismiss the dialog.
 */
package com.telmetia.boomoji.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.manager.dipperhelp.AppsFlyerStatisticsHelper;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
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

public class SubscriptionDialog extends DialogFragment implements SubscriptionContract.View {

    private SubscriptionPresenter mPresenter;

    private BillingManager mBillingManager;

    /**
     * Newest purchase seen in onPurchasesUpdated. A purchase replaces these only if its time
     * exceeds mPruchaseTime, and the old-subscription callbacks reset all three.
     */
    private String mSku;
    private long mPruchaseTime;
    private String mPurchaseToken;

    /**
     * Both SKUs are queried in fetchSubInfo, but only YEAR_SKU is ever passed to buySub from this
     * dialog.
     */
    private static final String YEAR_SKU = "face_cam_yearly";
    private static final String MONTH_SKU = "com.telmetia.facecam.subscription.monthly.1211";

    /**
     * Prices are decimal strings from getPrice. A null mYearPrice means the yearly details never
     * arrived, which suppresses the continue and success statistics events. mPriceCurrencyCode
     * holds the code of whichever matching SKU came last in the details list.
     */
    private String mMonthPrice;
    private String mYearPrice;
    private String mPriceCurrencyCode;

    /**
     * 默认是连接中状态
     */
    private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;

    /**
     * These compile-time constants may be used in the field initialiser above even though they are
     * declared later. The listener writes each one as results arrive, and reconnect and
     * queryPurchase reset the state to CONNECTED_START.
     */
    private static final int PURCHASE_STATE_CONNECTED_START = 0;
    private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
    private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
    private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
    private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
    private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;

    /**
     * Set by buySub just before the flow launches and consumed by the next non-empty purchase
     * update, where it selects checkSubOldBuy over checkSubOld. Restore clears it, so a restore is
     * never checked as a new purchase.
     */
    private boolean isPurchaseSub;

    /**
     * 用于点击订阅的按钮后，在弹框之前保存sku
     */
    private String mPurchaseSku;
    /**
     * 设置从哪个页面跳转
     */
    private String mFrom = "loading";

    /**
     * True after the restore link and false after the continue button. It decides whether an empty
     * or lapsed result shows the "not restored" toast, and whether an active old subscription
     * closes the dialog.
     */
    private boolean mIsRestoreClicked = false;

    /**
     * Injected by ButterKnife.bind in onCreateView, so these are null until the view exists.
     */
    @BindView(R.id.subscription_close_view)
    AppCompatImageView mCloseView;
    @BindView(R.id.count_down_text_view)
    AppCompatTextView mCountDownTextView;
    @BindView(R.id.count_down_progress_view)
    ProgressBar mProgressBar;
    @BindView(R.id.subscription_view)
    AppCompatTextView mSubscriptionButtonView;
    @BindView(R.id.sub_f_price_text_view)
    AppCompatTextView mPriceTextView;
    @BindView(R.id.tv_policy)
    AppCompatTextView tvPolicy;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.tv_restore)
    TextView purchaseRestoreView;

    /**
     * Started in onViewCreated and cancelled in onDestroyView, so no tick runs against views that
     * are gone.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Passes an empty arguments bundle, so mFrom keeps its "loading" default; nothing in this
     * class changes it.
     */
    public static SubscriptionDialog newInstance() {
        Bundle args = new Bundle();
        SubscriptionDialog fragment = new SubscriptionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_subscription_dialog, container, false);
        // Fills the @BindView fields from this root, which initView in onViewCreated relies on.
        ButterKnife.bind(this, fragView);
        return fragView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        //统计打开sub的次数
        int subOpenCount = (int) SharedPreferencesUtil.share().getInt("sub_open_count");
        subOpenCount++;

        // The listener given here receives all setup, purchase and failure results. reconnect
        // replaces this manager with one built on the same listener.
        mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);

        SharedPreferencesUtil.share().save("sub_open_count", subOpenCount);

        // Ten minutes (600000 ms), one tick per second. When it finishes, the dialog dismisses
        // itself.
        mCountDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                //为了计算百分比
                int t = (int) (millisUntilFinished / (double) (10 * 60 * 1000) * 100);

                XLog.d("当前进度为:" + t);

                mProgressBar.setProgress(t);

                // Splits the remaining time into zero-padded mm:ss. For example, 125500 ms gives
                // min 2 and second (125500 - 120000) / 1000 = 5, shown as "02:05".
                long min = millisUntilFinished / (1000 * 60);
                long second = (millisUntilFinished - min * 1000 * 60) / 1000;
                String minStr;
                String secondStr;
                if (min < 10) {
                    minStr = "0" + min;
                } else {
                    minStr = String.valueOf(min);
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = String.valueOf(second);
                }

                mCountDownTextView.setText(minStr + ":" + secondStr);
            }

            @Override
            public void onFinish() {
                mProgressBar.setProgress(100);
                mCountDownTextView.setText("00:00");
                SubscriptionDialog.this.dismiss();
            }
        }.start();
        // Offline, the default yearly text is shown at once. Otherwise it is set when SKU details
        // arrive or the connection fails.
        if (!NetworkUtils.isConnected()) {
            mPriceTextView.setText("3-day free trial,then $59.99/year.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so onTick and onFinish cannot touch released views or dismiss a dialog
        // that is already gone.
        mCountDownTimer.cancel();
    }

    /**
     * Runs from onViewCreated after binding. It styles the links, builds the clickable policy
     * text, creates the presenter and wires the click handlers.
     */
    private void initView() {
        // setFlags replaces the whole paint flag set, so anti-aliasing is switched back on right
        // after each call.
        tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPrivatePolicy.getPaint().setAntiAlias(true);//抗锯齿

        tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvTermsOfService.getPaint().setAntiAlias(true);//抗锯齿

        purchaseRestoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        purchaseRestoreView.getPaint().setAntiAlias(true);//抗锯齿
        String privacyPolicyNew = getResources().getString(R.string.s_var_1st_wk_policy_new);

        showPolicy(privacyPolicyNew);
        mPresenter = new SubscriptionPresenter(this);
        // Marks the first launch as over every time this dialog is shown.
        PreferenceManager.getInstance().setFirstOpenApp(false);

        mCloseView.setOnClickListener(v -> dismiss());

        //统计订阅页面打开量
        DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_e_show", mFrom);

        // Always buys the yearly SKU. The statistics event needs a loaded yearly price, but buySub
        // runs either way.
        mSubscriptionButtonView.setOnClickListener(v -> {
            mIsRestoreClicked = false;
            mPurchaseSku = YEAR_SKU;
            //确保获取价格不为空
            if (mYearPrice != null) {
                DipperStatisticsHelper.eventSubscribeFrom("y_3d_5999_s2_e_continue", mFrom);
            }

            buySub(mPurchaseSku);
        });

        tvPrivatePolicy.setOnClickListener(v -> {
            // The 600 ms double-click guard stops a quick second tap from opening the web page
            // twice; the terms link below uses the same guard.
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(("com.telmetia.user.terms.TYPE"), "com.telmetia.user.terms.PRIACY");
                startActivity(intent);
            }
        });

        tvTermsOfService.setOnClickListener(v -> {
            if (!AppUtil.isFastDoubleClick(600)) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(("com.telmetia.user.terms.TYPE"), "com.telmetia.user.terms.TERMS");
                startActivity(intent);
            }
        });

        // Restore needs a network. It marks the flow as a restore, so the next update is checked
        // with checkSubOld and an empty result shows a toast.
        purchaseRestoreView.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                if (NetworkUtils.isConnected()) {
                    mIsRestoreClicked = true;
                    isPurchaseSub = false;
                    restorePurchase();
                } else {
                    ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.s_common_network_disconnected));
                }
            }

        });

    }

    /**
     * Guards run in order: a 1000 ms double-tap check, an already recorded subscription, a
     * connection that is not up (rebuild and stop), a failed earlier update (re-query), then an
     * empty SKU. Only after all of them does it flag isPurchaseSub and start the SUBS flow.
     */
    private void buySub(String sku) {
        if (AppUtil.isFastDoubleClick(1000)) {
            return;
        }

        if (PreferenceManager.getInstance().hasSubscription()) {
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            return;
        }
        if (isConnectFailed()) {
            //提示购买失败
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            reconnect();
            return;
        }
        // Unlike the connection case there is no return here, so the purchase flow below still
        // starts after the re-query.
        if (isGetPurchaseFailed()) {
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            queryPurchase();
        }
        LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
        LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
        if (TextUtils.isEmpty(sku)) {
            //提示购买失败
            ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_p_failed));
            return;
        }
        // Set before launching, so the resulting purchase update is routed to checkSubOldBuy.
        isPurchaseSub = true;
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
    }

    /**
     * Destroys any existing manager and builds a new one on the same listener. The state goes back
     * to CONNECTED_START, so buySub reconnects again until the new setup reports success.
     */
    private void reconnect() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
            mPurchaseState = PURCHASE_STATE_CONNECTED_START;
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        } else {
            mPurchaseState = PURCHASE_STATE_CONNECTED_START;
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        }
    }

    /**
     * With no manager it only creates one and issues no query here; with a manager it asks that
     * manager for owned purchases.
     */
    private void restorePurchase() {
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Resetting the state first clears an earlier UPDATE_FAILED, but it makes isConnectFailed true
     * until a listener callback sets a new state.
     */
    private void queryPurchase() {
        mPurchaseState = PURCHASE_STATE_CONNECTED_START;
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(getActivity(), mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Each callback records its outcome in mPurchaseState, which buySub reads to decide whether to
     * reconnect or re-query.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
            // Prices are fetched only after setup succeeds, so the price text refreshes on every
            // successful connection or reconnection.
            fetchSubInfo();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            XLog.d("SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Any update, even an empty list, sets UPDATE_SUCCESS, which clears both failure
            // checks in buySub.
            mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
            XLog.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + purchases.size());

            if (purchases != null && purchases.size() > 0) {
                // Keeps the purchase with the latest time above mPruchaseTime. For example, times
                // 100 and 200 against a threshold of 0 leave the 200 purchase. The fields survive
                // between updates, so a later update holding only older purchases leaves them
                // unchanged.
                for (Purchase purchase : purchases) {
                    XLog.d("SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
                    if (purchase.getPurchaseTime() > mPruchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPruchaseTime = purchase.getPurchaseTime();
                    }
                }

                // A purchase just launched from buySub consumes the flag and goes to
                // checkSubOldBuy. A restore or a re-query goes to checkSubOld.
                if (isPurchaseSub) {
                    isPurchaseSub = false;
                    mPresenter.checkSubOldBuy(mSku, mPurchaseToken);
                } else {
                    mPresenter.checkSubOld(mSku, mPurchaseToken);
                }
            } else {
                // No purchases: records and broadcasts no subscription, and shows the toast only
                // when the user asked for a restore.
                PreferenceManager.getInstance().setSubscription(false);
                EventBus.getDefault().post(new SubscriptionEvent(false));
                if (mIsRestoreClicked) {
                    //在续订的Dialog 恢复没有订阅时，需要toast
                    ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_not_restore));
                }
            }
        }

        @Override
        public void onPurchasesCancelled() {
            mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
            // The cancel and failure toasts appear only when the discount flag in
            // LocalCacheDelegate is set; the state is updated regardless.
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_cancel_p));
            }
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
            if (LocalCacheDelegate.getInstance().hasOpenSubDiscount()) {
                ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_p_failed));
            }
            XLog.d("SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {
            XLog.d("onBillingConnectedFailed");
            mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
            ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_p_failed));
            XLog.d("SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);

            // No price can be fetched, so the default yearly text is shown; the "3" is ignored
            // because price is null.
            showPriceInfo(null, "3");
        }
    };

    /**
     * Queries both subscription SKUs in one async call. The callback stores their prices, and only
     * the yearly SKU updates the visible text, using its localized price and trial length.
     */
    private void fetchSubInfo() {

        if (mBillingManager == null) {
            return;
        }

        LogUtil.d("BillingUpdatesListener", "SevenFreeActivity, fetchSubInfo, sku: " + mPurchaseSku);
        List<String> skuList = new ArrayList<>();
        skuList.add(MONTH_SKU);
        skuList.add(YEAR_SKU);

        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList + ", sku: " + mPurchaseSku);
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetail : skuDetailsList) {
                    if (skuDetail.getSku().equals(MONTH_SKU)) {
                        mMonthPrice = getPrice(skuDetail.getPriceAmountMicros());
                        //为了多货币显示，需要取得货币符合
                        mPriceCurrencyCode = skuDetail.getPriceCurrencyCode();
                        LogUtil.d("appsflys", "price: " + mMonthPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                    }

                    if (skuDetail.getSku().equals(YEAR_SKU)) {
                        mYearPrice = getPrice(skuDetail.getPriceAmountMicros());
                        //为了多货币显示，需要取得货币符合
                        mPriceCurrencyCode = skuDetail.getPriceCurrencyCode();

                        LogUtil.d("appsflys", "price: " + mYearPrice + ", mPriceCurrencyCode: " + mPriceCurrencyCode);
                        // Reads the one character after the leading "P" of the trial period, so
                        // "P3D" gives "3". Only a single digit is ever taken.
                        String day = String.valueOf(skuDetail.getFreeTrialPeriod().charAt(1));

                        //获取优惠周期并显示价格
                        showPriceInfo(skuDetail.getPrice(), day);
                    }
                }
            } else {
                // An empty or missing details list falls back to the default yearly text.
                mPriceTextView.setText("3-day free trial,then $59.99/year.");
            }
        });

    }

    /**
     * A non-empty price is used with the given day: ("$59.99", "3") gives "3-day free trial,then
     * $59.99/year.". A null or empty price gives the default text.
     */
    private void showPriceInfo(String price, String day) {
        if (price != null && (!"".equals(price))) {
            XLog.d("sub 倒计时界面 获取到的价格为:" + price);
            mPriceTextView.setText(day + "-day free trial,then " + price + "/year.");
        } else {
            mPriceTextView.setText("3-day free trial,then $59.99/year.");
        }
    }

    /**
     * Converts micro-units to a decimal string: 59990000 gives "59.99", and 1000000 gives "1.0"
     * because String.valueOf(double) keeps one fractional digit.
     */
    private String getPrice(long priceAmountMicros) {
        double price = priceAmountMicros / 1e6;
        return String.valueOf(price);
    }

    /**
     * Reports success only for the yearly SKU with a loaded price. mPurchaseSku must already be
     * set, as the continue button does before buySub.
     */
    private void successStatistics() {
        if (mPurchaseSku.equals(YEAR_SKU) && mYearPrice != null) {
            DipperStatisticsHelper.eventSuccessFrom("y_3d_5999_s2_e_success", mFrom);
            AppsFlyerStatisticsHelper.eventSuccess("y_3d_5999_s2_e_success", mPriceCurrencyCode);
        }
    }

    /**
     * True before setup finishes and after a failed connection. Once a purchase update, failure or
     * cancel is recorded, it stays false until a reset.
     */
    private boolean isConnectFailed() {
        return mPurchaseState == PURCHASE_STATE_CONNECTED_START || mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED;
    }

    private boolean isGetPurchaseFailed() {
        return mPurchaseState == PURCHASE_STATE_UPDATE_FAILED;
    }

    /**
     * Makes the last "Terms of Service" and the last "Privacy Policy" in the text clickable and
     * coloured. The string must contain both phrases, because a missing one gives start -1 and
     * setSpan throws.
     */
    private void showPolicy(String policy) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(policy);
        ClickableSpan clickTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra(("com.telmetia.user.terms.TYPE"), "com.telmetia.user.terms.TERMS");
                    startActivity(intent);
                }
            }
        };
        // The end is start + 16, the phrase length. The privacy span below uses start + 14 the
        // same way.
        int startIndex = policy.lastIndexOf("Terms of Service");
        int endIndex = policy.lastIndexOf("Terms of Service") + "Terms of Service".length();
        builder.setSpan(clickTerms, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(builder);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6CC5FB"));
        builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!AppUtil.isFastDoubleClick(600)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra(("com.telmetia.user.terms.TYPE"), "com.telmetia.user.terms.PRIACY");
                    startActivity(intent);
                }
            }
        };
        int startPrivacyIndex = policy.lastIndexOf("Privacy Policy");
        int endPrivacyIndex = policy.lastIndexOf("Privacy Policy") + "Privacy Policy".length();
        builder.setSpan(clickPrivacyPolicy, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(builder);
        ForegroundColorSpan spanPrivacyPolicy = new ForegroundColorSpan(Color.parseColor("#6CC5FB"));
        builder.setSpan(spanPrivacyPolicy, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps. The setText after it applies
        // the builder with all four spans in place.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(builder);

    }

    /**
     * An earlier purchase is still active: records and broadcasts it, resets both open counters,
     * and clears the stored purchase so the next update compares against time 0. The dialog closes
     * only for a user restore.
     */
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
            dismiss();
        }
    }

    /**
     * A lapsed earlier purchase: toasts only for a user restore, records and broadcasts no
     * subscription, and clears the stored purchase the same way.
     */
    @Override
    public void oldSubInvalid() {
        Logger.d("历史订单不在订阅期");
        if (mIsRestoreClicked) {
            ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_not_restore));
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

    /**
     * A purchase made here was confirmed: records the subscription, resets the counters, logs
     * analytics and success statistics, then closes. Unlike the old-subscription callbacks, it
     * keeps mSku, mPurchaseToken and mPruchaseTime.
     */
    @Override
    public void buySubEffective() {
        Logger.d("购买的订阅有效");
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(true);
        //重置掉次数
        SharedPreferencesUtil.share().save("sub_open_count", 0);
        //重置下
        SharedPreferencesUtil.share().save("open_count", 0);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(true);
        // The event is tagged only when the dialog was opened from "character", letting receivers
        // tell that entry point apart.
        if (SubscriptionDialog.this.mFrom.equals("character")) {
            subscriptionEvent.setFromCharacter(true);
        }
        //FirebaseAnalytics统计购买成功
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("Purchased", params);
        EventBus.getDefault().post(subscriptionEvent);
        successStatistics();
        dismiss();
    }

    @Override
    public void buySubInvalid() {
        Logger.d("购买的订阅无效");
        PreferenceManager.getInstance().setSubscription(false);
        EventBus.getDefault().post(new SubscriptionEvent(false));
    }

    /**
     * A check error records no subscription and posts a false event, still tagged for "character",
     * before the dialog closes.
     */
    @Override
    public void buySuCheckError(String error) {
        Logger.d("查询购买的订阅出错");
        ToastUtil.showSuccessToast(getActivity(), getResources().getString(R.string.s_sub_success));
        PreferenceManager.getInstance().setSubscription(false);
        SubscriptionEvent subscriptionEvent = new SubscriptionEvent(false);
        if (SubscriptionDialog.this.mFrom.equals("character")) {
            subscriptionEvent.setFromCharacter(true);
        }
        EventBus.getDefault().post(subscriptionEvent);
        dismiss();
    }

    /**
     * Runs on each start, once the dialog exists: it stretches the window to full width with
     * wrap-content height and swaps the background for the transparent drawable.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
    }
}
