package Server.metadata;

/**
 * A basic data class holding the name, type and data
 * of a packet read from a ZIP file.
 */
public class XmlZipPacket
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	/**
	 * Fields are package-private so same-package readers can set them directly. Data stays null
	 * until setData is called.
	 */
	String m_name;
	int m_type;
	Object m_data;

	public XmlZipPacket(String name, int type) {
		m_name = name;
		m_type = type;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String n) {
		m_name = n;
	}

	public int getType() {
		return m_type;
	}

	public Object getData() {
		return m_data;
	}

	public void setData(Object data) {
		m_data = data;
	}

	public String toString() {
		String dstate;

		if (m_data == null)
			dstate = "null";
		else
			dstate = "non-null";

		// Only whether data is present is reported, never its contents.
		return "XmlZipPacket[name= " + this.m_name +
		 ", type=" + this.m_type +
		 ", data=" + dstate +
		 "]";
	}

}
