/*
 * Abstract base for IAdapter implementations, adding only a no-argument constructor.
 */
package prueba.com.harokolibs4.Framework.Struct;

public abstract class BaseAdapter implements IAdapter {

    public BaseAdapter()
    {

    }
}
