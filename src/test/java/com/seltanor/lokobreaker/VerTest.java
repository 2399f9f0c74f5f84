package com.seltanor.lokobreaker;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.seltanor.lokobreaker.Actividades.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerTest {
    @Test
    public void ver() throws Exception {
        Anfitrion movil = new Anfitrion();
        movil.toca("inicioplay");
        System.out.println("A " + ShadowLog.getLogsForTag("MobileAds"));
        long t0 = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        System.out.println("dt test " + (System.currentTimeMillis() - t0));
        movil.app().getGdpr().muestraIntersticialSegs(60);
        Anfitrion.espera(500);
        System.out.println("B " + ShadowLog.getLogsForTag("MobileAds"));
        PendingIntent pi = PendingIntent.getActivity(movil.app(), 0, new Intent("signin"), PendingIntent.FLAG_IMMUTABLE);
        movil.app().onConnectionFailed(new ConnectionResult(4, pi));
        System.out.println("started " + shadowOf(movil.app()).getNextStartedActivityForResult());
        movil.cierra();
    }
}
