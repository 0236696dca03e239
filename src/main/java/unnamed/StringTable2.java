/*
 * Loads a key-to-text table from a bundled resource and answers lookups and format calls against
 * it, falling back to the key itself when no entry exists. The first static block decrypts a
 * resource path, a regex, a replacement text and a format-error prefix from parts of the source
 * file name, then builds the pattern and a splitter. Only after that does the second static block
 * create the shared instance, whose constructor parses the resource. get, format and hasKey lock
 * the instance, and replaceStrings swaps the whole table while holding that same lock.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class StringTable2 {

    /**
     * Compiled from a decoded string. Each match in a loaded value is replaced before the value is
     * stored.
     */
    private static final Pattern placeholderPattern;
    private static final Splitter keyValueSplitter;
    private static String[] rawParts;
    private static int[] constants;
    private static String[] decodedStrings;

    static {
        // Order matters: loadRawParts and initStrings index through constants, and the pattern and
        // splitter built below read decodedStrings.
        StringTable2.initConstants();
        StringTable2.loadRawParts();
        StringTable2.initStrings();
        placeholderPattern = Pattern.compile(StringTable2.decodedStrings[StringTable2.constants[4]]);
        // splits "key=value" into at most two parts
        keyValueSplitter = Splitter.on((char) StringTable2.constants[5]).limit(StringTable2.constants[2]);
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    /**
     * The key is the first constants[10] bytes of the MD5 digest of s2. Any failure is printed and
     * returns null, leaving a null slot.
     */
    private static String decryptDes(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), StringTable2.constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(StringTable2.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The key is the full MD5 digest of s2. As with decryptDes, any failure prints the exception
     * and returns null.
     */
    private static String decryptBlowfish(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(StringTable2.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes s, then XORs each character with the key character at the same position
     * modulo the key length, so the key repeats. For a 3-character key, index 4 uses key index 1.
     * An empty key with non-empty input divides by zero.
     */
    private static String xorDecode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = s2.toCharArray();
        int n2 = StringTable2.constants[StringTable2.constants[0]];
        char[] cArray2 = s.toCharArray();
        int n3 = cArray2.length;
        int n4 = StringTable2.constants[StringTable2.constants[0]];
        while (StringTable2.lessThan(n4, n3)) {
            char c;
            char c2 = cArray2[n4];
            stringBuilder.append((char) ((c = c2) ^ (c2 = cArray[n2 % cArray.length])));
            ++n2;
            ++n4;
        }
        return String.valueOf(stringBuilder);
    }

    // the encoded string parts are carried in the class's source file name
    private static void loadRawParts() {
        // If the file name lacks the markers, lastIndexOf gives -1, substring throws and class
        // initialization fails.
        String string = new Exception().getStackTrace()[StringTable2.constants[StringTable2.constants[0]]].getFileName();
        rawParts = string.substring(string.indexOf("\u00e4") + StringTable2.constants[3], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean notEqualInt(int n, int n2) {
        return n != n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initConstants() {
        constants = new int[11];
        StringTable2.constants[0] = 0 & ~(0x25 ^ 0x73);
        StringTable2.constants[1] = 0x2b ^ 8;
        StringTable2.constants[2] = " ".length() << " ".length();
        StringTable2.constants[3] = " ".length();
        StringTable2.constants[4] = "   ".length();
        StringTable2.constants[5] = 101 + 59 - 84 + 81 ^ (0x3d ^ 0x38) << (0x2d ^ 0x28);
        StringTable2.constants[6] = " ".length() << (" ".length() << " ".length());
        StringTable2.constants[7] = (0xa6 ^ 0xb9) << (" ".length() << " ".length()) ^ (0xca ^ 0xb3);
        StringTable2.constants[8] = "   ".length() << " ".length();
        StringTable2.constants[9] = 0x1c ^ 0x1b;
        StringTable2.constants[10] = " ".length() << "   ".length();
    }

    private static void initStrings() {
        // Each of the four slots is decoded from a ciphertext part and a key part. rawParts is
        // dropped afterwards.
        decodedStrings = new String[StringTable2.constants[6]];
        StringTable2.decodedStrings[StringTable2.constants[0]] = StringTable2.decryptDes(rawParts[StringTable2.constants[0]], rawParts[StringTable2.constants[3]]);
        StringTable2.decodedStrings[StringTable2.constants[3]] = StringTable2.xorDecode(rawParts[StringTable2.constants[2]], rawParts[StringTable2.constants[4]]);
        StringTable2.decodedStrings[StringTable2.constants[2]] = StringTable2.decryptDes(rawParts[StringTable2.constants[6]], rawParts[StringTable2.constants[7]]);
        StringTable2.decodedStrings[StringTable2.constants[4]] = StringTable2.decryptBlowfish(rawParts[StringTable2.constants[8]], rawParts[StringTable2.constants[9]]);
        rawParts = null;
    }
    private final Map<String, String> strings = Maps.newHashMap();
    private static StringTable2 instance;
    private long lastUpdated;

    static {
        // Static blocks run in textual order, so the constructor finds the decoded strings,
        // pattern and splitter already set.
        instance = new StringTable2();
    }

    static StringTable2 getInstance() {
        return instance;
    }

    public StringTable2() {
        try {
            // The resource path is one of the decoded strings.
            InputStream inputStream = StringTable2.class.getResourceAsStream(decodedStrings[constants[0]]);
            Iterator<String> resourceLines = IOUtils.readLines(inputStream, Charsets.UTF_8).iterator();
            while (StringTable2.isNonZero(resourceLines.hasNext() ? 1 : 0)) {
                String line = resourceLines.next();
                // Empty lines are skipped before charAt, which would throw on them.
                if (StringTable2.isZero(line.isEmpty() ? 1 : 0)) {
                    // lines starting with '#' are comments
                    if (StringTable2.intEquals(line.charAt(constants[0]), constants[1])) {
                        continue;
                    }
                    String[] parts = Iterables.toArray(keyValueSplitter.split(line), String.class);
                    if (StringTable2.isNotNull(parts)) {
                        // With the two-part limit, a line with no separator gives one part and is
                        // skipped, while a=b=c gives key a and value b=c.
                        if (StringTable2.notEqualInt(parts.length, constants[2])) {
                            continue;
                        }
                        String key = parts[constants[0]];
                        // Each placeholder match in the value is rewritten to a decoded
                        // replacement. A repeated key overwrites the earlier line.
                        String value = placeholderPattern.matcher(parts[constants[3]]).replaceAll(decodedStrings[constants[3]]);
                        this.strings.put(key, value);
                    }
                }
            }
            // Set only after the whole resource is parsed. On IOException the table keeps what was
            // read so far and lastUpdated stays 0.
            this.lastUpdated = System.currentTimeMillis();
        }
        catch (IOException iOException) {
        }
    }

    /**
     * Falls back to the key itself when there is no entry or the entry maps to null.
     */
    private String lookup(String string) {
        String string2 = this.strings.get(string);
        String string3 = StringTable2.isNull(string2) ? string : string2;
        return string3;
    }

    public synchronized String get(String string) {
        return this.lookup(string);
    }

    public synchronized String format(String string, Object ... objectArray) {
        String string2 = this.lookup(string);
        try {
            return String.format(string2, objectArray);
        }
        catch (IllegalFormatException illegalFormatException) {
            // A template that String.format rejects is returned unformatted behind a decoded
            // prefix instead of throwing.
            return decodedStrings[constants[2]] + string2;
        }
    }

    /**
     * Needed because get returns the key for absent entries, so its result cannot show whether an
     * entry exists.
     */
    public synchronized boolean hasKey(String string) {
        return this.strings.containsKey(string);
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Takes the class lock and then the shared instance's lock, so it cannot run while get, format
     * or hasKey holds that instance. Instances built with the public constructor are left
     * untouched.
     */
    public static synchronized void replaceStrings(Map<String, String> map) {
        synchronized (instance) {
            instance.strings.clear();
            instance.strings.putAll(map);
            instance.lastUpdated = System.currentTimeMillis();
        }
    }
}
