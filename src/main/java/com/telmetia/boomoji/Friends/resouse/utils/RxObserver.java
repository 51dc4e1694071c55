/*
 * Adapts RxJava's Observer so that subclasses override only the callbacks they need.
 */
package com.telmetia.boomoji.Friends.resouse.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks are optional: a subclass overrides doOnNext for each value and
 * doOnError for the failure, and whatever it leaves out is ignored.
 */
public abstract class RxObserver<T> implements Observer<T> {

    /**
     * The Disposable is dropped, so a subscriber of this type cannot cancel its subscription
     * through it.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
    }

    @Override
    public void onComplete() {
    }

    public void doOnNext(T t) {
    }

    public void doOnError(Throwable e) {
    }
}
