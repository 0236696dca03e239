/*
 * Gives block states a shared text form and a cycle operation, built on the accessors that
 * subclasses supply through IBlockState2. Static setup first fills the constants, then takes text
 * pieces from the file name recorded in a stack trace, decodes them with a Base64-then-XOR
 * routine, and builds a one-character joiner and a per-property formatter. toString writes the
 * block's registry name and, when properties exist, wraps the joined name-value pairs in the two
 * decoded strings. cycle moves one property to its next allowed value by way of nextElementAfter
 * and withProperty.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractBlockState implements IBlockState2
{
    /**
     * Joins the formatted properties in toString, using the single character given by
     * constants[2].
     */
    private static final Joiner joiner;
    /**
     * Turns one property entry into text made of its name, a decoded separator and its value; a
     * null entry yields a decoded fallback string instead.
     */
    private static final Function<Map.Entry<NamedValueType, Comparable>, String> propertyFormatter;
    /**
     * Filled by loadEncodedStrings and set back to null once initDecodedStrings has read it.
     */
    private static String[] encodedNameParts;
    /**
     * Every other static step indexes into this array, so initConstants must run before them.
     */
    private static int[] constants;
    /**
     * Holds the text written before the property list in toString (entry constants[0]) and after
     * it (entry constants[1]).
     */
    private static String[] decodedStrings;

    static {
        // Order matters: loading reads constants, and decoding reads both constants and the loaded
        // pieces, so any other order throws during class initialization.
        initConstants();
        loadEncodedStrings();
        initDecodedStrings();
        joiner = Joiner.on((char) constants[2]);
        // Anonymous raw Function that keeps its own private constants, pieces and decoded strings,
        // filled by its own static block apart from the outer ones.
        propertyFormatter = new Function() {
            private static String[] nameParts;
            private static String[] decodedStrings;
            private static int[] constants;

            static {
                initConstants();
                loadNameParts();
                initDecodedStrings();
            }
            
            private static void initDecodedStrings() {
                // The first entry comes from the XOR routine and the second from DES decryption,
                // each given a data piece followed by a key piece.
                decodedStrings = new String[constants[2]];
                decodedStrings[constants[0]] = decodeXor(nameParts[constants[0]], nameParts[constants[1]]);
                decodedStrings[constants[1]] = decryptDes(nameParts[constants[2]], nameParts[constants[3]]);
                // Nothing may read nameParts after this point, since it now holds null.
                nameParts = null;
            }

            private static String decryptDes(final String data, final String key) {
                try {
                    // The DES key is the first constants[4] bytes of the MD5 digest of the key
                    // text; constants[4] is 1 shifted left by 3, so 8 bytes, the key length DES
                    // takes.
                    final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
                    final Cipher cipher = Cipher.getInstance("DES");
                    // constants[2] is 1 shifted left by 1, which is 2, the value of
                    // Cipher.DECRYPT_MODE.
                    cipher.init(constants[2], keySpec);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    // Any failure, such as bad Base64 or bad padding, prints the trace and leaves
                    // null in decodedStrings.
                    ex.printStackTrace();
                    return null;
                }
            }
            
            private static boolean lessThan(final int left, final int right) {
                return left < right;
            }

            private static void initConstants() {
                constants = new int[5];
                constants[0] = (0x37 ^ 0x6A) & ~(0xF1 ^ 0xAC);
                constants[1] = " ".length();
                constants[2] = " ".length() << " ".length();
                constants[3] = "   ".length();
                constants[4] = " ".length() << "   ".length();
            }

            // The encoded string parts are carried in the source file name.
            private static void loadNameParts() {
                // The frame at constants[0] of a fresh exception's stack trace supplies the file
                // name; a null name would throw on the next line.
                final String nameString = new Exception().getStackTrace()[constants[0]].getFileName();
                // Keeps the text after the first 'ä' (code 228) and before the last 'ü' (code
                // 252), then splits it on 'ö'; without a closing 'ü', substring throws.
                nameParts = nameString.substring(nameString.indexOf(228) + constants[1], nameString.lastIndexOf(252)).split("ö");
            }
            
            // Base64-decodes the input as UTF-8, then XORs each character with the secret; n and i
            // start equal and advance together, so character i uses secret character i modulo the
            // secret length.
            private static String decodeXor(String str, final String secret) {
                str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] array = secret.toCharArray();
                int n = constants[0];
                final char[] charArray;
                final int length = (charArray = str.toCharArray()).length;
                int i = constants[0];
                while (lessThan(i, length)) {
                    sb.append((char)(charArray[i] ^ array[n % array.length]));
                    "".length();
                    ++n;
                    ++i;
                    "".length();
                    if (-" ".length() >= "   ".length()) {
                        return null;
                    }
                }
                return String.valueOf(sb);
            }
            
            private static boolean isNull(final Object o) {
                return o == null;
            }

            public String format(final Map.Entry<NamedValueType, Comparable> entry) {
                if (isNull(entry)) {
                    // A null entry returns the first decoded string rather than throwing.
                    return decodedStrings[constants[0]];
                }
                final NamedValueType iProperty = entry.getKey();
                // The value is rendered by the property itself through valueToString, not by the
                // value's own toString.
                return String.valueOf(new StringBuilder().append(iProperty.getName()).append(decodedStrings[constants[1]]).append(iProperty.valueToString(entry.getValue())));
            }

            @Override
            public Object apply(final Object o) {
                // Unchecked cast, so any element passed in that is not a property entry causes a
                // ClassCastException.
                return this.format((Map.Entry<NamedValueType, Comparable>)o);
            }
        };
    }

    // The encoded string parts are carried in the source file name.
    private static void loadEncodedStrings() {
        final String nameString = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedNameParts = nameString.substring(nameString.indexOf(228) + constants[1], nameString.lastIndexOf(252)).split("ö");
    }

    // Returns the element following the given one, wrapping around to the first element.
    protected static <T> T nextElementAfter(final Collection<T> collection, final T t) {
        final Iterator<T> iterator = collection.iterator();
        // Scans until an element equals t; if the iterator runs out first, the else branch calls
        // next() and throws NoSuchElementException, so t must be present and the collection
        // non-empty.
        do {
            if (isNonZero(iterator.hasNext() ? 1 : 0)) {
            } else {
                return iterator.next();
            }
        } while (isZero(iterator.next().equals(t) ? 1 : 0));
        if (isNonZero(iterator.hasNext() ? 1 : 0)) {
            return iterator.next();
        }
        // Example: for values a, b, c and t = c, the loop stops with the iterator exhausted, so a
        // fresh iterator yields a.
        return collection.iterator().next();
    }

    private static void initDecodedStrings() {
        // Two entries: pieces at constants[0] and constants[1] give the first, and pieces at
        // constants[3] and constants[4] (2 and 3) give the second.
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[0]] = decodeXor(encodedNameParts[constants[0]], encodedNameParts[constants[1]]);
        decodedStrings[constants[1]] = decodeXor(encodedNameParts[constants[3]], encodedNameParts[constants[4]]);
        encodedNameParts = null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x55 ^ 0x5A ^ (0x99 ^ 0xBE) << " ".length()) & ((0x98 ^ 0xA5) << " ".length() ^ (0x53 ^ 0x68) ^ -" ".length());
        // constants[1], constants[3] and constants[4] are 1, 2 and 3; constants[2] is the joiner
        // character.
        constants[1] = " ".length();
        constants[2] = ((0x91 ^ 0x98) << "   ".length() ^ (0x54 ^ 0x17)) << (" ".length() << " ".length());
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
    }
    
    private static String decodeXor(String str, final String secret) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] array = secret.toCharArray();
        int n = constants[0];
        final char[] charArray;
        final int length = (charArray = str.toCharArray()).length;
        int i = constants[0];
        while (lessThan(i, length)) {
            sb.append((char)(charArray[i] ^ array[n % array.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (" ".length() << " ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The registry name is always written, even when the state has no properties.
        sb.append(Block.blockRegistry.getNameForObject(this.getBlock()));
        "".length();
        if (isZero(this.getProperties().isEmpty() ? 1 : 0)) {
            sb.append(decodedStrings[constants[0]]);
            "".length();
            // Iterables.transform applies propertyFormatter lazily as the joiner walks the entry
            // set, in the map's iteration order.
            AbstractBlockState.joiner.appendTo(sb, Iterables.transform(this.getProperties().entrySet(), AbstractBlockState.propertyFormatter));
            "".length();
            sb.append(decodedStrings[constants[1]]);
            "".length();
        }
        return String.valueOf(sb);
    }
    
    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }
    
    @Override
    public <T extends Comparable<T>> IBlockState2 cycle(final NamedValueType<T> iProperty) {
        // Example: a property with values false and true set to false becomes true, and from true
        // it wraps back to false.
        return this.withProperty(iProperty, nextElementAfter(iProperty.getValues(), this.getValue(iProperty)));
    }
}
