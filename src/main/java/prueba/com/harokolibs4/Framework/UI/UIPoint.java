/*
 * Draws a single dot at the centre of its box with an antialiased paint. The paint's stroke width,
 * which follows the box width, sets the dot's size, and the stroke cap sets its shape.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UIPoint extends Objeto {

    private Paint paint;
    private int backAlpha;

    public UIPoint(VistaFWK vistaFWK)
    {
        super(vistaFWK);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setStyle(Paint.Style estilo)
    {
        paint.setStyle(estilo);
    }
    public void setStrokeCap(Paint.Cap cap)
    {
        paint.setStrokeCap(cap);
    }
    /**
     * Width also becomes the stroke width, so the dot is as wide as the box; setAlto and setAncho
     * pass one value for both sides, which keeps the box square.
     */
    @Override
    public void setAnchoAlto(float ancho, float alto)
    {
        paint.setStrokeWidth(ancho);
        super.setAnchoAlto(ancho, alto);
    }
    @Override
    public void setAlto(float altoRel)
    {
        setAnchoAlto(altoRel, altoRel);
    }
    @Override
    public void setAncho(float anchoRel) {
        setAnchoAlto(anchoRel, anchoRel);
    }

    @Override
    public int getAlpha()
    {
        return paint.getAlpha();
    }

    /**
     * The new color's alpha is replaced by the current one, so a faded point stays faded: at alpha
     * 80, setting opaque red gives red at alpha 80.
     */
    public void setColor(int color)
    {
        backAlpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(backAlpha);
    }

    public int getColor()
    {
        return paint.getColor();
    }

    @Override
    public void setAlpha(int a)
    {
        paint.setAlpha(a);
    }

    @Override
    public void draw(Canvas c)
    {
        super.draw(c);
        c.drawPoint(getX()+getAncho()*0.5f, getY()+getAlto()*0.5f, paint);
    }
}
