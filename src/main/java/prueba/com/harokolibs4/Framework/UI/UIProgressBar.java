/*
 * Draws a horizontal progress bar: a gray, shadowed background over its whole rectangle and,
 * starting at the left edge, a white part whose length is value/max of the width.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class UIProgressBar extends Objeto{

    private Paint fondo, progress;
    private int value, max;
    private float largoProgreso;

    public UIProgressBar(VistaFWK vistaFWK, String name)
    {
        super(vistaFWK);
        setName(name);
        fondo = new Paint();
        fondo.setAntiAlias(true);
        fondo.setShadowLayer(2, 2, 2, Color.BLACK);
        fondo.setColor(Color.GRAY);

        progress = new Paint();
        progress.setColor(Color.WHITE);

        max = 100;
        value = 0;

    }

    @Override
    public void setAlpha(int a) {
        // Both paints always get the same alpha, so getAlpha can read it from the background
        // alone.
        fondo.setAlpha(a);
        progress.setAlpha(a);
    }

    @Override
    public int getAlpha() {
        return fondo.getAlpha();
    }

    public void setMaxValue(int n)
    {
        max = n;
    }
    /**
     * Values above max are ignored. The filled length is computed here from the width at the time
     * of the call: a width of 200, max 100 and value 30 give (200/100)*30 = 60.
     */
    public void setprogressValue(int v)
    {
        if (v > max)
        {
            return;
        }
        else
        {
            value = v;
            largoProgreso = ( getAncho() / max )* value;
        }
    }
    public int getProgressValue()
    {
        return value;
    }

    public void setProgressColor(int color)
    {
        progress.setColor(color);
    }

    public void setProgressBarBackgroundColor(int color)
    {
        fondo.setColor(color);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        RectF r = getRect();
        float x, y, derecha, suelo;
        x = r.left;
        y = r.top;
        derecha = x+largoProgreso;
        // suelo works out to r.bottom, so the filled part spans the full height of the bar.
        suelo = y+(r.bottom-y);
        c.save();
        c.drawRect(r, fondo);
        c.drawRect(x, y, derecha, suelo, progress);
        c.restore();
    }

}
