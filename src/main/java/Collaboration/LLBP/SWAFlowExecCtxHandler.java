/*
 * Parses a multipart block into a FlowExecContext and registers it with the context reader under
 * the block's content id. The XML is built into a document, its flowContext root is read into a
 * new context, and any wipObject href is resolved to a WIP key through m_ctxr. The flowEntry
 * children of flowStack are re-added last to first. Every failure leaves this method as a
 * DOMException.
 */
package Collaboration.LLBP;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.FlowExecContext;
import PrineVel.FlowExecStatus;
import PrineVel.WIPServices.WIPKey;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartHandler;

import java.io.Reader;
import java.util.List;

public class SWAFlowExecCtxHandler implements MultipartHandler, LLBPConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private final LLBPContextReader m_ctxr;

    public SWAFlowExecCtxHandler(LLBPContextReader ctxr) {
        m_ctxr = ctxr;
    }

    public void readMultipartBlock(String contentId, Reader reader,
            DOMBuilder builder) throws InterchangeExceptions {

        try {
            Document doc = builder.build(reader);
            Element root = doc
                    .getRootElement(
                            "http://www.vendor.example/2002/llbp/workflow",
                            "flowContext");

            FlowExecContext flowContext = readFlowExecContext(root);

            // Stored under the contentId of the block it came from.
            m_ctxr.putFlowExecContext(contentId, flowContext);

        } catch (NullPointerException npe) {
            // A NullPointerException anywhere in building or reading becomes this generic
            // "Invalid" message. Any other exception becomes a DOMException carrying its toString
            // text.
            throw new DOMException("Invalid "
                    + "SWAFlowExecCtxHandler document");
        } catch (java.lang.Exception e) {
            throw new DOMException(e.toString());
        }
    }

    private FlowExecContext readFlowExecContext(Element ctxElement) {
        // Numeric attributes are parsed here, while every other value is kept as a string.
        int traceLevel = ctxElement.getAttributeIntValue("traceLevel");
        int perfTraceLevel = ctxElement.getAttributeIntValue("perfTraceLevel");

        String objectEventId = ctxElement.getAttributeValue("objectEventId");
        String definitionName = ctxElement.getAttributeValue("definition");
        String key = ctxElement.getAttributeValue("key");
        String originatorConnector = ctxElement.getAttributeValue("connector");
        String originatorServerName = ctxElement.getAttributeValue("server");
        String startDateTime = ctxElement.getAttributeValue("startTime");
        String timeZone = ctxElement.getAttributeValue("timezone");
        String version = ctxElement.getAttributeValue("version");
        String originatorCollabName = ctxElement
                .getAttributeValue("collaboration");
        String flowType = ctxElement.getAttributeValue("type");
        String verb = ctxElement.getAttributeValue("verb");

        // The constructor takes verb fifth, not in the order the attributes were read, and has no
        // perfTraceLevel parameter.
        FlowExecContext flowExecContext = new FlowExecContext(objectEventId,
                traceLevel, definitionName, key, verb, originatorConnector,
                originatorServerName, startDateTime, timeZone, version,
                originatorCollabName, flowType);
        // perfTraceLevel is applied after construction because the constructor does not accept it.
        flowExecContext.setperfTraceLevel(perfTraceLevel);

        // Read the WIP key, if present
        Element wipElement = ctxElement.getChild("wipObject", m_ns);
        if (wipElement != null) {
            String wipkeyUrl = wipElement.getAttributeValue("href", m_xlink);
            WIPKey wipKey = m_ctxr.getWipKey(wipkeyUrl);
            flowExecContext.setWIPKey(wipKey);
        }

        Element stackElement = ctxElement.getChild("flowStack", m_ns);
        if (stackElement != null) {
            List entries = stackElement.getChildren("flowEntry", m_ns);
            // Entries are added last to first to rebuild the stack order
            if (entries != null && !entries.isEmpty())
                for (int i = entries.size() - 1; i >= 0; i--) {
                    Element statusElement = (Element) entries.get(i);
                    FlowExecStatus status = readFlowExecStatus(statusElement);
                    flowExecContext.addFlowExecStatusEntry(status);
                }
        }
        return flowExecContext;
    }

    private FlowExecStatus readFlowExecStatus(Element statusElement) {
        // The start time is parsed as a long, and the participant name is set afterwards because
        // the constructor lacks it.
        long startDT = statusElement.getAttributeLongValue("time");
        String compName = statusElement.getAttributeValue("compName");
        String compType = statusElement.getAttributeValue("compType");
        String initiator = statusElement.getAttributeValue("initiator");
        String relParticipantName = statusElement
                .getAttributeValue("relParticipant");

        FlowExecStatus status = new FlowExecStatus(compName, compType, startDT,
                initiator);
        status.setParticipantName(relParticipantName);
        return status;
    }

}
