/*
 * Holds process-wide static configuration for the framework: context, activity, resources, device
 * language and country, display and holder sizes, preferences and package info, mostly as public
 * fields that other code must assign before use. On top of them it offers helpers: vibration gated
 * by a private flag, density-based pixel scaling, toasts posted to the UI thread from any thread,
 * and classification of a screen's aspect ratio into PANTALLA_R_A buckets. Each helper reads the
 * static fields directly, so calling one before its field is set throws a NullPointerException.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

import prueba.com.harokolibs4.Framework.Struct.RelativosTamanos;

public final class FWCONFIG
{
    public static Context context;
    public static Activity activity;
    @Deprecated
    public static RelativosTamanos relativosTamaños;
    public static Resources resources;
    public static String idiomaDispositivo;
    /**
     * Starts false, so vibra does nothing until vibracionEnabled(true) is called.
     */
    private static boolean vibracion;
    public static Vibrator vibrator;
    public static PowerManager powerManager;
    public static DisplayMetrics metrics;
    public static DisplayMetrics realMetrics;
    public static float holderWidth;
    public static float holderHeight;
    public static SharedPreferences preferences;
    public static String paisDispositivo;
    public static PANTALLA_R_A relacionAspectoPortraitMetrics;
    public static PANTALLA_R_A relacionAspectoLandscapeMetrics;
    public static PANTALLA_R_A relacionAspectoPortraitHolder;
    public static PANTALLA_R_A relacionAspectoLandscapeHolder;
    public static PackageInfo packageInfo;

    /**
     * The duration is in milliseconds; vibrator must already be assigned whenever the flag is on.
     */
    public static void vibra(long milis){
        if (vibracion) vibrator.vibrate(milis);
    }

    public static void vibracionEnabled(boolean enable){
        vibracion = enable;
    }

    /**
     * Scales density-independent units by the display density, e.g. 10 at density 2.0 gives 20
     * pixels; metrics must be set first.
     */
    public static float getPixRel(float pixeles) { return pixeles * metrics.density; }

    /**
     * Para enviar una tostada desde cualquier hilo
     * @param idString EL ID del string a enviar
     * @param shortTime Si es true, la tostada sale durante un corto tiempo, mas largo si no
     */
    public static void Tostada(final int idString, final boolean shortTime)
    {
        // Posting through runOnUiThread lets worker threads such as the game loop show a toast;
        // the string is looked up only when the runnable runs on the UI thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(activity, activity.getString(idString), shortTime?Toast.LENGTH_SHORT:Toast.LENGTH_LONG).show();
            }
        });
    }

    public enum PANTALLA_R_A
    {
        CORTA, RECTANGULAR, PANORAMICA, SUPERPANORAMICA, SUPERPANORAMICA2, UNKNOWN
    }

    protected static PANTALLA_R_A getRAPortrait(float ancho, float alto)
    {
        // Percentage by which the width falls short of the height, e.g. 1080x1920 gives
        // (1920-1080)*100/1920 = 43.75, which lands in SUPERPANORAMICA.
        float relAcho_Portrait = (alto - ancho) * 100 / alto;
        if (relAcho_Portrait >= 44)
        {
            return PANTALLA_R_A.SUPERPANORAMICA2;
        } else
        {
            if (relAcho_Portrait >= 40 && relAcho_Portrait < 44)
            {
                return PANTALLA_R_A.SUPERPANORAMICA;
            } else
            {
                if (relAcho_Portrait >= 33 && relAcho_Portrait < 40)
                {
                    return PANTALLA_R_A.PANORAMICA;
                } else
                {
                    if (relAcho_Portrait >= 28 && relAcho_Portrait < 33)
                    {
                        return PANTALLA_R_A.RECTANGULAR;
                    } else
                    {
                        if (relAcho_Portrait < 28)
                        {
                            return PANTALLA_R_A.CORTA;
                        }
                    }
                }
            }
        }
        // Reached only when the ratio is NaN, e.g. both sides 0, because every other value passes
        // one of the tests above.
        return PANTALLA_R_A.UNKNOWN;
    }

    protected static PANTALLA_R_A getRALandscape(float ancho, float alto)
    {
        // Mirror of the portrait test with the width as the long side: 1920x1080 also gives 43.75,
        // while 1280x1024 gives (1280-1024)*100/1280 = 20, which is CORTA.
        float relAcho_Landscape = (ancho - alto) * 100 / ancho;
        if (relAcho_Landscape >= 44)
        {
            return PANTALLA_R_A.SUPERPANORAMICA2;
        } else
        {
            if (relAcho_Landscape >= 40 && relAcho_Landscape < 44)
            {
                return PANTALLA_R_A.SUPERPANORAMICA;
            } else
            {
                if (relAcho_Landscape >= 33 && relAcho_Landscape < 40)
                {
                    return PANTALLA_R_A.PANORAMICA;
                }
                else
                {
                    if (relAcho_Landscape >= 28 && relAcho_Landscape < 33)
                    {
                        return PANTALLA_R_A.RECTANGULAR;
                    } else
                    {
                        if (relAcho_Landscape < 28)
                        {
                            return PANTALLA_R_A.CORTA;
                        }
                    }
                }
            }
        }
        return PANTALLA_R_A.UNKNOWN;
    }
}
