/*
 * Interstitial ad callbacks with empty default bodies, so an anonymous subclass overrides only the
 * events it handles.
 */
package com.seltanor.lokobreaker.Actividades;

import com.google.android.gms.ads.LoadAdError;

abstract class GDPRInterstitialListener {

	void onInterstitialNotReady() { }
	void onInterstitialLoaded() { }
	void onInterstitialFailedToLoad(LoadAdError reason) { }
	void onInterstitialClosed() { }
	void onInterstitialBloqueado() { }

}
