/*
 * Scrollable viewport: every child added goes into one inner UIPantalla, the scroller, which is
 * this view's only direct child and is moved against the viewport to show part of its content.
 * touchEvent turns each finger delta into calls to the four scroll methods. These shift the
 * scroller, clamp it at the content edges and keep two offsets per axis, a raw one in content
 * pixels and a scaled one for the scroll bar. On release a share of the last delta becomes
 * inertia, which update spends frame by frame through the same scroll methods. The scroller's draw
 * paints the bars from those offsets and from the bar lengths it computes.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

public class UIScroll extends UIScrolled {

    public enum ScrollType {VERTICAL, HORIZONTAL, BOTH}



    /**
     * Frames between one-unit decays of the inertia; the int counters are compared to it, so with
     * 1.0 the decay happens every frame once a counter has reached 1.
     */
    private float MAXSMOOTH=1.0f;
    private Paint paint;
    private ScrollType scrollType;
    private float oldX;
    private float oldY;
    /**
     * Inertia per axis in pixels per frame, set on release and shrunk toward zero by update; its
     * sign picks which scroll method runs.
     */
    private float amountV;
    private float amountH;
    /**
     * Decay counters, changed only in update, so they keep their value from one fling to the next.
     */
    private int smoothScrollV;
    private int smoothScrollH;
    private UIPantalla scroller;
    /**
     * Content extents set by setScrollerAlto and setScrollerAncho; the far-end clamps set the raw
     * offset to extent minus viewport size.
     */
    private float maxscrollV;
    private float maxscrollH;
    /**
     * Scroll bar offsets along the track in viewport pixels: the content offset divided by the
     * content-to-viewport ratio.
     */
    private float desplazadoV,desplazadoH;
    /**
     * Content offsets in content pixels, growing as content moves up or left; getScrolled reports
     * them.
     */
    private float desplazadoVraw,desplazadoHraw;

    private boolean showScrollBars;
    private boolean hasDown;
    private boolean propagaTouch;

    /**
     * Bar lengths written by the scroller's draw only while bars are shown, and read by the
     * far-end clamps, so those clamps use the length from the last such draw, or 0 before any.
     */
    private float longScrollBarH, longScrollBarV;
    private PointF scrolledPointF;

    public UIScroll(VistaFWK vistaJuego,String nombre) {
        super(vistaJuego,nombre);
        this.ignoraEventos();
        this.scrollType=ScrollType.BOTH;
        this.amountH=0;
        this.amountV=0;
        setPropagaTouch(false);
        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setColor(Color.WHITE);
        scrolledPointF=new PointF();
        // The scroller declines every touch, so input is handled by this view's touchEvent, and it
        // forwards its per-child draw hooks so overrides here see the scrolled children.
        scroller=new UIPantalla(vistaJuego,"_scroller_") {

            @Override
            public boolean touchEvent(MotionEvent event) {
                return false;
            }

            @Override
            public void draw(Canvas c) {
                super.draw(c);
                if (showScrollBars) {
                    if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
                        // Bar length is the parent's size squared over the content size: a 500
                        // high parent over 1000 of content gives a 250 bar, half the track,
                        // matching the visible fraction.
                        longScrollBarV=getParent().getAlto()/((scroller.getAlto()/getParent().getAlto()));

                        c.drawLine(getParent().getX(),
                                getParent().getY()+desplazadoV,
                                getParent().getX() ,
                                getParent().getY()+desplazadoV+longScrollBarV ,
                                UIScroll.this.paint);
                    }
                    if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
                        longScrollBarH=getParent().getAncho()/((scroller.getAncho()/getParent().getAncho()));
                        c.drawLine(getParent().getX()+desplazadoH, getParent().getY(), getParent().getX()+desplazadoH+longScrollBarH , getParent().getY(), UIScroll.this.paint);

                    }
                }
            }

            @Override
            public void onBeforeDrawChild(Canvas canvas, Objeto objeto, int index) {
                super.onBeforeDrawChild(canvas, objeto, index);
                UIScroll.this.onBeforeDrawChild(canvas,objeto,index);
            }

            @Override
            public void onAfterDrawChild(Canvas canvas, Objeto objeto, int index) {
                super.onAfterDrawChild(canvas, objeto, index);
                UIScroll.this.onAfterDrawChild(canvas,objeto,index);
            }
        };
        scroller.setFillColorOnDraw(false);
        activaEventos();
        // Goes through super because addObjeto here forwards to the scroller; this makes the
        // scroller the view's own child.
        super.addObjeto(scroller);

    }
    public void setScrollType(ScrollType scrollType) {
        this.scrollType = scrollType;
    }
    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
    }
    @Override
    public void addObjeto(Objeto objeto) {
        // Children are placed inside the scroller, so they move with it and their relative
        // positions are content coordinates.
        scroller.addObjeto(objeto);
    }
    @Override
    public void setAlto(float alto) {
        // Resizing the viewport also resets the content height to the same value, and maxscrollV
        // is left as it was, so the content height is lost until setScrollerAlto or
        // setComputedScrollMax runs again.
        setAnchoAlto(getAncho(),alto);
        scroller.setAlto(alto);

    }
    @Override
    public void setAncho(float ancho) {
        super.setAnchoAlto(ancho,getAlto());
        scroller.setAncho(ancho);
    }
    @Override
    public void setAnchoAlto(float ancho, float alto) {
        // Resizes only the viewport; unlike setAlto and setAncho, the scroller keeps its size.
        super.setAnchoAlto(ancho,alto);
    }
    public void setScrollerAlto(float alto) {
        scroller.setAlto(alto);
        // Also recorded as the vertical extent used by the bottom clamp in scrollUp.
        maxscrollV =alto;
    }

    public void removeAllScrolledObjects(){
        // Clears only the scrolled content; the scroller itself stays as the view's child.
        scroller.removeAllObjects();
    }

    public void setScrollerAncho(float ancho) {
        scroller.setAncho(ancho);
        maxscrollH =ancho;

    }
    public float getScrollerAlto() {
        return scroller.getAlto();
    }
    public float getScrollerAncho() {
        return scroller.getAncho();
    }
    @Override
    public void setBackGroundColor(int color) {
        // Applied to both the viewport and the scroller.
        super.setBackGroundColor(color);
        scroller.setBackGroundColor(color);
    }
    @Override
    public void setBackGroundBitmap(UIBitmap uibm) {
        super.setBackGroundBitmap(uibm);
        scroller.setBackGroundBitmap(uibm);
    }
    @Override
    public void setBackGroundBitmap(Bitmap bm) {
        super.setBackGroundBitmap(bm);
        scroller.setBackGroundBitmap(bm);
    }

    @Override
    public boolean moveObjectToTail(Objeto child) {
        // Reordering applies among the scrolled children, since they live in the scroller.
        return scroller.moveObjectToTail(child);
    }

    @Override
    public boolean moveObjectToHead(Objeto child) {
        return scroller.moveObjectToHead(child);
    }

    @Override
    public boolean moveObjectToIndex(Objeto child, int newIndex) {
        return scroller.moveObjectToIndex(child,newIndex);
    }

    public boolean isPropagaTouch() {
        return propagaTouch;
    }

    public void setPropagaTouch(boolean propagaTouch) {
        // touchEvent returns the inverse of the flag, so the constructor's false makes it return
        // true and keep the touch.
        this.propagaTouch = propagaTouch;
    }

    /**
     *  Muestra una barra de scroll
     * @param show si o no
     */
    public void showScrollBar(boolean show) {
        showScrollBars=show;
    }

    /**
     * Calcula el area ocupada por todos los objetos UIScroll a fin de llamar a setScrollerAlto y setScrollerAncho con dichos valores
     */
    public void setComputedScrollMax() {
        // Starts from zero, so with no children the enabled axes end up at the viewport size.
        maxscrollV =0;
        maxscrollH=0;
        scroller.enumerateChildsNoRecursive(new UIPantallObjectEnumerator() {
            @Override
            public void onEnumerate(Objeto objeto) {
                // Extent is the farthest bottom and right edge among the scroller's direct
                // children, in coordinates relative to the scroller.
                if (objeto.getRelY()+objeto.getAlto()> maxscrollV)
                    maxscrollV =(objeto.getRelY()+objeto.getAlto());
                if (objeto.getRelX()+objeto.getAncho()>maxscrollH)
                    maxscrollH=(objeto.getRelX()+objeto.getAncho());
            }
        });
        if (this.scrollType.equals(ScrollType.BOTH) || this.scrollType.equals(ScrollType.VERTICAL)) {
            // Never smaller than the viewport: children reaching 300 and 800 in a 500 high view
            // give 800, while a lone child reaching 300 gives 500, which leaves nothing to scroll.
            setScrollerAlto(this.maxscrollV <getAlto()?getAlto(): this.maxscrollV);
        }
        if (this.scrollType.equals(ScrollType.BOTH) || this.scrollType.equals(ScrollType.HORIZONTAL)) {
            setScrollerAncho(this.maxscrollH <getAncho()?getAncho(): this.maxscrollH);
        }
    }

    public PointF getScrolled() {
        // Fills and returns the same PointF on each call (x horizontal, y vertical), so a result
        // held by a caller changes on the next call.
        this.scrolledPointF.set(desplazadoHraw,desplazadoVraw);
        return this.scrolledPointF;
    }


    /**
     * Evento para scrollear el objeto, evento normalmente comprobado por las pantallas
     * @param event evento
     * @return devuelve true para indicar que ha tratado el evento
     */
    @Override
    public boolean touchEvent(MotionEvent event) {
        float mmx=event.getX();
        float mmy=event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new press clears inertia left from the last fling, so the content stops under
                // the finger.
                oldX =mmx;
                oldY =mmy;
                hasDown=true;
                amountH =amountV=0f;
                setStateBasic();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded press seeds the last position, so its delta is zero and
                // nothing jumps.
                if (!hasDown) {
                    oldX =mmx;
                    oldY =mmy;
                    hasDown=true;
                }
                if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
                    // A finger moving down gives a positive delta to scrollDown, which moves the
                    // content down; moving up gives a negative one to scrollUp.
                    if (mmy > oldY)//Adelante
                    {
                        scrollDown(mmy- oldY);
                    } else if (mmy < oldY)//Atrás
                    {
                        scrollUp(mmy- oldY);
                    }
                }
                if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
                    // Likewise, a rightward move gives a positive delta to scrollLeft and a
                    // leftward one a negative delta to scrollRight.
                    if (mmx > this.oldX)//Der
                    {
                        scrollLeft(mmx- oldX);
                    } else if (mmx < this.oldX)//Izq
                    {
                        scrollRight(mmx- oldX);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // la inercia tras soltar es el 60% del ultimo desplazamiento
                this.amountV=(mmy- oldY) * 0.6f;
                // The stored position still holds the last move, so only the final segment counts:
                // a last move at y 400 and a release at 430 give a vertical inertia of 18.
                this.amountH=(mmx- oldX) * 0.6f;
                setStateFull();
                hasDown=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                hasDown=false;
                this.amountV=0f;
                this.amountH=0f;
                // Zeroing these makes the assignments after the switch reset the stored position
                // to 0.
                mmx =0;
                mmy =0;
                break;
        }
        // Every event stores its position, so the next move measures only the step since this one.
        oldX =mmx;
        oldY =mmy;
        return !this.propagaTouch;
    }

    /**
     * Retorna los valores scrolleados a 0
     */
    public void resetScrolledXY() {
        scroller.setXY( 0,  0);
        desplazadoV=0;
        desplazadoVraw=0;
        desplazadoH=0;
        desplazadoHraw=0;
    }

    private void scrollLeft(float visualizado) {
        // Only acts while the content's left edge lies left of the viewport's, that is while
        // content is hidden on the left.
        if (scroller.getX()<getX())
        {
            this.desplazadoHraw-=visualizado;
            // The bar moves by the delta scaled by viewport over content: 40 pixels with 1000 of
            // content in a 500 view moves it 20.
            this.desplazadoH-=(visualizado/(scroller.getAncho()/getAncho()));
            scroller.setX(scroller.getRelX()+visualizado);//derecha
            // An overshoot past the left edge sets X back to 0 and zeros both offsets.
            if (scroller.getX()>getX())
            {
                scroller.setX(0);//derecha
                desplazadoHraw=0;
                desplazadoH=0;

            }        }
    }
    private void scrollRight(float visualizado) {
        // Only acts while content extends past the viewport's right edge; the delta here is
        // negative, so the offsets grow.
        if (scroller.getX()+scroller.getAncho()>getX()+getAncho())
        {
            this.desplazadoHraw-=visualizado;
            this.desplazadoH-=(visualizado/(scroller.getAncho()/getAncho()));
            scroller.setX(scroller.getRelX()+visualizado);//derecha
            if (scroller.getX()+scroller.getAncho()<getX()+getAncho())
            {
                // Relative X of -(content width - viewport width) aligns the right edges; the bar
                // is pinned to the end of the track and the raw offset is that same difference.
                scroller.setX(0-scroller.getAncho()+getAncho());//derecha
                desplazadoH =getAncho()-longScrollBarH;
                desplazadoHraw= maxscrollH-getAncho();

            }
        }
    }
    private void scrollDown(float visualizado) {
        // Only acts while the content's top is above the viewport's top.
        if (scroller.getY()<getY())
        {
            this.desplazadoVraw-=visualizado;
            this.desplazadoV-=(visualizado/(scroller.getAlto()/getAlto()));
            scroller.setY(scroller.getRelY()+visualizado);//baja
            // An overshoot sets Y back to 0 with both offsets at zero.
            if (scroller.getY()>getY())
            {
                scroller.setY(0);//arriba
                desplazadoV=0;
                desplazadoVraw=0;

            }
        }

    }
    private void scrollUp(float visualizado) {
        // Only acts while content reaches below the viewport's bottom; the negative delta raises
        // the offsets.
        if (scroller.getY()+scroller.getAlto()>getY()+getAlto())
        {
            this.desplazadoVraw-=visualizado;
            this.desplazadoV-=(visualizado/(scroller.getAlto()/getAlto()));
            scroller.setY(scroller.getRelY()+visualizado);//baja
            if (scroller.getY()+scroller.getAlto()<getY()+getAlto())
            {
                // Aligns the bottoms; the raw offset is the content height minus the viewport's.
                scroller.setY(0-scroller.getAlto()+getAlto());//baja
                desplazadoV =getAlto()-longScrollBarV;
                desplazadoVraw= maxscrollV-getAlto();
            }
        }

    }

    @Override
    public void update(double deltaTime) {
        super.update( deltaTime);
        if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.VERTICAL)) {
            // Negative inertia scrolls up each frame; the counter check decays it by one toward
            // zero, and Math.min stops a decay that crosses zero from scrolling the other way
            // before the amount is pinned to 0.
            if (this.amountV < 0) {
                if (smoothScrollV==MAXSMOOTH) {
                    this.amountV++;
                    smoothScrollV=0;
                }
                // With the counter already at 1, an inertia of 5 is decayed before use and scrolls
                // 4, 3, 2, 1 and then 0 on successive frames; an inertia of 2.5 scrolls 1.5 and
                // 0.5, then is pinned to 0.
                smoothScrollV++;
                scrollUp(Math.min(this.amountV, 0));
                if (this.amountV>=0)
                    this.amountV=0;
            } else if (this.amountV > 0) {
                if (smoothScrollV ==MAXSMOOTH) {
                    this.amountV--;
                    smoothScrollV=0;
                }
                smoothScrollV++;
                scrollDown(Math.max(this.amountV, 0));
                if (this.amountV<=0)
                    this.amountV=0;
            }
        }

        if (scrollType.equals(ScrollType.BOTH) || scrollType.equals(ScrollType.HORIZONTAL)) {
            if (this.amountH < 0) {
                if (smoothScrollH ==MAXSMOOTH) {
                    this.amountH++;
                    smoothScrollH=0;
                }
                smoothScrollH++;
                scrollRight(Math.min(this.amountH, 0));
                if (this.amountH>=0)
                    this.amountH=0;
            } else if (this.amountH > 0) {
                if (smoothScrollH ==MAXSMOOTH) {
                    this.amountH--;
                    smoothScrollH=0;
                }
                smoothScrollH++;
                scrollLeft(Math.max(this.amountH, 0));
                if (this.amountH<=0)
                    this.amountH=0;
            }
        }
        // Once both axes have no inertia, the view makes the same setStateBasic call that a press
        // makes.
        if (amountH ==0f && amountV ==0f)
            setStateBasic();

    }

    public void stop() {
        // Drops all inertia at once, without moving the content.
        amountH=amountV=0;
        setStateBasic();
    }
}
