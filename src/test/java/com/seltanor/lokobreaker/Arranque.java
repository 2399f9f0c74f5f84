package com.seltanor.lokobreaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.seltanor.lokobreaker.Actividades.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens MainActivity in Robolectric as a phone does, gives its VistaFWK a 1080x1920
 * surface, lets the app's own GameLoop draw and saves what the surface shows (target/screen.png,
 * or -Dsalida). Optional input, played first (-Dentrada, steps separated by ';'):
 * "toque X Y", "arrastra X1 Y1 X2 Y2", "atras", "espera MS", "dialogo si|no". -Dpais=ES puts the
 * device in that country; -Dred=no leaves it without network. What Android shows outside the
 * surface (dialogs, toasts, started activities, logs) is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    private VistaFWK vista;

    @Test
    public void arranca() throws Exception {
        ShadowLog.stream = System.out;
        if (System.getProperty("pais") != null)
            Locale.setDefault(new Locale("es", System.getProperty("pais")));
        if ("no".equals(System.getProperty("red")))
            shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ActivityController<MainActivity> actividad = Robolectric.buildActivity(MainActivity.class).setup();
        vista = (VistaFWK) ((LinearLayout) actividad.get().findViewById(R.id.juego)).getChildAt(0);
        Superficie.Compositor superficie = Superficie.daSuperficie(vista, 1080, 1920);
        espera(500);

        String entrada = System.getProperty("entrada", "");
        for (String paso : entrada.split(";")) {
            String[] p = paso.trim().split("\\s+");
            switch (p[0]) {
                case "toque":
                    toca(MotionEvent.ACTION_DOWN, p[1], p[2]);
                    toca(MotionEvent.ACTION_UP, p[1], p[2]);
                    break;
                case "arrastra":
                    toca(MotionEvent.ACTION_DOWN, p[1], p[2]);
                    for (int i = 1; i <= 10; i++) {
                        float x = Float.parseFloat(p[1]) + (Float.parseFloat(p[3]) - Float.parseFloat(p[1])) * i / 10;
                        float y = Float.parseFloat(p[2]) + (Float.parseFloat(p[4]) - Float.parseFloat(p[2])) * i / 10;
                        toca(MotionEvent.ACTION_MOVE, "" + x, "" + y);
                    }
                    toca(MotionEvent.ACTION_UP, p[3], p[4]);
                    break;
                case "atras":
                    vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "espera":
                    espera(Long.parseLong(p[1]));
                    break;
                case "dialogo":
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                            p[1].equals("si") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    break;
            }
            espera(300);
        }

        superficie.esperaFrame(1000);
        String salida = System.getProperty("salida", "target/screen.png");
        superficie.guardaPng(salida);
        System.out.println("Surface saved to " + salida + " after " + superficie.frames() + " frames");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo != null && dialogo.isShowing())
            System.out.println("Dialog shown: " + shadowOf(dialogo).getTitle() + " " + dialogo);
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent intent;
        while ((intent = shadowOf(actividad.get()).getNextStartedActivity()) != null)
            System.out.println("Activity started: " + intent + " " + intent.getExtras());
        actividad.pause().stop().destroy();
    }

    /**
     * One event of a finger, then the time a finger takes to the next one.
     */
    private void toca(int accion, String x, String y) throws InterruptedException {
        long ahora = SystemClock.uptimeMillis();
        vista.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, accion, Float.parseFloat(x), Float.parseFloat(y), 0));
        espera(40);
    }

    /**
     * Lets real time pass for the GameLoop thread while the main thread runs what is posted to
     * it, its clock moving along.
     */
    private static void espera(long milis) throws InterruptedException {
        for (long t = 0; t < milis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
