/*
 * Writes one FlowExecContext as a multipart block: an XML document whose flowContext root carries
 * the context's scalar values as attributes. The root may also hold a wipObject child with a
 * "cid:" href to the WIP key, and a flowStack of flowEntry elements taken from the context's
 * status stack. The whole document is then serialized into the multipart writer.
 * SWAFlowExecCtxHandler reads this same layout back.
 */
package Collaboration.LLBP;

import PrineVel.FlowExecContext;
import PrineVel.FlowExecStatus;
import PrineVel.WIPServices.WIPKey;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;
import java.util.Enumeration;

public class SWAFlowExecCtxContent implements MultipartContent, LLBPConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private final FlowExecContext m_flowCtx;

    /**
     * Set on each writeMultipartBlock call and used for link lookups during that call.
     */
    private LLBPContextWriter m_ctxw;

    public SWAFlowExecCtxContent(FlowExecContext ctx) {
        m_flowCtx = ctx;
    }

    /**
     * The MultipartWriter must also be an LLBPContextWriter, otherwise the cast throws
     * ClassCastException before anything is written.
     */
    public void writeMultipartBlock(MultipartWriter mpWriter)
            throws DOMException, IOException {

        m_ctxw = (LLBPContextWriter) mpWriter;

        Document doc = mpWriter.createDocument();
        Element ctxElement = createFlowExecCtx(doc);
        // Declares the xlink namespace on the root so the href attributes below resolve against
        // it.
        ctxElement.addNamespaceDeclaration(m_xlink);

        // Add the WIP key of this FlowContext, if any
        WIPKey wipKey = m_flowCtx.getWIPKey();
        if (wipKey != null) {
            Element wipElement = ctxElement.createElement("wipObject", m_ns);
            ctxElement.addContent(wipElement);
            String keyUrl = "cid:" + m_ctxw.getWipKeyLink(wipKey);
            wipElement.setAttribute("href", keyUrl, m_xlink);
        }

        // Add contents of FlowStatusStack, obtained from enumerating elements.
        Enumeration stackEnum = m_flowCtx.getFlowStatusStackElems();
        if (stackEnum != null) {
            // flowStack is written only when the stack has at least one entry, so an empty stack
            // leaves no element and the reader adds no entries.
            if (stackEnum.hasMoreElements()) {
                Element stackElement = ctxElement.createElement("flowStack",
                        m_ns);
                ctxElement.addContent(stackElement);
                // Entries are written in enumeration order, and the handler walks them back in
                // reverse.
                while (stackEnum.hasMoreElements()) {
                    FlowExecStatus status = (FlowExecStatus) stackEnum
                            .nextElement();
                    addFlowStatus(stackElement, status);
                }
            }
        }
        doc.serialize(mpWriter, true);
    }

    private Element createFlowExecCtx(Document doc) {
        Element ctxElement = doc.createRootElement("flowContext", m_ns);
        ctxElement.setAttribute("objectEventId", m_flowCtx.getObjectEventId());
        ctxElement.setAttribute("traceLevel", m_flowCtx.getTraceLevel());
        ctxElement.setAttribute("definition", m_flowCtx
                .getOriginatorDefinitionName());
        ctxElement.setAttribute("key", m_flowCtx.getKey());
        ctxElement.setAttribute("connector", m_flowCtx.getOriginatorConnector());
        ctxElement.setAttribute("server", m_flowCtx.getOriginatorServerName());
        ctxElement.setAttribute("startTime", m_flowCtx.getStartDateTime());
        ctxElement.setAttribute("timezone", m_flowCtx.getTimeZone());
        ctxElement.setAttribute("version", m_flowCtx.getVersion());
        ctxElement.setAttribute("collaboration", m_flowCtx
                .getOriginatorCollabName());
        ctxElement.setAttribute("perfTraceLevel", m_flowCtx
                .getperfTraceLevel());
        ctxElement.setAttribute("type", m_flowCtx.getFlowType());
        ctxElement.setAttribute("verb", m_flowCtx.getVerb());
        return ctxElement;
    }

    private void addFlowStatus(Element parent, FlowExecStatus status) {
        // A null entry is skipped, so the written list can be shorter than the enumeration.
        if (status == null)
            return;

        Element e = parent.createElement("flowEntry", m_ns);
        parent.addContent(e);

        // Write contents of status through DOM.
        e.setAttribute("time", status.componentStartExecDateTime);
        e.setAttribute("compType", status.componentType);
        e.setAttribute("compName", status.componentName);
        e.setAttribute("initiator", status.initiator);
        e.setAttribute("relParticipant", status.relParticipantName);
    }
}
