package org.apache.logging.log4j.core.appender.db.jdbc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginConfiguration;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.helpers.Booleans;
import org.apache.logging.log4j.core.helpers.Strings;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.status.StatusLogger;

/**
 * A column configuration for the JDBC appender. Each column has a name and exactly one of: a literal value to insert,
 * a pattern for a {@link PatternLayout}, or the event timestamp flag. Specifying more than one will result in an
 * error, and the configuration will not be accepted.
 */
@Plugin(name = "Column", category = "Core", printObject = true)
public final class ColumnConfig {

    private static int[] intConstants;

    static {
        // The order matters: every later step indexes through intConstants, and initDecodedStrings
        // reads the parts that initEncodedParts produces.
        ColumnConfig.initIntConstants();
        ColumnConfig.initEncodedParts();
        ColumnConfig.initDecodedStrings();
        LOGGER = StatusLogger.getLogger();
    }

    private final String columnName;

    private final String literalValue;

    private final PatternLayout layout;

    private final boolean eventTimestamp;

    private final boolean unicode;

    private final boolean clob;

    private ColumnConfig(final String columnName, final PatternLayout patternLayout, final String literalValue,
                         final boolean eventTimestamp, final boolean unicode, final boolean clob) {
        this.columnName = columnName;
        this.layout = patternLayout;
        this.literalValue = literalValue;
        this.eventTimestamp = eventTimestamp;
        this.unicode = unicode;
        this.clob = clob;
    }

    /**
     * Returns the literal to insert as the value of this column.
     *
     * @return The literal to insert as the value of this column.
     */
    public String getLiteralValue() {
        return this.literalValue;
    }

    /**
     * Returns {@code true} if this column's value is to be treated as Unicode.
     *
     * @return {@code true} if this column's value is to be treated as Unicode.
     */
    public boolean isUnicode() {
        return this.unicode;
    }

    /**
     * Creates a column configuration for the JDBC appender.
     *
     * @param columnAttr The string specifying the column name.
     * @param patternAttr The PatternLayout pattern to format the column value.
     * @param literalAttr The string specifying the value to insert into this column.
     * @return A column configuration, or {@code null} if the attributes are invalid.
     */
    @PluginFactory
    public static ColumnConfig createColumnConfig(@PluginConfiguration final Configuration config,
                                                  @PluginAttribute("name") final String columnAttr,
                                                  @PluginAttribute("pattern") final String patternAttr,
                                                  @PluginAttribute("literal") final String literalAttr,
                                                  @PluginAttribute("isEventTimestamp") final String eventTimestampAttr,
                                                  @PluginAttribute("isUnicode") final String unicodeAttr,
                                                  @PluginAttribute("isClob") final String clobAttr) {
        // A blank or null name is rejected before any other attribute is looked at.
        if (isNonZero(Strings.isEmpty(columnAttr) ? 1 : 0)) {
            LOGGER.error(decodedStrings[intConstants[5]]);
            return null;
        } else {
            final boolean isPattern = Strings.isNotEmpty(patternAttr);
            final boolean isLiteral = Strings.isNotEmpty(literalAttr);
            final boolean isEventTimestamp = Boolean.parseBoolean(eventTimestampAttr);
            // Unlike the other flags, isUnicode defaults to true when the attribute is absent.
            final boolean isUnicode = Booleans.parseBoolean(unicodeAttr, intConstants[1] != 0);
            final boolean isClob = Boolean.parseBoolean(clobAttr);
            // Pattern, literal and event timestamp are mutually exclusive. Any pair of them is
            // rejected with the same message.
            if (isNonZero(isPattern ? 1 : 0) && !isZero(isLiteral ? 1 : 0)) {
                LOGGER.error(decodedStrings[intConstants[6]]);
                return null;
            } else if (isNonZero(isPattern ? 1 : 0) && !isZero(isEventTimestamp ? 1 : 0)) {
                LOGGER.error(decodedStrings[intConstants[6]]);
                return null;
            } else if (isNonZero(isLiteral ? 1 : 0) && isNonZero(isEventTimestamp ? 1 : 0)) {
                LOGGER.error(decodedStrings[intConstants[6]]);
                return null;
            } else {
                // Once exclusivity has been checked, at most one of these branches can apply.
                // Timestamp is tested first, but the order has no effect here.
                if (isNonZero(isEventTimestamp ? 1 : 0)) {
                    // Timestamp columns ignore the isUnicode and isClob attributes and are always
                    // stored with both set to false.
                    return new ColumnConfig(columnAttr, null, null, intConstants[1] != 0, intConstants[0] != 0, intConstants[0] != 0);
                } else if (isNonZero(isLiteral ? 1 : 0)) {
                    // Literal columns likewise ignore isUnicode and isClob.
                    return new ColumnConfig(columnAttr, null, literalAttr, intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0);
                } else if (isNonZero(isPattern ? 1 : 0)) {
                    // Only pattern columns carry the parsed isUnicode and isClob values.
                    return new ColumnConfig(columnAttr, PatternLayout.createLayout(patternAttr, config, null, null, decodedStrings[intConstants[7]]), null, intConstants[0] != 0, isUnicode, isClob);
                } else {
                    // Reached when a name is given but none of pattern, literal or event timestamp
                    // is.
                    LOGGER.error(decodedStrings[intConstants[8]]);
                    return null;
                }
            }
        }
    }

    /**
     * Returns the name of the database column when writing log events.
     *
     * @return The name of the database column when writing log events.
     */
    public String getColumnName() {
        return this.columnName;
    }

    /**
     * Returns the PatternLayout to format this column when writing log events.
     *
     * @return The PatternLayout to format this column when writing log events.
     */
    public PatternLayout getLayout() {
        return this.layout;
    }

    /**
     * Returns {@code true} if this column represents a LogEvent time stamp.
     *
     * @return {@code true} if this column represents a LogEvent time stamp.
     */
    public boolean isEventTimestamp() {
        return this.eventTimestamp;
    }

    /**
     * Returns a string representation of this ColumnConfig.
     *
     * @return A string representation of this ColumnConfig.
     */
    @Override
    public String toString() {
        // Entries 0 to 4 are used only here. Entries 5, 6 and 8 are used as error messages, and
        // entry 7 is used as a layout argument.
        return decodedStrings[intConstants[0]] + this.columnName + decodedStrings[intConstants[1]] + this.layout +
                decodedStrings[intConstants[2]] + this.literalValue + decodedStrings[intConstants[3]] +
                this.eventTimestamp + decodedStrings[intConstants[4]];
    }

    /**
     * Returns {@code true} if this column is to be inserted as a {@link java.sql.Types#CLOB}.
     *
     * @return {@code true} if this column is to be inserted as a {@link java.sql.Types#CLOB}.
     */
    public boolean isClob() {
        return this.clob;
    }

    private static final Logger LOGGER;

    private static String[] decodedStrings;

    private static String[] encodedParts;

    private static void initIntConstants() {
        // Entries 1 to 8 equal their own index (for example 7 ^ 2 = 5), entry 9 is 9 (0x41 ^
        // 0x48), entry 15 is 15, and entry 16 is 1 << 4 = 16.
        intConstants = new int[17];
        // This evaluates to 0. The left side is 0x41 ^ 0x6A = 43, the right side is 148 ^ 191 ^ -1
        // = ~43, and 43 & ~43 = 0. Index 0 and the boolean false both rely on that.
        intConstants[0] = (((0x51 ^ 0x10) ^ (0xF6 ^ 0xC3) << " ".length()) & ((0x8E ^ 0xAB) << (" ".length() << " ".length()) ^ 190 + 37 - 195 + 159 ^ -" ".length()));
        intConstants[1] = 1;
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 7 ^ 2;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0xF ^ 8;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = (0x43 ^ 2 ^ (0xB ^ 2) << "   ".length());
        intConstants[10] = (0x5F ^ 0x12 ^ (0x63 ^ 0x6A) << "   ".length()) << " ".length();
        intConstants[11] = 0x40 ^ 0x4D ^ "   ".length() << " ".length();
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = (101 + 110 - 150 + 110 ^ (0x17 ^ 0x44) << " ".length());
        intConstants[14] = (0x7E ^ 0x7B ^ " ".length() << " ".length()) << " ".length();
        intConstants[15] = 0x99 ^ 0x96;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    }

    private static void initDecodedStrings() {
        // The size is 9, matching the nine assignments below, at indices 0 to 8.
        ColumnConfig.decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[0]] = decryptDes(ColumnConfig.encodedParts[intConstants[0]], ColumnConfig.encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(ColumnConfig.encodedParts[intConstants[2]], ColumnConfig.encodedParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(ColumnConfig.encodedParts[intConstants[4]], ColumnConfig.encodedParts[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptBlowfish(ColumnConfig.encodedParts[intConstants[6]], ColumnConfig.encodedParts[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptBlowfish(ColumnConfig.encodedParts[intConstants[8]], ColumnConfig.encodedParts[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptDes(ColumnConfig.encodedParts[intConstants[10]], ColumnConfig.encodedParts[intConstants[11]]);
        decodedStrings[intConstants[6]] = xorDecode(ColumnConfig.encodedParts[intConstants[12]], ColumnConfig.encodedParts[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptDes(ColumnConfig.encodedParts[intConstants[14]], ColumnConfig.encodedParts[intConstants[15]]);
        // The last string uses a fixed key instead of a second part, so encodedParts must hold 17
        // entries, indices 0 to 16.
        decodedStrings[intConstants[8]] = decryptDes(ColumnConfig.encodedParts[intConstants[16]], "LMzFt");
        // The parts are dropped once decoded. Nothing may read encodedParts after this point.
        ColumnConfig.encodedParts = null;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // The encoded string parts are embedded in this class's source file name, between the marker characters.
    private static void initEncodedParts() {
        // Frame 0 is this method, so the file name is the one this class was compiled from.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // One is added to skip the first "ä" itself. If either marker is missing, this becomes
        // substring(0, -1), which throws, and class initialization fails.
        ColumnConfig.encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int n = intConstants[0];
        while (isLessThan(n, length)) {
            final char c = chars[n];
            // The key repeats. With a 5-character key, the 7th character is XORed with key
            // character 6 % 5 = 1.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++n;
            "".length();
            // Never true; kept as in the original control flow.
            if ((" ".length() << "   ".length() & ~(" ".length() << "   ".length())) <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Decrypts Base64 input with DES, keyed by the first 8 bytes of the key's MD5 digest.
    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // A mode of 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure this returns null. That null is stored in decodedStrings and later
            // passed to the logger or concatenated into toString.
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 input with Blowfish, keyed by the key's MD5 digest.
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The full 16-byte MD5 digest is used, which is a key length Blowfish accepts.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
