/*
 * Extends DeliveryItem with an event sequence destination name and type, a calling collaboration
 * link, a consumer and a service call context, all set through plain setters. SWAEventHandler
 * attaches the service call context and UUID after SWAEventReader has built the item.
 */
package Collaboration.LLBP;

import PrineVel.DeliveryItem;

/**
 * Collaboration event information, which also holds a reference to an
 * SWAEventBusObjConsumer and a service call context.
 */
public class SWAEventItem extends DeliveryItem {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	private       String                  m_eventSeqDestName;
	private       String                  m_eventSeqDestType;
	private       String                  m_callingCollabLink;
	private       SWAEventBusObjConsumer  m_busObjConsumer;
	private       SWAServiceCallContext   m_svcCtx;

	/**
	 * Every added field starts null and is filled in after construction, so callers must allow for
	 * unset values.
	 */
	public SWAEventItem() {
	}

	public String getEventSeqDestName() {
		return m_eventSeqDestName;
	}

	public void setEventSeqDestName(String eventSeqDestName) {
		m_eventSeqDestName = eventSeqDestName;
	}

	public String getEventSeqDestType() {
		return m_eventSeqDestType;
	}

	public void setEventSeqDestType(String eventSeqDestType) {
		m_eventSeqDestType = eventSeqDestType;
	}

	public String getCallingCollabLink() {
		return m_callingCollabLink;
	}

	public void setCallingCollabLink(String collabLink) {
		m_callingCollabLink = collabLink;
	}

	public SWAEventBusObjConsumer getEventBusObjConsumer() {
		return m_busObjConsumer;
	}

	public void setEventBusObjConsumer(SWAEventBusObjConsumer busObjConsumer) {
		m_busObjConsumer = busObjConsumer;
	}

	public SWAServiceCallContext getServiceCallContext() {
		return m_svcCtx;
	}

	public void setServiceCallContext(SWAServiceCallContext svcCtx) {
		m_svcCtx = svcCtx;
	}
}
