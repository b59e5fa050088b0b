/*
 * Writes a RequestCallback as a multipart block rooted at requestCallback. Its children are the
 * destination consumer, the calling collaboration, the source collaboration bus object and the
 * continuation context, each produced by SWAEventWriter and each omitted when the callback returns
 * null for it.
 */
package Collaboration.LLBP;

import Collaboration.RequestCallback;

import PrineVel.dom.DOMException;
import PrineVel.dom.Document;
import PrineVel.dom.Element;
import PrineVel.io.MultipartContent;
import PrineVel.io.MultipartWriter;

import java.io.IOException;

public class SWARequestCallbackContent implements MultipartContent,
        LLBPConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private final RequestCallback m_rcb;

    private SWAEventWriter m_eventWriter;

    public SWARequestCallbackContent(RequestCallback rcb) {
        m_rcb = rcb;
    }

    public void writeMultipartBlock(MultipartWriter mpWriter)
            throws DOMException, IOException {

        // A fresh event writer is bound to this multipart writer on every call, and the cast
        // requires the writer to be an LLBPContextWriter.
        m_eventWriter = new SWAEventWriter((LLBPContextWriter) mpWriter);

        Document doc = mpWriter.createDocument();
        createRequestCallback(doc);
        doc.serialize(mpWriter, true);
    }

    private Element createRequestCallback(Document doc) throws DOMException {
        Element rcbElement = doc.createRootElement("requestCallback", m_ns);
        // The xlink namespace is declared before any href-bearing children are added.
        rcbElement.addNamespaceDeclaration(m_xlink);

        m_eventWriter.addBusObjConsumer(rcbElement, "destination", m_rcb
                .getDestination());

        m_eventWriter.addCallingCollab(rcbElement, m_rcb
                .getCallingCollaboration());
        m_eventWriter.addCollabBusObj(rcbElement, "source", m_rcb.getSourceBO());
        m_eventWriter.addContinuationContext(rcbElement, m_rcb.getCurrCC());
        return rcbElement;
    }
}
