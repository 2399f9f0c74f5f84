package prueba.com.harokolibs4.Framework.UI.KeyBoard;

import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Teclado en pantalla: una tecla por letra y dígito, una tecla que borra el último carácter y
 * otra que cierra el teclado. Las teclas avisan al teclado por UIInnerListener y el teclado
 * avisa a su UIKeyboardListener.
 */
public class UIKeyBoard extends UIPantalla implements UIInnerListener {

    public interface UIKeyboardListener {
        void onKeyboardClosed();

        void onKeyTyped(Character caracter);

        void onReturnKey();
    }

    /**
     * UIEditText looks the keyboard up and removes it by this id.
     */
    public static final int ID_KEYBOARD = -45678198;
    /**
     * onClick tells keys apart only by name, so these two labels must differ from each other and
     * from every single letter or digit.
     */
    private static final String BORRAR = "←";
    private static final String CERRAR = "OK";
    /**
     * split("") gives one single-character string per character, so each of the first three rows
     * has ten keys. The last row has nine, and ten stays the widest row that setAnchoAlto divides
     * by.
     */
    private static final String[][] FILAS = {
            "1234567890".split(""),
            "QWERTYUIOP".split(""),
            "ASDFGHJKLÑ".split(""),
            {"Z", "X", "C", "V", "B", "N", "M", BORRAR, CERRAR}
    };

    private UIKeyboardListener listener;
    private UIBoton[][] teclas;

    public UIKeyBoard(VistaFWK vistaFWK, String nombre) {
        super(vistaFWK, nombre);
        setID(ID_KEYBOARD);
        // One listener is shared by all keys. Only the touch-up reaches onClick, so the press
        // itself types nothing.
        UIBoton.UIBotonTouchListener avisaTecla = new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchDownInside(Objeto objeto) {
            }

            @Override
            public void onUIBotonTouchUpInside(Objeto objeto) {
                onClick(objeto);
            }
        };
        teclas = new UIBoton[FILAS.length][];
        for (int fila = 0; fila < FILAS.length; fila++) {
            teclas[fila] = new UIBoton[FILAS[fila].length];
            for (int columna = 0; columna < FILAS[fila].length; columna++) {
                UIBoton tecla = new UIBoton(vistaFWK);
                // The name is what onClick reads to know the key. The visible label is set only in
                // setAnchoAlto, so keys show no text before it runs.
                tecla.setName(FILAS[fila][columna]);
                tecla.setUiTouchListener(avisaTecla);
                teclas[fila][columna] = tecla;
                addObjeto(tecla);
            }
        }
    }

    public void setKeyBoardListener(UIKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Lays the keys out in a grid of ten columns that fills the keyboard.
     */
    @Override
    public void setAnchoAlto(float ancho, float alto) {
        super.setAnchoAlto(ancho, alto);
        // Each key fills 90% of its cell width with 5% on each side, and 85% of the height with
        // 7.5% above and below. For example, with 1080x400: cells are 108x100, keys are 97.2x85,
        // text is 43.2, and the first key starts at 5.4, 7.5.
        float anchoCelda = ancho / 10f;
        float altoCelda = alto / FILAS.length;
        for (int fila = 0; fila < teclas.length; fila++) {
            for (int columna = 0; columna < teclas[fila].length; columna++) {
                UIBoton tecla = teclas[fila][columna];
                tecla.setAnchoAlto(anchoCelda * 0.9f, altoCelda * 0.85f);
                tecla.setTamanioTexto(anchoCelda * 0.4f);
                tecla.setTextLabel(FILAS[fila][columna]);
                tecla.setXY(columna * anchoCelda + anchoCelda * 0.05f, fila * altoCelda + altoCelda * 0.075f);
            }
        }
    }

    @Override
    public void onClick(Objeto who) {
        String tecla = who.getName();
        // Close() runs even when there is no listener, and it runs before the listener is told.
        if (tecla.equals(CERRAR)) {
            Close();
            if (listener != null) listener.onKeyboardClosed();
        } else if (listener != null) {
            // BORRAR reports through onReturnKey, never onKeyTyped. Every other name is one
            // character long, so charAt(0) is the whole key.
            if (tecla.equals(BORRAR)) listener.onReturnKey();
            else listener.onKeyTyped(tecla.charAt(0));
        }
    }

    /**
     * Touches on the keyboard's background are consumed, so nothing behind it gets them.
     */
    @Override
    public boolean touchEvent(MotionEvent event) {
        return true;
    }
}
