/*
 * Moves business-object and command messages between the adapter and a JMS queue manager,
 * converting them to and from text in the configured wire format. A static queue connection and
 * session pool are shared by all instances. initQueueConnection must run before getSession,
 * returnSession or validateQueue, and its static logging goes through the first instance built, so
 * a constructor call must come first. The conversion methods choose between the built-in CwBO
 * serialization and the message formatter. The status helpers carry a reply's return status either
 * inside the text or as Status and Description string properties, and logging goes to a pluggable
 * LoggerTracer or to standard output.
 */
package PrineVel.Messaging.jms;

import JalvoDor.AppEndConfig;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.UnknownMimeTypeException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MessageFormatter;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.StandaloneMessageFormatter;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import com.ibm.btools.orion.SerializationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class JMSTransportUtil {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * dest holds the brokerName setting, not a queue name; src and dest are passed to the
     * formatter when untyped commands are serialized in a non-CwBO format.
     */
    private String src, dest, wireFormat;
    private MessageFormatter formatter;
    /**
     * While lt is null, log and trace print to standard output and isTraceEnabled reports false.
     */
    private LoggerTracer lt = null;
    /**
     * Checked by trace and handleJMSException on its own, separately from the tracer's level
     * check.
     */
    private int traceLevel = 0;
    /**
     * Shared by every instance; once it is non-null, initQueueConnection returns without doing
     * anything.
     */
    public static QueueConnection qc = null;
    /**
     * The first instance constructed; the static methods log and trace through it, so they need a
     * constructor call to have happened first.
     */
    private static JMSTransportUtil util = null;
    public static SessionPool sessionPool = null;
    /**
     * Set by initQueueConnection and reused by getSession when the pool is rebuilt on demand.
     */
    public static int poolSize;


    public static int defaultPoolSize = 20;

    /**
     * Reads src, brokerName, wireFormat, brokerType, logTrace and traceLevel from the map; keys
     * that are missing leave fields null or fall back to the defaults below.
     */
    public JMSTransportUtil(HashMap configs) throws TransportException {
        src = (String) configs.get("src");
        dest = (String) configs.get("brokerName");

        wireFormat = (String) configs.get("wireFormat");
        // All comparisons of wireFormat ignore case, so this default takes the same CwBO branches
        // as "CwBO".
        if (wireFormat == null) wireFormat = "CwBo";

        String[] types = new String[1];
        types[0] = wireFormat;
        String brkType = (String) configs.get("brokerType");
        // The formatter is built for the single configured wire format only.
        formatter = new StandaloneMessageFormatter(types, brkType);

        lt = (LoggerTracer) configs.get("logTrace");
        String s = (String) configs.get("traceLevel");
        try {
            // Integer.valueOf(null) also throws NumberFormatException, so a missing traceLevel
            // ends at 0, which silences trace.
            traceLevel = Integer.valueOf(s).intValue();
        } catch (NumberFormatException e) {
            traceLevel = 0;
        }
        if (util == null) util = this;
    }

    /**
     * Builds the shared connection and session pool once, from the factory class, brokerName,
     * numConsumeThreads and login settings in configs.
     */
    public static void initQueueConnection(HashMap configs) throws TransportException {
        if (qc != null) return;
        // Session pool size is the consumer thread count plus 5.
        String sConsumeThrdCount = (String) configs.get("numConsumeThreads");
        try {
            // For example, "15" gives a pool of 20; a value that is missing or not a number also
            // gives defaultPoolSize, 20.
            poolSize = Integer.valueOf(sConsumeThrdCount).intValue() + 5;
        } catch (NumberFormatException nfe) {
            poolSize = defaultPoolSize;
        }

        try {
            // The factory class is loaded by name and its getQueueConnectionFactory(String,
            // String, String, Integer) method is called reflectively; the Class object passed to
            // invoke is ignored when that method is static.
            Class clQueueConnFactory = Class.forName((String) configs.get("factoryClassName"));
            Class clString = Class.forName("java.lang.String");
            Class clInteger = Class.forName("java.lang.Integer");
            Class args[] = new Class[4];
            args[0] = clString;
            args[1] = clString;
            args[2] = clString;
            args[3] = clInteger;
            Method metCreateQueueConn = clQueueConnFactory.getMethod("getQueueConnectionFactory", args);


            Object[] obj = new Object[4];
            // parseConnectionStr fills obj; for a name without a colon only obj[0] is set and the
            // other three arguments stay null.
            boolean bbrkEMB = parseConnectionStr((String) configs.get("brokerName"), obj);

            QueueConnectionFactory qcf = (QueueConnectionFactory) metCreateQueueConn.invoke(clQueueConnFactory, obj);


            // A colon-free broker name connects without credentials, while a colon-separated one
            // needs a login.
            if (bbrkEMB) {
                util.log(CxContext.msgs.generateMsg(9054, CxMsgFormat.XRD_INFO).getFormattedMsg());
                qc = qcf.createQueueConnection();
            } else {
                String sUserID = (String) configs.get("userName");
                String sPassword = (String) configs.get("password");
                // Only the user name is checked for blank; the password is passed as it is.
                if (sUserID == null || sUserID.trim().equals("")) {
                    util.trace("Error in creating client connection - login /password cannot be blank.");
                    throw new TransportException(new CxExceptionObject("creat connection", 0, 0, "Error in creating client connection - login /password cannot be blank."));
                }

                util.log(CxContext.msgs.generateMsg(9055, CxMsgFormat.XRD_INFO).getFormattedMsg());
                qc = qcf.createQueueConnection(sUserID, sPassword);
            }

            // The pool is built only after the connection exists, and any earlier pool is cleaned
            // first.
            refreshSessionPool(qc, poolSize);
        } catch (Exception e) {
            e.printStackTrace();
            util.trace("Can NOT create JMS connection to queue manager -- " + configs.get("brokerName"));
            // A half-built connection is stopped and closed and qc is reset to null, so a later
            // call can try again instead of returning early.
            if (qc != null) {
                try {
                    ((Connection) qc).stop();
                    ((Connection) qc).close();
                    qc = null;
                } catch (JMSException je) { //ignore
                }
            }
            // Every failure, including the blank-login TransportException above, is wrapped again
            // into one TransportException.
            throw new TransportException(new CxExceptionObject("initQueueConnection", 0, 0, "failed to create connection --" + e));
        }
    }

    // returns true if the connection string contains no ':' separated parts.
    public static boolean parseConnectionStr(String bkName, Object[] obj) throws TransportException {
        // obj must have at least four slots; it becomes the argument array for the factory method.
        boolean bbrkEMB = false;

        util.trace("The Connection String is " + bkName);
        // A null or blank name is rejected before any index is taken.
        if (bkName == null || bkName.trim().length() == 0) {
            throw new TransportException(new CxExceptionObject("JMSTransportUtil.parseConnectionStr", 0, 0, "jms.MessageBrokerName cannot be empty.."));
        } else {

            int iColon = bkName.indexOf(':');
            if (iColon == -1) {
                bbrkEMB = true;
                obj[0] = bkName;
            } else {
                int iColon2 = 0;
                int iColon3 = 0;
                iColon = bkName.indexOf(':');
                // Example: "QM1:CH2:host2:1500" gives QM1, CH2, host2 and 1500, while "QM1::host2"
                // keeps the default channel and port and sets only the host.
                obj[0] = bkName.substring(0, iColon);
                // Each default is replaced only when its field is present and non-empty, so "QM1:"
                // keeps all three defaults.
                obj[1] = new String("CHANNEL1");
                obj[2] = new String("localhost");
                obj[3] = new Integer(1414);
                try {
                    iColon2 = bkName.indexOf(':', iColon + 1);
                    // Without a second colon the channel runs to the end; host and port keep their defaults.
                    if (iColon2 == -1) iColon2 = bkName.length();
                    if (iColon2 > iColon + 1) {
                        obj[1] = bkName.substring(iColon + 1, iColon2);
                    }
                    iColon3 = bkName.indexOf(':', iColon2 + 1);
                    // Without a third colon the host runs to the end and the port keeps its default.
                    if (iColon3 == -1) iColon3 = bkName.length();
                    if (iColon3 > iColon2 + 1) {
                        obj[2] = bkName.substring(iColon2 + 1, iColon3);
                    }
                    // Any text after the third colon is parsed as the port.
                    if (bkName.length() > iColon3 + 1) {
                        // A port that is not a number throws NumberFormatException out of this
                        // method; only IndexOutOfBoundsException is caught below.
                        obj[3] = Integer.valueOf(bkName.substring(iColon3 + 1));
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        return bbrkEMB;
    }

    /**
     * Dropping the static references makes the next initQueueConnection build a new connection,
     * since it returns at once while qc is set; if cleanPool throws, the error is only traced and
     * both references stay as they were.
     */
    public static void stopQueueConnection() {
        try {
            sessionPool.cleanPool();
            sessionPool = null;
            qc = null;
        } catch (JMSException jmse) {
            util.trace("error occurred when closing the queueconnection");
        }
    }

    // clean the pool if it exists, and create new one.  
    public static void refreshSessionPool(QueueConnection qc, int poolSize) throws JMSException {
        // The old pool is cleaned before it is replaced, so its sessions are not left open
        // alongside the new ones.
        if (sessionPool != null) sessionPool.cleanPool();

        sessionPool = new SessionPool(qc, poolSize);
    }

    public static QueueSession getSession() throws JMSException {
        // Rebuilds the pool on demand after stopQueueConnection, using whatever qc and poolSize
        // currently hold.
        if (sessionPool == null) refreshSessionPool(qc, poolSize);
        return sessionPool.getSession();
    }

    public static void returnSession(QueueSession sess) throws JMSException {
        // Has no null check, so the pool must exist; sessions are expected to come back here after
        // getSession.
        sessionPool.returnSession(sess);
    }

    public String getJmsType(BusObjMsgObject mo) {
        String boName = mo.getBusinessObject().getName();
	// Retrieve message set id from map.
	String strMessageSetId = "";
	strMessageSetId = AppEndConfig.getConfig().getMessageSetId(boName);
	String format = "?format=" + wireFormat;
        String jmsType = "mcd://mrm/" + strMessageSetId + "/" + boName + format;
	  // Retrieve domain id from map
	String strDomainId = AppEndConfig.getConfig().getConfigProp("RFH2MessageDomain");
	// A configured domain replaces the fixed "mrm" segment; the rest of the string is the same.
	if ( strDomainId != null )
	    jmsType = "mcd://" + strDomainId + "/" + strMessageSetId + "/" + boName + format;
        return jmsType;
    }

    public String convertBOToString(BusObjMsgObject mo) {
        String ret = null;
        try {
            if (wireFormat.equalsIgnoreCase("CwBO")) {
                // CwBO serialization needs a return descriptor, so an empty one is added when none
                // is set.
                if (mo.getReturnObj() == null) mo.setReturnObj(new ReturnStatusDescriptor());
                ret = mo.serialize();
            } else {
                ret = formatter.convertBOtoString(mo, wireFormat);
            }
        } catch (UnknownMimeTypeException e) {
            // On an unknown MIME type the error is logged and the method returns null.
            log(CxContext.msgs.generateMsg(9056, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
        }
        return ret;
    }

    /**
     * Returns null when the formatter rejects the wire format; callers test for null.
     */
    public BusObjMsgObject convertStringToBO(String str) {
        BusObjMsgObject mo = null;
        try {
            if (wireFormat.equalsIgnoreCase("CwBO")) {
                mo = BusObjMsgObject.convertStringToBO(str);
            } else {
                mo = formatter.convertStringToBO(str, wireFormat, false);
            }
        } catch (UnknownMimeTypeException e) {
            log(CxContext.msgs.generateMsg(9056, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
        }
        return mo;
    }

    public TextMessage createTextMessage(QueueSession session, String bomo) throws javax.jms.JMSException {
        TextMessage msg = ((Session) session).createTextMessage();
        msg.setText(bomo);
        return msg;
    }

    /**
     * Copies the reply's status, return descriptor and text into mo; a null reply marks mo as
     * failed with status -1.
     */
    public void updateBomoFromMsg(TextMessage txtMsg, BusObjMsgObject mo) throws javax.jms.JMSException {
        if (txtMsg != null) {
            String bomsg = txtMsg.getText(); //type cast to string

            BusObjMsgObject bomo = null;
            if (wireFormat.equalsIgnoreCase("CwBO")) {
                // fall back to the delimiter based format for older serialization versions
                try {
                    bomo = new BusObjMsgObject(new StringMessage(bomsg));
                } catch (SerializationVersionFormatException svfe) {
                    bomo = new BusObjMsgObject(new DelimBasedStringMessage(bomsg));
                }
                // In CwBO the status comes from inside the serialized reply text.
                mo.setReturnObj(bomo.getReturnObj());
                mo.setStatus(bomo.getStatus());
            } else {
                try {
                    bomo = formatter.convertStringToBO(bomsg, wireFormat, false);
                } catch (UnknownMimeTypeException e) {
                    log(CxContext.msgs.generateMsg(9056, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
                }

                String S = txtMsg.getStringProperty("Status");
                String D = txtMsg.getStringProperty("Description");
                int s = -1;
                try {
                    // The status comes from the Status string property; for example "0" gives 0,
                    // while a missing or non-numeric value gives -1.
                    s = Integer.valueOf(S).intValue();
                } catch (Exception e) {
                    s = -1;
                }

                mo.setReturnObj(new ReturnStatusDescriptor(s, D));
                mo.setStatus(s);
            }
            // The reply's text replaces mo's text in both formats.
            mo.setMsg((String) bomo.getMsg());
        } else {
            mo.setReturnObj(new ReturnStatusDescriptor(-1, "The return message is null."));
            mo.setStatus(-1);
        }
    }

    /**
     * Counterpart of updateBomoFromMsg on the sending side: it stores the outgoing text in mo and,
     * outside CwBO, writes the status as string properties that updateBomoFromMsg reads back.
     */
    public void setMsgStatusFromBomo(BusObjMsgObject mo, TextMessage txtMsg) throws javax.jms.JMSException {

        if (mo != null) {
            mo.setMsg(txtMsg.getText());
            // CwBO replies carry the status in their text, so no properties are written.
            if (!wireFormat.equalsIgnoreCase("CwBO")) {
                ReturnStatusDescriptor rsd = mo.getReturnObj();
                String S = new Integer(rsd.getStatus()).toString();
                String D = rsd.getErrorString();
                // A null error string is sent as an empty Description.
                if (D == null) D = "";
                ((Message) txtMsg).setStringProperty("Status", S);
                ((Message) txtMsg).setStringProperty("Description", D);
            }
        } else {
            // With no object, the reply is marked failed with Status "-1".
            String D = "The return message is null.";
            ((Message) txtMsg).setStringProperty("Status", "-1");
            ((Message) txtMsg).setStringProperty("Description", D);
        }
    }

    public UntypedMsgObject convertStringToUntypedMo(String str) {
        UntypedMsgObject umo = null;
        String cookie = "";
        if (wireFormat.equalsIgnoreCase("CwBO")) {
            umo = new UntypedMsgObject(new DelimBasedStringMessage(str));
        } else {
            try {
                // Outside CwBO the text is parsed as an XML command, and the resulting string is
                // used as all three constructor arguments; parse errors are logged and null is
                // returned.
                cookie = formatter.convertStringtoCwCommand(str, "XML");
                umo = new UntypedMsgObject(cookie, "cookie", cookie);
            } catch (UnknownMimeTypeException e) {
                log(CxContext.msgs.generateMsg(9057, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
            } catch (SerializationException e) {
                log(CxContext.msgs.generateMsg(9057, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
            }
        }
        return umo;
    }

    /**
     * On failure this returns an empty string, while convertBOToString returns null.
     */
    public String convertUntypedMoToString(UntypedMsgObject umo) {
        String str = "";
        try {
            if (wireFormat.equalsIgnoreCase("CwBO")) {
                str = umo.serialize();
            } else {
                str = formatter.convertCwCommandtoString(umo, "XML", src, dest);
            }
        } catch (UnknownMimeTypeException e) {
            log(CxContext.msgs.generateMsg(9056, CxMsgFormat.XRD_ERROR, e.toString()).getFormattedMsg());
        }
        return str;
    }

    // validate every queue name in the list
    public void validateQueueList(List respQList) throws JMSException {
        // The first invalid queue throws, so the queues after it are not checked.
        for (Iterator i = respQList.iterator(); i.hasNext();) {
            String responseQ = (String) i.next();
            validateQueue(responseQ);
        }
    }

    /**
     * Checks that a sender can be opened on qName, using a short-lived session of its own rather
     * than one from the pool.
     */
    public void validateQueue(String qName) throws JMSException {
        QueueSession session = null;
        MessageProducer sender = null;

        try {
            session = qc.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            sender = session.createSender(session.createQueue(qName));
        } catch (JMSException je) {
            log(CxContext.msgs.generateMsg(9060, CxMsgFormat.XRD_ERROR, qName).getFormattedMsg());
            handleJMSException(je);
            throw je;
        } finally {
            if (sender != null) {
                sender.close();
                sender = null;
            }
            if (session != null) {
                ((Session) session).close();
                session = null;
            }
        }

        if (isTraceEnabled(5))
            trace(qName + " -- is validated.");
    }

    /**
     * Writes the stack trace to the tracer when level 3 is enabled, otherwise to standard error
     * only when traceLevel is above 3, then logs the message.
     */
    public void handleJMSException(JMSException je) {
        if (isTraceEnabled(3)) {
            StringWriter s = new StringWriter();
            je.printStackTrace(new PrintWriter(s));
            lt.trace(s.toString());
        } else {
            if (traceLevel > 3) je.printStackTrace();
        }
        log(CxContext.msgs.generateMsg(9061, CxMsgFormat.XRD_ERROR, je.toString()).getFormattedMsg());

        Exception ex = je.getLinkedException();
        String ec = je.getErrorCode();
        // The linked provider exception, if present, is logged together with the JMS error code.
        if (ex != null)
            log(CxContext.msgs.generateMsg(9062, CxMsgFormat.XRD_ERROR, ec, ex.toString()).getFormattedMsg());
    }


    /**
     * Always emits the message, passing severity 6 to the tracer.
     */
    public void log(String s) {

        if (lt == null) {
            System.out.println(s);
        } else
            lt.log(s, 6);
    }

    /**
     * Messages are dropped below traceLevel 3, whichever output is in use.
     */
    public void trace(String s) {
        if (traceLevel < 3) return;
        if (lt == null) {
            System.out.println(s);
        } else
            lt.trace(s);
    }

    public boolean isTraceEnabled(int l) {
        if (lt == null) return false;
        return lt.isTraceEnabled(l);
    }

    /**
     * Example: BO "Order" with verb "Create" gives binding "OrderAgentRequestBinding" when
     * sending, "OrderAgentDeliveryBinding" otherwise, and operation "OrderCreate".
     */
    public void updateWSDLinfo(Message msg, MsgObject mo, boolean sender) throws javax.jms.JMSException {
        if (mo instanceof BusObjMsgObject) {
            BusinessObject bo = ((BusObjMsgObject) mo).getBusinessObject();
            String bn = bo.getName();
            String vb = bo.getVerb();
            if (sender) {
                msg.setStringProperty("WSDLBinding", bn + "AgentRequest" + "Binding");
            } else {
                msg.setStringProperty("WSDLBinding", bn + "AgentDelivery" + "Binding");
            }
            msg.setStringProperty("WSDLOperation", bn + vb);
        } else {
            msg.setStringProperty("WSDLBinding", "CwConnectorCommandBinding");
            // Any MsgObject that is not a BusObjMsgObject is cast to UntypedMsgObject, and its
            // message text becomes the operation.
            msg.setStringProperty("WSDLOperation", ((UntypedMsgObject) mo).getMsg().toString());
        }
    }

    public void setLoggerTracer(LoggerTracer lt) {
        this.lt = lt;
    }

    // Used to override the message properties so that it can be modifiable at run time
    public void makeMsgPropertiesWritable(Message in) throws JMSException {

        // tuck away the value of all the properties inside the hash map
        HashMap m = new HashMap();
        // Received JMS messages have read-only properties; copying them out, clearing, and setting
        // them again makes them writable.
        Enumeration e = in.getPropertyNames();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();

            // we should not add properties that contains the JMS prefix at the start
            if (key.startsWith("JMS"))
                continue;
            Object obj = in.getObjectProperty(key);
            m.put(key, obj);
        }


        // remove all the property inside the message
        // Note, after calling this method, the message property will all be wriable again
        in.clearProperties();

        // from the map, reconstruct all the properties
        Set s = m.entrySet();
        // Only the saved non-JMS-prefixed properties are restored, so JMS-prefixed properties are
        // gone after this call.
        Iterator it = s.iterator();
        while (it.hasNext()) {
            Map.Entry objValue = (Map.Entry) it.next();
            String key = (String) objValue.getKey();
            Object value = objValue.getValue();
            in.setObjectProperty(key, value);
        }
    }
}
