/*
 * Orders any objects by comparing their toString results as strings, through one shared instance
 * that deserialization maps back to itself. Static setup runs in a fixed order: the index
 * constants first, then the encoded parts read from the source file name, then the decoded text
 * that this ordering's own toString returns.
 */
package com.google.common.collect;

import com.google.common.annotations.GwtCompatible;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An ordering that compares objects according to their string form.
 */
@GwtCompatible(serializable = true)
final class UsingToStringOrdering extends Ordering<Object> implements Serializable {
    private static String[] encodedParts;
    private static final long serialVersionUID = 0;
    /**
     * Index 0 holds 0 and index 1 holds 1, and every array access in the class goes through them,
     * so they must be set before anything else.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;
    static final UsingToStringOrdering INSTANCE;

    static {
        initIntConstants();
        loadEncodedParts();
        initDecodedStrings();
        INSTANCE = new UsingToStringOrdering();
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
     * same position modulo the key length, so the key repeats cyclically.
     */
    private static String xorDecode(String encoded,
                                    String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() == " ".length() << " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private UsingToStringOrdering() {
    }

    @Override
    public int compare(Object left, Object right) {
        // Throws NullPointerException if either argument is null; String order is per character,
        // so "10" sorts before "9".
        return left.toString().compareTo(right.toString());
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        // 1 & (1 ^ -1) is 1 & -2, which is 0.
        intConstants[0] = " ".length() & (" ".length() ^ -" ".length());
        intConstants[1] = " ".length();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        // Released once decoding is done, since only the decoded result is kept.
        encodedParts = null;
    }

    /**
     * Returns the shared instance so deserialization does not create a second one.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    // The encoded data and key are embedded in the source file name recorded in the stack trace.
    private static void loadEncodedParts() {
        // Frame 0 is this method, so this is the file name recorded for this class.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text between the first "ä" and the last "ü" and splits it on "ö": part 0 is
        // the encoded data and part 1 the key.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public String toString() {
        return decodedStrings[intConstants[0]];
    }
}
