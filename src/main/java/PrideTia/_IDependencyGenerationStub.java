/*
 * Asks a dependency-generation object for a dependency string, sending a parent type, a name and
 * two integers either across the ORB or straight to a servant in the same process. The loop
 * repeats after a RemarshalException or an unavailable local servant, and ends only on a return or
 * an exception.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IDependencyGeneration: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IDependencyGenerationStub extends ObjectImpl
    implements IDependencyGeneration {


    /**
     * Resolved once during static initialization; it serves as the servant type check in the local
     * branch.
     */
    static java.lang.Class IDependencyGenerationOperationsClass;
    public static final java.lang.Class _opsClass = ((IDependencyGenerationOperationsClass == null)
        ? (IDependencyGenerationOperationsClass = loadClass("PrideTia.IDependencyGenerationOperations")) : IDependencyGenerationOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IDependencyGeneration:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends key and level as IDL longs after the two strings, and receives one string in the
     * reply. A matching ICwServerException is rebuilt from the reply; other user exceptions become
     * CORBA UNKNOWN.
     */
    public java.lang.String IgetDependency(java.lang.String parentType, java.lang.String name, int key, int level) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDependency", true);
                    // The write order parentType, name, key, level must match the parameter order
                    // the server reads.
                    _os.write_string(parentType);
                    _os.write_string(name);
                    _os.write_long(key);
                    _os.write_long(level);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on every exit. On the retry and exception paths _is is
                    // still null, because _invoke threw before assigning it.
                    _releaseReply(_is);
                }
            } else {
                // The local branch passes the same four arguments straight to the servant, with no
                // marshalling.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDependency", _opsClass);
                if(_so == null) continue;
                IDependencyGenerationOperations _self = (IDependencyGenerationOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetDependency(parentType, name, key, level);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Class.forName resolves the name through this class's own loader. A failure surfaces as
     * NoClassDefFoundError while the class is being initialized.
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


} // _IDependencyGenerationStub
