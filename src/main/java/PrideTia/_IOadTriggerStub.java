/*
 * Client-side proxy for IOadTrigger, whose operations start and testAlive take no arguments and
 * return nothing. Each call either sends a request that expects a reply and waits for it, or calls
 * a colocated servant directly. A RemarshalException or a missing local servant sends the loop
 * round for another attempt. No user exceptions are declared, so any that is reported becomes
 * UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

public class _IOadTriggerStub extends ObjectImpl
        implements IOadTrigger {
    
    /**
     * Passed to _servant_preinvoke to name the operations type that a colocated servant is
     * expected to implement.
     */
    public static final java.lang.Class _opsClass = IOadTriggerOperations.class;
    
    public String[] _ids() {
        return __ids;
    }
    
    public void start() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    final org.omg.CORBA.portable.OutputStream _out = _request(
                            "start", true);
                    // The reply carries no data, but waiting for it confirms that the call
                    // completed and lets system exceptions from the server propagate.
                    _in = _invoke(_out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    final String _id = _ex.getId();
                    // No user exception is declared for this operation, so every id is reported as
                    // UNKNOWN with the id in the message.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "
                            + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException _exception) {} finally {
                    _releaseReply(_in);
                }
            } else {
                final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "start", _opsClass);
                // No usable local servant on this attempt, so the loop retries and may take the
                // remote path.
                if (so == null) {
                    continue;
                }
                final IOadTriggerOperations __servant = (IOadTriggerOperations) so.servant;
                try {
                    __servant.start();
                } finally {
                    _servant_postinvoke(so);
                }
                // The method returns only after postinvoke has released the servant.
                return;
            }
        }
    }
    
    @Override
	public void testAlive() {
        // Same flow as start; since nothing is passed either way, a normal return means the object
        // answered.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    final org.omg.CORBA.portable.OutputStream _out = _request(
                            "testAlive", true);
                    _in = _invoke(_out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException _ex) {
                    final String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "
                            + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException _exception) {} finally {
                    _releaseReply(_in);
                }
            } else {
                final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "testAlive", _opsClass);
                if (so == null) {
                    continue;
                }
                final IOadTriggerOperations __servant = (IOadTriggerOperations) so.servant;
                try {
                    __servant.testAlive();
                } finally {
                    _servant_postinvoke(so);
                }
                return;
            }
        }
    }
    
    /**
     * Single repository id returned by _ids.
     */
    private static String[] __ids = { "IDL:PrideTia/IOadTrigger:1.0"};
}
