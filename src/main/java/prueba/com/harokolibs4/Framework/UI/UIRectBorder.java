/*
 * Draws a rectangle filled with one paint and then outlined with a second, stroke-style paint,
 * both rotated about the object's centre. The border paint starts as a copy of the fill paint, and
 * setDecorationBorder gives it its colour and width. The fill is painted before the outline, so
 * the stroke sits on top of the fill's edge.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UIRectBorder extends Objeto {

    private Paint paint;
    private Paint paintBorder;

    private int backAlpha;

    private int roundRadius;
    private int color;

    public UIRectBorder(VistaFWK vista) {
        super(vista);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        // Copying the fill paint carries over its anti-aliasing; after the copy the two paints are
        // separate, so setColor changes only the fill.
        this.paintBorder = new Paint(this.paint);
        paintBorder.setStyle(Paint.Style.STROKE);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int i) {

    }

    public void setRoundedRadius(int r){
        this.roundRadius = r;
    }

    public void setColor(int c){
        this.paint.setColor(c);
    }

    public void setDecorationBorder(int color, int strokeWidth){
        this.paintBorder.setColor(color);
        this.paintBorder.setStrokeWidth(strokeWidth);
    }

    public int getColor(){
        return this.paint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.save();
        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        // Both shapes use the same rect and radius, so the outline follows the filled shape
        // exactly; a zero radius gives square corners for both.
        if(roundRadius != 0){
            canvas.drawRoundRect(getRect(), roundRadius, roundRadius, paint);
            canvas.drawRoundRect(getRect(), roundRadius, roundRadius, paintBorder);
        }else{
            canvas.drawRect(getRect(), paint);
            canvas.drawRect(getRect(), paintBorder);
        }
        canvas.restore();

    }
}
