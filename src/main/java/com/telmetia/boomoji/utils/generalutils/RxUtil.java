/*
 * Runs work on Android's main thread through RxAndroid's scheduler.
 */
package com.telmetia.boomoji.utils.generalutils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx 工具类
 */
public class RxUtil {

    /**
     * Runs the task on the main thread.
     */
    public static void doOnMain(Runnable runnable) {
        // The task is posted, so even a main-thread caller sees it run later rather than inline.
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
