package Collaboration.LLBP;

import Collaboration.ConnectedPort;

/**
 * Class to represent ConnectedPort information from a connector to the
 * adapter.
 */
public class SWAEventConnectedPort extends ConnectedPort {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	/**
	 * The superclass receives null for its first argument; the consumer details are kept here
	 * instead.
	 */
	private final SWAEventBusObjConsumer m_busObjConsumer;

	public SWAEventConnectedPort(SWAEventBusObjConsumer busObjConsumer, String b2ePort) {
		super(null, b2ePort);
		m_busObjConsumer = busObjConsumer;
	}

	public SWAEventBusObjConsumer getEventBusObjConsumer() {
		return m_busObjConsumer;
	}
}
