// Stand-in for Google Play Billing Library 1.x SkuDetailsParams: the query the stand-in BillingClient answers with no SKU details.
package com.android.billingclient.api;

import java.util.List;

/**
 * Unlike the library class, it has no getters for skus or type.
 */
public class SkuDetailsParams {
    private List<String> mSkusList;
    private String mSkuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
