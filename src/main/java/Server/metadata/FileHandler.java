/*
 * Implements DeployContentHandler by copying the current zip entry's bytes into memory and storing
 * them on the XmlZipEntry.
 */
package Server.metadata;

import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.metadata.client.ReposAPIConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipInputStream;

public class FileHandler implements DeployContentHandler, ReposAPIConstants
{
	private static final String copyright = 
		"(C) Copyright Acme Software 1997, 2003.";

	private final int OUTPUT_BUFLEN = 8192;

	public void read(ZipInputStream zin, XmlZipEntry entry)
		throws 

		UnsupportedZipEntryException,

		UnsupportedEncodingException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(OUTPUT_BUFLEN);

		try {

			byte buff[] = new byte[OUTPUT_BUFLEN];

			// ZipInputStream.available returns 1 until the current entry reaches its end, and the
			// inner loop reads to -1, so one pass consumes the entry.
			while (zin.available() == 1) 
			{
				int count;

				while ( (count = zin.read(buff, 0, buff.length)) > -1 )
				{
					baos.write(buff, 0, count);
				}
			}
		}
		catch (IOException e)
		{
			// An IO failure surfaces as an unchecked IllegalStateException carrying the original
			// message.
			throw new IllegalStateException(e.getMessage());
		}

		entry.setData(baos.toByteArray());
	}
}
// end of FileHandler
