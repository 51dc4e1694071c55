/*
 * Shows a half-price weekly subscription offer with a 30-minute countdown and runs its purchase
 * through a BillingManager. onCreate binds the views, wires the click handlers, then creates the
 * BillingManager, whose listener moves mPurchaseState through connection and purchase states. Once
 * setup finishes, fetchSubList caches the details of the single offered SKU in mSkuDetailsMap. The
 * buy button goes through bugSub, which starts a purchase only when the user is not already
 * subscribed, the client is connected and the SKU details are cached. A successful purchase stores
 * the subscription flag, posts a SubscriptionEvent over EventBus and closes the screen.
 */
package com.telmetia.boomoji.subscription.discount;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatImageView;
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.SubHelper;
import com.telmetia.boomoji.subscription.SubscriptionContract;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.subscription.SubscriptionPresenter;
import com.telmetia.boomoji.user.term.WebActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.mitanor.common.util.LogUtil;
import com.mitanor.subscription.billing.BillingManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @Feature: 减半订阅页
 */
public class HalfOffSubActivity extends BaseSupportActivity implements SubscriptionContract.View {
	
	@BindView(R.id.aciv_discount)
	AppCompatImageView acivDiscount;
	@BindView(R.id.actv_remaining)
	AppCompatTextView actvRemaining;
	@BindView(R.id.actv_count_down)
	AppCompatTextView actvCountDown;
	@BindView(R.id.actv_tip01)
	AppCompatTextView actvTip01;
	@BindView(R.id.actv_tip02)
	AppCompatTextView actvTip02;
	@BindView(R.id.aciv_today_only)
	AppCompatImageView acivTodayOnly;
	@BindView(R.id.actv_note)
	AppCompatTextView actvNote;
	@BindView(R.id.actv_buy)
	AppCompatTextView actvBuy;
	@BindView(R.id.tv_android_policy)
	AppCompatTextView tvAndroidPolicy;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.tv_private_policy)
	TextView tvPrivatePolicy;
	@BindView(R.id.tv_terms_of_service)
	TextView tvTermsOfService;
	
	public static final String PARAM_FROM = "from";
	private BillingManager mBillingManager;
	private SubscriptionPresenter mPresenter;
	private Map<String, SkuDetails> mSkuDetailsMap;
	private String mFrom;
	private boolean isPurchaseSub;
	private String mPurchaseToken;
	private String mSku;
	
	private static final int PURCHASE_STATE_CONNECTED_START = 0;
	private static final int PURCHASE_STATE_CONNECTED_FAILED = 1;
	private static final int PURCHASE_STATE_CONNECTED_SUCCESS = 2;
	private static final int PURCHASE_STATE_UPDATE_FAILED = 3;
	private static final int PURCHASE_STATE_UPDATE_SUCCESS = 4;
	private static final int PURCHASE_STATE_UPDATE_CANCEL = 5;
	
	/**
	 * Starts at CONNECTED_START, and isConnectFailed treats that the same as a failed connection,
	 * so a tap before setup finishes makes bugSub rebuild the BillingManager.
	 */
	private int mPurchaseState = PURCHASE_STATE_CONNECTED_START;
	
	/**
	 * Every callback records its outcome in mPurchaseState, which bugSub reads to decide whether
	 * to reconnect, requery or go ahead.
	 */
	private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
		@Override
		public void onBillingClientSetupFinished() {
			mPurchaseState = PURCHASE_STATE_CONNECTED_SUCCESS;
			// SKU details are requested only here, after setup, because the query needs a
			// connected client.
			fetchSubList();
			LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onBillingClientSetupFinished");
		}
		@Override
		public void onConsumeFinished(String token, int result) {
			LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onConsumeFinished, token: " + token + ", result: " + result);
		}
		@Override
		public void onPurchasesUpdated(List<Purchase> purchases) {
			// Any update, even a null or empty list, sets UPDATE_SUCCESS, which makes
			// isGetPurchaseFailed false from then on.
			mPurchaseState = PURCHASE_STATE_UPDATE_SUCCESS;
			LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, purchases size: " + (purchases != null ? purchases.size() : 0));
			if (purchases != null && purchases.size() > 0) {
				// Each pass overwrites mSku and mPurchaseToken, so with several purchases only the
				// last one's SKU and token are kept; bugSub compares against that mSku.
				for (Purchase purchase : purchases) {
					LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onPurchasesUpdated, Purchase: " + purchase.toString());
					mSku = purchase.getSku();
					mPurchaseToken = purchase.getPurchaseToken();
				}
				// Only an update that arrives while isPurchaseSub is set, which the buy button
				// sets, shows success, records statistics and closes the screen. The flag is
				// cleared first so that a later update does not repeat this.
				if (isPurchaseSub) {
					isPurchaseSub = false;
					ToastUtil.showSuccessToast(HalfOffSubActivity.this, getResources().getString(R.string.s_sub_success));
					PreferenceManager.getInstance().setSubscription(true);
					EventBus.getDefault().post(new SubscriptionEvent(true));
					DipperStatisticsHelper.eventDiscountSuccessFrom(mFrom, "half_off");
					finish();
				}
			} else {
				// A null or empty list means no active purchase, so the stored flag is cleared and
				// false is broadcast to subscribers.
				PreferenceManager.getInstance().setSubscription(false);
				EventBus.getDefault().post(new SubscriptionEvent(false));
			}
		}
		@Override
		public void onPurchasesCancelled() {
			mPurchaseState = PURCHASE_STATE_UPDATE_CANCEL;
			ToastUtil.showSuccessToast(HalfOffSubActivity.this, getResources().getString(R.string.s_cancel_p));
		}
		@Override
		public void onPurchasesFailed(int responseCode) {
			mPurchaseState = PURCHASE_STATE_UPDATE_FAILED;
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			LogUtil.d("buySubscribe", "SubscriptionActivity, onPurchasesFailed responseCode: " + responseCode);
		}
		@Override
		public void onBillingConnectedFailed(int responseCode) {
			mPurchaseState = PURCHASE_STATE_CONNECTED_FAILED;
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			LogUtil.d("buySubscribe", "SubscriptionActivity, onBillingConnectedFailed responseCode: " + responseCode);
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_half_off);
		ButterKnife.bind(this);
		setSwipeBackEnable(false);
		
		mFrom = getIntent().getStringExtra(PARAM_FROM);
		
		initView();
		initEvent();
		
		// initView and initEvent run before the BillingManager exists. A tap that comes before
		// setup finishes therefore meets CONNECTED_START in bugSub and is refused.
		mPresenter = new SubscriptionPresenter(this);
		mBillingManager = new BillingManager(HalfOffSubActivity.this, mBillingUpdatesListener);
		// Keyed by SKU. Until fetchSubList's callback fills it, it stays empty and bugSub rejects
		// every purchase.
		mSkuDetailsMap = new ArrayMap<>();
		//记录订阅权益页展示
		DipperStatisticsHelper.eventDiscountViewFrom(mFrom, "half_off");
	}
	
	private void initView() {
		showPolicy();
		SubHelper.startCountDown();
		// The remaining seconds come from the stored start time. For example, a start 600000 ms
		// ago gives (1800000 - 600000) / 1000 = 1200 seconds. After 30 minutes the value is
		// negative and is passed on unchanged.
		long discountStartTime = PreferenceManager.getInstance().getSubDiscountStartTime();
		// 30 分钟倒计时剩余秒数
		long countDownTime = (1800000L - (System.currentTimeMillis() - discountStartTime)) / 1000;
		// The label is filled at once so it is not blank while it waits for the first tick from
		// showCountDown.
		actvCountDown.setText(SubHelper.parseToCountTime(countDownTime));
		// Ticks are formatted, then applied on the main thread because views may only be touched
		// there. Errors are ignored.
		SubHelper.showCountDown()
					.map(value -> SubHelper.parseToCountTime(value))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(value -> {
						actvCountDown.setText(value);
					}, throwable -> {

					});
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
		// switched back on straight after.
		tvPrivatePolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvPrivatePolicy.getPaint().setAntiAlias(true);
		tvTermsOfService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvTermsOfService.getPaint().setAntiAlias(true);
	}
	
	/**
	 * Hides the close button and shows it again after delaySeconds on the main thread. While it is
	 * hidden, onBackPressedSupport ignores the back key.
	 */
	private void showCloseViewDelay(int delaySeconds) {
		ivClose.setVisibility(View.GONE);
		Observable.timer(delaySeconds, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(value -> {
						ivClose.setVisibility(View.VISIBLE);
					}, throwable -> {

					});
	}
	
	private void initEvent() {
		ivClose.setOnClickListener(view -> {
			// isClickAllowed guards against repeated taps.
			if (DevUtil.isClickAllowed()) {
				finish();
			}
		});
		
		actvBuy.setOnClickListener(view -> {
			if (DevUtil.isClickAllowed()) {
				// Set before bugSub so that onPurchasesUpdated treats the resulting update as a
				// purchase made from this screen.
				isPurchaseSub = true;
				bugSub("com.telmetia.facecam.subscription.weekly.sales.01");
				DipperStatisticsHelper.eventDiscountContinueFrom(mFrom, "half_off");
			}
		});
		
		tvPrivatePolicy.setOnClickListener(view -> {
			if (DevUtil.isClickAllowed()) {
				Intent intent = new Intent(HalfOffSubActivity.this, WebActivity.class);
				intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
				startActivity(intent);
			}
		});
		
		tvTermsOfService.setOnClickListener(view -> {
			if (DevUtil.isClickAllowed()) {
				Intent intent = new Intent(HalfOffSubActivity.this, WebActivity.class);
				intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * The guards run in order: a second tap within 1000 ms, an existing subscription, no
	 * connection yet (rebuild the manager), missing SKU details. Only the connected-but-unqueried
	 * case carries on after its toast, since queryPurchase runs asynchronously.
	 */
	private void bugSub(String sku) {
		if (AppUtil.isFastDoubleClick(1000)) {
			return;
		}
		
		if (PreferenceManager.getInstance().hasSubscription()) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			return;
		}
		
		if (isConnectFailed()) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			//调用重连还没启动完成
			reconnect();
			return;
		}
		/*
		 * 连接成功，说明查询还没完成，无法判断后面能不能成功调启
		 * */
		if (isGetPurchaseFailed()) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			// This does not return, so the purchase can still start while the purchase query is
			// pending.
			queryPurchase();
		}
		LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, buySub, sku: " + sku + ", mSku: " + mSku);
		LogUtil.d("buySubscribe", "buySub, sku: " + sku + ", mSku: " + mSku);
		// Empty until the SKU details callback runs, so taps that come before it fail with a
		// toast.
		if (mSkuDetailsMap == null || mSkuDetailsMap.size() <= 0) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			return;
		}
		if (TextUtils.isEmpty(sku)) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			return;
		}
		SkuDetails skuDetails = mSkuDetailsMap.get(sku);
		if (skuDetails == null) {
			ToastUtil.showFailToast(HalfOffSubActivity.this, getResources().getString(R.string.s_p_failed));
			return;
		}
		// The flow starts only when no purchase SKU is known or the known one equals sku. With a
		// different mSku the method returns with no flow and no toast.
		if (sku.equals(mSku) || TextUtils.isEmpty(mSku)) {
			//首次或同类订阅
			//直接订阅
			LogUtil.d("buySubscribe", "initiatePurchaseFlow-01");
			isPurchaseSub = true;
			mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS);
		}
	}
	
	/**
	 * The old client is destroyed before the new one is built so that two listeners never feed the
	 * same state. The reset to CONNECTED_START lets the new setup callback move the state to
	 * CONNECTED_SUCCESS.
	 */
	private void reconnect() {
		if (mBillingManager != null) {
			mBillingManager.destroy();
			mBillingManager = null;
		}
		mBillingManager = new BillingManager(HalfOffSubActivity.this, mBillingUpdatesListener);
		mPurchaseState = PURCHASE_STATE_CONNECTED_START;
	}
	
	/**
	 * Without a manager, creating one starts a fresh connection. Otherwise the purchases are
	 * queried and the results come back through onPurchasesUpdated.
	 */
	private void queryPurchase() {
		if (mBillingManager == null) {
			mBillingManager = new BillingManager(HalfOffSubActivity.this, mBillingUpdatesListener);
		} else {
			mBillingManager.queryPurchases();
		}
	}
	
	private boolean isConnectFailed() {
		return (mPurchaseState == PURCHASE_STATE_CONNECTED_START) || (mPurchaseState == PURCHASE_STATE_CONNECTED_FAILED);
	}
	
	/**
	 * True only when the state is exactly CONNECTED_SUCCESS, meaning connected but with no
	 * purchase update, cancel or failure recorded yet.
	 */
	private boolean isGetPurchaseFailed() {
		return (mPurchaseState == PURCHASE_STATE_CONNECTED_SUCCESS) && (mPurchaseState < PURCHASE_STATE_UPDATE_SUCCESS);
	}
	
	/**
	 * Requests details for the one offered SKU. Each returned entry is stored under its own SKU
	 * and replaces any earlier entry.
	 */
	private void fetchSubList() {
		if (mBillingManager == null) {
			return;
		}
		List<String> skuList = new ArrayList<> ();
		skuList.add("com.telmetia.facecam.subscription.weekly.sales.01");
		mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList,
				(responseCode, skuDetailsList) -> {
					//存入 mSkuDetailsMap
					LogUtil.d("BillingUpdatesListener", "SubscriptionActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList);
					for (SkuDetails details : skuDetailsList) {
						mSkuDetailsMap.put(details.getSku(), details);
					}
				});
	}
	
	
	private void showPolicy() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String policy = getResources().getString(R.string.s_f_policy_android);
		
		builder.append(policy);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (!AppUtil.isFastDoubleClick(600)) {
					Intent intent = new Intent(HalfOffSubActivity.this, WebActivity.class);
					intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.TERMS");
					startActivity(intent);
				}
			}
		};
		// The span covers the last occurrence of the phrase; 16 is the length of "Terms of
		// Service". The policy string must contain both phrases, because a missing one gives a
		// start of -1.
		int start_01 = policy.lastIndexOf("Terms of Service");
		int end_01 = policy.lastIndexOf("Terms of Service") + 16;
		builder.setSpan(clickableSpan, start_01, end_01, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAndroidPolicy.setText(builder);
		// The colour span is added after the first setText; the final setText applies the builder
		// with all four spans.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start_01, end_01, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (!AppUtil.isFastDoubleClick(600)) {
					Intent intent = new Intent(HalfOffSubActivity.this, WebActivity.class);
					intent.putExtra("com.telmetia.user.terms.TYPE", "com.telmetia.user.terms.PRIACY");
					startActivity(intent);
				}
			}
		};
		// 14 is the length of "Privacy Policy", so the span covers exactly its last occurrence.
		int start_02 = policy.lastIndexOf("Privacy Policy");
		int end_02 = policy.lastIndexOf("Privacy Policy") + 14;
		builder.setSpan(clickableSpan, start_02, end_02, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAndroidPolicy.setText(builder);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6CC5FB")), start_02, end_02, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
		tvAndroidPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		tvAndroidPolicy.setText(builder);
	}
	
	@Override
	public void finish() {
		super.finish();
		// 0 means no enter animation for the screen underneath, while this one slides out.
		overridePendingTransition(0, R.anim.slide_out_from_top);
	}
	
	/**
	 * Passes the current mSku as the SKU to replace, so the billing flow swaps the existing
	 * subscription for sku and does not add a second one.
	 */
	private void changeSubscribe(String sku) {
		LogUtil.d("buySubscribe", "changeSubscribe sku: " + sku);
		/*
		 * oldSkus: store the old sku
		 * */
		isPurchaseSub = true;
		ArrayList<String> oldSkus = new ArrayList<>();
		oldSkus.add(mSku);
		LogUtil.d("buySubscribe", "changeSubscribe mSku: " + mSku);
		mBillingManager.initiatePurchaseFlow(sku, oldSkus, BillingClient.SkuType.SUBS);
	}
	
	
	/**
	 * The presenter callbacks do nothing; this screen reacts only to BillingManager events.
	 */
	@Override
	public void oldSuCheckError(String error) {
	
	}
	
	@Override
	public void oldSubInvalid() {
	
	}
	
	@Override
	public void oldSubEffective() {
	
	}
	@Override
	public void onBackPressedSupport() {
		// Back is ignored while the close button is hidden, so the offer can only be dismissed
		// once close is visible.
		if (ivClose.getVisibility() == View.VISIBLE) {
			//弹窗被关闭后普通的 pop 回到上一页
			super.onBackPressedSupport();
		}
	}
	
	@Override
	public void buySuCheckError(String error) {
	
	}
	
	@Override
	public void buySubInvalid() {
	
	}
	
	@Override
	public void buySubEffective() {
	
	}
	
}
