package prueba.com.harokolibs4.Framework.Panel;

import java.util.List;

/**
 * Board operations; list results may share one internal buffer between calls.
 */
public interface PanelI {
    boolean removeLast();

    /**
     * ANY or null returns the newest write; otherwise the newest write of that type, or null.
     */
    Cuadro getUltimoCuadro(TipoFicha tipoFicha);

    /**
     * @param c cuadro que se pretende asignar
     */
    void SetCuadro(Cuadro c);

    Cuadro getCuadro(int x, int y);

    /**
     * devuelve el cuadro que se encuentra en este indice: fila {indice / ancho}, columna {indice % ancho}
     *
     * @param indice
     */
    Cuadro getCuadro(int indice);

    TipoFicha getValorCuadro(Cuadro c);

    List<Cuadro> getDiagonalID(Cuadro aux);

    List<Cuadro> getDiagonalDI(Cuadro aux);


    VectorList<Cuadro> getDiagonales(Cuadro aux);

    List<Cuadro> getVertical(Cuadro c);

    List<Cuadro> getHorizontal(Cuadro l);

    List<Cuadro> getListaCuadros(TipoFicha tipoficha);

    Cuadro getCuadroRND(TipoFicha tipoficha, TipoVector v, Cuadro c);

    Cuadro getCuadroRND(TipoFicha tipoficha);

    Cuadro getCuadroAdyacenteRND(Cuadro c, TipoFicha tipoficha);

    List<Cuadro> getCuadroAdyacente_Y(Cuadro c, TipoFicha tipoficha);

    List<Cuadro> getCuadroAdyacente_X(Cuadro c, TipoFicha tipoficha);


    List<Cuadro> getCuadroAdyacente_D(Cuadro c, TipoFicha tipoficha);



    /**
     * metodo que devuelve una lista de valores adyacentes disponibles
     *
     * @param c
     */
    List<Cuadro> GetAdyacentes(Cuadro c, TipoFicha o);

    /**
     * Returns the complete line through c for the given vector type.
     */
    List<Cuadro> getTipoVector(TipoVector c, Cuadro pvector);

    int getOcupados();

    boolean panelLleno();

    /**
     * muestra el panel por consola: 0 formato corto, 1 formato largo
     *
     * @param x
     */
    void print(int x);

    /**
     * devuelve el numero de cuadros del tipo indicado
     * contenidos en la lista
     */
    int getNumTipoCuadrosEnLista(List<Cuadro> l, TipoFicha patron);


    /**
     * True for an empty list.
     */
    boolean estanVacios(List<Cuadro> a);


    VectorList<Cuadro> getVaciosConsecutivos(TipoVector tipoVector, Cuadro cuadro, int max);

    VectorList<Cuadro> getVaciosConsecutivos(List<Cuadro> aux, int max);



    int getNumPosicionesRestantes(TipoVector tipovector, TipoDireccion direccion, Cuadro c);

    Cuadro avanzaPosiciones(int x, int y, int positions, TipoVector tipovector, TipoDireccion direccion);

    Cuadro avanzaPosicion(int x, int y, TipoVector tipovector, TipoDireccion direccion);

   void reset();
    Panel getPanel();
}
