package PrideTia;

/**
 * Client proxy for IReposProperty: remote calls are marshalled through the ORB as IReposPropertyPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposPropertyStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposProperty {

    public static final java.lang.Class _opsClass = PrideTia.IReposPropertyOperations.class;

    /**
     * This proxy declares no operations of its own. The repository id alone identifies the type to
     * the ORB.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposProperty:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
