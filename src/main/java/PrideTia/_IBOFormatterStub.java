/*
 * Client-side proxy for IBOFormatter whose two operations, Iload and Isave, each send one wide
 * string and return one wide string. On each attempt it either sends a remote request through the
 * ORB or calls a colocated servant directly. It loops whenever the ORB asks for a retry.
 * ICxServerError replies are decoded and rethrown, and any other user exception becomes UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

public class _IBOFormatterStub extends ObjectImpl
        implements IBOFormatter {
    
    /**
     * Passed to _servant_preinvoke to name the operations type that a colocated servant is
     * expected to implement.
     */
    public static final java.lang.Class _opsClass = IBOFormatterOperations.class;
    
    /**
     * Repository ids this stub claims, which the ORB consults for is_a checks.
     */
    public String[] _ids() {
        return __ids;
    }
    
    @Override
	public java.lang.String Iload(final java.lang.String dataHandlerName)
            throws PrideTia.ICxServerError {
        // The loop repeats only after a RemarshalException or a null servant from preinvoke; every
        // other path returns or throws.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    final org.omg.CORBA.portable.OutputStream _out = _request(
                            "Iload", true);
                    _out.write_wstring(dataHandlerName);
                    _in = _invoke(_out);
                    return _in.read_wstring();
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    // The exception's repository id selects the decoder; only ICxServerError is
                    // declared, so its body is read from the reply stream.
                    final String _id = _ex.getId();
                    if (_id.equals(ICxServerErrorHelper.id())) {
                        throw ICxServerErrorHelper.read(_ex.getInputStream());
                    } else {
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "
                                + _id);
                    }
                } catch (final org.omg.CORBA.portable.RemarshalException _exception) {
                    // The ORB has signalled that the request must be sent again, so the loop
                    // builds a fresh request.
                    continue;
                } finally {
                    // Runs on every exit from the try; _in is still null if the call failed before
                    // a reply arrived.
                    _releaseReply(_in);
                }
            } else {
                final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "Iload", _opsClass);
                // No usable local servant on this attempt, so the loop retries and takes the
                // remote path if the object is no longer local.
                if (so == null) {
                    continue;
                }
                final IBOFormatterOperations __servant = (IBOFormatterOperations) so.servant;
                try {
                    return __servant.Iload(dataHandlerName);
                } finally {
                    // Always pairs with the successful preinvoke above, even when the servant
                    // throws.
                    _servant_postinvoke(so);
                }
            }
        }
    }
    
    @Override
	public java.lang.String Isave(final java.lang.String dataHandlerName)
            throws PrideTia.ICxServerError {
        // Same flow as Iload; the operation name Isave must match the server's operation name
        // exactly for dispatch.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    final org.omg.CORBA.portable.OutputStream _out = _request(
                            "Isave", true);
                    _out.write_wstring(dataHandlerName);
                    _in = _invoke(_out);
                    return _in.read_wstring();
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    final String _id = _ex.getId();
                    if (_id.equals(ICxServerErrorHelper.id())) {
                        throw ICxServerErrorHelper.read(_ex.getInputStream());
                    } else {
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "
                                + _id);
                    }
                } catch (final org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "Isave", _opsClass);
                if (so == null) {
                    continue;
                }
                final IBOFormatterOperations __servant = (IBOFormatterOperations) so.servant;
                try {
                    return __servant.Isave(dataHandlerName);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        }
    }
    
    /**
     * Single repository id returned by _ids.
     */
    private static String[] __ids = { "IDL:PrideTia/IBOFormatter:1.0"};
}
