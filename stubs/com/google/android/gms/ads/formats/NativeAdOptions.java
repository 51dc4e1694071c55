// Stand-in for Google Mobile Ads (AdMob) NativeAdOptions: options of a native ad request (no native ad is ever served here).
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public static final class Builder {
        /**
         * Both setters drop their values; the built options carry none of them.
         */
        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
