/*
 * Single-line text field drawn inside its rectangle. A tap adds an on-screen UIKeyBoard to the
 * parent UIPantalla, with this field as its listener. Typed keys build stringBuilder, which is
 * mirrored into uiTexto. draw shows the grey hint textoFondo while the buffer is empty and the
 * typed text otherwise, clipped to the field. touchEvent casts the parent to UIPantalla, so the
 * field must sit directly in one.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.UI.KeyBoard.UIKeyBoard;

/**
 * Objeto Grafico para mostrar y editar texto
 */

public class UIEditText extends UIRect implements UIKeyBoard.UIKeyboardListener {

    /**
     * Hint text, drawn only while stringBuilder is empty.
     */
    private UITexto textoFondo;
    private UITexto uiTexto;
    /**
     * Holds the typed characters. Its length decides both the maxChars limit and which text draw
     * shows.
     */
    private StringBuilder stringBuilder;
    /**
     * Starts at 0, so onKeyTyped rejects every key until maxChars is called.
     */
    private int maxChars;
    /**
     * A value of 0 counts as unset, so touchEvent falls back to its default colour.
     */
    private int backGroundColorKeyb;

    public UIEditText(VistaFWK _v) {
        super(_v);
        stringBuilder = new StringBuilder();
        uiTexto = new UITexto(_v);
        textoFondo = new UITexto(_v);
        textoFondo.setTextColor(Color.LTGRAY);
        uiTexto.setTextAlign(Paint.Align.LEFT);
        textoFondo.setTextAlign(Paint.Align.LEFT);
    }

    public void maxChars(int maximo_caracteres) {
        maxChars = maximo_caracteres;
    }

    public void setAlpha(int _alpha) {
        super.setAlpha(_alpha);
        uiTexto.setAlpha(_alpha);
        textoFondo.setAlpha(_alpha);
    }

    public void setAncho(float newAncho) {
        super.setAncho(newAncho);
        setAnchoAlto(newAncho, getAlto());
    }

    // margenes
    @Override
    public void setXY(float _x, float _y) {
        super.setXY(_x, _y);

        // The text is swapped for "X" so uiTexto reports a one-line height even when empty. The
        // real text is restored afterwards.
        String textoOld = uiTexto.getTexto();

        uiTexto.setTexto("X");
        uiTexto.setXY(_x + 5, getAlto() / 2 - uiTexto.getAlto() / 2 + _y);
        // This second call overrides the previous one, leaving the text's Y at the vertical centre
        // of the field. The texts have no parent, so they take the field's absolute position.
        uiTexto.setXY(getX() + 5, getY() + getAlto() / 2);
        uiTexto.setTexto(textoOld);
        // The hint shares the text's position so it appears where typing will.
        textoFondo.setXY(uiTexto.getX(), uiTexto.getY());
    }

    public void setAnchoAlto(float newAncho, float newAlto) {
        super.setAnchoAlto(newAncho, newAlto);
        // Text size is half the field height; for example, a height of 80 gives size 40.
        uiTexto.setTamanioTexto(newAlto * 0.5f);
        textoFondo.setTamanioTexto(newAlto * 0.5f);
    }

    public void setAlto(float newAlto) {
        setAnchoAlto(getAncho(), newAlto);
    }

    @Override
    public void setX(float _x) {
        super.setX(_x);
        // Re-running setXY with the unchanged relative Y repositions both texts.
        setXY(_x, getRelY());
    }

    @Override
    public void setY(float _y) {
        super.setY(_y);
        setXY(getRelX(), _y);
    }

    public boolean touchEvent(MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_UP) {
            UIPantalla pantalla = ((UIPantalla) getParent());
            // Only one keyboard is kept on screen, found by its fixed id.
            if (pantalla.getObjetoById(UIKeyBoard.ID_KEYBOARD) != null) return true;


            UIKeyBoard keyBoard = new UIKeyBoard(vistaFWK, "uikeyboard");
            keyBoard.setKeyBoardListener(this);
            if (backGroundColorKeyb != 0)
                keyBoard.setBackGroundColor(backGroundColorKeyb);
            else
                keyBoard.setBackGroundColor(Color.argb(75, 89, 38, 67));
            keyBoard.setAnchoAlto(pantalla.getAncho() * 0.999999f, pantalla.getAlto() * 0.5f);
            keyBoard.setXY(pantalla.getAncho() / 2 - keyBoard.getAncho() / 2, pantalla.getAlto() - keyBoard.getAlto());
            pantalla.addObjeto(keyBoard);
        }
        return true;
    }


    public void setClueText(String s) {
        textoFondo.setTexto(s);
    }

    public String getText() {
        return uiTexto.getTexto();
    }

    public void setTexto(String texto) {
        stringBuilder.setLength(0);
        stringBuilder.append(texto);
        uiTexto.setTexto(texto);
    }

    @Override
    public void onKeyboardClosed() {
    }

    public void setKeyboardBackgroundColor(int _color) {
        backGroundColorKeyb = _color;
    }

    public void onKeyTyped(Character caracter) {
        // Keys past maxChars are dropped silently.
        if (stringBuilder.length() < maxChars) {
            stringBuilder.append(caracter);
            uiTexto.setTexto(stringBuilder.toString());
        }
    }

    /**
     * Acts as backspace, removing the last character; an empty buffer is left alone.
     */
    public void onReturnKey() {
        if (stringBuilder.length() == 0) return;
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        uiTexto.setTexto(stringBuilder.toString());
    }

    public void closeKeyBoard() {
        UIPantalla p = ((UIPantalla) getParent());
        // Without a parent there is no keyboard to remove.
        if (p != null)
            p.removeObjectById(UIKeyBoard.ID_KEYBOARD);
    }


    public void draw(Canvas _canvas) {
        super.draw(_canvas);

        _canvas.save();
        // Clipping keeps long text inside the field; save and restore undo the clip.
        _canvas.clipRect(getRect());
        if (stringBuilder.length() == 0) textoFondo.draw(_canvas);
        else uiTexto.draw(_canvas);
        _canvas.restore();
    }
}
