/*
 * A UIScrolled subclass that only forwards its constructor arguments.
 */
package prueba.com.harokolibs4.Framework.UI;

public class UIPagerScroll extends UIScrolled {


    public UIPagerScroll(VistaFWK vistaJuego, String nombre) {
        super(vistaJuego, nombre);
    }
}
