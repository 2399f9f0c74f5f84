/*
 * Produces a rising sequence of doubles: each getNext call adds 0.1, so the first returns 0.1.
 */
package prueba.com.harokolibs4.Framework.Struct;

public class DoubleCorrelator
{

    private double next;

    public DoubleCorrelator()
    {
        this.next = 0.0d;
    }

    public double getNext()
    {
        this.next += 0.1d;
        return this.next;
    }
}
