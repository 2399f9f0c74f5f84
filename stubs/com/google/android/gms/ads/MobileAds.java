// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
// here serves. It only lets the app's own ad code run: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileAds {

    /** Stand-in only: milliseconds a request to the ad or consent servers takes. */
    public static final long IDA_Y_VUELTA = 200;

    private static RequestConfiguration requestConfiguration;

    /**
     * This stub only logs; the real SDK starts its initialisation here.
     */
    public static void initialize(Context context) {
        Log.i("MobileAds", "stand-in initialised");
    }

    public static String getVersion() {
        return "0.0.0-stand-in";
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * This stub only logs; the real SDK opens its debug options menu.
     */
    public static void openDebugMenu(Context context, String adUnitId) {
        Log.i("MobileAds", "debug menu for " + adUnitId);
    }

    /**
     * Stand-in only: an ad loads when the device has an active connected network at load time.
     * The answer reaches the main thread after a network round trip, as the SDK delivers it.
     */
    public static void cargaAnuncio(Context context, String adUnitId, Runnable cargado, final Fallo fallo) {
        NetworkInfo red = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean conectado = red != null && red.isConnected();
        Log.i("MobileAds", "load " + adUnitId + ": " + (conectado ? "loaded" : "no network"));
        new Handler(Looper.getMainLooper()).postDelayed(conectado ? cargado : new Runnable() {
            @Override
            public void run() {
                fallo.onFallo(new LoadAdError(2, "No network connection"));
            }
        }, IDA_Y_VUELTA);
    }

    /** Stand-in only: receives a failed load. */
    public interface Fallo {
        void onFallo(LoadAdError error);
    }
}
