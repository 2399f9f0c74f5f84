package prueba.com.harokolibs4.Framework.Struct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Random-draw bag: drawn elements are kept aside so reset() can put them back.
 */
public class Bolsa<E> {

    private List<E> elems;
    private List<E>resetelems;
    private int maxcapacidad;
    private Random rnd;

    public Bolsa(int capacidadMaxima){
        this.elems = new ArrayList<E>(capacidadMaxima);
        // Holds the elements drawn since the last reset.
        this.resetelems = new ArrayList<>(capacidadMaxima); //Size: n
        this.maxcapacidad = capacidadMaxima;
        this.rnd = new Random();
    }

    public int count(){
        return this.elems.size();
    }

    public boolean vacia(){
        return this.elems.isEmpty();
    }

    public int getCapacidad(){
        return this.maxcapacidad;
    }

    /**
     * Intenta extraer el elemento indicado del conjunto
     * @param element Elemento a extraer
     * @return El elemento obtenido o null
     */
    public E extraer(E element)
    {
        E retorno = null;
        if (this.elems.contains(element))
        {
            // Removes the first equal element only.
            retorno = this.elems.remove(elems.indexOf(element));
            this.resetelems.add(retorno);
        }
        return retorno;
    }

    /**
     * Devuelve un elemento cualesquiera del
     * contenedor y el mismo se borra
     * @return El elemento o null
     */
    public E extraer()
    {
        E retorno = null;
        if (!this.elems.isEmpty()){
            // Picks uniformly among the remaining elements.
            retorno = this.elems.remove(rnd.nextInt(elems.size()));
            this.resetelems.add(retorno);
        }
        return retorno;
    }

    /**
     * Añade un elemento al contenedor
     * @param elemento Elemento a añadir al
     * contenedor.
     * @throws IllegalArgumentException Si el elemento es null
     */
    public void introducir(E elemento){
        if (elemento == null){
            throw new IllegalArgumentException("Bolsa: El elemento no puede ser null");
        }
        // Elements beyond capacity are silently dropped, no exception.
        if (this.elems.size() < this.maxcapacidad){
            this.elems.add(elemento);
        }
    }

    public boolean contains(E element)
    {
        if (this.elems.contains(element)) return true;
        return false;
    }

    /**
     * Devuelve a la bolsa los elementos extraidos y baraja los elementos
     */
    public void reset()
    {
        while(!this.resetelems.isEmpty())
        {
            // Returned elements go back without the capacity check in introducir, and the list is
            // reshuffled after each one.
            this.elems.add(this.resetelems.remove(0));
            Collections.shuffle(this.elems);
        }
    }

    /**
     * Baraja todos los elementos
     */
    public void barajar(){
        shuffle();
    }

    public void shuffle(){
        Collections.shuffle(elems);
    }

    public Iterator<E> getIterator() {
        return this.elems.iterator();
    }

}
