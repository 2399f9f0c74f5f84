/*
 * The four compass directions Panel uses to count and step along lines.
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum TipoDireccion {
    NORTE ,
    SUR ,
    ESTE,
    OESTE
}
