/*
 * Passes an input stream through while keeping its most recent tailLength bytes in the tail array
 * instead of returning them, so getTail can supply the stream's final tailLength bytes at the end.
 * Each bulk read puts held and fresh bytes together in the caller's buffer, refills tail from the
 * source, and pulls back from the buffer whatever tail still lacks; the returned count covers only
 * released bytes. A stream shorter than tailLength releases nothing, and after the source reports
 * -1, every read returns -1.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Holds back the last tailLength bytes of the stream so they can be fetched with getTail().
public class TailInputStream extends FilterInputStream {
    private int bufferedCount;
    private boolean endOfStream;
    private final byte[] tail;
    private final int tailLength;

    protected TailInputStream(InputStream in, int tailLength) {
        super(in);
        this.tail = new byte[tailLength];
        this.tailLength = tailLength;
    }

    public int read() throws IOException {
        byte[] buf = new byte[1];
        int read = read(buf, 0, 1);
        while (read == 0) {
            read = read(buf, 0, 1);
        }
        // Masks to 0..255 so a byte of value -1 comes back as 255, not as end of stream.
        return read != -1 ? buf[0] & 255 : -1;
    }

    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.endOfStream) {
            return -1;
        }
        if (count == 0) {
            return 0;
        }
        int read = readWithTail(buffer, offset, count);
        // readWithTail returns 0 when every byte read had to go into tail, so it is called again
        // until bytes are released or the end is reached.
        while (read == 0) {
            read = readWithTail(buffer, offset, count);
        }
        return read;
    }

    private int readWithTail(byte[] readBuffer, int writeBufferOffset, int readCount) throws IOException {
        // The request has room for every held byte: only readCount - bufferedCount new bytes are
        // fetched, placed after the slots the held bytes then fill, keeping stream order.
        if (readCount >= this.bufferedCount) {
            int remaining = readCount - this.bufferedCount;
            int bytesRead = this.in.read(readBuffer, this.bufferedCount + writeBufferOffset, remaining);
            // End reached with nothing new: the held bytes stay in tail for getTail.
            if (bytesRead == -1) {
                this.endOfStream = true;
                return -1;
            }
            if (this.bufferedCount > 0) {
                System.arraycopy(this.tail, 0, readBuffer, writeBufferOffset, this.bufferedCount);
            }
            int updateBytes = this.bufferedCount + bytesRead;
            int tailBytesRead = this.in.read(this.tail, 0, this.tailLength);
            if (tailBytesRead == -1) {
                this.endOfStream = true;
                tailBytesRead = 0;
            }
            return updateTail(readBuffer, updateBytes, tailBytesRead, writeBufferOffset);
        }
        // The request is smaller than what tail holds: serve it from the front of tail, shift the
        // rest down, then top tail up from the source.
        int len = this.bufferedCount - readCount;
        System.arraycopy(this.tail, 0, readBuffer, writeBufferOffset, readCount);
        System.arraycopy(this.tail, readCount, this.tail, 0, len);
        int tailBytesRead = this.in.read(this.tail, len, this.tailLength - len);
        if (tailBytesRead != -1) {
            return updateTail(readBuffer, readCount, tailBytesRead + len, writeBufferOffset);
        }
        // The source ended during the top-up: these copies undo the shift and put the served bytes
        // back at the front, so tail is as before and nothing is released.
        System.arraycopy(this.tail, 0, this.tail, readCount, len);
        System.arraycopy(readBuffer, writeBufferOffset, this.tail, 0, readCount);
        this.endOfStream = true;
        return -1;
    }

    private int updateTail(byte[] readBuffer, int updateBytes, int tailBytesRead, int writeBufferOffset) {
        // Slots tail still lacks are filled from the newest end of the readBuffer data. Example:
        // tailLength 16, updateBytes 20, tailBytesRead 0 gives 16 lacking, offset 4, 16 bytes
        // copied and 4 released.
        int newTailBytes = this.tailLength - tailBytesRead;
        int newTailOffset = Math.max(0, updateBytes - newTailBytes) + writeBufferOffset;
        int bytesToCopy = Math.min(newTailBytes, updateBytes);
        if (bytesToCopy > 0) {
            if (tailBytesRead > 0) {
                // Fresh tail bytes are newer than those in readBuffer, so they move right before
                // the older bytes go in front.
                System.arraycopy(this.tail, 0, this.tail, bytesToCopy, tailBytesRead);
            }
            System.arraycopy(readBuffer, newTailOffset, this.tail, 0, bytesToCopy);
        }
        this.bufferedCount = tailBytesRead + bytesToCopy;
        return newTailOffset - writeBufferOffset;
    }

    public boolean markSupported() {
        return false;
    }

    public byte[] getTail() throws IOException {
        // Returns the internal array, not a copy, and only once tailLength bytes are held.
        if (this.bufferedCount == this.tailLength) {
            return this.tail;
        }
        throw new IOException("Not enough tail data");
    }
}
