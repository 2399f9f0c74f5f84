/*
 * Item that shows the c103 image, the same resource Bola uses for its fire type; collision and
 * animation come from AbstractItem.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Item de la bola de fuego.
 */
public class FireItem extends AbstractItem {

    private Bitmap img;

    public FireItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        this.img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.c103, opt);
    }

    @Override
    public void draw(Canvas c) {
        // Drawing with the shared paint applies its animated alpha to the bitmap.
        c.drawBitmap(img,null,getRect(),paint);
    }
}
