package prueba.com.harokolibs4.Framework.UI;

/**
 * Implementacion de UIPantalla
 * Solo cuenta con el ciclo de vida de las diferentes pantallas por igual
 */

public class UIPage extends UIPantalla{
    public UIPage(final VistaFWK _juego, final String _nombre) {
        super(_juego, _nombre);
    }
}
