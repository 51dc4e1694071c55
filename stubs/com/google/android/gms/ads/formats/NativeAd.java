// Stand-in for Google Mobile Ads (AdMob) NativeAd: only its Image type, the assets of a native ad (none is ever served here).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
