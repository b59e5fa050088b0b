/*
 * Writes trace lines for messages the messaging layer sends, receives or recovers, under the
 * MESSAGING trace subsystem through CxContext.trace. Every method first checks the shared static
 * MsgDriver.myTrace, which MsgDriver.createSession assigns, and none of them checks it for null,
 * so a session must be created before tracing is used. Untyped messages are traced through
 * numbered catalogue messages. Business-object messages are first rebuilt from their serialized
 * string so that their name, version and size can be printed, and a message that cannot be rebuilt
 * is simply not traced.
 */
package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

public class MsgUtil {

    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    /**
     * Has the same value as MsgDriver.SUBSYSTEM_NAME, so these trace lines fall under the
     * subsystem whose level MsgDriver.myTrace reports.
     */
    public static final String SUBSYSTEM_NAME = "MESSAGING";
    private static final String SUBSYSTEM_TYPE = "";

    /**
     * Trace a message
     * 
     * @param untypedobj entire message being sent
     */
    public void traceSend(UntypedMsgObject untypedobj) {
        // Nothing is built unless the trace level is at least 1, so the parameters cost nothing
        // when tracing is off.
        if (MsgDriver.myTrace.isEnabled(1)) {

            // The parameters fill catalogue message 9027 in this order: session name, flow id,
            // message content.
            CxVector params1 = new CxVector(2);
            params1.addElement(untypedobj.getName());
            params1.addElement(untypedobj.getMagicId());
            params1.addElement(untypedobj.getMsg());

            CxContext.trace.write(SUBSYSTEM_NAME, "   ", (CxContext.msgs.generateMsg(
                    9027,
                    CxMsgFormat.XRD_TRACE,
                    params1).getMsg()));
        }
    }

    /**
     * Trace a message
     * 
     * @param msgobj entire message being sent
     */
    public void traceSend(BusObjMsgObject msgobj) {
        if (MsgDriver.myTrace.isEnabled(1)) {
            int size = 0;
            BusinessObject bo = null;
            try {
                // The content is cast to String, so a typed message must carry its business object
                // in serialized string form. The byte size is taken from this serialized form, not
                // from the rebuilt object.
                StringMessage strMsg = new StringMessage((String)msgobj.getMsg(), true);
                size = strMsg.getSizeInBytes();
                bo = new BusinessObject(strMsg);
            }
            catch (BusObjSpecNameNotFoundException e0) {
                // If the business object cannot be rebuilt, the trace call returns without a line
                // instead of throwing into the send path.
                return;
            }
            catch (SerializationVersionFormatException e1) {
                return;
            }
            catch (CxObjectInvalidAttrException e2) {
                return;
            }

            // This is the level-1 summary line, for example "Sending typed message: Name = X, ID =
            // <flow id>, version = <v>, length = 120 bytes".
            CxContext.trace.write(SUBSYSTEM_NAME, "   ", "Sending typed message: Name = "+ bo.getName()
                                + ", ID = " + msgobj.getMagicId()
                                + ", version = " + bo.getVersion().toString()
                                + ", length = " + size + " bytes" );
            // The full object dump is added only at level 2 or higher.
            if (MsgDriver.myTrace.isEnabled(2)) {
                CxContext.trace.write(SUBSYSTEM_NAME, "   ", bo.dump());
            }
        }
    }

    /**
     * Trace a message
     * 
     * @param untypedobj entire message being received
     */
    public void traceListen(UntypedMsgObject untypedobj) {

        if (MsgDriver.myTrace.isEnabled(1)) {
            CxVector params2 = new CxVector(2);
            params2.addElement(untypedobj.getName());
            params2.addElement(untypedobj.getMagicId());
            params2.addElement(untypedobj.getMsg());

            // Catalogue message 9029 is the receive counterpart of 9027 and takes the same three
            // parameters in the same order.
            CxContext.trace.write(
                    SUBSYSTEM_NAME,
                    "   ",
                    CxContext.msgs.generateMsg(9029, CxMsgFormat.XRD_TRACE, params2).getMsg());
        }
    }

    /** Trace a message
    *
    * @param msgobj entire message being received
    */
    public void traceListen(BusObjMsgObject msgobj) {
        if (MsgDriver.myTrace.isEnabled(1)) {
            int size = 0;
            BusinessObject bo = null;
            try {
                // Rebuilds the business object in the same way as traceSend, with the same cast
                // and size rules.
                StringMessage strMsg = new StringMessage((String)msgobj.getMsg(), true);
                size = strMsg.getSizeInBytes();
                bo = new BusinessObject(strMsg);
            }
            catch (BusObjSpecNameNotFoundException e0) {
                // A message that cannot be rebuilt leaves no trace line here either.
                return;
            }
            catch (SerializationVersionFormatException e1) {
                return;
            }
            catch (CxObjectInvalidAttrException e2) {
                return;
            }

            CxContext.trace.write(SUBSYSTEM_NAME, "   ", "Received typed message: Name = "+ bo.getName()
                                + ", ID = " + msgobj.getMagicId()
                                + ", version = " + bo.getVersion().toString()
                                + ", length = " + size + " bytes" );
            if (MsgDriver.myTrace.isEnabled(2)) {
                CxContext.trace.write(SUBSYSTEM_NAME, "   ", bo.dump());
            }
        }
    }

    /**
    * Trace a recovered message
    *
    * @param msgobj entire message being recovered
    */
    public void traceRecoveredMsg(BusObjMsgObject msgobj) {
        // Unlike the send and listen traces, this writes the full dump at level 1 and prints no
        // version or size.
        if (MsgDriver.myTrace.isEnabled(1)) {
            BusinessObject nBo = null;
            CxVector objVect = new CxVector(3);
            try {
                // Only the three checked exceptions are caught. A failed cast of non-String
                // content would still propagate.
                nBo = new BusinessObject(new StringMessage((String)msgobj.getMsg(), true));
            }
            catch (BusObjSpecNameNotFoundException e0) {
                return;
            }
            catch (SerializationVersionFormatException e1) {
                return;
            }
            catch (CxObjectInvalidAttrException e2) {
                return;
            }

            CxStringBuffer logStrBuf = new CxStringBuffer();
            logStrBuf.append("Recovered typed message: ");
            logStrBuf.append("Name = ");
            // append returns the buffer, which lets name and dump be chained onto one trace line.
            logStrBuf.append(nBo.getName()).append(",Content = ").append(nBo.dump());
            CxContext.trace.write(SUBSYSTEM_NAME, "   ", logStrBuf.toString());            
        }
    }
}
