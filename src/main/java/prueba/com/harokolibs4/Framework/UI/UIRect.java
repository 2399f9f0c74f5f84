/*
 * Draws a filled rectangle, square or rounded, rotated about the object's centre, using one
 * anti-aliased Paint that holds its colour and alpha. draw runs the parent's draw first, then
 * rotates by getGradosRotacion inside a save/restore pair.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;

public class UIRect extends Objeto {

    private Paint paint;

    private int backAlpha;

    private int roundRadius;
    private int color;

    public UIRect(VistaFWK vista) {
        super(vista);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }
    public void setRoundedRadius(int r){
        this.roundRadius = r;

    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }
    public void setColor(int c){
        paint.setColor(c);
    }
    public int getColor(){
        return paint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The save/restore pair keeps the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());
        // A radius of zero picks drawRect; any other value is used as both the x and y corner
        // radius.
        if(roundRadius != 0){
            canvas.drawRoundRect(getRect(), roundRadius, roundRadius, paint);
        }else{
            canvas.drawRect(getRect(), paint);
        }

        canvas.restore();
    }
}
