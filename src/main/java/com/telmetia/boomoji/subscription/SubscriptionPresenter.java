/*
 * Asks the server whether a subscription, given by sku and purchase token, is still active, and
 * reports the answer to the view on the main thread. All three public checks share checkSubFrom,
 * which turns the server response into a boolean. checkSubBuy and checkSubOld each report one of
 * two view callbacks for active or expired, and route failures to separate error callbacks.
 * checkSubOldBuy issues the same request but reports only failures. Each call subscribes to a
 * fresh request, so calling twice sends two requests.
 */
package com.telmetia.boomoji.subscription;

import com.telmetia.boomoji.subscription.data.SubscriptionDataManager;
import com.elvishew.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SubscriptionPresenter implements SubscriptionContract.Presenter {

    private SubscriptionContract.View mView;

    private SubscriptionDataManager mManager;

    public SubscriptionPresenter(SubscriptionContract.View view) {
        mView = view;
        mManager = new SubscriptionDataManager();
    }

    @Override
    public void checkSubBuy(String sku, String token) {
        // observeOn moves the view callbacks onto the Android main thread, whatever thread the
        // network result arrives on.
        checkSubFrom(sku, token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(hadSub -> {
                    if (hadSub) {
                        mView.buySubEffective();
                    } else {
                        mView.buySubInvalid();
                    }
                }, throwable -> mView.buySuCheckError(throwable.getMessage()));

    }

    @Override
    public void checkSubOldBuy(String sku, String token) {
        // The success result is ignored here; only a failure reaches the view, through the same
        // error callback as checkSubOld.
        checkSubFrom(sku, token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(hadSub -> {
                }, throwable -> mView.oldSuCheckError(throwable.getMessage()));

    }

    @Override
    public void checkSubOld(String sku, String token) {
        checkSubFrom(sku, token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(hadSub -> {
                    if (hadSub) {
                        mView.oldSubEffective();
                    } else {
                        mView.oldSubInvalid();
                    }
                }, throwable -> mView.oldSuCheckError(throwable.getMessage()));

    }


    /**
     * 获取是否订阅结果
     */
    private Observable<Boolean> checkSubFrom(String sku, String token) {
        return mManager.checkSubscription(sku, token)
                .map(jsonObject -> {
                    // An absent expiry_time or server_time would fail the unboxing to long inside
                    // map, and the error callback would receive it.
                    long expiryTime = jsonObject.getLong("expiry_time");
                    long serverTime = jsonObject.getLong("server_time");
                    XLog.d("SubscriptionActivity, sku: " + sku
                            + ", expiryTime(接口返回的过期时间): " + expiryTime
                            + ", serverTime(接口返回的服务器时间): " + serverTime
                            + ", 还在订阅中吗？ " + (expiryTime > serverTime));
                    // Comparing against the server's own time keeps the device clock out of the
                    // decision: expiry 1600 with server 1500 gives true, while equal values give
                    // false.
                    return expiryTime > serverTime;
                });
    }

}
