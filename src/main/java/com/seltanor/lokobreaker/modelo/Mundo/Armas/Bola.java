package com.seltanor.lokobreaker.modelo.Mundo.Armas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.seltanor.lokobreaker.Actividades.MainActivity;
import com.seltanor.lokobreaker.R;
import com.seltanor.lokobreaker.modelo.Mundo.JuegoInterface;
import com.seltanor.lokobreaker.modelo.Mundo.ObjetoJuego;
import com.seltanor.lokobreaker.modelo.Mundo.Pared;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Square ball weapon: it moves by its own step, bounces off objects and can be pulled back to
 * PRIMERAPOSICION_X.
 */
public class Bola extends AbstractArma {

    public enum TIPOBOLA{NORMAL,FUEGO};
    /**
     * Indica la posición inicial de la bola primera antes de lanzarse por el jugador.
     */
    public static float PRIMERAPOSICION_X;

    /**
     * Orden de llegada al suelo del jugador.
     */
    public static int ORDENLLEGADA_SUELO;

    public TIPOBOLA tipoBola;


    public JuegoInterface listener;

    private Bitmap bitmap;
    private Bitmap bitmapBolaNormal;
    private Bitmap bitmapBolaFuego;

    /**
     * Indica si la bola está recogida (sin lanzar).
     */
    private boolean recogida;

    /**
     * Indica si se está recogiendo la bola.
     */
    private boolean recoger;

    /**
     * Juego al que pertenece, para consultar las paredes y las demás armas.
     */
    private JuegoScreen juego;

    public Bola(VistaFWK vistaFuente,JuegoScreen screen) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size below 1 is treated as 1 by BitmapFactory, so the image is decoded at full
        // size.
        opt.inSampleSize = 0;
        juego = screen;

        bitmapBolaNormal = BitmapFactory.decodeResource(FWCONFIG.resources,R.drawable.c104,opt);
        bitmapBolaFuego = BitmapFactory.decodeResource(FWCONFIG.resources,R.drawable.c103,opt);
        // A new ball starts collected; only a non-zero arranca clears this.
        recogida = true;
        bitmap = bitmapBolaNormal;
        tipoBola = TIPOBOLA.NORMAL;
    }

    @Override
    public void reset() {
        super.reset();
        recoger = false;
    }

    public void setTipoBola(TIPOBOLA bola){
        // Any type other than NORMAL draws the fire image.
        bitmap = bola.equals(TIPOBOLA.NORMAL) ? bitmapBolaNormal : bitmapBolaFuego;
        tipoBola = bola;
    }

    public boolean esBolaNormal(){
        return  tipoBola.equals(TIPOBOLA.NORMAL);
    }

    public TIPOBOLA getTipoBola(){
        return tipoBola;
    }

    public void setRecoger(boolean r) {
        this.recoger = r;
    }

    public boolean getRecogida() {
        return recogida;
    }

    /**
     * Width and height are kept equal; setting either sets both.
     */
    @Override
    public void setAlto(float alto) {
        setAncho(alto);
    }

    @Override
    public void setAncho(float ancho) {
        super.setAncho(ancho);
        super.setAlto(ancho);
    }

    @Override
    public void arranca(float x, float y) {
        super.arranca(x,y);

        // A zero launch leaves the ball counted as collected.
        if (getRecorridoX() != 0 || getRecorridoY() != 0)
            this.recogida = false;
    }

    /**
     * Bounces off p by flipping one axis of speed, then pulls the ball back if it ended fully
     * outside p's rectangle.
     */
    @Override
    public void onColision(ObjetoJuego p) {
        // Si el objeto con el que ocurrió la colisión no rebota entonces no se harán movimientos de rebote
        if (p.noRebotable())
            return;

        // Reproducir sonido colision (que no sea con una pared)
        if (! (p instanceof Pared))
            ((MainActivity)FWCONFIG.activity).playSonido(3);

        boolean colisionDerecha,colisionIzquierda,colisionArriba,colisionAbajo;
        // Each side test needs both the direction of travel and an overlap with that edge of p.
        colisionDerecha = getRecorridoX() > 0 && getX() <= p.getX() && getX() + getAncho() >= p.getX();
        colisionIzquierda = getRecorridoX() < 0 && getX() <= p.getX() + p.getAncho() && getX() + getAncho() >= p.getX() + p.getAncho();

        colisionArriba = getRecorridoY() > 0 && getY() + getAlto() >= p.getY() && getY() <= p.getY();
        colisionAbajo = getRecorridoY() < 0 && getY() + getAlto() >= p.getY() + p.getAlto() && getY() <= p.getY() + p.getAlto();

        // Invertimos las velocidades del eje donde se produjo la colision
        if (colisionAbajo || colisionArriba)
            setRecorridoY(-getRecorridoY());
        else if (colisionIzquierda || colisionDerecha)
            setRecorridoX(-getRecorridoX());

        RectF rect = p.getRect();
        if (getX() + getAncho() < rect.left)
            setX(rect.left);
        if (getY() + getAlto() < rect.top)
            setY(rect.top);
        if (getY() > rect.bottom)
            setY(rect.bottom - getAlto());
        if (getX() > rect.right)
            setX(rect.right - getAncho());
    }

    @Override
    public void update(double delta) {
        RectF paredes = juego.getRectanguloParedes();

        // Each ball waits until the one before it, by ID, has moved more than 5 times; ball 0
        // always moves. This spaces the balls out after a launch.
        AbstractArma b = juego.getArma(getID() == 0 ? 0 : getID() - 1);

        if (getID() == 0 || b.getDesplazado() > 5) {
            // Mover la bola en la x y la y.
            setY( getY() + getRecorridoY() );
            setX( getX() + getRecorridoX() );

            // Incrementar contador de desplazamientos
            setDesplazado( getDesplazado() + 1);

            // Ajustar bola para evitar que salga de las paredes
            if (getX() + getAncho() < paredes.left)
                setX( paredes.left );
            if (getY() + getAlto() < paredes.top)
                setY( paredes.top );
            if (getY()  > paredes.bottom)
                setY( paredes.bottom - getAlto() );
            if (getX() > paredes.right)
                setX( paredes.right - getAncho() );
        }

        // Comprobar si se deberá recoger la bola.
        if (! recoger)
            return;

        // Acercar la bola a la posición inicial y detenerla al alcanzarla o pasarla.
        if (PRIMERAPOSICION_X >= getX()) {
            setX( getX() + (getAncho()) );

            if (getX() > PRIMERAPOSICION_X) {
                // Parar bola
                deten();
                setX(PRIMERAPOSICION_X);

                // Informa que ya se recogió el disparo
                recoger = false;
                recogida = true;

                if (listener != null)
                    listener.onBolaRecogida(this);
            }
        }
        else
           if (PRIMERAPOSICION_X <= getX()) {
                setX( getX() + (-getAncho()) );

                if (getX() < PRIMERAPOSICION_X) {
                    // Parar bola
                    deten();
                    setX(PRIMERAPOSICION_X);

                    // Informa que ya se recogió el disparo
                    recoger = false;
                    recogida = true;

                    if (listener != null)
                        listener.onBolaRecogida(this);
                }
           }
    }

    @Override
    public void draw(Canvas c) {
        c.drawBitmap(bitmap,null,getRect(),null);
    }

    @Override
    public int getAlpha() {
        return 255;
    }

    @Override
    public void setAlpha(int alpha) {
    }
}
