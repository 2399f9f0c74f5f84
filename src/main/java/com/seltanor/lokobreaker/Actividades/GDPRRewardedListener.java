/*
 * Rewarded video ad callbacks with empty default bodies; onRewardtoUser receives a RewardItem, and
 * the others signal loading, failure, closing and not-ready states.
 */
package com.seltanor.lokobreaker.Actividades;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

abstract class GDPRRewardedListener {

	void onRewardedVideoAdClosed() { }
	void onRewardedLoaded() { }
	void onRewardedFailedToLoad(LoadAdError reason) { }
	void onRewardtoUser(RewardItem reward) { }
	void onRewardedNotReady() { }
}
