// Stand-in for Google Play Billing Library 1.x: the listener BillingClient reports purchase-flow results to.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
