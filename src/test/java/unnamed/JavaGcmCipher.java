// Stands in for Conceal's native cipher in tests: its native library exists only for Android
// devices, so this NativeGCMCipher does AES-GCM in Java (javax.crypto AES-CTR for the data, GHASH
// over the ciphertext for the tag).
package unnamed;

import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.cipher.NativeGCMCipherException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class JavaGcmCipher extends NativeGCMCipher {
    private final boolean encrypt;
    private final Cipher ctr;
    private final byte[] encryptedJ0;
    private final long hHigh;
    private final long hLow;
    private long xHigh;
    private long xLow;
    private final byte[] partial = new byte[16];
    private int partialLength;
    private long dataLength;

    /**
     * Builds GCM state from the key. H is AES of sixteen zero bytes and is the GHASH multiplier.
     * For a 12-byte IV, copying it into 16 bytes leaves the IV followed by zeros. Setting the last
     * byte to 1 gives the block whose encryption masks the final tag, and setting it to 2 gives
     * the first counter block for the data. The CTR cipher is initialised in encrypt mode for both
     * directions, because CTR decryption is the same XOR with the keystream.
     */
    JavaGcmCipher(boolean encrypt, byte[] key, byte[] iv) throws GeneralSecurityException {
        super(null);
        this.encrypt = encrypt;
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] h = ecb.doFinal(new byte[16]);
        hHigh = word(h, 0);
        hLow = word(h, 8);
        byte[] counter = Arrays.copyOf(iv, 16);
        counter[15] = 1;
        encryptedJ0 = ecb.doFinal(counter);
        counter[15] = 2;
        ctr = Cipher.getInstance("AES/CTR/NoPadding");
        ctr.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(counter));
    }

    @Override
    public int getCipherBlockSize() {
        // GCM works on 16-byte AES blocks, which is what callers size their buffers against.
        return 16;
    }

    @Override
    public int update(byte[] data, int offset, int length, byte[] output, int outputOffset) throws NativeGCMCipherException {
        // GHASH always runs over the ciphertext. When decrypting, that is the input, so it is
        // hashed before the XOR. When encrypting, it is the output, so it is hashed afterwards.
        if (!encrypt) {
            hash(data, offset, length);
        }
        try {
            // Only the bytes the CTR cipher reports as written are hashed, so the hash never
            // covers unwritten output.
            int written = ctr.update(data, offset, length, output, outputOffset);
            if (encrypt) {
                hash(output, outputOffset, written);
            }
            return written;
        } catch (GeneralSecurityException e) {
            throw new NativeGCMCipherException(e.toString());
        }
    }

    @Override
    public void encryptFinal(byte[] tag, int tagLength) {
        System.arraycopy(tag(), 0, tag, 0, tagLength);
    }

    @Override
    public void decryptFinal(byte[] expectedTag, int tagLength) throws NativeGCMCipherException {
        // Both tags are cut to tagLength before they are compared, so a tag shorter than 16 bytes
        // checks only its leading bytes.
        if (!MessageDigest.isEqual(Arrays.copyOf(tag(), tagLength), Arrays.copyOf(expectedTag, tagLength))) {
            throw new NativeGCMCipherException("GCM tag mismatch");
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Bytes are gathered into a 16-byte block across update calls of any size. Each full block is
     * folded into X at once. dataLength counts every byte so that the length block can be built at
     * the end.
     */
    private void hash(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            partial[partialLength++] = data[offset + i];
            if (partialLength == 16) {
                block(word(partial, 0), word(partial, 8));
                partialLength = 0;
            }
        }
        dataLength += length;
    }

    private byte[] tag() {
        // A trailing partial block is padded with zeros before it is folded in, as GHASH requires.
        if (partialLength > 0) {
            Arrays.fill(partial, partialLength, 16, (byte) 0);
            block(word(partial, 0), word(partial, 8));
            partialLength = 0;
        }
        // The final length block holds the bit length of the data in its low half. Its high half,
        // the length of associated data, is 0 because none is ever hashed.
        block(0, dataLength * 8);
        byte[] tag = new byte[16];
        for (int i = 0; i < 16; i++) {
            long x = i < 8 ? xHigh : xLow;
            // Byte i is taken big-endian from xHigh for i < 8 and from xLow otherwise, then XORed
            // with the encrypted pre-counter block.
            tag[i] = (byte) ((x >>> (56 - 8 * (i % 8))) ^ encryptedJ0[i]);
        }
        return tag;
    }

    // X = (X ^ block) * H in GF(2^128), bits taken most significant first as GCM orders them.
    private void block(long high, long low) {
        long aHigh = xHigh ^ high;
        long aLow = xLow ^ low;
        long zHigh = 0;
        long zLow = 0;
        long vHigh = hHigh;
        long vLow = hLow;
        for (int i = 0; i < 128; i++) {
            // The bits of X XOR block are scanned from the most significant bit of the high word,
            // so bit 0 here is GCM's first bit.
            long bit = i < 64 ? aHigh >>> (63 - i) : aLow >>> (127 - i);
            if ((bit & 1) != 0) {
                zHigh ^= vHigh;
                zLow ^= vLow;
            }
            // V shifts right by one as a 128-bit value. When a 1 bit falls off the low end, XORing
            // 0xE1 into the top byte reduces V modulo the field polynomial.
            boolean carry = (vLow & 1) != 0;
            vLow = (vLow >>> 1) | (vHigh << 63);
            vHigh >>>= 1;
            if (carry) {
                vHigh ^= 0xE100000000000000L;
            }
        }
        xHigh = zHigh;
        xLow = zLow;
    }

    private static long word(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The eight bytes are read big-endian, so bytes {0,...,0,1} give 1.
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
