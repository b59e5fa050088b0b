package SydeFen;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IBusinessObjectArray: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IBusinessObjectArrayStub extends ObjectImpl
    implements IBusinessObjectArray {


    /**
     * This proxy marshals no operations of its own. It supplies only its repository id and the
     * operations class used for same-process dispatch.
     */
    static java.lang.Class IBusinessObjectArrayOperationsClass;
    public static final java.lang.Class _opsClass = ((IBusinessObjectArrayOperationsClass == null)
        ? (IBusinessObjectArrayOperationsClass = loadClass("SydeFen.IBusinessObjectArrayOperations")) : IBusinessObjectArrayOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:SydeFen/IBusinessObjectArray:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IBusinessObjectArrayStub
