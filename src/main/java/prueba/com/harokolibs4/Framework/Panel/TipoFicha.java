/*
 * Cell values: PISTA and NUMERO fill a cell, VACIA is empty, ANY matches anything.
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum TipoFicha {
    PISTA,
    NUMERO,
    VACIA,
    ANY
}
