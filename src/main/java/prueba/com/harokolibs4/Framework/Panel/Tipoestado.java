/*
 * An enum with no constants, so it has no values to use.
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum Tipoestado {
    ;
}
