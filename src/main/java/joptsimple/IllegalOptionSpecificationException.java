/*
 * Builds the message for a rejected option specification: the one option given to the constructor
 * is wrapped as a singleton list for OptionException, and getMessage appends a fixed suffix to
 * singleOptionMessage(). The static block runs initConstants, initEncodedParts and initMessages in
 * that order, because the later two index through constants.
 */
package joptsimple;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

/**
 * <p>Thrown to indicate an illegal option specification.</p>
 */
class IllegalOptionSpecificationException extends OptionException {
    private static final long serialVersionUID = -1L;
    private static String[] messages;
    private static String[] encodedParts;
    private static int[] constants;

    private static void initConstants() {
        constants = new int[2];
        // Both sides of the & work out to 89, so this is 89 & ~89, which is zero; constants[1] is
        // one.
        constants[0] = ((0x6B ^ 0x4C) << " ".length() ^ (0x40 ^ 0x57)) & ((0x23 ^ 0x10) << " ".length() ^ (0x61 ^ 0x5E) ^ -" ".length());
        constants[1] = " ".length();
    }

    private static void initEncodedParts() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Frame 0 is this method, so the name is the source file recorded for this class; the text
        // between the first ä and the last ü is split on ö into a Base64 payload followed by its
        // key.
        final String encodedSection = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc"));
        encodedParts = encodedSection.split("\u00f6");
    }

    private static void initMessages() {
        messages = new String[constants[1]];
        messages[constants[0]] = decodeXor(encodedParts[constants[0]], encodedParts[constants[1]]);
        encodedParts = null;
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    @Override
    public String getMessage() {
        return singleOptionMessage() + messages[constants[0]];
    }

    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = constants[0]; isLessThan(i, length); ++i) {
            final char ch = encodedChars[i];
            // The key repeats: with a three-character key, character 4 is XORed with keyChars[1];
            // an empty key makes the modulo throw ArithmeticException.
            sb.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    IllegalOptionSpecificationException(final String option) {
        super(Collections.singletonList(option));
    }

    static {
        initConstants();
        initEncodedParts();
        initMessages();
    }
}
