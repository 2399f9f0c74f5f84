package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.seltanor.lokobreaker.modelo.Mundo.JuegoInterface;
import com.seltanor.lokobreaker.modelo.Mundo.Ladrillo;
import com.seltanor.lokobreaker.modelo.Mundo.ObjetoJuego;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Square pickup that fades its alpha in or out and can slide down in steps of 15 pixels, notifying
 * listener when each finishes.
 */
public abstract class AbstractItem extends ObjetoJuego {

    /**
     * Indica si se deberá animar la transparencia.
     */
    private boolean animarAlpha;

    public JuegoInterface listener;

    /**
     * Indica si está activa la animación de descenso.
     */
    private boolean animarDescenso;

    /**
     * Número de pixels a desplazar cuando se anima el item.
     */
    private float descensoPixels;

    /**
     * Valor incremental y tope del alpha de la pintura.
     */
    private int alphaRatio,alphaTop;

    /**
     * Contador de pixels ya desplazados.
     */
    private float pixelsSumados;

    /**
     * Indica cuantos impactos asestó hasta ser destruido
     */
    public int impactos;

    private Ladrillo.MODOALPHA modoalpha;

    protected Paint paint;

    public AbstractItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        paint = new Paint();
        paint.setColor(Color.argb(255, 255, 80 ,80));
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setStyle(Paint.Style.FILL);
        // Items start invisible until animaAlpha ON raises the alpha.
        paint.setAlpha(0);
    }



    /**
     * Indica la acción de animar la transparencia, bien de aparición o de desaparición.
     *
     * @param modo
     */
    public void animaAlpha(Ladrillo.MODOALPHA modo) {
        this.animarAlpha = true;
        this.modoalpha = modo;

        // Steps of 15 reach 255 or 0 exactly (17 steps), which the equality test in update relies
        // on.
        if (modo.equals(Ladrillo.MODOALPHA.ON)) {
            // Animar cambio de alpha
            alphaRatio = 15;
            alphaTop = 255;
        }
        else {
            // Animar cambio de alpha
            alphaRatio = -15;
            alphaTop = 0;
        }
    }

    /**
     * Pone en funcionamiento el proceso de animación para el descenso del item.
     *
     * @param unidadesADescender Unidades reales que debe desplazare el item por la animación.
     */
    public void animaDescenso(float unidadesADescender) {
        // A call while a descent runs is ignored; the first distance is kept.
        if (! animarDescenso) {
            animarDescenso = true;
            this.descensoPixels = unidadesADescender;
        }
    }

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
    public void onColision(ObjetoJuego arma) {
        // Only the first hit starts the fade out; later hits change nothing.
        if (impactos > 0)
            return;

        if (! animarAlpha)
            animaAlpha(Ladrillo.MODOALPHA.OFF);
        impactos++;
    }

    @Override
    public void update(double delta) {
        if (animarDescenso) {
            // Descent has priority: no alpha step runs in the same update.
            setY( getY() + 15 );

            pixelsSumados += 15;

            if (pixelsSumados >= descensoPixels) {
                animarDescenso = false;

                // Each finished descent adds one to mY.
                setmY( getmY() + 1 );

                // Backs off the overshoot; e.g. target 40 moves 15, 30, 45, then back 5 to end at
                // 40.
                if (pixelsSumados > descensoPixels)
                    setY( getY() - (pixelsSumados - descensoPixels) );

                pixelsSumados = 0;
                if (listener != null)
                    listener.onFinalAnimacionDescenso(this);
            }

            return;
        }


        if (animarAlpha) {
            paint.setAlpha(paint.getAlpha() + alphaRatio);

            // The fade only ends on an exact match; starting from an alpha that is not a multiple
            // of 15 away from the target never ends it.
            if (paint.getAlpha() == alphaTop) {
                animarAlpha = false;

                if (listener != null)
                    listener.onFinalAnimacionAlpha(this, modoalpha);
            }
        }
    }

    @Override
    public abstract void draw(Canvas c);

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
}
