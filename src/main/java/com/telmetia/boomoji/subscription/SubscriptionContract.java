/*
 * Presenter and View pair for subscription checks: the presenter takes a product id and purchase
 * token, and the view receives effective, invalid or error callbacks for new and old purchases.
 */
package com.telmetia.boomoji.subscription;

public interface SubscriptionContract {
    interface Presenter {
        void checkSubBuy(String productId, String purchaseToken);

        void checkSubOldBuy(String productId, String purchaseToken);

        void checkSubOld(String productId, String purchaseToken);
    }

    interface View {
        void buySubEffective();

        void buySuCheckError(String msg);

        void buySubInvalid();

        void oldSubEffective();

        void oldSubInvalid();

        void oldSuCheckError(String msg);
    }
}
