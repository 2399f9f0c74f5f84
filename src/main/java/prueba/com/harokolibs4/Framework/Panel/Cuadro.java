/*
 * A grid cell holding its column x, its row y and a TipoFicha value. Panel keeps one per grid
 * position and hands them out from its queries. Copies come from the copy constructor or clone,
 * equality compares all three fields, and the print methods write a short text form to standard
 * output.
 */
package prueba.com.harokolibs4.Framework.Panel;

public class Cuadro implements Cloneable {
    public int x;
    public int y;
    public TipoFicha valor;

    /**
     * constructor vacio
     */
    public Cuadro() {
        x = 0;
        y = 0;
        valor = TipoFicha.VACIA;
    }

    /**
     * Builds the copy through the copy constructor rather than Object.clone, so no
     * CloneNotSupportedException is declared.
     */
    public Cuadro clone() {
        return new Cuadro(this);
    }

    /**
     * constructor por copia
     */
    public Cuadro(Cuadro s) {
        this.y = s.y;
        this.x = s.x;
        this.valor = s.valor;
    }

    /**
     * @return true si las coordenadas están ocupadas por un valor fijo.
     */
    public boolean estaBloqueada() {
        // Since TipoFicha has four values, this is true only for PISTA and NUMERO.
        if (valor != TipoFicha.ANY) {
            if (valor != TipoFicha.VACIA)
                return true;
            else return false;
        } else return false;
    }

    public Cuadro(int x, int y, TipoFicha v) {
        this.x = x;
        this.y = y;
        valor = v;
    }

    public void print() {
        System.out.print("y:" + y);
        System.out.print(",");
        System.out.print("x:" + x);
        System.out.print(",");
        shortPrint();
    }

    /**
     * Position and value must all match; two cells at the same place with different values are not
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Cuadro) {
            Cuadro aux = (Cuadro) obj;
            if (aux.x == this.x && aux.y == this.y && aux.valor == this.valor)
                return true;
        }
        return false;
    }


    @Override
    public String toString() {
        return this.valor.toString();
    }

    /**
     * <p>
     * mostramos los cuadros en modo Texto
     * </p>
     */

    public void shortPrint() {
        String cadena;
        // VACIA prints '.', ANY prints '@', and other values print the first letter of their name,
        // such as 'P' for PISTA.
        switch (valor) {
            case VACIA:
                cadena = ".";
                break;
            case ANY:
                cadena = "@";
                break;
            default:
                cadena = valor.toString();
                break;
        }
        System.out.print(cadena.charAt(0));
    }


}
