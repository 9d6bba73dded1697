/*
 * Encrypts bytes written to it with a NativeGCMCipher and passes the ciphertext to the delegate,
 * then appends a tagLength-byte tag on close. Writes are cut into chunks of chunkSize input bytes,
 * each encrypted into the one shared outputBuffer and written straight out, so that buffer is
 * reused by every write. close runs encryptFinal once, writes the tag, destroys the cipher and
 * closes the delegate.
 */
package unnamed;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptingOutputStream extends OutputStream {
    private boolean finished = false;
    private final OutputStream out;
    private final NativeGCMCipher cipher;
    private final byte[] tag;
    private final int chunkSize;
    private final byte[] outputBuffer;

    /**
     * The buffer must hold the cipher.getCipherBlockSize() reserve plus at least one input byte. A null buffer
     * gives 256-byte chunks.
     */
    public EncryptingOutputStream(OutputStream cipherDelegate, NativeGCMCipher cipher, byte[] encryptBuffer, int tagLength) {
        this.out = cipherDelegate;
        this.cipher = cipher;
        this.tag = new byte[tagLength];
        int chunkOverhead = cipher.getCipherBlockSize();
        if (encryptBuffer == null) {
            encryptBuffer = new byte[(chunkOverhead + 256)];
        } else if (encryptBuffer.length < chunkOverhead + 1) {
            throw new IllegalArgumentException("encryptBuffer cannot be smaller than " + (chunkOverhead + 1) + "B");
        }
        // chunkSize is what remains after the reserve: with a block size of 16, a 272-byte buffer
        // gives 256-byte chunks, the same as the null default.
        this.chunkSize = encryptBuffer.length - chunkOverhead;
        this.outputBuffer = encryptBuffer;
    }

    public void close() throws IOException {
        try {
            finishEncryption();
        } finally {
            // The delegate is closed even if encryptFinal or the tag write throws.
            this.out.close();
        }
    }

    // Writes the tag after the ciphertext once and releases the cipher.
    private void finishEncryption() throws IOException {
        if (!this.finished) {
            this.finished = true;
            try {
                // The tag goes after all ciphertext, so a reader can take the stream's last
                // tagLength bytes as the tag.
                this.cipher.encryptFinal(this.tag, this.tag.length);
                this.out.write(this.tag);
            } finally {
                this.cipher.destroy();
            }
        }
    }

    /**
     * Flushing does not finish encryption; the tag is written only by close.
     */
    public void flush() throws IOException {
        this.out.flush();
    }

    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (buffer.length < offset + count) {
            throw new ArrayIndexOutOfBoundsException(offset + count);
        }
        // Example with chunkSize 256: count 600 gives two full chunks and 88 leftover bytes, so
        // three update calls.
        int fullChunks = count / this.chunkSize;
        int leftoverBytes = count % this.chunkSize;
        for (int k = 0; k < fullChunks; k++) {
            int encryptedLength = this.cipher.update(buffer, offset, this.chunkSize, this.outputBuffer, 0);
            // Only the length the cipher reports is written, not the whole buffer.
            this.out.write(this.outputBuffer, 0, encryptedLength);
            offset += this.chunkSize;
        }
        if (leftoverBytes > 0) {
            int encryptedLength = this.cipher.update(buffer, offset, leftoverBytes, this.outputBuffer, 0);
            this.out.write(this.outputBuffer, 0, encryptedLength);
        }
    }

    public void write(int oneByte) throws IOException {
        // Each single-byte write allocates an array and makes its own update call.
        byte[] buff = new byte[1];
        buff[0] = (byte) oneByte;
        write(buff, 0, 1);
    }
}
