/*
 * Bomb item with a fixed, very large destruction power, drawn as a bare bitmap without the number
 * that BombaItem prints; its fading comes from AbstractItem animating the alpha of the shared
 * paint.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class BombaAtomicItem extends BombaItem {

    private Bitmap img;

    private int destructionNumber;

    public BombaAtomicItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        // This private field hides BombaItem's field of the same name, so the getter override
        // below returns this fixed value.
        this.destructionNumber = 999999999;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 0;
        img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.bombatomic, opt);

        paint.setColor(Color.argb(0, 255, 255, 255));
    }

    @Override
    public void setDestructionPower(int destructionPowerNumber) {
        IllegalArgumentException e = new IllegalArgumentException("La bomba atomica ¡tiene el máximo poder!");
    }

    @Override
    public int getDestructionPowerNumber() {
        return destructionNumber;
    }

    /**
     * Overrides BombaItem.draw, so no number text is drawn.
     */
    @Override
    public void draw(Canvas c) {
        c.drawBitmap(img, null, getRect(), paint);
    }
}
