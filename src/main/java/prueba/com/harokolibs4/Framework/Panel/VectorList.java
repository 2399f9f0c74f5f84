/*
 * A list of lists, each reached by index, used by Panel to return several lines or runs at once.
 * addNewList either makes an empty inner list and returns it for filling, or stores a given list
 * as it is, so later changes to that list show here.
 */
package prueba.com.harokolibs4.Framework.Panel;

import java.util.ArrayList;
import java.util.List;

public class VectorList<T> {

    private List<List<T>> lista = new ArrayList<>();

    /**
     * Package-private, so only code in this package can create one.
     */
    VectorList() {

    }

    public List<T> addNewList() {
        this.lista.add(new ArrayList<T>());
        return lista.get(lista.size() - 1);
    }

    public void addNewList(List<T> add) {
        this.lista.add(add);
    }

    public List<T> getList(int index) {
        return this.lista.get(index);
    }

    public int getLenght() {
        return this.lista.size();
    }

    public void removeAll() {
        this.lista.clear();
    }


    public int getLenght(int index) {
        // The index picks an inner list; an index out of range raises IndexOutOfBoundsException,
        // as in addItem and getItem.
        return this.lista.get(index).size();
    }

    public void addItem(int index, T item) {
        this.lista.get(index).add(item);
    }

    public T getItem(int index, int index2) {
        return this.lista.get(index).get(index2);

    }


}
