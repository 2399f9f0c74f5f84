// Stand-in for Google Mobile Ads' AdMob adapter (no registry here serves it): only its class is
// used, as the key of the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
