/*
 * Mutable holder for the pieces of a request callback: the consumer, the source business object
 * link, the calling collaboration link, the current continuation context and the RequestCallback
 * itself. Each setter stores its argument as given, with no checks, and each getter returns it.
 */
package Collaboration.LLBP;

import Collaboration.ContinuationContext;
import Collaboration.RequestCallback;

public class SWAEventRequestCallback {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private SWAEventBusObjConsumer m_busObjConsumer;

    private String m_sourceBoLink;

    private String m_callingCollabLink;

    /**
     * Continuation context at the point the callback was made, null until set.
     */
    private ContinuationContext m_currCC;

    /**
     * Callback object itself, null until setRequestCallback is called.
     */
    private RequestCallback m_rcb;

    public SWAEventBusObjConsumer getEventBusObjConsumer() {
        return m_busObjConsumer;
    }

    public void setEventBusObjConsumer(SWAEventBusObjConsumer busObj) {
        m_busObjConsumer = busObj;
    }

    public String getSourceBoLink() {
        return m_sourceBoLink;
    }

    public void setSourceBoLink(String link) {
        m_sourceBoLink = link;
    }

    public String getCallingCollabLink() {
        return m_callingCollabLink;
    }

    public void setCallingCollabLink(String link) {
        m_callingCollabLink = link;
    }

    public ContinuationContext getCurrCC() {
        return m_currCC;
    }

    public void setCurrCC(ContinuationContext cc) {
        m_currCC = cc;
    }

    public RequestCallback getRequestCallback() {
        return m_rcb;
    }

    public void setRequestCallback(RequestCallback rcb) {
        m_rcb = rcb;
    }

}
