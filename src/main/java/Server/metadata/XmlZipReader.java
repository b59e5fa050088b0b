package Server.metadata;

import PrineVel.Base64;
import PrineVel.ConstantDispenser;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.Exceptions.UnsupportedConstantException;
import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.Tracing.BaseTrace;
import PrineVel.io.ZipInputStreamReader;
import PrineVel.CxMsgFormat;

import Server.metadata.management.DeploymentContentTypes;

import com.ibm.btools.entity.RepositoryAPI.zipfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * This object unpacks a deployment ZIP and hands each entry to the
 * handler registered for its type, which fills the given
 * XmlZipEntry with the entry's contents.
 * <p>
 */
public class XmlZipReader extends BaseTrace implements DeploymentContentTypes
{
	private static final String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";
	private static final String TRACE_SUBSYSTEM = "XML_ZIP_READER";

	/* The actual zip file */
	protected ZipInputStreamReader m_zipInput;
	/**
	 * Keys are boxed Integer types. Registering a handler for an existing type replaces the old
	 * one, and put returns the replaced handler.
	 */
	protected Map m_zipHandlers = new CxHashMap(); // int type -> ZipEntryHandler
	protected ConstantDispenser m_typeDispenser;

	public XmlZipReader()
	{
		super(TRACE_SUBSYSTEM);
	}

	public ZipEntryHandler addZipEntryHandler(ZipEntryHandler deh, int type)
	{
		return  (ZipEntryHandler)m_zipHandlers.put(new Integer(type), deh);
	}

	public void setTypeDispenser(ConstantDispenser constDisp)
	{
		m_typeDispenser = constDisp;
	}

	public void setZipfile(zipfile File) throws IOException {
		// The zipfile content is Base64 text, and the whole archive is decoded into memory.
		byte[] decodedFile  = Base64.decode(File.getContent(), false);
		ByteArrayInputStream inByte = new ByteArrayInputStream(decodedFile);
		ZipInputStream zipIn = new ZipInputStream(inByte);
		setZipStream(zipIn);
	}

	public void setZipStream(ZipInputStream zip)
		throws IOException
	{
		m_zipInput = new ZipInputStreamReader(zip);
	}

	public void close()
	{
		try{
			// Calling close() before any zip stream is set throws a NullPointerException here.
			m_zipInput.close();
		}catch(IOException e){
			
		}
		m_zipInput = null;
	}

	public boolean read(XmlZipEntry zipPacket)
		throws UnsupportedZipEntryException, IOException
	{
		if ( m_zipInput == null)
		{
			// With no stream set, this logs and reports end-of-data instead of throwing.
			CxContext.log.logMsg(CxContext.msgs.generateMsg(2725, CxMsgFormat.XRD_INT_ERROR));
			return false;
		}
		if (m_zipInput.hasNext())
		{
			String entryName = null;
			ZipEntry ze = m_zipInput.next();
			
			entryName = ze.getName();

			// skip over any subdirectories
			boolean isDir = ze.isDirectory();
			if (isDir)
				return read(zipPacket);

			try
			{
				fillEntry(zipPacket, entryName);
			}
			catch(UnsupportedConstantException uce)
			{
				throw new UnsupportedZipEntryException(
					CxContext.msgs.generateMsg( 2726,  CxMsgFormat.XRD_ERROR, entryName));
			}
			// The handler is chosen by the type after factorType, so a type 2 .java entry needs a
			// handler registered for 16.
			ZipEntryHandler deh = getHandler(zipPacket.getType(), zipPacket.getName());
			deh.read(m_zipInput, zipPacket);
			return true;
		}
		return false;
	}

	/* helpers & stuff */

	private final ZipEntryHandler getHandler(int type, String name)
		throws UnsupportedZipEntryException
	{
		Integer typeAsInt = new Integer(type);

		ZipEntryHandler dataHandler =
			(ZipEntryHandler)m_zipHandlers.get(typeAsInt);

		if (dataHandler == null)
		{
			throw new UnsupportedZipEntryException(
				CxContext.msgs.generateMsg( 2727,  CxMsgFormat.XRD_INT_ERROR, name));
		}
		return dataHandler;
	}

	/**
	 * Converts the zip packets  directory name into a type
	 * and the file name into a name.  Types are whatever
	 * the <code>ConstantDispenser</code> is configured to produce.
	 * In addition, the name is stripped of the file extension, if any.
	 */
	private final void fillEntry(XmlZipEntry entry, String entryName)
		throws UnsupportedConstantException
	{
		// Only the first '/' splits the path. For "2/Foo.java" the type string is "2" and the
		// filename is "Foo.java"; for "a/b/c.xml" the filename keeps "b/c.xml".
		int where = entryName.indexOf('/');
		String filename = entryName;
		String itemname = null;
		String typestr = null;
		int type;

		// a '/' separates directory info from filename portion
		if (where == -1)
		{
			// A root-level entry such as "Foo.xml" takes its type from its own base name, "Foo".
			typestr = stripExtension(entryName);        // directly in zip root
		}
		else { // otherwise split it in two
			typestr = entryName.substring(0, where);
			filename = entryName.substring(where + 1);
		}

		// now filename has the filename, typestr has directory name
		// convert the type string to an integer
		type = m_typeDispenser.type2int(typestr);
		itemname = stripExtension(filename);
		type = factorType(filename, type);
		// This is traced before the setters below run, so it shows the entry's previous state.
		trace(4,"Parsed packet: "+entry.toString());

		entry.setFilename(filename);
		entry.setName(itemname);
		entry.setType(type);

		// set the owner...
		switch(type)
		{
			case 11 :	
				entry.setOwnerName("System Global Defaults");
				entry.setOwnerType(5);
				break;
			case 16 :
			case 17 :
				// Drops a fixed 6-character locale suffix from the name. A name shorter than 6
				// characters throws StringIndexOutOfBoundsException.
				entry.setOwnerName(stripLocale(itemname));
				entry.setOwnerType(2);
				break;
			case 18 :
			case 19 :
				entry.setOwnerName(stripLocale(itemname));
				entry.setOwnerType(8);
				break;
			default: 
				entry.setOwnerName(itemname);
				entry.setOwnerType(type);
		}

	}

	private String stripLocale(String entryName) {
		// Example: "Coll_en_US" becomes "Coll".
		return entryName.substring(0, entryName.length() - 6);
	}

	private final String stripExtension(String entryName)
	{
		String basename = entryName;
		int p = basename.lastIndexOf('.');
		// p > 0 keeps dot-leading names whole: ".cfg" stays ".cfg", while "a.b.xml" becomes "a.b".
		if (p > 0)
		  basename = entryName.substring(0, p);
		return basename;
	}

	private final int factorType(String filename, int type)
		throws UnsupportedConstantException
	{
		int newType = type;
		// Types other than 2, 8 and 14 are returned unchanged.
		switch (type)
		{
			// peel the actual type out of the extension
			case 2 :
				if (isImplFile(filename))
					newType = 16;
				else if (isMessageFile(filename))
					newType = 17;
				else
					newType = type;
				break;
			case 8 :
				if (isImplFile(filename))
					newType = 18;
				else if (isMessageFile(filename))
					newType = 19;
				else
					newType = type;
				break;
			case 14 :
				// the file name itself names the type
				String ttype = stripExtension(filename);
				// Example: an entry "14/Relationship.xml" takes its type from "Relationship". An
				// unknown name throws UnsupportedConstantException.
				newType = m_typeDispenser.type2int(ttype);
				break;
		}

		return newType;
	}

	private final boolean isImplFile(String filename)
	{
		return (filename.endsWith(".java"));
	}

	private final boolean isMessageFile(String filename)
	{
		return (filename.endsWith(".txt"));
	}

}
