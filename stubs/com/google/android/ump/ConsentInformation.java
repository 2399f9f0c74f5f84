// Stand-in for the User Messaging Platform (served by no registry here). The device's country
// decides: in the EEA, the UK or Switzerland consent is REQUIRED until a form was shown (then
// OBTAINED) and a form is available; elsewhere it is NOT_REQUIRED and there is no form. The status
// is kept in the app's SharedPreferences. The answer reaches the main thread after a network round
// trip.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final List<String> PAISES_CON_CONSENTIMIENTO = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH");
    private static final String ESTADO = "consentStatus";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    /**
     * The parameters are ignored and failure is never called here; the real update can fail, for
     * example when offline.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        int estado;
        // The locale's country is a user setting, not the device's location; an empty one counts
        // as outside the list.
        if (!PAISES_CON_CONSENTIMIENTO.contains(Locale.getDefault().getCountry()))
            estado = ConsentStatus.NOT_REQUIRED;
        else if (preferences.getInt(ESTADO, ConsentStatus.UNKNOWN) == ConsentStatus.OBTAINED)
            estado = ConsentStatus.OBTAINED;
        else
            estado = ConsentStatus.REQUIRED;
        preferences.edit().putInt(ESTADO, estado).apply();
        Log.i("UMP", "country " + Locale.getDefault().getCountry() + ": consent status " + estado);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                success.onConsentInfoUpdateSuccess();
            }
        }, MobileAds.IDA_Y_VUELTA);
    }

    public int getConsentStatus() {
        return preferences.getInt(ESTADO, ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        int estado = getConsentStatus();
        return estado == ConsentStatus.REQUIRED || estado == ConsentStatus.OBTAINED;
    }

    public void reset() {
        preferences.edit().remove(ESTADO).apply();
    }

    void obtenido() {
        preferences.edit().putInt(ESTADO, ConsentStatus.OBTAINED).apply();
    }
}
