/*
 * Holds a consumer's type and name, which are fixed when it is constructed, plus two strings,
 * m_srcPubOwner and m_rcbUrl, that stay null until their setters are called.
 */
package Collaboration.LLBP;

/**
 * This class represents all the data needed from a ConnectedPort necessary
 * for SWA specific information.
 */
public class SWAEventBusObjConsumer {
	private static final String copyright = "(C) Copyright Example Corp. 1997, 2003.";

	private final String m_type;
	private final String m_name;

	/**
	 * Unlike type and name, these values can be replaced at any time.
	 */
	private String m_srcPubOwner;
	private String m_rcbUrl;

	public SWAEventBusObjConsumer(String type, String name) {
		m_type = type;
		m_name = name;
	}

	public String getType() {
		return m_type;
	}

	public String getName() {
		return m_name;
	}

	public String getSrcPubOwner() {
		return m_srcPubOwner;
	}

	public void setSrcPubOwner(String srcPubOwner) {
	    m_srcPubOwner = srcPubOwner;
	}

	public String getRcbUrl() {
	    return m_rcbUrl;
	}

	public void setRcbUrl(String rcbUrl) {
		m_rcbUrl = rcbUrl;
	}
}
