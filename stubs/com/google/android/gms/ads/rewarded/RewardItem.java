// Stand-in for Google Mobile Ads (no registry here serves it): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
