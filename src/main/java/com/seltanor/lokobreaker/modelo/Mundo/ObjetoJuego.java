package com.seltanor.lokobreaker.modelo.Mundo;

import android.graphics.RectF;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Base of every object on the board: its cell in the grid (column mX, row mY), whether a ball
 * bounces off it, and what it does when it collides with another one.
 */
public abstract class ObjetoJuego extends Objeto {

    /**
     * Columna y fila del tablero que ocupa.
     */
    private int mX, mY;

    /**
     * Indica si una bola lo atraviesa sin rebotar.
     */
    private boolean noRebotable;

    public ObjetoJuego(VistaFWK vistaFuente) {
        super(vistaFuente);
    }

    public int getmX() {
        return mX;
    }

    public void setmX(int mX) {
        this.mX = mX;
    }

    public int getmY() {
        return mY;
    }

    public void setmY(int mY) {
        this.mY = mY;
    }

    /**
     * Read when a ball reaches this object. The field defaults to false, so every object bounces
     * until this is set.
     */
    public boolean noRebotable() {
        return noRebotable;
    }

    public void setNoRebotable(boolean noRebotable) {
        this.noRebotable = noRebotable;
    }

    /**
     * True when the two rectangles overlap; touching edges do not count.
     */
    public boolean intersectaCon(Objeto objeto) {
        return RectF.intersects(getRect(), objeto.getRect());
    }

    /**
     * Each subclass decides what a collision does to it. The argument is the other object.
     */
    public abstract void onColision(ObjetoJuego objeto);
}
