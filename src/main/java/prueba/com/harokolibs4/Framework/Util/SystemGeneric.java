package prueba.com.harokolibs4.Framework.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Consultas generales al sistema.
 */
public class SystemGeneric {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkAndInternetConnected(Context context) {
        // context must not be null.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Being connected does
        // not prove a request would reach the internet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
