/*
 * Banner ad callbacks with empty defaults, so subclasses override only the events they need.
 */
package com.seltanor.lokobreaker.Actividades;

import com.google.android.gms.ads.LoadAdError;

abstract class GDPRBannerListener {

	void onBannerFailedToLoad(LoadAdError reason) { }
	void onBannerLoaded() { }
	void onBannerClosed() { }

}
