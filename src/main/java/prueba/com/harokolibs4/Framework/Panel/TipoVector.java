package prueba.com.harokolibs4.Framework.Panel;

/**
* Enumeración que define los
* 4 tipos de vectores que podemos solicitar
* a los métodos del panel.
*/

public enum TipoVector {
    /**
     * DIAGONALID runs top-left to bottom-right; DIAGONALDI runs top-right to bottom-left.
     */
    HORIZONTAL,
    VERTICAL,
    DIAGONALID,
    DIAGONALDI
}
