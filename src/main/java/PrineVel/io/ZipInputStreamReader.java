package PrineVel.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * Reads entries from a zip input stream.
 */
public class ZipInputStreamReader extends InputStream
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";
	private ZipEntry m_zipEntry;
	private ZipInputStream m_zis;
	private static final int OUTPUT_BUFLEN = 8192;

/**
 * A null stream is replaced with one over an empty byte array, so later calls always have a stream
 * and hasNext simply returns false.
 */
public ZipInputStreamReader(ZipInputStream zis)
	{
	super();
	
	m_zis = zis;
	
	if (m_zis != null)
		{
		// zip stream ok - use it
		return;
		}
		
	// ensure there is always a zip input stream, even if empty
	byte[] b = new byte[0];
	ByteArrayInputStream bais = new ByteArrayInputStream(b);
	m_zis = new ZipInputStream(bais);
	}

/**
 * Advances to the next zip entry, returning true if it exists.
 * 
 * @return boolean
 */
public final boolean hasNext()
	{
	if (m_zis == null)
		{
		// not set up on its own
		return false;
		}
	
	try
		{
		// Each call advances the stream, so calling hasNext twice skips an entry; next only
		// returns the entry found by the last hasNext.
		m_zipEntry = m_zis.getNextEntry();
		}
	catch (IOException iox)
		{
		// A read error is reported as no more entries, and the IOException is dropped.
		return false;
		}
	
	return (m_zipEntry != null);
	}

/**
 * Obtains the next zip entry assuming that one was encountered by
 * a prior call to hasNext().
 * 
 * @throws IOException
 * @return ZipEntry
 */
public final ZipEntry next()
	throws ZipException, IOException
	{
	return m_zipEntry;
	}

/**
 * Reads the next zip entry assuming that a previous call to hasNext
 * returned true.
 * 
 * @throws IOException
 * @return int
 */
public final int read(OutputStream os)
	throws java.io.IOException
	{
	if (m_zipEntry == null)
		{
		// not set up on its own
		throw new IOException("No zip entries available");
		}

	int bytesRead = 0, totalBytes = 0;
	byte[] contentBytes = new byte[OUTPUT_BUFLEN];
	try
		{
		// While the current entry still has data, available returns 1; the inner loop copies in
		// blocks of OUTPUT_BUFLEN bytes until the entry's end.
		while (m_zis.available() == 1)
			{
			// read content
			while ((bytesRead = m_zis.read(contentBytes, 0, contentBytes.length)) > -1)
				{
				totalBytes += bytesRead;
				os.write(contentBytes, 0, bytesRead);
				}
			}
		}
	finally
		{
		// The entry is always cleared and closed, even on failure, so a further read needs another
		// successful hasNext first.
		m_zipEntry = null;
		m_zis.closeEntry();
		}

	return totalBytes;
	}

/**
 * Reads the next zip entry assuming that a previous call to hasNext
 * returned true.
 * 
 * @throws IOException
 * @return int
 */
public final int read(byte[] contentBytes /* buffer */, int off, int len)
	throws java.io.IOException
	{
	if (m_zipEntry == null)
		{
		// not set up on its own
		throw new IOException("No zip entries available");
		}

	int bytesRead = 0, totalBytes = 0;
	int pos = off, remaining = len;
	try
		{
		// The copy stops once len bytes are filled or the entry ends; further calls continue
		// with the rest of the entry, which is closed once it has ended.
		while (m_zis.available() == 1 && totalBytes < len)
			{
			// read content
			while (remaining > 0 && (bytesRead = m_zis.read(contentBytes, pos, remaining)) > -1)
				{
				pos += bytesRead;
				remaining -= bytesRead;
				totalBytes += bytesRead;
				}
			}
		}
	finally
		{
		if (totalBytes == 0 && len > 0)
			{
			m_zipEntry = null;
			m_zis.closeEntry();
			}
		}

	return (totalBytes == 0 && len > 0) ? -1 : totalBytes;
	}

/**
 * Performs a read on the zip input stream assuming that the current zip entry
 * is valid.  Note, this simply invokes the underlying ZipInputStream read
 * method.  When all data is read from this zip entry, the read method
 * will return -1.
 * @throws IOException
 * @return int
 */
@Override
public int read()
	throws IOException
	{
	if (m_zipEntry == null)
		{
		// not set up on its own
		throw new IOException("No zip entries available");
		}
	
	return m_zis.read();
	}

/**
 * Obtains the data associated with a zip entry specified by its name.
 * Returns null if the entry was not found in the zip stream.
 */
public final byte[] getEntry(String name)
	throws IOException
	{
	while (hasNext())
		{
		// Entries are searched forward from the current position only; entries already passed are
		// not found again.
		if (m_zipEntry.getName().equals(name))
			{
			ByteArrayOutputStream blobData = new ByteArrayOutputStream(OUTPUT_BUFLEN);
			read(blobData);
			return blobData.toByteArray();
			}
		
		m_zis.closeEntry();
		}
	
	// not found if we get here
	return null;
	}

/**
 * Closes this zip input stream.
 * 
 * @throws IOException
 */
@Override
public void close() throws java.io.IOException
	{
	m_zis.close();
	m_zipEntry = null;
	}

}
