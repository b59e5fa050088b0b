/*
 * Bundles the inputs of one service call: a consumer, business object and verb, a parallel comp
 * consumer, object and verb, a continuation context and a timeout. The objects, verbs, context and
 * timeout are fixed at construction. The two consumers, delivery mode and matching attributes can
 * be replaced later through setters.
 */
package Collaboration.LLBP;

import Collaboration.BusObj;
import Collaboration.ContinuationContext;

import PrineVel.BusObjConsumer;

/**
 * Holds LLBP collaboration service call information
 *
 */
public class LLBPServiceCallContext
{
	private static final String copyright =
		"(C) Copyright Example Co. 1997, 2003."; 

	private final BusObj m_busObj;
	private final BusObj m_compBusObj;
	private final String m_verb;
	private final String m_compVerb;
	private final ContinuationContext m_cc;
	private final int m_timeout;
	
	private BusObjConsumer m_consumer;
	private BusObjConsumer m_compConsumer;
	/**
	 * The constructor never sets this, so it stays null until setDeliveryMode is called.
	 */
	private String m_deliveryMode;
	/**
	 * Also null until set.
	 */
	private String[] m_matchingAttributes;

	public LLBPServiceCallContext(
		BusObjConsumer consumer, BusObj busObj, String verb,
		BusObjConsumer compConsumer, BusObj compBusObj, String compVerb,
		ContinuationContext cc, int timeout)
	{
		m_consumer = consumer;
		m_busObj = busObj;
		m_verb = verb;
		m_compConsumer = compConsumer;
		m_compBusObj = compBusObj;
		m_compVerb = compVerb;
		m_cc = cc;
		m_timeout = timeout;
	}

	public BusObjConsumer getConsumer()
	{
		return m_consumer;
	}
	public void setConsumer(BusObjConsumer consumer)
	{
		m_consumer = consumer;
	}

	public BusObjConsumer getCompConsumer()
	{
		return m_compConsumer;
	}
	public void setCompConsumer(BusObjConsumer compConsumer)
	{
		m_compConsumer = compConsumer;
	}

	public BusObj getBusObj() {
		return m_busObj;
	}
	public BusObj getCompBusObj() {
		return m_compBusObj;
	}
	public String getVerb() {
		return m_verb;
	}
	public String getCompVerb() {
		return m_compVerb;
	}
	public ContinuationContext getContinuationContext() {
		return m_cc;
	}
	public int getTimeout() {
		return m_timeout;
	}

	public String getDeliveryMode()
	{
		return m_deliveryMode;
	}
	public void setDeliveryMode(String deliveryMode)
	{
		m_deliveryMode = deliveryMode;
	}

	public String[] getMatchingAttributes()
	{
		return m_matchingAttributes;
	}
	public void setMatchingAttributes(String[] attributes)
	{
		// The array is kept as given, so later changes to its elements by the caller are seen
		// through getMatchingAttributes.
		m_matchingAttributes = attributes;
	}
}
