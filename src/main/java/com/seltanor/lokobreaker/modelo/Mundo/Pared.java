/*
 * A white rectangular wall that can act as a magnetic floor. Non-magnetic walls do nothing here
 * when hit. When a magnetic wall is hit by a Bola, it parks the ball just above its top edge,
 * stops it and clamps it inside its horizontal span. It then marks the ball for collection and
 * updates static arrival state shared by all balls.
 */
package com.seltanor.lokobreaker.modelo.Mundo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.seltanor.lokobreaker.modelo.Mundo.Armas.Bola;
import com.seltanor.lokobreaker.modelo.Pantallas.JuegoScreen;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class Pared extends ObjetoJuego {

    private JuegoScreen juego;
    private boolean magnetica;
    private Paint paint;

    public Pared(VistaFWK sistemaFWK, JuegoScreen juego) {
        super(sistemaFWK);
        this.juego = juego;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean esMagnetica() {
        return magnetica;
    }

    public void setMagnetica(boolean b) {
        magnetica=b;
    }

    @Override
    public void onColision(ObjetoJuego obj) {
        if (obj instanceof Bola && esMagnetica()) {
            //La bola queda detenida sobre la pared y se marca para recoger.
            obj.setY(getY()-obj.getAlto()-1);
            Bola be = (Bola) obj;
            be.deten();

            // Clamps the ball horizontally with a one-pixel margin on each side, so it rests fully
            // over the wall.
            if (obj.getX()<getX()){
                obj.setX(getX()+1);
            }
            if (obj.getX()+obj.getAncho()>getX()+getAncho()){
                obj.setX(getX()+getAncho()-obj.getAncho()-1);
            }

            // The counter is static and shared by every ball, so only the first ball to land
            // (counter 0) records its x in PRIMERAPOSICION_X; later arrivals only raise the
            // counter.
            if (Bola.ORDENLLEGADA_SUELO==0) Bola.PRIMERAPOSICION_X=obj.getX();
            be.setRecoger(true);
            Bola.ORDENLLEGADA_SUELO++;
        }
    }

    @Override
    public void update(double c) {
        //no se actualiza
    }

    @Override
    public void draw(Canvas c) {
        c.drawRect(getRect(), paint);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }
}
