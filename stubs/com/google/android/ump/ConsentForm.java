// Stand-in for the User Messaging Platform (served by no registry here): showing the form marks
// consent OBTAINED and reports it dismissed with no error. It records no purpose choices (writes no
// IABTCF_* keys), like a user who closes the form without granting anything.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        Log.i("UMP", "consent form shown");
        consentInformation.obtenido();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
