package Server.metadata;

import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.io.ZipInputStreamReader;

import java.io.UnsupportedEncodingException;
import java.util.zip.ZipInputStream;

/**
 * An interface for objects which know how to read entries
 * of a ZIP input <code>Stream</code> into an <code>XmlZipEntry</code>.
 * <p>
 * These objects are mapped to deployment IO type codes and they handle all
 * ZIP entries with that type.
 */
public interface ZipEntryHandler
{
	String copyright =
		"(C) Copyright Acme Systems 1997, 2003.";

	/**
	 * Reads the current entry of the stream and fills the
	 * passed in entry with its data.
	 */
	public void read(ZipInputStream in, XmlZipEntry packet) throws UnsupportedZipEntryException, UnsupportedEncodingException;
	
	/**
	 * This function takes care of populating the passed in entry
	 * with the data read from the reader.
	 */
	public void read(ZipInputStreamReader zin, XmlZipEntry packet) throws UnsupportedZipEntryException;

}
