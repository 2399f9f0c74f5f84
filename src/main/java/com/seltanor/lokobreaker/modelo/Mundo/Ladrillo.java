/*
 * A brick that keeps a remaining-hit count, draws it centred on a filled rectangle, and drives two
 * per-tick animations from update: a downward slide of 15 pixels per tick and an alpha fade of 15
 * units per tick. Ball hits lower the count and step the fill colour, while the last hit or a
 * FUEGO ball makes the brick non-bouncing and starts a fade-out. When an animation finishes, the
 * brick reports to its JuegoInterface listener, if one is set. Descent is checked first in update,
 * so a fade requested mid-slide only advances after the slide ends.
 */
package com.seltanor.lokobreaker.modelo.Mundo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class Ladrillo extends ObjetoJuego {

    public enum MODOALPHA {ON, OFF};
    /**
     * True while a fade is in progress; desvaneceLadrillo reads it so a second hit does not
     * restart a running fade.
     */
    private boolean animarAlpha;
    private boolean animarDescenso;
    /**
     * Pixels moved so far in the current descent; reset to 0 when the descent completes.
     */
    private float pixelsSumados;
    private int impactos;
    private float descensoPixels;
    /**
     * Alpha change per update tick: +15 for fade-in, -15 for fade-out.
     */
    private int alphaRatio;
    /**
     * Alpha value at which the fade stops, compared for exact equality in update.
     */
    private int alphaTop;
    private MODOALPHA modoalpha;
    /**
     * Current colour channels, each kept between 0 and 255 by cambiaColor and shuffled by
     * setColor.
     */
    private int cR, cG, cB;
    private Paint paintTexto;
    /**
     * Optional receiver of animation-finished events; update null-checks it before each call.
     */
    public JuegoInterface listener;
    private Paint paint=new Paint();

    public Ladrillo(VistaFWK sistemaFWK, JuegoScreen juego) {
        super(sistemaFWK);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
        // Both paints start fully transparent, so a new brick is invisible until animaAlpha(ON)
        // fades it in.
        paint.setAlpha(0); //Por defecto invisibles

        //Ajustes de Texto
        paintTexto = new Paint();
        paintTexto.setColor(Color.WHITE);
        paintTexto.setAntiAlias(true);
        paintTexto.setTextAlign(Paint.Align.CENTER);
        paintTexto.setStyle(Paint.Style.FILL);
        paintTexto.setAlpha(0);

        // Channels start at 0, so this first call takes the red branch (the R check comes first on
        // a tie) and gives (50,0,0).
        cambiaColor();
    }

    public void setLadrilloTypeFace(Typeface typeface) {
        paintTexto.setTypeface(typeface);
    }

    /**
     * Starts a fade toward 255 (ON) or 0 (OFF). The step only lands exactly on the target when the
     * current alpha is a multiple of 15 away from it, e.g. 0 reaches 255 after 17 ticks.
     */
    public void animaAlpha(MODOALPHA modoalpha) {
        animarAlpha = true;
        this.modoalpha = modoalpha;
        if (modoalpha.equals(MODOALPHA.ON)) {
            alphaRatio = 15;
            alphaTop = 255;
        } else {
            alphaRatio = -15;
            alphaTop = 0;
        }
    }

    /**
     * Ignored while a descent is running, so the target distance cannot change mid-slide.
     */
    public void animaDescenso(float pixels) {
        if (!animarDescenso) {
            animarDescenso = true;
            descensoPixels = pixels;
        }
    }

    public void setTextSize(float tamTexto) {
        paintTexto.setTextSize(tamTexto);
    }

    public void setTamanioTexto(float tamTexto) {
        paint.setTextSize(tamTexto);
    }

    public void setImpactos(int impactos) {
        this.impactos = impactos;
    }

    public int getImpactos() {
        return impactos;
    }

    /**
     * The count may drop to 0 or below; onColision uses this with the full count to empty it in
     * one hit.
     */
    public void restaImpacto(int x) {
        impactos -= x;
    }

    /**
     * Steps the colour one shade: the dominant channel rises by 50 up to 255, then the other two
     * rise by 50 up to 155. Starting from (50,0,0), red climbs to 255, then the others go 50, 100,
     * 150, and finally reach 155, giving (255,155,155). At that point further calls change
     * nothing.
     */
    private void cambiaColor() {
        //Color Azul: 0,0,255
        //Color Cian: 0,255,255
        //Color Verde: 0,255,0
        //Color Amarillo: 255,255,0
        //Color Rojo: 255,0,0
        //Color Morado: 255,0,255

        //Siempre aumenta el color primario y los intermedios. El intermedio que se reduce es el más bajo (no se muestra nunca Primario-Intermedio
        //mezclado con un color Primario)

        int colorPrincipal = 0;
        // Picks the largest channel. A tie between R and B resolves to B, and G wins any tie with
        // the leader, but the branch order below then tests R first.
        if (cR > cB) colorPrincipal = cR;
        else
            colorPrincipal = cB;
        if (colorPrincipal <= cG) colorPrincipal = cG;

        if (colorPrincipal == cR) {
            cR += 50;
            if (cR >= 255) {
                cR = 255;
                if (cB < 155) {
                    cB += 50;
                    cG += 50;
                    if (cB > 155) cB = 155;
                    if (cG > 155) cG = 155;
                }
            }
        } else if (colorPrincipal == cB) {
            cB += 50;
            if (cB >= 255) {
                cB = 255;
                if (cR < 155) {
                    cR += 50;
                    cG += 50;
                    if (cR > 155) cR = 155;
                    if (cG > 155) cG = 155;
                }
            }
        } else if (colorPrincipal == cG) {
            cG += 50;
            if (cG >= 255) {
                cG = 255;
                if (cB < 155) {
                    cB += 50;
                    cR += 50;
                    if (cB > 155) cB = 155;
                    if (cR > 155) cR = 155;
                }
            }
        }
        // Keeps the paint's current alpha so a colour change does not undo an ongoing fade.
        paint.setColor(Color.argb(paint.getAlpha(),cR, cG, cB));
    }

    /**
     * Moves the current dominant shade onto the channel that is largest in (r,g,b); the arguments
     * are only compared, never stored. Example: from (255,155,155) with (0,255,0), green becomes
     * dominant and red was, so the result is (155,255,155). If the dominant channel is unchanged,
     * no branch swaps anything.
     */
    public void setColor(int r, int g, int b) {
        //Valores previos a la permutación
        int antR = cR, antG = cG, antB = cB;

        int colorPrincipal = 0;
        if (cR > cB) colorPrincipal = cR;
        else
            colorPrincipal = cB;
        if (colorPrincipal <= cG) colorPrincipal = cG;

        int colorNuevoPrincipal = 0;
        if (r > b) colorNuevoPrincipal = r;
        else
            colorNuevoPrincipal = b;
        if (colorNuevoPrincipal <= g) colorNuevoPrincipal = g;

        // Green is tested first, so when r, g and b tie, the green branch is taken.
        if (colorNuevoPrincipal == g) {
            //El primario es el VERDE. Permutar (En funcion de cual es el primario hasta ahora, permutar)
            if (colorPrincipal == cB) {
                //Color anterior AZUL. Permutar
                cR = antG;
                cG = antB;
                cB = antG;
            } else if (colorPrincipal == cR) {
                //Color anterior ROJO. Permutar
                cB = antG;
                cG = antR;
                cR = antG;
            }
        } else if (colorNuevoPrincipal == b) {
            //El primario es el AZUL. Permutar
            if (colorPrincipal == cR) {
                //Color anterior ROJO. Permutar
                cG = antB;
                cB = antR;
                cR = antB;
            } else if (colorPrincipal == cG) {
                //Color anterior VERDE. Permutar
                cR = antB;
                cB = antG;
                cG = antB;
            }
        } else if (colorNuevoPrincipal == r) {
            //El primario es el ROJO. Permutar
            if (colorPrincipal == cB) {
                //Color anterior AZUL. Permutar
                cG = antR;
                cR = antB;
                cB = antR;
            } else if (colorPrincipal == cG) {
                //Color anterior VERDE. Permutar
                cB = antR;
                cR = antG;
                cG = antR;
            }
        }
        // As in cambiaColor, the existing alpha is reused so a running fade is unaffected.
        paint.setColor(Color.argb(paint.getAlpha(),cR, cG, cB));
    }


    @Override
    public void onColision(ObjetoJuego o) {
        //IMPORTANTE. En este caso el ladrillo RECIBE el impacto de una bola.
        //Los ladrillos son los responsables de informar el nº de impactos restantes y mostrarlo por pantalla

        if (getImpactos() > 1) {
            if (o instanceof Bola) {
                Bola bola = (Bola) o;
                // A NORMAL ball removes one hit and darkens/shifts the colour one step.
                if (bola.getTipoBola().equals(Bola.TIPOBOLA.NORMAL)) {
                    restaImpacto(1);
                    cambiaColor();
                } else if (bola.getTipoBola().equals(Bola.TIPOBOLA.FUEGO)) {
                    // A FUEGO ball empties the count and destroys the brick regardless of hits
                    // left.
                    restaImpacto(getImpactos());
                    desvaneceLadrillo();
                }
            }
        } else {
            desvaneceLadrillo();
        }
    }

    /**
     * Marks the brick non-bouncing at once so balls pass through while it fades. A fade-out is
     * started only if no alpha animation is already running.
     */
    private void desvaneceLadrillo() {
        setNoRebotable(true);
        if (!animarAlpha) animaAlpha(MODOALPHA.OFF);
    }

    @Override
    public void update(double c) {
        if (animarDescenso) {
            // Moves 15 pixels per tick and may overshoot. With a target of 100, seven ticks reach
            // 105, and the 5-pixel excess is pulled back below.
            setY(getY() + 15);
            pixelsSumados += 15;
            if (pixelsSumados >= descensoPixels) {
                animarDescenso = false;
                // Each completed descent also advances the colour one step and increments mY by
                // one.
                cambiaColor();
                setmY(getmY() + 1);
                if (pixelsSumados > descensoPixels) {
                    setY(getY() - (pixelsSumados - descensoPixels));
                }
                pixelsSumados = 0;
                if (listener != null) listener.onFinalAnimacionDescenso(this);
            }
        } else if (animarAlpha) {
            // Text alpha moves in step with the fill, but only the fill alpha is checked to end
            // the fade.
            paint.setAlpha(paint.getAlpha() + alphaRatio);
            paintTexto.setAlpha(paintTexto.getAlpha() + alphaRatio);
            if (paint.getAlpha() == alphaTop) {
                animarAlpha = false;
                if (listener != null) listener.onFinalAnimacionAlpha(this, modoalpha);
            }
        }
    }

    @Override
    public void draw(Canvas c) {
        c.drawRect(getRect(), paint);
        // Baseline is shifted down by a sixth of the height so the centre-aligned number sits
        // roughly in the middle of the brick.
        c.drawText(String.valueOf(impactos), getRect().centerX(), getRect().centerY() + (getAlto() / 6f), paintTexto);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    /**
     * Sets only the fill alpha; the text alpha keeps its own value.
     */
    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }

}
