/*
 * Wraps one BillingClient whose connection state lives in mIsServiceConnected, and whose null
 * value marks a destroyed manager. Every request goes through executeServiceRequest, which runs it
 * at once when connected or reconnects first. Results from the client, including those of purchase
 * flows launched here, come back through onPurchasesUpdated and are re-posted to mMainHandler
 * before they reach the listener. Constructing the manager is enough to get one purchase report,
 * because a successful setup queries the owned purchases.
 */
package com.mitanor.subscription.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's billing module over the Play billing client: the constructor connects and then queries
 * the owned purchases; purchase flows and SKU queries run once connected. Every
 * BillingUpdatesListener callback comes on the main thread. A purchase is checked by the
 * subscription server (the callers), not here.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Posts every listener callback to the main looper, whatever thread the client answers on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to null by destroy(); executeServiceRequest then drops every request.
     */
    private BillingClient mBillingClient;
    /**
     * Written only by the connection listener: true after a successful setup, false after a
     * disconnect.
     */
    private boolean mIsServiceConnected;

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onPurchasesCancelled();

        void onPurchasesFailed(@BillingClient.BillingResponse int responseCode);

        void onBillingConnectedFailed(@BillingClient.BillingResponse int responseCode);
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        Log.d(TAG, "Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // Registers this object as the purchases listener, so flow results and queryPurchases
        // reports both arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        // Start setup. This is asynchronous and the specified listener will be called once setup
        // completes. It also starts to report all the new purchases through onPurchasesUpdated()
        // callback.
        startServiceConnection(() -> {
            // Runs on the main thread, posted by startServiceConnection; the setup callback comes
            // before the first purchase report.
            mBillingUpdatesListener.onBillingClientSetupFinished();
            Log.d(TAG, "Setup successful. Querying inventory.");
            queryPurchases();
        });
    }

    /**
     * Handle a callback that purchases were updated from the billing library
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        if (resultCode == BillingClient.BillingResponse.OK) {
            // A null list becomes empty and a non-null one is copied, so the listener always gets
            // a non-null list, and later changes to the client's list don't reach it.
            List<Purchase> list = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
            mMainHandler.post(() -> mBillingUpdatesListener.onPurchasesUpdated(list));
        } else if (resultCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            mMainHandler.post(mBillingUpdatesListener::onPurchasesCancelled);
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + resultCode);
            // Any code other than OK and USER_CANCELED is reported as a failure, carrying that
            // code.
            mMainHandler.post(() -> mBillingUpdatesListener.onPurchasesFailed(resultCode));
        }
    }

    /**
     * Start a purchase flow
     */
    public void initiatePurchaseFlow(final String skuId, final @BillingClient.SkuType String billingType) {
        // A null oldSkus means a plain purchase, not a replacement.
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /**
     * Start a purchase or subscription replace flow
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final @BillingClient.SkuType String billingType) {
        // The result of the flow arrives later in onPurchasesUpdated, not here.
        executeServiceRequest(() -> {
            Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));
            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();
            mBillingClient.launchBillingFlow(mActivity, purchaseParams);
        });
    }

    /**
     * Clear the resources
     */
    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Only a ready client is ended and dropped; after that, every request is ignored.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
            // The client's answer is posted to the main thread before the caller's listener sees
            // it.
            mBillingClient.querySkuDetailsAsync(params,
                    (responseCode, skuDetailsList) -> mMainHandler.post(() -> listener.onSkuDetailsResponse(responseCode, skuDetailsList)));
        });
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    private boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        // Any response other than OK counts as unsupported.
        return responseCode == BillingClient.BillingResponse.OK;
    }

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchases() {
        executeServiceRequest(() -> {
            // The in-app result is the one handed on, with subscriptions appended to its list.
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // If there are subscriptions supported, we add subscription rows as well
            if (areSubscriptionsSupported()) {
                Purchase.PurchasesResult subscriptionResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                if (subscriptionResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                    // For example, 1 in-app purchase and 2 subscriptions give one list of 3.
                    purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                } else {
                    Log.e(TAG, "Got an error response trying to query subscription purchases");
                }
            } else if (purchasesResult.getResponseCode() != BillingClient.BillingResponse.OK) {
                Log.w(TAG, "queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
            }
            // Delivered with the in-app response code, so a failed subscription query on its own
            // still reports OK, with the in-app purchases only.
            onPurchasesUpdated(purchasesResult.getResponseCode(), purchasesResult.getPurchasesList());
        });
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                // Only OK marks the manager connected and runs the pending request; any other code
                // tells the listener and drops the request.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        // Posted rather than run, so the pending request and the constructor's
                        // setup callback execute on the main thread.
                        mMainHandler.post(executeOnSuccess);
                    }
                } else {
                    mMainHandler.post(() -> mBillingUpdatesListener.onBillingConnectedFailed(billingResponseCode));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next request will reconnect before it runs.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Runs the request now when connected, otherwise after connecting again. Nothing runs once
     * the manager is destroyed.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mBillingClient == null) {
            return;
        }
        if (mIsServiceConnected) {
            // Runs on the caller's thread.
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }
}
