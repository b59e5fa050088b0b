/*
 * Server-side skeleton for IBOFormatter: a subclass implements Iload and Isave, and the ORB calls
 * _invoke with an operation name. That name is looked up in a static table filled when the class
 * loads, and the call is passed to the static _invoke. The static _invoke reads the single
 * wide-string argument, calls the operation, and writes either the wide-string result or an
 * ICxServerError into the reply.
 */
package PrideTia;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class IBOFormatterPOA extends Servant implements InvokeHandler, IBOFormatterOperations {
    /**
     * The one repository id that _all_interfaces reports, whatever the POA and object id.
     */
    private static String[] __ids = new String[]{"IDL:PrideTia/IBOFormatter:1.0"};
    // operation name -> {dispatch group, method index}
    private static Dictionary _methods = new Hashtable();

    /**
     * Obtains this servant's object reference and narrows it with the checked narrow.
     */
    public IBOFormatter _this() {
        return IBOFormatterHelper.narrow(super._this_object());
    }

    public IBOFormatter _this(ORB orb) {
        return IBOFormatterHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * An operation name missing from the table throws BAD_OPERATION. For example, "Isave" maps to
     * {0, 1}: group 0 leads to the static _invoke with method index 1.
     */
    public OutputStream _invoke(String operation, InputStream input, ResponseHandler handler) {
        int[] methodInfo = (int[])_methods.get(operation);
        if (methodInfo == null) {
            throw new BAD_OPERATION();
        } else {
            switch(methodInfo[0]) {
            case 0:
                return _invoke(this, methodInfo[1], input, handler);
            default:
                throw new BAD_OPERATION();
            }
        }
    }

    /**
     * Static and typed on IBOFormatterOperations, so any implementation of the operations can be
     * dispatched, not only this servant. Only ICxServerError is turned into an exception reply;
     * any other exception passes out to the caller.
     */
    public static OutputStream _invoke(IBOFormatterOperations operations, int methodIndex, InputStream input, ResponseHandler handler) {
        Object reply;
        switch(methodIndex) {
        case 0:
            try {
                String result = operations.Iload(input.read_wstring());
                // The normal reply is created only after the operation has returned, so a thrown
                // ICxServerError never leaves a partly written normal reply.
                reply = handler.createReply();
                ((OutputStream)reply).write_wstring(result);
            } catch (ICxServerError e) {
                reply = handler.createExceptionReply();
                ICxServerErrorHelper.write((OutputStream)reply, e);
            }

            return (OutputStream)reply;
        case 1:
            try {
                String result = operations.Isave(input.read_wstring());
                reply = handler.createReply();
                ((OutputStream)reply).write_wstring(result);
            } catch (ICxServerError e) {
                reply = handler.createExceptionReply();
                ICxServerErrorHelper.write((OutputStream)reply, e);
            }

            return (OutputStream)reply;
        default:
            throw new BAD_OPERATION();
        }
    }

    public abstract String Iload(String dataHandlerName) throws ICxServerError;

    public abstract String Isave(String dataHandlerName) throws ICxServerError;

    static {
        // The second number selects the case in the static _invoke. The keys must match the
        // incoming operation names exactly, including case.
        _methods.put("Iload", new int[]{0, 0});
        _methods.put("Isave", new int[]{0, 1});
    }
}
