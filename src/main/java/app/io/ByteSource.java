package app.io;

/**
 * Each read takes an absolute offset, so callers keep no read position between calls. A single
 * read may return fewer bytes than requested.
 */
public interface ByteSource {
    /**
     * Reads a sequence of bytes from this byte source into the given array.
     *
     * @param start  the start index of the buffer into which the first byte will be written
     * @param len    the maximum number of bytes to read
     * @param offset the position within this byte source to start reading from
     * @param data   the buffer where bytes read are stored
     * @return the number of bytes read, or {@code -1} if no byte is available because the
     * {@code offset} position is at or beyond the end of this byte source
     */
    int read(int start, int len, long offset, byte[] data);

    /**
     * Reads the next byte from this byte source, at the given {@code offset} position.
     *
     * @param offset the position within this byte source
     * @return the next byte of data, or {@code -1} if the end of this byte source has been reached
     */
    int readByte(long offset);

    /**
     * Closes this byte source.
     */
    void close();

    /**
     * Returns the total number of bytes in this byte source.
     *
     * @return the number of bytes in this byte source
     */
    long length();
}
