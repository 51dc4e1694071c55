/*
 * Downloads the lens catalogue and writes it to disk. fetchDatas asks LensApi for the given
 * version on an IO thread, serialises the returned JSON object as UTF-8 into lens.json under the
 * lens folder, and then reports to the optional callback. The single shared instance holds the
 * LensService and the first context passed in.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.server;

import android.content.Context;

import com.telmetia.boomoji.discover.arcamera.arlens.controller.FileManage;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One instance per process. Fetches the lens store catalogue and keeps it as lens.json in the lens
 * folder (FileManage).
 */
public class StoreLensDelegate {

    private static final String TAG = "StoreLensDelegate";
    public static final String LENS_FILE = "lens.json";

    public interface Callback {
        void complete();

        void error(String msg);
    }

    private static StoreLensDelegate sHolder;

    private final Context mContext;
    private final LensService mLensService = new LensService();

    private StoreLensDelegate(Context ctx) {
        mContext = ctx;
    }

    /**
     * Only the first caller's context is kept.
     */
    public static synchronized StoreLensDelegate instance(Context ctx) {
        if (sHolder == null) {
            sHolder = new StoreLensDelegate(ctx);
        }
        return sHolder;
    }

    /**
     * Fetches the catalogue of the given api version; cb may be null.
     */
    public void fetchDatas(int version, Callback cb) {
        mLensService.getApi().getLens(version, "android", "boomoji")
                .subscribeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                    // The name is appended without a separator, so getSourceBasePath must end with
                    // one; any existing lens.json is overwritten.
                    File file = new File(FileManage.getInstance(mContext).getSourceBasePath() + LENS_FILE);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(jsonObject.toJSONString().getBytes(StandardCharsets.UTF_8));
                    }
                    LogUtil.d(TAG, "lens saved: " + file.getPath());
                    // No observeOn is applied, so complete and error run on the IO thread, not on
                    // the main thread.
                    if (cb != null) {
                        cb.complete();
                    }
                }, throwable -> {
                    // In RxJava 2 an IOException thrown by the write above also ends up here, so
                    // cb gets error instead of complete.
                    LogUtil.e(TAG, "fetch failed: " + throwable.getMessage());
                    if (cb != null) {
                        cb.error(throwable.getMessage());
                    }
                });
    }
}
