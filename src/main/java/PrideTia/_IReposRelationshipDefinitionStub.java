/*
 * Proxies four operations of IReposRelationshipDefinition. IgetName returns a string;
 * Isave(saveLink) sends one boolean and may raise ICxServerError; IgetInstanceAttributes returns a
 * RelationshipDefinitionInstanceAttributes value decoded by its helper; and IgetState returns a
 * 32-bit int. Every method runs the same retry loop. A remote attempt builds a request named after
 * the operation, writes any argument, invokes it and reads the result, while a local attempt calls
 * the servant obtained from _servant_preinvoke. A RemarshalException or a null servant object
 * repeats the attempt, and user exceptions that a method does not declare come back as CORBA
 * UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposRelationshipDefinition: remote calls are marshalled through the ORB as IReposRelationshipDefinitionPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposRelationshipDefinitionStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposRelationshipDefinition {

    /**
     * Expected servant type for _servant_preinvoke and for the cast in each local branch.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposRelationshipDefinitionOperations.class;

    /**
     * Repository id for this interface, returned as the same array instance by every _ids() call.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposRelationshipDefinition:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public String IgetName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The request name and the reply layout have to match what the server side
                    // expects for IgetName: no arguments go out and one string comes back.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply stream whether the call returned, threw, or is about to
                    // be retried after a remarshal.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposRelationshipDefinitionOperations _self = (PrideTia.IReposRelationshipDefinitionOperations) _so.servant;
                try {
                    String _result = _self.IgetName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void Isave(boolean saveLink) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isave", true);
                    // Arguments have to be written after _request creates the stream and before
                    // _invoke sends it; saveLink travels as a single IDL boolean.
                    _os.write_boolean (saveLink);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is rebuilt from the exception stream and rethrown with
                    // its declared type; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isave", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposRelationshipDefinitionOperations _self = (PrideTia.IReposRelationshipDefinitionOperations) _so.servant;
                try {
                    // Locally, saveLink is passed straight to the servant, and any ICxServerError
                    // it throws propagates as is.
                    _self.Isave(saveLink);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrideTia.RelationshipDefinitionInstanceAttributes IgetInstanceAttributes() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInstanceAttributes", true);
                    _is = _invoke(_os);
                    // The helper unmarshals the RelationshipDefinitionInstanceAttributes value
                    // from the reply in one call.
                    PrideTia.RelationshipDefinitionInstanceAttributes _result = PrideTia.RelationshipDefinitionInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IgetInstanceAttributes declares no user exception, so an
                    // ApplicationException of any id surfaces as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInstanceAttributes", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposRelationshipDefinitionOperations _self = (PrideTia.IReposRelationshipDefinitionOperations) _so.servant;
                try {
                    // The local path returns the servant's result object directly, with no
                    // marshalling step in between.
                    PrideTia.RelationshipDefinitionInstanceAttributes _result = _self.IgetInstanceAttributes();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public int IgetState() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetState", true);
                    _is = _invoke(_os);
                    // An IDL long is 32 bits, which is why read_long fills a Java int here.
                    int _result = _is.read_long ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetState", _opsClass);
                // Null means no colocated servant could be borrowed; continue re-enters the loop
                // and re-checks _is_local().
                if(_so == null) continue;
                PrideTia.IReposRelationshipDefinitionOperations _self = (PrideTia.IReposRelationshipDefinitionOperations) _so.servant;
                try {
                    int _result = _self.IgetState();
                    return _result;
                } finally {
                    // Paired with the successful _servant_preinvoke above; finally ensures the
                    // servant is handed back even if IgetState throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
