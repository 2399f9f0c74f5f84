/*
 * Seven density levels from FAKE to MADNESS; their declaration order sets ordinal().
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum TipoDensidad {

    FAKE, MUYBAJA, BAJA, MEDIA, ALTA, MAXIMA,
    MADNESS
}
