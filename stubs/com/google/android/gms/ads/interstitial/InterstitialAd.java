// Stand-in for Google Mobile Ads (no registry here serves it): an interstitial that loads when the
// device has a network and, when shown, reports shown and then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Unlike the SDK, whose show() opens a full-screen ad that stays up until the user closes it,
 * show() here displays nothing and reports shown, then dismissed, at once.
 */
public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        MobileAds.cargaAnuncio(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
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

    public void show(Activity activity) {
        Log.i("MobileAds", "interstitial shown: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
