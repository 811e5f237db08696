/*
 * ByteSource over a RandomAccessFile. Each read seeks to the requested offset and then reads from
 * there. Any exception, checked ones included, is rethrown unchanged through rethrow.
 */
package app.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileByteSource implements ByteSource {

    public final RandomAccessFile file;
    /**
     * The length is taken once at construction; read compares against it, while readByte asks the
     * file each time.
     */
    public final long length;

    public FileByteSource(RandomAccessFile file) throws IOException {
        this.file = file;
        this.length = file.length();
    }

    @Override
    public int read(int start, int len, long offset, byte[] data) {
        try {
            // An offset equal to the length passes this check, and the file read then returns -1
            // for a positive len.
            if (offset > length)
                return -1;
            RandomAccessFile f = file;
            f.seek(offset);
            return f.read(data, start, len);
        } catch (Throwable tx) {
            throw rethrow(tx);
        }
    }

    @Override
    public int readByte(long offset) {
        try {
            RandomAccessFile f = file;
            if (offset > f.length())
                return -1;
            f.seek(offset);
            return f.read();
        } catch (Throwable tx) {
            throw rethrow(tx);
        }
    }

    @Override
    public void close() {
        try {
            file.close();
        } catch (Throwable tx) {
            throw rethrow(tx);
        }
    }

    @Override
    public long length() {
        return length;
    }

    /**
     * The unchecked cast lets a checked IOException escape without being declared; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
