/*
 * Declares the single read callback that takes a ZipInputStream together with the XmlZipEntry
 * describing the entry to consume.
 */
package Server.metadata;

import PrineVel.Exceptions.UnsupportedZipEntryException;

import java.io.UnsupportedEncodingException;
import java.util.zip.ZipInputStream;

public interface DeployContentHandler
{
	static final String copyright = 
		"(C) Copyright Acme Software 1997, 2003.";
	
	public abstract void read(ZipInputStream in, XmlZipEntry entry)
		throws 

		UnsupportedZipEntryException,

		UnsupportedEncodingException;
}
