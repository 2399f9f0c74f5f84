/*
 * Wraps one bitmap as a drawable object: it decodes an image resource, or makes a 1x1 ARGB_8888
 * bitmap when no Resources are given, and draws it stretched into the object's absolute rect and
 * rotated about its centre. Its own Paint carries the object's alpha.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UIBitmap extends Objeto {

    protected Bitmap bitmap;
    private float grados;
    private float px;
    private float py;
    protected Paint paint;

    public UIBitmap(VistaFWK pVistaFWK, Resources res, int Id) {
        this(pVistaFWK, res, Id, new BitmapFactory.Options());
    }

    public UIBitmap(VistaFWK pVistaFWK, Resources res, int Id, BitmapFactory.Options optionsFactory) {
        super(pVistaFWK);
        if (res != null) {
            bitmap = BitmapFactory.decodeResource(res, Id, optionsFactory);
        } else {
            // With null Resources the id is ignored, and bitmap is still non-null for draw.
            // UIBoton builds its icon layer this way and then swaps in the real image.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        paint = new Paint();
    }

    public void setPaint(Paint pPaint) {
        paint = pPaint;
    }

    public void setImage(Bitmap pBitmap){
        // A null argument is ignored, so the previous image is kept.
        if(pBitmap != null)
            this.bitmap = pBitmap;
    }

    public Bitmap getImage(){
        return bitmap;
    }


    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        c.save();
        // Rotation pivots on the absolute centre, and the restore below undoes it so later drawing
        // is not rotated.
        c.rotate(getGradosRotacion(), getCenterX(), getCenterY());
        // A null source rect draws the whole bitmap scaled into getRect(), which already includes
        // the parent offsets.
        c.drawBitmap(bitmap, null, getRect(), paint);
        c.restore();
    }
}
