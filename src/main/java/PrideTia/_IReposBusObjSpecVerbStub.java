package PrideTia;

/**
 * Client proxy for IReposBusObjSpecVerb: remote calls are marshalled through the ORB as IReposBusObjSpecVerbPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBusObjSpecVerbStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBusObjSpecVerb {

    /**
     * This proxy declares no operations, so it only carries identity; _opsClass and the id below
     * still govern local dispatch and narrowing.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposBusObjSpecVerbOperations.class;

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBusObjSpecVerb:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
