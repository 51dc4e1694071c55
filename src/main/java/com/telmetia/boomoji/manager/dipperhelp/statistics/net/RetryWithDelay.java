/*
 * Turns each upstream error into one of two things: a delayed timer signal, which makes retryWhen
 * subscribe again, or a passed-on error once the retry budget is used up.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: subscribes again after retryDelayMillis, at most maxRetries times; then the last
 * error goes on to the subscriber.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Kept on the instance and never reset, so all chains that share one instance draw on a single
     * count.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            // Uses pre-increment: with maxRetries 3, errors 1 to 3 wait and then retry, and error
            // 4 is passed on.
            if (++retryCount <= maxRetries) {
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
