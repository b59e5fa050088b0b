package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IPersistentScheduler: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IPersistentSchedulerStub extends ObjectImpl
    implements IPersistentScheduler {


    static java.lang.Class IPersistentSchedulerOperationsClass;
    /**
     * Resolved once when the class loads. The in-process path hands it to _servant_preinvoke so
     * that only servants of the operations interface are called directly.
     */
    public static final java.lang.Class _opsClass = ((IPersistentSchedulerOperationsClass == null)
        ? (IPersistentSchedulerOperationsClass = loadClass("PrideTia.IPersistentSchedulerOperations")) : IPersistentSchedulerOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IPersistentScheduler:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Turns the checked exception into an Error so that a static field initializer can call this.
     */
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


} // _IPersistentSchedulerStub
