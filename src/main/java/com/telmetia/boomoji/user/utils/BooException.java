/*
 * Lets each Rx subscriber pass one object as its error consumer: accept always prints the trace
 * first and then calls handleException, so overrides need not log.
 */
package com.telmetia.boomoji.user.utils;

import io.reactivex.functions.Consumer;

/**
 * The error consumer of the app's Rx requests: hands the error to handleException, which a
 * caller overrides to react; by default the error is only printed.
 */
public class BooException implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        handleException(throwable);
    }

    protected void handleException(Throwable e) {
    }
}
