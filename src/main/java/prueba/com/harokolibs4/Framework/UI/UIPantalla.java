/*
 * A container element that keeps an ordered list of child elements, paints its own background (a
 * bitmap, a rounded or square rectangle, an optional border) and then each visible child in list
 * order, and passes alpha and rotation changes on to its direct children. Children can themselves
 * be screens, so lookup, removal, broadcast and enumeration walk down the whole tree. Most changes
 * to and walks over the child list lock the list, and nested locks are taken from a parent down to
 * its children. A root screen can host one modal: a wrapper screen holding a single child, kept
 * last in the list so it draws on top and dims the parent, which closes itself once its child is
 * removed.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

public class UIPantalla extends Objeto {

    /**
     * Callback given to the enumerate methods; it receives one child per call.
     */
    public interface UIPantallObjectEnumerator {

        public void onEnumerate(Objeto obj);

    }

    /**
     * ID given to each wrapper that addModalAndShow builds, so the wrapper can be found and
     * removed through removeObjectById.
     */
    public static final int VENTANAMODAL_ID=-999999999;
    /**
     * Names set on the wrapper and on the screen it hosts; addModalAndShow overwrites the hosted
     * screen's own name with the child name.
     */
    public static final String VENTANAMODAL_NAME="modalWindow";
    public static final String VENTANAMODAL_CHILD_NAME="modalWindowChild";

    /**
     * paint fills the background and carries the shadow, paintBorde strokes the border, and
     * paintModal dims the parent's area when this screen is a modal wrapper.
     */
    private Paint paint, paintModal, paintBorde;
    private int backAlpha;
    private boolean rounded;
    private boolean borde = false;
    /**
     * isModal is set only on a wrapper built by addModalAndShow; fillColor turns background
     * painting on or off; doNotClip skips the clip in draw.
     */
    private boolean fillColor, doNotClip, isModal;


    /**
     * Set on the root screen that hosts a modal, from the puedeCancelar argument, and read back by
     * canCancelModal.
     */
    private boolean modalCanCancel;
    /**
     * Set by inicializaPantalla, which addObjeto calls when it adds a screen that is not yet
     * initialized.
     */
    private boolean inicializada;
    private Bitmap backgroundBitmap;
    private int idactual = 1;
    /**
     * Children in drawing order: index 0 is painted first and the last one ends up on top. The
     * list also serves as the lock object.
     */
    final private ArrayList<Objeto> lObjetos;
    /**
     * Once setWillNotDrawChildren sets it, nothing clears it, and draw paints only the background.
     */
    private boolean willNotDrawChildren;


    public boolean inicializada()
    {
        return inicializada;
    }

    public Context getContext()
    {
        return vistaFWK.getContext();
    }

    public Resources getResources()
    {
        return vistaFWK.getResources();
    }

    public void inicializaPantalla()
    {
        inicializada = true;
    }

    public UIPantalla(VistaFWK vistaJuego, String Name)
    {
        super(vistaJuego);

        setName(Name);

        lObjetos = new ArrayList<>(10);
        ignoraEventos();

        paint = new Paint();
        fillColor = true;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Default shadow of radius 2, offset 2,2, in black; either setShadow overload replaces it.
        paint.setShadowLayer(2, 2, 2, Color.BLACK);

        paintBorde = new Paint();
        paintBorde.setAntiAlias(true);
        paintBorde.setStyle(Paint.Style.STROKE);

        paintModal = new Paint();
        paintModal.setAntiAlias(true);
        paintModal.setStyle(Paint.Style.FILL);
        // An alpha of 145 out of 255 gives a partly see-through dark layer over the parent while
        // this screen acts as a modal wrapper.
        paintModal.setColor(Color.argb(145, 15, 15, 15));

        isModal = false;
        modalCanCancel = false;

        activaEventos();

    }


    public void setModalBackgroundColor(int Color)
    {
        this.paintModal.setColor(Color);
    }

    public void setBackGroundColor(int Color)
    {
        paint.setColor(Color);
    }

    /**
     * Si es true, el dibujo de la pantalla y de sus hijos no se recorta a sus límites
     * @param Valor
     */
    public void setDoNotClip(boolean Valor)
    {
        this.doNotClip =Valor;
    }

    /**
     *
     * @param Color Puede usarse Color.argb(alpha, red green, blue)
     * @param Grosor si es 0 o menor, se quita el borde
     */
    public void setDecorationBorder(int Color, int Grosor)
    {
        if (Grosor > 0)
        {
            borde = true;
            paintBorde.setStrokeWidth(Grosor);
            paintBorde.setColor(Color);
        }
        else
        {
            borde = false;
        }
    }

    public int getBackGroundColor()
    {
        return paint.getColor();
    }

    public void setBackGroundBitmap(Bitmap B)
    {
        backgroundBitmap = B;
    }

    public void setBackGroundBitmap(UIBitmap B)
    {
        this.backgroundBitmap = B.getImage();
    }

    /**
     * Clamps to 0..255, so -20 becomes 0 and 300 becomes 255, then gives the same value to all
     * three paints and to each direct child; a child screen passes it further down the same way.
     */
    @Override
    public void setAlpha(int a) {

        if (a<0)
        {
            a=0;
        }
        if (a>255)
        {
            a=255;
        }

        synchronized (lObjetos)
        {
            paint.setAlpha(a);
            paintBorde.setAlpha(a);
            paintModal.setAlpha(a);
            int j = lObjetos.size();
            for (int i=0; i<j; ++i)
            {
                lObjetos.get(i).setAlpha(a);
            }
        }

    }

    /**
     * Adds v to each paint's alpha and to each direct child's own alpha separately, clamping each
     * result to 0..255, so values keep their gaps until one hits a limit. With the background at
     * 250, a child at 100 and v=10, the background becomes 255 and the child 110.
     */
    @Override
    public void incrementAlpha(int v)
    {
        synchronized (lObjetos)
        {
            int w = paint.getAlpha();
            int g = paintBorde.getAlpha();
            int h = paintModal.getAlpha();

            // w + = inc
            w +=v;
            // lim
            if (w>255)
            {
                w= 255;
                paint.setAlpha(w);
            }
            else
            {
                if (w<0)
                {
                    w=0;
                    paint.setAlpha(w);
                }
                else
                {
                    paint.setAlpha(w);
                }
            }
            // The border paint and the modal paint follow the same clamp as the background.
            g +=v;
            if (g>255)
            {
                g=255;
                paintBorde.setAlpha(g);
            }
            else
            {
                if (g<0)
                {
                    g=0;
                    paintBorde.setAlpha(g);
                }
                else
                {
                    paintBorde.setAlpha(g);
                }
            }
            h +=v;
            if (h>255)
            {
                h=255;
                paintModal.setAlpha(h);
            }
            else
            {
                if (h<0)
                {
                    h=0;
                    paintModal.setAlpha(h);
                }
                else
                {
                    paintModal.setAlpha(h);
                }
            }
            // A child screen is updated through setAlpha, and its getAlpha reports only its
            // background, so all of its paints and children end up at that background alpha plus
            // v.
            int j=lObjetos.size();
            for (int i=0; i<j; ++i)
            {
                Objeto hijo = lObjetos.get(i);
                int alphaHijo = hijo.getAlpha();
                alphaHijo +=v;
                if (alphaHijo>255)
                {
                    hijo.setAlpha(255);
                }
                else
                {
                    if (alphaHijo<0)
                    {
                        hijo.setAlpha(0);
                    }
                    else
                    {
                        hijo.setAlpha(alphaHijo);
                    }
                }
            }
        }
    }
    /**
     * Reports the background paint alone; after incrementAlpha has clamped at a limit, the border
     * paint, the modal paint and the children may hold other values.
     */
    @Override
    public int getAlpha()
    {
        return paint.getAlpha();
    }

    /**
     * Stores the angle through super, then gives each direct child the same angle; child screens
     * pass it on in turn.
     */
    @Override
    public void setGradosRotacion(float r)
    {
        super.setGradosRotacion(r);
        synchronized (lObjetos)
        {
            int v = lObjetos.size()-1;
            for (int i=0; i<=v; ++i)
            {
                Objeto o = lObjetos.get(i);
                o.setGradosRotacion(r);
            }
        }
    }

    /**
     * El shadow sobre el fondo de la pantalla
     * @param radio
     * @param Offsetx
     * @param Offsety
     * @param Color
     */
    public void setShadow(float radio, float Offsetx, float Offsety, int Color)
    {
        paint.setShadowLayer( radio, Offsetx, Offsety, Color);
    }

    /**
     * Para dibujar el control con las esquinas redondeadas
     * si se dibuja el bitmap de fondo, esto no tendrá efecto
     * @param b
     */
    public void setRounded(boolean b)
    {
        rounded = b;
    }
    public boolean isRounded()
    {
        return rounded;
    }
    protected Paint getPaint()
    {
        return paint;
    }

    /**
     * Busca el objeto con el ID= id entre los hijos directos
     * @param id
     * @return el índice del hijo, o -1 si no está
     */
    private int getIndexById (int id)
    {
        // Takes no lock; removeObjectById calls it on the parent on behalf of a child.
        int i=0;
        while (i<lObjetos.size())
        {
            if (id==lObjetos.get(i).getID())
            {
                // nos paramos en este
                return i;
            }
            else
            {
                ++i;
            }
        }
        return -1;
    }

    /**
     * si recibe el id de la pantalla principal, desenchufa toda la pantalla
     * @param id
     * @return
     */
    public boolean removeObjectById(int id)
    {
        // When the ID is this screen's own ID, a root screen is removed from the view, and a
        // nested screen is removed through its parent. This screen's lock is not held for that:
        // locks are taken from a parent down to its children only, as drawing takes them.
        if ((getID()==id))
        {
            if (getParent()==null)
            {
                // no tenemos padre, esta es toda la pantalla
                return vistaFWK.removeScreen(id);
            }
            else
            {
                // tenemos padre
                int index = ((UIPantalla)getParent()).getIndexById(id);
                // When the parent no longer lists this screen, for example a wrapper that
                // removeObjectByIndex has already taken out, the index is -1 and the search goes
                // on through this screen's own children.
                if (index>=0)
                {
                    ((UIPantalla)getParent()).removeObjectByIndex(index);
                    return true;
                }
            }
        }
        // Holds the first matching child that is not a screen; it stays null when nothing matched,
        // and onDirectChildRemoved then returns at once.
        Objeto quitado = null;
        synchronized (lObjetos)
        {
            // hay que buscarlo entre los hijos, usando el id

            int i=0;
            while (quitado == null && i<=lObjetos.size()-1)
            {
                Objeto o = lObjetos.get(i);
                // A nested screen is not matched here by its ID: the recursive call sees its own
                // ID and removes itself through this screen, taking this screen's lock again,
                // which Java monitors allow. Returning at once stops the walk over a list that has
                // just shrunk.
                if (o instanceof UIPantalla)
                {
                    //el objeto es una pantalla tb. Buscamos
                    if (((UIPantalla)o).removeObjectById(id))
                    {
                        return true;
                    }
                }
                else
                {
                    if (o.getID()==id)
                    {
                        // Only the first child with this ID is removed, since setting quitado ends
                        // the loop.
                        lObjetos.remove(i);
                        o.onRemoved();
                        quitado = o;
                    }
                }
                ++i;
            }
        }
        // This runs once the lock is released. A modal wrapper can react by closing itself,
        // which takes its parent's lock.
        onDirectChildRemoved(quitado);
        return quitado != null;
    }

    /**
     * Empties the list by removing index 0 once for each child counted at the start, and clears
     * each nested screen before telling it onRemoved, so a subtree is emptied from the bottom up.
     * Here, unlike the other removal methods, onDirectChildRemoved runs while the lock is held.
     */
    public void removeAllObjects()
    {
        synchronized (lObjetos)
        {
            int j = lObjetos.size();
            for (int i=0; i<j; ++i)
            {
                Objeto w = lObjetos.remove(0);
                if (w instanceof UIPantalla)
                {
                    ((UIPantalla)w).removeAllObjects();
                }

                w.onRemoved();
                onDirectChildRemoved(w);
            }
        }
    }

    public void removeObjectByIndex(int index)
    {
        Objeto obj;
        synchronized (lObjetos)
        {
            // The child leaves this list before its own children are cleared, so a wrapper that
            // closes itself on losing its child no longer finds itself here.
            obj = lObjetos.remove(index);
            if (obj instanceof UIPantalla)
            {
                ((UIPantalla)obj).removeAllObjects();
            }

            obj.onRemoved();
        }
        // Outside the lock, as in removeObjectById: a modal wrapper closing itself takes its
        // parent's lock.
        onDirectChildRemoved(obj);
    }

    /**
     * SOLO PARA PANTALLAS CON ID distinto de 0
     */
    public void Close()
    {
        if (getID()==0)
        {
            throw new IllegalStateException("UIPantalla no debe tener ID=0");
        }
        // Starting from this screen's own ID sends removeObjectById down the root path or the
        // nested path.
        removeObjectById(getID());

    }
    // se llama cuando se quita un hijo directo
    public void onDirectChildRemoved(Objeto removedChild)
    {
        if (removedChild == null)
        {
            return;
        }
        // Only a screen child counts. A modal wrapper that loses its hosted screen clears its
        // flags before Close, so a repeat call does nothing, and then drops its parent. Trace: the
        // hosted screen calls Close, the wrapper removes it by index, this method runs on the
        // wrapper, and Close removes the wrapper from the root.
        if (removedChild instanceof UIPantalla)
        {
            if (isModal)
            {
                // es modal y se quita su hijo: entonces me voy también
                modalCanCancel = false;
                isModal = false;
                Close();
                // ya no tengo padre!
                setParent(null);
            }
        }
    }

    /**
     * Miramos si el último hijo es una ventana modal
     */
    protected RectF hasModal()
    {
        // Only the last child is checked, because addObjeto keeps a wrapper in that slot. Returns
        // the wrapper's rectangle, or null for an empty list or when the last child is not a
        // wrapper.
        if (lObjetos.isEmpty())
        {
            return null;
        }
        Objeto o = lObjetos.get(lObjetos.size()-1);
        if (o instanceof UIPantalla)
        {
            UIPantalla p = (UIPantalla)o;
            if (p.isModal)
            {
                return p.getRect();
            }
        }
        return null;
    }

    public UIPantalla getPantallaModal()
    {
        // Same last-child test as hasModal, but returns the wrapper itself and logs when none is
        // there.
        Objeto obj = lObjetos.get(lObjetos.size()-1);
        if (obj instanceof UIPantalla)
        {
            UIPantalla p = (UIPantalla)obj;
            if (p.isModal)
            {
                return p;
            }
        }
        Log.i(toString(),"No hay pantalla modal en el tope de pila de objetos");
        return null;
    }
    public boolean canCancelModal()
    {
        return modalCanCancel;
    }

    /**
     * Si el usuario toca el fondo de la ventana modal
     */

    public void onModalTouchoutside()
    {
        closeModal();
    }

    public boolean closeModal()
    {
        // Removes the last child when it is a wrapper; removeObjectByIndex also empties the
        // wrapper, which removes the hosted screen.
        Objeto obj = lObjetos.get(lObjetos.size()-1);
        if (obj instanceof UIPantalla)
        {
            UIPantalla p = (UIPantalla)obj;
            if (p.isModal)
            {
                removeObjectByIndex(lObjetos.size()-1);
                return true;
            }
        }
        Log.i(toString(), "Pides cerrar una ventana modal en esta pantalla pero, o no existe, o no puede cancelarse");
        return false;
    }

    /**
     * Usa un fundido para cerrar la modal
     */
    public void closeModalAnimadoHelper(final HKAnimationCallback listener)
    {
        // Fades the wrapper to alpha 0 with a duration argument of 0.2f and removes it only when
        // the fade ends. The caller's listener gets onStart with the animated object and onFinish
        // with the wrapper; when the last child is not a wrapper, only a log line is written.
        final Objeto obj = lObjetos.get(lObjetos.size()-1);
        if (obj instanceof UIPantalla && ((UIPantalla)obj).isModal)
        {
            new HKAnimation.AnimatorBuilder(obj)
                    .setAlpha(0,0.2f)
                    .create().
                    setCallbackListener(new HKAnimationCallback(){
                        @Override
                        public void onStart(Objeto Obj)
                        {
                            super.onStart(Obj);
                            if (listener != null)
                            {listener.onStart(Obj);}
                        }
                        @Override
                        public void onFinish(Objeto Obj)
                        {
                            super.onFinish(Obj);
                            // The parent is read at the end of the fade; a wrapper already closed
                            // meanwhile has none and is left as it is.
                            UIPantalla p = (UIPantalla) obj.getParent();
                            if (p != null) p.closeModal();
                            if (listener != null)
                            {listener.onFinish(obj);}
                        }
                    }).start();
        }
        else
        {
            Log.i(toString(), "Pides cerrar una ventana modal en esta pantalla pero, o no existe, o no puede cancelarse");
        }
    }

    // Crea la ventana modal que contiene a la pantalla hija y bloquea el resto

    public void addModalAndShow(UIPantalla Hijo, boolean puedeCancelar)
    {
        // Only a root screen that is not itself a wrapper can host a modal, and only one at a
        // time: a second request logs a warning and returns without change.
        if (isModal)
        {
            throw new IllegalArgumentException("No puedes crear una ventana modal dentro de otra modal");
        }
        if (this.getParent() != null)
        {
            throw new IllegalArgumentException("No puedes crear una ventana modal en una subventana. sólo en ventanas raiz");
        }
        if (hasModal() != null)
        {
            Log.w(toString(), "Ya tiene una ventana modal");
            return;
        }
        if (Hijo == this)
        {
            throw new IllegalArgumentException("Una ventana o pantalla no puede añadirse a sí misma");
        }

        // The wrapper accepts a single child and returns true for every touch event it receives.
        UIPantalla modal = new UIPantalla(vistaFWK,VENTANAMODAL_NAME){

            @Override
            public void addObjeto(Objeto objeto)
            {
                if (getHijoDirecto(0)!=null)
                {
                    throw new IllegalStateException("VentanaModal sólo puede tener un hijo(uipantalla)");
                }
                super.addObjeto(objeto);
            }

            @Override
            public boolean touchEvent(MotionEvent evento)
            {
                return true;
            }
        };
        modal.isModal = true;

        modal.setID(VENTANAMODAL_ID);
        // The wrapper takes over the hosted screen's size, position and background color, and the
        // screen moves to 0,0 inside it, so the wrapper now carries the position.
        modal.setAnchoAlto(Hijo.getAncho(), Hijo.getAlto());
        modal.setXY(Hijo.getRelX(), Hijo.getRelY());
        modal.setBackGroundColor(Hijo.getBackGroundColor());

        // la pantalla hija se coloca en 0,0 relativo a la modal que la contiene
        Hijo.setXY(0, 0);
        Hijo.setName(VENTANAMODAL_CHILD_NAME);
        Hijo.isModal = false;

        modalCanCancel = puedeCancelar;

        // The screen goes into the wrapper before the wrapper goes into this screen; hasModal
        // returned null above, so the wrapper is appended last and draws on top.
        modal.addObjeto(Hijo);

        addObjeto(modal);
    }

    public boolean moveObjectToIndex(Objeto o, int index)
    {
        // Returns false for a modal wrapper, which has to stay last, and for an object that is not
        // in the list.
        if (o instanceof UIPantalla)
        {
            if (((UIPantalla)o).isModal)
            {
                Log.w("MoveObjectToIndex", " No puedes mover pantallas modales");
                return false;
            }
        }
        synchronized (lObjetos)
        {
            // The new index is applied after removal, so it must be in the range 0..size-1 or add
            // throws.
            int oldIndex = lObjetos.indexOf(o);
            if (oldIndex == -1)
            {
                return false;
            }

            Objeto objOld = lObjetos.remove(oldIndex);
            lObjetos.add(index, objOld);
            return true;
        }
    }

    public boolean moveObjectToTail(Objeto o)
    {
        // size-1 is read before the removal, and after the removal it is the end of the shorter
        // list, so add appends: with 4 children, moving the one at index 1 uses 3, and add(3) on a
        // 3-element list places it last.
        return moveObjectToIndex(o, lObjetos.size() - 1);
    }

    public boolean moveObjectToHead(Objeto o)
    {
        return moveObjectToIndex(o, 0);
    }

    public boolean isFillColorOnDraw()
    {
        return fillColor;
    }

    public void setFillColorOnDraw(boolean r)
    {
        fillColor = r;
    }


    /**
     * These two synchronize on the screen object rather than on the list. getHijoDirecto returns
     * null for an index at or past the end, which the wrapper's addObjeto uses to check that it is
     * still empty.
     */
    protected final synchronized int nHijosDirectos()
    {
        return lObjetos.size();
    }

    protected final synchronized Objeto getHijoDirecto(int i)
    {
        if (lObjetos.size() > 0)
        {
            if (lObjetos.size() > i)
            {
                return lObjetos.get(i);
            }
        }
        return null;
    }

    /**
     * Null is ignored, adding the screen to itself throws, and a child already present is only
     * logged. A new child gets this screen as parent, is initialized if it is an uninitialized
     * screen, and goes just before a wrapper that sits last: [A, wrapper] plus B gives [A, B,
     * wrapper]. Updatable children are registered with the view before onAdded runs.
     */
    public void addObjeto(Objeto objeto)
    {
        if (objeto == null)
        {
            return;
        }
        if (objeto == this)
        {
            throw new IllegalArgumentException("Ui Pantalla no puede añadirse a sí misma");
        }
        synchronized (lObjetos)
        {

            if (!lObjetos.contains(objeto))
            {
                objeto.setParent(this);

                if (objeto instanceof UIPantalla)
                {
                    if (!((UIPantalla)objeto).inicializada())
                    {
                        ((UIPantalla)objeto).inicializaPantalla();
                    }
                }

                // hay un modal?
                if (hasModal() != null)
                {
                    // si, hay un modal. Entonces añadir por detrás del modal
                    lObjetos.add(lObjetos.size()-1, objeto);
                }
                else
                {
                    // añadir de forma estandard
                    lObjetos.add(objeto);
                }

                if (objeto.isActualizable())
                {
                    vistaFWK.addUpdateObject(objeto);
                }

                objeto.onAdded();
            }
            else
            {
                Log.w(toString(), "Este objeto ya existía:" + objeto.getName() + ", " + objeto.getID());
            }
        }
    }

    public int getNumHijosDirectos()
    {
        return lObjetos.size();
    }

    public Objeto getObjetoById(int ID)
    {
        // Depth first: each nested screen is searched before its own ID is compared, and the first
        // match wins; a nested screen that carries the ID returns itself from its own first check.
        if (ID == getID())
        {
            return this;
        }
        Objeto buscar = null, temp= null;
        boolean exit = false;
        synchronized (lObjetos)
        {
            int i=0;
            while (!exit && i<lObjetos.size())
            {
                temp = lObjetos.get(i);
                if (temp instanceof UIPantalla)
                {
                    Objeto encontrado = ((UIPantalla)temp).getObjetoById(ID);
                    if (encontrado != null)
                    {
                        return encontrado;
                    }
                }

                // exit ends the loop with temp still pointing at the match, which is returned once
                // the lock is released.
                if (temp.getID() == ID)
                {
                    exit = true;
                }
                else
                {
                    exit = false;
                }
                ++i;
            }
        }
        if (exit)
        {
            buscar = temp;
        }
        else
        {
            return null;
        }
        return buscar;
    }


    public Objeto getObjetoHijoByIndex (int i)
    {
        synchronized (lObjetos)
        {
            return lObjetos.get(i);
        }
    }

    public Objeto getObjetoByString(String Name)
    {
        // Same depth-first search as getObjetoById, comparing names instead; an object whose name
        // is null never matches.
        if (getName() != null && (getName().equals(Name)))
        {
            return this;
        }
        Objeto temp, buscar;
        synchronized (lObjetos)
        {
            boolean exit = false;
            temp = null;
            buscar =null;
            int i=0;
            while (!exit && i<lObjetos.size())
            {
                temp = lObjetos.get(i);

                // Si hay que buscar más dentro...
                if (temp instanceof UIPantalla)
                {
                    Objeto encontrado = ((UIPantalla)temp).getObjetoByString(Name);
                    if (encontrado != null)
                    {
                        return encontrado;
                    }
                }

                if (temp.getName() != null && temp.getName().equals(Name))
                {
                    exit = true;
                }
                else
                {
                    exit =false;
                }

                // sumamos
                ++i;
            }

            if (exit)
            {
                buscar = temp;
            }
            else
            {
                return null;
            }
            return buscar;
        }
    }

    public void sendBroadcastMessageToAllObjects(final String msj)
    {
        // The message reaches every descendant, not just the direct children, through
        // enumerateChildsRecursive.
        UIPantallObjectEnumerator enumerator = new UIPantallObjectEnumerator() {
            @Override
            public void onEnumerate(Objeto obj)
            {
                obj.onReceiveFwMessage(msj);
            }
        };

        enumerateChildsRecursive(enumerator);
    }

    public void enumerateChildsRecursive(UIPantallObjectEnumerator enumerator)
    {
        // Children of a nested screen are enumerated before that screen itself, in list order,
        // with each screen's lock held while its list is walked. A null enumerator still walks the
        // tree but calls nothing.
        synchronized (lObjetos)
        {
            int j = lObjetos.size();
            for (int i=0; i<j; ++i)
            {
                Objeto obj = lObjetos.get(i);
                if (obj instanceof UIPantalla)
                {
                    ((UIPantalla)obj).enumerateChildsRecursive(enumerator);
                }

                if (enumerator != null)
                {
                    enumerator.onEnumerate(obj);
                }
            }
        }
    }

    public void enumerateChildsNoRecursive(UIPantallObjectEnumerator enumerator)
    {
        // Visits direct children only, in list order, under the lock.
        synchronized (lObjetos)
        {
            int j = lObjetos.size();
            for (int i=0; i<j; ++i)
            {
                Objeto obj = lObjetos.get(i);
                if (enumerator != null)
                {
                    enumerator.onEnumerate(obj);
                }
            }
        }
    }

    @Deprecated
    public void fadeIn(final int from, final int to, float timesegs, final int ID, final HKAnimationCallback endListener)
    {
        // STATE_U_R blocks the fade; the start value is applied immediately so the first frame
        // already shows it.
        if (getHObjectState() == STATE_U_R)
        {
            return;
        }
        this.setAlpha(from);

        new HKAnimation.AnimatorBuilder(this).
                setAlpha(from, to, timesegs).
                create().
                setCallbackListener(endListener).
                start();
    }

    @Deprecated
    public void fadeOut(final int from, final int end, float timesegs, final int ID, HKAnimationCallback endListener)
    {
        if (getHObjectState() == STATE_U_R)
        {
            return;
        }
        this.setAlpha(from);

        new HKAnimation.AnimatorBuilder(this).
                setAlpha(from, end, timesegs).
                create().
                setCallbackListener(endListener).
                start();

    }

    public void fadeIn( int to, float timesegs, final int ID, final HKAnimationCallback endListener)
    {
        if (getHObjectState() == STATE_U_R)
        {
            return;
        }

        // Unlike the deprecated overloads, this one does not set a start alpha first; the
        // animation gets only the target and the time.
        new HKAnimation.AnimatorBuilder(this).
                setAlpha(to, timesegs).
                create().
                setCallbackListener(endListener).
                start();
    }

    public void fadeOut( int end, float timesegs, final int ID, HKAnimationCallback endListener)
    {
        if (getHObjectState() == STATE_U_R)
        {
            return;
        }

        new HKAnimation.AnimatorBuilder(this).
                setAlpha(end, timesegs).
                create().
                setCallbackListener(endListener).
                start();
    }
    /**
     * Activa o quita la sombra del fondo de la pantalla
     * @param on
     */
    public void setShadow(boolean on)
    {
        // A radius of 0 removes the shadow layer from an Android Paint; on gives a wider shadow
        // than the default radius of 2.
        if (on)
        {
            paint.setShadowLayer(15, 5, 5, Color.DKGRAY);
        }
        else
        {
            paint.setShadowLayer(0, 0, 0, Color.BLACK);
        }
    }

    @Override
    public void draw(Canvas c)
    {
        // super.draw runs first, and the dimming covers the whole parent rectangle before save, so
        // it is neither rotated nor clipped to this screen.
        super.draw(c);

        if (isModal)
        {
            c.drawRect(getParent().getRect(), paintModal);
        }

        c.save();

        // The rotation and the clip apply to the background and to every child until restore.
        c.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        if (!doNotClip)
        {
            c.clipRect(getRect());
        }

        if (isFillColorOnDraw() == true)
        {
            // A background bitmap takes precedence: it is stretched to the rectangle, and
            // roundness and border are skipped. Otherwise the corners use radius 10 on both axes
            // and the border is stroked over the fill.
            if (backgroundBitmap != null)
            {
                // Bitmap de fondo
                c.drawBitmap(this.backgroundBitmap, null, getRect(), paint);
            }
            else
            {
                if (isRounded())
                {
                    c.drawRoundRect(getRect(), 10, 10, paint);
                    if (this.borde)
                    {
                        c.drawRoundRect(getRect(), 10, 10, paintBorde);
                    }
                }
                else
                {
                    c.drawRect(getRect(), paint);
                    if (this.borde)
                    {
                        c.drawRect(getRect(), paintBorde);
                    }
                }
            }
        }

        if (!willNotDrawChildren)
        {
            synchronized (lObjetos)
            {
                // Children are drawn in list order, so later ones cover earlier ones; only
                // children that report themselves paintable and inside the visible frame are
                // drawn, each between the two hook calls.
                for (int i = 0; i < lObjetos.size(); ++i)
                {
                    Objeto h = lObjetos.get(i);

                    // OJO: IF is graphics
                    if (h.isPintable())
                    {
                        // OJO: IF is in FrameZone
                        if (h.inFrameVisible())
                        {
                            onBeforeDrawChild(c, h, i);
                            h.draw(c);
                            onAfterDrawChild(c, h, i);
                        }
                    }
                }
            }
        }

        c.restore();

    }

    public boolean willNotDrawChildren()
    {
        return willNotDrawChildren;
    }

    public final void setWillNotDrawChildren()
    {
        this.willNotDrawChildren = true;
    }

    @Override
    public boolean keyEvent(KeyEvent event)
    {
        // A screen leaves key events unconsumed by returning false.
        return false;
    }

    /**
     * Empty hooks for subclasses; index is the child's position in the list at the moment it is
     * drawn.
     */
    public void onAfterDrawChild(Canvas c, Objeto child, int index)
    {

    }

    public void onBeforeDrawChild(Canvas c, Objeto child, int index)
    {

    }

    @Override
    public void destruyeObjetos()
    {

    }

    public void onOSBroadcastReceive(Intent intent)
    {
    }
}
