/*
 * Callback that a keyboard component calls with the Objeto that was clicked.
 */
package prueba.com.harokolibs4.Framework.UI.KeyBoard;

import prueba.com.harokolibs4.Framework.UI.Objeto;

interface UIInnerListener {
    public void onClick(Objeto who);
}
