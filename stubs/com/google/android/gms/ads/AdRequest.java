// Stand-in for Google Mobile Ads (AdMob) AdRequest and its failure codes; no request ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Delay of the failure, as a request's round trip would take; it also keeps a caller that
     * loads again on failure from filling the main looper with one failure after another.
     */
    private static final long NO_FILL_DELAY_MS = 1000;

    /** Posts the no-fill failure of a load on the main thread. */
    static void postNoFill(String tag, Runnable onFailure) {
        Log.d(tag, "loadAd: no fill");
        new Handler(Looper.getMainLooper()).postDelayed(onFailure, NO_FILL_DELAY_MS);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
