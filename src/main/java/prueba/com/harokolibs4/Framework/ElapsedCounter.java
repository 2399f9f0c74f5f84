/*
 * Tracks a start value and a running sum; only the first resume after a reset records the start,
 * and getElapsed measures from it.
 */
package prueba.com.harokolibs4.Framework;

public class ElapsedCounter {
    private float acumulado;
    private float count;
    private int tick = 0;


    public void resume(float finicial) {
        if (tick == 0) {
            count = finicial;
            acumulado = 0;
            tick = 1;
        }
    }


    public float getElapsed(float ffinal) {
        return ffinal - count;
    }

    public float acumulado(float ffinal) {
        // Adds the argument to the stored sum and returns the new total.
        return acumulado += ffinal;
    }

    public void reset() {
        tick = 0;
        acumulado = 0;
        count = 0;
    }
}
