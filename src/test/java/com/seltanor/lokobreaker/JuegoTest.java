/*
 * Each test opens MainActivity through Anfitrion and plays one part of the game with taps, drags,
 * the back key or direct calls on JuegoScreen. It then checks framework objects by name or id,
 * pixels on the surface, stored preferences, logs and the sounds played. Effects of the GameLoop,
 * which runs on its own thread in real time, are awaited with esperaQue up to LIMITE, while
 * countdowns advance by idling the main looper for fixed durations. Private fields such as the
 * sound pool, the game loop and the rewarded listener are reached by reflection, so renaming them
 * breaks these tests.
 */
package com.seltanor.lokobreaker;

import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.seltanor.lokobreaker.Actividades.MainActivity;
import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;
import com.seltanor.lokobreaker.modelo.Mundo.Items.ItemFactory;
import com.seltanor.lokobreaker.modelo.Mundo.Ladrillo;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.GameLoop;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UISwitch;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game, each part played through MainActivity as a phone runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

    /**
     * Null until a test opens the app; cierra skips a null or already destroyed app.
     */
    private Anfitrion movil;

    @After
    public void cierra() {
        if (movil != null && !movil.app().isDestroyed())
            movil.cierra();
    }

    /**
     * Follows MainActivity.soundManager to that object's mSoundPool by reflection, so
     * ShadowSoundPool can tell which raw resources were played; a renamed field makes this throw
     * NoSuchFieldException.
     */
    private static SoundPool soundPool(MainActivity app) throws Exception {
        Field soundManager = MainActivity.class.getDeclaredField("soundManager");
        soundManager.setAccessible(true);
        Object manager = soundManager.get(app);
        Field pool = manager.getClass().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(manager);
    }

    /**
     * Whether the view's GameLoop has stopped, read under the view's lock as loopOnPause sets it.
     */
    private boolean bucleParado() throws Exception {
        Field campo = VistaFWK.class.getDeclaredField("gameloop");
        campo.setAccessible(true);
        // The view itself is the lock; a loop that is null also counts as stopped.
        synchronized (movil.vista) {
            GameLoop bucle = (GameLoop) campo.get(movil.vista);
            return bucle == null || !bucle.getRunning();
        }
    }

    @Test
    public void pantallaDeInicio() throws Exception {
        movil = new Anfitrion();

        // All four buttons of the start screen are drawn, while the UE button is not.
        for (String boton : new String[]{"inicioplay", "iniciomore", "inicioscore", "iniciocompartir"})
            assertTrue(boton, movil.objeto(boton).isPintable());
        assertFalse(movil.objeto("UE").isPintable());
        UIPantalla inicio = (UIPantalla) movil.objeto(MainActivity.PANTALLA_INICIO);
        // Child 8 of the start screen reads 10, the same value the game screen's star text shows
        // on a fresh install.
        assertEquals("10", ((UITexto) inicio.getObjetoHijoByIndex(8)).getTexto());
        // The pixel at 540,100 is the top centre of the 1080-wide surface, where the start
        // screen's background colour shows.
        assertEquals(Color.argb(255, 100, 150, 100), movil.superficie.pantalla().getPixel(540, 100));
        // The first start writes 1 to resolver1.
        assertEquals(1, Anfitrion.preferencias().getInt("resolver1", 0));
    }

    @Test
    public void jugarMontaLaPartidaConElColorGuardado() throws Exception {
        // Red is stored before start, so the first row's bricks end their descent at 100 in the
        // red channel.
        Anfitrion.preferencias().edit().putString("prefsColor", "rojo").commit();
        movil = Anfitrion.juega();

        // Once the match is set up, the start screen is gone and the game's buttons are present.
        assertNull(movil.objeto(MainActivity.PANTALLA_INICIO));
        for (String boton : new String[]{"bsalir", "bprefs", "brepetir"})
            assertNotNull(boton, movil.objeto(boton));
        assertEquals("0", movil.texto(MainActivity.ID_TEXTO_RECORD));
        // A new match shows points 1, balls 1, record 0 and 0 fire plays.
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_PUNTOS));
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_BOLAS));
        assertEquals("0", movil.texto(MainActivity.ID_TEXTO_JUGADAS_FUEGO));
        assertEquals("10", ((UITexto) movil.objeto(MainActivity.TEXTOESTRELLAS)).getTexto());
        assertTrue("red bricks on the board", movil.tableroTiene(100, 0, 0));
        // Starting a match also shows an interstitial.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(l -> l.msg.startsWith("interstitial shown")));
    }

    @Test
    public void apuntarLanzarYRecoger() throws Exception {
        movil = Anfitrion.juega();
        Bola bola = (Bola) movil.juego().getArma(0);
        // The ball's resting height before the launch, which it must return to once collected.
        float suelo = bola.getY();

        movil.lanza();
        // One launch that comes back raises the points from 1 to 2.
        assertTrue(Anfitrion.esperaQue(() -> movil.texto(MainActivity.ID_TEXTO_PUNTOS).equals("2"), Anfitrion.LIMITE));

        // ORDENLLEGADA_SUELO is static; after the single ball lands it holds 1.
        assertEquals("the ball came down on the magnetic floor", 1, Bola.ORDENLLEGADA_SUELO);
        assertTrue(bola.getRecogida());
        assertEquals(suelo, bola.getY(), 0.01f);
    }

    @Test
    public void items() throws Exception {
        movil = Anfitrion.juega();
        JuegoScreen juego = movil.juego();

        // Calling onFinalAnimacionAlpha with OFF hands an item to the game as if its fade had
        // ended; a star takes prefsEstrellas from 10 to 11 and updates the star text.
        juego.onFinalAnimacionAlpha(ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.ESTRELLA), Ladrillo.MODOALPHA.OFF);
        assertEquals(11, Anfitrion.preferencias().getInt("prefsEstrellas", 0));
        assertEquals("11", ((UITexto) movil.objeto(MainActivity.TEXTOESTRELLAS)).getTexto());

        // Fire adds one fire play and turns the first ball into a fire ball.
        juego.onFinalAnimacionAlpha(ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.FIRE), Ladrillo.MODOALPHA.OFF);
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_JUGADAS_FUEGO));
        assertEquals(Bola.TIPOBOLA.FUEGO, ((Bola) juego.getArma(0)).getTipoBola());

        // With no stored colour the bricks are green, so the bomb is checked by waiting until no
        // green remains on the board.
        assertTrue(movil.tableroTiene(0, 100, 0));
        juego.onFinalAnimacionAlpha(ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.BOMBATOMICA), Ladrillo.MODOALPHA.OFF);
        assertTrue("the bomb cleared the bricks", Anfitrion.esperaQue(() -> !movil.tableroTiene(0, 100, 0), Anfitrion.LIMITE));

        // A circle item followed by a launch brings the ball count to 2.
        juego.onFinalAnimacionAlpha(ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.CIRCULO), Ladrillo.MODOALPHA.OFF);
        movil.lanza();
        assertTrue(Anfitrion.esperaQue(() -> movil.texto(MainActivity.ID_TEXTO_BOLAS).equals("2"), Anfitrion.LIMITE));
    }

    @Test
    public void finDePartidaConCuentaAtras() throws Exception {
        movil = Anfitrion.juega();
        // Bricks reaching the last row bring up the alert panel instead of ending the match at
        // once.
        movil.ladrilloLlegaAlFondo();

        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        // The countdown starts at 5 and drops one per second of looper time, so 2000 ms later it
        // reads 3.
        assertEquals("5", ((UITexto) movil.objeto("tcuentaatras")).getTexto());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("3", ((UITexto) movil.objeto("tcuentaatras")).getTexto());
        // Four more seconds let it run out: the alert is removed and the game-over panel appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));

        assertNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        // The object with id 90 shows the final score, and the record is both stored and displayed
        // as 1.
        assertEquals("1 puntos", ((UITexto) movil.objeto(90)).getTexto());
        assertEquals(1, FWCONFIG.preferences.getInt("prefsRecord", 0));
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_RECORD));

        // Play from the game-over panel removes it and resumes updating the board.
        movil.toca("gameoverplay");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
    }

    @Test
    public void continuarPagandoEstrellas() throws Exception {
        movil = Anfitrion.juega();
        movil.ladrilloLlegaAlFondo();

        // Continuing with stars spends all 10 of a fresh install; six seconds of looper time, past
        // the countdown, show that neither panel comes back.
        movil.toca("bstar");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));

        assertEquals(0, Anfitrion.preferencias().getInt("prefsEstrellas", -1));
        assertEquals("0", ((UITexto) movil.objeto(MainActivity.TEXTOESTRELLAS)).getTexto());
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        assertTrue(movil.juego().isActualizable());
    }

    @Test
    public void continuarConVideo() throws Exception {
        movil = Anfitrion.juega();
        movil.ladrilloLlegaAlFondo();

        // The tap closes the alert; with nothing left to update the loop stops before the main
        // thread runs the ad and its reward, as on a phone.
        Objeto video = movil.objeto("bvideo");
        // DOWN goes through dedo, but UP is dispatched at once, with no wait afterwards, so the
        // test can watch the loop stop right after the tap.
        movil.dedo(MotionEvent.ACTION_DOWN, video.getCenterX(), video.getCenterY());
        long ahora = SystemClock.uptimeMillis();
        movil.vista.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_UP, video.getCenterX(), video.getCenterY(), 0));
        // The flag is polled with Thread.sleep instead of esperaQue, because esperaQue idles the
        // main looper, which would run the ad before the stop could be seen.
        for (long fin = System.currentTimeMillis() + Anfitrion.LIMITE; !bucleParado() && System.currentTimeMillis() < fin; )
            Thread.sleep(20);
        assertTrue(bucleParado());
        // The frame count at the stop, to tell later that drawing has started again.
        int frames = movil.superficie.frames();

        // The reward adds one star, taking 10 to 11.
        assertTrue(Anfitrion.esperaQue(() -> Anfitrion.preferencias().getInt("prefsEstrellas", -1) == 11, Anfitrion.LIMITE));
        // The stopped loop may still post its last frame; more show that play goes on.
        assertTrue("the board is drawn again", Anfitrion.esperaQue(() -> movil.superficie.frames() > frames + 1, Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        assertTrue(movil.juego().isActualizable());

        // A video closed before its reward ends the match.
        Field campo = MainActivity.class.getDeclaredField("rewardedListener");
        campo.setAccessible(true);
        Object rewardedListener = campo.get(movil.app());
        // onRewardedVideoAdClosed is declared on the listener's superclass, so it is looked up
        // there and called by reflection.
        Method cerrado = rewardedListener.getClass().getSuperclass().getDeclaredMethod("onRewardedVideoAdClosed");
        cerrado.setAccessible(true);
        cerrado.invoke(rewardedListener);
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
    }

    @Test
    public void dialogoDeSalida() throws Exception {
        movil = Anfitrion.juega();

        // Back during play opens the exit panel and pauses updates; no removes it and resumes the
        // match.
        movil.atras();
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto(MainActivity.ID_PANTALLA_SALIR) != null, Anfitrion.LIMITE));
        assertFalse(movil.juego().isActualizable());
        movil.toca("salir_no");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_SALIR));

        // Over the game-over panel the dialog still leads out, but no leaves the match finished.
        movil.ladrilloLlegaAlFondo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        movil.atras();
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("salir_no") != null, Anfitrion.LIMITE));
        movil.toca("salir_no");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto(MainActivity.ID_PANTALLA_SALIR) == null, Anfitrion.LIMITE));
        assertFalse(movil.juego().isActualizable());

        // The in-game exit button opens the same panel; yes returns to the start screen and
        // removes the game screen.
        movil.toca("bsalir");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("salir_si") != null, Anfitrion.LIMITE));
        movil.toca("salir_si");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto(MainActivity.PANTALLA_INICIO) != null, Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_JUEGO));

        // Back on the start screen finishes the activity.
        movil.atras();
        assertTrue(Anfitrion.esperaQue(() -> movil.app().isFinishing(), Anfitrion.LIMITE));
    }

    @Test
    public void dialogoDeReinicio() throws Exception {
        movil = Anfitrion.juega();
        movil.lanza();
        assertTrue(Anfitrion.esperaQue(() -> movil.texto(MainActivity.ID_TEXTO_PUNTOS).equals("2"), Anfitrion.LIMITE));

        // No keeps the score at 2; yes restarts the match, so the score returns to 1.
        movil.toca("brepetir");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("repetir_no") != null, Anfitrion.LIMITE));
        movil.toca("repetir_no");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_REPETIR));
        assertEquals("2", movil.texto(MainActivity.ID_TEXTO_PUNTOS));

        movil.toca("brepetir");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("repetir_si") != null, Anfitrion.LIMITE));
        movil.toca("repetir_si");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_PUNTOS));
    }

    @Test
    public void preferencias() throws Exception {
        movil = Anfitrion.juega();
        movil.toca("bprefs");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("ssonido") != null, Anfitrion.LIMITE));
        UISwitch verde = (UISwitch) movil.objeto("sverde");
        // Green and sound both start switched on.
        assertTrue(verde.isOn());
        assertTrue(((UISwitch) movil.objeto("ssonido")).isOn());

        // A slow drag across a switch, in small steps, is a drag: letting go does not toggle it.
        UISwitch sonido = (UISwitch) movil.objeto("ssonido");
        long ahora = SystemClock.uptimeMillis();
        // Events go straight to the switch, 5 px per step over 50 px; the assertion on the UP's
        // return value is what checks that it did not toggle.
        sonido.touchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN, sonido.getX() + 10, sonido.getCenterY(), 0));
        for (int i = 1; i <= 10; i++)
            sonido.touchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_MOVE, sonido.getX() + 10 + 5 * i, sonido.getCenterY(), 0));
        assertFalse(sonido.touchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_UP, sonido.getX() + 60, sonido.getCenterY(), 0)));

        movil.toca("sazul");
        movil.toca("ssonido");
        // Each switch slides before it changes; turning blue on then slides green off.
        assertTrue(Anfitrion.esperaQue(() -> !verde.isOn() && !FWCONFIG.preferences.getBoolean("prefsSonido", true), Anfitrion.LIMITE));
        // The chosen colour is stored as azul.
        assertEquals("azul", FWCONFIG.preferences.getString("prefsColor", ""));
        assertTrue("the panel turns blue", Anfitrion.esperaQue(() ->
                movil.superficie.pantalla().getPixel(100, 1500) == Color.argb(255, 100, 100, 150), Anfitrion.LIMITE));

        // Closing the panel resumes play, and the bricks now end their descents in blue.
        movil.toca("cerrar");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_PREFERENCIAS));
        assertTrue("blue bricks on the board", movil.tableroTiene(0, 0, 100));
    }

    @Test
    public void sonidosSoloConSonido() throws Exception {
        movil = Anfitrion.juega();
        ShadowSoundPool sonidos = shadowOf(soundPool(movil.app()));
        // Starting a match has already played both sounds.
        assertTrue(sonidos.wasResourcePlayed(R.raw.button16));
        assertTrue(sonidos.wasResourcePlayed(R.raw.horror_splat_with_juicy_squish));

        movil.toca("bprefs");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("ssonido") != null, Anfitrion.LIMITE));
        // Once sound is off, clearPlayed makes only later plays count; ending the match then plays
        // neither the button sound nor the accent.
        movil.toca("ssonido");
        assertTrue(Anfitrion.esperaQue(() -> !FWCONFIG.preferences.getBoolean("prefsSonido", true), Anfitrion.LIMITE));
        sonidos.clearPlayed();
        movil.toca("cerrar");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        movil.ladrilloLlegaAlFondo();
        assertFalse(sonidos.wasResourcePlayed(R.raw.button16));
        assertFalse(sonidos.wasResourcePlayed(R.raw.electronic_music_accent));
    }
}
