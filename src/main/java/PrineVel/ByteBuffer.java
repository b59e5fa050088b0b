package PrineVel;

//!!! not synchronized !!!
public class ByteBuffer {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    static final int DEFAULT_SIZE = 1024;
    static final int INCREASESIZE = 1024;

    int     bufsize = 0;
    byte[]  buf = null;
    int     tail = 0;

    // ------------------------------------------------------------
    public ByteBuffer(int size) {
        bufsize = size;
        buf = new byte[bufsize];
    }

    // ------------------------------------------------------------
    public ByteBuffer() {
        this(INCREASESIZE);
    }

    // ------------------------------------------------------------
    public ByteBuffer(byte[] b) {
        buf = b;
        bufsize = b.length;
        tail = b.length;
    }

    // ------------------------------------------------------------
    public int capacity() {
        return bufsize;
    }

    // ------------------------------------------------------------
    public void append(byte[] append) {
        this.append(append, 0, append.length);
    }

    // ------------------------------------------------------------
    public void append(byte[] append, int offset, int len) {
        // if overflow
        if (     offset < 0 ||
                len < 0 ||
                offset+len > append.length ||
                (offset > append.length) ||
                (offset+len < 0)         )
        {
            throw(new IndexOutOfBoundsException());
        }

        // Grows by len when that exceeds INCREASESIZE, else by INCREASESIZE: tail 1000, size 1024,
        // len 100 gives 2048.
        if ((tail + len) > bufsize) {
            // gotta increase the size of buf

            // how much do we increase it
            if (len > INCREASESIZE) {
                // Growing only by len is enough because the check is tail+len > bufsize, so
                // tail+len <= bufsize+len always fits.
                bufsize = bufsize + len;
            }
            else {
                bufsize = bufsize + INCREASESIZE;
            }
            // reallocate to a larger buffer
            byte[] oldbuf = buf;
            buf = new byte[bufsize];

            // copy the old over
            System.arraycopy(oldbuf, 0, buf, 0, oldbuf.length);

        }
        // copy the new additions in
        System.arraycopy(append, offset, buf, tail, len);

        // update tail
        tail = tail + len;
    }

    // ------------------------------------------------------------
    public void append(byte append) {
        byte[] b = new byte[1];
        b[0] = append;
        this.append(b);
    }

    // ------------------------------------------------------------
    // get the subarray of the internal buffer starting at index "start" to the tail.
    public byte[] subArray(int start) {
        return subArray(start, this.tail);
    }

    // ------------------------------------------------------------
    // get the subarray of the internal buffer starting at index "start"
    // up to index "length"
    //
    //                       start     length
    //                          |         |
    //                ___________________________________
    //               | 0 | 1 | 2 | 3 | 4 | 5 |              Tail
    //               |___|___|___|___|___|___|___ _ _ _|___|___
    //
    public byte[] subArray(int start, int length) {

        // Returns null for an empty buffer or a start at or past tail; an end below start makes
        // the array allocation throw NegativeArraySizeException.
        if ((start < 0) || (start >= this.tail))
            return null;

        // truncate the index if it's too long
        int clippedLength = length;

        if (length > this.tail)
        {
            clippedLength = this.tail;
        }

        // return a sub-array of the buffer
        byte[] returnarr = new byte[clippedLength - start];
        System.arraycopy(buf,start,returnarr,0,clippedLength-start);

        return returnarr;
    }

    // ------------------------------------------------------------
    // return the index of the byte inside this buffer
    public int indexOf(byte b) {
        for (int i=0; i<tail; i++) {
            if (b == buf[i]) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------
    public byte[] getArray() {
        return this.buf;
    }

    // ------------------------------------------------------------
    public void reset() {
        tail = 0;
    }

}
