/*
 * Wraps the Google Mobile Ads and User Messaging Platform SDKs for one Activity. googleFlow asks
 * for the consent state and decides between personalized and non-personalized requests. publiSetup
 * then places a banner in the R.id.publi layout and starts interstitial and rewarded loads for
 * each ad unit ID that is not "NONE". Loaded full-screen ads wait in fields, are cleared when
 * dismissed or when they fail to show, and are loaded again from the show paths. The consent
 * helpers read IAB TCF strings from the default SharedPreferences to decide whether ads, and
 * personalized ads, are allowed.
 */
package com.seltanor.lokobreaker.Actividades;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.seltanor.lokobreaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the ad state for one Activity: at most one banner AdView, one stored interstitial and one
 * stored rewarded ad at a time.
 */
public class GDPR20 {
    private Activity activity;
    /**
     * Wall-clock milliseconds of the last interstitial attempt that passed the interval check. It
     * starts at 0, so the first check in muestraIntersticialSegs always passes.
     */
    private long lastLapInterstitial;
    /**
     * "NONE" in any of these makes publiSetup skip that ad type; real values come from the setters
     * or from setTestMode.
     */
    private String bannerID,intersticialID,rewardedVideoID;
    /**
     * publiSetup creates this once and nothing resets it, so later setups leave the banner as it
     * is, even after destroy.
     */
    private AdView admob;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show;
     * muestraIntersticialSegs shows it only while it is non-null.
     */
    private InterstitialAd interstitial;
    /**
     * Same lifecycle as interstitial: the load callback sets it, and dismissal or a failed show
     * clears it.
     */
    private RewardedAd rewardedAd;
    /**
     * Once true, every ID setter throws, which locks in the IDs that setTestMode chose.
     */
    private boolean testMode;
    private GDPRConsentListener consentListener;
    private GDPRBannerListener bannerListener;
    private  GDPRInterstitialListener interstitialListener;
    private GDPRRewardedListener rewardedListener;
    /**
     * True while a rewarded load is in flight; only regeneraRewardedVideoAd and its callbacks set
     * or clear it.
     */
    private boolean isLoading;
    private RequestConfiguration requestConfiguration;
    private ConsentInformation consentInformation;
    /**
     * Set true only in loadForm, when consent is required and the form is dismissed, or when
     * consent is obtained or unknown; getanunciosPersonalizados reads it.
     */
    private boolean estaenUE;

    /**
     * Builds an instance with no listeners; the setters below can add them before googleFlow runs.
     */
    public GDPR20(Activity activity) {
        this(activity,null,null,null,null);
    }

    /**
     * Starts the Mobile Ads SDK right away and sets every ad ID to "NONE", so nothing loads until
     * IDs are set and googleFlow completes.
     */
    public GDPR20(Activity activity, GDPRConsentListener consentListener, GDPRBannerListener bannerListener, GDPRInterstitialListener interstitialListener, GDPRRewardedListener rewardedListener) {
        this.activity = activity;
        this.consentListener = consentListener;
        this.bannerListener = bannerListener;
        this.interstitialListener = interstitialListener;
        this.rewardedListener= rewardedListener;
        bannerID = "NONE";
        intersticialID ="NONE";
        rewardedVideoID="NONE";
        estaenUE = false;
        MobileAds.initialize(activity);
        Log.i("GDPR:", "Versión de Admob ads: "+MobileAds.getVersion().toString());
    }
    public void setConsentListener(GDPRConsentListener consentListener) {
        this.consentListener = consentListener;
    }

    public void setBannerListener(GDPRBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setInterstitialListener(GDPRInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setRewardedListener(GDPRRewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }
    /**
     * Throws in test mode so the test IDs cannot be overwritten. Each interstitial load reads the
     * current value.
     */
    public void setIntersticialID(String intersticialID_) {
        if(testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.intersticialID = intersticialID_;
    }

    /**
     * The banner ID is read only when publiSetup creates the AdView, so a change after that leaves
     * the existing banner as it is.
     */
    public void setBannerID(String bannerID_) {
        if(testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.bannerID = bannerID_;
    }

    /**
     * Each rewarded reload reads the current value, so a change takes effect on the next load.
     */
    public void setRewardedVideoID(String rewardedVideoID) {
        if(testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.rewardedVideoID = rewardedVideoID;
    }

    /**
     * Looks up R.id.publi on the calling thread and sets its gravity on the UI thread, where view
     * changes must happen.
     */
    public void setPosicionBanner(final int gravity) {
        final LinearLayout publi = activity.findViewById(R.id.publi);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                publi.setGravity(gravity);

            }
        });

    }

    /**
     * Gives the pixel height of the same adaptive size that getAdSize gives the banner, so callers
     * can reserve space for it.
     */
    public int getAltoBanner(){
        return getAdSize().getHeightInPixels(activity);
    }
    /**
     * Example: a screen 1080 px wide at density 2.75 gives (int) 392.7 = 392 dp as the adaptive
     * width.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        int adWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);

        // The size follows the current orientation, so after a rotation this can differ from the
        // size the banner was created with.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Kept only as an alias that forwards to setVisibilityBanner.
     */
    @Deprecated
    public void setVisibility(final int visibility){
        setVisibilityBanner(visibility);
    }
    /**
     * Changes the visibility of the layout holding the banner, not of the AdView itself. It does
     * nothing before publiSetup has created and attached the banner. The cast holds because
     * publiSetup adds the AdView to the R.id.publi LinearLayout.
     */
    public void setVisibilityBanner(final int visibility){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(admob != null)
                    if(admob.getParent()!=null){
                        LinearLayout auxlayout = (LinearLayout) admob.getParent();
                        auxlayout.setVisibility(visibility);
                    }


            }
        });

    }
    /**
     * The three setters run before testMode turns true, because after that they throw; a second
     * call to setTestMode therefore throws at its first setter. The device ID list goes into the
     * global request configuration so that those devices are treated as test devices.
     */
    public void setTestMode() {
        List<String> testDeviceIds = Arrays.asList("C3777579D87EEB8F777CAE0BCB8A6E6E","339F6E7CCA009EE534B39AB1F2B7BDFF");
        setBannerID("ca-app-pub-3940256099942544/6300978111");
        setIntersticialID("ca-app-pub-3940256099942544/1033173712");
        setRewardedVideoID("ca-app-pub-3940256099942544/5224354917");
        testMode = true;
        requestConfiguration
                = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Opens the SDK debug menu for the given ad unit only while in test mode.
     */
    public void showDebugMenu(String adUnitDebug){
        if(testMode) MobileAds.openDebugMenu(activity, adUnitDebug);
        Log.i("GDPR","Debug menu no disponible en modo Producción");
    }

    /**
     * Runs once consent is resolved, and personalizado picks personalized or non-personalized
     * requests. Each ad type is handled only while its field is null. nserts counts those null
     * types whether or not an ID was set: on a first run with only a banner ID it still logs 3.
     */
    private void publiSetup(final boolean personalizado){
        Handler handler = new Handler();
        //Cuando hemos obtenido el consentimiento (en Europa) o el mismo no es necesario (fuera de Europa) podremos iniciar la App y mostrar los anuncios
        int nserts=0;
        Log.i("GDPR","Anuncios personalizados: "+personalizado);
        if (admob == null) {
            nserts++;
            if (!bannerID.equals("NONE")) {
                final LinearLayout publi = activity.findViewById(R.id.publi);
                // The banner needs this container; without it setup stops with an exception before
                // the interstitial and rewarded loads start.
                if (publi == null)
                    throw new IllegalStateException("GDPR error: No hay Layout para el banner");
                // Empties the container first so the new AdView is its only child.
                publi.removeAllViews();

                admob = new AdView(activity);
                admob.setAdUnitId(bannerID);
                // The adaptive size is fixed here from the current width and orientation.
                admob.setAdSize(getAdSize());
                // Load results only reach bannerListener when one is set; a failed load is
                // reported and not retried here.
                admob.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.i("GDPR", "Ha cargado el banner ");
                        if(bannerListener!=null) bannerListener.onBannerLoaded();
                    }



                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("GDPR", "Ha fallado la carga del banner: "+loadAdError.getMessage());
                        if(bannerListener!=null) bannerListener.onBannerFailedToLoad(loadAdError);
                    }
                });

                // The view is attached before its first request, so the ad shows in place when it
                // arrives.
                publi.addView(admob);

                regeneraBanner(personalizado);
            } else
                Log.i("GDPR", "No se utilizará banner");
        }
        if (interstitial == null) {
            nserts++;
            if (!intersticialID.equals("NONE")) {
                regeneraIntersticial(personalizado);
            } else
                Log.i("GDPR", "No se utilizará intersticial");
        }
        if (rewardedAd == null) {
            nserts++;
            if (!rewardedVideoID.equals("NONE")) {
                regeneraRewardedVideoAd(personalizado);
            } else
                Log.i("GDPR", "No se utilizará intersticial recompensado");
        }

        Log.i("GDPR", "setup: inicializando " + nserts + " tipos de anuncios");

    }

    /**
     * Passing npa=1 in the AdMob extras bundle asks for non-personalized ads; personalized
     * requests carry no extras.
     */
    private void regeneraBanner(boolean personalizado) {
        AdRequest adRequest;
        Bundle extras = new Bundle();
        if (!personalizado){
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }else
            adRequest = new AdRequest.Builder().build();
        admob.loadAd(adRequest);
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The null guard keeps a loaded ad that has not been shown from being replaced. The callbacks
     * run later: success stores the ad and fires onRewardedLoaded, and failure leaves the field
     * null and passes the error to the listener.
     */
    private void regeneraRewardedVideoAd(final boolean personalizado) {
        if(rewardedAd==null){
            isLoading = true;
            AdRequest adRequest;
            Bundle extras = new Bundle();
            if (personalizado){
                adRequest = new AdRequest.Builder().build();
            }else{
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            RewardedAd.load(activity, rewardedVideoID,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd_) {
                            // Rewarded ad was loaded.
                            rewardedAd = rewardedAd_;
                            isLoading = false;
                            Log.i("GDPR:", "El intersticial recompensado ha cargado");
                            if(rewardedListener!=null) rewardedListener.onRewardedLoaded();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Rewarded ad failed to load.
                            rewardedAd = null;
                            isLoading = false;
                            Log.i("GDPR:", "El intersticial recompensado no ha cargado");
                            if(rewardedListener!=null) rewardedListener.onRewardedFailedToLoad(loadAdError);
                        }
                    });
        }
    }
    /**
     * With no ad loaded, this reruns the whole consent flow, which starts a rewarded load through
     * publiSetup, and returns without showing; a later call can then show the ad.
     */
    public void muestraIntersticialRecompensado(){
        if (rewardedAd == null) {
            Log.i("GDPR error:", "Intentas mostrar un intersticial recompensado pero es null. Regenerando flow");
            googleFlow(false);
            return;
        }

        // Registered before show so that both exit paths clear rewardedAd. Only dismissal reloads;
        // after a failed show the field stays null until the next call here reruns googleFlow.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                if(rewardedListener!=null) rewardedListener.onRewardedVideoAdClosed();
                // The next rewarded ad loads right after dismissal, with the personalization the
                // setup chose.
                regeneraRewardedVideoAd(getanunciosPersonalizados());
            }
        });

        // The reward reaches onRewardtoUser only when a listener is set; the amount itself is only
        // logged.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.

                int rewardInt = rewardItem.getAmount();
                if(rewardedListener!=null){
                    Log.i("GDPR:", "Recompensando al usuario con:"+rewardInt);
                    rewardedListener.onRewardtoUser(rewardItem);
                }


            }
        });
    }

    /**
     * segsLap is the minimum gap in seconds between shows. Example: with segsLap 30 and the last
     * attempt 20000 ms ago, 20000 < 30000, so only onInterstitialBloqueado fires; at 31000 ms the
     * timestamp is updated and a show is tried.
     */
    public void muestraIntersticialSegs(int segsLap) {
        // A null ad starts googleFlow again, but execution goes on, and the UI-thread branch below
        // deals with the ad if it is still null.
        if(interstitial==null){
            Log.i("GDPR error:", "Intentas mostrar un intersticial pero es null. Regenerando flow");
            googleFlow(false);
        }
        // Rejects the call when no interstitial ID was ever set.
        if(intersticialID.equals("NONE")) throw new IllegalStateException("GDPR error: no has preparado el intersticial");
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastLapInterstitial >=  segsLap*1000){//milesegundos

            // The timestamp moves forward before the show, so an attempt that finds no ad still
            // uses up the interval.
            lastLapInterstitial = nowTime;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again here because the field can change between the check above and
                    // the moment this runnable runs.
                    if (interstitial != null) {
                        interstitial.show(activity);
                    } else {
                        // The reload below happens only when interstitialListener is set; without
                        // a listener, a null ad is just skipped.
                        if(interstitialListener!=null) {
                            Log.i("GDPR error:", "El intersticial es null. Lo voy a regenerar");
                            interstitialListener.onInterstitialNotReady();
                            regeneraIntersticial(getanunciosPersonalizados());
                        }
                    }

                }
            });
        }else{
            if(interstitialListener!=null) interstitialListener.onInterstitialBloqueado();

        }
    }



    /**
     * Unlike the rewarded loader this has no null guard, so each call sends a new request and
     * replaces any stored ad when it returns.
     */
    private void regeneraIntersticial(boolean personalizado) {
        AdRequest adRequest;
        Bundle extras = new Bundle();
        if (!personalizado){
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }else
            adRequest = new AdRequest.Builder().build();

        //Cargando Intersticial admob
        InterstitialAd.load(activity, intersticialID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The interstitial reference will be null until
                // an ad is loaded.
                interstitial = interstitialAd;
                if(interstitialListener!=null) {
                    Log.i("GDPR", "Ha cargado el intersticial: ");
                    interstitialListener.onInterstitialLoaded();
                }
                // The callback is attached to each loaded ad; dismissal and a failed show clear
                // the field, so the next muestraIntersticialSegs call sees null and starts loading
                // again.
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitial = null;
                        if(interstitialListener!=null) {
                            interstitialListener.onInterstitialClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitial = null;
                        Log.i("GDPR", "Ha fallado la presentación del intersticial: "+adError.toString());

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.

                    }
                });

            }

            // Nothing retries here; loading starts again only from a later muestraIntersticialSegs
            // or googleFlow call.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitial = null;
                if(interstitialListener!=null) {
                    Log.i("GDPR", "Ha fallado la carga del intersticial: "+loadAdError.toString());
                    interstitialListener.onInterstitialFailedToLoad(loadAdError);
                }

            }
        });



    }


    /**
     * pause, resume and destroy pass the lifecycle on to the banner and do nothing until
     * publiSetup has created it.
     */
    public void pause() {
        if (admob != null) {
            admob.pause();
        }
    }

    public void resume() {
        if (admob != null) {
            admob.resume();
        }
    }

    /**
     * admob is not cleared after destroy, so publiSetup will not build a new banner in this
     * instance.
     */
    public void destroy() {
        if (admob != null) {
            admob.destroy();
        }
    }
    /**
     * With test true, the stored consent is reset first, so the form appears again. Ad setup runs
     * in every outcome: directly with personalized requests when no form is available or the
     * update fails, otherwise through loadForm.
     */
    public void googleFlow(boolean test){
        // Set tag for debug device ID.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                .addTestDeviceHashedId("C3777579D87EEB8F777CAE0BCB8A6E6E")
                .build();

        // Set tag for under age of consent. false means users are not under
        // age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if(test)consentInformation.reset();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                        else{
                            publiSetup(true);
                            // userInUE(false) is reported here only for NOT_REQUIRED; other
                            // statuses without a form report nothing.
                            if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.NOT_REQUIRED&&consentListener!=null)consentListener.userInUE(false);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.i("Consent", formError.getMessage());
                        // Even when the update fails, ads still load, with personalized requests.
                        publiSetup(true);
                    }
                });



    }
    /**
     * Clears estaenUE, then branches on the consent status. REQUIRED, OBTAINED, UNKNOWN and
     * NOT_REQUIRED all lead to publiSetup, and REQUIRED does so only after the form closes.
     */
    private void loadForm(){

        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        estaenUE = false;
                        if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.REQUIRED){

                            consentForm.show(
                                    activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            estaenUE = true;
                                            // By now the form has written its TCF strings, so
                                            // getanunciosPersonalizados reads the user's fresh
                                            // choice.
                                            publiSetup(getanunciosPersonalizados());
                                            if(consentListener!=null) consentListener.userInUE(estaenUE);
                                            if(consentListener!=null)consentListener.onDismissConsent();
                                        }
                                    });



                        }else if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.OBTAINED || consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.UNKNOWN){
                            estaenUE = true;
                            publiSetup(getanunciosPersonalizados());

                        }else if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.NOT_REQUIRED){
                            estaenUE = false;
                            publiSetup(true);
                        }
                        // For REQUIRED this runs right after the form is shown, so the listener
                        // first gets userInUE(false) and later userInUE(true) from the dismiss
                        // callback.
                        if(consentListener!=null) consentListener.userInUE(estaenUE);

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error.
                        Log.i("Consent", formError.getMessage());
                        // When the form fails to load, ads still load, with personalized requests.
                        publiSetup(true);
                    }
                }
        );
    }

    private boolean getanunciosPersonalizados(){
        // Outside the EU the setup chose personalized ads, and reloads keep that choice.
        return !estaenUE || canShowPersonalizedAds(activity);
    }

    //CONSENT Infos
    public boolean canShowAds(Context context) {

        // Allows ads when purpose 1 has consent and the vendor flag at position 755 has consent,
        // and when purposes 2, 7, 9 and 10 each have consent or legitimate interest with the
        // matching vendor flag. A missing key falls back to a default shorter than every checked
        // position, so the checks on it fail.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        String purposeConsent = preferences.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = preferences.getString("IABTCF_VendorConsents", "");
        String vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // Position 755 of the vendor strings feeds both the consent path and the
        // legitimate-interest path.
        boolean hasGoogleVendorConsent = hasAttribute(vendorConsent, 755);
        boolean hasGoogleVendorLI = hasAttribute(vendorLI, 755);


        List<Integer> requiredPurposeConsents = new ArrayList<>();
        requiredPurposeConsents.add(1);

        List<Integer> requiredPurposeLI = new ArrayList<>();
        requiredPurposeLI.add(2);
        requiredPurposeLI.add(7);
        requiredPurposeLI.add(9);
        requiredPurposeLI.add(10);


        return hasConsentFor(requiredPurposeConsents, purposeConsent, hasGoogleVendorConsent) && hasConsentOrLegitimateInterestFor(requiredPurposeLI, purposeConsent, purposeLI, hasGoogleVendorConsent, hasGoogleVendorLI);

    }
    /**
     * Check if consent is given for all purposes
     * @param context The current context.
     * @return True if all consents are given.
     */
    public boolean canShowPersonalizedAds(Context context) {
        // Applies the same rules as canShowAds, except that purposes 3 and 4 join purpose 1 in
        // needing explicit consent; legitimate interest cannot stand in for them.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String purposeConsent = preferences.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = preferences.getString("IABTCF_VendorConsents", "");
        String vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
        boolean hasGoogleVendorConsent = hasAttribute(vendorConsent, 755);
        boolean hasGoogleVendorLI = hasAttribute(vendorLI, 755);
        List<Integer> requiredPurposeConsents = new ArrayList<>();
        requiredPurposeConsents.add(1);
        requiredPurposeConsents.add(3);
        requiredPurposeConsents.add(4);
        List<Integer> requiredPurposeLI = new ArrayList<>();
        requiredPurposeLI.add(2);
        requiredPurposeLI.add(7);
        requiredPurposeLI.add(9);
        requiredPurposeLI.add(10);
        return hasConsentFor(requiredPurposeConsents, purposeConsent, hasGoogleVendorConsent) && hasConsentOrLegitimateInterestFor(requiredPurposeLI, purposeConsent, purposeLI, hasGoogleVendorConsent, hasGoogleVendorLI);
    }


    /**
     * Check if a binary string has a "1" at position "index" (1-based)
     * @param input The binary string.
     * @param index The position in the binary string.
     * @return True if there is a "1" at the specified position.
     */
    private boolean hasAttribute(String input, int index) {
        // Example: for "1011", index 3 reads charAt(2) = '1' and gives true, while index 5 is past
        // the length and gives false instead of throwing. index must be at least 1.
        if(input==null){
            return false;
        }
        else return input.length() >= index && input.charAt(index - 1) == '1';
    }

    /**
     * Check if consent is given for the list of consentPurposes and for the googleVendorId
     * @param consentPurposes The list of consent purposes.
     * @param purposeConsent The string containing Purpose consents.
     * @param hasGoogleVendorConsent boolean indicated if Google has consent.
     * @return True if the consent is given to all purposes + google.
     */
    private boolean hasConsentFor(List<Integer> consentPurposes,String purposeConsent,boolean hasGoogleVendorConsent) {
        // Stops at the first purpose that lacks a '1', so the vendor flag decides only once every
        // purpose has passed.
        for(Integer p : consentPurposes) {
            if(!hasAttribute(purposeConsent, p)) {
                Log.e("GDPR", "hasConsentFor: denied for purpose #"+p);
                return false;
            }
        }
        return hasGoogleVendorConsent;
    }


    /**
     * Check if (legitimate interest is established OR consent is given) for each of the listed purposes
     *
     * @param liPurposes The list of purposes related to legitimate interest.
     * @param purposeConsent The string containing Purpose consents.
     * @param purposeLI The string containing Purpose legitimate interests.
     * @param hasGoogleVendorConsent boolean indicated if Google has consent.
     * @param hasGoogleVendorLI boolean indicated if Google has legitimate interest.
     * @return True if the consent is given to all purposes + google.
     */
    private boolean hasConsentOrLegitimateInterestFor(List<Integer> liPurposes,String purposeConsent,String purposeLI,boolean hasGoogleVendorConsent,boolean hasGoogleVendorLI) {

        // && binds tighter than ||, so each purpose passes either through its LI bit plus vendor
        // LI or through its consent bit plus vendor consent. Example: with purposeLI "01" and
        // vendor LI true, purpose 2 passes even without a consent bit.
        boolean toReturn = true;
        for (Integer p : liPurposes) {
            if(!(hasAttribute(purposeLI, p) && hasGoogleVendorLI || hasAttribute(purposeConsent, p) && hasGoogleVendorConsent)) {
                toReturn = false;
                Log.e("GDPR", "hasConsentOrLegitimateInterestFor: denied for #"+p);
                break;
            }
        }
        return toReturn;
    }


}
