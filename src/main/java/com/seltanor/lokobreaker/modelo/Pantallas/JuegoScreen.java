/*
 * Runs one screen of a block-breaking game: a grid of bricks and pickup items, four edge walls,
 * and a volley of balls fired by dragging from the launch point. resetJuego lays out the board. A
 * touch release inserts the pending extra balls and launches the volley. update moves everything
 * and reports collisions to both sides. Each ball's pickup calls back onBolaRecogida, which adds a
 * new top row once every ball is back. The row's item fading in shifts all rows down one step, and
 * a brick reaching the last grid row leads to the continue alert or game over. Shared static flags
 * in ESTADO gate touch, drawing and updates across these callbacks.
 */
package com.seltanor.lokobreaker.modelo.Pantallas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import com.seltanor.lokobreaker.Actividades.MainActivity;
import com.seltanor.lokobreaker.R;
import com.seltanor.lokobreaker.modelo.Mundo.Armas.AbstractArma;
import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;
import com.seltanor.lokobreaker.modelo.Mundo.Items.AbstractItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.BombaItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.CirculoItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.FireItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.ItemFactory;
import com.seltanor.lokobreaker.modelo.Mundo.Items.MinusFivePointItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.PlusFivePointItem;
import com.seltanor.lokobreaker.modelo.Mundo.Items.StarItem;
import com.seltanor.lokobreaker.modelo.Mundo.JuegoInterface;
import com.seltanor.lokobreaker.modelo.Mundo.Ladrillo;
import com.seltanor.lokobreaker.modelo.Mundo.ObjetoJuego;
import com.seltanor.lokobreaker.modelo.Mundo.Pared;

import java.util.ArrayList;
import java.util.Random;

import prueba.com.harokolibs4.Framework.Struct.Bolsa;
import prueba.com.harokolibs4.Framework.Struct.Puntuacion;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;
import prueba.com.harokolibs4.Framework.Util.SystemGeneric;

public class JuegoScreen extends UIPantalla implements JuegoInterface, UIBoton.UIBotonTouchListener {
    /**
     * Aiming-line style, created in resetJuego, so draw needs resetJuego to have run first.
     */
    private Paint paint;
    private Puntuacion puntuacion;

    /**
     * Cap on balls in play plus balls still waiting for the next launch, checked when a circle
     * item is collected.
     */
    private int MAXBOLAS=49;

    /**
     * Endpoints of the aiming line, origin at the launch point and end at the finger, all zeroed
     * after each launch and after each finished volley.
     */
    private float origentX, origentY, finaltX, finaltY,touchX,touchY;

    /**
     * nivel is the hit count given to the next row of bricks. bolasAdicionales counts balls earned
     * but not yet inserted. bolasRecogidas counts balls back on the floor this volley.
     * jugadasFuego counts volleys left with fire balls. objetosDescendidos counts finished descent
     * animations.
     */
    private int nivel, bolasAdicionales, bolasRecogidas, jugadasFuego, objetosDescendidos;

    /**
     * Pixel edges of the play area, set in resetJuego from the screen's bounds, plus brick size in
     * pixels and the grid size in columns and rows.
     */
    private float pIzquierda, pSuperior, pInferior, pDerecha, anchoLadrillo, altoLadrillo, anchoPanel,altoPanel;

    UITexto tRecord, tPuntos, tBolas, tJugadasFuego;

    private CountDownTimer countDownTimer;

    /**
     * Static, so the flags are shared by every instance and outlive a game until resetJuego clears
     * them. LISTO allows aiming and launching, GAMEOVER stops updates, and WARNINGGAMEOVER blocks
     * touch while the alert is up.
     */
    private static class ESTADO {
        static boolean LISTO;
        static boolean GAMEOVER = false;
        static boolean WARNINGGAMEOVER = false;
    }
  public interface GameOverListener{
        public void onGameOver(int score);
  }
  private GameOverListener gameOverListener;
  ////////////////fin interfaces
    private float espacioInterLadrillo = 6f;


    /**
     * Single ball drawn at the launch point while balls are gathered there; it is never added to
     * lArmas.
     */
    private Bola fakeBola;

    /**
     * Stars needed to buy a continue; also the threshold that enables the star button.
     */
    private int ESTRELLASAPAGAR=10;

    /**
     * Bricks and items are inserted at the front, so the four walls added by insertaParedes stay
     * at the tail; onFinalAnimacionDescenso relies on size minus 4 being the count of non-wall
     * elements.
     */
    private ArrayList<ObjetoJuego> lElementosJuego = new ArrayList<>(50);
    private ArrayList<AbstractArma> lArmas = new ArrayList<>(40);
    /**
     * Holds column indices from which insertaFila takes the columns of each row's bricks and item,
     * refilled by reset after each row.
     */
    private Bolsa<Integer> bolsa;
    private RectF rectClipParedes;

    /**
     * Set once the paid or video alert has been shown, so the internet-only offer appears at most
     * once per game.
     */
    private boolean vistaPantallaAlertaGameOver;

    private int coeficienteVelocidad;

    /**
     * width and height are the grid size in columns and rows, not pixels; the pixel layout waits
     * for resetJuego.
     */
    public JuegoScreen(int width,int height,VistaFWK _vistaFWKOwner, String _nombreFrame) {
        super(_vistaFWKOwner, _nombreFrame);

        fakeBola=new Bola(_vistaFWKOwner,this);
        puntuacion = new Puntuacion();

        bolsa =new Bolsa<>(width);
        rectClipParedes=new RectF();

        // Fills the bag with every column index, 0 to width minus 1.
        for (int iCont=0; iCont<width; iCont++) {
              bolsa.introducir(iCont);
        }
        anchoPanel=width; altoPanel=height;

        // Devices below Android 6.0 launch balls at double speed; others at the raw drag speed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            coeficienteVelocidad=2;
        } else {
            coeficienteVelocidad=1;
        }
    }



    //////////////////métodos interface game over
    public void setGameOverListener(GameOverListener _gameOverListener) {gameOverListener=_gameOverListener;}
    //////////////////

    public void resetJuego() {
        // Clears the board and refills the column bag before any row is built.
        lElementosJuego.clear(); lArmas.clear(); bolsa.reset();

        puntuacion.setPuntos(1);

        // The text views are looked up here, so they must exist in the view before resetJuego;
        // insertaBolas below already writes to tBolas.
        tRecord = (UITexto) vistaFWK.getObjetoById(MainActivity.ID_TEXTO_RECORD);
        tPuntos = (UITexto) vistaFWK.getObjetoById(MainActivity.ID_TEXTO_PUNTOS);
        tBolas = (UITexto) vistaFWK.getObjetoById(MainActivity.ID_TEXTO_BOLAS);
        tJugadasFuego = (UITexto) vistaFWK.getObjetoById(MainActivity.ID_TEXTO_JUGADAS_FUEGO);

        tPuntos.setTexto("" + puntuacion.getPuntos());

        // Edges must be set before the walls, first row and first ball are placed, since all three
        // read them.
        pDerecha = getX() + getAncho();
        pIzquierda = getX();
        pSuperior = getY();
        pInferior = getY() + getAlto();

        // The right and bottom of the rect work out to pDerecha plus 1 and pInferior plus 1, so
        // the clip also covers the 1-pixel right and bottom walls drawn at those coordinates.
        rectClipParedes.set(pIzquierda,pSuperior,pDerecha-pIzquierda+pIzquierda+1,pInferior-pSuperior+pSuperior+1);

        // Reduces to area width divided by columns minus the gap. For example, 700 pixels over 7
        // columns gives 100 minus 6, so bricks 94 pixels wide.
        anchoLadrillo = (pDerecha - pIzquierda) / anchoPanel - (anchoPanel * espacioInterLadrillo) / anchoPanel;
        altoLadrillo = (pInferior - pSuperior) / altoPanel - (espacioInterLadrillo * altoPanel) / altoPanel;
        nivel=1;
        insertaParedes();
        insertaFila(nivel);

        // Lists are empty here, so this one ball is centred and sets the launch point.
        insertaBolas(1);

        bolasAdicionales = 0; objetosDescendidos=0;
        // One ball counted as collected so the state reads as a finished volley before the first
        // launch.
        bolasRecogidas = 1; Bola.ORDENLLEGADA_SUELO = 0; jugadasFuego = 0;

        vistaPantallaAlertaGameOver=false;

        // LISTO stays false until the first row's fade-in shifts the rows and a descent ends in
        // onFinalAnimacionDescenso.
        ESTADO.LISTO = false; ESTADO.GAMEOVER = false; ESTADO.WARNINGGAMEOVER=false;//PRINCIPIO Y FIN DEL JUEGO.
        paint = new Paint();

        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Semi-transparent grey, 10 pixels wide with round caps, for the aiming line.
        paint.setColor(Color.argb(100,50,50,50));
        finaltX = finaltY = origentX = origentY = 0;
    }

    public RectF getRectanguloParedes() {
        return rectClipParedes;
    }


    /**
     * Remembered colour, applied to bricks built later by insertaFila as well as to those on the
     * board now.
     */
    int ladrilloR,ladrilloG,ladrilloB;
    public void cambiaColoresLadrillos(int colorR,int colorG,int colorB) {
        ladrilloR=colorR;
        ladrilloG=colorG;
        ladrilloB=colorB;
        for (Objeto obj : lElementosJuego) {
            if (obj instanceof Ladrillo) {
                ((Ladrillo) obj).setColor(ladrilloR,ladrilloG,ladrilloB);
            }
        }
    }

    public void destruyeLadrillosConBomba(BombaItem bomba) {
        for (Objeto ladrillo: lElementosJuego) {
            if (ladrillo instanceof Ladrillo) {
                // Bricks needing no more hits than the bomb's power fade out;
                // onFinalAnimacionAlpha then destroys them when the fade ends.
                if (((Ladrillo) ladrillo).getImpactos()<=bomba.getDestructionPowerNumber()) {
                ((Ladrillo) ladrillo).animaAlpha(Ladrillo.MODOALPHA.OFF);
                }
            }
        }
        ((MainActivity) FWCONFIG.activity).playSonido(5);
    }

    /**
     * Returns null instead of throwing when the index is out of range; the exception is only
     * printed.
     */
    public AbstractArma getArma(int _idx) {
        AbstractArma arma=null;
        try {
            arma= lArmas.get(_idx);
        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            return arma;
        }
    }

    /**
     * Adds numBolas balls at the launch point and keeps fakeBola there. A count of 0 only
     * repositions fakeBola and refreshes the ball text.
     */
    private void insertaBolas(int numBolas) {
        Bola bola;

        for (int iCont = 0; iCont < numBolas; iCont++) {
            bola = new Bola(vistaFWK,this);
            // Balls are a third of a brick wide and rest one pixel above the bottom wall.
            bola.setAncho(anchoLadrillo * .33f);
            bola.setY(pInferior - bola.getAlto() - 1);

            // Only the first ball of an empty list sets the launch point, centred on the area;
            // later balls reuse the recorded position.
            if (lArmas.size() == 0) {
                bola.setX(pIzquierda + (pDerecha - pIzquierda) / 2 - bola.getAncho() / 2);
                Bola.PRIMERAPOSICION_X = bola.getX();
            }
            bola.setX(Bola.PRIMERAPOSICION_X);
            // ID equals the ball's index in lArmas, matching getArma.
            bola.setID(lArmas.size());
            bola.listener = this;
            // Balls added during a fire streak start as fire balls like the rest.
            if (jugadasFuego>0) {bola.setTipoBola(Bola.TIPOBOLA.FUEGO);}
            lArmas.add(bola);
        }
        tBolas.setTexto(""+lArmas.size());


        fakeBola.setAncho(anchoLadrillo * .33f);
        fakeBola.setX(Bola.PRIMERAPOSICION_X);
        fakeBola.setY(pInferior - fakeBola.getAlto() - 1);
    }

    /**
     * Screen y grows downward, so vY must be -2 or less to go up. A flatter or downward drag
     * launches nothing and only makes aiming possible again.
     */
    private void arrancaBolas(float vX, float vY) {
        if (vY > -2) {
            ESTADO.LISTO = true;
            return;
        }
        // Both shared ball statics are cleared so this volley's landings set a fresh arrival order
        // and launch point.
        Bola.ORDENLLEGADA_SUELO = 0;
        Bola.PRIMERAPOSICION_X = 0;
        for (AbstractArma arma : lArmas) {
            arma.reset();
            // The speed multiplier from the constructor applies here, so the same drag is twice as
            // fast below Android 6.0.
            arma.arranca(vX*coeficienteVelocidad, vY*coeficienteVelocidad);
        }
    }

    /**
     * Walls are 1 pixel thick along the area edges; the right and bottom walls sit at pDerecha and
     * pInferior.
     */
    private void insertaParedes() {
        Pared parede_izq = new Pared(vistaFWK,this);
        Pared parede_der = new Pared(vistaFWK,this);
        Pared parede_sup = new Pared(vistaFWK,this);
        Pared parede_inf = new Pared(vistaFWK,this);

        parede_izq.setX(pIzquierda);
        parede_izq.setY(pSuperior);
        parede_izq.setAlto(pInferior - pSuperior);
        parede_izq.setAncho(1);

        parede_der.setX(pDerecha);
        parede_der.setY(pSuperior);
        parede_der.setAlto(pInferior - pSuperior);
        parede_der.setAncho(1);

        parede_sup.setX(pIzquierda);
        parede_sup.setY(pSuperior);
        parede_sup.setAlto(1);
        parede_sup.setAncho(pDerecha - pIzquierda);

        parede_inf.setX(pIzquierda);
        parede_inf.setY(pInferior);
        parede_inf.setAlto(1);
        parede_inf.setAncho(pDerecha - pIzquierda);
        parede_inf.setMagnetica(true);//ESTA DEBE TENER PROPIEDAD METODO BOLAIMPACTO PARA CONTROLAR EL FIN DEL JUEGO.

        lElementosJuego.add(parede_izq); lElementosJuego.add(parede_der);
        lElementosJuego.add(parede_sup); lElementosJuego.add(parede_inf);
    }

    /**
     * Adds one row at grid row 0: a few bricks each needing nivel hits, plus one item, all fading
     * in.
     */
    private void insertaFila(int nivel) {
        Random rdm = new Random();
        // Above 20 points a row has 2 to 4 bricks (2 plus 0 to 2), otherwise 1 to 3.
        int ladrillosEnFila = (puntuacion.getPuntos() > 20) ? 2 + rdm.nextInt((5 - 2)) : 1 + rdm.nextInt((4 - 1));
        for (int iCont = 0; iCont < ladrillosEnFila; iCont++) {
            int randomX = bolsa.extraer();
            Ladrillo ladrillo = new Ladrillo(vistaFWK,this);
            ladrillo.setImpactos(nivel);
            ladrillo.setmX(randomX);
            ladrillo.setmY(0);
            // Column to pixels: with left edge 0, brick 94 and gap 6, column 3 starts at 300.
            ladrillo.setX(pIzquierda + randomX * anchoLadrillo + randomX * espacioInterLadrillo);
            ladrillo.setY(pSuperior);
            ladrillo.setTextSize(anchoLadrillo * 0.25f);

            ladrillo.setAncho(anchoLadrillo);
            ladrillo.setAlto(altoLadrillo);

            ladrillo.listener = this;

            ladrillo.setColor(ladrilloR,ladrilloG,ladrilloB);

            ladrillo.animaAlpha(Ladrillo.MODOALPHA.ON);
            ladrillo.setLadrilloTypeFace(MainActivity.font1);
            // Front insertion keeps the walls at the end of the list.
            lElementosJuego.add(0, ladrillo);
        }

        // The item takes one more column from the bag, after the bricks have taken theirs.
        int posItem = bolsa.extraer();
        AbstractItem item=null;
        // ndm is 0 to 99: 0-60 and 91-99 circle (70 in 100), 61-70 star, 71-80 and 86-90 fire (15
        // in 100), 81-83 bomb, 84-85 atomic bomb.
        int ndm=rdm.nextInt(100);

        if (ndm<=60)                            {item= ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.CIRCULO);}
        else if (ndm>60 && ndm<=70)             {item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.ESTRELLA);}
        else if (ndm>70 && ndm<=80)             {item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.FIRE);}
        else if (ndm>80 && ndm<=83)             {
            item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.BOMBA);
            // Bomb power is 1 up to the current points; points are at least 1 from resetJuego
            // onward, so nextInt gets a positive bound.
            int fuerzaBomba= rdm.nextInt(puntuacion.getPuntos());
            ((BombaItem) item).setDestructionPower(fuerzaBomba+1);
        }
        else if (ndm>83 && ndm<=85)             {item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.BOMBATOMICA);}
        else if (ndm>85 && ndm<=90)             {item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.FIRE);}
        else                                    {item=ItemFactory.creaItem(vistaFWK,ItemFactory.ItemFactoryEnum.CIRCULO);}

        item.setmX(posItem);
        item.setmY(0);
        item.setAncho(anchoLadrillo * 0.5f);
        // Item is half a brick wide, moved a third of a brick into its cell and 0.4 of its own
        // width below the top.
        item.setX(pIzquierda + posItem * anchoLadrillo + posItem * espacioInterLadrillo + anchoLadrillo / 3);
        item.setY(pSuperior + item.getAncho() * 0.4f);
        item.setNoRebotable(true);
        item.listener = this;
        // The end of this fade-in is what shifts all rows down, in onFinalAnimacionAlpha.
        item.animaAlpha(Ladrillo.MODOALPHA.ON);

        lElementosJuego.add(0, item);

        // Refills the bag with every column for the next row.
        bolsa.reset();
    }

    /**
     * Each brick and item slides down numMovimientos steps of brick height plus gap. Each finished
     * slide calls onFinalAnimacionDescenso.
     */
    private void desplazaFilas(int numMovimientos) {
        for (Objeto objeto : lElementosJuego) {
            if (objeto instanceof Ladrillo) {
                ((Ladrillo) objeto).animaDescenso((altoLadrillo + espacioInterLadrillo) * numMovimientos);
            } else if (objeto instanceof AbstractItem) {
                ((AbstractItem) objeto).animaDescenso((altoLadrillo + espacioInterLadrillo) * numMovimientos);
            }
        }
    }


    @Override
    public boolean touchEvent(MotionEvent event) {

        // Every event records the finger position, so moves keep the aiming line's end following
        // the finger; only release and cancel act.
        touchX = event.getX();
        touchY = event.getY();

        if (!lArmas.isEmpty()) {
            origentX = Bola.PRIMERAPOSICION_X + lArmas.get(0).getAncho()/2;
        }

        origentY = pInferior;
        finaltX = touchX;
        finaltY = touchY;

        // Touch is consumed only while aiming is allowed and no alert is up; otherwise it is
        // passed on.
        if (ESTADO.LISTO && !ESTADO.WARNINGGAMEOVER) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    origentX = origentY = finaltX = finaltY = 0;
                    break;
                // Release turns the drag vector into integer speeds by dividing by a quarter of
                // the brick height. With height 40 the divisor is 10, so a drag of 100 right and
                // 200 up gives vX 10 and vY -20.
                case MotionEvent.ACTION_UP:
                    int vX = (int) (finaltX - origentX) / ((int) altoLadrillo / 4);
                    int vY = (int) (finaltY - origentY) / ((int) altoLadrillo / 4);//INICIO JUEGO LANZA BOLAS
                    // Cleared before launching; arrancaBolas sets it back if the drag is not
                    // upward.
                    ESTADO.LISTO = false;
                    // Pending extra balls join before the launch, so they fly in this volley.
                    insertaBolas(bolasAdicionales);
                    bolasAdicionales=0;
                    bolasRecogidas=0;
                    finaltX=finaltY=origentX=origentY=0;

                    arrancaBolas(vX, vY);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized so only one update runs at a time on this screen.
     */
    @Override
    public synchronized void update(double deltaTime) {
        if (!ESTADO.GAMEOVER) {
            // Elements update first, then each ball moves and is tested against every element;
            // both sides of a hit get onColision.
            for (int iCont=0; iCont<lElementosJuego.size();iCont++) {
                lElementosJuego.get(iCont).update(deltaTime);
            }
            for (AbstractArma arma : lArmas) {
                arma.update(deltaTime);
                for (Objeto objeto : lElementosJuego) {
                    if (arma.intersectaCon(objeto)) {
                        arma.onColision((ObjetoJuego) objeto);
                        ((ObjetoJuego) objeto).onColision(arma);
                    }
                }
            }
        }
    }

    /**
     * Drops elements whose destruction flag was set, for example by obj.destruye in
     * onFinalAnimacionAlpha.
     */
    @Override
    public void destruyeObjetos(){
       for (int iCont=0;iCont<lElementosJuego.size();iCont++) {
           if (lElementosJuego.get(iCont).getDestruir()) {
                   lElementosJuego.remove(iCont);
           }
       }
    }



    @Override
    public void draw(final Canvas c) {
        super.draw(c);
        c.save();
        // Everything below is clipped to the wall rect.
        c.clipRect(rectClipParedes);

        // The aiming line appears only while a launch is possible.
        if (ESTADO.LISTO && !ESTADO.WARNINGGAMEOVER) {
            c.drawLine(origentX, origentY, finaltX, finaltY, paint);
        }
        // Local count of gathered balls, separate from the field. If any ball is gathered,
        // fakeBola marks the launch point.
        int bolasRecogidas=0;
            for (AbstractArma bola : lArmas) {
                if (!((Bola) bola).getRecogida()) {
                    bola.draw(c);
                } else {
                    bolasRecogidas++;
                }
            }
        if (bolasRecogidas>0) {
            fakeBola.draw(c);
        }

        for (Objeto objeto : lElementosJuego) {
            objeto.draw(c);
        }
        c.restore();
    }

    /**
     * Fade-in end of a row's item shifts the rows; fade-out end applies the object's effect, then
     * removes it.
     */
    @Override
    public void onFinalAnimacionAlpha(ObjetoJuego obj, Ladrillo.MODOALPHA modalpha) {
        if (obj instanceof AbstractItem && modalpha== Ladrillo.MODOALPHA.ON) {
            //aquí se desplazan los ladrillos una fila
            desplazaFilas(1);
            ((MainActivity) FWCONFIG.activity).playSonido(2);

        } else if (modalpha.equals(Ladrillo.MODOALPHA.OFF)) {
            // Objects fading at the last grid row, altoPanel minus 1, give no effect; bricks match
            // none of the item branches and are only destroyed.
            if (obj.getmY()<(altoPanel-1)) {
                if (obj instanceof CirculoItem) {
                    // Extra balls stop once the cap of MAXBOLAS is reached, counting those still
                    // waiting for the next launch.
                    if (lArmas.size()+bolasAdicionales<MAXBOLAS) {
                        bolasAdicionales++;
                    }
                } else if (obj instanceof StarItem) {
                    ((MainActivity) FWCONFIG.activity).addEstrellas(1);
                } else if (obj instanceof PlusFivePointItem) {
                    puntuacion.addPuntos(5);
                } else if (obj instanceof MinusFivePointItem) {
                    puntuacion.addPuntos(-5);
                } else if (obj instanceof FireItem) {
                    // Only the first fire pickup converts the balls; further pickups just add
                    // volleys.
                    if (jugadasFuego == 0) {
                        cambiaTipoBolas(Bola.TIPOBOLA.FUEGO);
                    }
                    jugadasFuego++;
                    tJugadasFuego.setTexto("" + jugadasFuego);
                } else if (obj instanceof BombaItem) {
                    destruyeLadrillosConBomba((BombaItem) obj);
                }
            }
            // Marks the object for removal by destruyeObjetos.
            obj.destruye();
        }
    }

    private void cambiaTipoBolas(Bola.TIPOBOLA tipoBola) {
        // fakeBola changes too, so the gathered ball shows the current type.
        fakeBola.setTipoBola(tipoBola);
        for (AbstractArma arma:lArmas) {
            if (arma instanceof Bola) {
                ((Bola)arma).setTipoBola(tipoBola);
            }
        }
    }

    /**
     * Counts descents until every brick and item of this shift is done, so the end of the game is
     * checked once.
     */
    @Override
    public void onFinalAnimacionDescenso(ObjetoJuego obj) {
        objetosDescendidos++;
        if ((obj instanceof Ladrillo) && obj.getmY() == (altoPanel - 1)) {
            // A brick sits at the last row and all non-wall elements have finished descending.
            if (objetosDescendidos>=(lElementosJuego.size()-4)) {
                    //llegamos al final
                boolean hayInternet= SystemGeneric.isNetworkAndInternetConnected(FWCONFIG.context);
                objetosDescendidos=0;
                // With internet, the alert shows at most once per game. With ESTRELLASAPAGAR stars
                // or more, enough to pay, it shows every time. Otherwise the game ends at once.
                if ((hayInternet && !vistaPantallaAlertaGameOver) || (((MainActivity)FWCONFIG.activity).getEstrellasFromPrefs()>=ESTRELLASAPAGAR)) {
                    // Marked before showing, so the internet-only offer is not repeated.
                    vistaPantallaAlertaGameOver=true;
                    ((MainActivity) FWCONFIG.activity).playSonido(4);
                    muestraPantallaAlertaGameOver(hayInternet);

                    // The board stays frozen and touch blocked while the alert and countdown run.
                    setStateRender();//aquí se para la animación
                    ESTADO.WARNINGGAMEOVER=true;
                    vistaFWK.getObjetoByString(MainActivity.PANTALLA_ALERTAGAMEOVER).setStateAnim();
                    // The timer is built on the UI thread, whose message loop runs its callbacks.
                    FWCONFIG.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts 5 seconds with ticks every 950 ms; each tick shows whole
                            // seconds remaining, 3800 ms showing 3, found by the name given in
                            // muestraPantallaAlertaGameOver.
                            countDownTimer=new CountDownTimer(5*1000,950) {
                                @Override
                                public void onTick(long millisGastados) {
                                    ((UITexto)vistaFWK.getObjetoByString("tcuentaatras")).setTexto(""+(millisGastados/1000));
                                    ((MainActivity) FWCONFIG.activity).playSonido(3);
                                }

                                @Override
                                public void onFinish() {
                                    // Time ran out with no button pressed: close the alert and end
                                    // the game.
                                    vistaFWK.removeScreen(MainActivity.ID_PANTALLA_ALERTAGAMEOVER);
                                    //gameOver hasta aquí
                                    fireGameOver();
                                }
                            }.start();

                        }
                    });

                } else {
                    // No alert available, so the game ends right away.
                    fireGameOver();
                }
            }

        } else if (obj instanceof AbstractItem && obj.getmY() == (altoPanel - 1)) {
            ((AbstractItem) obj).animaAlpha(Ladrillo.MODOALPHA.OFF);
        } else {
            // Any other finished descent, of a brick or item not on the last row, allows the next
            // launch.
            ESTADO.LISTO = true;
        }
    }

    /**
     * The guard sends the score to the listener once per game; later calls only redraw.
     */
    public void fireGameOver() {
        if (!ESTADO.GAMEOVER) {
            ESTADO.GAMEOVER = true;
            ESTADO.WARNINGGAMEOVER=false;
            ESTADO.LISTO = false;
            if (gameOverListener!=null) {
                gameOverListener.onGameOver(puntuacion.getPuntos());
            }
        }
        vistaFWK.invalida();
    }

    /**
     * Called as each ball lands; fakeBola follows the launch point as it is set during the volley.
     */
    @Override
    public void onBolaRecogida(Bola bola) {
        bolasRecogidas++;
        fakeBola.setX(Bola.PRIMERAPOSICION_X);

        // The last ball back ends the volley, for example the 5th of 5.
        if (bolasRecogidas == lArmas.size()) {
            bolasRecogidas = 0;
            // The new row's bricks need one more hit than the last row's.
            insertaFila(++nivel);
            puntuacion.addPuntos(1);
            tPuntos.setTexto("" + puntuacion.getPuntos());
            // Shows the balls the next volley will have, pending extras included.
            tBolas.setTexto("" + (lArmas.size()+bolasAdicionales));
            // One fire volley is used up. A single fire pickup sets 1, which drops to 0 here, so
            // fire lasts only for the rest of the volley where it was taken.
            if (jugadasFuego>0) {jugadasFuego--;}
            if (jugadasFuego==0) {cambiaTipoBolas(Bola.TIPOBOLA.NORMAL);}
            tJugadasFuego.setTexto(""+jugadasFuego);
            finaltX=finaltY=origentX=origentY=touchX=touchY=0;
        }
    }
    ////////////fin bolas

    private void muestraPantallaAlertaGameOver(boolean hayInternet) {
        // Builds a full-screen, almost opaque overlay with a title, a countdown and two buttons,
        // video and star, and adds it to the view.
        UIPantalla pantallaAlertaGameOver = new UIPantalla(vistaFWK,MainActivity.PANTALLA_ALERTAGAMEOVER);
        pantallaAlertaGameOver.setAnchoAlto(FWCONFIG.holderWidth, FWCONFIG.holderHeight);
        pantallaAlertaGameOver.setBackGroundColor(Color.argb(255,30,30,30));
        pantallaAlertaGameOver.setAlpha(243);
        pantallaAlertaGameOver.setID(MainActivity.ID_PANTALLA_ALERTAGAMEOVER);

        UIBoton bvideo = new UIBoton(vistaFWK, FWCONFIG.resources, R.drawable.video);
        UIBoton bstar = new UIBoton(vistaFWK, FWCONFIG.resources, R.drawable.starsel);
        UITexto tvideo = new UITexto(vistaFWK);
        UITexto tstar = new UITexto(vistaFWK);
        UITexto tcontinuar = new UITexto(vistaFWK);
        UITexto tcuentaatras=new UITexto(vistaFWK);

        tcontinuar.setFakeBoldText(true);
        tcontinuar.setTypeFace(MainActivity.font1);
        tcontinuar.setTextColor(Color.WHITE);
        tcontinuar.setTexto(FWCONFIG.activity.getString(R.string.textocontinuar));
        tcontinuar.setTamanioTexto(FWCONFIG.relativosTamaños._12_ancho);
        tcontinuar.setX(pantallaAlertaGameOver.getCenterX() - tcontinuar.getCenterX());
        tcontinuar.setY(tcontinuar.getAlto()*1.5f);

        tcuentaatras.setFakeBoldText(true);
        tcuentaatras.setTypeFace(MainActivity.font1);
        tcuentaatras.setTextColor(Color.WHITE);
        // Starts at 5 to match the 5-second timer started by onFinalAnimacionDescenso.
        tcuentaatras.setTexto("5");
        tcuentaatras.setTamanioTexto(FWCONFIG.relativosTamaños._6_ancho);
        tcuentaatras.setX(pantallaAlertaGameOver.getCenterX() - tcuentaatras.getCenterX());
        tcuentaatras.setY(tcontinuar.getY()+tcontinuar.getAlto()*3);
        tcuentaatras.setName("tcuentaatras");

        bvideo.setAnchoAlto(FWCONFIG.relativosTamaños._5_ancho, FWCONFIG.relativosTamaños._5_ancho);
        bvideo.setX(pantallaAlertaGameOver.getCenterX() - bvideo.getCenterX());
        bvideo.setY((pantallaAlertaGameOver.getCenterY() - bvideo.getCenterY()) * .85f);
        bvideo.setUiTouchListener(this);
        // Button names drive the switch in onUIBotonTouchUpInside.
        bvideo.setName("bvideo");
        if (!hayInternet) {
            bvideo.setActivado(false);
        }
        tvideo.setTypeFace(MainActivity.font1);
        tvideo.setTextColor(Color.WHITE);
        tvideo.setTexto(FWCONFIG.activity.getString(R.string.textovideo));
        tvideo.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho * .7f);
        tvideo.setX(pantallaAlertaGameOver.getCenterX() - tvideo.getCenterX());
        tvideo.setY(bvideo.getY() + bvideo.getAlto() * 1.1f);

        bstar.setAnchoAlto(FWCONFIG.relativosTamaños._5_ancho, FWCONFIG.relativosTamaños._5_ancho);
        bstar.setX(pantallaAlertaGameOver.getCenterX() - bstar.getCenterX());
        bstar.setY(bvideo.getY() + bvideo.getAlto() * 1.7f);
        bstar.setUiTouchListener(this);
        bstar.setName("bstar");

        tstar.setTypeFace(MainActivity.font1);
        tstar.setTextColor(Color.WHITE);
        tstar.setTexto(FWCONFIG.activity.getString(R.string.textostar));
        tstar.setTamanioTexto(FWCONFIG.relativosTamaños._20_ancho * .7f);
        tstar.setX(pantallaAlertaGameOver.getCenterX() - tstar.getCenterX());
        tstar.setY(bstar.getY() + bstar.getAlto() * 1.1f);

        // With fewer than ESTRELLASAPAGAR stars the star option is disabled and its label dimmed.
        if (((MainActivity)FWCONFIG.activity).getEstrellasFromPrefs()<ESTRELLASAPAGAR) {bstar.setActivado(false);tstar.setAlpha(100);}

        pantallaAlertaGameOver.addObjeto(bvideo);
        pantallaAlertaGameOver.addObjeto(bstar);
        pantallaAlertaGameOver.addObjeto(tvideo);
        pantallaAlertaGameOver.addObjeto(tstar);
        pantallaAlertaGameOver.addObjeto(tcontinuar);
        pantallaAlertaGameOver.addObjeto(tcuentaatras);

        vistaFWK.addScreen(pantallaAlertaGameOver);
    }

    /**
     * Null until the first alert builds a timer.
     */
    public void cancelaTimer() {
        if (countDownTimer!=null) {
        countDownTimer.cancel();
        }
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto objeto) {

    }

    @Override
    public void onUIBotonTouchUpInside(Objeto objeto) {
        // Either button closes the alert and stops the countdown, so its onFinish never ends the
        // game.
        vistaFWK.removeScreen(MainActivity.ID_PANTALLA_ALERTAGAMEOVER);
        cancelaTimer();
        ESTADO.WARNINGGAMEOVER=false;

        switch (objeto.getName()) {
            case "bvideo":
                // The rewarded ad is shown on the UI thread; play does not resume here.
                FWCONFIG.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    ((MainActivity) FWCONFIG.activity).getGdpr().muestraIntersticialRecompensado();
                    }
                });
                break;
            // Pays the stars and resumes at once.
            case "bstar":
                ((MainActivity) FWCONFIG.activity).addEstrellas(-ESTRELLASAPAGAR);
            //SEGUIR JUGANDO
                continuaPartida();
                break;
        }
    }

    /**
     * Switches the screen back from the frozen render state and clears the two bottom grid rows.
     */
    public void continuaPartida() {
        setStateFull();
        for (ObjetoJuego ladrillo:lElementosJuego) {
            if (ladrillo instanceof Ladrillo) {
                // Rows above altoPanel minus 3 fade out: with 9 rows, rows 7 and 8. Their fade-out
                // end then destroys them.
                if (ladrillo.getmY()>(altoPanel-3)) {
                    ((Ladrillo)ladrillo).animaAlpha(Ladrillo.MODOALPHA.OFF);
                }
            }
        }
    }

}
