/*
 * Robolectric tests that start the game through Anfitrion and check its rules against the objects'
 * own state or pixels. The tests cover brick hits and colours, ball bounces and collection on a
 * magnetic floor, bomb power, the game-over alert with and without a network, when the record
 * changes, and that only one overlay opens at a time. Each test keeps its host in movil so that
 * the After method can close the activity. Some tests freeze the match and call collisions and
 * updates directly. Others drive the running game with touches and poll with esperaQue, because
 * the game handles input on its own loop.
 */
package com.seltanor.lokobreaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.seltanor.lokobreaker.Actividades.MainActivity;
import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;
import com.seltanor.lokobreaker.modelo.Mundo.Items.BombaItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.ItemFactory;
import com.seltanor.lokobreaker.modelo.Mundo.JuegoInterface;
import com.seltanor.lokobreaker.modelo.Mundo.Ladrillo;
import com.seltanor.lokobreaker.modelo.Mundo.ObjetoJuego;
import com.seltanor.lokobreaker.modelo.Mundo.Pared;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIBoton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the game's jobs rest on: bricks, balls, bombs, the game-over decision, the record and
 * the single overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    /**
     * The host started by the current test. It stays null until a test calls juega, and cierra
     * then has nothing to close.
     */
    private Anfitrion movil;

    @After
    public void cierra() {
        // Skips a host that was never started and an activity that is already destroyed, so the
        // activity is not closed twice.
        if (movil != null && !movil.app().isDestroyed())
            movil.cierra();
    }

    /**
     * A match whose own loop is frozen, so the test alone moves the objects it makes.
     */
    private JuegoScreen tableroQuieto() throws Exception {
        movil = Anfitrion.juega();
        movil.juego().setStateRender();
        return movil.juego();
    }

    /**
     * Draws the brick into a fresh 40x40 bitmap and reads pixel (1,1), which lies inside the 40x40
     * brick that ladrillo builds. The mask 0xffffff drops alpha, so only RGB is compared.
     */
    private static int color(Ladrillo ladrillo) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ladrillo.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1) & 0xffffff;
    }

    /**
     * The brick is fully opaque, so the pixel that color reads back is the brick's own colour
     * rather than a blend with the empty bitmap.
     */
    private Ladrillo ladrillo(JuegoScreen juego, int impactos) {
        Ladrillo ladrillo = new Ladrillo(movil.vista, juego);
        ladrillo.setAnchoAlto(40, 40);
        ladrillo.setAlpha(255);
        ladrillo.setImpactos(impactos);
        return ladrillo;
    }

    /**
     * A ball of width 20 at (x, y). arranca gives it the speed that the collisions flip and that
     * getRecorridoX and getRecorridoY report.
     */
    private Bola bola(JuegoScreen juego, float x, float y, float vX, float vY) {
        Bola bola = new Bola(movil.vista, juego);
        bola.setAncho(20);
        bola.setXY(x, y);
        bola.arranca(vX, vY);
        return bola;
    }

    @Test
    public void ladrilloPierdeImpactosYCambiaDeColor() throws Exception {
        JuegoScreen juego = tableroQuieto();
        Ladrillo ladrillo = ladrillo(juego, 9);
        Bola normal = bola(juego, 0, 0, 0, -5);
        // With 9 hits on a green base the brick draws as 0x003200.
        ladrillo.setColor(0, 5, 0);
        assertEquals(0x003200, color(ladrillo));

        // Expected colours for 8 down to 1 hits left. Green rises by 0x32 per hit up to 0xfa, then
        // red and blue rise by 0x32 each, ending at 0x9bff9b.
        int[] escala = {0x006400, 0x009600, 0x00c800, 0x00fa00, 0x32ff32, 0x64ff64, 0x96ff96, 0x9bff9b};
        for (int golpe = 0; golpe < escala.length; golpe++) {
            ladrillo.onColision(normal);
            // Each hit from a normal ball removes exactly one: 9 becomes 8 after the first pass,
            // and the loop ends with 1 hit left.
            assertEquals(8 - golpe, ladrillo.getImpactos());
            assertEquals(escala[golpe], color(ladrillo));
        }
        // A brick down to 1 hit still bounces balls.
        assertFalse(ladrillo.noRebotable());

        // Moving the base to another channel keeps the same stage. At 1 hit, red gives 0xff9b9b
        // and blue gives 0x9b9bff.
        ladrillo.setColor(5, 0, 0);
        assertEquals(0xff9b9b, color(ladrillo));
        ladrillo.setColor(0, 0, 5);
        assertEquals(0x9b9bff, color(ladrillo));

        ladrillo.onColision(normal);
        assertEquals("the last hit only fades it", 1, ladrillo.getImpactos());
        // The extra hit leaves the count alone but turns off bouncing.
        assertTrue(ladrillo.noRebotable());

        // A fire ball takes all 7 hits of a fresh brick in one collision.
        Ladrillo duro = ladrillo(juego, 7);
        Bola fuego = bola(juego, 0, 0, 0, -5);
        fuego.setTipoBola(Bola.TIPOBOLA.FUEGO);
        duro.onColision(fuego);
        assertEquals(0, duro.getImpactos());
        assertTrue(duro.noRebotable());
    }

    @Test
    public void bolaRebotaYSeRecogeEnElSueloMagnetico() throws Exception {
        JuegoScreen juego = tableroQuieto();
        Ladrillo ladrillo = ladrillo(juego, 3);
        // With its 40x40 size the brick covers x 500 to 540 and y 800 to 840.
        ladrillo.setXY(500, 800);

        // The ball (20 wide, from 510,825) overlaps the brick's lower half while moving up, and
        // the bounce turns vY from -10 into 10.
        Bola subiendo = bola(juego, 510, 825, 0, -10);
        assertTrue(subiendo.intersectaCon(ladrillo));
        subiendo.onColision(ladrillo);
        assertEquals(10, subiendo.getRecorridoY(), 0);

        // Spanning x 530 to 550 and y 790 to 810, this ball overlaps the brick's right edge while
        // moving left, so the bounce flips vX to +10.
        Bola lateral = bola(juego, 530, 790, -10, 0);
        lateral.onColision(ladrillo);
        assertEquals(10, lateral.getRecorridoX(), 0);

        // A non-bouncing brick leaves the ball's speed at -10, so the ball goes through.
        ladrillo.setNoRebotable(true);
        Bola atraviesa = bola(juego, 510, 825, 0, -10);
        atraviesa.onColision(ladrillo);
        assertEquals(-10, atraviesa.getRecorridoY(), 0);

        // A magnetic floor 800 wide and 1 high at y 1500.
        Pared suelo = new Pared(movil.vista, juego);
        suelo.setXY(100, 1500);
        suelo.setAnchoAlto(800, 1);
        suelo.setMagnetica(true);
        // A one-cell array lets the anonymous listener count collections.
        int[] recogidas = {0};
        JuegoInterface avisos = new JuegoInterface() {
            public void onFinalAnimacionDescenso(ObjetoJuego objetoJuego) {
            }

            public void onFinalAnimacionAlpha(ObjetoJuego o, Ladrillo.MODOALPHA modoAlpha) {
            }

            public void onBolaRecogida(Bola b) {
                recogidas[0]++;
            }
        };
        // ORDENLLEGADA_SUELO is static and shared by every ball, so it is reset before any ball
        // lands.
        Bola.ORDENLLEGADA_SUELO = 0;
        Bola primera = bola(juego, 300, 1490, 0, 10);
        Bola segunda = bola(juego, 700, 1490, 0, 10);
        primera.listener = avisos;
        segunda.listener = avisos;
        // Each landing stops the ball and raises the arrival count, which ends at 2. The ball is
        // set on the floor at 1500 - 20 - 1 = 1479.
        suelo.onColision(primera);
        suelo.onColision(segunda);
        assertTrue(primera.estaDetenida());
        assertEquals(1500 - 20 - 1, primera.getY(), 0);
        assertEquals(2, Bola.ORDENLLEGADA_SUELO);
        assertEquals("the first ball sets where all are collected", 300, Bola.PRIMERAPOSICION_X, 0);

        // Runs up to 40 updates with delta 0 and stops early once both balls report being
        // collected. The second ball slides from x 700 to the first ball's x of 300.
        for (int i = 0; i < 40 && recogidas[0] < 2; i++) {
            primera.update(0);
            segunda.update(0);
        }
        assertEquals(2, recogidas[0]);
        assertEquals(300, segunda.getX(), 0);
        assertTrue(segunda.getRecogida());
    }

    @Test
    public void bombaSoloRompeLadrillosConPocosImpactos() throws Exception {
        // Unlike the other brick tests, this one uses a running match so that the bomb acts on the
        // real board.
        movil = Anfitrion.juega();
        JuegoScreen juego = movil.juego();

        BombaItem floja = (BombaItem) ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.BOMBA);
        floja.setDestructionPower(0);
        // Hands the bomb to the screen's end-of-fade callback with MODOALPHA.OFF. The check below
        // follows 500 ms of the game's own loop.
        juego.onFinalAnimacionAlpha(floja, Ladrillo.MODOALPHA.OFF);
        Anfitrion.espera(500);
        assertTrue("bricks of 1 hit stand a bomb of power 0", movil.tableroTiene(0, 100, 0));

        BombaItem atomica = (BombaItem) ItemFactory.creaItem(movil.vista, ItemFactory.ItemFactoryEnum.BOMBATOMICA);
        atomica.setDestructionPower(1);
        assertEquals(999999999, atomica.getDestructionPowerNumber());
    }

    @Test
    public void decisionDeFinDePartida() throws Exception {
        movil = Anfitrion.juega();

        // With internet the alert shows once a match: paying goes on, the next time ends it.
        movil.ladrilloLlegaAlFondo();
        // bstar pays to continue. The wait holds until the match updates again.
        movil.toca("bstar");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        // The second loss in the same match skips the alert and goes straight to the game-over
        // screen.
        movil.ladrilloLlegaAlFondo();
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        // Starts a new match, so the offline part below begins with the alert available again.
        movil.toca("gameoverplay");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));

        // Without internet the alert shows only to a player with more than 10 stars, and without
        // the video.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // 11 stars, one more than the 10 the offline alert needs.
        movil.app().addEstrellas(11);
        movil.ladrilloLlegaAlFondo();
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        // Offline, the video button is off and the star button stays on.
        assertFalse(((UIBoton) movil.objeto("bvideo")).getActivado());
        assertTrue(((UIBoton) movil.objeto("bstar")).getActivado());
        movil.toca("bstar");
        assertTrue(Anfitrion.esperaQue(() -> movil.juego().isActualizable(), Anfitrion.LIMITE));
        movil.ladrilloLlegaAlFondo();
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_ALERTAGAMEOVER));
        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
    }

    @Test
    public void recordSoloSiEsMayor() throws Exception {
        // The record is stored before the app starts, with a synchronous commit, so the game reads
        // 1 as the current record.
        Anfitrion.preferencias().edit().putInt("prefsRecord", 1).commit();
        movil = Anfitrion.juega();
        // Clears earlier logs so that only this match's output is checked.
        ShadowLog.clear();

        movil.ladrilloLlegaAlFondo();
        // Runs the main looper's tasks for 6 simulated seconds, letting the delayed game-over
        // steps finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_GAMEOVER));
        // The shown record stays 1, and nothing is logged under the Games tag.
        assertEquals("1", movil.texto(MainActivity.ID_TEXTO_RECORD));
        assertTrue("a tie submits nothing", ShadowLog.getLogsForTag("Games").isEmpty());
    }

    @Test
    public void unaVentanaCadaVez() throws Exception {
        movil = Anfitrion.juega();
        // Opens the preferences overlay and waits until its sound switch exists.
        movil.toca("bprefs");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto("ssonido") != null, Anfitrion.LIMITE));

        // Repeat, exit and back arrive while preferences are open. None of them may open a second
        // overlay or close this one.
        movil.toca("brepetir");
        movil.toca("bsalir");
        movil.atras();
        // Input is handled in order, so once the sound switch has changed the rest was handled.
        movil.toca("ssonido");
        // The switch turns prefsSonido to false. The default true only applies when the key is
        // missing.
        assertTrue(Anfitrion.esperaQue(() -> !FWCONFIG.preferences.getBoolean("prefsSonido", true), Anfitrion.LIMITE));

        assertNotNull(movil.objeto(MainActivity.ID_PANTALLA_PREFERENCIAS));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_REPETIR));
        assertNull(movil.objeto(MainActivity.ID_PANTALLA_SALIR));
    }
}
