/*
 * Abstract UIPantalla subclass that adds nothing beyond passing its constructor arguments up.
 */
package prueba.com.harokolibs4.Framework.UI;

@SuppressWarnings("ALL")
public abstract class UIScrolled extends UIPantalla
{

    public UIScrolled(VistaFWK vistaJuego,String nombre) {
        super(vistaJuego,nombre);
    }

}
