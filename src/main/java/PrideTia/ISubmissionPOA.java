/*
 * Receives ISubmission requests on the server and routes each one to a concrete servant. The ORB
 * passes each incoming request to _invoke with an operation name. That name is looked up in the
 * static _methods table to get an operation index. The static _invoke then reads that operation's
 * arguments from the request stream in declaration order and calls the matching abstract method.
 * It marshals either a normal reply or an ICxServerError exception reply. The static initializer
 * fills _methods once before any dispatch, and an unknown name or index raises BAD_OPERATION.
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

/**
 * Subclasses implement the operations, and the ORB reaches them only through _invoke. A new
 * operation therefore needs an entry in both _methods and the static switch, with matching
 * numbers.
 */
public abstract class ISubmissionPOA extends Servant implements InvokeHandler, ISubmissionOperations {
    /**
     * Returns the object reference for this servant, narrowed to ISubmission by ISubmissionHelper.
     */
    public ISubmission _this() {
        return ISubmissionHelper.narrow(super._this_object());
    }

    /**
     * Same as _this(), but resolved against the given ORB.
     */
    public ISubmission _this(ORB orb) {
        return ISubmissionHelper.narrow(super._this_object(orb));
    }

    /**
     * Ignores both arguments and reports the single repository id in __ids, whatever POA or object
     * id the servant serves under.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    private static String[] __ids = {"IDL:PrideTia/ISubmission:1.0"};

    /**
     * The table entry is a pair: the first element picks the dispatch group and the second is the
     * operation index passed to the static _invoke. For example, "IresubmitEvent" maps to {0, 3},
     * so case 3 reads two strings and three longs.
     */
    public OutputStream _invoke(String method, InputStream input, ResponseHandler handler) {
        int[] methodType = (int[]) _methods.get(method);
        // Names are matched exactly and case-sensitively by the Hashtable, and an unknown name
        // goes back to the client as BAD_OPERATION.
        if (methodType == null) {
            throw new BAD_OPERATION();
        }
        switch (methodType[0]) {
            case 0:
                return _invoke(this, methodType[1], input, handler);
        }
        // Reached only if an entry had a group other than 0, which the static initializer never
        // registers.
        throw new BAD_OPERATION();
    }

    /**
     * Maps each operation name to {group, index}; it is filled only by the static block and read
     * afterwards.
     */
    private static Dictionary _methods = new Hashtable();

    /**
     * Static, so any ISubmissionOperations implementation can be dispatched, not just this
     * servant. Each case reads its arguments, calls the operation, and writes the result after
     * createReply. An ICxServerError from the operation becomes an exception reply carrying that
     * error, and any other exception propagates to the ORB.
     */
    public static OutputStream _invoke(ISubmissionOperations object, int op, InputStream input, ResponseHandler handler) {
        OutputStream output;
        switch (op) {
            case 0:
                ReturnBusObjOfEventDef _res;
                try {
                    // Java evaluates arguments left to right, so the stream is read as nameOwner,
                    // nameConnector, then nMessageID, matching the wire order.
                    _res = object.IgetBusObjOfEvent(input.read_string(), input.read_string(), input.read_long());
                    // createReply is called only after the operation returns, so a thrown error
                    // never leaves a half-written normal reply behind.
                    output = handler.createReply();
                    ReturnBusObjOfEventDefHelper.write(output, _res);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 1:
                try {
                    // IdropEvent returns nothing, so its normal reply carries an empty body.
                    object.IdropEvent(input.read_string(), input.read_string(), input.read_long());
                    output = handler.createReply();
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 2:
                FailedEventDef _res1;
                try {
                    _res1 = object.IcancelWaitingEvent(input.read_string(), input.read_string(), input.read_long());
                    output = handler.createReply();
                    FailedEventDefHelper.write(output, _res1);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 3:
                int _res2;
                try {
                    // The three read_long values map in order to nMessageID, option and memoryInterval.
                    _res2 = object.IresubmitEvent(input.read_string(), input.read_string(), input.read_long(),
                            input.read_long(), input.read_long());
                    output = handler.createReply();
                    output.write_long(_res2);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 4:
                try {
                    // This carries one more long than IresubmitEvent: nMessageID, option,
                    // flowtrace, memoryInterval.
                    _res2 = object.IresubmitEventWithFlowTrace(input.read_string(), input.read_string(),
                            input.read_long(), input.read_long(), input.read_long(), input.read_long());
                    output = handler.createReply();
                    output.write_long(_res2);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 5:
                IEventTableColumnNames _res3;
                try {
                    // Takes no arguments, so nothing is read from the input stream.
                    _res3 = object.IgetEventTableColumnNames();
                    output = handler.createReply();
                    IEventTableColumnNamesHelper.write(output, _res3);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 6:
                CollabAndTriggerDef[] _res4;
                try {
                    _res4 = object.IgetCollaborationsAndTriggers(input.read_string());
                    output = handler.createReply();
                    CollabAndTriggerDefArrayHelper.write(output, _res4);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 7:
                FailedEventDef[] _res5;
                try {
                    // The collaboration array is unmarshalled before the two strings because Java
                    // evaluates arguments left to right and the array comes first on the wire. The
                    // final long is maxEvents.
                    _res5 = object.IQueryFailedEvents(CollabAndTriggerDefArrayHelper.read(input), input.read_string(),
                            input.read_string(), input.read_long());
                    output = handler.createReply();
                    FailedEventDefArrayHelper.write(output, _res5);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 8:
                try {
                    // Same request layout as IQueryFailedEvents, but the reply holds only a count
                    // written as a CORBA long.
                    _res2 = object.IQueryNumFailedEvents(CollabAndTriggerDefArrayHelper.read(input),
                            input.read_string(), input.read_string(), input.read_long());
                    output = handler.createReply();
                    output.write_long(_res2);
                } catch (ICxServerError _ex) {
                    output = handler.createExceptionReply();
                    ICxServerErrorHelper.write(output, _ex);
                }
                return output;

            case 9:
                // IgetTimeZone declares no ICxServerError, so this case has no exception-reply
                // branch; a runtime exception goes straight to the ORB.
                String _res6 = object.IgetTimeZone();
                output = handler.createReply();
                output.write_string(_res6);
                return output;
        }
        // Indexes outside 0 to 9 are never put in _methods, but a direct caller of this static
        // method can still pass one and land here.
        throw new BAD_OPERATION();
    }

    /**
     * The parameter order of each abstract method below must match the order in which _invoke
     * reads that operation's arguments.
     */
    public abstract String IgetTimeZone();

    public abstract int IQueryNumFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate,
            int maxEvents) throws ICxServerError;

    public abstract FailedEventDef[] IQueryFailedEvents(CollabAndTriggerDef[] collabs, String startDate, String endDate,
            int maxEvents) throws ICxServerError;

    public abstract CollabAndTriggerDef[] IgetCollaborationsAndTriggers(String connectorName) throws ICxServerError;

    public abstract IEventTableColumnNames IgetEventTableColumnNames() throws ICxServerError;

    public abstract int IresubmitEventWithFlowTrace(String nameOwner, String nameConnector, int nMessageID, int option,
            int flowtrace, int memoryInterval) throws ICxServerError;

    public abstract int IresubmitEvent(String nameOwner, String nameConnector, int nMessageID, int option, int memoryInterval)
            throws ICxServerError;

    public abstract FailedEventDef IcancelWaitingEvent(String nameOwner, String nameConnector, int nMessageID)
            throws ICxServerError;

    public abstract void IdropEvent(String nameOwner, String nameConnector, int nMessageID) throws ICxServerError;

    public abstract ReturnBusObjOfEventDef IgetBusObjOfEvent(String nameOwner, String nameConnector, int nMessageID)
            throws ICxServerError;

    static {
        // The second number of each pair must equal the case label in the static _invoke.
        // Renumbering only one side would route requests to the wrong operation.
        _methods.put("IgetBusObjOfEvent", new int[]{0, 0});
        _methods.put("IdropEvent", new int[]{0, 1});
        _methods.put("IcancelWaitingEvent", new int[]{0, 2});
        _methods.put("IresubmitEvent", new int[]{0, 3});
        _methods.put("IresubmitEventWithFlowTrace", new int[]{0, 4});
        _methods.put("IgetEventTableColumnNames", new int[]{0, 5});
        _methods.put("IgetCollaborationsAndTriggers", new int[]{0, 6});
        _methods.put("IQueryFailedEvents", new int[]{0, 7});
        _methods.put("IQueryNumFailedEvents", new int[]{0, 8});
        _methods.put("IgetTimeZone", new int[]{0, 9});
    }
}
