package com.ibm.mq;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the MQ message (com.ibm.mq.MQMessage): a descriptor and a data buffer that is
 * written and read at one cursor, in Java's data formats. Strings of writeString and readString
 * are one byte a character (ISO-8859-1).
 */
public class MQMessage extends MQMD
{
    /**
     * Fixed here, whereas the real MQMessage converts the text of writeString and readString by
     * its characterSet field.
     */
    private static final String CHARSET = "ISO-8859-1";

    private byte[] data = new byte[256];
    private int length = 0;
    private int cursor = 0;

    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        public void write(int b) {
            write(new byte[] {(byte) b}, 0, 1);
        }
        public void write(byte[] b, int off, int len) {
            if (cursor + len > data.length) {
                byte[] bigger = new byte[Math.max(data.length * 2, cursor + len)];
                System.arraycopy(data, 0, bigger, 0, length);
                data = bigger;
            }
            System.arraycopy(b, off, data, cursor, len);
            cursor += len;
            length = Math.max(length, cursor);
        }
    });

    private final DataInputStream in = new DataInputStream(new InputStream() {
        public int read() {
            return cursor < length ? data[cursor++] & 0xff : -1;
        }
        public int read(byte[] b, int off, int len) {
            if (len == 0) {
                return 0;
            }
            if (cursor >= length) {
                return -1;
            }
            int n = Math.min(len, length - cursor);
            System.arraycopy(data, cursor, b, off, n);
            cursor += n;
            return n;
        }
    });

    public void writeUTF(String s) throws IOException
    {
        out.writeUTF(s);
    }

    public void writeInt(int v) throws IOException
    {
        // Always big-endian, as DataOutputStream writes it, whereas the real class follows the
        // message's encoding field.
        out.writeInt(v);
    }

    public void writeString(String s) throws IOException
    {
        out.write(s.getBytes(CHARSET));
    }

    public void write(byte[] b) throws IOException
    {
        out.write(b);
    }

    public String readUTF() throws IOException
    {
        return in.readUTF();
    }

    public int readInt() throws IOException
    {
        return in.readInt();
    }

    public String readString(int chars) throws IOException
    {
        byte[] b = new byte[chars];
        in.readFully(b);
        return new String(b, CHARSET);
    }

    public void readFully(byte[] b) throws IOException
    {
        in.readFully(b);
    }

    /** Bytes still to be read after the cursor. */
    public int getDataLength() throws IOException
    {
        return length - cursor;
    }

    public int getMessageLength() throws IOException
    {
        return length;
    }

    public void clearMessage() throws IOException
    {
        length = 0;
        cursor = 0;
    }

    byte[] getData()
    {
        byte[] b = new byte[length];
        System.arraycopy(data, 0, b, 0, length);
        return b;
    }

    void setData(byte[] b)
    {
        data = b.length > 0 ? b : new byte[256];
        length = b.length;
        cursor = 0;
    }
}
