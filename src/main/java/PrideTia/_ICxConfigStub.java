/*
 * Client-side proxy for ICxConfig with four operations: reading attribute values, writing them,
 * Iupdate, and fetching the configuration file name. Each method runs the same retry loop. If the
 * target is not local, the arguments are marshalled into a request and the reply is read back. If
 * the target is local, the servant is fetched with _servant_preinvoke, called directly, and
 * released in a finally block. Attribute arrays go through IconfigAttrArrayHelper in both
 * directions. An ICwServerException raised by the server is rebuilt from the reply and rethrown,
 * and any other user exception becomes CORBA UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ICxConfig: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ICxConfigStub extends ObjectImpl
    implements ICxConfig {


    static java.lang.Class ICxConfigOperationsClass;
    /**
     * Loaded when the class is initialised. If PrideTia.ICxConfigOperations cannot be found,
     * loadClass raises NoClassDefFoundError, so the stub class itself fails to load.
     */
    public static final java.lang.Class _opsClass = ((ICxConfigOperationsClass == null)
        ? (ICxConfigOperationsClass = loadClass("PrideTia.ICxConfigOperations")) : ICxConfigOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ICxConfig:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends the attribute array and returns the array the server sends back. In the local case,
     * the same array object is passed straight to the servant.
     */
    public IconfigAttr[] IgetAttrValue(IconfigAttr[] attr) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAttrValue", true);
                    IconfigAttrArrayHelper.write(_os, attr);
                    _is = _invoke(_os);
                    IconfigAttr[] _result = IconfigAttrArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The reply's repository id decides the mapping. Only the ICwServerException
                    // id is unmarshalled into the declared exception, and the reply body is read
                    // from the stream held by the ApplicationException.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAttrValue", _opsClass);
                // A null result means the servant could not be used locally, so the loop starts
                // again and re-checks _is_local rather than failing.
                if(_so == null) continue;
                ICxConfigOperations _self = (ICxConfigOperations) _so.servant;
                try {
                    IconfigAttr[] _result = _self.IgetAttrValue(attr);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IsetAttrValue(IconfigAttr[] attr) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAttrValue", true);
                    IconfigAttrArrayHelper.write(_os, attr);
                    _is = _invoke(_os);
                    // A request is still sent with a reply expected, and _invoke returns only
                    // after the reply arrives. This means a server-side ICwServerException reaches
                    // the caller, even though no result is returned.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAttrValue", _opsClass);
                if(_so == null) continue;
                ICxConfigOperations _self = (ICxConfigOperations) _so.servant;
                try {
                    _self.IsetAttrValue(attr);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns nothing. Its only outcomes are a normal return or an
     * ICwServerException, or a system exception from the ORB.
     */
    public void Iupdate() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iupdate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iupdate", _opsClass);
                if(_so == null) continue;
                ICxConfigOperations _self = (ICxConfigOperations) _so.servant;
                try {
                    _self.Iupdate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public java.lang.String IgetConfigFileName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConfigFileName", true);
                    _is = _invoke(_os);
                    // The result is read as a plain CORBA string from the reply stream, with no
                    // helper class involved.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Unlike the three methods above, this operation declares no user exception,
                    // so every user exception id is reported as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConfigFileName", _opsClass);
                if(_so == null) continue;
                ICxConfigOperations _self = (ICxConfigOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetConfigFileName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Turns the checked ClassNotFoundException into an error, so it can be called from the
     * _opsClass field initialiser, which cannot throw checked exceptions.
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


} // _ICxConfigStub
