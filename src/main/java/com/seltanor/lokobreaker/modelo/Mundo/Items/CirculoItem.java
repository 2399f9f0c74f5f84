/*
 * Item drawn with the c104 image, the same one Bola uses for its normal type; all behaviour
 * besides drawing comes from AbstractItem.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class CirculoItem extends AbstractItem {

    private Bitmap img;

    public CirculoItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // BitmapFactory treats a sample size of 0 like 1, so the image is not downscaled.
        opt.inSampleSize = 0;
        this.img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.c104,opt);
    }

    @Override
    public void draw(Canvas c) {
        c.drawBitmap(img,null,getRect(),paint);
    }

}
