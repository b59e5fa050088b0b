/*
 * Rebuilds event items, continuation contexts, exceptions and consumer descriptions from DOM
 * elements, using the element and attribute names that SWAEventWriter emits. Each xlink href is
 * handed to the shared context reader m_ctxr, which turns it into a business object, collaboration
 * bus object or WIP key. Every read method returns null, or does nothing, when its element is
 * null, so an absent optional child just leaves the matching field unset. readCollabEvent is the
 * entry point for a whole event and delegates each child element to the other methods.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.CollaborationException;
import Collaboration.ContinuationContext;

import PrineVel.BusinessObject;
import PrineVel.dom.Element;

/**
 * The unqualified m_ns and m_xlink namespace constants come from LLBPConstants, since this class
 * extends nothing else.
 */
public class SWAEventReader implements LLBPConstants {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Context reader that every href lookup in this class goes through.
     */
    private LLBPContextReader m_ctxr;

    public SWAEventReader(LLBPContextReader ctxr) {
        m_ctxr = ctxr;
    }

    /**
     * A null element yields null. Any child element that is missing leaves its field null, because
     * each helper returns null or returns early on null input.
     */
    public SWAEventItem readCollabEvent(Element e) {
        if (e == null)
            return null;

        SWAEventItem item = new SWAEventItem();

        item.setStatus(e.getAttributeIntValue("status"));
        item.setSynchronous(e.getAttributeBooleanValue("synchronous"));
        item.setLockObject(readBusinessObject(e.getChild("lock", m_ns)));
        item.setSourceBO(readBusinessObject(e.getChild("source", m_ns)));
        item.setContent(readBusinessObject(e.getChild("content", m_ns)));
        item.setExceptionObject(readCollaborationException(e
                .getChild("collabException", m_ns)));
        item.setEventBusObjConsumer(readBusObjConsumer(e.getChild("eventSource",
                m_ns)));
        item.setCallingCollabLink(readCallingCollab(e.getChild("callingCollab",
                m_ns)));

        // These two helpers write straight into item instead of returning a value, and skip
        // silently when the child is absent.
        readEventSeqDest(item, e.getChild("eventSeqDest", m_ns));

        readWipObject(item, e.getChild("wipObject", m_ns));
        return item;
    }

    public ContinuationContext readContinuationContext(Element e) {
        if (e == null)
            return null;

        // Constructor argument order is executionPathId, nextNode, prevNode, parentNode, which
        // differs from the order the writer emits the attributes in.
        ContinuationContext cc = new ContinuationContext(
                e.getAttributeIntValue("executionPathId"), e
                        .getAttributeIntValue("nextNode"), e
                        .getAttributeIntValue("prevNode"), e
                        .getAttributeIntValue("parentNode"));

        String state = e.getAttributeValue("internalState");
        // "subdiagramReturned" maps to SUBDIAGRAM_RETURNED and "completed" maps to
        // REQUEST_COMPLETED. Any other value, including "begin" or a missing attribute, falls
        // through to BEGIN.
        cc.internalState = "subdiagramReturned".equals(state)
                ? ContinuationContext.SUBDIAGRAM_RETURNED
                : ("completed".equals(state) ? ContinuationContext.REQUEST_COMPLETED : ContinuationContext.BEGIN);

        // Only the exact string "succeed" gives SUCCEED, and anything else, including an absent
        // attribute, gives FAIL.
        cc.requestStatus = "succeed".equals(e.getAttributeValue("requestStatus"))
                ? ContinuationContext.SUCCEED
                : ContinuationContext.FAIL;

        // exceptionType and exceptionMsg are copied only when a collabException child exists.
        // Otherwise they keep whatever the constructor left.
        CollaborationException exc = cc.exceptionObject = readCollaborationException(e
                .getChild("collabException", m_ns));
        if (exc != null) {
            cc.exceptionType = exc.getType();
            cc.exceptionMsg = exc.getMessage();
        }

        return cc;
    }

    public BusinessObject readBusinessObject(Element e) {
        if (e == null)
            return null;
        // The href is passed unchanged, so it still carries the "cid:" prefix the writer added.
        String link = e.getAttributeValue("href", m_xlink);
        return m_ctxr.getBusinessObject(link);
    }

    public BusObj readCollabBusObj(Element e) {
        if (e == null)
            return null;
        String link = e.getAttributeValue("href", m_xlink);
        return m_ctxr.getCollabBusObj(link);
    }

    private void readWipObject(SWAEventItem item, Element e) {
        if (e == null)
            return;

        String wipKeyUrl = e.getAttributeValue("href", m_xlink);
        // The status attribute and text body are read even when no href is present, because the
        // writer always emits this element.
        item.setWIPKey(m_ctxr.getWipKey(wipKeyUrl));
        item.setWIPObjectStatus(e.getAttributeIntValue("status"));
        item.setWIPObjectMessage(e.getText());

    }

    public CollaborationException readCollaborationException(Element e) {
        if (e == null)
            return null;
        // Message comes from the element's text and subType from its own attribute, mirroring
        // addCollaborationException.
        return new CollaborationException(e.getAttributeValue("type"), e
                .getAttributeValue("subType"), e.getText());
    }

    private void readEventSeqDest(SWAEventItem item, Element e) {
        if (e == null)
            return;

        item.setEventSeqDestName(e.getAttributeValue("name"));
        item.setEventSeqDestType(e.getAttributeValue("type"));
    }

    public SWAEventBusObjConsumer readBusObjConsumer(Element e) {
        if (e == null)
            return null;

        // The first child element's name tells the consumer type
        Element co = e.getChild(m_ns);
        if (co == null)
            return null;

        // The child's element name is the consumer type. For example, a collabPortPublisher child
        // with name and owner attributes yields that type with its owner set, while other types
        // carry only the name.
        String type = co.getName();
        String name = co.getAttributeValue("name");

        SWAEventBusObjConsumer bo = new SWAEventBusObjConsumer(type, name);
        if ("collabPortPublisher".equals(type)) {
            bo.setSrcPubOwner(co.getAttributeValue("owner"));
        } else if ("requestCallback".equals(type)) {
            bo.setRcbUrl(co.getAttributeValue("href", m_xlink));
        }

        return bo;
    }

    public String readCallingCollab(Element e) {
        if (e == null)
            return null;

        // Returns the raw href string without resolving it, unlike readBusinessObject.
        return e.getAttributeValue("href", m_xlink);
    }
}
