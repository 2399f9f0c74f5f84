/*
 * Runs the whole game from one activity. onCreate puts a VistaFWK drawing surface into the layout,
 * and the framework's start callback reads the saved settings and builds the start screen. Every
 * button reports to onUIBotonTouchUpInside, which switches on the button's name to add or remove
 * overlay panels (HUD container, game board, exit, restart, preferences, game over) and to set the
 * JuegoScreen to full or render-only state. Settings, record, stars, the rating counter and the
 * sign-in-cancel flag are stored in FWCONFIG.preferences and mirrored in fields. GDPR20 handles
 * consent, interstitial and rewarded ads, and a GoogleApiClient submits the record to the Play
 * Games leaderboard and opens it.
 */
package com.seltanor.lokobreaker.Actividades;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.seltanor.lokobreaker.R;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import java.lang.reflect.Method;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.Sound.SoundManager;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimationCallback;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UISwitch;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Implements every callback interface the game needs, so the activity itself is the single
 * listener for framework lifecycle events, button touches, game over and the Games client
 * connection.
 */
public class MainActivity extends AppCompatActivity implements HarokoApp, UIBoton.UIBotonTouchListener, JuegoScreen.GameOverListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    /**
     * Panel IDs looked up with vistaJuego.getObjetoById; the creaPantalla* guards test them so
     * that the same overlay is never stacked twice, and removeScreen takes them to close a panel.
     */
    public static int ID_PANTALLA_GAMEOVER = 4000;
    public static int ID_PANTALLA_PREFERENCIAS = 3000;
    public static int ID_PANTALLA_SALIR = 2000;
    public static int ID_PANTALLA_JUEGO = 500;
    public static int ID_PANTALLA_CONTAINER = 150;
    public static int ID_PANTALLA_REPETIR = 8000;
    public static int ID_PANTALLA_INICIO = 7000;
    public static int ID_PANTALLA_ALERTAGAMEOVER = 9000;
    /**
     * IDs of the HUD text values inside the container; ID_TEXTO_RECORD is fetched again in
     * onGameOver to show a new record.
     */
    public static int ID_TEXTO_PUNTOS = 6000;
    public static int ID_TEXTO_RECORD = 5000;
    public static int ID_TEXTO_BOLAS = 6500;
    public static int ID_TEXTO_JUGADAS_FUEGO = 6700;

    /**
     * Screen names passed to UIPantalla; the consent listener finds the start screen through
     * PANTALLA_INICIO with getObjetoByString.
     */
    public static String PANTALLA_INICIO = "inicio";
    public static String PANTALLA_JUEGO = "juego";
    public static String PANTALLA_REPETIR = "repetir";
    public static String PANTALLA_SALIR = "salir";
    public static String PANTALLA_GAMEOVER = "gameover";
    public static String PANTALLA_ALERTAGAMEOVER = "alertagameover";

    /**
     * Name of the star-count text in the HUD container; addEstrellas finds that text by this name,
     * so the text exists only after creaPantallaContenedora has run.
     */
    public static String TEXTOESTRELLAS = "testrellas";

    private SoundManager soundManager;
    private VistaFWK vistaJuego;
    private UIPantalla container;

    /**
     * Created in creaPantallaContenedora on the first "inicioplay" press and replaced on every
     * later one; the ad and switch listeners below call into it.
     */
    private JuegoScreen juegoScreen;

    /**
     * Set when a rewarded video grants its reward, then read and cleared when the video closes, to
     * decide whether the match continues or ends.
     */
    private boolean haSidoRecompensado;

    private GDPR20 gdpr;

    /**
     * Consent callbacks: when GDPR20 reports the user is in the EU, the hidden "UE" button on the
     * start screen is made visible; outside the EU nothing changes.
     */
    private GDPRConsentListener consentListener = new GDPRConsentListener() {
        @Override
        void userInUE(boolean user) {
            super.userInUE(user);
            if(!user)
                return;

            // enableUE is declared on the anonymous start screen, so it is reached by reflection
            Objeto objeto = vistaJuego.getObjetoByString(MainActivity.PANTALLA_INICIO);
            Method m;
            try {
                m = objeto.getClass().getMethod("enableUE");
                m.invoke(objeto);
                vistaJuego.invalida();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        void onDismissConsent() {
            super.onDismissConsent();
        }
    };

    /**
     * Rewarded-video callbacks. A granted reward adds its amount to the stars and resumes the
     * current match; closing the video without a reward ends the match.
     */
    private GDPRRewardedListener rewardedListener  = new GDPRRewardedListener() {
        @Override
        void onRewardtoUser(RewardItem item) {
            super.onRewardtoUser(item);
            // addEstrellas saves the new total and updates the HUD star text, so the container
            // must already exist when a reward arrives.
            addEstrellas(item.getAmount());
            juegoScreen.continuaPartida();
            vistaJuego.invalida();
            haSidoRecompensado = true;
        }

        @Override
        void onRewardedVideoAdClosed() {
            super.onRewardedVideoAdClosed();
            // The flag is still false only if no reward came before the close, which means the
            // user skipped the video and the match must end.
            if(!haSidoRecompensado)
                juegoScreen.fireGameOver();
            // Cleared so the next rewarded video starts with no reward recorded.
            haSidoRecompensado = false;
        }

        @Override
        void onRewardedLoaded() {
            super.onRewardedLoaded();
        }

        @Override
        void onRewardedFailedToLoad(LoadAdError i) {
            super.onRewardedFailedToLoad(i);
        }


    };

    public GDPR20 getGdpr(){return gdpr;}

    private LinearLayout juegoLayout;
    /**
     * Static so that every UI text built in this class shares one typeface, loaded once in
     * onCreate.
     */
    public static Typeface font1;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code matched in onActivityResult to recognise the result of the sign-in resolution.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * Request code for the leaderboard screen; onActivityResult takes no special action for it.
     */
    private int REQUEST_LEADERBOARDS = 6567;
    /**
     * Blocks onConnectionFailed from starting a second resolution while one is already running.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Lets the first connection failure start sign-in automatically; it is cleared after that
     * first attempt.
     */
    private boolean mAutoStartSignInflow = true;
    private boolean mSignInClicked = false;

    /**
     * Copies of stored settings. configColor is one of "verde", "rojo" or "azul"; colorInterfaz is
     * its background colour.
     */
    private boolean configSonido;
    private String configColor;
    private int configRecord;
    private int configEstrellas;
    /**
     * Star count used when "prefsEstrellas" has never been written, so a fresh install shows 10
     * stars.
     */
    private int DEFAULTSTARS = 10;
    /**
     * Stays at its previous value (0 on first start) if the stored colour string matches none of
     * the three known names.
     */
    private int colorInterfaz;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call and the flags come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Sound slots 0 to 5 are the IDs that playSonido expects: 0 is played on every button
        // touch and 1 on game over.
        soundManager = new SoundManager();
        soundManager.setVolumen(0.6f);
        soundManager.initSounds(this);
        soundManager.addSound(0, R.raw.button16);
        soundManager.addSound(1, R.raw.plastic_crash);
        soundManager.addSound(2, R.raw.horror_splat_with_juicy_squish);
        soundManager.addSound(3, R.raw.toque2);
        soundManager.addSound(4, R.raw.electronic_music_accent);
        soundManager.addSound(5, R.raw.small_blast);

        // Loaded before any screen is built, because every UITexto and UIBoton sets this typeface.
        font1 = Typeface.createFromAsset(getAssets(), "font/venus.ttf");

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // The listeners are attached before the ad unit IDs, so consent and reward events always
        // have a receiver.
        gdpr = new GDPR20(this);
        gdpr.setConsentListener(consentListener);
        gdpr.setRewardedListener(rewardedListener);

        gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");
        gdpr.setRewardedVideoID("YOUR_REWARDED_AD_UNIT_ID");

        // The framework view fills the "juego" layout; setAppListener makes it call the
        // onHarokoApp* methods below, and onHarokoAppStarted builds the first screen.
        juegoLayout = findViewById(R.id.juego);
        vistaJuego = new VistaFWK(this, PixelFormat.RGB_565);
        vistaJuego.setAppListener(this);
        juegoLayout.addView(vistaJuego);

        // The client is only built here; onStart connects it and onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();


    }




    /**
     * Asks whether to open the developer's page in the store. The dialog is built and shown
     * through runOnUiThread, so it works from whichever thread delivers the button callback.
     */
    private void masJuegos(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.setTitle(getString(R.string.mensajeplaystore))
                        .setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Tries the store app's market: scheme first; if no app can handle
                                // it, startActivity throws and the web search page is opened
                                // instead.
                                try {
                                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=examplestudio"));
                                    startActivity(browseIntent);
                                } catch (Exception e1) {
                                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=examplestudio&hl=es"));
                                    startActivity(browseIntent);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        });


    }


    /**
     * Builds a plain-text share message (app name, blank line, share text, blank line, a symbol
     * line, then a store link built from the package name) and offers it through a system chooser.
     * Any failure to start the chooser is only printed.
     */
    private void compartirChooser() {
        try {
            StringBuilder text = new StringBuilder();
            text.append(getString(R.string.app_name));
            text.append(System.getProperty("line.separator"));
            text.append(System.getProperty("line.separator"));
            text.append(getString(R.string.mensaje_share));
            text.append(System.getProperty("line.separator"));
            text.append(System.getProperty("line.separator"));
            text.append("\uD83D\uDE80\n");
            text.append(System.getProperty("line.separator"));
            // Uses getPackageName, so the link follows the installed application ID without being
            // edited.
            text.append("http://market.android.com/details?id=" + getPackageName());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, text.toString());
            share.setType("text/plain");
            startActivity((Intent.createChooser(share,
                    getString(R.string.compartir) + "   " + getString(R.string.app_name)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts framework starts in "resolver1" before asking for a rating. -1 means never ask again;
     * values 0 to 4 are raised by one; any other value shows the dialog.
     */
    @SuppressLint("ApplySharedPref")
    private void resolverPopupRatings(){
        final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
        int intentos = FWCONFIG.preferences.getInt("resolver1", 0);

        // -1 is written only by the "rate" button, so a user who rated is never asked again.
        if(intentos == -1)
            return;

        // Trace from a fresh install: starts one to five move the counter 0→1→…→5, and the sixth
        // start finds 5 and shows the dialog.
        if(intentos >= 0 && intentos < 5){
            editor.putInt("resolver1", ++intentos);
            editor.apply();
        }else {

            // Not cancellable, so the user must choose one of the two buttons and the counter is
            // always rewritten.
            new AlertDialog.Builder(this, 0)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.valorar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String packageName = getPackageName();
                            // commit writes synchronously, so the -1 is stored before the store
                            // activity takes the screen.
                            editor.putInt("resolver1", -1);
                            editor.commit();
                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        }
                    })
                    .setNegativeButton(getString(R.string.salir), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Resetting to 0 starts a new cycle: the dialog appears again after
                            // five more starts.
                            editor.putInt("resolver1", 0);
                            editor.commit();
                        }
                    })
                    .setTitle(getString(R.string.valora))
                    .setMessage(getString(R.string.valoratxt))

                    .show();}
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Reads "GPCancelado" from the preferences file named after the package; once the user has
        // cancelled sign-in, no automatic connection is tried.
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        if(!preferences.getBoolean("GPCancelado", false))
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the connect in onStart, so the client is connected only while the activity
        // is visible.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gdpr!=null) {
            // Forwards resume to GDPR20; the same googleFlow method is called with true when the
            // "UE" button is pressed.
            gdpr.googleFlow(false);
            gdpr.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        gdpr.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad helper is released before the framework view is torn down.
        gdpr.destroy();
        vistaJuego.destroyFWK();
    }


    /**
     * id is a slot registered in onCreate; when sound is turned off,
     * SoundManager.enableSound(false) stops the output, not this call.
     */
    public void playSonido(int id){
        soundManager.playSound(id);
    }

    @Override
    public void onHarokoAppDestroyed() {
    }

    @Override
    public void onHarokoAppResumed() {

    }

    /**
     * Builds the UI from this framework callback rather than in onCreate; everything below reads
     * FWCONFIG.preferences and FWCONFIG sizes.
     */
    @Override
    public void onHarokoAppStarted() {

        configSonido = FWCONFIG.preferences.getBoolean("prefsSonido", true);
        configColor = FWCONFIG.preferences.getString("prefsColor", "verde");
        configRecord = FWCONFIG.preferences.getInt("prefsRecord", 0);
        configEstrellas = getEstrellasFromPrefs();

        // Maps the stored colour name to the interface background: for "verde", argb(255, 100,
        // 150, 100), a muted green.
        if(configColor.equals("verde"))
            colorInterfaz = Color.argb(255, 100, 150, 100);
        else if(configColor.equals("rojo"))
            colorInterfaz = Color.argb(255, 150, 100, 100);
        else if(configColor.equals("azul"))
            colorInterfaz = Color.argb(255, 100, 100, 150);

        // The start screen is built after colorInterfaz is set, because it uses that colour for
        // its background.
        creaPantallaInicio();
        // Sound is on by default; it is turned off only when "prefsSonido" was stored as false.
        if(!configSonido)
            soundManager.enableSound(false);

        // Advances the rating counter once per framework start and may show the rating dialog over
        // the start screen.
        resolverPopupRatings();


    }

    /**
     * Builds the playing screens: a JuegoScreen board and a full-size container holding the HUD
     * (back, settings and restart buttons, record, points, stars and two ball counters). Called on
     * every "inicioplay" press, which replaces juegoScreen and container.
     */
    private void creaPantallaContenedora(){

        juegoScreen = new JuegoScreen(6, 7, vistaJuego, PANTALLA_JUEGO);
        // Short screens get a narrower board placed a little above centre. With a height of 1000,
        // both cases are 590 tall; CORTA gives Y = 500 − 265.5 = 234.5, and the other case Y = 500
        // − 295 = 205 (exactly centred).
        if(FWCONFIG.relacionAspectoPortraitHolder == FWCONFIG.PANTALLA_R_A.CORTA){
            juegoScreen.setAlto(vistaJuego.getAltoPantalla()*0.59f);
            juegoScreen.setAncho(vistaJuego.getAnchoPantalla() * 0.8f);
            juegoScreen.setY(vistaJuego.getAltoPantalla()/2f - juegoScreen.getAlto()*0.45f);
        }else {
            juegoScreen.setAlto(vistaJuego.getAltoPantalla()*0.59f);
            juegoScreen.setAncho(vistaJuego.getAnchoPantalla() * 0.98f);
            juegoScreen.setY(vistaJuego.getAltoPantalla()/2f - juegoScreen.getAlto()*0.5f);
        }
        // Horizontal centring: a width of 1080 with the 0.98 factor gives 1058.4, so X = 540 −
        // 529.2 = 10.8.
        juegoScreen.setX(vistaJuego.getAnchoPantalla()/2f - juegoScreen.getAncho()/2);
        juegoScreen.setDecorationBorder(Color.GRAY, 8);
        juegoScreen.setBackGroundColor(Color.WHITE);
        juegoScreen.setRounded(false);
        juegoScreen.setGameOverListener(this);
        juegoScreen.setID(ID_PANTALLA_JUEGO);

        // The back key during play freezes the board in render-only state and opens the exit panel
        // instead of leaving the app.
        container = new UIPantalla(vistaJuego, "container"){
            @Override
            public boolean keyEvent(KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    juegoScreen.setStateRender();
                    creaPantallaSalir();
                    return true;
                }
                return false;
            }

        };
        container.setAnchoAlto(FWCONFIG.holderWidth, FWCONFIG.holderHeight);
        container.setBackGroundColor(Color.argb(255, 230, 230, 230));
        container.setID(ID_PANTALLA_CONTAINER);

        UIBoton bsalir = new UIBoton(vistaJuego, FWCONFIG.resources, R.drawable.back);
        UIBoton bprefs = new UIBoton(vistaJuego, FWCONFIG.resources, R.drawable.gear);
        UIBoton brepetir = new UIBoton(vistaJuego, FWCONFIG.resources, R.drawable.trash);
        UIBitmap bbolas = new UIBitmap(vistaJuego, FWCONFIG.resources, R.drawable.c104);
        UIBitmap bbolafuego = new UIBitmap(vistaJuego, FWCONFIG.resources, R.drawable.c103);
        UITexto textobolas = new UITexto(vistaJuego);
        UITexto textobolasfuego = new UITexto(vistaJuego);
        UITexto trecord = new UITexto(vistaJuego);
        UITexto trecordvalue = new UITexto(vistaJuego);
        UITexto tpuntos = new UITexto(vistaJuego);
        UITexto tpuntosvalue = new UITexto(vistaJuego);
        UITexto testrellasvalue = new UITexto(vistaJuego);
        UIBitmap bitmapestrella = new UIBitmap(vistaJuego, getResources(), R.drawable.starfosc);

        // Back and settings buttons sit in a row from the top-left; the restart button is anchored
        // to the container's right edge with the same margin.
        bsalir.setAnchoAlto(FWCONFIG.relativosTamaños._8_ancho, FWCONFIG.relativosTamaños._8_ancho);
        bsalir.setX(FWCONFIG.relativosTamaños._20_ancho);
        bsalir.setY(FWCONFIG.relativosTamaños._20_ancho);
        bsalir.setUiTouchListener(this);
        bsalir.setName("bsalir");

        bprefs.setAnchoAlto(FWCONFIG.relativosTamaños._8_ancho, FWCONFIG.relativosTamaños._8_ancho);
        bprefs.setX(bsalir.getDerecha() + FWCONFIG.relativosTamaños._20_ancho);
        bprefs.setY(FWCONFIG.relativosTamaños._20_ancho);
        bprefs.setUiTouchListener(this);
        bprefs.setName("bprefs");

        brepetir.setAnchoAlto(FWCONFIG.relativosTamaños._8_ancho, FWCONFIG.relativosTamaños._8_ancho);
        brepetir.setX(container.getDerecha() - brepetir.getAncho() - FWCONFIG.relativosTamaños._20_ancho);
        brepetir.setY(FWCONFIG.relativosTamaños._20_ancho);
        brepetir.setUiTouchListener(this);
        brepetir.setName("brepetir");

        trecord.setFakeBoldText(true);
        trecord.setTypeFace(font1);
        trecord.setTextColor(Color.BLACK);
        trecord.setTexto(getString(R.string.record));
        trecord.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*0.7f);
        // Labels start to the right of the settings button; record and points share one left edge
        // and differ only in Y.
        trecord.setX(bprefs.getDerecha() + FWCONFIG.relativosTamaños._15_ancho);
        trecord.setY(FWCONFIG.relativosTamaños._15_ancho);

        tpuntos.setFakeBoldText(true);
        tpuntos.setTypeFace(font1);
        tpuntos.setTextColor(Color.BLACK);
        tpuntos.setTexto(getString(R.string.puntos));
        tpuntos.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*0.7f);
        tpuntos.setX(bprefs.getDerecha() + FWCONFIG.relativosTamaños._15_ancho);
        tpuntos.setY(FWCONFIG.relativosTamaños._8_ancho);

        trecordvalue.setFakeBoldText(true);
        trecordvalue.setTypeFace(font1);
        trecordvalue.setTextColor(Color.argb(255, 30, 120, 30));
        trecordvalue.setTexto(configRecord + "");
        trecordvalue.setTamanioTexto(FWCONFIG.relativosTamaños._18_ancho*0.7f);
        // Both value texts take X from the record label's right edge, so the record and points
        // numbers line up in one column.
        trecordvalue.setX(trecord.getDerecha() + FWCONFIG.relativosTamaños._20_ancho*0.7f);
        trecordvalue.setY(FWCONFIG.relativosTamaños._15_ancho);
        trecordvalue.setID(ID_TEXTO_RECORD);

        tpuntosvalue.setFakeBoldText(true);
        tpuntosvalue.setTypeFace(font1);
        tpuntosvalue.setTextColor(Color.argb(255, 30, 120, 30));
        tpuntosvalue.setTexto("0");
        tpuntosvalue.setTamanioTexto(FWCONFIG.relativosTamaños._18_ancho*0.7f);
        tpuntosvalue.setX(trecord.getDerecha() + FWCONFIG.relativosTamaños._20_ancho*0.7f);
        tpuntosvalue.setY(FWCONFIG.relativosTamaños._8_ancho);
        tpuntosvalue.setID(ID_TEXTO_PUNTOS);

        bitmapestrella.setAnchoAlto(FWCONFIG.relativosTamaños._12_ancho, FWCONFIG.relativosTamaños._12_ancho);
        // The star icon goes under the back button: Y is the button's height plus the icon's own
        // height.
        bitmapestrella.setXY(bsalir.getX(), bsalir.getAlto() + bitmapestrella.getAlto());

        testrellasvalue.setFakeBoldText(true);
        // Shows the stars loaded in onHarokoAppStarted; addEstrellas later rewrites this text
        // through its TEXTOESTRELLAS name.
        testrellasvalue.setTexto(configEstrellas + "");
        testrellasvalue.setTypeFace(font1);
        testrellasvalue.setTextColor(Color.BLACK);
        testrellasvalue.setTamanioTexto(FWCONFIG.holderWidth/25f);
        testrellasvalue.setX(bitmapestrella.getX() + bitmapestrella.getAncho() * 1.2f);
        // Centres the text vertically on the star icon, using the icon's centre minus half the
        // text height.
        testrellasvalue.setY(bitmapestrella.getCenterY() - testrellasvalue.getAlto()/2f);
        testrellasvalue.setName(TEXTOESTRELLAS);

        bbolas.setAnchoAlto(FWCONFIG.relativosTamaños._15_ancho, FWCONFIG.relativosTamaños._15_ancho);
        // Ball icon placed three icon widths in from the right edge, on the same row as the star
        // count.
        bbolas.setX(container.getDerecha() - bbolas.getAncho()*3);
        bbolas.setY(testrellasvalue.getY());
        bbolas.setName("bmodobola");

        textobolas.setTypeFace(font1);
        textobolas.setTexto("0");
        textobolas.setTextColor(Color.BLACK);
        textobolas.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*0.7f);
        textobolas.setX(bbolas.getX() + bbolas.getAncho()*1.3f);
        textobolas.setY(bbolas.getCenterY()-textobolas.getAlto()/2f);
        // The ball and fire counters start at "0" and have IDs so they can be found later with
        // getObjetoById.
        textobolas.setID(ID_TEXTO_BOLAS);

        bbolafuego.setAnchoAlto(FWCONFIG.relativosTamaños._15_ancho, FWCONFIG.relativosTamaños._15_ancho);
        // Placed seven ball-icon widths in from the right, so it sits to the left of the ball
        // counter on the same row.
        bbolafuego.setX(container.getDerecha() - bbolas.getAncho()*7);
        bbolafuego.setY(testrellasvalue.getY());
        bbolafuego.setName("bbolafuego");

        textobolasfuego.setTypeFace(font1);
        textobolasfuego.setTexto("0");
        textobolasfuego.setTextColor(Color.BLACK);
        textobolasfuego.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*0.7f);
        textobolasfuego.setX(bbolafuego.getX() + bbolafuego.getAncho()*1.3f);
        textobolasfuego.setY(bbolafuego.getCenterY()-textobolasfuego.getAlto()/2f);
        textobolasfuego.setID(ID_TEXTO_JUGADAS_FUEGO);


        container.addObjeto(bsalir);
        container.addObjeto(brepetir);
        container.addObjeto(bprefs);
        container.addObjeto(bbolas);
        container.addObjeto(textobolas);
        container.addObjeto(bbolafuego);
        container.addObjeto(textobolasfuego);
        container.addObjeto(trecord);
        container.addObjeto(tpuntos);
        container.addObjeto(trecordvalue);
        container.addObjeto(tpuntosvalue);
        container.addObjeto(bitmapestrella);
        container.addObjeto(testrellasvalue);

        // The container is added before the board screen.
        vistaJuego.addScreen(container);
        vistaJuego.addScreen(juegoScreen);
    }


    /**
     * Opens the settings panel with a sound switch and three colour switches. It does nothing
     * while any other overlay (alert, restart, exit, settings, game over) is open.
     */
    private void creaPantallaPreferencias(){

        if (vistaJuego.getObjetoById(ID_PANTALLA_ALERTAGAMEOVER) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_REPETIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_SALIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_PREFERENCIAS) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_GAMEOVER) != null)
            return;


        // Reread from storage so the switches always start from the stored values.
        configSonido = FWCONFIG.preferences.getBoolean("prefsSonido", true);
        configColor = FWCONFIG.preferences.getString("prefsColor", "verde");


        final UIPantalla pPrefs = new UIPantalla(vistaJuego, "preferencias");
        UISwitch ssonido = new UISwitch(vistaJuego);
        final UITexto tsonido = new UITexto(vistaJuego);
        final UITexto tcolor = new UITexto(vistaJuego);
        final UITexto trojo = new UITexto(vistaJuego);
        final UITexto tverde = new UITexto(vistaJuego);
        final UITexto tazul = new UITexto(vistaJuego);
        final UITexto tprefs = new UITexto(vistaJuego);
        final UISwitch sRojo = new UISwitch(vistaJuego);
        final UISwitch sVerde = new UISwitch(vistaJuego);
        final UISwitch sAzul = new UISwitch(vistaJuego);
        final UIBoton bcerrar = new UIBoton(vistaJuego);

        if(FWCONFIG.relacionAspectoPortraitHolder == FWCONFIG.PANTALLA_R_A.CORTA) {
            pPrefs.setAnchoAlto(FWCONFIG.holderWidth * 0.8f, FWCONFIG.holderHeight * 0.8f);
        }else{
            pPrefs.setAnchoAlto(FWCONFIG.holderWidth * .99f, FWCONFIG.holderHeight *0.76f);
        }
        // Centres the panel on the container while the panel still sits at the origin: width 1080
        // × 0.8 = 864, centre 432, X = 540 − 432 = 108.
        pPrefs.setX(container.getCenterX() - pPrefs.getCenterX());
        pPrefs.setY(container.getCenterY() - pPrefs.getCenterY());
        pPrefs.setBackGroundColor(colorInterfaz);
        pPrefs.setDecorationBorder(Color.DKGRAY, 30);
        pPrefs.setID(ID_PANTALLA_PREFERENCIAS);

        tprefs.setTypeFace(font1);
        tprefs.setTexto(getString(R.string.preferencias));
        tprefs.setFakeBoldText(true);
        tprefs.setTamanioTexto(FWCONFIG.relativosTamaños._15_ancho);
        // Child coordinates are measured inside the panel, so half the panel width centres the
        // title.
        tprefs.setX(pPrefs.getAncho()/2 - tprefs.getAncho()/2);
        tprefs.setY(FWCONFIG.relativosTamaños._11_ancho);

        tsonido.setTypeFace(font1);
        tsonido.setTexto(getString(R.string.sonido));
        tsonido.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*.9f);
        tsonido.setX((pPrefs.getAncho()/2 - tsonido.getAncho()/2) - FWCONFIG.relativosTamaños._8_ancho);
        tsonido.setY(FWCONFIG.relativosTamaños._4_ancho);

        ssonido.setAnchoAlto(FWCONFIG.relativosTamaños._9_ancho, FWCONFIG.relativosTamaños._16_ancho);
        ssonido.setX(tsonido.getDerecha() + FWCONFIG.relativosTamaños._10_ancho);
        ssonido.setY(tsonido.getY() - 5);
        ssonido.setColors(Color.GRAY, Color.DKGRAY, Color.LTGRAY, Color.WHITE);
        ssonido.setName("ssonido");
        // The switch is set to match the stored sound setting before its listener is attached.
        if(configSonido)
            ssonido.setOn(false);
        // Each toggle is stored with commit and applied to SoundManager at once, so no restart is
        // needed.
        ssonido.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onSwitchStateChanged(UISwitch uiSwitch) {
                final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
                editor.putBoolean("prefsSonido", uiSwitch.isOn());
                editor.commit();
                soundManager.enableSound(uiSwitch.isOn());
            }
        });



        tcolor.setTypeFace(font1);
        tcolor.setTexto(getString(R.string.color));
        tcolor.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*.9f);
        tcolor.setX((pPrefs.getAncho()/2 - tsonido.getAncho()/2) - FWCONFIG.relativosTamaños._6_ancho);
        tcolor.setY(ssonido.getY() + FWCONFIG.relativosTamaños._8_ancho);
        tcolor.setFakeBoldText(true);

        trojo.setTypeFace(font1);
        trojo.setTexto(getString(R.string.rojo));
        trojo.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*.9f);
        trojo.setX((pPrefs.getAncho()/2 - tsonido.getAncho()/2) - FWCONFIG.relativosTamaños._8_ancho);
        trojo.setY(tcolor.getY() + FWCONFIG.relativosTamaños._10_ancho);

        sRojo.setAnchoAlto(FWCONFIG.relativosTamaños._9_ancho, FWCONFIG.relativosTamaños._16_ancho);
        sRojo.setX(tsonido.getDerecha() + FWCONFIG.relativosTamaños._10_ancho);
        sRojo.setY(trojo.getY() - 5);
        sRojo.setColors(Color.GRAY, Color.DKGRAY, Color.LTGRAY, Color.argb(255, 120, 30, 90));
        sRojo.setName("srojo");
        if(configColor.equals("rojo"))
            sRojo.setOn(false);
        // The colour switches work as a radio group: turning one on turns off the other two,
        // stores the colour, recolours the bricks and repaints this panel. A switch turned off by
        // the user changes nothing.
        sRojo.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onSwitchStateChanged(UISwitch uiSwitch) {
                if(uiSwitch.isOn()) {
                    sVerde.setOff(true);
                    sAzul.setOff(true);
                    final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
                    editor.putString("prefsColor", "rojo");
                    editor.commit();
                    // juegoScreen always exists here: this panel opens only from the HUD's
                    // settings button, which is built together with the board.
                    juegoScreen.cambiaColoresLadrillos(5, 0, 0);
                    colorInterfaz = Color.argb(255, 150, 100, 100);
                    configColor = "rojo";
                    pPrefs.setBackGroundColor(colorInterfaz);
                }
            }
        });

        tverde.setTypeFace(font1);
        tverde.setTexto(getString(R.string.verde));
        tverde.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*.9f);
        tverde.setX((pPrefs.getAncho()/2 - tsonido.getAncho()/2) - FWCONFIG.relativosTamaños._8_ancho);
        tverde.setY(sRojo.getY() + FWCONFIG.relativosTamaños._9_ancho);

        sVerde.setAnchoAlto(FWCONFIG.relativosTamaños._9_ancho, FWCONFIG.relativosTamaños._16_ancho);
        sVerde.setX(tsonido.getDerecha() + FWCONFIG.relativosTamaños._10_ancho);
        sVerde.setY(tverde.getY() - 5);
        sVerde.setColors(Color.GRAY, Color.DKGRAY, Color.LTGRAY, Color.argb(255, 30, 130, 90));
        sVerde.setName("sverde");
        if(configColor.equals("verde"))
            sVerde.setOn(false);
        // Same radio behaviour for green: the bricks get (0, 5, 0) and the background returns to
        // the default green.
        sVerde.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onSwitchStateChanged(UISwitch uiSwitch) {
                if(uiSwitch.isOn()) {
                    sRojo.setOff(true);
                    sAzul.setOff(true);
                    final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
                    editor.putString("prefsColor", "verde");
                    editor.commit();
                    juegoScreen.cambiaColoresLadrillos(0, 5, 0);
                    colorInterfaz = Color.argb(255, 100, 150, 100);
                    configColor = "verde";
                    pPrefs.setBackGroundColor(colorInterfaz);
                }
            }
        });

        tazul.setTypeFace(font1);
        tazul.setTexto(getString(R.string.azul));
        tazul.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho*.9f);
        tazul.setX((pPrefs.getAncho()/2 - tsonido.getAncho()/2) - FWCONFIG.relativosTamaños._8_ancho);
        tazul.setY(sVerde.getY() + FWCONFIG.relativosTamaños._9_ancho);

        sAzul.setAnchoAlto(FWCONFIG.relativosTamaños._9_ancho, FWCONFIG.relativosTamaños._16_ancho);
        sAzul.setX(tsonido.getDerecha() + FWCONFIG.relativosTamaños._10_ancho);
        sAzul.setY(tazul.getY() - 5);
        sAzul.setColors(Color.GRAY, Color.DKGRAY, Color.LTGRAY, Color.argb(255, 30, 90, 130));
        sAzul.setName("sazul");
        if(configColor.equals("azul"))
            sAzul.setOn(false);
        // Same radio behaviour for blue: the bricks get (0, 0, 5) and the background becomes
        // argb(255, 100, 100, 150).
        sAzul.setUiSwitchListener(new UISwitch.UISwitchListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onSwitchStateChanged(UISwitch uiSwitch) {
                if(uiSwitch.isOn()) {
                    sRojo.setOff(true);
                    sVerde.setOff(true);
                    final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
                    editor.putString("prefsColor", "azul");
                    editor.commit();
                    juegoScreen.cambiaColoresLadrillos(0, 0, 5);
                    colorInterfaz = Color.argb(255, 100, 100, 150);
                    configColor = "azul";
                    pPrefs.setBackGroundColor(colorInterfaz);
                }
            }
        });


        // Closed through the "cerrar" case of onUIBotonTouchUpInside, which removes the panel and
        // restarts the board.
        bcerrar.setTypeFace(font1);
        bcerrar.setTextLabel(getString(R.string.cerrar));
        bcerrar.setTamanioTexto(pPrefs.getAncho()*0.04f);
        bcerrar.setAnchoAlto(FWCONFIG.relativosTamaños._3_ancho * 1.1f, FWCONFIG.relativosTamaños._7_ancho);
        bcerrar.setX(pPrefs.getAncho()/2 - bcerrar.getAncho()/2);
        bcerrar.setY(pPrefs.getAlto() - bcerrar.getAlto()*1.6f);
        bcerrar.setColor(Color.DKGRAY);
        bcerrar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bcerrar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bcerrar.setName("cerrar");
        bcerrar.setUiTouchListener(this);

        pPrefs.addObjeto(tprefs);
        pPrefs.addObjeto(ssonido);
        pPrefs.addObjeto(tsonido);
        pPrefs.addObjeto(tcolor);
        pPrefs.addObjeto(trojo);
        pPrefs.addObjeto(sRojo);
        pPrefs.addObjeto(tverde);
        pPrefs.addObjeto(sVerde);
        pPrefs.addObjeto(tazul);
        pPrefs.addObjeto(sAzul);
        pPrefs.addObjeto(bcerrar);

        // Added fully transparent, then faded from alpha 0 to 255 so the panel does not appear in
        // one frame.
        vistaJuego.addScreen(pPrefs);
        pPrefs.setAlpha(0);
        pPrefs.fadeIn(0, 255, 0.2f, 1, new HKAnimationCallback(){
            @Override
            public void onFinish(Objeto object) {
                super.onFinish(object);
            }
        });
    }


    /**
     * Exit confirmation. Unlike the other panels, it does not check the game-over or alert panels,
     * so it can open over a finished match.
     */
    private void creaPantallaSalir(){

        if (vistaJuego.getObjetoById(ID_PANTALLA_REPETIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_SALIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_PREFERENCIAS) != null)
            return;

        UIPantalla pSalir = new UIPantalla(vistaJuego, PANTALLA_SALIR);
        UIBoton brealsalir = new UIBoton(vistaJuego);
        UIBoton bnosalir = new UIBoton(vistaJuego);
        UITexto tsalir = new UITexto(vistaJuego);

        // Square panel: the width is used for both sides. On short screens it is 70 % of the
        // holder width, otherwise 79 %.
        if(FWCONFIG.relacionAspectoPortraitHolder == FWCONFIG.PANTALLA_R_A.CORTA) {
            pSalir.setAnchoAlto(FWCONFIG.holderWidth * 0.70f, FWCONFIG.holderWidth * 0.70f);
        }else{
            pSalir.setAnchoAlto(FWCONFIG.holderWidth * .79f, FWCONFIG.holderWidth *0.79f);
        }
        pSalir.setX(container.getCenterX() - pSalir.getCenterX());
        pSalir.setY(container.getCenterY() - pSalir.getCenterY());
        pSalir.setBackGroundColor(colorInterfaz);
        pSalir.setDecorationBorder(Color.DKGRAY, 30);
        pSalir.setID(ID_PANTALLA_SALIR);

        tsalir.setTypeFace(font1);
        tsalir.setTexto(getString(R.string.salir));
        tsalir.setTamanioTexto(pSalir.getAncho()*0.09f);
        tsalir.setX(pSalir.getAncho()/2 - tsalir.getAncho()/2);
        tsalir.setY(FWCONFIG.relativosTamaños._16_alto);

        brealsalir.setTypeFace(font1);
        brealsalir.setTamanioTexto(pSalir.getAncho()*0.04f);
        brealsalir.setColor(Color.DKGRAY);
        brealsalir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        brealsalir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        brealsalir.setTextLabel(getString(R.string.si));
        brealsalir.setName("salir_si");
        brealsalir.setAnchoAlto(FWCONFIG.relativosTamaños._4_ancho, FWCONFIG.relativosTamaños._6_ancho);
        // "Yes" sits one _5_ancho to the left of centre and "no" the same distance to the right;
        // both use the yes button's height for Y, so they share one row.
        brealsalir.setX((pSalir.getAncho()/2 - brealsalir.getAncho()/2) - FWCONFIG.relativosTamaños._5_ancho);
        brealsalir.setY(pSalir.getAlto()/2 - brealsalir.getAlto()/2 + FWCONFIG.relativosTamaños._6_ancho);
        brealsalir.setUiTouchListener(this);

        bnosalir.setTypeFace(font1);
        bnosalir.setTamanioTexto(pSalir.getAncho()*0.04f);
        bnosalir.setColor(Color.DKGRAY);
        bnosalir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bnosalir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bnosalir.setTextLabel(getString(R.string.no));
        bnosalir.setAnchoAlto(FWCONFIG.relativosTamaños._4_ancho, FWCONFIG.relativosTamaños._6_ancho);
        bnosalir.setX((pSalir.getAncho()/2 - bnosalir.getAncho()/2) + FWCONFIG.relativosTamaños._5_ancho);
        bnosalir.setY(pSalir.getAlto()/2 - brealsalir.getAlto()/2 + FWCONFIG.relativosTamaños._6_ancho);
        bnosalir.setName("salir_no");
        bnosalir.setUiTouchListener(this);

        pSalir.addObjeto(brealsalir);
        pSalir.addObjeto(bnosalir);
        pSalir.addObjeto(tsalir);

        vistaJuego.addScreen(pSalir);

        pSalir.setAlpha(0);
        pSalir.fadeIn(0, 255, 0.2f, 1, new HKAnimationCallback(){
            @Override
            public void onFinish(Objeto object) {
                super.onFinish(object);
            }
        });

    }


    /**
     * Restart confirmation, with the same five guards as the settings panel so it never opens over
     * another overlay.
     */
    private void creaPantallaRepetir(){

        if (vistaJuego.getObjetoById(ID_PANTALLA_ALERTAGAMEOVER) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_REPETIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_SALIR) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_PREFERENCIAS) != null)
            return;
        if (vistaJuego.getObjetoById(ID_PANTALLA_GAMEOVER) != null)
            return;

        UIPantalla pRepetir = new UIPantalla(vistaJuego, PANTALLA_REPETIR);
        UIBoton brealrepetir = new UIBoton(vistaJuego);
        UIBoton bnorepetir = new UIBoton(vistaJuego);
        UITexto trepetir = new UITexto(vistaJuego);

        // Square again: on short screens 0.8 × width per side, otherwise 0.99 × width.
        if(FWCONFIG.relacionAspectoPortraitHolder == FWCONFIG.PANTALLA_R_A.CORTA) {
            pRepetir.setAnchoAlto(FWCONFIG.holderWidth * 0.8f, FWCONFIG.holderWidth * 0.8f);
        }else{
            pRepetir.setAnchoAlto(FWCONFIG.holderWidth * .99f, FWCONFIG.holderWidth *0.99f);
        }
        pRepetir.setX(container.getCenterX() - pRepetir.getCenterX());
        pRepetir.setY(container.getCenterY() - pRepetir.getCenterY());
        pRepetir.setBackGroundColor(colorInterfaz);
        pRepetir.setDecorationBorder(Color.DKGRAY, 30);
        pRepetir.setID(ID_PANTALLA_REPETIR);

        trepetir.setTypeFace(font1);
        trepetir.setTexto(getString(R.string.restart));
        trepetir.setTamanioTexto(FWCONFIG.relativosTamaños._17_ancho);
        trepetir.setX(pRepetir.getAncho()/2 - trepetir.getAncho()/2);
        trepetir.setY(FWCONFIG.relativosTamaños._16_alto);

        brealrepetir.setTypeFace(font1);
        brealrepetir.setTamanioTexto(pRepetir.getAncho()*0.04f);
        brealrepetir.setColor(Color.DKGRAY);
        brealrepetir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        brealrepetir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        brealrepetir.setTextLabel(getString(R.string.si));
        brealrepetir.setName("repetir_si");
        brealrepetir.setAnchoAlto(FWCONFIG.relativosTamaños._4_ancho, FWCONFIG.relativosTamaños._6_ancho);
        brealrepetir.setX((pRepetir.getAncho()/2 - brealrepetir.getAncho()/2) - FWCONFIG.relativosTamaños._5_ancho);
        brealrepetir.setY(pRepetir.getAlto()/2 - brealrepetir.getAlto()/2 + FWCONFIG.relativosTamaños._6_ancho);
        brealrepetir.setUiTouchListener(this);

        bnorepetir.setTypeFace(font1);
        bnorepetir.setTamanioTexto(pRepetir.getAncho()*0.04f);
        bnorepetir.setColor(Color.DKGRAY);
        bnorepetir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bnorepetir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bnorepetir.setTextLabel(getString(R.string.no));
        bnorepetir.setAnchoAlto(FWCONFIG.relativosTamaños._4_ancho, FWCONFIG.relativosTamaños._6_ancho);
        bnorepetir.setX((pRepetir.getAncho()/2 - bnorepetir.getAncho()/2) + FWCONFIG.relativosTamaños._5_ancho);
        bnorepetir.setY(pRepetir.getAlto()/2 - brealrepetir.getAlto()/2 + FWCONFIG.relativosTamaños._6_ancho);
        bnorepetir.setName("repetir_no");
        bnorepetir.setUiTouchListener(this);

        pRepetir.addObjeto(brealrepetir);
        pRepetir.addObjeto(bnorepetir);
        pRepetir.addObjeto(trepetir);

        vistaJuego.addScreen(pRepetir);

        pRepetir.setAlpha(0);
        pRepetir.fadeIn(0, 255, 0.2f, 1, new HKAnimationCallback(){
            @Override
            public void onFinish(Objeto object) {
                super.onFinish(object);
            }
        });

    }


    /**
     * Game-over panel showing the final points with play-again and share buttons. It has no
     * guards; onGameOver removes the exit panel just before calling it.
     */
    private void creaPantallaGameOver(int puntos){


        UIPantalla pGO = new UIPantalla(vistaJuego, PANTALLA_GAMEOVER);
        // Centred on the whole holder, not on the container: a width of 1080 gives 1058.4 wide at
        // X = 10.8.
        pGO.setAnchoAlto(FWCONFIG.holderWidth * .98f, FWCONFIG.holderHeight * .76f);
        pGO.setX(FWCONFIG.holderWidth / 2f - pGO.getAncho()/2);
        pGO.setY(FWCONFIG.holderHeight / 2f - pGO.getAlto()/2);
        pGO.setBackGroundColor(colorInterfaz);
        pGO.setDecorationBorder(Color.DKGRAY, 30);
        pGO.setRounded(true);
        pGO.setID(ID_PANTALLA_GAMEOVER);

        final UITexto tEstado = new UITexto(vistaJuego);
        tEstado.setTypeFace(font1);
        tEstado.setFakeBoldText(true);
        tEstado.setTexto(getString(R.string.gameover));
        tEstado.setTamanioTexto(FWCONFIG.relativosTamaños._12_ancho);
        tEstado.setX(pGO.getAncho() / 2 - tEstado.getAncho()/2);
        tEstado.setY(pGO.getY() + FWCONFIG.relativosTamaños._8_ancho);
        tEstado.setID(80);

        final UITexto tPuntosValue = new UITexto(vistaJuego);
        tPuntosValue.setTypeFace(font1);
        tPuntosValue.setFakeBoldText(true);
        tPuntosValue.setTextColor(Color.BLACK);
        // The score is followed by the "puntos2" label, as in "120 " plus that label.
        tPuntosValue.setTexto(puntos + " " + getString(R.string.puntos2));
        tPuntosValue.setTamanioTexto(FWCONFIG.relativosTamaños._16_ancho);
        tPuntosValue.setX(pGO.getAncho() / 2 - tPuntosValue.getAncho()/2);
        tPuntosValue.setY(tEstado.getY() + FWCONFIG.relativosTamaños._4_ancho);
        tPuntosValue.setID(90);

        final UIBoton bjugar = new UIBoton(vistaJuego);
        bjugar.setTypeFace(font1);
        bjugar.setTamanioTexto(pGO.getAncho()*0.04f);
        bjugar.setColor(Color.DKGRAY);
        bjugar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bjugar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bjugar.setTextLabel(getString(R.string.jugar));
        bjugar.setUiTouchListener(this);
        // The button is half the panel wide and its height is 0.3 of that width: panel 1058.4
        // gives 529.2 × 158.76, placed one button-height below the panel's middle.
        bjugar.setAncho(pGO.getAncho() / 2);
        bjugar.setAlto(bjugar.getAncho() * 0.3f);
        bjugar.setX(pGO.getAncho()/2 - bjugar.getAncho()/2);
        bjugar.setY(pGO.getAlto()/2 + bjugar.getAlto());
        bjugar.setID(100);
        bjugar.setName("gameoverplay");

        final UIBoton bcompartir = new UIBoton(vistaJuego);
        bcompartir.setTypeFace(font1);
        bcompartir.setTamanioTexto(pGO.getAncho()*0.04f);
        bcompartir.setColor(Color.DKGRAY);
        bcompartir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bcompartir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bcompartir.setTextLabel(getString(R.string.compartir));
        bcompartir.setAncho(pGO.getAncho() / 2);
        bcompartir.setUiTouchListener(this);
        bcompartir.setAlto(bjugar.getAncho() * 0.3f);
        bcompartir.setX(pGO.getAncho()/2 - bjugar.getAncho()/2);
        // The share button reuses the play button's size and X and sits 30 units below it.
        bcompartir.setY(bjugar.getY() + bjugar.getAlto() + 30);
        bcompartir.setID(200);
        bcompartir.setName("gameovercompartir");

        pGO.addObjeto(tEstado);
        pGO.addObjeto(tPuntosValue);
        pGO.addObjeto(bjugar);
        pGO.addObjeto(bcompartir);

        vistaJuego.addScreen(pGO);

        pGO.setAlpha(0);
        pGO.fadeIn(0, 255, 0.2f, 1, new HKAnimationCallback(){
            @Override
            public void onFinish(Objeto object) {
                super.onFinish(object);
            }
        });
    }


    /**
     * Builds the start screen. An anonymous UIPantalla subclass closes the activity on the back
     * key and adds enableUE, which the consent listener calls by reflection to show the hidden EU
     * button.
     */
    private void creaPantallaInicio(){

        UIPantalla pInicio = new UIPantalla(vistaJuego, PANTALLA_INICIO){
            @Override
            public boolean keyEvent(KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    MainActivity.this.finish();
                    return true;
                }
                return false;
            }

            public void enableUE(){
                // ID_PANTALLA_INICIO + 900 is the ID given to the "UE" button below, so this finds
                // that button.
                UIBoton uE = (UIBoton) getObjetoById(MainActivity.ID_PANTALLA_INICIO + 900);
                uE.setStateBasic();
            }

            @Override
            public void onAdded() {
                super.onAdded();
            }

            };

        pInicio.setAnchoAlto(FWCONFIG.holderWidth, FWCONFIG.holderHeight);
        pInicio.setX(FWCONFIG.holderWidth / 2f - pInicio.getAncho()/2);
        pInicio.setY(FWCONFIG.holderHeight / 2f - pInicio.getAlto()/2);
        pInicio.setBackGroundColor(colorInterfaz);
        pInicio.setDecorationBorder(Color.DKGRAY, 10);
        pInicio.setRounded(true);
        pInicio.setID(ID_PANTALLA_INICIO);

        final UITexto tEstado = new UITexto(vistaJuego);
        tEstado.setFakeBoldText(true);
        tEstado.setTexto(getString(R.string.app_name));
        // The title is turned −90 degrees and pulled left by about 3 % of the height so that it
        // runs up the left edge.
        tEstado.setGradosRotacion(-90);
        tEstado.setTypeFace(font1);
        tEstado.setTextColor(Color.BLACK);
        tEstado.setTamanioTexto(FWCONFIG.relativosTamaños._13_alto);
        tEstado.setX(-FWCONFIG.relativosTamaños._3_alto * 1.08f);
        tEstado.setY(pInicio.getAlto() / 2 - tEstado.getAlto()/2);

        final UITexto tAppPublicador = new UITexto(vistaJuego);
        tAppPublicador.setFakeBoldText(true);
        tAppPublicador.setTexto(getString(R.string.about));
        tAppPublicador.setTypeFace(font1);
        tAppPublicador.setTextColor(Color.BLACK);
        tAppPublicador.setTamanioTexto(FWCONFIG.holderWidth/50f);
        tAppPublicador.setX(30);
        // Credits sit near the bottom: 1.8 text heights above the panel's bottom edge, with the
        // sound credits on the same Y at the right edge.
        tAppPublicador.setY(pInicio.getSuelo() - tAppPublicador.getAlto()*1.8f);

        final UITexto tCreditosSonido = new UITexto(vistaJuego);
        tCreditosSonido.setFakeBoldText(true);
        tCreditosSonido.setTexto(getString(R.string.aboutsound));
        tCreditosSonido.setTypeFace(font1);
        tCreditosSonido.setTextColor(Color.BLACK);
        tCreditosSonido.setTamanioTexto(FWCONFIG.holderWidth/55f);
        tCreditosSonido.setX(pInicio.getAncho()-tCreditosSonido.getAncho()-15);
        tCreditosSonido.setY(tAppPublicador.getY());

        final UIBoton bjugar = new UIBoton(vistaJuego);
        bjugar.setTypeFace(font1);
        bjugar.setTamanioTexto(pInicio.getAncho()*0.04f);
        bjugar.setColor(Color.argb(250, 56, 100, 56));
        bjugar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bjugar.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bjugar.setTextLabel(getString(R.string.jugar));
        bjugar.setUiTouchListener(this);
        bjugar.setAncho(pInicio.getAncho() / 2);
        bjugar.setAlto(bjugar.getAncho() * 0.3f);
        // All four menu buttons share this X, slightly left of centre: a width of 1080 gives
        // buttons 540 wide at X = 540 − 108 = 432.
        bjugar.setX(pInicio.getAncho()/2 - bjugar.getAncho()*0.2f);
        bjugar.setY(pInicio.getAlto()/2 * 0.9f);
        bjugar.setID(ID_PANTALLA_INICIO + 100);
        bjugar.setName("inicioplay");

        final UIBoton bmoreapps = new UIBoton(vistaJuego);
        bmoreapps.setTypeFace(font1);
        bmoreapps.setTamanioTexto(pInicio.getAncho()*0.04f);
        bmoreapps.setColor(Color.DKGRAY);
        bmoreapps.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bmoreapps.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bmoreapps.setTextLabel(getString(R.string.more));
        bmoreapps.setUiTouchListener(this);
        bmoreapps.setAncho(pInicio.getAncho() / 2);
        bmoreapps.setAlto(bjugar.getAncho() * 0.3f);
        bmoreapps.setX(pInicio.getAncho()/2 - bjugar.getAncho()*0.2f);
        // Each later button goes one button-height plus a _20_ancho gap below the previous one.
        bmoreapps.setY(bjugar.getY() + bjugar.getAlto() + FWCONFIG.relativosTamaños._20_ancho);
        bmoreapps.setID(ID_PANTALLA_INICIO + 200);
        bmoreapps.setName("iniciomore");

        final UIBoton bpuntos = new UIBoton(vistaJuego);
        bpuntos.setTypeFace(font1);
        bpuntos.setTamanioTexto(pInicio.getAncho()*0.04f);
        bpuntos.setColor(Color.DKGRAY);
        bpuntos.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bpuntos.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bpuntos.setTextLabel(getString(R.string.score));
        bpuntos.setUiTouchListener(this);
        bpuntos.setAncho(pInicio.getAncho() / 2);
        bpuntos.setAlto(bjugar.getAncho() * 0.3f);
        bpuntos.setX(pInicio.getAncho()/2 - bjugar.getAncho()*0.2f);
        bpuntos.setY(bmoreapps.getY() + bmoreapps.getAlto() + FWCONFIG.relativosTamaños._20_ancho);
        bpuntos.setID(ID_PANTALLA_INICIO + 203);
        bpuntos.setName("inicioscore");

        final UIBoton bcompartir = new UIBoton(vistaJuego);
        bcompartir.setTypeFace(font1);
        bcompartir.setTamanioTexto(pInicio.getAncho()*0.04f);
        bcompartir.setColor(Color.DKGRAY);
        bcompartir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bcompartir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        bcompartir.setTextLabel(getString(R.string.compartir));
        bcompartir.setUiTouchListener(this);
        bcompartir.setAncho(pInicio.getAncho() / 2);
        bcompartir.setAlto(bjugar.getAncho() * 0.3f);
        bcompartir.setX(pInicio.getAncho()/2 - bjugar.getAncho()*0.2f);
        bcompartir.setY(bpuntos.getY() + bpuntos.getAlto() + FWCONFIG.relativosTamaños._20_ancho);
        bcompartir.setID(ID_PANTALLA_INICIO + 201);
        bcompartir.setName("iniciocompartir");

        // Reread so the start screen shows the stored total after a return from a match.
        configEstrellas = getEstrellasFromPrefs();

        UIBitmap bmpestrella = new UIBitmap(vistaJuego, getResources(), R.drawable.star);
        bmpestrella.setAnchoAlto(FWCONFIG.relativosTamaños._12_ancho, FWCONFIG.relativosTamaños._12_ancho);
        bmpestrella.setXY(bjugar.getX(), bjugar.getY() - bjugar.getAlto());

        UITexto tEstrellas = new UITexto(vistaJuego);
        tEstrellas.setFakeBoldText(true);
        tEstrellas.setTexto(configEstrellas + "");
        tEstrellas.setTypeFace(font1);
        tEstrellas.setTextColor(Color.WHITE);
        tEstrellas.setTamanioTexto(FWCONFIG.holderWidth/25f);
        tEstrellas.setX(bmpestrella.getX() + bmpestrella.getAncho() * 1.2f);
        tEstrellas.setY(bmpestrella.getCenterY() - tEstrellas.getAlto()/2f);

        final UIBoton uE = new UIBoton(vistaJuego, getResources(), R.drawable.ue);
        uE.setAnchoAlto(FWCONFIG.relativosTamaños._20_alto, FWCONFIG.relativosTamaños._20_alto);
        // Placed at the right edge just below the share button; it stays hidden until consent
        // reports an EU user.
        uE.setXY(pInicio.getDerecha() - uE.getAncho() * 1.15f, bcompartir.getSuelo() * 1.016f);
        uE.setUiTouchListener(this);
        uE.setStateHide();
        uE.setName("UE");
        uE.setID(ID_PANTALLA_INICIO + 900);



        pInicio.addObjeto(bmoreapps);
        pInicio.addObjeto(bjugar);
        pInicio.addObjeto(bpuntos);
        pInicio.addObjeto(bcompartir);
        pInicio.addObjeto(tEstado);
        pInicio.addObjeto(tAppPublicador);
        pInicio.addObjeto(tCreditosSonido);
        pInicio.addObjeto(bmpestrella);
        pInicio.addObjeto(tEstrellas);
        pInicio.addObjeto(uE);

        // Added after all its children are attached; from here the framework draws and dispatches
        // touches to it.
        vistaJuego.addScreen(pInicio);

    }

    /**
     * Falls back to DEFAULTSTARS (10) when nothing has been stored.
     */
    public int getEstrellasFromPrefs(){
        return FWCONFIG.preferences.getInt("prefsEstrellas", DEFAULTSTARS);
    }

    /**
     * Adds to the in-memory total, stores it asynchronously with apply, and rewrites the HUD text:
     * with 10 stars and a reward of 5, 15 is stored and shown. The HUD lookup needs the container
     * to exist.
     */
    public void addEstrellas(int estrellas){
        configEstrellas += estrellas;
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
        editor.putInt("prefsEstrellas", configEstrellas);
        editor.apply();
        ((UITexto)vistaJuego.getObjetoByString(TEXTOESTRELLAS)).setTexto(configEstrellas + "");
    }

    @SuppressLint({"ApplySharedPref", "CommitPrefEdits"})
    @Override
    public void onGameOver(int puntos) {
        // Only a strictly higher score counts; equalling the record changes nothing.
        if(puntos > configRecord){
            final SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
            editor.putInt("prefsRecord", puntos);
            editor.apply();
            configRecord = puntos;
            // Submitted only if the Games client is connected at this moment; onConnected sends
            // the record again later.
            postPuntuacion(puntos);
            ((UITexto)container.getObjetoById(ID_TEXTO_RECORD)).setTexto(puntos +"");
        }
        playSonido(1);
        // Freezes the board in render-only state so it stays visible behind the game-over panel.
        juegoScreen.setStateRender();
        // Removes an exit panel opened during play, so it does not cover the game-over panel.
        vistaJuego.removeScreen(ID_PANTALLA_SALIR);
        creaPantallaGameOver(puntos);
        // Passes 60 to GDPR20's interstitial request, the same value used when a match starts.
        gdpr.muestraIntersticialSegs(60);
    }

    /**
     * Dispatches every button by the name set with setName. A touch plays sound 0 here and again
     * in onUIBotonTouchDownInside.
     */
    @Override
    public void onUIBotonTouchUpInside(Objeto object) {
        playSonido(0);

        switch(object.getName()){
            case "bsalir":
                creaPantallaSalir();
                juegoScreen.setStateRender();
                break;
            case "inicioplay":
                // A new board and HUD are built for each press, then reset and set to full state.
                creaPantallaContenedora();
                juegoScreen.resetJuego();
                juegoScreen.setStateFull();

                // Applies the stored brick colour to the new board; an unrecognised name leaves
                // the board's own colours.
                switch (configColor) {
                    case "rojo":
                        juegoScreen.cambiaColoresLadrillos(5, 0, 0);
                        break;
                    case "verde":
                        juegoScreen.cambiaColoresLadrillos(0, 5, 0);
                        break;
                    case "azul":
                        juegoScreen.cambiaColoresLadrillos(0, 0, 5);
                        break;
                }
                // The start screen is removed only after the playing screens are in place.
                vistaJuego.removeScreen(ID_PANTALLA_INICIO);
                gdpr.muestraIntersticialSegs(60);
                break;
            case "iniciomore":
                masJuegos();
                break;
            case "iniciocompartir":
            case "gameovercompartir":
                compartirChooser();
                break;
            case "inicioscore":
                showLeaderBoards();
                break;
            case "UE":
                // The "UE" button reopens the consent flow through GDPR20.
                gdpr.googleFlow(true);
                break;
            case "gameoverplay":
                // A new match on the same board: the game-over panel is removed, then the board is
                // reset and set running.
                vistaJuego.removeScreen(ID_PANTALLA_GAMEOVER);
                juegoScreen.resetJuego();
                juegoScreen.setStateFull();
                break;
            // Settings, restart and exit all freeze the board with setStateRender while their
            // panel is open; the matching close cases set it back to full.
            case "bprefs":
                creaPantallaPreferencias();
                juegoScreen.setStateRender();
                break;
            case "brepetir":
                creaPantallaRepetir();
                juegoScreen.setStateRender();
                break;
            case "salir_si":
                // The board's timer is cancelled before all screens are removed and the start
                // screen is rebuilt; the next "inicioplay" builds a new board.
                juegoScreen.cancelaTimer();
                vistaJuego.removeAllScreens();
                creaPantallaInicio();
                break;
            case "salir_no":
                // The exit panel can sit over the game-over panel because creaPantallaSalir does
                // not check for it.
                vistaJuego.removeScreen(ID_PANTALLA_SALIR);
                // A finished match stays frozen behind its game-over panel.
                if (vistaJuego.getObjetoById(ID_PANTALLA_GAMEOVER) == null)
                    juegoScreen.setStateFull();
                break;
            case "repetir_si":
                // Reuses the current board and HUD and only resets the match state.
                vistaJuego.removeScreen(ID_PANTALLA_REPETIR);
                juegoScreen.resetJuego();
                juegoScreen.setStateFull();
                break;
            case "repetir_no":
                vistaJuego.removeScreen(ID_PANTALLA_REPETIR);
                juegoScreen.setStateFull();
                break;
            case "cerrar":
                vistaJuego.removeScreen(ID_PANTALLA_PREFERENCIAS);
                juegoScreen.setStateFull();
                break;
        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto object) {
        playSonido(0);
        // A 1 ms vibration goes with the touch-down sound as press feedback.
        FWCONFIG.vibrator.vibrate(1L);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Submits the stored record on every connection, so a record set while offline still
        // reaches the leaderboard.
        postPuntuacion(configRecord);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (mResolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInflow) {
            // Both triggers are cleared at once, so automatic sign-in is attempted only once per
            // activity instance.
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result,
                    RC_SIGN_IN, R.string.signin_other_error)) {
                // If no resolution could be started, the guard is released so a later sign-in
                // request can try again.
                mResolvingConnectionFailure = false;
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away after the client's connection is suspended.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SharedPreferences.Editor editor = FWCONFIG.preferences.edit();
        // Only the sign-in request code is handled; in every outcome the sign-in flags are cleared
        // first.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
                // A successful sign-in clears the cancel flag, so onStart connects automatically
                // again.
                editor.putBoolean("GPCancelado", false);
                editor.apply();
            } else if (resultCode == RESULT_CANCELED) {
                // Stored with commit so that the choice survives even if the app stops right away;
                // onStart then skips automatic connection.
                editor.putBoolean("GPCancelado", true);
                editor.commit();
            } else {
                // Any other result code shows the library's sign-in error dialog.
                BaseGameUtils.showActivityResultError(this,requestCode,resultCode, R.string.sign_in_failed);
            }
        }
    }

    /**
     * Sets mSignInClicked so that a failed connection leads onConnectionFailed to start the
     * sign-in resolution.
     */
    private void signInClicked() {
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    private void signOutclicked() {
        mSignInClicked = false;
        // Signs out through the Games API; the client itself stays connected.
        Games.signOut(mGoogleApiClient);
    }

    /**
     * Opens the points leaderboard only when connected; otherwise a short sign-in error toast is
     * shown, posted to the UI thread because touches may arrive from another thread.
     */
    public void showLeaderBoards(){
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                getString(R.string.leaderboard_points)), REQUEST_LEADERBOARDS);
        else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, R.string.sign_in_other_error, Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Submits nothing when the client is missing or disconnected; exceptions from the submit call
     * are only printed.
     */
    public void postPuntuacion(int puntos){
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_points), puntos);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
