/*
 * Pairs EncryptingOutputStream and DecryptingInputStream over JavaGcmCipher and checks the sealed
 * format against the JDK's own AES/GCM. A round trip across sizes, buffers and read lengths must
 * return the plaintext. Tampering with the data or the tag, or a stream shorter than the tag, must
 * fail with IOException. The helper streams are checked too: TailInputStream must hold back the
 * last bytes even under short reads, and ExactByteArrayOutputStream must be filled to its exact
 * size.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class StreamEncryptionTest {
    private static final byte[] KEY = new byte[16];
    private static final byte[] IV = new byte[12];
    private static final int TAG = 16;

    static {
        // Seeded Random instances make the key and IV the same on every run, so each encrypt and
        // decrypt pair agrees and any failure repeats.
        new Random(1).nextBytes(KEY);
        new Random(2).nextBytes(IV);
    }

    private static byte[] data(int size) {
        byte[] data = new byte[size];
        // The size doubles as the seed, so each size always gets the same bytes.
        new Random(size).nextBytes(data);
        return data;
    }

    private static byte[] encrypt(byte[] plain, byte[] buffer) throws Exception {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        EncryptingOutputStream out = new EncryptingOutputStream(sink, new JavaGcmCipher(true, KEY, IV), buffer, TAG);
        out.write(plain);
        // Closing the stream finishes encryption and appends the tag, which is why the output is
        // always the plaintext size plus TAG.
        out.close();
        return sink.toByteArray();
    }

    private static byte[] decrypt(byte[] sealed, int readSize) throws Exception {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        DecryptingInputStream in = new DecryptingInputStream(new ByteArrayInputStream(sealed), new JavaGcmCipher(false, KEY, IV), TAG);
        byte[] buffer = new byte[readSize];
        for (int n; (n = in.read(buffer, 0, readSize)) != -1; ) {
            plain.write(buffer, 0, n);
        }
        in.close();
        return plain.toByteArray();
    }

    @Test
    public void whatOneWritesTheOtherReadsBackAcrossChunkSizes() throws Exception {
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        // The sizes cover empty input, one byte, and lengths just under, at and over multiples of
        // the 16-byte block.
        for (int size : new int[] {0, 1, 255, 256, 257, 600, 5000}) {
            byte[] plain = data(size);
            // The buffers tried are the default (null), one block plus a single byte, and one
            // block plus 100 bytes.
            for (byte[] buffer : new byte[][] {null, new byte[17], new byte[16 + 100]}) {
                byte[] sealed = encrypt(plain, buffer);
                assertEquals(size + TAG, sealed.length);
                // What the stream writes is standard AES-GCM: ciphertext, then the tag.
                gcm.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG * 8, IV));
                assertArrayEquals(plain, gcm.doFinal(sealed));
                // Reads of 1, 7, 16 and 4096 bytes cross block and tag boundaries at different
                // points.
                for (int readSize : new int[] {1, 7, 16, 4096}) {
                    assertArrayEquals("size " + size + " read " + readSize, plain, decrypt(sealed, readSize));
                }
            }
        }
    }

    @Test
    public void aWrongTagOrAStreamShorterThanTheTagFails() throws Exception {
        byte[] sealed = encrypt(data(300), null);
        // Flipping one bit of the tag and, separately, one bit of the ciphertext must both fail
        // the tag check.
        sealed[sealed.length - 1] ^= 1;
        assertThrows(IOException.class, () -> decrypt(sealed, 64));
        byte[] flippedData = encrypt(data(300), null);
        flippedData[5] ^= 1;
        assertThrows(IOException.class, () -> decrypt(flippedData, 64));
        // Fifteen bytes cannot hold a 16-byte tag, and the message must read exactly "Not enough
        // tail data".
        IOException shortStream = assertThrows(IOException.class, () -> decrypt(new byte[TAG - 1], 64));
        assertEquals("Not enough tail data", shortStream.getMessage());
    }

    @Test
    public void aBufferWithoutRoomForOneByteIsRefused() throws Exception {
        // A 16-byte buffer holds only one cipher block and leaves no room for even one byte beyond
        // it, so the constructor refuses it, whereas 17 bytes is accepted above.
        assertThrows(IllegalArgumentException.class,
                () -> new EncryptingOutputStream(new ByteArrayOutputStream(), new JavaGcmCipher(true, KEY, IV), new byte[16], TAG));
    }

    @Test
    public void tailInputStreamHoldsBackTheLastBytes() throws Exception {
        byte[] all = data(1000);
        Random random = new Random(3);
        for (int trial = 0; trial < 20; trial++) {
            // A source that hands out short reads, as sockets do.
            InputStream source = new ByteArrayInputStream(all) {
                @Override
                public synchronized int read(byte[] b, int off, int len) {
                    // Each read returns between 1 and 40 bytes, so the held-back tail must be
                    // rebuilt across many partial reads.
                    return super.read(b, off, Math.min(len, 1 + random.nextInt(40)));
                }
            };
            TailInputStream tail = new TailInputStream(source, TAG);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            for (int n; (n = tail.read(buffer, 0, 1 + random.nextInt(64))) != -1; ) {
                body.write(buffer, 0, n);
            }
            assertArrayEquals(Arrays.copyOf(all, all.length - TAG), body.toByteArray());
            // After the end of the stream, getTail holds exactly the last TAG bytes, and the body
            // read before it holds everything else.
            assertArrayEquals(Arrays.copyOfRange(all, all.length - TAG, all.length), tail.getTail());
        }
    }

    @Test
    public void exactByteArrayOutputStreamNeedsAnExactFill() throws Exception {
        ExactByteArrayOutputStream exact = new ExactByteArrayOutputStream(4);
        exact.write(new byte[] {1, 2, 3});
        // Three bytes written into a stream of size 4 are refused. The fourth byte makes the fill
        // exact, and the array comes back.
        assertThrows(IOException.class, exact::toExactByteArray);
        exact.write(4);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, exact.toExactByteArray());
    }
}
