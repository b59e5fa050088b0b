/*
 * Holds the repository id this proxy reports through _ids and, when the class initialises,
 * resolves the operations interface by name into _opsClass.
 */
package TalvoDex;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IInterchangePerfMonitorSession: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IInterchangePerfMonitorSessionStub extends ObjectImpl
    implements IInterchangePerfMonitorSession {


    static java.lang.Class IInterchangePerfMonitorSessionOperationsClass;
    /**
     * The shared field starts null, so loadClass runs once and its result is kept in both fields.
     */
    public static final java.lang.Class _opsClass = ((IInterchangePerfMonitorSessionOperationsClass == null)
        ? (IInterchangePerfMonitorSessionOperationsClass = loadClass("TalvoDex.IInterchangePerfMonitorSessionOperations")) : IInterchangePerfMonitorSessionOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:TalvoDex/IInterchangePerfMonitorSession:1.0"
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
            // A ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error, so the
            // failure surfaces during class initialisation.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IInterchangePerfMonitorSessionStub
