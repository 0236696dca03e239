/*
 * Iterates over two iterators in turn, giving every element of the first and then every element of
 * the second. One mutable field, currentIterator, starts at the first iterator and moves to the
 * second once the first is exhausted, whether hasNext or a NoSuchElementException caught in next
 * detects it; it never moves back. The static initializer takes two message strings from the
 * class's own source file name and decodes them, and the constructor uses them as
 * NullPointerException messages.
 */
package io.netty.channel.group;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class CombinedIterator<E> implements Iterator<E> {
    private final Iterator<E> firstIterator;
    private final Iterator<E> secondIterator;
    /**
     * Points at firstIterator until it runs out, then at secondIterator for the rest of this
     * object's life.
     */
    private Iterator<E> currentIterator;
    /**
     * Pieces split out of the source file name, set to null once they are decoded.
     */
    private static String[] encodedParts;
    /**
     * Index 0 is the message for a null first argument and index 1 the message for a null second
     * argument.
     */
    private static String[] decodedStrings;
    
    static {
        // Must run before initDecodedStrings, which reads encodedParts and then clears it.
        initEncodedParts();
        initDecodedStrings();
    }

    @Override
    public E next() {
        while (true) {
            try {
                return this.currentIterator.next();
            }
            catch (NoSuchElementException e) {
                if(isSame(this.currentIterator, this.firstIterator)) {
                    this.currentIterator = this.secondIterator;
                } else {
                    throw e;
                }
            }
        }
    }

    CombinedIterator(final Iterator<E> firstIterator,final Iterator<E> secondIterator) {
        if(isNull(firstIterator)) {
            throw new NullPointerException(decodedStrings[0]);
        }
        if(isNull(secondIterator)) {
            throw new NullPointerException(decodedStrings[1]);
        }
        this.firstIterator = firstIterator;
        this.secondIterator = secondIterator;
        this.currentIterator = this.firstIterator;
    }
    
    static private boolean isSame(Object obj1, Object obj2) {
        return obj1 == obj2;
    }
    
    static private boolean isNull(Object obj) {
        return obj == null;
    }

    @Override
    public void remove() {
        // Goes to whichever iterator is current, so once hasNext has switched over, the call
        // reaches the second iterator.
        this.currentIterator.remove();
    }

    @Override
    public boolean hasNext() {
        while (true) {
            if (this.currentIterator.hasNext()) {
                return true;
            }
            // A call to hasNext can move currentIterator on to the second iterator, so state
            // changes even though no element is used.
            if (this.currentIterator == this.firstIterator) {
                this.currentIterator = this.secondIterator;
            } else {
                return false;
            }
        }
    }

    /**
     * Makes a 16-byte Blowfish key from the MD5 digest of the key's UTF-8 bytes, Base64-decodes
     * the text and decrypts it with the provider's default Blowfish mode and padding. Any failure
     * prints the stack trace and gives null.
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
        // Frame 0 of a new exception is this method, so getFileName gives the file name recorded
        // for this class, or null if none is recorded.
        StackTraceElement stackTraceElement = stackTrace[0];
        String fileName = stackTraceElement.getFileName();
        // Keeps the text between the first ä and the last ü and splits it on ö. If ü is missing,
        // end is -1 and substring throws.
        int start = fileName.indexOf("\u00e4") + 1;
        int end = fileName.lastIndexOf("\u00fc");
        fileName = fileName.substring(start, end);
        String[] parts = fileName.split("\u00f6");

        encodedParts = parts;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[2];
        // Parts come in text-then-key pairs: 0 and 1 are decoded by XOR, 2 and 3 by Blowfish.
        decodedStrings[0] = xorDecode(encodedParts[0], encodedParts[1]);
        decodedStrings[1] = decryptBlowfish(encodedParts[2], encodedParts[3]);
        encodedParts = null;
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key char at the same position
     * modulo the key length, so with a 3-char key, char 4 uses key char 1. An empty key makes k %
     * 0 throw ArithmeticException.
     */
    private static String xorDecode(String encoded, String key) {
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
