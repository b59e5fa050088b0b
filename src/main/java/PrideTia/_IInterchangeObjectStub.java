package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IInterchangeObject: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IInterchangeObjectStub extends ObjectImpl
    implements IInterchangeObject {


    static java.lang.Class IInterchangeObjectOperationsClass;
    /**
     * Resolved during class initialisation. If IInterchangeObjectOperations cannot be found,
     * initialisation fails with NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((IInterchangeObjectOperationsClass == null)
        ? (IInterchangeObjectOperationsClass = loadClass("PrideTia.IInterchangeObjectOperations")) : IInterchangeObjectOperationsClass);

    /**
     * Repository ID returned by _ids as this shared array, so callers must not change it.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IInterchangeObject:1.0"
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


} // _IInterchangeObjectStub
