package PrideTia;

/**
 * Client proxy for IReposRelationshipDefinitionGlobalDefaults: remote calls are marshalled through the ORB as IReposRelationshipDefinitionGlobalDefaultsPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposRelationshipDefinitionGlobalDefaultsStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposRelationshipDefinitionGlobalDefaults {

    public static final java.lang.Class _opsClass = PrideTia.IReposRelationshipDefinitionGlobalDefaultsOperations.class;

    /**
     * This proxy declares no operations of its own. The repository id below is what the ORB uses
     * to recognise and narrow this type.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposRelationshipDefinitionGlobalDefaults:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
