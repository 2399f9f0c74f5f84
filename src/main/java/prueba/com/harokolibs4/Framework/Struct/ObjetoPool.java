package prueba.com.harokolibs4.Framework.Struct;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.UI.Objeto;

public abstract class ObjetoPool {

    private List<Objeto> pool;
    private int next = 0;
    private int numObjs = 0;

    /**
     * loadConfiguredObject is called from the constructor, before subclass fields are initialized.
     */
    public ObjetoPool(int numObjetos)
    {
        this.numObjs = numObjetos;
        this.pool = new ArrayList<>();
        for(int i = 0; i<numObjetos; i++){
            pool.add(loadConfiguredObject(i));
        }
    }

    public int size(){
        return this.pool.size();
    }

    public void emptyPool(){
        this.pool.clear();
    }

    public Objeto getCurrent(){
        // Returns the object that getNextObj will hand out next, not the last one returned; after
        // the last object that is the first one again.
        return this.pool.get(next == numObjs ? 0 : next);
    }

    public Objeto getNextObj() {

        // Round-robin: with 3 objects it returns 0,1,2,0. After emptyPool() any call throws.
        if (next == numObjs) next = 0;

        return this.pool.get(next++);
    }

    /**
     * Crea y devuelve un objeto base previamente configurado en tipo y propiedades
     * @return El objeto creado
     */
    protected abstract Objeto loadConfiguredObject(int index);
}
