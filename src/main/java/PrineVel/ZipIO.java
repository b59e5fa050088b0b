package PrineVel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Compresses data into a zip archive of one named entry and back.
 */
public class ZipIO
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The bytes of a zip archive that holds data as the entry called name.
     */
    public static byte[] compressData(String name, byte[] data) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(out);
        zos.putNextEntry(new ZipEntry(name));
        zos.write(data);
        zos.closeEntry();
        // close finishes the archive; toByteArray before it would return an archive without its
        // closing records.
        zos.close();
        return out.toByteArray();
    }

    /**
     * The data of the first entry of a zip archive written by compressData.
     */
    public static byte[] unCompress(byte[] data) throws IOException
    {
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
        // Input with no entry, such as an empty array, is reported as an error instead of yielding
        // empty data.
        if (zis.getNextEntry() == null) {
            throw new IOException("no zip entry");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // read returns -1 at the end of this first entry, so any later entries are never read.
        while ((len = zis.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        zis.close();
        return out.toByteArray();
    }
}
