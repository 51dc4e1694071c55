/*
 * Counts errors in retryCount. Each error within maxRetries becomes a timer whose tick makes
 * retryWhen resubscribe, and the first error past that limit is re-emitted as the final error.
 */
package com.mitanor.common.core.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes up to maxRetries times, retryDelayMillis ms after each error; then
 * the last error goes on.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Lives in the instance and is never reset, so one RetryWithDelay shared by several
     * subscriptions spends a single budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment means that with maxRetries 3 and 1000 ms, errors 1 to 3 each wait
                // one second and retry, and error 4 is passed on, for four attempts in all. With
                // maxRetries 0 the first error goes straight on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
