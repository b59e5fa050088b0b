/*
 * Gives clients access to a model of numbered elements. It can fetch node and link references by
 * int id, map a uid string to an int graphics id and back, add and remove nodes and links, set
 * incoming and outgoing link ids, store a byte payload per id, hold a declaration block string,
 * and turn the whole model into an octet sequence and back. Every operation runs a while(true)
 * loop. Each pass either marshals the arguments in parameter order and reads the reply, or calls a
 * collocated servant obtained through _servant_preinvoke with the static _opsClass. A remarshal or
 * a null servant means another pass.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IModelDLMMethod: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IModelDLMMethodStub extends ObjectImpl
    implements IModelDLMMethod {


    /**
     * Caches the operations class. It is null until the _opsClass initializer below assigns it, so
     * that initializer runs loadClass once per class load.
     */
    static java.lang.Class IModelDLMMethodOperationsClass;
    /**
     * Given to every _servant_preinvoke in this class as the type a collocated servant must
     * implement before it is cast to IModelDLMMethodOperations. A missing class ends class
     * initialization with NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((IModelDLMMethodOperationsClass == null)
        ? (IModelDLMMethodOperationsClass = loadClass("PrideTia.IModelDLMMethodOperations")) : IModelDLMMethodOperationsClass);

    /**
     * Repository id for the IModelDLMMethod interface, returned by _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IModelDLMMethod:1.0"
    };
    /**
     * Hands out the static array itself, so all instances and callers share one array object.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends id as a single 32-bit CORBA long and reads back a CORBA boolean.
     */
    public boolean IisUniqueId(int id) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisUniqueId", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // IisUniqueId declares no user exception, so every server-side user exception
                    // becomes UNKNOWN, whatever its repository id.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Also runs after a RemarshalException, whose catch is empty. The loop then
                    // repeats and marshals id into a new request.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisUniqueId", _opsClass);
                // A null servant leads back to _is_local(), so the same call may go out remotely
                // on the next pass.
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    boolean _result = _self.IisUniqueId(id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The uid string is the only argument and the reply holds one long. ICxServerError is the only
     * user exception passed through to the caller.
     */
    public int IgetGraphicsIdFromUid(java.lang.String uid) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetGraphicsIdFromUid", true);
                    _os.write_string(uid);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Compares the reply's repository id with the one ICxServerErrorHelper
                    // reports. On a match, the helper rebuilds the exception from the stream that
                    // getInputStream positions at its body, and the result is thrown as a checked
                    // ICxServerError.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    // Reached only when the id belongs to some other user exception, which this
                    // operation does not declare.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on success, on either exception path and on a remarshal
                    // alike.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetGraphicsIdFromUid", _opsClass);
                // Retries the whole loop instead of failing when no collocated servant is
                // available.
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    // Exceptions from the servant, ICxServerError included, propagate as they are,
                    // and the finally block still calls _servant_postinvoke.
                    int _result = _self.IgetGraphicsIdFromUid(uid);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The reverse mapping: graphicsId goes out as a long and one string is read back. The error
     * handling matches IgetGraphicsIdFromUid.
     */
    public java.lang.String IgetUidFromGraphicsId(int graphicsId) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetUidFromGraphicsId", true);
                    _os.write_long(graphicsId);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetUidFromGraphicsId", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetUidFromGraphicsId(graphicsId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * On the remote path the reply holds an object reference that IModelNodeHelper.read decodes
     * into an IModelNode. On the local path the servant's own return value is passed through
     * unchanged.
     */
    public IModelNode IgetNode(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetNode", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    // Reading with the helper is what turns the marshalled reference into a typed
                    // IModelNode usable by the caller.
                    IModelNode _result = IModelNodeHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetNode", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    IModelNode _result = _self.IgetNode(id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same pattern as IgetNode, but the returned reference is decoded with IModelLinkHelper into
     * an IModelLink.
     */
    public IModelLink IgetLink(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetLink", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    IModelLink _result = IModelLinkHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetLink", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    IModelLink _result = _self.IgetLink(id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes nodeType first and then id, and the receiving side must read them in that same order.
     * Both are longs, so swapping them would exchange the values without any error. For example,
     * IaddNode(5, 42) puts 5 and then 42 into the request body.
     */
    public void IaddNode(int nodeType, int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddNode", true);
                    _os.write_long(nodeType);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddNode", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IaddNode(nodeType, id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The two longs go before the label string, matching the parameter order.
     */
    public void IaddNodeWLabel(int nodeType, int id, java.lang.String label) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddNodeWLabel", true);
                    _os.write_long(nodeType);
                    _os.write_long(id);
                    _os.write_string(label);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddNodeWLabel", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IaddNodeWLabel(nodeType, id, label);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Three longs are written in parameter order: nodeType, id, parentId. For example,
     * IaddNodeUnder(1, 7, 3) sends 1, 7 and 3 in that sequence.
     */
    public void IaddNodeUnder(int nodeType, int id, int parentId) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddNodeUnder", true);
                    _os.write_long(nodeType);
                    _os.write_long(id);
                    _os.write_long(parentId);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddNodeUnder", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IaddNodeUnder(nodeType, id, parentId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * One long argument and an empty reply. Only ICxServerError is passed through to the caller.
     */
    public void IremoveNode(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IremoveNode", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IremoveNode", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IremoveNode(id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marshals five CORBA longs in parameter order. For example, IaddLink(2, 10, 3, 1, 4) sends 2,
     * 10, 3, 1 and 4. Because every field has the same type, the receiver can only tell them apart
     * by position.
     */
    public void IaddLink(int linkType, int id, int sourceId, int linkPoint, int destinationId) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddLink", true);
                    _os.write_long(linkType);
                    _os.write_long(id);
                    _os.write_long(sourceId);
                    _os.write_long(linkPoint);
                    _os.write_long(destinationId);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddLink", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    // The local call passes the five ints in the same order the remote branch
                    // writes them.
                    _self.IaddLink(linkType, id, sourceId, linkPoint, destinationId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Mirrors IremoveNode: one long id, no result, and ICxServerError passed through.
     */
    public void IremoveLink(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IremoveLink", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IremoveLink", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IremoveLink(id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends id and then toId as two longs. The reply carries no value.
     */
    public void IsetOutgoingLink(int id, int toId) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetOutgoingLink", true);
                    _os.write_long(id);
                    _os.write_long(toId);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetOutgoingLink", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IsetOutgoingLink(id, toId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends id and then fromId. The argument layout matches IsetOutgoingLink.
     */
    public void IsetIncomingLink(int id, int fromId) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIncomingLink", true);
                    _os.write_long(id);
                    _os.write_long(fromId);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIncomingLink", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IsetIncomingLink(id, fromId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The payload is sent as an octet sequence after the id. OctetSeqHelper writes a length and
     * then the bytes, so a 3-byte array goes out as length 3 followed by three octets.
     */
    public void IsetClientData(int id, byte[] appData) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetClientData", true);
                    _os.write_long(id);
                    org.omg.CORBA.OctetSeqHelper.write(_os, appData);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetClientData", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    // On the local path the servant receives the caller's array object itself, so
                    // changes made to it afterward by either side are visible to the other.
                    _self.IsetClientData(id, appData);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Remotely, the returned array is decoded freshly from the reply. Locally, it is whatever
     * array object the servant returns.
     */
    public byte[] IgetClientData(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetClientData", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    // The helper reads the sequence length and then that many octets into a new
                    // byte[].
                    byte[] _result = org.omg.CORBA.OctetSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetClientData", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    byte[] _result = _self.IgetClientData(id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * One long goes out and a CORBA boolean comes back. ICxServerError is passed through as in the
     * other id-based calls.
     */
    public boolean IClientDataExists(int id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IClientDataExists", true);
                    _os.write_long(id);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IClientDataExists", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    boolean _result = _self.IClientDataExists(id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string and nothing else. There is no declared user exception, so any one the
     * server raises surfaces as UNKNOWN.
     */
    public void IsetDeclarationBlock(java.lang.String block) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetDeclarationBlock", true);
                    _os.write_string(block);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetDeclarationBlock", _opsClass);
                // Retries through the loop when _servant_preinvoke yields no servant.
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    _self.IsetDeclarationBlock(block);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * No arguments are written. The reply holds one string, and user exceptions become UNKNOWN
     * because none is declared.
     */
    public java.lang.String IgetDeclarationBlock() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDeclarationBlock", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDeclarationBlock", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetDeclarationBlock();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The request carries no arguments, and the entire reply body is one octet sequence decoded
     * into a new array.
     */
    public byte[] IserializeToByteArray() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IserializeToByteArray", true);
                    _is = _invoke(_os);
                    byte[] _result = org.omg.CORBA.OctetSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IserializeToByteArray", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    byte[] _result = _self.IserializeToByteArray();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the byte array as the request's only argument and reads nothing back. ICxServerError
     * is passed through to the caller.
     */
    public void IdeserializeFromByteArray(byte[] bytes) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeserializeFromByteArray", true);
                    org.omg.CORBA.OctetSeqHelper.write(_os, bytes);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeserializeFromByteArray", _opsClass);
                if(_so == null) continue;
                IModelDLMMethodOperations _self = (IModelDLMMethodOperations) _so.servant;
                try {
                    // Locally the servant gets the caller's array object, not a marshalled copy.
                    _self.IdeserializeFromByteArray(bytes);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Converts the checked ClassNotFoundException from Class.forName into NoClassDefFoundError, so
     * the _opsClass field initializer needs no try block.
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


} // _IModelDLMMethodStub
