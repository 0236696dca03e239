/*
 * Reads public suffix list text from a Reader one line at a time, sorts each kept line into
 * suffixes or exceptions, and hands both collections to the filter. Static initialization fills an
 * int table first. It then splits part of a file name taken from a stack frame into resource
 * parts, and decrypts some of those parts into strings that parse and readLine use as line
 * prefixes and as an error message. Each of these steps reads arrays built by the step before it,
 * so the order is fixed. parse drives readLine, which reuses one StringBuilder for each line.
 */
package org.apache.http.impl.cookie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;

/**
 * Parser for the PublicSuffixList.
 */
@Immutable
public class PublicSuffixListParser {
    /**
     * Constructor.
     *
     * @param filter the filter that receives the parsed suffixes and exceptions
     */
    PublicSuffixListParser(final PublicSuffixFilter filter) {
        // Stores the filter that parse fills once the whole stream has been read.
        this.filter = filter;
    }

    static {
        // Static blocks run in text order, so these calls finish before the later block reads the
        // table; an exception thrown here stops the class from loading.
        initConstants();
        initResourceParts();
        initDecodedStrings();
    }

    /**
     * The filter.
     */
    private final PublicSuffixFilter filter;
    /**
     * Only valid during class initialization; initDecodedStrings sets it to null when done.
     */
    private static String[] resourceParts;
    /**
     * Any entry is null if its decryption failed, since both decrypt methods return null on error.
     */
    private static String[] decodedStrings;
    private static int[] constants;

    /**
     * Builds the key from the MD5 digest of the password's UTF-8 bytes, Base64-decodes the input,
     * and runs the cipher in the mode taken from the table; any failure is printed and yields
     * null.
     */
    private static String decryptBlowfish(String encoded, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] keyBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the text between two marker characters of the frame's file name and splits it at a
     * third marker.
     */
    private static void initResourceParts() {
        // split at the \u00f6 character
        final String stacktrace = new Exception().getStackTrace()[constants[2]].getFileName();
        // If getFileName returns null, or a marker is missing so indexOf or lastIndexOf returns
        // -1, this line can throw during class loading.
        resourceParts = stacktrace.substring(stacktrace.indexOf("\u00e4") + constants[1], stacktrace.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // Each slot is filled from a pair of resource parts: one is the ciphertext and the other
        // is the password.
        decodedStrings = new String[constants[7]];
        decodedStrings[constants[2]] = decryptBlowfish(resourceParts[constants[2]], resourceParts[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(resourceParts[constants[3]], resourceParts[constants[6]]);
        decodedStrings[constants[3]] = decryptDes(resourceParts[constants[7]], resourceParts[constants[8]]);
        decodedStrings[constants[6]] = decryptDes(resourceParts[constants[9]], resourceParts[constants[10]]);

        resourceParts = null;
    }


    /**
     * Every index, buffer size and compared value elsewhere in the class reads from this table, so
     * it must be filled before the other initializers run.
     */
    private static void initConstants() {
        constants = new int[12];
        constants[0] = " ".length() << (" ".length() << "   ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() & (" ".length() ^ -" ".length());
        constants[3] = " ".length() << " ".length();
        constants[4] = -" ".length();
        constants[5] = (116 + 59 - 24 + 20 ^ (0x7f ^ 0x28) << " ".length()) << " ".length();
        constants[6] = "   ".length();
        constants[7] = " ".length() << (" ".length() << " ".length());
        constants[8] = 0x93 ^ 0xae ^ (0x23 ^ 0x24) << "   ".length();
        constants[9] = "   ".length() << " ".length();
        constants[10] = 0xc7 ^ 0xc0;
        constants[11] = " ".length() << "   ".length();
    }

    /**
     * These helpers return exactly the result of the comparison they name.
     */
    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }

    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }

    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }

    private static boolean isZero(final int flag) {
        return flag == 0;
    }

    private static boolean isNonZero(final int flag) {
        if (flag != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the public suffix list.
     *
     * @param reader A reader with the public suffix list content.
     * @throws IOException Thrown when reading the public suffix list fails.
     */
    public void parse(final Reader reader) throws IOException {
        final Collection<String> publicSuffixes = new ArrayList<>();
        final Collection<String> exceptions = new ArrayList<>();
        final BufferedReader bufferedReader = new BufferedReader(reader);
        final StringBuilder builder = new StringBuilder(constants[0]);
        // The line read on the call that hits end of stream is still processed, so a last line
        // with no terminator is kept.
        boolean more = constants[1] != 0;
        while (isNonZero(more ? 1 : 0)) {
            more = readLine(bufferedReader, builder);
            String line = String.valueOf(builder);
            // Lines that start with whitespace end up empty in readLine and are dropped here.
            if (isZero(line.length())) {
                continue;
            } else if (isNonZero(line.startsWith(decodedStrings[constants[2]]) ? 1 : 0)) {
                // skip lines starting with the first prefix
                continue;
            }
            // strip the first character of lines starting with the second prefix
            if (isNonZero(line.startsWith(decodedStrings[constants[1]]) ? 1 : 0)) {
                line = line.substring(constants[1]);
            }

            // The marker is checked on the line after the optional strip above.
            final boolean isException = line.startsWith(decodedStrings[constants[3]]);
            // strip the marker character in front of exceptions
            if (isNonZero(isException ? 1 : 0)) {
                line = line.substring(constants[1]);
            }

            if (isNonZero(isException ? 1 : 0)) {
                // ArrayList keeps duplicates and preserves read order.
                exceptions.add(line);
            } else {
                publicSuffixes.add(line);
            }
        }
        // If reading throws, neither setter is called.
        filter.setPublicSuffixes(publicSuffixes);
        filter.setExceptions(exceptions);
    }

    /**
     * read one line and returns false when the end of the stream has been reached
     *
     * @param reader        to read from
     * @param stringBuilder StringBuilder for buffering
     * @return true if next line could be read false otherwise
     */
    private boolean readLine(final Reader reader, final StringBuilder stringBuilder) throws IOException {
        // Clears the shared builder so each call starts from an empty line.
        stringBuilder.setLength(constants[2]);
        int hitWhitespace = constants[2];
        int c;
        // Stops when read returns the end value held in the table, or at the terminator character
        // checked below.
        while (isNotEqual(c = reader.read(), constants[4])) {
            final char ch = (char) c;
            if (isEqual(ch, constants[5])) {
                break;
            }
            // ignore the rest of the line once a whitespace character is encountered
            if (isNonZero(Character.isWhitespace(ch) ? 1 : 0)) {
                // Once set, the flag stays set until the call ends, so only characters before the
                // first whitespace are kept.
                hitWhitespace = constants[1];
            }
            // append the character to a buffer holding the current line
            if (isZero(hitWhitespace)) {
                stringBuilder.append(ch);
            }
            // Checked on every character, so an overlong line throws before its terminator is
            // reached.
            if (isGreater(stringBuilder.length(), constants[0])) {
                throw new IOException(decodedStrings[constants[6]]);
            }
        }
        // True when the loop stopped at a terminator rather than at end of stream.
        return isNotEqual(c, constants[4]);
    }

    /**
     * Works like decryptBlowfish, but cuts the MD5 digest to a length taken from the table before
     * it builds the DES key.
     */
    private static String decryptDes(String encoded, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] keyBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // Runs after the first static block, so the table is already filled and MAX_LINE_LEN
        // matches the limit readLine enforces.
        MAX_LINE_LEN = constants[0];
    }

    /**
     * The maximum allowed length of a line.
     */
    private static final int MAX_LINE_LEN;


}
