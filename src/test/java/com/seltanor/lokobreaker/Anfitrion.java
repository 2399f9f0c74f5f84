package com.seltanor.lokobreaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.seltanor.lokobreaker.Actividades.MainActivity;
import com.seltanor.lokobreaker.modelo.Mundo.Ladrillo;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a phone does around the app, for the start and the tests: opens MainActivity, gives its
 * VistaFWK a 1080x1920 surface, sends touches and keys as Android sends them, and lets real time
 * pass for the app's GameLoop while the main thread runs what is posted to it.
 */
public class Anfitrion {

    public final ActivityController<MainActivity> actividad;
    public final VistaFWK vista;
    public final Superficie.Compositor superficie;

    /**
     * How long a test waits for the effect of an input, however busy the machine is.
     */
    public static final long LIMITE = 20000;

    public Anfitrion() throws Exception {
        // setup() takes the activity through create, start, resume and visible, as a launch does.
        actividad = Robolectric.buildActivity(MainActivity.class).setup();
        // The game view is the first child of R.id.juego.
        vista = (VistaFWK) ((LinearLayout) actividad.get().findViewById(R.id.juego)).getChildAt(0);
        superficie = Superficie.daSuperficie(vista, 1080, 1920);
        // Half a second for the GameLoop to start, then up to LIMITE for its first frame.
        espera(500);
        assertTrue("the first frame shows", esperaQue(() -> superficie.frames() > 0, LIMITE));
    }

    /**
     * The app's own preferences file, where FWCONFIG.preferences and MainActivity keep their data.
     */
    public static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.seltanor.lokobreaker_preferences", Context.MODE_PRIVATE);
    }

    public MainActivity app() {
        return actividad.get();
    }

    public String texto(int id) {
        return ((UITexto) objeto(id)).getTexto();
    }

    public JuegoScreen juego() {
        return (JuegoScreen) objeto(MainActivity.ID_PANTALLA_JUEGO);
    }

    /**
     * Opens the app, taps Jugar and waits until the first row has come in.
     */
    public static Anfitrion juega() throws Exception {
        Anfitrion movil = new Anfitrion();
        movil.jugar();
        return movil;
    }

    /**
     * Taps Jugar and waits until the first row has come in: its bricks end their descent one
     * shade lighter, at 100 in the stored colour's channel.
     */
    public void jugar() throws Exception {
        toca("inicioplay");
        assertTrue("the first row comes in", esperaQue(() -> juego() != null
                && (tableroTiene(100, 0, 0) || tableroTiene(0, 100, 0) || tableroTiene(0, 0, 100)), LIMITE));
    }

    /**
     * Drags from the bottom of the board to the upper left, as a player aims and launches.
     */
    public void lanza() throws InterruptedException {
        JuegoScreen juego = juego();
        // Starts 100 px above the floor at the centre, and ends 30% across and 200 px below the
        // board's top.
        arrastra(juego.getCenterX(), juego.getSuelo() - 100, juego.getX() + juego.getAncho() * 0.3f, juego.getY() + 200);
    }

    /**
     * Whether a pixel of the board, as last shown on the surface, has that colour family.
     */
    public boolean tableroTiene(int r, int g, int b) throws InterruptedException {
        // Waits up to a second for a frame, so the bitmap shows the board as it now is.
        superficie.esperaFrame(1000);
        Bitmap pantalla = superficie.pantalla();
        JuegoScreen juego = juego();
        // Stays 10 px inside the board and samples every 8th pixel both ways. A channel within 19
        // matches, so 100 accepts 81 to 119.
        for (int y = (int) juego.getY() + 10; y < juego.getSuelo() - 10; y += 8)
            for (int x = (int) juego.getX() + 10; x < juego.getDerecha() - 10; x += 8) {
                int p = pantalla.getPixel(x, y);
                if (Math.abs(Color.red(p) - r) < 20 && Math.abs(Color.green(p) - g) < 20 && Math.abs(Color.blue(p) - b) < 20)
                    return true;
            }
        return false;
    }

    /**
     * The board ends a descent with a brick on its last row, as Ladrillo reports it, until the
     * game takes its decision.
     */
    public void ladrilloLlegaAlFondo() {
        Ladrillo ladrillo = new Ladrillo(vista, juego());
        // Row 6 is taken as the board's last row.
        ladrillo.setmY(6);
        // Capped at 100 descents, so a game that never decides leaves the later assertion to fail
        // instead of looping forever.
        for (int i = 0; i < 100 && objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER) == null
                && objeto(MainActivity.ID_PANTALLA_GAMEOVER) == null; i++)
            juego().onFinalAnimacionDescenso(ladrillo);
    }

    public Objeto objeto(String nombre) {
        return vista.getObjetoByString(nombre);
    }

    public Objeto objeto(int id) {
        return vista.getObjetoById(id);
    }

    /**
     * A finger's event, recycled once dispatched as Android does, then the time a finger takes to
     * the next one.
     */
    public void dedo(int accion, float x, float y) throws InterruptedException {
        long ahora = SystemClock.uptimeMillis();
        MotionEvent evento = MotionEvent.obtain(ahora, ahora, accion, x, y, 0);
        vista.dispatchTouchEvent(evento);
        // The view must not keep the event after dispatch, because it is recycled here.
        evento.recycle();
        espera(40);
    }

    public void toca(float x, float y) throws InterruptedException {
        dedo(MotionEvent.ACTION_DOWN, x, y);
        dedo(MotionEvent.ACTION_UP, x, y);
        espera(300);
    }

    /**
     * Taps the middle of the framework object with that name.
     */
    public void toca(String nombre) throws InterruptedException {
        Objeto objeto = objeto(nombre);
        toca(objeto.getCenterX(), objeto.getCenterY());
    }

    public void arrastra(float x1, float y1, float x2, float y2) throws InterruptedException {
        dedo(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++)
            dedo(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        dedo(MotionEvent.ACTION_UP, x2, y2);
        espera(300);
    }

    /**
     * The back key, as Android hands it to the activity.
     */
    public void atras() throws InterruptedException {
        app().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        espera(300);
    }

    public static void espera(long milis) throws InterruptedException {
        // Sleeps in 20 ms slices and advances the looper by the same amount, so the GameLoop
        // thread and the main thread see time pass together. Times are rounded up: 50 ms gives
        // three slices, 60 ms.
        for (long t = 0; t < milis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public interface Condicion {
        boolean cumple() throws Exception;
    }

    /**
     * Waits until the condition holds, or the time runs out; says which.
     */
    public static boolean esperaQue(Condicion condicion, long milis) throws Exception {
        // Each 20 ms wait also runs the main looper. One last check after the deadline counts a
        // condition met during the final wait.
        for (long fin = System.currentTimeMillis() + milis; System.currentTimeMillis() < fin; espera(20))
            if (condicion.cumple())
                return true;
        return condicion.cumple();
    }

    public void cierra() {
        // The same order Android uses when an activity goes away.
        actividad.pause().stop().destroy();
    }
}
