package Server.metadata;

import PrineVel.CxContext;
import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.Tracing.BaseTrace;
import PrineVel.io.ZipInputStreamReader;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.CxMsgFormat;

import Server.metadata.management.DeploymentContentTypes;

import com.ibm.btools.entity.Benchmark.Benchmark;
import com.ibm.btools.entity.Collaboration.Collaboration_2;
import com.ibm.btools.entity.Connector.ContainerConfig;
import com.ibm.btools.entity.ObjectProperties.ObjectProperties;
import com.ibm.btools.entity.Relationship.Relationship;
import com.ibm.btools.entity.RepositoryAPI.RepositorySummary;
import com.ibm.btools.entity.Schedule.Schedule;
import com.ibm.btools.orion.IXmlSerializable;
import com.ibm.btools.orion.XmlObject;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipInputStream;

/**
 * This is a standard, convenience implementation of the <code>ZipEntryHandler</code>
 * interface.  It fills zip entries with deserialized <code>XmlObject</code>s,
 * or with plain Strings for types that have no XML form.
 *
 * @see ZipEntryHandler
 */
public class XmlObjectHandler extends BaseTrace implements ZipEntryHandler, DeployContentHandler, DeploymentContentTypes
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";
	private static final String TRACE_SUBSYSTEM = "METADATA";

	protected XmlSerializer m_xs;
	final int OUTPUT_BUFLEN = 2048;

	/**
	 * Trace output for deploy entries goes under user.home/repository/trace/deploy, but only when
	 * trace level 3 is on at construction time; enabling it later leaves no trace directory
	 * configured.
	 */
	public XmlObjectHandler()
	{
		super(TRACE_SUBSYSTEM);

		m_xs = new XmlSerializer();

		// determine if trace directory is available.
		if (isTraceEnabled(3))
			super.configureTraceDirectory(java.lang.System.getProperty("user.home")+java.io.File.separator+"repository"+java.io.File.separator+"trace"+java.io.File.separator+"deploy");
	}

	/**
	 * Read a ZIP packet from a <code>ZipInputStream</code> and fill
	 * the input argument with the contents.
	 * <p>
	 * <B>Note:</B> this is the generic, zip/uncompressed, read.
	 */
	public void read(ZipInputStream zin, XmlZipEntry entry) throws UnsupportedZipEntryException, UnsupportedEncodingException
	{
		ByteArrayOutputStream s_in = new ByteArrayOutputStream();
		XmlObject xo = null;

		// The type is resolved before any bytes are read, so an unsupported type throws before the
		// entry is consumed or closed.
		xo = getXmlType(entry, entry.getName());

		try {
			int n = 0;
			byte[] tmpBuf = new byte[OUTPUT_BUFLEN];
			try {
				// Read via available and bulk read.
				while (zin.available() == 1) {
					while ((n=zin.read(tmpBuf, 0, tmpBuf.length)) > -1) {
						s_in.write(tmpBuf, 0, n);
					}
				}
			} finally {
				// clean up
				zin.closeEntry();
			}

		} catch (java.io.IOException e) {
			// I/O failures are rethrown unchecked, with only the message kept and the cause
			// dropped.
			throw new IllegalStateException(e.getMessage());
		}

		// null means the type has no XML form - keep the data as a string.
		if (xo == null) {
			// This throws UnsupportedEncodingException instead of falling back; the reader-based
			// overload below falls back to the platform charset.
			String s_s = new String(s_in.toByteArray(), "UTF8");
			entry.setData(s_s);

		// Otherwise try to deserialize it.
		} else {
			ByteArrayInputStream bis = new ByteArrayInputStream(s_in.toByteArray());
			// Deserialization fills the empty instance made by getXmlType in place, so the same
			// object is then stored as the entry data.
			m_xs.deserialize(bis, xo);

			entry.setData(xo);
		}

		if (isTraceEnabled(3))
			traceEntry(entry);

	}
	
	/**
	* Read the current entry from the reader and fill in the
	* entry's data, either as a deserialized XmlObject or,
	* for types without an XML form, as a string.
	*/
	public void read(ZipInputStreamReader zin, XmlZipEntry entry) throws UnsupportedZipEntryException
	{
		ByteArrayOutputStream s_in = new ByteArrayOutputStream();
		XmlObject xo = null;

		xo = getXmlType(entry, entry.getName());

		try {
			// The reader copies the current entry's bytes into s_in.
			zin.read(s_in);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e.getMessage());
		}

		// null means the type has no XML form - keep the data as a string.
		if (xo == null) {
			String s_s; 
			try{
				s_s = new String(s_in.toByteArray(), "UTF8");
			}	catch(UnsupportedEncodingException use){
				// Fallback to the default platform charset, so the text may differ from a UTF-8
				// decode on some hosts.
				s_s = new String(s_in.toByteArray());
			}			
			entry.setData(s_s);

		// Otherwise try to deserialize it.
		} else {
			ByteArrayInputStream bis = new ByteArrayInputStream(s_in.toByteArray());
			m_xs.deserialize(bis, xo);

			entry.setData(xo);
		}

		if (isTraceEnabled(3))
			traceEntry(entry);
	}
	

	/**
	 * Maps the entry's deployment IO type to a fresh, empty serializable instance. It returns null
	 * for the string-only types 0, 2, 7 and 8, and throws for any type not listed.
	 */
	private XmlObject getXmlType(XmlZipEntry entry, String name) throws UnsupportedZipEntryException {
		IXmlSerializable xs = null;
		XmlObject xo = null;

		switch(entry.getType()) {
			  case 0 :
			  case 2 :
			  case 7 :
			  case 8 :
				// no XML form - read as a string
				break;
			  case 1 :    xs = new ContainerConfig(); break;
			  case 5 :
			  // Types 5 and 11 share the Relationship form.
			  case 11 : xs = new Relationship(); break;
			  case 6 :  xs = new Collaboration_2(); break;
			  case 9 : xs = new Benchmark(); break;
			  case 10 :  xs = new Schedule(); break;
			  case 12 :  xs = new RepositorySummary(); break;
			  // This ContainerConfig is a different class from the one used for type 1.
			  case 13 :   xs = new com.ibm.btools.entity.ConfigFile.ContainerConfig(); break;
			  case 23 :  xs = new ObjectProperties(); break;
			  default : throw new UnsupportedZipEntryException(CxContext.msgs.generateMsg(2726, CxMsgFormat.XRD_ERROR, name));
		}

		// When xs is null this returns null, which the read methods take to mean the data is plain
		// text.
		xo = (XmlObject)xs;
		return xo;
	}
	
	/**
	 * Writes the entry's data to trace/<type name>/<filename>, replacing any earlier copy. Write
	 * failures are ignored, so tracing never breaks a read.
	 */
	private void traceEntry(XmlZipEntry entry) {
		// Is trace enabled?
		if (!isTraceEnabled(3)) return;

		// Does trace directory exist?
		java.io.File fdir = getTraceDirectory();
		if (fdir == null) return;

		int type = entry.getType();
		String dir = ConstantMaps.deployTypeDispenser.int2type(type);
		java.io.File ftmp = new java.io.File(fdir, dir);

		// Does trace subdir exist?
		if (!ftmp.exists())
			ftmp.mkdirs();

		// The filename comes from the zip entry path and may contain "..".
		java.io.File fentry = new java.io.File(ftmp.getAbsolutePath(), entry.getFilename());

		// Does the entry file stay inside the trace subdir?
		if (!isWithinDirectory(ftmp, fentry)) return;

		// try to delete, if possible
		if (fentry.exists())
			fentry.delete();

		// write data out.
		try {
			java.io.FileOutputStream os = new java.io.FileOutputStream(fentry);
			Object obj = entry.getData();
			if (obj instanceof XmlObject) {
				XmlObject xo = (XmlObject)obj;
				m_xs.serialize(xo, os);
			} else {
				// would be a string.
				String s = (String)obj;
				// Strings are written in the platform default charset, not the UTF-8 used to read
				// them.
				os.write(s.getBytes());
			}

			os.flush();
			os.close();
		} catch (java.io.IOException e) {}
	}

	/**
	 * Compares canonical paths, with a trailing separator added so that a sibling such as "base2"
	 * does not match "base". Any canonicalization error counts as outside.
	 */
	private static boolean isWithinDirectory(java.io.File base, java.io.File file) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(java.io.File.separator))
				basePath = basePath + java.io.File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (java.io.IOException e) {
			return false;
		}
	}
}
