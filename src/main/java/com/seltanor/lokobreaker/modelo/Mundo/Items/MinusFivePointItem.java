/*
 * Item drawn with the minusfive drawable; it differs from the other simple items only in its
 * picture and decode size.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class MinusFivePointItem extends AbstractItem {

    private Bitmap img;

    public MinusFivePointItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 decodes the image at half its width and height, a quarter of the
        // pixels; drawing still stretches it to getRect.
        opt.inSampleSize = 2;
        this.img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.minusfive, opt);
    }

    @Override
    public void draw(Canvas c) {
        c.drawBitmap(img,null,getRect(),paint);
    }
}
