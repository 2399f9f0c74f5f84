package com.seltanor.lokobreaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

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

    @Test
    public void arranca() throws Exception {
        // Log lines go to standard output as they are written.
        ShadowLog.stream = System.out;
        if (System.getProperty("pais") != null)
            Locale.setDefault(new Locale("es", System.getProperty("pais")));
        if ("no".equals(System.getProperty("red")))
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Anfitrion movil = new Anfitrion();
        // An empty entrada splits to one empty step that matches no case, so nothing is played.
        // Unknown words are skipped too. A step missing a number throws.
        for (String paso : System.getProperty("entrada", "").split(";")) {
            String[] p = paso.trim().split("\\s+");
            switch (p[0]) {
                case "toque":
                    movil.toca(Float.parseFloat(p[1]), Float.parseFloat(p[2]));
                    break;
                case "arrastra":
                    movil.arrastra(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
                    break;
                case "atras":
                    movil.atras();
                    break;
                case "espera":
                    Anfitrion.espera(Long.parseLong(p[1]));
                    break;
                case "dialogo":
                    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                            p[1].equals("si") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    Anfitrion.espera(300);
                    break;
            }
        }

        movil.superficie.esperaFrame(1000);
        String salida = System.getProperty("salida", "target/screen.png");
        movil.superficie.guardaPng(salida);
        System.out.println("Surface saved to " + salida + " after " + movil.superficie.frames() + " frames");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo instanceof AlertDialog && dialogo.isShowing())
            System.out.println("Dialog shown: " + shadowOf((AlertDialog) dialogo).getTitle() + " / "
                    + shadowOf((AlertDialog) dialogo).getMessage());
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent intent;
        // Each call takes one started activity off the queue, so this prints every one exactly
        // once.
        while ((intent = shadowOf(movil.app()).getNextStartedActivity()) != null)
            System.out.println("Activity started: " + intent + " " + intent.getExtras());
        // An activity that finished itself is not taken through pause, stop and destroy again.
        if (movil.app().isFinishing())
            System.out.println("The activity finished");
        else
            movil.cierra();
    }
}
