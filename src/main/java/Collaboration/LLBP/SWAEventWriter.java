/*
 * Serializes delivery items, consumers, continuation contexts and exceptions as child elements of
 * a caller-supplied parent, in the namespace m_ns. Object references become xlink hrefs formed as
 * "cid:" plus the link that the context writer m_ctxw returns for that object. Each add method
 * creates its element and attaches it to the parent before setting attributes, and skips the
 * element entirely on null input. The wipObject element is the exception and is always written.
 * The names used here are the ones SWAEventReader looks up.
 */
package Collaboration.LLBP;

import Collaboration.BaseCollaboration;
import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.CollaborationManager;
import Collaboration.CollaborationPortPublisher;
import Collaboration.ContinuationContext;
import Collaboration.RequestCallback;

import Connector.BusObjManager;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.DeliveryItem;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.WIPServices.WIPKey;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;

public class SWAEventWriter implements LLBPConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private final LLBPContextWriter m_ctxw;

    public SWAEventWriter(LLBPContextWriter ctxw) {
        m_ctxw = ctxw;
    }

    /**
     * Children are appended in the order eventSource, callingCollab, eventSeqDest, source,
     * content, lock, wipObject, collabException, each omitted when its value is null, except
     * wipObject. A null item adds nothing at all.
     */
    public void addCollabEvent(Element parent, String name, DeliveryItem item)
            throws InterchangeExceptions {

        if (item == null)
            return;

        Element e = parent.createElement(name, m_ns);
        parent.addContent(e);

        e.setAttribute("status", item.getStatus());
        e.setAttribute("synchronous", item.getSynchronous());

        addBusObjConsumer(e, "eventSource", item.getSource());
        addCallingCollab(e, item.getCallingCollaboration());

        addEventSeqDest(e, item.getEventSequencingDestination());

        addBusinessObject(e, "source", item.getSourceBO());
        addBusinessObject(e, "content", item.getContent());
        addBusinessObject(e, "lock", item.getLockObject());
        // No null check comes first, so every collab event carries a wipObject, even one with only
        // a status and a message.
        addEventWipObject(e, item);
        addCollaborationException(e, item.getExceptionObject());
    }

    /**
     * Returns the wrapper element, or null when bo is null. If bo matches none of the four types,
     * the wrapper stays empty and SWAEventReader.readBusObjConsumer returns null for it.
     */
    public Element addBusObjConsumer(Element parent, String name,
            BusObjConsumer bo) throws DOMException {
        if (bo == null)
            return null;

        Element e = parent.createElement(name, m_ns);
        parent.addContent(e);

        String type = null;
        // The first matching instanceof wins, so an object implementing several of these
        // interfaces is labelled by the earliest branch.
        if (bo instanceof BusObjManager) {
            type = "busObjManager";
        } else if (bo instanceof CollaborationManager) {
            type = "collabManager";
        } else if (bo instanceof CollaborationPortPublisher) {
            type = "collabPortPublisher";
        } else if (bo instanceof RequestCallback) {
            type = "requestCallback";
        }

        if (type != null) {
            // addConsumer nests a child named by type holding bo's name, and that child receives
            // the type-specific attributes below.
            Element co = addConsumer(e, type, bo);

            if ("collabPortPublisher".equals(type)) {
                co
                        .setAttribute("owner",
                                ((CollaborationPortPublisher) bo).getOwnerName());
            } else if ("requestCallback".equals(type)) {
                RequestCallback rcb = (RequestCallback) bo;
                // For example, if the context writer returns link "rcb1", the href becomes
                // "cid:rcb1".
                String url = "cid:" + m_ctxw.getRequestCallbackLink(rcb);
                co.setAttribute("href", url, m_xlink);
            }
        }

        return e;
    }

    private Element addConsumer(Element parent, String name, BusObjConsumer bo) {
        if (bo == null)
            return null;

        Element e = parent.createElement(name, m_ns);
        parent.addContent(e);
        e.setAttribute("name", bo.getName());
        return e;
    }

    private void addEventSeqDest(Element parent,
            EventSequencingDestination eventSeqDest) {
        if (eventSeqDest == null)
            return;

        Element e = parent.createElement("eventSeqDest", m_ns);
        parent.addContent(e);

        // Only these two destination kinds get a type attribute, and any other destination is
        // written with just its name.
        if (eventSeqDest instanceof BusObjManager) {
            e.setAttribute("type", "busObjManager");
        } else if (eventSeqDest instanceof CollaborationManager) {
            e.setAttribute("type", "collabManager");
        }

        e.setAttribute("name", eventSeqDest.getName());
    }

    public void addCallingCollab(Element parent, BaseCollaboration cc) {
        if (cc == null)
            return;
        Element e = parent.createElement("callingCollab", m_ns);
        parent.addContent(e);
        // The collaboration is written by reference through the context writer, never inline.
        String url = "cid:" + m_ctxw.getUserCollabLink(cc);
        e.setAttribute("href", url, m_xlink);
    }

    private void addBusinessObject(Element parent, String name,
            BusinessObject bo) {
        if (bo == null)
            return;

        Element e = parent.createElement(name, m_ns);
        parent.addContent(e);

        String url = "cid:" + m_ctxw.getBusinessObjectLink(bo);
        e.setAttribute("href", url, m_xlink);
    }

    public void addCollabBusObj(Element parent, String name,
            BusObj busObj) {
        // A null verb means no verb attribute is written.
        addCollabBusObj(parent, name, busObj, null);
    }

    public void addCollabBusObj(Element parent, String name,
            BusObj busObj, String verb) {
        if (busObj == null)
            return;

        Element e = parent.createElement(name, m_ns);
        parent.addContent(e);

        String url = "cid:" + m_ctxw.getCollabBusObjLink(busObj);
        e.setAttribute("href", url, m_xlink);
        if (verb != null) {
            e.setAttribute("verb", verb);
        }
    }

    private void addEventWipObject(Element parent, DeliveryItem item) {
        Element e = parent.createElement("wipObject", m_ns);
        parent.addContent(e);

        WIPKey key = item.getWIPKey();
        if (key != null) {
            String keyUrl = "cid:" + m_ctxw.getWipKeyLink(key);
            e.setAttribute("href", keyUrl, m_xlink);
        }

        // Status and message are written whether or not a key exists.
        e.setAttribute("status", item.getWIPObjectStatus());
        e.setText(item.getWIPObjectMessage());
    }

    public void addContinuationContext(Element parent, ContinuationContext cc) {
        if (cc == null)
            return;

        Element e = parent.createElement("continuationContext", m_ns);
        parent.addContent(e);

        e.setAttribute("nextNode", cc.nextNode);
        e.setAttribute("prevNode", cc.prevNode);
        e.setAttribute("parentNode", cc.parentNode);
        e.setAttribute("executionPathId", cc.executionPathId);

        // Inverse of the reader's mapping. Any internalState other than the two named ones is
        // written as "begin", which the reader turns back into BEGIN.
        String state = cc.internalState == ContinuationContext.SUBDIAGRAM_RETURNED
                ? "subdiagramReturned"
                : (cc.internalState == ContinuationContext.REQUEST_COMPLETED ? "completed" : "begin");
        e.setAttribute("internalState", state);

        // Any requestStatus other than SUCCEED is written as "fail".
        String rstatus = cc.requestStatus == ContinuationContext.SUCCEED ? "succeed" : "fail";
        e.setAttribute("requestStatus", rstatus);

        addCollaborationException(e, cc.exceptionObject);
    }

    private void addCollaborationException(Element parent,
            CollaborationException exc) {
        if (exc == null)
            return;

        // Message goes into the element text and type and subType into attributes, the layout
        // readCollaborationException expects.
        Element e = parent.createElement("collabException", m_ns);
        parent.addContent(e);
        e.setAttribute("type", exc.getType());
        e.setAttribute("subType", exc.getSubType());
        e.setText(exc.getMessage());
    }
}
