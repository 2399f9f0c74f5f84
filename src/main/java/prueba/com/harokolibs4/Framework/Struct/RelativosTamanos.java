/*
 * Holds public static width and height floats in pairs numbered 2 through 20 and shared across the
 * whole process. Nothing in this class assigns them, so each reads 0 until some caller sets it.
 */
package prueba.com.harokolibs4.Framework.Struct;

public class RelativosTamanos {

    /**
     * Being static, each field has a single copy, so a value written by one caller is what every
     * other caller reads; the pairs are independent and none is derived from another.
     */
    public static float _2_ancho;
    public static float _2_alto;
    public static float _3_ancho;
    public static float _3_alto;
    public static float _4_ancho;
    public static float _4_alto;
    public static float _5_ancho;
    public static float _5_alto;
    public static float _6_ancho;
    public static float _6_alto;
    public static float _7_ancho;
    public static float _7_alto;
    public static float _8_ancho;
    public static float _8_alto;
    public static float _9_ancho;
    public static float _9_alto;
    public static float _10_ancho;
    public static float _10_alto;
    public static float _11_ancho;
    public static float _11_alto;
    public static float _12_ancho;
    public static float _12_alto;
    public static float _13_ancho;
    public static float _13_alto;
    public static float _14_ancho;
    public static float _14_alto;
    public static float _15_ancho;
    public static float _15_alto;
    public static float _16_ancho;
    public static float _16_alto;
    public static float _17_ancho;
    public static float _17_alto;
    public static float _18_ancho;
    public static float _18_alto;
    public static float _19_ancho;
    public static float _19_alto;
    public static float _20_ancho;
    public static float _20_alto;
}
