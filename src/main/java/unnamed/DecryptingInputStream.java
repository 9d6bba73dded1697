/*
 * Decrypts a ciphertext stream as it is read, using a NativeGCMCipher and a TailInputStream that
 * holds back the final tagLength bytes as the GCM authentication tag. Each bulk read takes
 * ciphertext short of that tail, and cipher.update overwrites the same buffer region with
 * plaintext. When the source runs out, or on close, the tail goes to decryptFinal and the cipher
 * is destroyed, at most once. Only bulk reads work: single-byte read, mark and reset throw
 * UnsupportedOperationException.
 */
package unnamed;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends InputStream {
    private byte[] skipBuffer;
    private boolean finished = false;
    private final TailInputStream tailStream;
    private final NativeGCMCipher cipher;

    public DecryptingInputStream(InputStream cipherDelegate, NativeGCMCipher cipher, int tagLength) {
        // tagLength has to equal the tag length the writer appended, since exactly that many
        // trailing bytes are withheld from decryption.
        tailStream = new TailInputStream(cipherDelegate, tagLength);
        this.cipher = cipher;
    }

    public int available() throws IOException {
        return this.tailStream.available();
    }

    public void close() throws IOException {
        try {
            finishDecryption();
        } finally {
            // The finally block closes the source even when getTail finds too few bytes or the
            // final cipher step throws.
            this.tailStream.close();
        }
    }

    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    public boolean markSupported() {
        return false;
    }

    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A range past the array end is rejected before any source byte is consumed.
        if (buffer.length < offset + length) {
            throw new ArrayIndexOutOfBoundsException(offset + length);
        }
        int readLen = this.tailStream.read(buffer, offset, length);
        if (readLen == -1) {
            // Reading to -1 runs the final step here, so a caller that drains the stream gets it
            // without calling close.
            finishDecryption();
            return -1;
        }
        // Decrypts readLen bytes in place; the caller receives the cipher's output count for this
        // chunk.
        return this.cipher.update(buffer, offset, readLen, buffer, offset);
    }

    // Verifies the trailing tag once and releases the cipher.
    private void finishDecryption() throws IOException {
        if (!this.finished) {
            // The flag is set before the cipher calls, so a throw from decryptFinal is not
            // repeated by a later close, while destroy still runs once.
            this.finished = true;
            try {
                byte[] tail = this.tailStream.getTail();
                this.cipher.decryptFinal(tail, tail.length);
            } finally {
                this.cipher.destroy();
            }
        }
    }

    public synchronized void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    public long skip(long byteCount) throws IOException {
        if (this.skipBuffer == null) {
            this.skipBuffer = new byte[256];
        }
        long skipped = 0;
        while (byteCount > 0) {
            int len = (int) Math.min(byteCount, 256);
            // Skipped bytes go through read, so they are decrypted and the cipher state stays in
            // step with the stream. Example: skip(600) reads 256, 256, then 88 bytes, unless the
            // end comes first.
            int r = read(this.skipBuffer, 0, len);
            if (r < 0) {
                break;
            }
            skipped += r;
            byteCount -= r;
        }
        // Nothing skipped, including a byteCount of zero or less, yields -1.
        if (skipped == 0) {
            return -1;
        }
        return skipped;
    }
}
