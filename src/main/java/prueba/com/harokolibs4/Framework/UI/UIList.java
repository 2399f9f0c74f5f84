package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.Struct.IAdapter;
import prueba.com.harokolibs4.R;

/**
 *         UIList
 *         <p>
 *         Objeto gráfico destinado a mostrar listas de elementos según un patrón Adapter
 *         </p>
 *         <p>
 *         Un UIList es un contenedor desplazable de objetos de tipo UIPantalla, cada uno de estos objetos
 *         contiene un Objeto Gráfico hijo que se extrae de un IAdapter pues al crearlo es necesario
 *         implementar un adaptador con este patrón para cargar los objetos a mostrar.
 *         </p>
 *         <p>
 *         Cada uno de estos objetos hijos además son contenidos en un UIPantalla con efecto de pulsado automático propio
 *         y propiedades configurables por el desarrollador.
 *         </p>
 */

public class UIList extends UIPantalla {

    private IAdapter adapter;
    private UIScroll scroll;
    private int selectedIndex;

    private SelectListener listener;
    private UIPantalla layer;
    private float scrolleadoInicial;
    private float scrolleadoFinal;
    private float localScroll;
    private int toqueIndice;
    private boolean mostrarIndicador;
    private UIBitmap indicador;
    private float mInterlinea;
    private float pInferior, pSuperior, pIzquierdo, pDerecho,
            mInferior, mSuperior, mIzquierdo, mDerecho;
    /**
     * Item background colours; left at 0 unless setItemColor and setSelectedItemColor are called
     * before loading.
     */
    private int SELECTED, UNSELECTED;
    private boolean fitHeight;
    private boolean ROUNDED;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void stopScrollMovement() {
        scroll.stop();
    }


    public UIList(VistaFWK vistaJuego, String nombre) {
        super(vistaJuego, nombre);

        indicador = new UIBitmap(vistaJuego, FWCONFIG.resources, R.drawable.ok);
        scroll = new UIScroll(vistaJuego, "_scroll_");
        scroll.setScrollType(UIScroll.ScrollType.VERTICAL);
        scroll.setFillColorOnDraw(false);
        scroll.showScrollBar(true);

        // Items are laid out inside the scroll's first direct child; reload and onSelect read this
        // layer.
        layer = (UIPantalla) scroll.getHijoDirecto(0);

        selectedIndex = -1;
        mostrarIndicador = true;

        addObjeto(scroll);
    }

    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();
        indicador.setAnchoAlto(getAncho() * 0.04f, getAncho() * 0.04f);
        indicador.setXY(10, 10);
    }

    public void setAnchoAlto(float newAncho, float newAlto) {
        super.setAnchoAlto(newAncho, newAlto);
        scroll.setAnchoAlto(newAncho, newAlto);
    }

    public void setSelectionListener(SelectListener _l) {
        listener = _l;
    }

    public void setAncho(float newAncho) {
        setAnchoAlto(newAncho, getAlto());
    }

    public void setAlto(float newAlto) {
        setAnchoAlto(getAncho(), newAlto);
    }

    public int getAlpha() {
        return super.getAlpha();
    }

    public void setAlpha(int _alpha) {
        super.setAlpha(_alpha);
        scroll.setAlpha(_alpha);
    }

    public void setBackGroundColor(int _color) {
        super.setBackGroundColor(_color);
        scroll.setBackGroundColor(_color);
    }

    /**
     * Loads the list at once, so padding, margins and colours must be set before this call.
     */
    public void setAdapter(IAdapter nuevoAdaptador) {
        adapter = nuevoAdaptador;
        if (listener == null) Log.w("UIList:", " No se ha especificado un SelectListener!");
        loadList();
    }

    /**
     * <p>
     * Define si se quiere ajustar la altura de la lista a lo que se ocupe entre todos los hijos.
     * </p>
     */
    public void fitHeight(boolean h) {
        fitHeight = h;
    }

    public void setItemPadding(float _pl, float _pt, float _pr, float _pb) {
        pIzquierdo = _pl;
        pSuperior = _pt;
        pDerecho = _pr;
        pInferior = _pb;
    }

    public void setItemMagins(float _ml, float _mt, float _mr, float _mb) {
        mIzquierdo = _ml;
        mSuperior = _mt;
        mDerecho = _mr;
        mInferior = _mb;
    }

    public void setItemContainerRounded(boolean rounded) {
        ROUNDED = rounded;
    }

    public void setItemColor(int color) {
        UNSELECTED = color;
    }

    public void setSelectedItemColor(int color) {
        SELECTED = color;
    }

    public void setSpaceBetweenItems(float interlinea) {
        mInterlinea = interlinea;
    }

    public void removeListItem(int _position) {
        adapter.remove(_position);
        // Shifts the selection down when an earlier item is removed; removing the selected item or
        // a later one clears the selection.
        if (selectedIndex > _position) {
            selectedIndex -= 1;
        } else {
            selectedIndex = -1;
        }
        reload();
    }

    /**
     * @apiNote Recarga todos los elementos de su adaptador
     */
    public void reload() {
        // Existing items are cleared first, because loadList only adds items.
        layer.removeAllObjects();
        loadList();
    }

    /**
     * Indica si se muestra un Indicador Visual al seleccionar un item
     */
    public void setMuestraIndicadorSeleccion(boolean mostrar) {
        mostrarIndicador = mostrar;
    }

    public void setselectedIndex(int index) {
        selectedIndex = index;
    }


    /**
     * Crea una lsita de posiciones, y tamaños para cada item
     */
    private void loadList() {

        if (adapter == null) {
            Log.w("UIList", "el adaptador es null!");
            return;
        }

        int items = adapter.getCount();

        float incrementoY = mSuperior;
        float incrementoX = 0;

        Objeto hijo;
        UIItemListContainer contenedor;

        float width = getAncho();

        // Each item's top is the running Y; the step is the child height plus top and bottom
        // padding plus the gap. For example, a top margin of 10, padding of 5 and 5, child height
        // 40 and gap 8 put items at 10, 68, 126.
        for (int i = 0; i < items; i++) {

            hijo = adapter.getItemlist(vistaFWK, i);

            contenedor = new UIItemListContainer(vistaFWK, "_ListItemContainer_" + i);

            contenedor.setSelectListener(listener, i);
            contenedor.setShadow(4, 4, 4, Color.BLACK);
            contenedor.setColorSelected(SELECTED);
            contenedor.setColorUnselected(UNSELECTED);
            contenedor.setBackGroundColor(UNSELECTED);
            contenedor.setRounded(ROUNDED);
            contenedor.setX(incrementoX + mIzquierdo);
            contenedor.setY(incrementoY);


            contenedor.setAnchoAlto(getAncho() - mIzquierdo - mDerecho, pSuperior + hijo.getAlto() + pInferior);
            // The child's own position is shifted, so it keeps its adapter offset plus the left
            // padding and is centred vertically in the container.
            hijo.setX(hijo.getX() + pIzquierdo);
            hijo.setY(hijo.getY() + contenedor.getAlto() / 2 - hijo.getAlto() / 2);
            contenedor.addObjeto(hijo);
            if (selectedIndex == i && mostrarIndicador)
                contenedor.addObjeto(indicador);
            contenedor.setAlpha(getAlpha());

            scroll.addObjeto(contenedor);


            incrementoY += hijo.getAlto() + pSuperior + pInferior + mInterlinea;
        }

        // The gap after the last item is taken back and the bottom margin added: with three items
        // as above, 184 - 8 + 10 = 186.
        float alto = incrementoY - mInterlinea + mInferior;

        scroll.setScrollerAlto(alto);
        scroll.setScrollerAncho(width);

        // Resizing also resizes the scroll through setAnchoAlto.
        if (fitHeight) this.setAlto(alto);
    }

    /**
     * @class UIItemListContainer
     * @Descripcion Objeto que forma cada uno de los hijos del UIList, necesario para el adaptador
     * <p>
     * Este Objeto debe implementar la logica necesaria así como este es el caso la gestión del evento onClick
     */
    public class UIItemListContainer extends UIPantalla {

        private SelectListener listener;
        private int position;
        private boolean cancelar;
        private int colorSelected;
        private int colorUnselected;
        private float oldX;
        private float oldY;
        private UIList.UIItemListContainer lastItemListContainerTouched;

        public UIItemListContainer(VistaFWK _juego, String _nombre) {
            super(_juego, _nombre);
        }

        public void setSelectListener(SelectListener _listener, int _position) {
            listener = _listener;
            position = _position;
        }

        public void setColorSelected(int _color) {
            colorSelected = _color;
        }

        public void setColorUnselected(int _color) {
            colorUnselected = _color;
        }

        public boolean touchEvent(MotionEvent e) {
            super.touchEvent(e);

            float x = e.getX();
            float y = e.getY();

            // toqueIndice guarda el item en el que empezó el toque

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    localScroll = 0;
                    scrolleadoInicial = scroll.getScrolled().y;
                    setBackGroundColor(colorSelected);
                    toqueIndice = position;
                    cancelar = false;
                    oldX = x;
                    oldY = y;
                    break;

                case MotionEvent.ACTION_UP:
                    scrolleadoFinal = Math.abs(scroll.getScrolled().y - scrolleadoInicial);
                    setBackGroundColor(colorUnselected);
                    // A release over a different item than the one pressed is treated as
                    // cancelled.
                    if (toqueIndice != position) {
                        cancelar = true;
                        break;
                    }
                    // A tap counts only when both the list scroll and the in-item movement stay
                    // under 10 relative pixels.
                    if (listener != null && !cancelar && (scrolleadoFinal < FWCONFIG.getPixRel(10)) && (Math.abs(localScroll) < FWCONFIG.getPixRel(10))) {
                        selectedIndex = position;
                        stopScrollMovement();
                        // The container is looked up in the layer by position, so it relies on
                        // layer children being in adapter order.
                        listener.onSelect(position, (UIItemListContainer) layer.getHijoDirecto(position));
                        cancelar = true;
                        scrolleadoInicial = scroll.getScrolled().y;
                        localScroll = 0;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    // Movement is measured from the press point; any ACTION_MOVE also clears the
                    // pressed colour.
                    localScroll = Math.abs(x - oldX) + Math.abs(y - oldY);
                    setBackGroundColor(colorUnselected);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setBackGroundColor(colorUnselected);
                    break;

                default:
                    oldX = x;
                    oldY = y;
                    break;
            }

            // Returns false, so the event is not claimed and the scroll can still act on it.
            return false;
        }
    }

    /**
     * @interface SelectListener
     * @Descripcion Interfaz para implementar en el listener de seleccion.
     *              <p/>
     *              int position - La posicion del objeto en el scroll.
     *              UIItemListContainer container - El contenedor del objeto seleccionado.
     */
    public interface SelectListener {
        void onSelect(int position, UIItemListContainer container);
    }

}
