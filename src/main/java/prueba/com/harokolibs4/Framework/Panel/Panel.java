/*
 * Keeps an ALTO by ANCHO grid of Cuadro cells indexed [y][x], a stack of writes (pila, newest at
 * index 0) and a count of occupied cells. SetCuadro checks and writes a value and pushes the
 * caller's Cuadro onto the stack; removeLast pops the newest write and empties that cell. Queries
 * gather rows, columns, diagonals, neighbours or runs of empty cells and pick random matches, with
 * ANY matching every cell in the lookups and random picks. Many queries return the same internal
 * list l or VectorList vector, cleared on each call, so a caller must copy a result before the
 * next query.
 */
package prueba.com.harokolibs4.Framework.Panel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Panel implements PanelI {

    //dimensiones
    public int ALTO;
    /**
     * ALTO and ANCHO belong to each Panel, so building a new Panel leaves the others as they are.
     */
    public int ANCHO;

    //Estructuras de datos
    protected List<Cuadro> pila;
    /**
     * Number of non-VACIA cells, kept in step by SetCuadro and removeLast and read by getOcupados
     * and panelLleno.
     */
    protected int ocupacion;
    /**
     * Reused by getUltimoCuadro on each call to walk pila from newest to oldest.
     */
    private Iterator<Cuadro> it;
    /**
     * Array Multidimensional que contiene todos los cuadros.
     */

    protected Cuadro[][] panel;



    /**
     * Returned by getDiagonales and getVaciosConsecutivos; each of those calls empties it first,
     * so a result they return lasts only until the next such call.
     */
    private VectorList<Cuadro> vector;


    //                    variables auxiliares internas
    private List<Cuadro> l;
    /**
     * Scratch list of the matching cells in getCuadroRND with a line type.
     */
    private List<Cuadro> laux;

    /**
     *constructor por defecto Genera un panel cuadrado de dimension 3x3
     *
     */
    public Panel() {
        this(3);

    }

    /**
     * constructor cuadrado
     *
     */
    public Panel(int n) {
        this(n, n);
    }

    /**
     * @param a alto
     * @param b ancho
     */
    public Panel(int a, int b) {
        // Set before init() because init reads these fields to size the grid.
        ANCHO = b;
        ALTO = a;
        this.panel = this.init();
        this.ocupacion = 0;
        this.vector = new VectorList<Cuadro>();
        this.pila = new ArrayList<>();
        this.l = new ArrayList<>(20);
        this.laux = new ArrayList<>(20);

    }

    protected Cuadro[][] init() {
        // Builds a [ALTO][ANCHO] array, so the first index is the row and the second the column.
        Cuadro[][] p = (Cuadro[][]) Array.newInstance(Cuadro.class, ALTO, ANCHO);
        for (int y = 0; y < ALTO; y++)
            for (int x = 0; x < ANCHO; x++) {
                // Each cell knows its own coordinates, so cells taken from lines or lists can be
                // traced back to the grid.
                p[y][x] = new Cuadro();
                p[y][x].x = x;
                p[y][x].y = y;
                p[y][x].valor = TipoFicha.VACIA;
            }
        return p;
    }

    @Override
    public boolean removeLast() {
        boolean extraido = false;
        if (!pila.isEmpty()) {
            extraido = true;
            Cuadro temp = pila.remove(0);
            panel[temp.y][temp.x].valor = TipoFicha.VACIA;
            if (!temp.valor.equals(TipoFicha.VACIA))
                this.ocupacion--;


        }
        return extraido;

    }

    @Override
    public Cuadro getUltimoCuadro(TipoFicha o) {
        // Scans the stack from newest to oldest and stops at the first write whose value equals o;
        // with no match the result stays null.
        Cuadro c = null;
        boolean bool = false;
        it = pila.iterator();
        // With null or ANY the newest write is returned; with an empty stack the result is null.
        if ((o == null || o.equals(TipoFicha.ANY)) && it.hasNext())
            return it.next();
        while (it.hasNext() && !bool) {
            c = it.next();
            if (c.valor.equals(o)) {
                bool = true;

            } else c = null;

        }
        return c;
    }

    /**
     * @param c  Cuadro  que se pretende asignar
     */
    @Override
    public void SetCuadro(Cuadro c) {
        // Rejects positions off the grid and ANY, which is only a query wildcard, before the count
        // or grid is touched.
        if (c.x < 0)
            throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
        else if (c.x > ANCHO - 1)
            throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
        else if (c.y < 0)
            throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
        else if (c.y > ALTO - 1)
            throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
        else if (c.valor.equals(TipoFicha.ANY))
            throw new
                    IllegalArgumentException("Operación invalida: El valor " + c.valor.toString() +
                    " No es válido para escritura");

        // A non-empty write on an empty cell adds one and a VACIA write on an occupied cell takes
        // one away; other writes leave the count as it is.
        if (!c.valor.equals(TipoFicha.VACIA) && panel[c.y][c.x].valor.equals(TipoFicha.VACIA))
            this.ocupacion++;
        else if (c.valor.equals(TipoFicha.VACIA) && !panel[c.y][c.x].valor.equals(TipoFicha.VACIA))
            this.ocupacion--;
        // Only the value is copied into the grid's own cell, while pila keeps the caller's object,
        // so changing c later changes the stack entry but not the grid.
        panel[c.y][c.x].valor = c.valor;
        pila.add(0, c);


    }

    /**
     * @param x columna
     * @param y fila
     * @return cuadro solicitado
     */
    @Override
    public Cuadro getCuadro(int x, int y) {
        // Indexed [y][x] with no range check, so coordinates off the grid raise
        // ArrayIndexOutOfBoundsException.
        return (panel[y][x]);
    }


    @Override
    public Cuadro getCuadro(int arg) {
        // Row-major order: with ANCHO 4, index 9 is row 2, column 1.
        return panel[arg / ANCHO][arg % ANCHO];

    }

    /**
     * @param c cuadro
     * @return el valor guardado en este cuadro
     */
    @Override
    public TipoFicha getValorCuadro(Cuadro c) {
        // Reads the value stored in the grid at c's coordinates and ignores c.valor.
        return panel[c.y][c.x].valor;
    }

    @Override
    public List<Cuadro> getDiagonalID(Cuadro cuadro) {
        l.clear();
        Cuadro aux = new Cuadro(cuadro);

        // Moves back up-left to the top or left edge first: on a 5x5 grid, cell (x3, y1) starts at
        // (2,0) and collects (2,0), (3,1), (4,2).
        int deltaID = Math.min(aux.x, aux.y);
        aux.x = aux.x - deltaID;
        aux.y = aux.y - deltaID;

        while ((aux.y <= ALTO - 1) && (aux.x <= ANCHO - 1)) {
            l.add(getCuadro(aux.x, aux.y));
            aux.x += 1;
            aux.y += 1;
        }

        return l;
    }

    @Override
    public List<Cuadro> getDiagonalDI(Cuadro c) {
        l.clear();
        Cuadro aux = new Cuadro(c);

        // Moves up-right to the top or right edge first: on a 5x5 grid, cell (x1, y1) starts at
        // (2,0) and collects (2,0), (1,1), (0,2).
        int deltaDI = Math.min(ANCHO - 1 - aux.x, aux.y);

        aux.x = aux.x + deltaDI;
        aux.y = aux.y - deltaDI;

        while ((aux.y <= ALTO - 1) && (aux.x >= 0)) {
            l.add(getCuadro(aux.x, aux.y));
            aux.x -= 1;
            aux.y += 1;
        }

        return l;
    }

    @Override
    public VectorList<Cuadro> getDiagonales(Cuadro c) {
        // Builds both diagonals, list 0 running down-right and list 1 down-left, in the same way
        // as getDiagonalID and getDiagonalDI.
        vector.removeAll();
        l.clear();
        Cuadro aux = new Cuadro(c);
        int deltaID = Math.min(aux.x, aux.y);
        int deltaDI = Math.min(ANCHO - 1 - aux.x, aux.y);

        aux.x = aux.x - deltaID;
        aux.y = aux.y - deltaID;

        while ((aux.y <= ALTO - 1) && (aux.x <= ANCHO - 1)) {
            l.add(getCuadro(aux.x, aux.y));
            aux.x += 1;
            aux.y += 1;
        }
        // A copy is stored because l is cleared and refilled for the second diagonal.
        vector.addNewList(new ArrayList<>(l));
        aux = new Cuadro(c);
        aux.x = aux.x + deltaDI;
        aux.y = aux.y - deltaDI;
        l.clear();
        while ((aux.y <= ALTO - 1) && (aux.x >= 0)) {
            l.add(getCuadro(aux.x, aux.y));
            aux.x -= 1;
            aux.y += 1;
        }
        vector.addNewList(new ArrayList<>(l));


        return vector;

    }


    @Override
    public List<Cuadro> getVertical(Cuadro c) {
        // Only c.x is used; the whole column is returned top to bottom.
        int a = c.x;
        l.clear();
        for (int y = 0; y < ALTO; y++) {
            l.add(panel[y][a]);

        }

        return l;
    }


    @Override
    public List<Cuadro> getHorizontal(Cuadro c) {
        // Only c.y is used; the whole row is returned left to right.
        int y = c.y;
        l.clear();
        for (int x = 0; x < ANCHO; x++)
            l.add(panel[y][x]);

        return l;
    }


    @Override
    public List<Cuadro> getListaCuadros(TipoFicha tipoficha) {
        l.clear();
        // Walks every cell in row-major order; ANY collects the whole grid.
        for (int index = 0; index < ANCHO * ALTO; index++) {
            Cuadro temp = getCuadro(index);
            if (tipoficha.equals(TipoFicha.ANY)) {
                l.add(temp);
            } else if (temp.valor.equals(tipoficha))
                l.add(temp);
        }
        return l;
    }

    @Override
    public Cuadro getCuadroRND(TipoFicha t, TipoVector vector, Cuadro cuadro_vector) {
        Random random = new Random();
        Cuadro aux = null;
        l.clear();
        laux.clear();

        // Each of these fills and returns l itself, so the assignment keeps pointing at the shared
        // list; the picked cell is the grid's own Cuadro.
        switch (vector) {

            case VERTICAL:
                l = getVertical(cuadro_vector);
                break;
            case HORIZONTAL:
                l = getHorizontal(cuadro_vector);
                break;
            case DIAGONALID:
                l = getDiagonalID(cuadro_vector);
                break;
            case DIAGONALDI:
                l = getDiagonalDI(cuadro_vector);
                break;

        }
        for (int index = 0; index < l.size(); index++) {
            aux = l.get(index);
            // Asking for ANY matches every cell of the line.
            if (aux.valor.equals(t) || t.equals(TipoFicha.ANY))
                laux.add(aux);
        }
        // Returns null when no cell on the line matches; a new Random is made on each call.
        if (laux.size() > 0)
            aux = laux.get(random.nextInt(laux.size()));
        else aux = null;


        return aux;
    }

    /**
     * @param tipoficha  de ficha que pretendemos obtener
     * @return Cuadro cualquiera del tipo
     * <p>
     * devuelve el un cuadro RND del tipo de ficha soloicitado
     */
    @Override
    public Cuadro getCuadroRND(TipoFicha tipoficha) {
        Random random  = new Random();
        // Picks from the shared list l, so the pick is made before any other query refills it.
        List<Cuadro> listacuadros = this.getListaCuadros(tipoficha);
        if (listacuadros.size() > 0)
            return listacuadros.get(random.nextInt(listacuadros.size()));
        else return null;
    }

    /**
     * devuelve el un cuadro RND adjacente al cuadro solicitado
     */
    public Cuadro getCuadroAdyacenteRND(Cuadro c, TipoFicha tipoFicha) {
        Random random  = new Random();
        // GetAdyacentes returns a fresh list, so this local list is not touched by other queries.
        List<Cuadro> l = GetAdyacentes(c, tipoFicha);
        if (l.size() > 0)
            return l.get(random.nextInt(l.size()));
        else return null;
    }


    @Override
    public List<Cuadro> getCuadroAdyacente_Y(Cuadro c, TipoFicha o) {
        l.clear();
        // Returns new Cuadro objects, north then south, whose value is o rather than the cell's
        // value; with ANY they carry ANY.
        if (c.y > 0) {   //norte
            if (panel[c.y - 1][c.x].valor == o || o.equals(TipoFicha.ANY)) {
                l.add(new Cuadro(c.x, c.y - 1, o));
            }
        }
        if (c.y < ALTO - 1) {   //sur
            if (panel[c.y + 1][c.x].valor == o || o.equals(TipoFicha.ANY))
                l.add(new Cuadro(c.x, c.y + 1, o));
        }
        return l;
    }

    @Override
    public List<Cuadro> getCuadroAdyacente_X(Cuadro c, TipoFicha o) {
        l.clear();
        // Checks west then east; like the vertical version, the results are new Cuadros carrying
        // o.
        if (c.x > 0) { //izda
            if (panel[c.y][c.x - 1].valor == o || o.equals(TipoFicha.ANY))
                l.add(new Cuadro(c.x - 1, c.y, o));
        }
        if (c.x < ANCHO - 1) {  //dcha
            if (panel[c.y][c.x + 1].valor == o || o.equals(TipoFicha.ANY))
                l.add(new Cuadro(c.x + 1, c.y, o));
        }
        return l;
    }


    @Override
    public List<Cuadro> getCuadroAdyacente_D(Cuadro c, TipoFicha o) {
        l.clear();
        // Checks north-west, north-east, south-east, then south-west, skipping any that fall off
        // the grid.
        if (c.y > 0) { //norte
            if (c.x > 0) {                // norte oeste
                if ((panel[c.y - 1][c.x - 1].valor == o || o.equals(TipoFicha.ANY)))
                    l.add(new Cuadro(c.x - 1, c.y - 1, o));
            }
            if (c.x < ANCHO - 1)          /// norte este
                if ((panel[c.y - 1][c.x + 1].valor == o || o.equals(TipoFicha.ANY)))
                    l.add(new Cuadro(c.x + 1, c.y - 1, o));
        }

        if (c.y < ALTO - 1) {  /// sur
            if ((c.x < ANCHO - 1)) {    /// sur este
                if ((panel[c.y + 1][c.x + 1].valor == o || o.equals(TipoFicha.ANY)))
                    l.add(new Cuadro(c.x + 1, c.y + 1, o));
            }
            if (c.x > 0) {      ///sur oeste
                if ((panel[c.y + 1][c.x - 1].valor == o || o.equals(TipoFicha.ANY)))
                    l.add(new Cuadro(c.x - 1, c.y + 1, o));
            }
        }
        return l;
    }


    /**
     * @param c Cuadro origen
     */
    @Override
    public List<Cuadro> GetAdyacentes(Cuadro c, TipoFicha o) {
        // Each helper clears and refills l, so its result is copied by addAll before the next
        // helper runs; at most eight neighbours come back, diagonals first.
        List<Cuadro> adyacentes = new ArrayList<>();
        adyacentes.addAll(getCuadroAdyacente_D(c, o));
        adyacentes.addAll(getCuadroAdyacente_Y(c, o));
        adyacentes.addAll(getCuadroAdyacente_X(c, o));
        return adyacentes;
    }



    /**
     * <p>
     *vector valido solicitado toda la lista de cuadros
     * desde el cuadro definido
     * </p>
     */

    public List<Cuadro> getTipoVector(TipoVector v, Cuadro c) {
        // Returns the shared list l filled by the matching line query; a null line type throws
        // before any list is made.
        List<Cuadro> l1 = null;
        switch (v) {
            case VERTICAL:
                l1 = getVertical(c);
                break;

            case HORIZONTAL:
                l1 = getHorizontal(c);
                break;
            case DIAGONALID:
                l1 = getDiagonalID(c);
                break;
            case DIAGONALDI:
                l1 = getDiagonalDI(c);
                break;
        }
        return l1;
    }


    /**
     *devuelve el numero de posiciones ocupadas que contiene el panel en el momento actual
     */
    @Override
    public int getOcupados() {
        return this.ocupacion;
    }

    /**
     * @return  true si el panel esta lleno
     */
    @Override
    public boolean panelLleno() {
        // A 3x3 panel is full once the count reaches 9.
        return this.ocupacion == ALTO * ANCHO;
    }



    @Override
    public void print(int opcion) {
        // Prints column numbers, then each row with its row number in front and each cell in
        // brackets; opcion 0 gives the short form, 1 the long form, and other values print empty
        // brackets.
        int longitud=0;
        for (int x=0;x<ANCHO;x++) {
            System.out.print("  "+x);
        }
        System.out.println();
        System.out.print(0);

        int y1 = 0;
        for (int index = 0; index < ANCHO * ALTO; index++) {
            System.out.print("[");

            if (opcion == 0)
                getCuadro(index).shortPrint();
            if (opcion == 1) {
                getCuadro(index).print();
            }
            System.out.print("]");
            longitud++;
            if (longitud > ANCHO - 1) {
                System.out.println();
                // When the row ends, longitud equals ANCHO, so with ANCHO 3 index 2 gives label 1
                // and index 5 gives label 2; after the last row the label ALTO is printed with no
                // cells after it.
                y1 = ((ANCHO + index) / (longitud));
                System.out.print(y1);
                longitud = 0;
            }


        }
    }


    @Override
    public int getNumTipoCuadrosEnLista(
            List<Cuadro> l
            , TipoFicha patron)
    {
        // Compares with equals, so ANY counts only cells that hold ANY and is not a wildcard here.
        int contador = 0;
        for (Cuadro c : l)
            if (c.valor.equals(patron))
                contador++;
        return contador;
    }

    @Override
    public boolean estanVacios(List<Cuadro> c) {
        // An empty list counts as all empty.
        for (Cuadro cuadro : c)
            if( !cuadro.valor.equals(TipoFicha.VACIA)) return false;
        return true;
    }




    @Override
    public VectorList<Cuadro> getVaciosConsecutivos(TipoVector vector, Cuadro pcuadro, int num) {
        // getTipoVector hands over the shared list l, which the list version below only reads.
        return getVaciosConsecutivos(getTipoVector(vector, pcuadro), num);
    }




    @Override
    public VectorList<Cuadro> getVaciosConsecutivos(
            List<Cuadro> c, int n)
    {
        // Each run gathers in a list of its own, so c may be a list returned by another query.
        List<Cuadro> l = new ArrayList<>();
        vector.removeAll();
        // Collects each unbroken run of VACIA cells of length n or more: for VACIA, VACIA, NUMERO,
        // VACIA, VACIA, VACIA with n 2, the runs are cells 0-1 and cells 3-5.
        for (Cuadro cuadro : c)
            if (cuadro.valor.equals(TipoFicha.VACIA))
                l.add(cuadro);
            else {
                // A stored run is never touched again, because a new list starts here; with n of 0
                // or less even empty runs are stored.
                if (l.size() >= n) vector.addNewList(l);
                l = new ArrayList<>();

            }
        // A run that reaches the end of the line has no closing cell, so it is checked here.
        if (l.size() >= n) vector.addNewList(l);

        return vector;


    }


    @Override
    public int getNumPosicionesRestantes(
            TipoVector v
            , TipoDireccion tipoDireccion
            , Cuadro c)
    {
        // Counts steps from c to the edge along the line in the given direction; line and
        // direction pairs not handled below count 0.
        int x = c.x;
        int y = c.y;
        int salida=0;
        switch (v) {
            case HORIZONTAL:
                if (tipoDireccion.equals(TipoDireccion.ESTE))
                    salida = ANCHO - 1 - c.x;
                else if (tipoDireccion.equals(TipoDireccion.OESTE))
                    salida = c.x;
                break;
            case VERTICAL:
                if (tipoDireccion.equals(TipoDireccion.NORTE))
                    salida = c.y;
                else if (tipoDireccion.equals(TipoDireccion.SUR))
                    salida = (ALTO - 1) - c.y;
                break;
            case DIAGONALID:
                if (tipoDireccion.equals(TipoDireccion.NORTE)) {
                    while ((x > 0) && y > 0) {
                        salida++;
                        x--;
                        y--;
                    }
                }
                else if (tipoDireccion.equals(TipoDireccion.SUR)) {
                    while ((x < ANCHO - 1) && y <ALTO-1) {
                        salida++;
                        x++;
                        y++;
                    }
                }
                break;
            case DIAGONALDI:
                if (tipoDireccion.equals(TipoDireccion.NORTE)) {
                    while ((x < ANCHO - 1) && y> 0) {
                        salida++;
                        x++;
                        y--;
                    }
                }
                else if (tipoDireccion.equals(TipoDireccion.SUR)) {
                    while (x > 0 && y <ALTO - 1) {
                        salida++;
                        x--;
                        y++;
                    }
                }
                break;
        }

        // The +1 includes c itself: on a 4x4 grid, cell (x1, y2) with DIAGONALID and NORTE takes
        // one step to (0,1) and returns 2.
        return salida + 1;
    }






    @Override
    public Cuadro avanzaPosiciones(
            int x, int y, int positions
            , TipoVector vector, TipoDireccion direction)
    {
        Cuadro c1 = null;

        // Steps one cell at a time from the last result: from (0,0), two positions HORIZONTAL and
        // ESTE give (1,0) then (2,0); with positions of 0 or less the result is null.
        for (int index = 0; index < positions; index++) {
            c1 = avanzaPosicion(x, y, vector, direction);
            x = c1.x;
            y = c1.y;
        }


        return c1;
    }



    @Override
    public Cuadro avanzaPosicion(
            int x, int y
            , TipoVector vector, TipoDireccion direction)
    {
        // The result is a new Cuadro with value VACIA, not a grid cell.
        Cuadro c1 = new Cuadro();
        if (direction.equals(TipoDireccion.NORTE)) y--;
        else if (direction.equals(TipoDireccion.SUR)) y++;
        else if (direction.equals(TipoDireccion.ESTE)) x++;
        else if (direction.equals(TipoDireccion.OESTE)) x--;
        // Diagonals add one horizontal step on top of the direction step, the other way going
        // north; there is no bounds check, so results can fall off the grid.
        int paso = direction.equals(TipoDireccion.NORTE) ? -1 : 1;
        if (vector.equals(TipoVector.DIAGONALDI)) x -= paso;
        else if (vector.equals(TipoVector.DIAGONALID)) x += paso;
        c1.x = x;
        c1.y = y;
        return c1;


    }

    @Override
    public void reset() {
        this.ocupacion = 0;
        // A new VectorList is made instead of clearing the old one, so a VectorList returned
        // earlier keeps its contents.
        this.vector = new VectorList<>();
        this.pila.clear();
        this.l.clear();
        this.laux.clear();
        // New Cuadro objects replace the grid, so cells obtained before the reset are no longer
        // part of it.
        this.panel = init();
    }

    public Panel getPanel() {
        return this;
    }
}
