/*
 * Names an address by a lower-cased string id, and bases equality, hashing and ordering on that id
 * alone, while toString returns a prefixed form held in strVal. An address is built either from a
 * caller's string, which is trimmed, lower-cased and checked, or from a channel, whose hash code
 * gives the id. Every fixed text the class uses, including the id of the shared ANY address, is
 * decoded in the static initializer from parts of the source file name, so decoding has to finish
 * before ANY is built.
 */
package io.netty.channel.local;

import io.netty.channel.Channel;

import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LocalAddress extends SocketAddress implements Comparable<LocalAddress> {
    private static String[] encodedParts;

    public static final LocalAddress ANY;
    private final String strVal;
    private final String id;
    private static final long serialVersionUID = 4644331421130916435L;
    private static String[] decodedStrings;
    
    static {
        initEncodedParts();
        initDecodedStrings();
        // If the decoded id here came back null, the constructor throws and class initialization
        // fails.
        ANY = new LocalAddress(decodedStrings[4]);
    }

    LocalAddress(Channel channel) {
        StringBuilder localSuffix;
        localSuffix = new StringBuilder(16);
        localSuffix.append(decodedStrings[0]);
        // Masking to 32 bits and setting bit 32 always gives nine hex digits starting with 1:
        // hashCode -1 gives 0x1FFFFFFFF, printed as 1ffffffff, and 0 gives 100000000.
        localSuffix.append(Long.toHexString(channel.hashCode() & 4294967295L | 4294967296L));
        // Indexes 7 and 6 are fixed offsets into the prefix followed by the hex digits, so a
        // change to the length of decodedStrings[0] shifts which char becomes ':' and where id
        // starts.
        localSuffix.setCharAt(7, ':');
        id = localSuffix.substring(6);
        // strVal is the whole built text, while id is only its tail from index 6.
        strVal = String.valueOf(localSuffix);
    }

    public LocalAddress(String id) {
        if(isNull(id)) {
            throw new NullPointerException(decodedStrings[1]);
        }
        // toLowerCase uses the default locale, and trimming first means an all-blank id is
        // rejected as empty.
        id = id.trim().toLowerCase();
        if(isEmptyId(id)) {
            throw new IllegalArgumentException(decodedStrings[2]);
        }
        this.id = id;
        // Only strVal carries the prefix, so equals and hashCode see the bare id.
        this.strVal = String.valueOf(new StringBuilder().append(decodedStrings[3]).append(id));
    }
    
    private static boolean isNull(Object obj) {
        return obj == null;
    }
    
    private static boolean isEmptyId(String id) {
        return id.isEmpty();
    }

    public String id() {
        return this.id;
    }

    @Override
    public int compareTo(LocalAddress o) {
        // Ordering by id agrees with equals and hashCode, and a null argument throws
        // NullPointerException.
        return this.id.compareTo(o.id);
    }

    @Override
    public String toString() {
        return this.strVal;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so a null argument returns false.
        if(isNotLocalAddress(o)) {
            return false;
        }
        return this.id.equals(((LocalAddress)o).id);
    }
    
    static private boolean isNotLocalAddress(Object object) {
        return !(object instanceof LocalAddress);
    }
    
    /**
     * Makes a Blowfish key from the MD5 digest of the key, Base64-decodes and decrypts the text,
     * and on any failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            MessageDigest keyHash = MessageDigest.getInstance("MD5");
            byte[] hashedKey = keyHash.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // The encoded string table is carried in the source file name.
    private static void initEncodedParts() {
        Exception exception = new Exception();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // Frame 0 is this method, so the file name is the one recorded for this class.
        StackTraceElement stackTraceElement = stackTrace[0];
        String fileName = stackTraceElement.getFileName();
        // Takes the text between the first ä and the last ü, then splits it on ö.
        int start = fileName.indexOf("\u00e4") + 1;
        int end = fileName.lastIndexOf("\u00fc");
        fileName = fileName.substring(start, end);
        String[] parts = fileName.split("\u00f6");

        encodedParts = parts;
    }
    
    private static void initDecodedStrings() {
        decodedStrings = new String[5];
        // Parts come in text-then-key pairs: 0-1, 2-3 and 6-7 are decoded by XOR, 4-5 and 8-9 by
        // Blowfish. Fewer than ten parts throw ArrayIndexOutOfBoundsException and class
        // initialization stops.
        decodedStrings[0] = xorDecode(encodedParts[0], encodedParts[1]);
        decodedStrings[1] = xorDecode(encodedParts[2], encodedParts[3]);
        decodedStrings[2] = decryptBlowfish(encodedParts[4], encodedParts[5]);
        decodedStrings[3] = xorDecode(encodedParts[6], encodedParts[7]);
        decodedStrings[4] = decryptBlowfish(encodedParts[8], encodedParts[9]);
        // Drops the raw parts once all five strings are decoded.
        encodedParts = null;
    }
    
    private static String xorDecode(String encoded, String key) {
        {
            // Each decoded char is XORed with the key char at its index modulo the key length. An
            // empty key makes the modulo throw ArithmeticException.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int k = 0;
            for (int i = 0, length = encoded.toCharArray().length; i < length; k++, i++) {
                char cur = encoded.toCharArray()[i];
                stringBuilder.append((char) (cur ^ keyChars[k % keyChars.length]));
            }
            return String.valueOf(stringBuilder);
        }
    }
}
