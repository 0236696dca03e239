/*
 * Wraps an iterator so callers can walk it but never remove through it: hasNext and next forward
 * to the wrapped iterator, and remove always throws UnsupportedOperationException. The static
 * initializer first fills a small int table, then cuts encoded text out of the source-file name of
 * its own stack frame, then decodes two exception messages from it. The later steps index that
 * table, so this order is fixed. The constructor and remove take their exception texts from the
 * decoded messages array.
 */
package io.netty.util.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Allows to access the iterator in read-only mode. When remove operation
 * is called {@link UnsupportedOperationException} will be thrown
 */
public final class ReadOnlyIterator<T> implements Iterator<T> {

    /**
     * Iterator
     */
    private final Iterator<? extends T> iterator;
    /**
     * Decoded exception texts: slot 0 for the null-iterator check in the constructor, slot 1 for
     * remove; slot 0 stays null if DES decoding threw.
     */
    private static String[] messages;
    private static String[] encodedMessages;
    /**
     * Index table read in place of literal numbers: 0, 1, 2, 3, and 8, the DES key length in
     * bytes.
     */
    private static int[] constants;

    static {
        initConstants();
        loadEncodedMessages();
        decryptMessages();
    }

    /**
     * 把加密后的字符串给保存下来
     */
    private static void loadEncodedMessages() {
        // Frame 0 is this method's own frame, so getFileName returns the source-file name recorded
        // for this class; the encoded text lies after its first ä (skipping that one character)
        // and before its last ü, and is split on ö into segments.
        final String s = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedMessages = s.substring(s.indexOf("\u00e4") + constants[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Remove operation is not supported
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException(messages[constants[1]]);
    }

    /**
     * 小于
     */
    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64-decodes the text and XORs it with the key characters.
    private static String decryptXor(String text, String key) {
        // The decoded bytes are read as UTF-8, and each char is XORed with key char count % key
        // length; count equals i throughout, so with a three-char key, text char 4 uses key char
        // 1.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] chars1 = key.toCharArray();
        int count = constants[0];
        final char[] chars2 = text.toCharArray();
        final int len = chars2.length;
        for (int i = constants[0]; isLess(i, len); i++, count++) {
            sb.append((char) (chars2[i] ^ chars1[count % chars1.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * Constructor
     *
     * @param iterator Iterator which will be wrapped
     */
    public ReadOnlyIterator(final Iterator<? extends T> iterator) {
        if (isNull(iterator)) {
            throw new NullPointerException(messages[constants[0]]);
        }
        this.iterator = iterator;
    }

    /**
     * 是否为空
     */
    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Check element exist in iterator
     *
     * @return boolean
     */
    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * Get next element
     *
     * @return next element
     */
    @Override
    public T next() {
        return iterator.next();
    }


    private static void decryptMessages() {
        messages = new String[constants[2]];
        // Segments come in text/key pairs: 0 and 1 give the DES message, 2 and 3 the XOR message;
        // the encoded array is dropped afterwards, so only decoded text is kept.
        messages[constants[0]] = decryptDes(encodedMessages[constants[0]], encodedMessages[constants[1]]);
        messages[constants[1]] = decryptXor(encodedMessages[constants[2]], encodedMessages[constants[3]]);
        encodedMessages = null;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 8;
    }

    // DES with the first eight bytes of the key's MD5 digest.
    private static String decryptDes(String text, String key) {
        try {
            // MD5 yields 16 bytes, and copyOf keeps the first constants[4] bytes as the DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
