/*
 * Draws one line of text as an Objeto whose width and height always match the measured text
 * bounds. Changes that alter glyph size (text, size, typeface) re-measure through setTexto, while
 * color, alpha and style go straight to the shared Paint. draw rotates the canvas about the
 * object's center first.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class UITexto extends Objeto {

    private Paint paint;
    private Rect rectbounds;
    private String texto;
    private int backAlpha;

    public UITexto(VistaFWK padre) {
        super(padre);
        ignoraEventos();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        rectbounds = new Rect();
        // Starting from an empty string means setTamanioTexto and setTypeFace never re-measure a
        // null text.
        setTexto("");
        activaEventos();
    }

    public void setTextAlign(Paint.Align align) {
        paint.setTextAlign(align);
    }

    public void setFakeBoldText(boolean fakebold) {
        paint.setFakeBoldText(fakebold);
    }

    public void setStrikedText(boolean striked) {
        paint.setStrikeThruText(striked);
    }

    public void setTexto(String texto) {
        this.texto = texto;
        // Bounds depend on the Paint's current size and typeface, so changing either requires
        // measuring again; a null texto throws here.
        paint.getTextBounds(texto, 0, texto.length(), rectbounds);
        super.setAncho(rectbounds.width());
        super.setAlto(rectbounds.height());
    }

    public void setTamanioTexto(float size) {
        paint.setTextSize(size);
        setTexto(texto);
    }

    public String getTexto() {
        return texto;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextColor(int color) {
        // Paint.setColor also replaces alpha with the color's own alpha, so the previous alpha is
        // restored; for example, alpha 128 stays 128 even with an opaque color.
        backAlpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(backAlpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    public void setTypeFace(Typeface typeFace) {
        paint.setTypeface(typeFace);
        setTexto(texto);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());
        // drawText takes a baseline y, so adding the measured height puts the text's top near
        // getY().
        canvas.drawText(texto, getX(), getAlto() + getY(), paint);
        canvas.restore();
    }
}
