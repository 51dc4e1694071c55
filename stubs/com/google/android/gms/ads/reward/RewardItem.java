// Stand-in for Google Mobile Ads (AdMob) RewardItem: the reward of a watched rewarded video (never given here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
