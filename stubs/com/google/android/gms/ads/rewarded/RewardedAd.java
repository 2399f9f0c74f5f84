// Stand-in for Google Mobile Ads (no registry here serves it): a rewarded ad that loads when the
// device has a network and, when shown, reports shown, the reward (1 "star") and then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the SDK, whose show() plays a full-screen ad and grants the reward only if the user
 * watches it, show() here displays nothing and always grants an amount of 1 between shown and
 * dismissed.
 */
public class RewardedAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback callback) {
        MobileAds.cargaAnuncio(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        }, new MobileAds.Fallo() {
            @Override
            public void onFallo(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        Log.i("MobileAds", "rewarded ad shown: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
