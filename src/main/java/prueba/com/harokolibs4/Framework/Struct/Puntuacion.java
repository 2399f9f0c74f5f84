/*
 * Holds a match's score as a plain integer that starts at zero and can be set outright or
 * increased with addPuntos.
 */
package prueba.com.harokolibs4.Framework.Struct;

/**
 * Puntuación de una partida.
 */
public class Puntuacion {

    private int puntos;

    public Puntuacion() {
        puntos = 0;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public int getPuntos() {
        return puntos;
    }

    public void addPuntos(int puntos) {
        this.puntos += puntos;
    }
}
