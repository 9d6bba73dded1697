/*
 * ByteArrayOutputStream whose toExactByteArray returns the backing array itself, not a copy, and
 * only when the bytes written exactly fill it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExactByteArrayOutputStream extends ByteArrayOutputStream {
    public ExactByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] toExactByteArray() throws IOException {
        // Example: built with size 32, 31 bytes written throws, 32 bytes returns the array.
        if (buf.length != count) {
            throw new IOException("Size supplied is too small");
        }
        return buf;
    }
}
