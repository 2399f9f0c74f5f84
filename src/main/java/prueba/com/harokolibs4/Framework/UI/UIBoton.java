/*
 * Push button drawn as a rounded rectangle or a bitmap, with a text label as a child and an
 * optional icon layer on top. A touch down switches to the pressed colours, darkens a bitmap with
 * a filter and notifies the listener. A touch up inside the rect, where the down also landed,
 * restores the normal look, notifies again and toggles estadoPulsado. The position and size
 * overrides keep the label centred and the layer square at 80% of the height. setActivado switches
 * between a fully opaque, touchable state and a faint, render-only state.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class UIBoton extends Objeto {

    /**
     * Flipped on each completed tap, so it records a toggle, not whether a finger is down.
     */
    private int estadoPulsado = 0;
    private Paint paint;
    private Bitmap bitmap;
    private ColorFilter colorFilterOn;
    private UITexto uiTexto;
    private int backAlpha, colorFondoNormal, colorFondoPulsado, colorTextoNormal, colorTextoPulsado;
    /**
     * Down point of the last ACTION_DOWN, truncated to ints and checked again on ACTION_UP.
     */
    private Point primerXY;
    private boolean activado;
    private UIBotonTouchListener uiBotonTouchListener;
    /**
     * Has no parent, so its coordinates are absolute and it is repositioned by hand in the
     * setters.
     */
    private UIBitmap layer;
    private RectF rectLayer;

    public UIBoton(VistaFWK pVistaFWK, Bitmap sourceBitmap ) {
        this(pVistaFWK);
        bitmap = sourceBitmap;

    }

    public UIBoton(VistaFWK pVistaFWK, Resources pRes,int idResources){
        this(pVistaFWK);
        bitmap = BitmapFactory.decodeResource(pRes,idResources,new BitmapFactory.Options());
    }


    public UIBoton(VistaFWK pVistaFWK) {
        super(pVistaFWK);
        // Event callbacks were already re-enabled by the superclass constructor; disabling them
        // again keeps the setup below from firing onPositionChanged or onSizeChanged until
        // activaEventos at the end.
        ignoraEventos();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(40.0f);
        // Each RGB channel becomes c*0x7f/0xff + 0x7f, so 0 maps to 127 and 255 to about 254, a
        // washed-out look while pressed.
        colorFilterOn = new LightingColorFilter(0xff7f7f7f, 0xff7f7f7f);//ColorFilter
        uiTexto = new UITexto(pVistaFWK);
        // Parenting makes the label's XY relative to the button, which is why centring uses only
        // sizes.
        uiTexto.setParent(this);
        uiTexto.setTexto("");
        uiTexto.setTamanioTexto(20.0f);
        colorFondoNormal = Color.LTGRAY;
        colorFondoPulsado = Color.WHITE;
        colorTextoNormal = Color.BLACK;
        colorTextoPulsado = Color.DKGRAY;
        uiTexto.setTextColor(Color.BLACK);
        paint.setColor(colorFondoNormal);
        primerXY = new Point();
        activado = true;
        rectLayer = new RectF();
        activaEventos();
    }

    public void setImageLayerBitmap(UIBitmap uiBitmap){
        // A new 1x1 UIBitmap receives the image; the argument object itself is not kept. E.g. a
        // height of 50 gives a 40x40 layer, which is placed only at the next setX, setY or setXY.
        layer = new UIBitmap(vistaFWK, null,0);
        layer.setImage(uiBitmap.getImage());
        layer.setAnchoAlto(getAlto()*0.8f,getAlto()*0.8f);
    }

    public void setUiTouchListener(UIBotonTouchListener tp) {
        uiBotonTouchListener = tp;
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        uiTexto.setAlpha(alpha);
        if(layer != null)
            layer.setAlpha(alpha);
    }

    /**
     * NORMAL is applied to the paint at once; PULSADO is only stored for the next touch down.
     */
    public void setColor(int backNormal, int backPressed) {
        setColor(backNormal, UIBotonEstado.NORMAL);
        setColor(backPressed, UIBotonEstado.PULSADO);

    }

    public void setColor(int pcolor) {
        setColor(pcolor, UIBotonEstado.NORMAL);

    }




    public void setColor(int color, UIBotonEstado estado) {
        switch (estado) {
            case NORMAL:
                colorFondoNormal = color;
                // Paint.setColor also replaces the alpha with the colour's own alpha.
                paint.setColor(color);
                break;

            case PULSADO:
                colorFondoPulsado = color;
                break;
        }
    }


    public void setTypeFace(Typeface tf) {
        uiTexto.setTypeFace(tf);
    }

    public boolean getActivado() {
        return activado;
    }

    public void setActivado(boolean pActivado) {
        if (pActivado) {
            // Fully opaque and touchable again; any alpha set earlier is overwritten.
            setAlpha(255);
            setStateBasic();
        } else {
            // Render-only state leaves the button drawn but not touchable, at alpha 40 out of 255.
            setAlpha(40);
            setStateRender();
        }
        activado = pActivado;
    }

    public void setBitmap(Bitmap pbmp) {
        bitmap = pbmp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTextLabel(String pTexto) {
        uiTexto.setTexto(pTexto);
        //centra el texto en el boton
        uiTexto.setXY((getAncho() / 2.0f) - (uiTexto.getAncho() / 2.0f), (getAlto() / 2.0f) - (uiTexto.getAlto() / 2.0f));
    }

    public String getText() {
        return uiTexto.getTexto();
    }

    public void setTextColor(int color, UIBotonEstado estado) {
        switch (estado) {
            case NORMAL:
                colorTextoNormal = color;
                uiTexto.setTextColor(color);

                break;

            case PULSADO:
                // Takes effect only on the next ACTION_DOWN.
                colorTextoPulsado = color;
                break;
        }
    }

    /**
     * The text's position is relative, so re-centring only depends on the sizes. The layer has no
     * parent, so it is placed at the absolute centre less half its own size.
     */
    @Override
    public void setX(float x) {
        super.setX(x);
        uiTexto.setX(getAncho() / 2.0f - uiTexto.getAncho() / 2.0f);
        if(layer != null)
            layer.setX(getCenterX() - layer.getAncho() / 2.0f);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        uiTexto.setY(getAlto() / 2.0f - uiTexto.getAlto() / 2.0f);
        if(layer != null)
            layer.setY(getCenterY() - layer.getAlto() / 2.0f);
    }

    @Override
    public void setXY(float x, float y) {
        super.setXY(x, y);
        uiTexto.setXY(getAncho() / 2.0f - uiTexto.getAncho() / 2.0f, getAlto() / 2.0f - uiTexto.getAlto() / 2.0f);
        if(layer != null)
            layer.setXY(getCenterX() - layer.getAncho() / 2.0f, getCenterY() - layer.getAlto() / 2.0f);
    }

    @Override
    public void setAncho(float ancho) {
        // Neither the label nor the layer is re-centred here; that happens at the next position
        // setter or setTextLabel.
        super.setAncho(ancho);
    }

    @Override
    public void setAlto(float alto) {
        super.setAlto(alto);
        // The layer is resized but not moved until the next position setter.
        if(layer != null)
            layer.setAnchoAlto(getAlto()*0.8f,getAlto()*0.8f);
    }

    @Override
    public void setAnchoAlto(float ancho, float alto) {
        super.setAnchoAlto(ancho,alto);
        if(layer != null)
            layer.setAnchoAlto(getAlto()*0.8f,getAlto()*0.8f);
    }

    public void setTamanioTexto(float pTamTexto) {
        uiTexto.setTamanioTexto(pTamTexto);
    }

    @Override
    public boolean touchEvent(MotionEvent m) {

        switch (m.getAction()) {
            //cuando el dedo toca el suelo
            case MotionEvent.ACTION_DOWN:
                primerXY.set((int) m.getX(), (int) m.getY());
                // setColor overwrites alpha, so the current alpha is saved and put back
                // afterwards; this keeps a disabled button faint.
                backAlpha = paint.getAlpha();
                paint.setColor(colorFondoPulsado);
                paint.setAlpha(backAlpha);
                if (bitmap != null) {
                    // The round-rect look relies on the pressed colour alone; only bitmaps get the
                    // filter.
                    paint.setColorFilter(colorFilterOn);
                }
                uiTexto.setTextColor(colorTextoPulsado);
                if (uiBotonTouchListener != null) {
                    uiBotonTouchListener.onUIBotonTouchDownInside(this);
                }

                return true;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_SCROLL:
                break;

            case MotionEvent.ACTION_UP:
                //cuando el dedo se ha levantado, dentro del boton en el que se pulso
                if (getRect().contains(primerXY.x, primerXY.y) && getRect().contains(m.getX(), m.getY())) {
                    primerXY.set(-1, -1);
                    backAlpha = paint.getAlpha();
                    paint.setColor(colorFondoNormal);
                    paint.setAlpha(backAlpha);
                    if (bitmap != null) {
                        paint.setColorFilter(null);
                    }
                    uiTexto.setTextColor(colorTextoNormal);
                    if (uiBotonTouchListener != null) {
                        uiBotonTouchListener.onUIBotonTouchUpInside(this);
                    }
                    //cambia de estado pulsado a no pulsado y viceversa
                    estadoPulsado = estadoPulsado == 0 ? 1 : 0;
                    return true;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                // Restores the normal look without notifying the listener or toggling
                // estadoPulsado.
                action_Cancel();
                return true;

        }
        return false;
    }

    public int getEstadoPulsado() {
        return estadoPulsado;
    }

    //el estado de pulsado es 0 sin pulsar, 1 pulsado
    public void setEstadoPulsado(int estado) {
        this.estadoPulsado = estado;
    }

    /**
     * previene que se quede en modo pulsado
     */
    private void action_Cancel() {
        backAlpha = paint.getAlpha();
        paint.setColor(colorFondoNormal);
        paint.setAlpha(backAlpha);
        // Cleared even when no bitmap is set, which is harmless since the round rect uses no
        // filter.
        paint.setColorFilter(null);
        uiTexto.setTextColor(colorTextoNormal);
    }

    public void setshadow(boolean shadow) {
        if (shadow) {
            // Blur radius 15, offset 5,5, applied to the background drawn with this paint.
            paint.setShadowLayer(15, 5, 5, Color.DKGRAY);
        } else {
            // A radius of 0 removes the shadow layer.
            paint.setShadowLayer(0, 0, 0, Color.BLACK);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);

        c.save();
        // The rotation also applies to the layer and the label drawn inside.
        c.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        if (bitmap == null) {
            c.drawRoundRect(getRect(), 4.0f, 4.0f, paint);
        } else {
            c.drawBitmap(bitmap, null, getRect(), paint);
        }
        // The inner save limits the clip to the label, so only the label is cut to the button rect
        // and the layer is drawn unclipped.
        c.save();
        if(layer != null) {
            layer.draw(c);
        }
        c.clipRect(getRect());
        uiTexto.draw(c);
        c.restore();

        // Undoes the rotation so later objects draw normally.
        c.restore();
    }

    /**
     * Both callbacks get the button as an Objeto, so a listener shared by several buttons can tell
     * them apart.
     */
    public interface UIBotonTouchListener {
        public abstract void onUIBotonTouchDownInside(Objeto objeto);

        public abstract void onUIBotonTouchUpInside(Objeto objeto);

    }

    public enum UIBotonEstado {
        NORMAL,
        PULSADO
    }
}
