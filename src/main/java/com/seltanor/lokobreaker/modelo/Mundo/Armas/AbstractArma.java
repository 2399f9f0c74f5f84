package com.seltanor.lokobreaker.modelo.Mundo.Armas;

import com.seltanor.lokobreaker.modelo.Mundo.ObjetoJuego;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Base for moving weapons; recorridoX and recorridoY act as per-update step, and both at zero
 * means the weapon is stopped.
 */
public abstract class AbstractArma extends ObjetoJuego {

    /**
     * Velocidad y unidades recorridas verticales.
     */
    private float recorridoY;

    /**
     * Velocidad y unidades recorridas horizontales.
     */
    private float recorridoX;

    /**
     * Número de veces que se ha desplazado el arma desde el último reset.
     */
    private int desplazado;

    public AbstractArma(VistaFWK vistaFuente) {
        super(vistaFuente);

        recorridoX = recorridoY = 0;
        desplazado = 0;
    }

    public boolean estaDetenida() {
        // Exact float comparison works because deten and reset write literal zeros.
        return recorridoY == 0 && recorridoX == 0;
    }

    public void deten() {
        recorridoX = recorridoY = 0;
    }

    public int getDesplazado() {
        return desplazado;
    }

    public void setDesplazado(int desplazado) {
        this.desplazado = desplazado;
    }

    public float getRecorridoX() {
        return recorridoX;
    }

    public void setRecorridoX(float recorridoX) {
        this.recorridoX = recorridoX;
    }

    public float getRecorridoY() {
        return recorridoY;
    }

    public void setRecorridoY(float recorridoY) {
        this.recorridoY = recorridoY;
    }

    /**
     * Asigna la velocidad de despleza en la x e y
     *
     * @param x Velocidad de desplazamiento en la x
     * @param y Velocidad de desplazamiento en la y
     */
    public void arranca(float x, float y) {
        this.recorridoX = x;
        this.recorridoY = y;
    }

    /**
     * Clears the step counter as well as the speed; deten alone keeps desplazado.
     */
    public void reset() {
        desplazado = 0;
        deten();
    }
}
