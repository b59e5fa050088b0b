package PrineVel.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Supports writing zip entries.
 */
public class ZipOutputStreamWriter extends OutputStream
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";
	private ZipOutputStream m_zos;

public ZipOutputStreamWriter()
	throws IOException
	{
	this(new ZipOutputStream(new ByteArrayOutputStream()));
	}

public ZipOutputStreamWriter(ZipOutputStream zos)
	throws IOException
	{
	super();
	
	setOutputStream(zos);
	}

/**
 * Sets the zip output stream.
 * @param zos java.util.zip.ZipOutputStream
 * @throws java.io.IOException
 */
public final void setOutputStream(ZipOutputStream zos)
	throws java.io.IOException
	{
	if (zos == null)
		{
		throw new IOException("null Zip output stream specified");
		}

	m_zos = zos;
	// Every entry written through this stream is compressed with DEFLATED.
	m_zos.setMethod(ZipOutputStream.DEFLATED);
	}

public final void writeEntry(ZipEntry zipEntry, byte[] b, int n)
	throws java.io.IOException
	{
	// The declared size is n, the number of bytes actually written from b, not b.length.
	zipEntry.setSize(n);
	// Each entry is opened, written in full and closed within this one call.
	m_zos.putNextEntry(zipEntry);
	m_zos.write(b, 0, n);
	m_zos.closeEntry();
	}

/**
 * Writes a single byte to the output stream.
 * @param b int
 */
@Override
public void write(int b)
	throws IOException
	{
	if (m_zos == null)
		{
		throw new IOException("OutputStream is null");
		}
	
	m_zos.write(b);
	}

/**
 * Closes the zip output stream.
 * @throws IOException
 */
public final void close()
	throws IOException
	{
	m_zos.close();
	}

}
