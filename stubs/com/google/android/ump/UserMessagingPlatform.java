// Stand-in for the User Messaging Platform (served by no registry here): one ConsentInformation per
// app, and a consent form whenever one is available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /**
     * The status lives in the app's SharedPreferences, so every instance of one app agrees.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener success,
                                       final OnConsentFormLoadFailureListener failure) {
        final ConsentInformation informacion = getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (informacion.isConsentFormAvailable())
                    success.onConsentFormLoadSuccess(new ConsentForm(informacion));
                else
                    failure.onConsentFormLoadFailure(new FormError("No form available"));
            }
        });
    }
}
