/*
 * Per-frame contract: update by a time delta, draw to an Android Canvas, handle key and touch
 * input, release objects.
 */
package prueba.com.harokolibs4.Framework;

import android.graphics.Canvas;

public interface Loop {

    void update(float delta);


    void render(Canvas c);

    boolean procesaEventosKey();

    boolean procesaTouch();


    void destruyeObjetos();

}
