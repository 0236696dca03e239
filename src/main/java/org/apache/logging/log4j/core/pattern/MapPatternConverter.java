/*
 * Renders the data of a MapMessage event for a log pattern: either the single value stored under
 * the key given as the first option, or, with no option, every entry in sorted key order wrapped
 * in opening, separator, pair and closing texts. All of those texts, plus the converter's name and
 * style, come from the decodedStrings table, which the static initializer builds once per class
 * load. The build runs in a fixed order: the integer index table first, then the parts cut from
 * the source file name, then decoding of data and key pairs, after which the parts are dropped.
 * Events whose message is not a MapMessage add nothing.
 */
package org.apache.logging.log4j.core.pattern;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.message.MapMessage;

/**
 * Outputs the entries in a MapMessage.
 */
@Plugin(name = "MapPatternConverter", category = "Converter")
@ConverterKeys({ "K", "map", "MAP" })
public final class MapPatternConverter extends LogEventPatternConverter {

    // Texts read by the constructor and format, indexed through intConstants; filled once in the
    // static block.
    private static String[] decodedStrings;
    private final String key;
    // Pieces cut from the source file name, consumed in data-then-key pairs; set to null once
    // decodedStrings is filled.
    private static String[] encodedParts;
    // Index table used for every array slot and count in this class, so it must be filled before
    // anything else reads it.
    private static int[] intConstants;

    static {
        // Order matters: the two later steps index through intConstants, and initDecodedStrings
        // reads the parts that initEncodedParts produces.
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
    }

    // Entries are built from string lengths and shifts, where " ".length() is 1 and "   ".length()
    // is 3; for example entry 8 is 1 << 3 = 8, the DES key length used by decryptDes.
    private static void initIntConstants() {
        intConstants = new int[18];
        intConstants[0] = ((0xd8 ^ 0xc1) << " ".length() ^ (0x39 ^ 0x10)) << " ".length()
                & (((0xf5 ^ 0xb0) << " ".length() ^ 73 + 106 - 44 + 10) << " ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = (0xc ^ 0x25) << " ".length() ^ (0xec ^ 0xbb);
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0x52 ^ 0x23 ^ (0x49 ^ 0x72) << " ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x37 ^ 0x3e;
        intConstants[10] = (0xad ^ 0xa8) << " ".length();
        intConstants[11] = 0xbe ^ 0xa7 ^ (0x27 ^ 0x2e) << " ".length();
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 0xca ^ 0xc7;
        intConstants[14] = (0x22 ^ 0x25) << " ".length();
        intConstants[15] = 0x29 ^ 0x26;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x9c ^ 0x8d;
    }

    // Uses the full MD5 digest of the UTF-8 key text as a Blowfish key, Base64-decodes the data
    // and decrypts it with the provider's default Blowfish mode and padding; any exception prints
    // its stack trace and yields null.
    private static String decryptBlowfish(String encodedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the data to text, then XORs each character with the key character at a
    // cycling index starting at intConstants[0]; the key repeats every key-length characters, so
    // with a two-character key successive characters alternate between its two characters.
    private static String xorDecode(String encodedData, String key) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encodedData.toCharArray()) {
            sb.append((char) (c ^ charArray[keyIndex % charArray.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static void initDecodedStrings() {
        // Sized by intConstants[9]; each slot takes one data part and the key part right after it.
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
        // Two slots go through xorDecode and one through decryptBlowfish while the rest use DES,
        // so each part pair has to match the routine that reads it.
        decodedStrings[intConstants[4]] = xorDecode(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
        decodedStrings[intConstants[6]] = decryptDes(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptBlowfish(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
        decodedStrings[intConstants[8]] = xorDecode(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
        // Releases the raw parts; only decodedStrings is used from here on.
        encodedParts = null;
    }

    // The encoded string data is carried in the source file name between the marker characters.
    private static void initEncodedParts() {
        // Takes the source file name recorded in a stack frame of a fresh exception, picking the
        // frame by intConstants[0].
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first ä and before the last ü and splits it at each ö; for
        // example a name xäAöBöCüy gives the parts A, B and C.
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    // Hashes the UTF-8 key with MD5 and keeps the first intConstants[8] bytes as a DES key, then
    // Base64-decodes and decrypts the data with the provider's default DES mode and padding; on
    // any exception it prints the trace and returns null.
    private static String decryptDes(String encodedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Name and style for the parent come from decodedStrings; when an option is given, its first
    // element is placed between two decoded texts to form the name.
    private MapPatternConverter(final String[] options) {
        super((options != null && options.length > 0)
                ? decodedStrings[intConstants[0]] + options[intConstants[0]] + decodedStrings[intConstants[1]]
                : decodedStrings[intConstants[2]], decodedStrings[intConstants[3]]);
        // Holds the map key to print, or null when no option is given, which makes format print
        // the whole map.
        this.key = ((null != options && MapPatternConverter.intConstants[0] < options.length) ? options[MapPatternConverter.intConstants[0]] : null);
    }

    /**
     * Obtains an instance of pattern converter.
     *
     * @param options pattern options, may be null.
     * @return instance of class.
     */
    public static MapPatternConverter newInstance(final String[] options) {
        return new MapPatternConverter(options);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void format(final LogEvent event, final StringBuilder toAppendTo) {
        // Any other message type adds nothing to the output.
        if(event.getMessage() instanceof MapMessage) {
            final MapMessage msg = (MapMessage) event.getMessage();
            final Map<String, String> map = msg.getData();
            if (this.key == null) {
                // When the map's size equals intConstants[0], a fixed text is appended in place of
                // the full listing.
                if (map.size() == MapPatternConverter.intConstants[0]) {
                    toAppendTo.append(MapPatternConverter.decodedStrings[MapPatternConverter.intConstants[4]]);
                    return;
                }
                final StringBuilder sb = new StringBuilder(MapPatternConverter.decodedStrings[MapPatternConverter.intConstants[5]]);
                // Copies the keys into a TreeSet so entries print in natural String order whatever
                // the map's own order; keys b and a print as a then b.
                final Set<String> keys = new TreeSet<>(map.keySet());
                for (final String key : keys) {
                    // The separator goes in only once the builder is longer than intConstants[1]
                    // characters, so whether the first entry gets one depends on the length of the
                    // opening text.
                    if (isLessThan(MapPatternConverter.intConstants[1], sb.length())) {
                        sb.append(MapPatternConverter.decodedStrings[MapPatternConverter.intConstants[6]]);
                    }
                    // A key mapped to null prints as the text null, since StringBuilder.append
                    // writes that for a null String.
                    sb.append(key).append(MapPatternConverter.decodedStrings[MapPatternConverter.intConstants[7]]).append(map.get(key));
                }
                sb.append(MapPatternConverter.decodedStrings[MapPatternConverter.intConstants[8]]);
                toAppendTo.append(sb);
            } else {
                // In keyed mode a missing key or a null value appends nothing.
                final String value = map.get(this.key);
                if (value != null) {
                    toAppendTo.append(value);
                }
            }
        }
    }
}
