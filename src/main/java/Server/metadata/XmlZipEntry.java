package Server.metadata;

import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.model.ComponentKey;

import com.ibm.btools.entity.CWTypeLibrary.component;
import com.ibm.btools.entity.RepositoryAPI.artifact;

/**
 * This data class represents an entry of a deployment ZIP file.
 *
 * Each entry contains a numerical type field, which is a
 * deployment IO type as mapped by
 * {@link PrineVel.metadata.client.ConstantMaps}. The reader uses
 * that type to determine how to parse the data of the entry.
 * <p>
 * The data field is of type 'Object', and holds either a String
 * or an XmlObject. To fill the data field use a {@link ZipEntryHandler}.
 */
public class XmlZipEntry implements ComponentKey {
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	protected String m_name;	       // the name of the object in the repository
	protected String m_filename;	      // the ZIP file name
	protected String m_ownerName;
	/**
	 * Package-private and not set by the constructors, so it defaults to false.
	 */
	boolean isDirectory;
	protected int m_type;	     // deployment IO type
	protected int m_ownerType;	     // deployment IO type of the owner of the entry
	/**
	 * Holds a String or an XmlObject once a handler has run, and null before that.
	 */
	Object m_data;		     // entry contents

	/** The no-argument constructor is for this package only.
	* The fields are filled by the data reader
	**/
	XmlZipEntry(){}
	
	public XmlZipEntry(String name) {
		// A type of -1 means the type is not yet known.
		this(name, -1);
	}

	public XmlZipEntry(String name, int type) {
		m_name = name;
		m_filename = "";
		m_type = type;
		m_data = null;
		// The default owner type is 20. The reader's fillEntry overwrites it for every entry it
		// parses.
		m_ownerType = 20;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getOwnerName() {
		return m_ownerName;
	}

	public void setOwnerName(String ownerName) {
		m_ownerName = ownerName;
	}

	public int getOwnerType() {
		return m_ownerType;
	}

	public void setOwnerType(int ownerType) {
		m_ownerType = ownerType;
	}

	public void setFilename(String name) {
		m_filename = name;
	}

	public String getFilename() {
		return m_filename;
	}

	public int getType() {
		return m_type;
	}

	public void setType(int type) {
		m_type = type;
	}

	public Object getData() {
		return m_data;
	}

	public void setData(Object data) {
		m_data = data;
	}

	public boolean isDirectory() {
		return isDirectory;
	}
	public void setIsDirectory(boolean iDirectory) {
		isDirectory = iDirectory;
		return;
	}

	public String getComponentName() {
		return this.getName();
	}

	public String getComponentType() {
		return ConstantMaps.deployTypeDispenser.int2type(this.getType());
	}

	public artifact toXmlArtifact() {
		artifact a = new artifact();
		a.setArtifactName(m_name);
		((component) a).setType(ConstantMaps.deployTypeDispenser.int2type(m_type));
		return a;
	}

	public String toString() {
		String dclass;
		if (m_data == null) {
			dclass = "null";
		} else {
			dclass = m_data.getClass().toString();
		}

		// The label reads XmlZipPacket although this is an XmlZipEntry.
		return "XmlZipPacket[name=" + m_name +
		 ", filename=" + m_filename +
		 ", type=" + m_type +
		 ", data=(" + dclass + ")" +
		 "]";
	}

}
