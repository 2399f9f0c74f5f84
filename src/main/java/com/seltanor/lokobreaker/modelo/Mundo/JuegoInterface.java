/*
 * Callbacks that game objects fire when their descent or fade animation ends, or a ball is
 * collected.
 */
package com.seltanor.lokobreaker.modelo.Mundo;

import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;

public interface JuegoInterface {

    void onFinalAnimacionDescenso(ObjetoJuego objetoJuego);
    void onFinalAnimacionAlpha(ObjetoJuego o, Ladrillo.MODOALPHA modoAlpha);
    void onBolaRecogida(Bola b);

}
