package prueba.com.harokolibs4.Framework.Struct;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

/**
 * Interfaz adaptador de datos para una lista
 */
public interface IAdapter {

    /**
     * Devuelve la cantidad de datos de la lista
     * @return La cantidad de elementos
     */
    int getCount();

    /**
     * Devuelve los datos del elemento solicitado
     * @param position El indice
     * @return Objeto con los datos del elemento solicitado
     */
    Object getItemData(int position);

    /**
     * Con cual elemento de la lista rellena ese elemento (para soportar listas con elementos heterogeneos)
     * @param position El indice
     * @return El tipo de elemento
     */
    int getItemListType(int position);

    /**
     * Devuelve el objeto
     * @param position El indice
     * @return El objeto del elemento
     */
    Objeto getItemlist(VistaFWK menuView, int position);

    /**
     * Removes the element at that index from the list data.
     */
    void remove(int position);
}
