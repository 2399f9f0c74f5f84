// Stand-in for the BaseGameUtils helper of the Play Games samples, which is in no registry: starts
// a sign-in failure's resolution, or shows its message in an AlertDialog.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, int fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution is gone: try to connect again.
                client.connect();
                return false;
            }
        }
        // This stub always shows the fallback message; the sample helper first tries Play
        // services' error dialog for the code.
        muestraError(activity, activity.getString(fallbackErrorMessage));
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        muestraError(activity, activity.getString(errorDescription));
    }

    private static void muestraError(Activity activity, String mensaje) {
        new AlertDialog.Builder(activity).setMessage(mensaje).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
