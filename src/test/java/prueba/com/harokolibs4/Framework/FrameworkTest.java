/*
 * Robolectric tests of the harokolibs4 framework, exercised the way the game uses it. The UI tests
 * build a UIPantalla on a fresh Anfitrion, add it to the app's VistaFWK, wait for a frame from the
 * Superficie compositor and read its pixels. They also send touches through the view and poll with
 * esperaQue, because the view handles input and drawing on its own loop thread. Threading tests
 * stall that loop inside a draw or an update to check that closing and removing screens neither
 * deadlock nor skip work. The remaining tests call Panel, the Struct classes, the timers,
 * MusicManager, Cookies and ADSfree directly. The timers are driven by advancing the main looper's
 * clock.
 */
package prueba.com.harokolibs4.Framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.seltanor.lokobreaker.Anfitrion;
import com.seltanor.lokobreaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;
import prueba.com.harokolibs4.Framework.Panel.Panel;
import prueba.com.harokolibs4.Framework.Panel.TipoDireccion;
import prueba.com.harokolibs4.Framework.Panel.TipoFicha;
import prueba.com.harokolibs4.Framework.Panel.TipoVector;
import prueba.com.harokolibs4.Framework.Panel.VectorList;
import prueba.com.harokolibs4.Framework.Sound.MusicManager;
import prueba.com.harokolibs4.Framework.Struct.BaseAdapter;
import prueba.com.harokolibs4.Framework.Struct.Bolsa;
import prueba.com.harokolibs4.Framework.Struct.DoubleCorrelator;
import prueba.com.harokolibs4.Framework.Struct.IncDec_Vector;
import prueba.com.harokolibs4.Framework.Struct.ObjetoPool;
import prueba.com.harokolibs4.Framework.Struct.RelativosTamanos;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.KeyBoard.UIKeyBoard;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIEditText;
import prueba.com.harokolibs4.Framework.UI.UIList;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIPoint;
import prueba.com.harokolibs4.Framework.UI.UIProgressBar;
import prueba.com.harokolibs4.Framework.UI.UIRect;
import prueba.com.harokolibs4.Framework.UI.UIRectBorder;
import prueba.com.harokolibs4.Framework.UI.UIRichText;
import prueba.com.harokolibs4.Framework.UI.UIScroll;
import prueba.com.harokolibs4.Framework.UI.UISprite;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;
import prueba.com.harokolibs4.Framework.Util.ADSfree;
import prueba.com.harokolibs4.Framework.Util.Cookies;
import prueba.com.harokolibs4.Framework.Util.CuentaAtras;
import prueba.com.harokolibs4.Framework.Util.CuentaAtrasListener;
import prueba.com.harokolibs4.Framework.Util.ElapsedPlayDB;
import prueba.com.harokolibs4.Framework.Util.MilisTimeTool;
import prueba.com.harokolibs4.Framework.Util.TickHandler;
import prueba.com.harokolibs4.Framework.Util.TimeCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework, used as the game uses it: controls on a UIPantalla of the app's
 * VistaFWK, with the start's surface and touches through the view; plain calls for the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Stays null in tests that need no activity, and the After method then skips closing.
     */
    private Anfitrion movil;

    @After
    public void cierra() {
        if (movil != null)
            movil.cierra();
    }

    /**
     * A screen of the given size and place, laid over the app's start screen.
     */
    private UIPantalla pantalla(float x, float y, float ancho, float alto) throws Exception {
        // Starts a new host on every call, so each UI test calls pantalla once.
        movil = new Anfitrion();
        // The screen is not shown yet; muestra adds it to the view on first use.
        UIPantalla pantalla = new UIPantalla(movil.vista, "prueba");
        pantalla.setAnchoAlto(ancho, alto);
        pantalla.setXY(x, y);
        pantalla.setBackGroundColor(Color.DKGRAY);
        return pantalla;
    }

    /**
     * Invalidates the view, waits up to 1 s for a newly posted frame plus another 100 ms, and
     * returns a copy of the last shown frame.
     */
    private Bitmap muestra(UIPantalla pantalla) throws InterruptedException {
        // The check lets muestra be called again on the same screen without adding it twice.
        if (!movil.vista.containsScreen(pantalla))
            movil.vista.addScreen(pantalla);
        movil.vista.invalida();
        movil.superficie.esperaFrame(1000);
        Anfitrion.espera(100);
        return movil.superficie.pantalla();
    }

    /**
     * A button of that size and place whose releases inside count in pulsado[i].
     */
    private UIBoton boton(float ancho, float alto, float x, float y, int[] pulsado, int i) {
        // Only a release inside the button increments pulsado[i]. A press alone changes nothing.
        UIBoton boton = new UIBoton(movil.vista);
        boton.setAnchoAlto(ancho, alto);
        boton.setXY(x, y);
        boton.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            public void onUIBotonTouchDownInside(Objeto objeto) {
            }

            public void onUIBotonTouchUpInside(Objeto objeto) {
                pulsado[i]++;
            }
        });
        return boton;
    }

    /**
     * Samples every second pixel of the half-open box [x1,x2) x [y1,y2) and compares RGB only. A
     * mark one pixel wide on odd coordinates can be missed.
     */
    private static boolean hayColor(Bitmap bitmap, int x1, int y1, int x2, int y2, int color) {
        for (int y = y1; y < y2; y += 2)
            for (int x = x1; x < x2; x += 2)
                if ((bitmap.getPixel(x, y) & 0xffffff) == (color & 0xffffff))
                    return true;
        return false;
    }

    @Test
    public void campoDeTextoConTeclado() throws Exception {
        UIPantalla formulario = pantalla(100, 200, 880, 1700);
        UIEditText campo = new UIEditText(movil.vista);
        campo.setAnchoAlto(600, 120);
        campo.maxChars(10);
        formulario.addObjeto(campo);
        // After addObjeto, coordinates are relative to the screen: 50 + 100 = 150 and 300 + 200 =
        // 500.
        campo.setX(50);
        campo.setY(300);
        muestra(formulario);
        assertEquals(150, campo.getX(), 0);
        assertEquals(500, campo.getY(), 0);

        // Tapping the field's centre opens the keyboard. The wait holds until an object with the
        // keyboard id is a UIKeyBoard.
        movil.toca(campo.getCenterX(), campo.getCenterY());
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto(UIKeyBoard.ID_KEYBOARD) instanceof UIKeyBoard, Anfitrion.LIMITE));
        // Keys are tapped by their label. The arrow deletes the last character, turning HOLA into
        // HOL.
        for (String tecla : new String[]{"H", "O", "L", "A", "←"})
            movil.toca(tecla);
        assertTrue(Anfitrion.esperaQue(() -> campo.getText().equals("HOL"), Anfitrion.LIMITE));
        // With the field at (150, 500), 600 wide and 120 high, white pixels must appear between x
        // 150 and 750 and between y 500 and 620.
        assertTrue("the text shows in the field", hayColor(muestra(formulario), 150, 500, 750, 620, Color.WHITE));

        // OK closes the keyboard, and its id no longer resolves.
        movil.toca("OK");
        assertTrue(Anfitrion.esperaQue(() -> movil.objeto(UIKeyBoard.ID_KEYBOARD) == null, Anfitrion.LIMITE));
    }

    @Test
    public void listaDesplazableConSeleccion() throws Exception {
        UIPantalla pantalla = pantalla(0, 0, 1080, 1920);
        // A mutable list, because the adapter's remove deletes from it.
        List<String> datos = new ArrayList<>(Arrays.asList("uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho"));
        UIList lista = new UIList(movil.vista, "lista");
        lista.setAnchoAlto(1000, 600);
        lista.setXY(40, 300);
        lista.setItemPadding(20, 20, 20, 20);
        lista.setSpaceBetweenItems(10);
        lista.setItemColor(Color.GRAY);
        lista.setSelectedItemColor(Color.YELLOW);
        int[] elegido = {-1};
        // Keeps the last selected position, with -1 until something is chosen.
        lista.setSelectionListener((posicion, contenedor) -> elegido[0] = posicion);
        pantalla.addObjeto(lista);
        lista.setAdapter(new BaseAdapter() {
            public int getCount() {
                return datos.size();
            }

            public Object getItemData(int position) {
                return datos.get(position);
            }

            public int getItemListType(int position) {
                return 0;
            }

            public Objeto getItemlist(VistaFWK menuView, int position) {
                UITexto texto = new UITexto(menuView);
                texto.setTamanioTexto(60);
                texto.setTexto(datos.get(position));
                return texto;
            }

            public void remove(int position) {
                datos.remove(position);
            }
        });
        muestra(pantalla);
        // The items live as children of the screen named _scroller_. Index 2 is the third item,
        // tres.
        UIPantalla items = (UIPantalla) lista.getObjetoByString("_scroller_");

        Objeto tercero = items.getObjetoHijoByIndex(2);
        movil.toca(tercero.getCenterX(), tercero.getCenterY());
        assertTrue(Anfitrion.esperaQue(() -> elegido[0] == 2, Anfitrion.LIMITE));
        // After reload, the selected item is rebuilt with a UIBitmap as its second child.
        lista.reload();
        UIPantalla marcado = (UIPantalla) items.getObjetoHijoByIndex(2);
        assertTrue("the selection carries the ok mark", marcado.getObjetoHijoByIndex(1) instanceof UIBitmap);

        Objeto cuarto = items.getObjetoHijoByIndex(3);
        // The finger moves by only (2, 1) pixels between press and release, and still selects the
        // fourth item, index 3.
        movil.dedo(MotionEvent.ACTION_DOWN, cuarto.getCenterX(), cuarto.getCenterY());
        movil.dedo(MotionEvent.ACTION_MOVE, cuarto.getCenterX() + 2, cuarto.getCenterY() + 1);
        movil.dedo(MotionEvent.ACTION_UP, cuarto.getCenterX() + 2, cuarto.getCenterY() + 1);
        assertTrue("a finger that moves a little still taps", Anfitrion.esperaQue(() -> elegido[0] == 3, Anfitrion.LIMITE));

        // Dragging up from y 800 to y 400 at x 540 must leave the scroll with a positive y offset.
        movil.arrastra(540, 800, 540, 400);
        assertTrue(Anfitrion.esperaQue(() -> ((UIScroll) lista.getObjetoByString("_scroll_")).getScrolled().y > 0, Anfitrion.LIMITE));

        // Removing item 0 leaves 7 children, and the selected index 3 shifts down to 2 with the
        // items after it.
        lista.removeListItem(0);
        assertEquals(7, items.getNumHijosDirectos());
        assertEquals(2, lista.getSelectedIndex());
    }

    @Test
    public void textoEnriquecido() throws Exception {
        UIPantalla pantalla = pantalla(0, 0, 1080, 1920);
        UIRichText texto = new UIRichText(movil.vista);
        texto.setAnchoAlto(500, 1000);
        texto.setXY(50, 100);
        texto.setTamanioTexto(50);
        // The four COLOR numbers are read as alpha, red, green and blue, which gives the opaque
        // red checked below. RET breaks the line, and after the closing tag the text falls back to
        // white.
        texto.setTexto("<COLOR=255,255,0,0> rojo rojo <RET> </COLOR> y el resto en blanco ocupa varias lineas de este ancho");
        pantalla.addObjeto(texto);
        Bitmap dibujo = muestra(pantalla);

        assertTrue("at least four lines", texto.allTextHeight() > 4 * FWCONFIG.holderHeight / 27f);
        // Red appears only in the first band, y 100 to 200, and white appears below it.
        assertTrue(hayColor(dibujo, 50, 100, 550, 200, Color.RED));
        assertFalse(hayColor(dibujo, 50, 200, 550, 1100, Color.RED));
        assertTrue(hayColor(dibujo, 50, 200, 550, 1100, Color.WHITE));

        // A new text drops the old one's styles, and tagged lines keep the configured colour.
        UIRichText verde = new UIRichText(movil.vista);
        verde.setAnchoAlto(250, 1000);
        verde.setXY(50, 100);
        // The configured green replaces the default white, and the second setTexto drops the red
        // of the first.
        verde.setTextColor(Color.GREEN);
        verde.setTamanioTexto(50);
        verde.setTexto("<COLOR=255,255,0,0> rojo");
        verde.setTexto("verde <RET> <BOLD> negrita");
        // Drawn straight onto a bitmap without the view, so the checks read this object alone.
        Bitmap lineas = dibuja(verde);
        assertTrue(hayColor(lineas, 50, 100, 300, 1100, Color.GREEN));
        assertFalse(hayColor(lineas, 50, 100, 300, 1100, Color.RED));
        assertFalse(hayColor(lineas, 50, 100, 300, 1100, Color.WHITE));
        // A style stays off the lines before it: on the next frame, and when its word wraps.
        verde.setTexto("verde <RET> <COLOR=255,0,0,255> azul");
        dibuja(verde);
        assertFalse(hayColor(dibuja(verde), 50, 100, 300, 165, Color.BLUE));
        // At 250 wide the tagged word wraps to the second line. Red must show in that band (y 165
        // to 240) and not in the first.
        verde.setTexto("blanco <COLOR=255,255,0,0> rojizo");
        Bitmap partida = dibuja(verde);
        assertFalse(hayColor(partida, 50, 100, 300, 165, Color.RED));
        assertTrue(hayColor(partida, 50, 165, 300, 240, Color.RED));
    }

    /**
     * Draws the object at its own coordinates on a screen-sized 1080x1920 bitmap, bypassing the
     * loop and the compositor.
     */
    private static Bitmap dibuja(Objeto objeto) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        objeto.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void formasSpriteYProgreso() throws Exception {
        UIPantalla pantalla = pantalla(0, 0, 1080, 1920);
        UIRect rect = new UIRect(movil.vista);
        rect.setColor(Color.GREEN);
        rect.setAnchoAlto(100, 100);
        rect.setXY(100, 100);
        UIRectBorder borde = new UIRectBorder(movil.vista);
        borde.setColor(Color.BLUE);
        borde.setDecorationBorder(Color.YELLOW, 10);
        borde.setAnchoAlto(100, 100);
        borde.setXY(300, 100);
        UIPoint punto = new UIPoint(movil.vista);
        punto.setColor(Color.RED);
        punto.setAncho(40);
        punto.setXY(500, 100);
        // A 20x10 sheet: the left half is magenta and the right half cyan. One row and two columns
        // give two 10x10 frames.
        Bitmap fotogramas = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        fotogramas.eraseColor(Color.MAGENTA);
        for (int x = 10; x < 20; x++)
            for (int y = 0; y < 10; y++)
                fotogramas.setPixel(x, y, Color.CYAN);
        UISprite sprite = new UISprite(movil.vista);
        sprite.setBitmap(fotogramas);
        sprite.setFilasYColumnasSprite(1, 2);
        sprite.setElapsedParaCambio(1.0);
        sprite.setAnchoAlto(100, 100);
        sprite.setXY(700, 100);
        UIProgressBar barra = new UIProgressBar(movil.vista, "progreso");
        barra.setAnchoAlto(400, 50);
        barra.setXY(100, 700);
        barra.setProgressColor(Color.WHITE);
        barra.setProgressBarBackgroundColor(Color.GRAY);
        barra.setMaxValue(100);
        barra.setprogressValue(25);
        for (Objeto objeto : new Objeto[]{rect, borde, punto, sprite, barra})
            pantalla.addObjeto(objeto);
        // The sprite is put in full state after it is added, so the loop advances its frames and
        // the check below can see cyan.
        sprite.setStateFull();

        Bitmap dibujo = muestra(pantalla);
        assertEquals(Color.GREEN, dibujo.getPixel(150, 150));
        assertEquals(Color.BLUE, dibujo.getPixel(350, 150));
        // The yellow border is 10 wide, so x 301 falls inside it, while x 350 falls in the blue
        // fill.
        assertEquals(Color.YELLOW, dibujo.getPixel(301, 150));
        // The point, 40 wide at (500, 100), covers (520, 120).
        assertEquals(Color.RED, dibujo.getPixel(520, 120));
        assertEquals(Color.MAGENTA, dibujo.getPixel(750, 150));
        // 25 of 100 fills the first quarter of the 400-wide bar, up to x 200. So x 150 is white
        // and x 400 is gray.
        assertEquals(Color.WHITE, dibujo.getPixel(150, 725));
        assertEquals(Color.GRAY, dibujo.getPixel(400, 725));
        // movil.objeto finds the bar by the name given to its constructor.
        assertSame(barra, movil.objeto("progreso"));

        assertTrue("the sprite moves to its next frame", Anfitrion.esperaQue(() -> muestra(pantalla).getPixel(750, 150) == Color.CYAN, Anfitrion.LIMITE));
    }

    @Test
    public void ventanaModal() throws Exception {
        UIPantalla raiz = pantalla(0, 0, 1080, 1920);
        int[] pulsado = {0, 0};
        UIBoton detras = boton(300, 150, 100, 1500, pulsado, 0);
        raiz.addObjeto(detras);
        UIPantalla ventana = new UIPantalla(movil.vista, "ventana");
        ventana.setAnchoAlto(600, 400);
        ventana.setXY(240, 600);
        // Relative to the window at (240, 600), this button sits at (440, 750) on screen.
        UIBoton dentro = boton(200, 100, 200, 150, pulsado, 1);
        ventana.addObjeto(dentro);
        muestra(raiz);

        // With false, a touch outside does not close the modal. The variant with true below does
        // close.
        raiz.addModalAndShow(ventana, false);
        movil.toca(detras.getCenterX(), detras.getCenterY());
        movil.toca(dentro.getCenterX(), dentro.getCenterY());
        // Touches are handled in order, so the one behind was handled first.
        assertTrue(Anfitrion.esperaQue(() -> pulsado[1] == 1, Anfitrion.LIMITE));
        assertEquals("the modal blocks what is behind it", 0, pulsado[0]);
        assertNotNull(raiz.getObjetoById(UIPantalla.VENTANAMODAL_ID));

        // closeModal reports true because a modal was open, and the wrapper id disappears.
        assertTrue(raiz.closeModal());
        assertNull(raiz.getObjetoById(UIPantalla.VENTANAMODAL_ID));
        movil.toca(detras.getCenterX(), detras.getCenterY());
        assertTrue(Anfitrion.esperaQue(() -> pulsado[0] == 1, Anfitrion.LIMITE));

        // A cancellable empty modal. The touch behind closes it without reaching the button, so
        // pulsado[0] stays 1.
        raiz.addModalAndShow(new UIPantalla(movil.vista, "otra"), true);
        movil.toca(detras.getCenterX(), detras.getCenterY());
        assertTrue("a touch outside closes a cancellable modal",
                Anfitrion.esperaQue(() -> raiz.getObjetoById(UIPantalla.VENTANAMODAL_ID) == null, Anfitrion.LIMITE));
        assertEquals(1, pulsado[0]);

        // The window closes itself while the wrapper fades out: the fade still ends.
        UIPantalla sola = new UIPantalla(movil.vista, "sola");
        sola.setID(77);
        raiz.addModalAndShow(sola, false);
        int[] fundidos = {0};
        // Starts the fading close of the wrapper and counts its end. The window then closes itself
        // during the fade, and the invalidation drives the frames that finish the fade.
        raiz.closeModalAnimadoHelper(new HKAnimationCallback() {
            @Override
            public void onFinish(Objeto objeto) {
                fundidos[0]++;
            }
        });
        sola.Close();
        movil.vista.invalida();
        assertTrue(Anfitrion.esperaQue(() -> fundidos[0] == 1, Anfitrion.LIMITE));
    }

    /**
     * A window in a modal closes itself on one thread while the loop draws the screens: neither
     * waits for the other for ever.
     */
    @Test
    public void ventanaQueSeCierraMientrasSeDibuja() throws Exception {
        UIPantalla raiz = pantalla(0, 0, 1080, 1920);
        UIPantalla ventana = new UIPantalla(movil.vista, "ventana");
        ventana.setAnchoAlto(600, 400);
        ventana.setID(78);
        // A daemon thread, so a closing thread that never returns does not keep the JVM alive.
        Thread cierre = new Thread(ventana::Close);
        cierre.setDaemon(true);
        boolean[] frenar = {false};
        // This draw runs on the loop thread. When armed, it starts the closing thread and spins
        // until that thread blocks, ends, or LIMITE runs out.
        UIRect freno = new UIRect(movil.vista) {
            @Override
            public void draw(Canvas c) {
                super.draw(c);
                if (!frenar[0])
                    return;
                frenar[0] = false;
                // Drawing holds the root screen here until the closing thread waits for it.
                cierre.start();
                for (long fin = System.currentTimeMillis() + Anfitrion.LIMITE; cierre.getState() != Thread.State.BLOCKED
                        && cierre.isAlive() && System.currentTimeMillis() < fin; )
                    Thread.yield();
            }
        };
        freno.setAnchoAlto(10, 10);
        raiz.addObjeto(freno);
        muestra(raiz);
        raiz.addModalAndShow(ventana, false);

        frenar[0] = true;
        movil.vista.invalida();
        // The closing thread leaves NEW once freno has been drawn with the brake armed.
        assertTrue(Anfitrion.esperaQue(() -> cierre.getState() != Thread.State.NEW, Anfitrion.LIMITE));
        cierre.join(Anfitrion.LIMITE);
        if (cierre.isAlive())
            movil = null; // locked threads hold the view for ever: closing the activity would wait too
        assertFalse("the window closed", cierre.isAlive());
        assertNull(raiz.getObjetoById(UIPantalla.VENTANAMODAL_ID));
    }

    /**
     * A screen taken away while the loop updates the others: the rest are still updated in that
     * same pass.
     */
    @Test
    public void pantallaQuitadaDuranteUnaActualizacion() throws Exception {
        movil = new Anfitrion();
        // enA signals that the loop is inside a.update. quitada releases the loop once a has been
        // removed.
        CountDownLatch enA = new CountDownLatch(1), quitada = new CountDownLatch(1);
        boolean[] frenar = {false}, bEnLaPasada = {false};
        // pasada is 1 while the loop is in a's pass and becomes 2 when c runs in that same pass. b
        // records whether it ran while pasada was 1.
        int[] pasada = {0};
        UIPantalla a = new UIPantalla(movil.vista, "a") {
            @Override
            public void update(double delta) {
                if (!frenar[0])
                    return;
                frenar[0] = false;
                pasada[0] = 1;
                enA.countDown();
                try {
                    quitada.await(Anfitrion.LIMITE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        UIPantalla b = new UIPantalla(movil.vista, "b") {
            @Override
            public void update(double delta) {
                if (pasada[0] == 1)
                    bEnLaPasada[0] = true;
            }
        };
        UIPantalla c = new UIPantalla(movil.vista, "c") {
            @Override
            public void update(double delta) {
                if (pasada[0] == 1)
                    pasada[0] = 2;
            }
        };
        // The id lets removeScreen(601) target a.
        a.setID(601);
        for (UIPantalla p : new UIPantalla[]{a, b, c}) {
            // Full state lets the loop call update on each screen.
            p.setStateFull();
            movil.vista.addScreen(p);
        }

        frenar[0] = true;
        movil.vista.invalida();
        assertTrue(enA.await(Anfitrion.LIMITE, TimeUnit.MILLISECONDS));
        // Removes a while the loop thread is still blocked inside a.update.
        movil.vista.removeScreen(601);
        quitada.countDown();
        assertTrue(Anfitrion.esperaQue(() -> pasada[0] == 2, Anfitrion.LIMITE));
        assertTrue("the next screen is not skipped", bEnLaPasada[0]);
    }

    /**
     * A new surface size renews the relative sizes; a destroyed surface stops the loop for good,
     * even with a frame pending.
     */
    @Test
    public void cambiosDeSuperficie() throws Exception {
        UIPantalla pantalla = pantalla(0, 0, 1080, 1920);
        pantalla.setStateFull();
        muestra(pantalla);

        // Reporting a 1920x1080 surface halves it into the relative sizes: _2_ancho becomes 960
        // and _2_alto becomes 540.
        movil.vista.surfaceChanged(movil.superficie, 0, 1920, 1080);
        assertEquals(960, RelativosTamanos._2_ancho, 0);
        assertEquals(540, RelativosTamanos._2_alto, 0);

        // Two invalidations leave a frame pending when the surface is destroyed.
        movil.vista.invalida();
        movil.vista.invalida();
        movil.vista.surfaceDestroyed(movil.superficie);
        // Reads the private gameloop field by reflection. Both a null field and a thread that has
        // ended pass.
        Field campo = VistaFWK.class.getDeclaredField("gameloop");
        campo.setAccessible(true);
        Thread bucle = (Thread) campo.get(movil.vista);
        assertFalse("no loop runs on the destroyed surface", bucle != null && bucle.isAlive());
    }

    /**
     * A button works only when the finger lifts inside it, and its icon stays in its middle however
     * often it is placed.
     */
    @Test
    public void botonConIcono() throws Exception {
        UIPantalla raiz = pantalla(0, 0, 1080, 1920);
        int[] pulsado = {0};
        UIBoton boton = boton(300, 150, 100, 1500, pulsado, 0);
        Bitmap magenta = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        UIBitmap icono = new UIBitmap(movil.vista, null, 0);
        icono.setImage(magenta);
        boton.setImageLayerBitmap(icono);
        // Placed twice on purpose: the icon must still sit at the button's centre, where the
        // magenta pixel is read.
        boton.setXY(100, 1500);
        boton.setXY(100, 1500);
        raiz.addObjeto(boton);
        assertEquals(Color.MAGENTA, muestra(raiz).getPixel((int) boton.getCenterX(), (int) boton.getCenterY()));

        long ahora = SystemClock.uptimeMillis();
        // Press at the centre, x 250, and release 400 to the right at x 650, outside the button's
        // span of x 100 to 400.
        boton.touchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN, boton.getCenterX(), boton.getCenterY(), 0));
        boton.touchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_UP, boton.getCenterX() + 400, boton.getCenterY(), 0));
        assertEquals("lifted outside", 0, pulsado[0]);
    }

    /**
     * A quick tap whose press and release wait in the view's queue together, as they do while
     * the loop is busy with a frame, still works the button.
     */
    @Test
    public void pulsacionYSueltaEnLaMismaColaAccionanElBoton() throws Exception {
        UIPantalla raiz = pantalla(0, 0, 1080, 1920);
        int[] pulsado = {0};
        UIBoton boton = boton(300, 150, 100, 1500, pulsado, 0);
        raiz.addObjeto(boton);
        muestra(raiz);

        // Holds the view's monitor across both calls, so press and release are queued together
        // before the view handles either.
        synchronized (movil.vista) {
            movil.dedo(MotionEvent.ACTION_DOWN, boton.getCenterX(), boton.getCenterY());
            movil.dedo(MotionEvent.ACTION_UP, boton.getCenterX(), boton.getCenterY());
        }
        assertTrue("the release is handed on too", Anfitrion.esperaQue(() -> pulsado[0] == 1, Anfitrion.LIMITE));
    }

    @Test
    public void musica() {
        // Every media source reports a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] creado = {null};
        // Keeps the player that MusicManager creates, so its state can be read.
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> creado[0] = reproductor);
        MusicManager musica = new MusicManager(RuntimeEnvironment.getApplication(), R.raw.toque2);

        musica.play(true);
        assertTrue(creado[0].isPlaying());
        assertTrue(creado[0].isLooping());
        musica.pause();
        assertFalse(creado[0].isPlaying());
        musica.resume();
        assertTrue(creado[0].isPlaying());
        // suspende(true) stops playback and rewinds to position 0.
        musica.suspende(true);
        assertFalse(creado[0].isPlaying());
        assertEquals(0, creado[0].getCurrentPosition());
        // Once music is disabled, resume leaves the player stopped.
        musica.setMusicEnabled(false);
        musica.resume();
        assertFalse("disabled music stays silent", creado[0].isPlaying());
    }

    @Test
    public void tablero() {
        // A 5x5 board. The cell at (2,2) is index 2*5+2 = 12.
        Panel panel = new Panel(5, 5);
        panel.SetCuadro(new Cuadro(2, 2, TipoFicha.NUMERO));
        panel.SetCuadro(new Cuadro(4, 0, TipoFicha.PISTA));
        assertEquals(2, panel.getOcupados());
        assertEquals(TipoFicha.NUMERO, panel.getCuadro(12).valor);
        // The last cell placed of any kind is the PISTA at (4,0). The last NUMERO is the one at
        // (2,2).
        assertEquals(new Cuadro(4, 0, TipoFicha.PISTA), panel.getUltimoCuadro(TipoFicha.ANY));
        assertEquals(new Cuadro(2, 2, TipoFicha.NUMERO), panel.getUltimoCuadro(TipoFicha.NUMERO));
        try {
            // x 5 is off a board whose columns run 0 to 4, so SetCuadro throws
            // IllegalArgumentException.
            panel.SetCuadro(new Cuadro(5, 0, TipoFicha.NUMERO));
            fail("outside the board");
        } catch (IllegalArgumentException esperada) {
        }

        // Through (3,1) the first diagonal is (2,0), (3,1), (4,2). The second is (4,0), (3,1),
        // (2,2), (1,3), (0,4), which has 5 cells.
        VectorList<Cuadro> diagonales = panel.getDiagonales(new Cuadro(3, 1, TipoFicha.VACIA));
        assertEquals(Arrays.asList(panel.getCuadro(2, 0), panel.getCuadro(3, 1), panel.getCuadro(4, 2)), diagonales.getList(0));
        assertEquals(5, diagonales.getLenght(1));
        // All 8 neighbours of (3,1) are on the board, and only (2,2) holds a NUMERO.
        assertEquals(8, panel.GetAdyacentes(new Cuadro(3, 1, TipoFicha.VACIA), TipoFicha.ANY).size());
        assertEquals(1, panel.GetAdyacentes(new Cuadro(3, 1, TipoFicha.VACIA), TipoFicha.NUMERO).size());

        // Each step along a diagonal stays on it, north and south alike.
        assertEquals(new Cuadro(1, 1, TipoFicha.VACIA), panel.avanzaPosicion(2, 2, TipoVector.DIAGONALID, TipoDireccion.NORTE));
        assertEquals(new Cuadro(3, 3, TipoFicha.VACIA), panel.avanzaPosicion(2, 2, TipoVector.DIAGONALID, TipoDireccion.SUR));
        assertEquals(new Cuadro(3, 1, TipoFicha.VACIA), panel.avanzaPosicion(2, 2, TipoVector.DIAGONALDI, TipoDireccion.NORTE));
        assertEquals(new Cuadro(1, 3, TipoFicha.VACIA), panel.avanzaPosicion(2, 2, TipoVector.DIAGONALDI, TipoDireccion.SUR));
        // The counts include the starting cell. DIAGONALID north from (1,3) gives (1,3) and (0,2),
        // which is 2. DIAGONALDI north gives (1,3), (2,2), (3,1) and (4,0), which is 4.
        Cuadro esquina = new Cuadro(1, 3, TipoFicha.VACIA);
        assertEquals(2, panel.getNumPosicionesRestantes(TipoVector.DIAGONALID, TipoDireccion.NORTE, esquina));
        assertEquals(4, panel.getNumPosicionesRestantes(TipoVector.DIAGONALDI, TipoDireccion.NORTE, esquina));

        // In row 2, the NUMERO at (2,2) splits the empty cells into two runs of 2: (0,2),(1,2) and
        // (3,2),(4,2).
        VectorList<Cuadro> huecos = panel.getVaciosConsecutivos(TipoVector.HORIZONTAL, new Cuadro(0, 2, TipoFicha.VACIA), 2);
        assertEquals(2, huecos.getLenght());
        assertEquals(Arrays.asList(panel.getCuadro(0, 2), panel.getCuadro(1, 2)), huecos.getList(0));
        assertEquals(Arrays.asList(panel.getCuadro(3, 2), panel.getCuadro(4, 2)), huecos.getList(1));
        // Column 0 holds only (0,0) to (0,4) and no PISTA, because the PISTA sits at (4,0).
        assertNull("no PISTA in the column", panel.getCuadroRND(TipoFicha.PISTA, TipoVector.VERTICAL, new Cuadro(0, 0, TipoFicha.VACIA)));
        assertNotNull(panel.getCuadroRND(TipoFicha.ANY, TipoVector.VERTICAL, new Cuadro(0, 0, TipoFicha.VACIA)));

        // removeLast undoes the latest placement, the PISTA at (4,0), leaving 1 occupied cell.
        assertTrue(panel.removeLast());
        assertEquals(1, panel.getOcupados());
        assertEquals(TipoFicha.VACIA, panel.getCuadro(4, 0).valor);
        assertFalse(panel.panelLleno());
    }

    @Test
    public void estructuras() {
        // The capacity is 4, so the fifth and sixth introducir calls change nothing.
        Bolsa<Integer> bolsa = new Bolsa<>(4);
        for (int i = 0; i < 6; i++)
            bolsa.introducir(i);
        assertEquals("beyond capacity nothing goes in", 4, bolsa.count());
        Set<Integer> sacados = new HashSet<>();
        for (int i = 0; i < 4; i++)
            sacados.add(bolsa.extraer());
        // Compared as a set, because the test does not rely on the order of extraer.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), sacados);
        assertNull(bolsa.extraer());
        // reset puts all four values back, and extraer(2) takes that exact value out.
        bolsa.reset();
        assertEquals(4, bolsa.count());
        assertEquals(Integer.valueOf(2), bolsa.extraer(2));
        assertFalse(bolsa.contains(2));

        ObjetoPool pool = new ObjetoPool(3) {
            @Override
            protected Objeto loadConfiguredObject(int index) {
                // A view-less UIRect serves only to carry the index as its id.
                UIRect rect = new UIRect(null);
                rect.setID(index);
                return rect;
            }
        };
        int[] orden = new int[4];
        for (int i = 0; i < 4; i++)
            orden[i] = pool.getNextObj().getID();
        // getNextObj cycles through the 3 pooled objects: 0, 1, 2, then 0 again.
        assertTrue(Arrays.equals(new int[]{0, 1, 2, 0}, orden));
        // getCurrent gives the object the next getNextObj would return. After four calls that is
        // 1, and after two more calls (1, 2) it is 0.
        assertEquals(1, pool.getCurrent().getID());
        pool.getNextObj();
        pool.getNextObj();
        assertEquals("after the last comes the first", 0, pool.getCurrent().getID());

        IncDec_Vector vector = new IncDec_Vector(3);
        // 5 up, 2 down, leaving 3 at index 1. reset then clears that index to 0.
        vector.inc(1, 5);
        vector.dec(1, 2);
        assertEquals(3, vector.getValue(1));
        vector.reset(1);
        assertEquals(0, vector.getValue(1));

        DoubleCorrelator correlador = new DoubleCorrelator();
        correlador.getNext();
        assertEquals(0.2, correlador.getNext(), 1e-9);
    }

    @Test
    public void temporizadores() throws Exception {
        List<String> eventos = new ArrayList<>();
        // Counts 3 with id 7. Start, then 1 s gives one tick (2 left). A 5 s pause adds nothing.
        // After resuming, 2 s give two ticks, and the last reaches 0 and finishes.
        CuentaAtras cuenta = new CuentaAtras(3, 7);
        cuenta.setOnCuentatrasListener(new CuentaAtrasListener() {
            public void onCuentaAtrasStart(int id) {
                eventos.add("start" + id);
            }

            public void onCuentaAtrasTick(int id) {
                eventos.add("tick");
            }

            public void onCuentaAtrasFinish(int id) {
                eventos.add("fin");
            }

            public void onCuentaAtrasPause(int id) {
                eventos.add("pausa");
            }

            public void onCuentaAtrasReset(int id) {
                eventos.add("reset");
            }

            public void onCuentaAtrasResume(int id) {
                eventos.add("sigue");
            }
        });
        cuenta.start();
        avanza(1000);
        cuenta.pause();
        avanza(5000);
        assertEquals(2, cuenta.getContador());
        cuenta.resume();
        avanza(2000);
        assertEquals(Arrays.asList("start7", "tick", "pausa", "sigue", "tick", "tick", "fin"), eventos);
        assertTrue("ready to start again", cuenta.ready());

        int[] ticks = {0};
        long[] parado = {-1};
        // Ticks every 100 ms. 350 ms give 3 ticks, and the 500 ms spent paused add none.
        TickHandler tick = new TickHandler(100, new TickHandler.TickHandlerListener() {
            public void onStart() {
            }

            public void onPause() {
            }

            public void onStop(long remainingMiliseconds) {
                parado[0] = remainingMiliseconds;
            }

            public void onResume() {
            }

            public void onTick() {
                ticks[0]++;
            }
        });
        tick.start();
        avanza(350);
        tick.pause();
        avanza(500);
        assertEquals(3, ticks[0]);
        tick.stop();
        assertFalse(tick.isRunning());
        assertTrue(parado[0] >= 0);

        int[] hora = new int[4];
        TimeCounter contador = new TimeCounter(new TimeCounter.TimeCounterListener() {
            public void timeCounterOnStart() {
            }

            public void timeCounterOnTick(int d, int h, int m, int s) {
                hora[0] = d;
                hora[1] = h;
                hora[2] = m;
                hora[3] = s;
            }

            public void timeCounterOnStop(long milis) {
            }
        });
        // 23:59:58 on day 0 plus 2 s carries through the seconds, minutes and hours to day 1 at
        // 0:0:0.
        contador.inicializaCon(0, 23, 59, 58);
        contador.start();
        avanza(2000);
        assertTrue(Arrays.equals(new int[]{1, 0, 0, 0}, hora));

        ElapsedCounter transcurrido = new ElapsedCounter();
        // The second resume comes while the counter is already running and does not move the
        // start. At 15 the elapsed time is 15 - 10 = 5.
        transcurrido.resume(10f);
        transcurrido.resume(20f);
        assertEquals(5f, transcurrido.getElapsed(15f), 0);
        // The amounts add up: 1.5 + 2.5 = 4.
        transcurrido.acumulado(1.5f);
        assertEquals(4f, transcurrido.acumulado(2.5f), 0);

        // The file is created and then deleted, so ElapsedPlayDB starts from an empty path. Two
        // sessions of 20 ms add up to at least 40 ms.
        File fichero = File.createTempFile("tiempo", ".txt");
        fichero.delete();
        ElapsedPlayDB partidas = new ElapsedPlayDB(fichero.getPath());
        for (int i = 0; i < 2; i++) {
            partidas.start();
            Thread.sleep(20);
            partidas.stop();
        }
        assertTrue(partidas.getRawtime() >= 40);
        partidas.removeDB();
        assertEquals(0, partidas.getRawtime());

        // 3725000 ms is 1 h 2 m 5 s. 66000 - 1000 = 65000 ms is 1 m 5 s. 1 h 2 m 3 s is 3723000
        // ms. 3725000 ms is 62 whole minutes.
        assertEquals("1h2m 5s", MilisTimeTool.milisToHMSString(3725000));
        assertEquals("1m 5s", MilisTimeTool.milisDiffToHMSString(1000, 66000));
        assertEquals("3723000", MilisTimeTool.HMSStringToMilis("1", "2", "3"));
        assertEquals(62, MilisTimeTool.milisToMinutes(3725000));
    }

    /**
     * Runs the main looper's tasks due within that time and moves Robolectric's clock forward,
     * which drives the timers above.
     */
    private static void avanza(long milis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milis));
    }

    @Test
    public void cookiesYAnunciosBloqueados() {
        // Country codes work in upper or lower case.
        assertTrue(new Cookies("BG").getMensajeCookies().startsWith("Използваме"));
        assertTrue(new Cookies("ee").getMensajeCookies().startsWith("Kasutame"));
        assertEquals("En savoir plus", new Cookies("FR").getMensajeMasInfo());
        assertEquals("See details", new Cookies("us").getMensajeMasInfo());
        assertFalse("Slovenia gets no Slovak", new Cookies("si").getMensajeCookies().startsWith("Na prisp"));

        // Either outcome passes. If the hosts file exists and Areadsblocked does not throw, the
        // file must be readable. If it throws IOException, the file must be absent on the machine
        // running the test.
        try {
            ADSfree.Areadsblocked();
            assertTrue("a hosts file is there to read", new File("/system/etc/hosts").canRead());
        } catch (IOException sinFichero) {
            assertFalse(new File("/system/etc/hosts").exists());
        }
    }
}
