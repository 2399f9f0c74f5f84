/*
 * Toggle switch drawn as a thick round-capped line for the track and a round point for the knob,
 * with a text label beside it. A tap that does not drag toggles it. setOn, setOff and changeState
 * either jump the knob to its end at once or set the animating state and let update slide it a
 * fixed step per frame. Either way the switch settles through setState, which applies the on or
 * off colors, records the state and calls the listener.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class UISwitch extends Objeto {

    public interface UISwitchListener {
        void onSwitchStateChanged(UISwitch uiswitch);
    }

    /**
     * Knob step per update, passed through FWCONFIG.getPixRel.
     */
    private final int VELOCIDADSWITCH=6;
    /**
     * Settled state; it changes only when the knob reaches its end, while toOn holds the target
     * during the slide.
     */
    boolean estado;
    private Paint paintBase;
    private Paint paintExtended;
    private float offsetX;
    /**
     * Knob offset from the left end, from 0 when off to width minus height when on.
     */
    private float animDespl;
    private boolean toOn;
    private UITexto uiTexto;
    private boolean cancelar;
    private float oldX;
    private float oldY;
    private UISwitchListener listener;
    private int tintBaseColorOff;
    private int tintCapColorOff;
    private int tintBaseColorOn;
    private int tintCapColorOn;

    public UISwitch(VistaFWK vistaJuego) {
        super(vistaJuego);
        super.ignoraEventos();
        this.paintBase=new Paint();
        this.paintBase.setAntiAlias(true);
        this.paintBase.setColor(Color.GRAY);
        this.paintBase.setStrokeCap(Paint.Cap.ROUND);
        this.paintExtended=new Paint(this.paintBase);
        this.paintExtended.setColor(Color.LTGRAY);
        this.paintExtended.setStrokeCap(Paint.Cap.ROUND);
        this.paintExtended.setShadowLayer(2,2,2,Color.BLACK);
        this.uiTexto=new UITexto(vistaJuego);
        this.uiTexto.setTamanioTexto(vistaJuego.getAnchoPantalla()/30.0f);
        this.tintBaseColorOff=Color.GRAY;
        this.tintCapColorOff=Color.LTGRAY;
        this.tintBaseColorOn=Color.argb(155, 102, 178, 255);
        this.tintCapColorOn=Color.argb(255, 51, 51, 255);
        super.activaEventos();
    }

    public void setUiSwitchListener(UISwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAlpha() {
        // Reports only the track paint's alpha; setAlpha sets all three.
        return this.paintBase.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paintBase.setAlpha(alpha);
        this.paintExtended.setAlpha(alpha);
        this.uiTexto.setAlpha(alpha);
    }

    public void setTypeface(Typeface typeface) {
        this.uiTexto.setTypeFace(typeface);
    }
    public void setUiTexto(String texto) {
        this.uiTexto.setTexto(texto);
    }

    public UITexto getUILabel() {
        return this.uiTexto;
    }
    public void setColors(int baseColorOff,int baseColorOn, int capColorOff, int capColorOn) {
        this.tintBaseColorOff=baseColorOff;
        this.tintCapColorOff=capColorOff;
        this.tintBaseColorOn=baseColorOn;
        this.tintCapColorOn=capColorOn;
    }
    @Override
    public boolean touchEvent(MotionEvent event) {
        boolean consumido=false;
        float x=event.getX();
        float y=event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press is consumed and starts a new tap, clearing any earlier cancel.
                consumido=true;
                this.oldY=y;
                this.oldX=x;
                this.cancelar=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement over 10 relative pixels on either axis from the press point turns the
                // touch into a drag, and release will not toggle.
                if ((x-this.oldX)>FWCONFIG.getPixRel(10)
                        ||(this.oldX-x)>FWCONFIG.getPixRel(10)
                        ||(y-this.oldY)>FWCONFIG.getPixRel(10)
                        ||(this.oldY-y)>FWCONFIG.getPixRel(10))
                    cancelar=true;
                break;
            case MotionEvent.ACTION_UP:
                // Moves are never consumed; release toggles with animation only if the touch
                // stayed within the drag threshold.
                if (!cancelar) {
                    changeState(true);
                    consumido=true;
                }
                break;
        }
        return consumido;
    }

    /**
     * offset del texto con respecto al checkbox, si valor es positivo lo mueve a la izquierda, si negativo a la derecha
     */
    public void setTextOffsetX(float offsetX) {
        this.offsetX =offsetX;
    }

    @Override
    public void setAlto(float alto) {
        super.setAlto(alto);
        // Knob diameter equals the height, since a round-capped point is as wide as its stroke,
        // and the track is 65% of it: a height of 40 gives a 40 knob on a 26 track.
        this.paintExtended.setStrokeWidth(alto);
        this.paintBase.setStrokeWidth(alto*0.65f);
    }

    @Override
    public void setAnchoAlto(float ancho, float alto) {
        super.setAnchoAlto(ancho,alto);
        this.paintExtended.setStrokeWidth(alto);
        this.paintBase.setStrokeWidth(alto*0.65f);
    }

    public boolean isOn() {
        return this.estado;
    }

    public void setOn (boolean animada) {
        toOn=true;
        privateSetOnOff(animada);
    }
    public void setOff (boolean animada) {
        toOn=false;
        privateSetOnOff(animada);
    }

    private void privateSetOnOff(boolean animada) {
        if (animada)
            setStateAnim();
        else {
            // Without animation the knob is placed at its end and the state is set at once.
            if (toOn)
                this.animDespl =getAncho()-getAlto();
            else
                this.animDespl =0;
            setState(toOn);
        }
    }
    private void setState(boolean state) {
        if (state) {
            this.paintBase.setColor(tintBaseColorOn);
            this.paintExtended.setColor(tintCapColorOn);
            this.estado =true;
        }
        else {
            this.paintBase.setColor(tintBaseColorOff);
            this.paintExtended.setColor(tintCapColorOff);

            this.estado =false;
        }
        // Called on every setState, even when the state does not change, such as setOn on a switch
        // that is already on.
        if (listener!=null)
            listener.onSwitchStateChanged(this);
    }

    public void changeState(boolean animada) {
        // The target is the inverse of the settled state, not of toOn, so two calls during one
        // slide both aim at the same end.
        toOn=!isOn();
        privateSetOnOff(animada);
    }

    public void enabled(boolean enabled) {

    }

    @Override
    public void update(double elapsedTime) {
        super.update(elapsedTime);
        // Each update moves the knob toward the target; with a step of 8, a 200 by 40 switch
        // travels 160 in 20 updates, then is clamped to the end and settled through setState.
        if (toOn) {
            this.animDespl += FWCONFIG.getPixRel(VELOCIDADSWITCH);
            if (this.animDespl >=(getAncho()-getAlto())) {
                setStateBasic();
                this.animDespl =getAncho()-getAlto();
                setState(toOn);
            }
        }
        else {
            this.animDespl -= FWCONFIG.getPixRel(VELOCIDADSWITCH);
            if (this.animDespl <=0) {
                setStateBasic();
                this.animDespl =0;
                setState(toOn);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        canvas.rotate(this.getGradosRotacion(),getCenterX(),getCenterY());
        // The track ends are pulled in by half the stroke, so the round caps stay inside the
        // switch's width.
        canvas.drawLine(getX()+this.paintBase.getStrokeWidth()/2, getCenterY(), getX()+getAncho()-this.paintBase.getStrokeWidth()/2, getCenterY(),paintBase);
        // The knob center starts half a height in, so at full travel its edge meets the right end:
        // with width 200 and height 40 the center moves from x+20 to x+180.
        canvas.drawPoint(getX()+getAlto()/2+this.animDespl,getCenterY(),this.paintExtended);
        // The label is placed on each draw from the current position, so it follows moves and
        // rotates with the switch inside the saved canvas.
        this.uiTexto.setXY(getX()-offsetX,getCenterY()-this.uiTexto.getAlto()*0.7f);
        this.uiTexto.draw(canvas);
        canvas.restore();
    }
}
