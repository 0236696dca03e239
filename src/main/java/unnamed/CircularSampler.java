/*
 * Holds a float sample array and picks values from it by an index that is rotated in quarter steps
 * of a shift value. A Gson deserializer builds instances from JSON. The outer class and the nested
 * Deserializer each fill their own table at class load. That table holds numeric constants used as
 * indices and sizes. Each class then splits its source file name into encoded parts and decrypts
 * or XOR-decodes them into a string table of JSON keys and messages. The deserializer reads the
 * samples and a shift that must be a multiple of 90, then passes both to the constructor.
 * getValueAt and getValueAtAlt map each rotated index onto one of two sample slots.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CircularSampler {
    private static String[] encodedParts;
    private static int[] constants;
    private static String[] strings;

    static {
        // Order matters: loadEncodedParts and initStrings read the constants table, so it must be
        // filled first, and initStrings needs the parts loaded before it.
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Read only at slots 0 to 3; the deserializer enforces exactly four entries, or leaves it null
     * when the key is absent.
     */
    public float[] samples;
    /**
     * Only shift / 90 is used, by integer division, so 135 acts like 90 and 270 gives three steps.
     */
    public final int shift;

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 90;
        constants[5] = 4;
        constants[6] = 8;
    }

    /**
     * Only fills the array while it is still null, so the first non-null array wins and later
     * calls are ignored; this fills instances the deserializer built without samples.
     */
    public void setSamples(float[] samples) {
        if (isNull(this.samples)) {
            this.samples = samples;
        }
    }

    public CircularSampler(float[] samples, int shift) {
        this.samples = samples;
        this.shift = shift;
    }

    // Rotates the index by one step per 90 units of shift, wrapping at 4.
    private int shiftIndex(int index) {
        return (index + shift / constants[4]) % constants[5];
    }

    /*
    This method is for "shifting back" the index. If you know a shifted index,
    you can obtain the original, unshifted index using this method.
   */
    public int unshiftIndex(int index) {
        return (index + (constants[5] - shift / constants[4])) % constants[5];
    }

    /**
     * A rotated index of 0 or 1 reads slot 0, and 2 or 3 reads slot 2; with shift 90, index 0
     * rotates to 1 and returns samples[0], index 1 rotates to 2 and returns samples[2].
     */
    public float getValueAt(int index) {
        float floats;
        // Guards instances deserialized without samples until setSamples supplies them.
        if (isNull(samples)) {
            throw new NullPointerException(strings[constants[0]]);
        }
        int shiftedIndex = shiftIndex(index);
        if (shiftedIndex != 0 && shiftedIndex != constants[1]) {
            floats = samples[constants[2]];
        } else {
            floats = samples[constants[0]];
            "".length();
            if (!true) {
                return 0.0F;
            }
        }
        return floats;
    }

    /**
     * A rotated index of 0 or 3 reads slot 1, and 1 or 2 reads slot 3; with shift 180, index 1
     * rotates to 3 and returns samples[1].
     */
    public float getValueAtAlt(int index) {
        float floats;
        if (isNull(samples)) {
            throw new NullPointerException(strings[constants[1]]);
        }
        int shiftedIndex = shiftIndex(index);
        if (shiftedIndex != 0 && shiftedIndex != constants[3]) {
            floats = samples[constants[3]];
        } else {
            floats = samples[constants[1]];
            "".length();
            if (!true) {
                return 0.0F;
            }
        }
        return floats;
    }

    /**
     * The key is the 16-byte MD5 digest of the key text. Mode 2 is Cipher.DECRYPT_MODE, and the
     * data is Base64 text. Any failure prints the stack trace and yields null, so that table entry
     * stays null.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES takes an 8-byte key, so the MD5 digest is cut to its first 8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded string table is taken from the source file name of this class.
    private static void loadEncodedParts() {
        // Frame 0 is this method, so this is the source file name recorded for the class. The
        // parts lie between the first start marker and the last end marker and are split on a
        // separator character.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        // Entries 0 and 1 come from parts 0-1 and 2-3 and serve as the null-sample messages of the
        // two getters. The parts are dropped afterwards since nothing else reads them.
        strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        encodedParts = null;
    }

    /**
     * Gson adapter that validates the JSON before building a CircularSampler; its static block
     * fills eight strings from sixteen encoded parts.
     */
    static class Deserializer implements JsonDeserializer<CircularSampler> {
        private static int[] constants;
        private static String[] encodedParts;
        private static String[] strings;

        /**
         * The input is Base64-decoded to UTF-8 text, and each character is XORed with key
         * character index % key length. With a key of length 3, character 4 uses key character 1.
         * An empty key makes the modulo throw ArithmeticException.
         */
        private static String decodeXor(String data, String key) {
            data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder sb = new StringBuilder();
            final char[] charArray = key.toCharArray();

            int keyIndex = constants[0];
            char[] chars = data.toCharArray();
            for (int length = chars.length, index = constants[0]; index < length; ++index, ++keyIndex) {
                char c = chars[index];
                int keyLength = charArray.length;

                sb.append((char) (c ^ charArray[keyIndex % keyLength]));
                "".length();
                if ("  ".length() <= 0) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }

        private static String decryptDes(String data, String key) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
                final Cipher instance = Cipher.getInstance("DES");
                instance.init(constants[4], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static String decryptBlowfish(String data, String key) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher instance = Cipher.getInstance("Blowfish");
                instance.init(constants[4], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Samples are read first, then the shift; a missing samples key gives a null array, while
         * a bad shift throws JsonParseException.
         */
        public CircularSampler parse(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            float[] array = this.readSamples(asJsonObject);
            int count = this.readCount(asJsonObject);
            return new CircularSampler(array, count);
        }

        @Override
        public CircularSampler deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return parse(jsonElement, type, jsonDeserializationContext);
        }

        private static boolean isGreater(int f, int s) {
            return f > s;
        }

        private static boolean isLess(int f, int s) {
            return f < s;
        }

        // Accepts only non-negative multiples of 90 up to 270.
        protected int readCount(JsonObject jsonObject) {
            // A missing value defaults to 0, which passes the check. Here constants[1] is 90 and
            // constants[2] is 3, so 180 passes (180 / 90 = 2) while 360, 45 and -90 throw.
            int intOrDefault = JsonUtils.getIntOrDefault(jsonObject, strings[constants[0]], constants[0]);
            if (isNonNegative(intOrDefault) && isZero(intOrDefault % constants[1]) && !isGreater(intOrDefault / constants[1], constants[2])) {
                return intOrDefault;
            }
            // Entries 1 and 2 wrap the rejected value in the error message.
            throw new JsonParseException(strings[constants[3]] + intOrDefault + strings[constants[4]]);
        }

        private float[] readSamples(JsonObject jsonObject) {
            // If the key in entry 3 is absent, the result is null rather than an error; the array
            // itself is then read under the key in entry 4.
            if (isZero(jsonObject.has(strings[constants[2]]) ? 1 : 0)) {
                return null;
            }
            JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, strings[constants[5]]);
            // The array must hold exactly four elements, since both getters read slots up to 3;
            // otherwise the message includes the actual size.
            if (isNotEqual(jsonArray.size(), constants[5])) {
                throw new JsonParseException(strings[constants[6]] + jsonArray.size());
            }
            float[] array = new float[constants[5]];
            int i = constants[0];
            while (isLess(i, array.length)) {
                // Entries 6 and 7 around the index form the text passed to JsonUtils.asFloat with
                // each element.
                array[i] = JsonUtils.asFloat(jsonArray.get(i), strings[constants[7]] + i + strings[constants[8]]);
                ++i;
                "".length();
                if ("   ".length() != "   ".length()) {
                    return null;
                }
            }
            return array;
        }

        /**
         * Indices 2, 3 and 4 hold 3, 1 and 2, not their own positions. Index 1 holds 90, and index
         * 9 holds 8, both the table size and the DES key length.
         */
        private static void initConstants() {
            constants = new int[17];
            constants[0] = 0;
            constants[1] = 90;
            constants[2] = 3;
            constants[3] = 1;
            constants[4] = 2;
            constants[5] = 4;
            constants[6] = 5;
            constants[7] = 6;
            constants[8] = 7;
            constants[9] = 8;
            constants[10] = 9;
            constants[11] = 10;
            constants[12] = 11;
            constants[13] = 12;
            constants[14] = 13;
            constants[15] = 14;
            constants[16] = 15;
        }

        private static boolean isZero(int zero) {
            return zero == 0;
        }

        static {
            initConstants();
            loadEncodedParts();
            initStrings();
        }

        private static boolean isNotEqual(int first, int second) {
            return first != second;
        }

        private static boolean isNonNegative(int n) {
            return n >= 0;
        }

        // The encoded string table is taken from the source file name of this class.
        private static void loadEncodedParts() {
            String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
            encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static void initStrings() {
            // Parts are used in pairs of data and key, 0-1 through 14-15, with three decoders
            // mixed. The key names, error messages and labels of readCount and readSamples all
            // rest on these eight entries.
            strings = new String[constants[9]];
            strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[3]]);
            strings[constants[3]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[2]]);
            strings[constants[4]] = decryptBlowfish(encodedParts[constants[5]], encodedParts[constants[6]]);
            strings[constants[2]] = decodeXor(encodedParts[constants[7]], encodedParts[constants[8]]);
            strings[constants[5]] = decryptDes(encodedParts[constants[9]], encodedParts[constants[10]]);
            strings[constants[6]] = decryptDes(encodedParts[constants[11]], encodedParts[constants[12]]);
            strings[constants[7]] = decodeXor(encodedParts[constants[13]], encodedParts[constants[14]]);
            strings[constants[8]] = decryptBlowfish(encodedParts[constants[15]], encodedParts[constants[16]]);
            encodedParts = null;
        }
    }
}
