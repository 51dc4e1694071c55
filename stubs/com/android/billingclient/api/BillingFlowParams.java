// Stand-in for Google Play Billing Library 1.x BillingFlowParams: the purchase request the stand-in BillingClient ends as billing unavailable.
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Unlike the library class, it has no getters, so the values set here can't be read back.
 */
public class BillingFlowParams {
    private String mSku;
    private String mSkuType;
    private ArrayList<String> mOldSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public Builder setOldSkus(ArrayList<String> oldSkus) {
            mParams.mOldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
