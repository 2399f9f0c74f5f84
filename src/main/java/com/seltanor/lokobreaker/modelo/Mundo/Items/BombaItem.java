/*
 * Bomb item that carries a destruction power number and draws it as text over its bitmap. Image
 * and text both use the shared paint, so they fade in and out together under AbstractItem's alpha
 * animation.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class BombaItem extends AbstractItem {

    private Bitmap img;

    private int destructionNumber;

    public BombaItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 0;
        img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.bomb, opt);

        // White colour with alpha 0, so the item starts hidden until animaAlpha raises it.
        paint.setColor(Color.argb(0, 255, 255, 255));
    }

    /**
     * Also sizes the text to the holder width divided by 37; until this is called, the number
     * shows as 0 in the paint's default size.
     */
    public void setDestructionPower(int destructionPowerNumber) {
        this.destructionNumber = destructionPowerNumber;
        paint.setTextSize(FWCONFIG.holderWidth / 37.0F);
    }

    public int getDestructionPowerNumber() {
        return destructionNumber;
    }

    @Override
    public void draw(Canvas c) {
        c.drawBitmap(img, null, getRect(), paint);
        c.drawText(""+destructionNumber, getRect().centerX() - (getAncho()/9), getRect().centerY() + getAlto() / 5, paint);
    }
}
