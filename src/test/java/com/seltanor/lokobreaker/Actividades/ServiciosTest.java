/*
 * Each test opens the app through Anfitrion, or builds a bare activity, and acts as a user or the
 * system would: taps by object name, dialog buttons, locale changes, preferences written before
 * start and direct callbacks. It then checks what Android records outside the game surface: the
 * latest dialog, started activities, toasts, and log lines counted by tag and prefix. The last
 * group calls GDPR20 directly, with IABTCF strings written to the default shared preferences.
 * After each test, cierra closes any app still open and puts the starting locale back, so one
 * test's country does not carry into the next.
 */
package com.seltanor.lokobreaker.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.seltanor.lokobreaker.Anfitrion;
import com.seltanor.lokobreaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dialogs, sharing, Play Games, rating, consent and ads, through MainActivity and
 * auxActivity with the stand-ins of stubs/ answering; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiciosTest {

    /**
     * Null until a test opens the app, so cierra can tell the tests that never open MainActivity,
     * such as the IAB rules one, from those that do.
     */
    private Anfitrion movil;
    /**
     * Read when the test instance is built, before any test changes the locale, so cierra can
     * restore it.
     */
    private final Locale localeInicial = Locale.getDefault();

    @After
    public void cierra() {
        // The isDestroyed check skips an app the test already closed itself; tests that reopen the
        // app leave only the last instance open for this step.
        if (movil != null && !movil.app().isDestroyed())
            movil.cierra();
        Locale.setDefault(localeInicial);
    }

    /**
     * Reads a string resource from the application, so assertions compare against the text the
     * resources really hold.
     */
    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns the dialog Robolectric recorded last, or null when none has appeared; the cast
     * assumes the app builds its dialogs as AlertDialog.
     */
    private static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the latest dialog, such as BUTTON_POSITIVE or BUTTON_NEGATIVE, then idles
     * the main looper so whatever the click posts, such as starting an activity or writing a
     * preference, has run before the caller asserts.
     */
    private static void pulsa(int boton) {
        dialogo().getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the log lines under one tag whose message starts with the given prefix; tests compare
     * counts, for example 2 once the consent form has shown a second time.
     */
    private static long mensajes(String etiqueta, String comienzo) {
        return ShadowLog.getLogsForTag(etiqueta).stream().filter(l -> l.msg.startsWith(comienzo)).count();
    }

    /**
     * Takes the next started activity's intent off the shadow's queue, so consecutive calls return
     * successive intents and each one is read only once.
     */
    private Intent siguienteActividad() {
        return shadowOf(movil.app()).getNextStartedActivity();
    }

    @Test
    public void masJuegosAbreLaTiendaOLaWeb() throws Exception {
        movil = new Anfitrion();
        movil.toca("iniciomore");
        assertTrue(Anfitrion.esperaQue(() -> dialogo() != null, Anfitrion.LIMITE));
        // Kept so the second wait can tell a newly shown dialog from this one.
        AlertDialog primero = dialogo();
        assertEquals(texto(R.string.mensajeplaystore), shadowOf(dialogo()).getTitle());
        pulsa(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://dev?id=examplestudio"), siguienteActividad().getData());

        // With no store app the market link fails and the web one opens.
        Uri web = Uri.parse("https://play.google.com/store/search?q=examplestudio&hl=es");
        // This resolver answers only the web URL; the market intent has none.
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "Navegador";
        shadowOf(movil.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), navegador);
        // With activity checking on, starting an intent that nothing resolves fails, so the market
        // link fails and the app falls back to the web link registered just above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        movil.toca("iniciomore");
        assertTrue(Anfitrion.esperaQue(() -> dialogo() != primero, Anfitrion.LIMITE));
        pulsa(AlertDialog.BUTTON_POSITIVE);
        assertEquals(web, siguienteActividad().getData());
    }

    @Test
    public void compartir() throws Exception {
        movil = new Anfitrion();
        movil.toca("iniciocompartir");
        // Peek leaves the intent queued, so siguienteActividad can still take it below.
        assertTrue(Anfitrion.esperaQue(() -> shadowOf(movil.app()).peekNextStartedActivity() != null, Anfitrion.LIMITE));

        // The app starts the system chooser; the actual send intent is nested inside its
        // EXTRA_INTENT.
        Intent selector = siguienteActividad();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        String mensaje = envio.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is built as the app's name, then the share message, then the store link
        // at the very end.
        assertTrue(mensaje.startsWith(texto(R.string.app_name)));
        assertTrue(mensaje.contains(texto(R.string.mensaje_share)));
        assertTrue(mensaje.endsWith("http://market.android.com/details?id=com.seltanor.lokobreaker"));
    }

    @Test
    public void clasificacion() throws Exception {
        movil = new Anfitrion();
        // Right after start, exactly one submission of score 0 has been logged under the Games
        // tag.
        assertEquals(1, mensajes("Games", "submitScore leaderboard=" + texto(R.string.leaderboard_points) + " score=0"));

        // The score button starts the leaderboard screen for a result, with the leaderboard id in
        // the LEADERBOARD_ID extra.
        movil.toca("inicioscore");
        assertTrue(Anfitrion.esperaQue(() -> shadowOf(movil.app()).peekNextStartedActivityForResult() != null, Anfitrion.LIMITE));
        ShadowActivity.IntentForResult clasificacion = shadowOf(movil.app()).getNextStartedActivityForResult();
        assertEquals(texto(R.string.leaderboard_points), clasificacion.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        // Playing brings the score to 1, a brick on the last row ends the match, and six seconds
        // of looper time let the game-over countdown run out, after which the new record is
        // submitted once.
        movil.jugar();
        movil.ladrilloLlegaAlFondo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("a beaten record is submitted", 1, mensajes("Games", "submitScore leaderboard=" + texto(R.string.leaderboard_points) + " score=1"));
    }

    @Test
    public void inicioDeSesionResuelveElFallo() throws Exception {
        movil = new Anfitrion();
        // Hands onConnectionFailed a resolution wrapping an action the test can recognise; the app
        // must start it for a result.
        PendingIntent resolucion = PendingIntent.getActivity(movil.app(), 0, new Intent("iniciar.sesion"), PendingIntent.FLAG_IMMUTABLE);
        movil.app().onConnectionFailed(new ConnectionResult(4, resolucion));
        ShadowActivity.IntentForResult pedida = shadowOf(movil.app()).getNextStartedActivityForResult();
        assertEquals("iniciar.sesion", pedida.intent.getAction());

        // Stopping the activity disconnects, so asking for leaderboards now only shows the
        // other-error toast.
        movil.actividad.stop();
        movil.app().showLeaderBoards();
        Anfitrion.espera(100);
        assertEquals("disconnected on stop", texto(R.string.sign_in_other_error), ShadowToast.getTextOfLatestToast());

        // Delivering RESULT_OK for the resolution's intent reconnects; the leaderboard call then
        // starts an activity, and GPCancelado is stored false, which the default of true lets only
        // a real write satisfy.
        shadowOf(movil.app()).receiveResult(pedida.intent, Activity.RESULT_OK, null);
        Anfitrion.espera(500);
        movil.app().showLeaderBoards();
        assertNotNull("signed in", shadowOf(movil.app()).getNextStartedActivityForResult());
        assertFalse(Anfitrion.preferencias().getBoolean("GPCancelado", true));
    }

    @Test
    public void pideValorarTrasCincoArranques() throws Exception {
        // A counter of 5 stored before start makes this launch ask for a rating;
        // contadorDeValoracion shows that 4 only becomes 5, with no dialog.
        Anfitrion.preferencias().edit().putInt("resolver1", 5).commit();
        movil = new Anfitrion();

        assertEquals(texto(R.string.valora), shadowOf(dialogo()).getTitle());
        assertEquals(texto(R.string.valoratxt), shadowOf(dialogo()).getMessage());
        pulsa(AlertDialog.BUTTON_POSITIVE);
        // Accepting stores -1, which later starts leave alone and which stops the question, and
        // opens the store's details page.
        assertEquals(-1, Anfitrion.preferencias().getInt("resolver1", 0));
        assertEquals(Uri.parse("market://details?id=com.seltanor.lokobreaker"), siguienteActividad().getData());
    }

    @Test
    public void consentimientoEnLaUE() throws Exception {
        // A Spanish locale places the device in the EU: the consent form shows once at start, the
        // UE button is drawn and, with no IABTCF strings stored, personalised ads are off.
        Locale.setDefault(new Locale("es", "ES"));
        movil = new Anfitrion();

        assertEquals(1, mensajes("UMP", "consent form shown"));
        assertTrue("the EU button shows", movil.objeto("UE").isPintable());
        assertEquals(1, mensajes("GDPR", "Anuncios personalizados: false"));

        movil.toca("UE");
        // Tapping UE shows the same form again, so the count reaches 2.
        assertTrue(Anfitrion.esperaQue(() -> mensajes("UMP", "consent form shown") == 2, Anfitrion.LIMITE));
    }

    @Test
    public void fueraDeLaUENoHayFormulario() throws Exception {
        // With a US locale no consent form is shown, the UE button stays hidden and personalised
        // ads are logged as allowed.
        Locale.setDefault(new Locale("en", "US"));
        movil = new Anfitrion();

        assertEquals(0, mensajes("UMP", "consent form shown"));
        assertFalse(movil.objeto("UE").isPintable());
        assertEquals(1, mensajes("GDPR", "Anuncios personalizados: true"));
    }

    @Test
    public void auxActivitySeCierraAlCerrarElFormulario() throws Exception {
        Locale.setDefault(new Locale("es", "ES"));
        // Inside the EU the form is dismissed and auxActivity finishes within half a second;
        // outside, with no form, it stays open.
        ActivityController<auxActivity> aux = Robolectric.buildActivity(auxActivity.class).setup();
        Anfitrion.espera(500);
        assertTrue(aux.get().isFinishing());

        Locale.setDefault(new Locale("en", "US"));
        ActivityController<auxActivity> fuera = Robolectric.buildActivity(auxActivity.class).setup();
        Anfitrion.espera(500);
        assertFalse("no form outside the EU, nothing to dismiss", fuera.get().isFinishing());
    }

    @Test
    public void anuncios() throws Exception {
        movil = new Anfitrion();
        GDPR20 gdpr = movil.app().getGdpr();
        // A one-element array, so the anonymous listener can record that it was called.
        boolean[] banner = {false};
        gdpr.setBannerListener(new GDPRBannerListener() {
            @Override
            void onBannerLoaded() {
                banner[0] = true;
            }
        });

        gdpr.setBannerID("banner");
        // Half a second after googleFlow(false), the banner sits as the first child of the publi
        // layout, the listener has fired and the reported height is 150.
        gdpr.googleFlow(false);
        Anfitrion.espera(600);
        LinearLayout publi = movil.app().findViewById(R.id.publi);
        assertTrue(publi.getChildAt(0) instanceof AdView);
        assertTrue(banner[0]);
        assertEquals(150, gdpr.getAltoBanner());
        // Position and visibility are applied to the publi layout itself; only the vertical bits
        // of its gravity are compared.
        gdpr.setPosicionBanner(Gravity.TOP);
        gdpr.setVisibilityBanner(View.GONE);
        Anfitrion.espera(100);
        assertEquals(Gravity.TOP, publi.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.GONE, publi.getVisibility());

        // A separate GDPR20 put into test mode rejects a new banner id with IllegalStateException;
        // reaching the empty catch is the expected path.
        GDPR20 pruebas = new GDPR20(movil.app());
        pruebas.setTestMode();
        try {
            pruebas.setBannerID("otro");
            fail("ids are fixed in test mode");
        } catch (IllegalStateException esperada) {
        }
        // The debug menu request is logged with its label.
        pruebas.showDebugMenu("depurar");
        assertEquals(1, mensajes("MobileAds", "debug menu for depurar"));
    }

    // Rules

    @Test
    public void consentimientoSegunLasCadenasIAB() {
        // One unstarted activity builds GDPR20 and another is passed to the checks; both read the
        // default shared preferences that guardaIAB writes.
        GDPR20 gdpr = new GDPR20(Robolectric.buildActivity(Activity.class).get());
        Activity actividad = Robolectric.buildActivity(Activity.class).get();
        // All ten purposes consented.
        String todos = "1111111111";
        // Consent for one vendor, held at position 755 of the string.
        String vendedor = "0".repeat(754) + "1";

        // Nothing stored yet, so ads are refused.
        assertFalse(gdpr.canShowAds(actividad));
        guardaIAB(todos, vendedor, "", "");
        assertTrue(gdpr.canShowAds(actividad));
        assertTrue(gdpr.canShowPersonalizedAds(actividad));

        // Purposes 2, 7, 9 and 10 by legitimate interest, purpose and vendor alike.
        guardaIAB("1000000000", vendedor, "0100001011", vendedor);
        assertTrue(gdpr.canShowAds(actividad));
        assertFalse("personalised ads need purposes 3 and 4", gdpr.canShowPersonalizedAds(actividad));

        // A purpose by legitimate interest does not pass with only the vendor's consent.
        guardaIAB("1000000000", vendedor, "0100001011", "");
        assertFalse(gdpr.canShowAds(actividad));

        // Position 755 is 1-based: a 1 at the 754th place is another vendor.
        guardaIAB(todos, "0".repeat(753) + "10", "", "");
        assertFalse(gdpr.canShowAds(actividad));
    }

    /**
     * Writes the four IABTCF strings in one commit, so they are stored before the next check reads
     * them; an empty string grants nothing by that route, as the legitimate-interest case below
     * shows.
     */
    private static void guardaIAB(String propositos, String vendedores, String interesPropositos, String interesVendedores) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", propositos)
                .putString("IABTCF_VendorConsents", vendedores)
                .putString("IABTCF_PurposeLegitimateInterests", interesPropositos)
                .putString("IABTCF_VendorLegitimateInterests", interesVendedores)
                .commit();
    }

    @Test
    public void anunciosPersonalizadosEnLaUESiLasCadenasLoPermiten() throws Exception {
        Locale.setDefault(new Locale("es", "ES"));
        // Same EU locale as consentimientoEnLaUE, but with every purpose and the vendor consented,
        // the start logs personalised ads as true.
        guardaIAB("1111111111", "0".repeat(754) + "1", "", "");
        movil = new Anfitrion();
        assertEquals(1, mensajes("GDPR", "Anuncios personalizados: true"));
    }

    @Test
    public void intersticialComoMuchoCadaMinuto() throws Exception {
        movil = new Anfitrion();
        GDPR20 gdpr = movil.app().getGdpr();
        int[] bloqueados = {0};
        gdpr.setInterstitialListener(new GDPRInterstitialListener() {
            @Override
            void onInterstitialBloqueado() {
                // Counts each request turned down for coming too soon.
                bloqueados[0]++;
            }
        });

        // The first request with a 60-second minimum shows the interstitial; a second one 300 ms
        // later is blocked, so the shown count stays at 1 and one block is counted.
        gdpr.muestraIntersticialSegs(60);
        Anfitrion.espera(300);
        assertEquals(1, mensajes("MobileAds", "interstitial shown"));
        gdpr.muestraIntersticialSegs(60);
        Anfitrion.espera(300);
        assertEquals(1, mensajes("MobileAds", "interstitial shown"));
        assertEquals(1, bloqueados[0]);
    }

    @Test
    public void contadorDeValoracion() throws Exception {
        // Every start raises the counter by one: 4 becomes 5, and no dialog appears yet.
        Anfitrion.preferencias().edit().putInt("resolver1", 4).commit();
        movil = new Anfitrion();
        assertEquals(5, Anfitrion.preferencias().getInt("resolver1", 0));
        assertNull("no dialog before the sixth start", ShadowDialog.getLatestDialog());
        movil.cierra();

        // The next start, beginning from 5, shows the rating dialog; declining it sets the counter
        // back to 0, so counting starts over.
        movil = new Anfitrion();
        pulsa(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("exit counts again", 0, Anfitrion.preferencias().getInt("resolver1", -1));
        movil.cierra();

        // With -1 stored a start leaves the counter alone and asks nothing; ShadowDialog.reset
        // clears the earlier dialog so the null check sees only this start.
        Anfitrion.preferencias().edit().putInt("resolver1", -1).commit();
        ShadowDialog.reset();
        movil = new Anfitrion();
        assertEquals(-1, Anfitrion.preferencias().getInt("resolver1", 0));
        assertNull("once rated it never asks", ShadowDialog.getLatestDialog());
    }

    @Test
    public void resultadoDelInicioDeSesion() throws Exception {
        movil = new Anfitrion();
        // A failure with no resolution shows a dialog with the other-error message.
        movil.app().onConnectionFailed(new ConnectionResult(4, null));
        Anfitrion.espera(100);
        assertEquals(texto(R.string.signin_other_error), shadowOf(dialogo()).getMessage());

        // Results for request code 9001: RESULT_FIRST_USER shows the sign-in failed message, while
        // RESULT_CANCELED stores GPCancelado as true.
        movil.app().onActivityResult(9001, Activity.RESULT_FIRST_USER, null);
        assertEquals(texto(R.string.sign_in_failed), shadowOf(dialogo()).getMessage());

        movil.app().onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(Anfitrion.preferencias().getBoolean("GPCancelado", false));
        movil.cierra();
        // Clearing the log makes the counts below see only the new start, which does not connect
        // because of the stored cancel; onConnectionSuspended then connects once.
        ShadowLog.clear();
        movil = new Anfitrion();
        assertEquals("a cancel stops the connection on start", 0, mensajes("GoogleApiClient", "connected"));
        movil.app().onConnectionSuspended(1);
        Anfitrion.espera(300);
        assertEquals("a suspended connection is opened again", 1, mensajes("GoogleApiClient", "connected"));
    }
}
