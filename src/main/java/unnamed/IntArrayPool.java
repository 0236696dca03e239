/*
 * Lends int arrays from two recycling pools and takes them back in bulk. Requests up to
 * constants[0] long get an array of exactly constants[0] ints; longer requests get an array of
 * arraySize ints. Each acquire records the array in a used list, and reset moves every used array
 * back to the free lists, so an array must not be used after reset because a later acquire can
 * hand it out again. Pooled arrays are not cleared, so callers see whatever the last user left in
 * them. All public methods are synchronized on the class, which guards the four shared lists and
 * arraySize.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IntArrayPool {

    public static synchronized void reset() {
        // A non-empty free pool loses its last array on each reset, so a pool that stays idle
        // shrinks by one array per reset.
        if (isZero(freeLargeArrays.isEmpty() ? 1 : 0)) {
            freeLargeArrays.remove(freeLargeArrays.size() - IntArrayPool.constants[1]);
            "".length();
        }
        if (isZero(freeSmallArrays.isEmpty() ? 1 : 0)) {
            freeSmallArrays.remove(freeSmallArrays.size() - IntArrayPool.constants[1]);
            "".length();
        }
        // Only after the trimming are the used arrays returned, so the arrays handed out since the
        // last reset are never the ones dropped.
        freeLargeArrays.addAll(usedLargeArrays);
        "".length();
        freeSmallArrays.addAll(usedSmallArrays);
        "".length();
        usedLargeArrays.clear();
        usedSmallArrays.clear();
    }

    /**
     * Joins label strings from decodedStrings with the sizes of the free large, free small, used
     * large and used small lists, in that order.
     */
    public static synchronized String getStats() {
        return String.valueOf(new StringBuilder().append(IntArrayPool.decodedStrings[IntArrayPool.constants[2]])
                .append(freeLargeArrays.size()).append(IntArrayPool.decodedStrings[IntArrayPool.constants[1]])
                .append(freeSmallArrays.size()).append(IntArrayPool.decodedStrings[IntArrayPool.constants[3]])
                .append(usedLargeArrays.size()).append(IntArrayPool.decodedStrings[IntArrayPool.constants[4]])
                .append(usedSmallArrays.size()));
    }

    public static synchronized int[] acquire(int size) {
        // Any size up to constants[0], including zero or a negative size, takes the small path and
        // gets a full constants[0]-length array, so the result can be longer than asked for.
        if (lessOrEqual(size, IntArrayPool.constants[0])) {
            int[] array;
            if (isNonZero(freeSmallArrays.isEmpty() ? 1 : 0)) {
                array = new int[IntArrayPool.constants[0]];
                usedSmallArrays.add(array);
                "".length();
                return array;
            }
            // Taking from the end of the list lets the ArrayList remove the element without
            // shifting the rest.
            array = freeSmallArrays.remove(freeSmallArrays.size() - IntArrayPool.constants[1]);
            usedSmallArrays.add(array);
            "".length();
            return array;
        } else {
            // A request longer than every earlier one raises arraySize to that length; for
            // example, arraySize starts at constants[0], so a request for constants[0] + 10 sets
            // it to constants[0] + 10, and later large requests of any smaller size also get
            // arrays of that new length.
            if (greaterThan(size, IntArrayPool.arraySize)) {
                IntArrayPool.arraySize = size;
                // The old large arrays are shorter than the new arraySize, so both lists are
                // emptied; arrays already lent out are no longer tracked and reset will not return
                // them to the pool.
                freeLargeArrays.clear();
                usedLargeArrays.clear();
                final int[] array = new int[IntArrayPool.arraySize];
                usedLargeArrays.add(array);
                "".length();
                return array;
            }
            // With no free large array, a new one of the current arraySize is made and tracked as
            // used.
            if (isNonZero(freeLargeArrays.isEmpty() ? 1 : 0)) {
                final int[] array = new int[IntArrayPool.arraySize];
                usedLargeArrays.add(array);
                "".length();
                return array;
            }
            final int[] array = freeLargeArrays.remove(freeLargeArrays.size() - IntArrayPool.constants[1]);
            usedLargeArrays.add(array);
            "".length();
            return array;
        }
    }

    static {
        // The order matters: every later step indexes constants, initStrings reads encodedStrings,
        // and arraySize is set from constants[0].
        initConstants();
        initEncodedStrings();
        initStrings();
        IntArrayPool.arraySize = IntArrayPool.constants[0];
        IntArrayPool.freeSmallArrays = Lists.newArrayList();
        IntArrayPool.usedSmallArrays = Lists.newArrayList();
        IntArrayPool.freeLargeArrays = Lists.newArrayList();
        IntArrayPool.usedLargeArrays = Lists.newArrayList();
    }

    /**
     * Each decoded slot comes from a pair of entries in encodedStrings, a data string and the key
     * that decodes it; the first slot uses decodeXor and the rest use Blowfish.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[5]];
        IntArrayPool.decodedStrings[constants[2]] = decodeXor(
                encodedStrings[constants[2]], encodedStrings[constants[1]]);
        IntArrayPool.decodedStrings[constants[1]] = decryptBlowfish(
                encodedStrings[constants[3]], encodedStrings[constants[4]]);
        IntArrayPool.decodedStrings[constants[3]] = decryptBlowfish(
                encodedStrings[constants[5]], encodedStrings[constants[6]]);
        IntArrayPool.decodedStrings[constants[4]] = decryptBlowfish(
                encodedStrings[constants[7]], encodedStrings[constants[8]]);
        // The encoded pairs are read only here, during class initialization, so they are dropped
        // once decoded.
        IntArrayPool.encodedStrings = null;
    }

    // The encoded strings and their keys are carried in the source file name between marker characters.
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; if "ü" is
        // missing, lastIndexOf gives -1, substring throws, and the class fails to initialize.
        encodedStrings = fileName
                .substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    private static void initConstants() {
        constants = new int[9];
        IntArrayPool.constants[0] = " ".length() << (" ".length() << "   ".length());
        IntArrayPool.constants[1] = " ".length();
        IntArrayPool.constants[2] = (0xa0 ^ 0x95 ^ ((0x63 ^ 0x6b) << (" ".length() << (" ".length() << " ".length()))))
                & (((0x3d ^ 0xc) << "   ".length() ^ (0x87 ^ 0xba)) ^ -" ".length());
        IntArrayPool.constants[3] = " ".length() << " ".length();
        IntArrayPool.constants[4] = "   ".length();
        IntArrayPool.constants[5] = " ".length() << (" ".length() << " ".length());
        IntArrayPool.constants[6] = (0x7d ^ 0x78);
        IntArrayPool.constants[7] = "   ".length() << " ".length();
        IntArrayPool.constants[8] = ((0x1d ^ 0x10) << (" ".length() << " ".length()))
                ^ (("   ".length() << " ".length()) ^ (0x8c ^ 0xb9));
    }

    private static boolean isZero(int i) {
        if (i != 0) {
            return false;
        }
        return true;
    }

    /**
     * Base64-decodes the data, reads it as UTF-8, then XORs each character with the key character
     * at the same position modulo the key length.
     */
    private static String decodeXor(String data, final String key) {
        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars;
        int length = (chars = data.toCharArray()).length;
        int index = constants[2];
        while (lessThan(index, length)) {
            final char current = chars[index];
            // The key repeats: with a three-character key, the fourth data character is XORed with
            // key character 0 again; an empty key makes the modulo throw ArithmeticException on
            // the first character.
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ((0x6 ^ 0xb ^ (0x3b ^ 0x36)) < ("   ".length() << (" ".length() << " ".length())
                    & (("   ".length() << (" ".length() << " ".length())) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean lessThan(int i, int j) {
        if (i >= j) {
            return false;
        }
        return true;
    }

    private static boolean greaterThan(int i, int j) {
        if (i <= j) {
            return false;
        }
        return true;
    }

    private static boolean lessOrEqual(int i, int j) {
        if (i > j) {
            return false;
        }
        return true;
    }

    private static boolean isNonZero(int i) {
        if (i == 0) {
            return false;
        }
        return true;
    }

    /**
     * The Blowfish key is the 16-byte MD5 digest of the key text, and the cipher uses the
     * provider's default mode and padding for "Blowfish".
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2 (1 shifted left by 1), the value of Cipher.DECRYPT_MODE.
            cipher.init(IntArrayPool.constants[3], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, such as bad Base64 or a wrong key, is printed and yields null, which
            // then sits in decodedStrings and is appended as "null" by getStats.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Length of every large array created since the last growth; it only ever increases.
     */
    private static int arraySize;

    /**
     * The free lists hold arrays ready for reuse and the used lists hold arrays lent out since the
     * last reset; each array belongs to at most one list of its size class.
     */
    private static List<int[]> freeSmallArrays;

    private static List<int[]> usedSmallArrays;

    private static List<int[]> freeLargeArrays;

    private static List<int[]> usedLargeArrays;

    private static String[] encodedStrings;

    private static int[] constants;

    private static String[] decodedStrings;
}
