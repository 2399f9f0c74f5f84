package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * <p/>
 * Objeto
 * ---------------------
 * Tarea: Puerta de extension de rellenar los metodos para hacer algo mas util la clase.
 */
public abstract class Objeto {

    /**
     * These codes are what getHObjectState returns and what setHObjectState accepts. T means
     * tocable, U actualizable and R pintable.
     */
    public static final int STATE_T = 0;
    public static final int STATE_T_U_R = 1;
    public static final int STATE_U_R = 2;
    public static final int STATE_R = 3;
    public static final int STATE_NONE = 4;
    public static final int STATE_UNKNOWN = 5;
    /**
     * Scratch value shared by getX and getY. Each call resets it, so it carries nothing from one
     * call to the next.
     */
    private float suma;
    private boolean destroy;
    private boolean isInFrame;
    private float X, Y;
    private float alto;
    private float ancho;
    private float gradosRotacion;
    private Objeto parent;
    private String nombre;
    private int ID;
    private int grupoID;
    private HKAnimation animation;
    private boolean tocable;
    private boolean actualizable;
    private boolean pintable;
    /**
     * One RectF reused by getRect. Callers get the same instance every time, and the next getRect
     * call overwrites it.
     */
    private RectF rect;
    private boolean ignoraEventos;
    private double offsetOrder;//offsetOrdenAumentaMinima
    protected VistaFWK vistaFWK;
    private Object Tag;
    protected boolean ocluded;


    public void setTag(Object tag) {
        this.Tag=tag;
    }

    public Object getTag() {
        return Tag;
    }


    /**
     * Events are switched off while the initial state is set, so setStateBasic does not fire
     * onStateChanged before the subclass exists. Since actualizable starts false, nothing is
     * removed from the update list either.
     */
    public Objeto(VistaFWK pVistaFWK) {
        this.vistaFWK = pVistaFWK;
        this.rect = new RectF();
        ID = 0;
        grupoID = 0;
        ignoraEventos();
        setStateBasic();
        activaEventos();
    }


    public void ignoraEventos() {
        ignoraEventos = true;
    }

    public void activaEventos() {
        ignoraEventos = false;
    }

    public Objeto getParent() {
        return parent;
    }

    //Indica quien es el padre que contiene el objeto.
    public void setParent(Objeto p) {
        parent = p;
    }

    public String getName() {
        return nombre;
    }

    public void setName(String n) {
        nombre = n;
    }

    /**
     * Identificador para sacarlo por pantalla.
     */
    public void setID(int id) {
        ID = id;
    }

    public int getID() {
        return ID;
    }

    /**
     * Elemento que une a todos los elementos para realizar operaciones en lote.
     */
    public void setGrupoID(int grupoID) {
        this.grupoID = grupoID;
    }

    public int getGrupoID() {
        return grupoID;
    }

    public void draw(android.graphics.Canvas c) {


    }

    public void update(double ellapsedTime) {

    }

    /**
     * Evento de tocar por parte del usuario en la pantalla.
     *
     * @param e Variable MotionEvent.
     * @return Si ha cumplido algún efecto.
     */
    public boolean touchEvent(MotionEvent e) {
        return false;
    }

    public boolean keyEvent(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Walks up the parent chain to the nearest UIScrolled ancestor. Returns null when there is
     * none.
     */
    private RectF getScrolledRect() {
        Objeto aux = getParent();
        while (aux != null && !(aux instanceof UIScrolled))
            aux = aux.getParent();
        return (aux instanceof UIScrolled) ? aux.getRect() : null;
    }

    //pregunta si el elemento está dentro de su padre o dentro del area scrolleable,
    //y avisa cuando entra o sale de ese ambito
    protected boolean inFrameVisible(){
        RectF scrolledRect = getScrolledRect();
        boolean rInParent = parent == null
                || ((scrolledRect == null) && (getParent().getRect().contains(getRect()) || getParent().getRect().intersect(getRect())));
        boolean rInScroll = parent == null
                || ((scrolledRect != null) && (scrolledRect.contains(getRect()) || scrolledRect.intersect(getRect())));
        boolean result = rInParent || rInScroll;
        // Enter and leave callbacks fire only on a change of isInFrame, so each crossing reports
        // once. While events are ignored, isInFrame is not updated.
        if(!ignoraEventos) {
            if (isInFrame && !rInParent && !rInScroll) {
                isInFrame = false;
                onLostFrameScope();
            } else if (!isInFrame && (rInParent || rInScroll)) {
                isInFrame = true;
                onGotFrameScope();
            }
        }
        return result;
    }



    public void onLostFrameScope() {
    }

    public void onGotFrameScope() {
    }


    /**
     * Absolute bounds. For example, parent at (10,20) and child X=5, Y=5, ancho=30, alto=40 give
     * (15,25,45,65).
     */
    public RectF getRect() {
        rect.set(getX(), getY(), getX() + ancho, getY() + alto);
        return rect;
    }

    /**
     * devuelve la posicion X desde la esquina sup iz
     */
    public float getX() {
        suma = 0;
        if (parent != null) {
            suma = parent.getX();
        }
        return X + suma;
    }

    /**
     * devuelve la posicion Y desde la esquina sup iz
     */
    public float getY() {
        suma = 0;
        if (parent != null) {
            suma = parent.getY();
        }
        return Y + suma;
    }

    /**
     * devuelve la posicion Derecha desde la esquina sup iz
     */
    public float getDerecha() {
        return getX() + getAncho();
    }

    /**
     * devuelve la posicion Suelo desde la esquina sup iz
     */
    public float getSuelo() {
        return getY() + getAlto();
    }


    public float getCenterX() {
        return getX() + ancho * 0.5f;
    }

    public float getCenterY() {
        return getY() + alto * 0.5f;
    }

    /**
     * devuelve la posicion X respecto al padre
     */
    public float getRelX() {
        return X;
    }

    /**
     * devuelve la posicion Y respecto al padre
     */
    public float getRelY() {
        return Y;
    }

    /**
     * obtiene el ancho del objeto
     */
    public float getAncho() {
        return ancho;
    }

    /**
     * Asigna nuevo ancho
     */
    public void setAncho(float ancho) {
        setAnchoAlto(ancho, alto);
    }

    public void setAlto(float alto) {
        setAnchoAlto(ancho, alto);
    }

    /**
     * Both values are stored before the check. onSizeChanged fires only on a real change and only
     * while events are active.
     */
    public void setAnchoAlto(float ancho, float alto) {
        float auxAnc = this.ancho, auxAlto = this.alto;
        this.alto = alto;
        this.ancho = ancho;
        if (auxAlto != alto
                || auxAnc != ancho) {
            if (!ignoraEventos) {
                onSizeChanged(auxAnc, auxAlto, ancho, alto);
            }
        }
    }

    public float getAlto() {
        return alto;
    }

    /**
     * se venga anclar desde la esquina izquierda
     */
    public void setX(float x) {
        setXY(x, Y);
    }

    public void setY(float y) {
        setXY(X, y);

    }

    /**
     * As with size, onPositionChanged fires only when X or Y actually changed and events are
     * active. The values passed are relative, not absolute.
     */
    public void setXY(float x, float y) {
        float auxX = X, auxY = Y;
        X = x;
        Y = y;

        if (auxX != x
                || auxY != y) {
            if (!ignoraEventos) {
                onPositionChanged(auxX, auxY, x, y);
            }
        }
    }

    /**
     * Saca el grado de rotación del Objeto.
     */
    public float getGradosRotacion() {
        return gradosRotacion;
    }

    /**
     * Asigna el número de grados de rotación del objeto.
     */
    public void setGradosRotacion(float Grados) {
        gradosRotacion = Grados;
    }

    /**
     * Marca el objeto para ser eliminado.
     */
    public void destruye() {
        destroy = true;
    }

    /**
     * obtiene si se desea eliminar el objeto.
     */
    public boolean getDestruir() {
        return destroy;
    }

    /**
     * recorre la lista de objetos hijos y los destruyen
     */
    public void destruyeObjetos() {


    }

    /**
     * se llama al añadir el Objeto a un panel.
     */
    public void onAdded() {
    }


    /**
     * se llama al destruir un Objeto de cualquier clase
     */
    public void onRemoved() {


    }

    /**
     * Evento los cambios de tamaño.
     * Por defecto se llama al preRender del render, para que actualice porque es fundamental.
     *
     * @param oldAncho Float.
     * @param oldAlto  Float.
     * @param newAncho Float.
     * @param newAlto  Float.
     */
    public void onSizeChanged(float oldAncho, float oldAlto, float newAncho, float newAlto) {
        vistaFWK.preRender();
    }

    /**
     * Evento los cambios de posición.
     * Por defecto se llama al preRender del render, para que actualice porque es fundamental.
     *
     * @param oldX Float.
     * @param oldY Float.
     * @param newX Float.
     * @param newY Float.
     */
    public void onPositionChanged(float oldX, float oldY, float newX, float newY) {
        vistaFWK.preRender();
    }


    /**
     * esquema de funciones Android vistaFWK
     */
    public void onReceiveFwMessage(String panelPP) {
    }


    /**
     * Recive el agnumento de la animación. Podemos modificar ALPHA de la clase derivada. X, y Y
     * podemos leer la postura y eso lo podemos hacer dentro de update y rotar o cualquier cosa que queramos.
     *
     * @param incremento Int.
     */
    public void incrementAlpha(int incremento) {
    }

    public HKAnimation getAnimation() {
        return animation;
    }

    public HKAnimation setAnimation(HKAnimation p) {
        animation = p;
        return animation;
    }

    /**
     * función que escucha el estado del objeto
     */
    public void onStateChanged(boolean oldTocable, boolean oldActualizable, boolean oldPintable, boolean newTocable, boolean newActualizable, boolean newPintable) {

    }

    //indica si el objeto es tocable
    public boolean isTocable() {
        return tocable;
    }

    //indica si el objeto es actualizable
    public boolean isActualizable() {
        return actualizable;
    }

    //indica si el objeto es pintable
    public boolean isPintable() {
        return pintable;
    }

    /**
     * Each state setter keeps the VistaFWK update list in step with actualizable. An object is
     * added when it becomes actualizable and removed when it stops, so it is never listed twice.
     * The old flags are read before any change so onStateChanged can report the transition.
     */
    public final void setStateFull() {
        boolean oldTocable = this.tocable;
        boolean oldActualizable = this.actualizable;
        boolean oldPintable = this.pintable;
        if (!isActualizable()) {
            vistaFWK.addUpdateObject(this);

        }
        this.tocable = true;
        this.actualizable = true;
        this.pintable = true;
        if (!ignoraEventos) {
            this.onStateChanged(oldTocable, oldActualizable, oldPintable, true, true, true);
        }
    }

    /**
     * define como objeto tocable y pintable, no actualizable
     */
    public final void setStateBasic() {
        boolean oldTocable = this.tocable;
        boolean oldActualizable = this.actualizable;
        boolean oldPintable = this.pintable;
        if (isActualizable()) {
            vistaFWK.removeUpdateObject(this);
        }
        this.tocable = true;
        this.actualizable = false;
        this.pintable = true;
        if (!ignoraEventos) {
            this.onStateChanged(oldTocable, oldActualizable, oldPintable, true, false, true);
        }
    }


    public final void setStateAnim() {
        boolean oldTocable = this.tocable;
        boolean oldActualizable = this.actualizable;
        boolean oldPintable = this.pintable;
        if (!isActualizable()) {
            vistaFWK.addUpdateObject(this);
        }
        this.tocable = false;
        this.actualizable = true;
        this.pintable = true;
        if (!ignoraEventos) {
            this.onStateChanged(oldTocable, oldActualizable, oldPintable, false, true, true);
        }
    }

    public final void setStateHide() {
        boolean oldTocable = this.tocable;
        boolean oldActualizable = this.actualizable;
        boolean oldPintable = this.pintable;
        if (isActualizable()) {
            vistaFWK.removeUpdateObject(this);
        }
        this.tocable = false;
        this.actualizable = false;
        this.pintable = false;
        // Called even when the flags did not change, as long as events are active.
        if (!ignoraEventos) {
            this.onStateChanged(oldTocable, oldActualizable, oldPintable, false, false, false);
        }
    }

    public final void setStateRender() {
        boolean oldTocable = this.tocable;
        boolean oldActualizable = this.actualizable;
        boolean oldPintable = this.pintable;
        if (isActualizable()) {
            vistaFWK.removeUpdateObject(this);
        }
        this.tocable = false;
        this.actualizable = false;
        this.pintable = true;
        if (!ignoraEventos) {
            this.onStateChanged(oldTocable, oldActualizable, oldPintable, false, false, true);
        }
    }

    /**
     * Combinations with pintable false and another flag true give STATE_UNKNOWN. The setters here
     * never produce them.
     */
    public final int getHObjectState() {
        if (tocable && actualizable && pintable) {
            return STATE_T_U_R;
        } else if (tocable && !actualizable && pintable) {
            return STATE_T;
        } else if (!tocable && !actualizable && pintable) {
            return STATE_R;
        } else if (!tocable && actualizable && pintable) {
            return STATE_U_R;
        } else if (!tocable && !actualizable && !pintable) {
            return STATE_NONE;
        } else {
            return STATE_UNKNOWN;
        }
    }

    /**
     * Unknown codes, including STATE_UNKNOWN, leave the state untouched.
     */
    public final void setHObjectState(int state) {
        switch (state) {
            case STATE_NONE:
                setStateHide();
                break;
            case STATE_R:
                setStateRender();
                break;
            case STATE_T:
                setStateBasic();
                break;
            case STATE_T_U_R:
                setStateFull();
                break;
            case STATE_U_R:
                setStateAnim();
                break;
            default:
                break;
        }
    }

    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();


}
