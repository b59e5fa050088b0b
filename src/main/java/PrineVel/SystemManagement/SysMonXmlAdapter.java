/*
 * Turns a SOAP request body for the system management API into a call on an IdlMonitorManager and
 * returns an XML response or fault document. handleSOAPRequest first runs traverse, which fills
 * operation and params as side effects. It then copies the present parameters into fields and
 * switches on the operation's number from intApiHash to one process method. Each process method
 * calls the manager and appends an element named after the operation under the Response element;
 * manager exceptions become "Server" faults. The constructor builds both documents once, so all
 * calls on one instance append to the same DOM trees.
 */
package PrineVel.SystemManagement;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.CxMsgFormat;

import PrideTia.DateDef;
import PrideTia.ICwServerException;
import PrideTia.MonitorValue;
import PrideTia.PersistentMonitorValues;
import PrideTia.PersistentMonitors;
import PrideTia.RequiredMonitorNames;
import PrideTia.StateChangeValues;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This is the XML encoding for the System Management API. It has routines to
 * handle System Management API calls in XML format. This module handles the
 * CxService operation SOAP messages.
 */
public class SysMonXmlAdapter {
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Maps each supported operation name to the case number used by the switch in
     * handleSOAPRequest. It is static, so every instance shares it; each constructor re-inserts
     * the same ten entries.
     */
    static final Hashtable<String, Integer> intApiHash = new Hashtable<String, Integer>();
    /**
     * Logs each SAX problem as message 26035 with the parser's text. warning only logs, while
     * error and fatalError log and then rethrow the exception, so parsing stops.
     */
    private class XMLErrorHandler implements ErrorHandler {
        public void warning(SAXParseException e) {

            CxContext.log.logMsg(CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR, e.getMessage()));

        }

        public void error(SAXParseException e) throws SAXException {
            
        	CxContext.log.logMsg(CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR, e.getMessage()));
            throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException {
            
        	CxContext.log.logMsg(CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR, e.getMessage()));
        	throw e;
        }
    }

    /**
     * Created in the constructor from CxContext.domainStateManager; every process method calls
     * through it.
     */
    IdlMonitorManager idlMonMgr = null;
    /**
     * Set by traverse to the name of the element whose parent is named apiName. Its children then
     * become the API parameters.
     */
    String operation = null;
    /**
     * Parameters read by traverse, keyed by element name. Values are Strings for plain elements,
     * DateDef for the two timestamps, and the reqNames Vector for requiredNames.
     */
    Hashtable<String, Object> params = new Hashtable<String, Object>();

    // Variables for storing the values of the API parameters
    int componentType;
    /**
     * Decimal string form of componentType, used only by pollMonitors. For example, "07" parses to
     * 7 and becomes "7".
     */
    String componentTypeStr;
    String componentName = null;
    String componentVersion = null;
    /**
     * These parameter fields are overwritten only when the request contains the parameter, so an
     * absent one keeps its earlier value.
     */
    int snapshotFrequency;
    String stateMonitoring = null;
    DateDef startTimeStamp = null;
    DateDef endTimeStamp = null;
    String monitorName = null;
    /**
     * Array copy of reqNames built by handleSOAPRequest for the manager calls.
     */
    RequiredMonitorNames[] events_calls = null;

    // variables for handling vector
    Vector<RequiredMonitorNames> reqNames = new Vector<RequiredMonitorNames>();

    // variables for response
    Document docResponse = null;
    /**
     * response is the Response element that every process method appends its operation element to.
     * apiNode holds the element most recently created.
     */
    Element bodyResponse = null;
    Element response = null;
    Element apiNode = null;

    // Variables for fault
    Document docFault = null;
    /**
     * Children of the Fault element; formFaultResponse fills faultcode and faultstring, and
     * faultactor and details are left empty.
     */
    Element bodyFault = null;
    Element fault = null;
    Element faultcode = null;
    Element faultstring = null;
    Element faultactor = null;
    Element details = null;

    /**
     * SysMonXmlAdapter.
     */
    public SysMonXmlAdapter() {

        // Initialize the hashtable.
    	// put the SMAPI names and enum values in this hash-table
        intApiHash.put("setPersistenceSchedule", new Integer(0));
        // The numbers 0 to 9 must stay in step with the case labels in handleSOAPRequest.
        intApiHash.put("getPersistenceSchedule", new Integer(1));
        intApiHash.put("setStateMonitoring", new Integer(2));
        intApiHash.put("getStateMonitoring", new Integer(3));
        intApiHash.put("deleteStatisticsForDuration", new Integer(4));
        intApiHash.put("pollPersistentStatistics", new Integer(5));
        intApiHash.put("resetStatistics", new Integer(6));
        intApiHash.put("getStateChangeLog", new Integer(7));
        intApiHash.put("pollMonitors", new Integer(8));
        intApiHash.put("deleteStateChangeLogForDuration", new Integer(9));

        // Create the idlMonitorManager
        idlMonMgr = new IdlMonitorManager(CxContext.domainStateManager);

        // Build the Response document
        docResponse = new DocumentImpl();
        // Response document layout: Body > Response. Operation results are added under Response.
        bodyResponse = docResponse.createElement("Body");
        response = docResponse.createElement("Response");
        bodyResponse.appendChild(response);
        docResponse.appendChild(bodyResponse);

        // Build the Fault Document
        docFault = new DocumentImpl();
        // Fault document layout: Body > Fault > faultcode, faultstring, faultactor, details.
        bodyFault = docFault.createElement("Body");
        fault = docFault.createElement("Fault");
        faultcode = docFault.createElement("faultcode");
        faultstring = docFault.createElement("faultstring");
        faultactor = docFault.createElement("faultactor");
        details = docFault.createElement("details");
        fault.appendChild(faultcode);
        fault.appendChild(faultstring);
        fault.appendChild(faultactor);
        fault.appendChild(details);
        bodyFault.appendChild(fault);
        docFault.appendChild(bodyFault);
    }

    /**
     * formFaultResponse.
     * Handles faults for the system management module: fills the fault
     * document with the fault code and the fault message.
     */
    Node formFaultResponse(CxExceptionObject faultObj, String who) {

        // Create the Text objects for the various
        // elements in the Fault
        Text faultText;
        Text faultStringText;

		// Fault code text is who, a colon and the message number. For example, "Client" with
		// message 26035 gives "Client:26035".
		faultText = docFault.createTextNode(who + ":" + faultObj.getMsgNumber());
        faultcode.appendChild(faultText);

        String faultErrMsg = faultObj.getMsg();
        faultStringText = docFault.createTextNode(faultErrMsg);
        faultstring.appendChild(faultStringText);

        // The whole fault document is returned, not only the Fault element.
        return (Node) docFault;
    }

	/**
	 * Same as the overload above, but it takes the number and text from the server exception's
	 * IerrorNumber and IerrorMessage fields.
	 */
	Node formFaultResponse(ICwServerException e, String who)
	{

		long errNumber = e.IerrorNumber;
		String errMsg = e.IerrorMessage;

		Text faultText;
		Text faultStringText;

		// Because who is a String, the char ':' is joined as text. For example, "Server" and 12
		// give "Server:12".
		faultText = docFault.createTextNode(who + ':' + errNumber);
		faultcode.appendChild(faultText);

		faultStringText = docFault.createTextNode(errMsg);
		faultstring.appendChild(faultStringText);

		return (Node) docFault;
	}

    /**
     * getSupportedFunctionKey.
     */
    String getSupportedFunctionKey() {
        // Constant key returned to callers of this adapter.
        return "MonitoringSysMon";
    }

    /**
     * handleSOAPRequest.
     * This method will handle the SysMon requests and send the response to the caller.
     */
    Node handleSOAPRequest(Node body) {
        Node response = null;
        int intBodyApi = -1;
        CxExceptionObject faultObj = null;

        // A missing body is answered with a Client fault for message 26036 before any parsing.
        if (body == null) {
        	faultObj = CxContext.msgs.generateMsg(26036, CxMsgFormat.XRD_ERROR);
            CxContext.log.logMsg(faultObj);
            return formFaultResponse(faultObj, "Client");
        }

        // traverse fills operation and params as side effects; a timestamp parse fault it returns
        // is sent back to the client.
        Node traverseFault = traverse(body); 	// traverse the DOM tree for body
        // traverse returns a fault only when a timestamp fails to parse; that fault goes back
        // unchanged.
        if (traverseFault != null)
            return traverseFault;

        // A request with no parameters or no element under apiName is rejected with a Client fault
        // for message 26035.
        if (params.size() == 0 || operation == null) {
            faultObj = CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR);
            CxContext.log.logMsg(faultObj);
            return formFaultResponse(faultObj, "Client");
        }

        params.keys();

        // get the enum operation value
        Integer apiEnum = intApiHash.get(operation);
        // An operation name not found in intApiHash also gets a 26035 Client fault.
        if (apiEnum == null) {
            faultObj = CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR);
            CxContext.log.logMsg(faultObj);
            return formFaultResponse(faultObj, "Client");
        }
        intBodyApi = apiEnum.intValue();

        // Read the API parameters that are present

        if (params.containsKey("componentType")) {
            // A non-numeric componentType is rejected as a client fault.
            try {
                // An element with no text is stored as "", which fails to parse just like
                // non-numeric text and yields a Client fault.
                componentType = (new Integer((String) this.params.get("componentType"))).intValue();
            } catch (NumberFormatException nfe) {
                faultObj = CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR);
                CxContext.log.logMsg(faultObj);
                return formFaultResponse(faultObj, "Client");
            }
            componentTypeStr = new Integer(componentType).toString();
        }

        if (params.containsKey("componentName")) {
            componentName = (String) this.params.get("componentName");
        }

        if (params.containsKey("componentVersion")) {
            componentVersion = (String) this.params.get("componentVersion");
            // A version made only of blanks is passed on as null. For example, "  " becomes null.
            if (componentVersion.trim().equals(""))
                componentVersion = null;
        }

        if (params.containsKey("snapshotFrequency")) {
            try {
                // A non-numeric or empty frequency returns a 26035 Client fault before any manager
                // call.
                snapshotFrequency = (new Integer((String) this.params.get("snapshotFrequency"))).intValue();
            } catch (NumberFormatException nfe) {
                faultObj = CxContext.msgs.generateMsg(26035, CxMsgFormat.XRD_ERROR);
                CxContext.log.logMsg(faultObj);
                return formFaultResponse(faultObj, "Client");
            }
        }

        if (params.containsKey("stateMonitoring")) {
            stateMonitoring = (String) this.params.get("stateMonitoring");
        }

        if (params.containsKey("startTimeStamp")) {
            // DateDef values were already parsed by traverse, so no parsing happens here.
            startTimeStamp = (DateDef) this.params.get("startTimeStamp");
        }

        if (params.containsKey("endTimeStamp")) {
            endTimeStamp = (DateDef) this.params.get("endTimeStamp");
        }

        if (params.containsKey("requiredNames")) {
            // The value is the same Vector that traverse adds to, so every requiredNames element
            // in the request ends up in events_calls in document order.
            reqNames = (Vector<RequiredMonitorNames>) params.get("requiredNames");
            events_calls = new RequiredMonitorNames[reqNames.size()];
            for (int i = 0; i < reqNames.size(); i++) {
                events_calls[i] = reqNames.elementAt(i);

            }
        }

        // Call the respective routine for the operation
        switch (intBodyApi) {
            // Each case passes only the fields its manager call needs; the result is either
            // docResponse or a fault document.
            case 0 :
                response = processSetPersistenceSchedule(componentType, componentName, componentVersion, snapshotFrequency);
                break;

            case 1 :
                response = processGetPersistenceSchedule(componentType, componentName, componentVersion);
                break;

            case 2 :
                response = processSetStateMonitoring(componentType, componentName, componentVersion, stateMonitoring);
                break;

            case 3 :
                response = processGetStateMonitoring(componentType, componentName, componentVersion);
                break;

            case 4 :
                response = processDeleteStatisticsForDuration(startTimeStamp, endTimeStamp);
                break;

            case 5 :
                response =
                    processPollPersistentStatistics(componentType, componentName, componentVersion, events_calls, startTimeStamp, endTimeStamp);
                break;

            case 6 :
                response = processResetStatistics(componentType, componentName, componentVersion);
                break;

            case 7 :
                response = processGetStateChangeLog(componentType, componentName, componentVersion, startTimeStamp, endTimeStamp);
                break;

            case 8 :
                // pollMonitors takes the component type as a string and takes no version.
                response = processPollMonitors(componentName, componentTypeStr, events_calls);
                break;

            case 9 :
                response = processDeleteStateChangeLogForDuration(startTimeStamp, endTimeStamp);
                break;
        }
        return response;

    }

    /*
     * traverse.
     * This method will traverse the DOM tree.
     */
    public Node traverse(Node n) {
        NodeList nl = null;
        int type = -1;
        int i = 0;
        Object temp = null;
        // Timestamps must match this pattern exactly, including three millisecond digits and a
        // zone parsed by the z letter; otherwise parse throws ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");

        // Only element and document nodes are processed. Text and other node types fall through
        // and return null.
        type = n.getNodeType();

        switch (type) {
            // Element
            case Node.ELEMENT_NODE :
                nl = n.getChildNodes();
                // For the document element, the parent is the Document node itself.
                String parentName = n.getParentNode().getNodeName();
                String name_node = n.getNodeName();

                // Get the name of the operation
                if (parentName.equals("apiName")) {
                    // So the request shape is apiName > operation element > parameter elements.
                    operation = name_node;
                }

                //traverse the DOM tree and put the values in hash table
                if ((operation != null) && (parentName.equals(operation))) {
                    if (name_node.equals("startTimeStamp")) {
                        NodeList list = null;
                        list = (nl.item(0)).getChildNodes();
                        try {
                            // The first child is the text node, and its value is parsed. A parse
                            // failure returns a 26020 Client fault, which handleSOAPRequest
                            // returns at once.
                            temp = ScheduleEvent.getDateDef(formatter.parse(nl.item(0).getNodeValue()));
                        } catch (ParseException pe) {
                        	CxExceptionObject cxex = CxContext.msgs.generateMsg(26020, CxMsgFormat.XRD_ERROR);
                            CxContext.log.logMsg(cxex);
                            return formFaultResponse(cxex, "Client");
                        }
                    } else if (name_node.equals("endTimeStamp")) {
                        
                    	NodeList list = null;
                        list = (nl.item(0)).getChildNodes();
                        try {
                            
                        	temp = ScheduleEvent.getDateDef(formatter.parse(nl.item(0).getNodeValue()));
                        
                        } catch (ParseException pe) {
                            
                        	CxExceptionObject cxex = CxContext.msgs.generateMsg(26020, CxMsgFormat.XRD_ERROR);
                            
                            CxContext.log.logMsg(cxex);
                            return formFaultResponse(cxex, "Client");
                        }
                    } else if (name_node.equals("requiredNames")) {
                        // Reads requiredNames > monitorname > text. Each requiredNames element
                        // adds one name to reqNames, and params keeps the whole Vector under one
                        // key.
                        monitorName = nl.item(0).getChildNodes().item(0).getNodeValue();
                        reqNames.add(new RequiredMonitorNames(monitorName));
                        temp = reqNames;
                    } else {
                        //Monitor value
                        if (nl.item(0) != null) {
                            if (nl.item(0).getNodeValue() != null) {
                                temp = nl.item(0).getNodeValue();
                            } else {
                                temp = "";
                            }
                        } else {
                            temp = "";
                        }
                    }

                    // A repeated parameter name overwrites the earlier value, so the last one
                    // wins, except for requiredNames, which accumulates.
                    params.put(name_node, temp);
                }

                if (nl != null) {
                    // componentVersion and elements whose first child is monitorname are not
                    // descended into. Every other child is traversed depth first, and the first
                    // fault stops the walk.
                    if (name_node.equals("componentVersion")
                            || (nl.item(0) != null && nl.item(0).getNodeName().equals("monitorname"))) {
                    } else {
                        int length = nl.getLength();
                        for (i = 0; i < length; i++) {
                            Node childFault = traverse(nl.item(i));
                            if (childFault != null)
                                return childFault;
                        }
                    }
                }
                break;

            // Document
            case Node.DOCUMENT_NODE :
                String doc_name = ((Document) n).getDocumentElement().getNodeName();
                // Traversal of a whole document starts at its root element.
                Node docChildFault = traverse(((Document) n).getDocumentElement());
                if (docChildFault != null)
                    return docChildFault;
                break;
        }
        return null;
    }

    /**
     * processSetPersistenceSchedule.
     * Handles the operation on setting persistence schedule. 
     */
    Node processSetPersistenceSchedule(int componentType, String componentName, String componentVersion, int snapshotFrequency) {
        try {
            // The manager's boolean result becomes the text Success or Failure inside an element
            // named after the operation.
            boolean setPersistBool = idlMonMgr.IsetPersistenceSchedule(componentType, componentName, componentVersion, snapshotFrequency);

            apiNode = docResponse.createElement(operation);
            if (setPersistBool) {
                apiNode.appendChild(docResponse.createTextNode("Success"));
            } else {
                apiNode.appendChild(docResponse.createTextNode("Failure"));
            }

            // The operation element goes under Response, and the whole response document is
            // returned.
            response.appendChild(apiNode);

            return docResponse;
        } catch (ICwServerException svr) {
            // Any manager exception is answered as a Server fault carrying its number and message.
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processGetPersistenceSchedule.
     * Handles the operation on getting the persistence schedule. 
     */
    Node processGetPersistenceSchedule(int componentType, String componentName, String componentVersion) {
        try {
            int getSnapshot = idlMonMgr.IgetPersistenceSchedule(componentType, componentName, componentVersion);

            apiNode = docResponse.createElement(operation);
            // The returned snapshot frequency is written as decimal text.
            apiNode.appendChild(docResponse.createTextNode(new Integer(getSnapshot).toString()));
            response.appendChild(apiNode);

            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processSetStateMonitoring.
     * Handles the operation on setting the status of the state monitoring 
     */
    Node processSetStateMonitoring(int componentType, String componentName, String componentVersion, String stateMonitoring) {
        try {
            boolean setStateMon = idlMonMgr.IsetStateMonitoring(componentType, componentName, componentVersion, stateMonitoring);

            apiNode = docResponse.createElement(operation);
            if (setStateMon) {
                apiNode.appendChild(docResponse.createTextNode("Success"));
            } else {
                apiNode.appendChild(docResponse.createTextNode("Failure"));
            }

            response.appendChild(apiNode);

            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processGetStateMonitoring.
     * Handles the operation on getting the status of state monitoring
     */
    Node processGetStateMonitoring(int componentType, String componentName, String componentVersion) {
        try {
            String getStateMon = idlMonMgr.IgetStateMonitoring(componentType, componentName, componentVersion);

            apiNode = docResponse.createElement(operation);
            // The manager's state string is written as returned, with no mapping.
            apiNode.appendChild(docResponse.createTextNode(getStateMon));
            response.appendChild(apiNode);

            return docResponse;

        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processDeleteStatisticsForDuration.
     * Handles the operation on deleting statistics for duration
     */
    Node processDeleteStatisticsForDuration(DateDef startTimeStamp, DateDef endTimeStamp) {
        try {
            // Both bounds come from the startTimeStamp and endTimeStamp parameters parsed by
            // traverse.
            boolean deleteStat = idlMonMgr.IdeleteStatisticsForDuration(startTimeStamp, endTimeStamp);

            apiNode = docResponse.createElement(operation);
            if (deleteStat) {
                apiNode.appendChild(docResponse.createTextNode("Success"));
            } else {
                apiNode.appendChild(docResponse.createTextNode("Failure"));
            }

            response.appendChild(apiNode);
            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * getXMLDateTimeStrFromDateDef.
     */
    String getXMLDateTimeStrFromDateDef(DateDef ts) {
        // Converts the DateDef to a Date through ScheduleEvent, then formats it.
        Date d = ScheduleEvent.getDate(ts);

        return formatXMLDateTimeFromDate(d);
    }

    /**
     * formatXMLDateTimeFromDate.
     * Converts the date (the number of milliseconds since January 1, 1970, 00:00:00 GMT)
     * represented by this Date object, into a string format expected by the XML parser
     */
    String formatXMLDateTimeFromDate(Date d) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(d);

        // ZONE_OFFSET is in milliseconds, and integer division gives whole hours. For example,
        // -18000000 ms gives -5.
        float timeZoneOffset = gc.get(Calendar.ZONE_OFFSET) / (3600 * 1000);

        // Shift the hour back by the daylight saving offset so the standard zone offset applies
        gc.add(Calendar.HOUR_OF_DAY, -1 * (gc.get(Calendar.DST_OFFSET) / (3600 * 1000)));

        // Calendar months start at 0, so January, which is 0, becomes 1.
        int month = gc.get(Calendar.MONTH) + 1;

        // A NumberFormat to handle stringing out years, month, day, hour, minute & second fields
        NumberFormat twoDigitFormatter = new DecimalFormat("00");
        // The "00" pattern pads to at least two digits; a four-digit year keeps all four.
        String year = twoDigitFormatter.format(gc.get(Calendar.YEAR));
        String mon = twoDigitFormatter.format(month);
        String day = twoDigitFormatter.format(gc.get(Calendar.DAY_OF_MONTH));
        String hr = twoDigitFormatter.format(gc.get(Calendar.HOUR_OF_DAY));
        String min = twoDigitFormatter.format(gc.get(Calendar.MINUTE));
        String sec = twoDigitFormatter.format(gc.get(Calendar.SECOND));

        // Handle milliseconds
        NumberFormat threeDigitFormatter = new DecimalFormat("000");
        // Milliseconds are padded to three digits; for example, 7 becomes "007".
        String ms = threeDigitFormatter.format(gc.get(Calendar.MILLISECOND));

        // Date and time part without a zone, for example "2000-01-02T03:04:05.007"; the zone
        // suffix is added below.
        String dateTimeStr = year + "-" + mon + "-" + day + "T" + hr + ":" + min + ":" + sec + "." + ms;

        // Build a pattern for the String representation of the timezone
        String patternStr = "00.00";
        NumberFormat timeZoneFormatter = new DecimalFormat(patternStr);
        // An offset of 5 formats as "05.00" and then becomes "+05:00"; negative offsets keep a
        // leading minus sign and other offsets are given a leading "+".
        String timeZone = timeZoneFormatter.format(timeZoneOffset);

        timeZone = timeZone.replace('.', ':');
        if (timeZoneOffset >= 0)
            timeZone = "+" + timeZone;

        // The result is the local date and time followed by the zone offset, such as "+05:00" or
        // "-05:00".
        return dateTimeStr + timeZone;
    }

    /**
     * processPollPersistentStatistics.
     * Handles the operation on polling persistent statistics
     */
    Node processPollPersistentStatistics(
        int componentType,
        String componentName,
        String componentVersion,
        RequiredMonitorNames[] events_calls,
        DateDef startTimeStamp,
        DateDef endTimeStamp) {
        RequiredMonitorNames[] reqMonNames = events_calls;
        PersistentMonitors[] resultPersistentMonitors = null;
        PersistentMonitorValues[] resultPMV = null;
        Element PMs;
        Element PMVs;
        Node nm;
        Node va;
        Node ts;
        Text value;

        try {
            // Returns one entry per monitor; each entry holds that monitor's timestamped values.
            resultPersistentMonitors = idlMonMgr.IpollPersistentStatistics(componentType, componentName, componentVersion, reqMonNames, startTimeStamp, endTimeStamp);

            apiNode = docResponse.createElement(operation);

            // For each monitor, a PersistentMonitors element holds its monitorname and then one
            // PersistentMonitorValues element per value, each with monitorvalue and timeStamp.
            // Empty arrays leave an empty operation element.
            for (int x = 0; x < resultPersistentMonitors.length; x++) {
                PMs = docResponse.createElement("PersistentMonitors");
                nm = docResponse.createElement("monitorname");
                value = docResponse.createTextNode(resultPersistentMonitors[x].monitorName);
                nm.appendChild(value);
                PMs.appendChild(nm);

                resultPMV = resultPersistentMonitors[x].monitorValuesForTimeStamp;

                for (int y = 0; y < resultPMV.length; y++) {
                    PMVs = docResponse.createElement("PersistentMonitorValues");
                    va = docResponse.createElement("monitorvalue");
                    value = docResponse.createTextNode(resultPMV[y].monitorValue);
                    va.appendChild(value);

                    ts = docResponse.createElement("timeStamp");
                    // Timestamps are written in the same date and time format produced by
                    // formatXMLDateTimeFromDate.
                    String timeStampStr = getXMLDateTimeStrFromDateDef(resultPMV[y].timeStamp);
                    value = docResponse.createTextNode(timeStampStr);
                    ts.appendChild(value);

                    PMVs.appendChild(va);
                    PMVs.appendChild(ts);
                    PMs.appendChild(PMVs);
                }

                apiNode.appendChild(PMs);
            }
            response.appendChild(apiNode);
            return docResponse;

        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processResetStatistics.
     * Handles the operation on resetting statistics
     */
    Node processResetStatistics(int componentType, String componentName, String componentVersion) {
        try {
            boolean resetBool = idlMonMgr.IresetStatistics(componentType, componentName, componentVersion);

            apiNode = docResponse.createElement(operation);
            // The same node is appended again below; in the DOM that moves it to the end, so it
            // appears once under Response.
            response.appendChild(apiNode);

            if (resetBool) {
                apiNode.appendChild(docResponse.createTextNode("Success"));
            } else {
                apiNode.appendChild(docResponse.createTextNode("Failure"));
            }

            response.appendChild(apiNode);

            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * processGetStateChangeLog.
     * Handles the operation on getting the log for the state change
     */
    Node processGetStateChangeLog(int componentType, String componentName, String componentVersion, DateDef startTimeStamp, DateDef endTimeStamp) {
        StateChangeValues[] resultStateChange = null;

        Element SCVs;
        Node activity;
        Node timestamp;
        Text value;

        try {
            // The operation element is created before the manager call, so it is added to Response
            // only when the call succeeds.
            apiNode = docResponse.createElement(operation);

            resultStateChange = idlMonMgr.IgetStateChangeLog(componentType, componentName, componentVersion, startTimeStamp, endTimeStamp);

            // Each state change becomes a StateChangeValues element holding activity text and a
            // formatted timestamp.
            for (int x = 0; x < resultStateChange.length; x++) {
                SCVs = docResponse.createElement("StateChangeValues");
                activity = docResponse.createElement("activity");
                timestamp = docResponse.createElement("timestamp");
                value = docResponse.createTextNode(resultStateChange[x].activity);
                activity.appendChild(value);

                value = docResponse.createTextNode(getXMLDateTimeStrFromDateDef(resultStateChange[x].timeStamp));
                timestamp.appendChild(value);

                SCVs.appendChild(activity);
                SCVs.appendChild(timestamp);
                apiNode.appendChild(SCVs);
            }

            response.appendChild(apiNode);
            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * formResponseForPollMonitors.
     * Returns the response for the poll monitors.
     */
    Node formResponseForPollMonitors(MonitorValue[] mv) {
        Node nameNode;
        Text value;
        Node valueNode;
        Node resultNode = null;
        Node fragment = docResponse.createDocumentFragment();

        // Every MonitorValues element is collected in a fragment, so appending the result adds
        // all of them. An empty array returns an empty fragment.
        for (int i = 0; i < mv.length; i++) {
            // Child order inside each MonitorValues element is name, nested monitors if any, then
            // value.
            resultNode = docResponse.createElement("MonitorValues");

            nameNode = docResponse.createElement("name");
            value = docResponse.createTextNode(mv[i].name);
            nameNode.appendChild(value);
            resultNode.appendChild(nameNode);

            // Nested monitor elements are formatted by the same method. Their fragment is inserted
            // here, so the output nests as deeply as the monitor data.
            if (mv[i].MonitorElements.length != 0)
                resultNode.appendChild(formResponseForPollMonitors(mv[i].MonitorElements));

            valueNode = docResponse.createElement("value");
            value = docResponse.createTextNode(mv[i].value);
            valueNode.appendChild(value);

            resultNode.appendChild(valueNode);
            fragment.appendChild(resultNode);

        }
        return fragment;
    }

    /**
     * processPollMonitors.
     * Handles the operation on polling the monitors
     */
    Node processPollMonitors(String componentName, String componentTypeStr, RequiredMonitorNames[] events_calls) {
        try {
            // The manager call and the formatting happen before any element is added, so a manager
            // exception leaves Response unchanged.
            Node node = formResponseForPollMonitors(idlMonMgr.IpollMonitors(componentName, componentTypeStr, events_calls));

            apiNode = docResponse.createElement(operation);
            // Appending a fragment moves all of its MonitorValues children into the operation
            // element.
            apiNode.appendChild(node);

            response.appendChild(apiNode);
            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }

    /**
     * Deletes state change log entries between the two timestamps and reports Success or Failure
     * under the operation element. A manager exception becomes a Server fault.
     */
    Node processDeleteStateChangeLogForDuration(DateDef startTimeStamp, DateDef endTimeStamp) {
        try {
            boolean deleteStateChangeBool = idlMonMgr.IdeleteStateChangeLogForDuration(startTimeStamp, endTimeStamp);

            apiNode = docResponse.createElement(operation);
            if (deleteStateChangeBool) {
                apiNode.appendChild(docResponse.createTextNode("Success"));
            } else {
                apiNode.appendChild(docResponse.createTextNode("Failure"));
            }

            response.appendChild(apiNode);
            return docResponse;
        } catch (ICwServerException svr) {
            return formFaultResponse(svr, "Server");
        }
    }
}
