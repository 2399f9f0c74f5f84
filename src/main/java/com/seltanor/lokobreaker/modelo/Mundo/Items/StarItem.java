/*
 * Item drawn with the starfosc drawable; collision, descent and fading are all inherited from
 * AbstractItem.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.seltanor.lokobreaker.R;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class StarItem extends AbstractItem {

    private Bitmap img;

    public StarItem(VistaFWK vistaFuente) {
        super(vistaFuente);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // BitmapFactory counts a value of 0 as 1, so the image is decoded at full size and then
        // scaled to getRect.
        opt.inSampleSize = 0;
        this.img = BitmapFactory.decodeResource(FWCONFIG.resources, R.drawable.starfosc,opt);
    }

    @Override
    public void draw(Canvas c) {
        c.drawBitmap(img,null,getRect(),paint);
    }

}
