/*
 * Holds a fixed-size array of int counters, all starting at zero, which callers raise, lower, read
 * or zero by index.
 */
package prueba.com.harokolibs4.Framework.Struct;

public class IncDec_Vector {

    private int[]vector;
    public final int lenght;

    public IncDec_Vector(int n)
    {
        vector = new int[n];
        this.lenght = vector.length;
    }

    /**
     * A position outside 0 to lenght-1 throws ArrayIndexOutOfBoundsException, and sums past the
     * int range wrap around.
     */
    public void inc(int position, int value){
        this.vector[position] += value;
    }

    public void dec(int position, int value)
    {
        vector[position] -= value;
    }

    public int getValue(int position){
        return vector[position];
    }

    public void reset(int position)
    {
        this.vector[position] = 0;
    }
}
