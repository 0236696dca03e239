/*
 * Converts Prioritized entries to and from JSON objects for Gson: reading builds one from a Term
 * and an integer priority, and writing emits the priority plus the serialized source. Every
 * property name, the error message and the result of getName are looked up in decodedStrings,
 * which the static initializer fills once per class load. That initializer must run initConstants
 * first, because initParts and initStrings index every array through constants. initParts splits
 * encoded text out of this class's source file name, and initStrings decrypts pairs of those parts
 * with Blowfish, DES or a repeating XOR key before dropping them.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScoredResultAdapter extends AbstractDeserializer implements JsonSerializer {

    /**
     * Encoded texts and their keys in alternating order, read from the source file name and
     * cleared once decoding ends.
     */
    private static String[] encodedParts;
    private static int[] constants;
    /**
     * Decoded names and messages filled by initStrings; a slot stays null if its Blowfish or DES
     * decryption failed.
     */
    private static String[] decodedStrings;

    @Override
    public String getName() {
        return decodedStrings[constants[5]];
    }

    static {
        // Order matters: both later steps read indexes from constants, so running either first
        // would hit a null array.
        initConstants();
        initParts();
        initStrings();
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeEntry(element, type, jsonDeserializationContext);
    }

    @Override
    public JsonElement serialize(Object entry, Type type, JsonSerializationContext jsonSerializationContext) {
        // Entries that are not Prioritized fail here with a ClassCastException.
        return serializeEntry((Prioritized) entry, type, jsonSerializationContext);
    }

    public JsonElement serializeEntry(Prioritized entry, Type type, JsonSerializationContext jsonSerializationContext) {
        final JsonObject object = new JsonObject();
        object.addProperty(decodedStrings[constants[3]], entry.getPriority());
        // The source is handed to the context, so whatever adapter Gson holds for its type decides
        // its JSON shape.
        object.add(decodedStrings[constants[4]], jsonSerializationContext.serialize(entry.getSource()));
        return object;
    }

    public Prioritized deserializeEntry(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        final JsonObject object = element.getAsJsonObject();
        final Term term = jsonDeserializationContext.deserialize(object.get(decodedStrings[constants[0]]), Term.class);
        // A null Term from the context is rejected here instead of building an entry without one.
        if (isNull(term)) {
            throw new JsonParseException(decodedStrings[constants[1]]);
        }
        // The priority is read through JsonUtils under its own key, separate from the term's.
        final int priority = JsonUtils.getInt(object, decodedStrings[constants[2]]);
        return new Prioritized(term, priority);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static void initConstants() {
        // Twelve slots, covering every index through which initStrings reads encodedParts.
        constants = new int[12];
        constants[0] = ((0xbf ^ 0xb0) << (" ".length() << " ".length()) ^ (0x68 ^ 0x4d)) << " ".length()
                & ((0 + 72 - 50 + 107 ^ (0x18 ^ 0xb) << "   ".length()) << " ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x36 ^ 0x33;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x2b ^ 0x2c;
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x37 ^ 0x3e;
        constants[10] = ((0x5b ^ 0x12) << " ".length() ^ 59 + 12 - 66 + 146) << " ".length();
        constants[11] = 0xa8 ^ 0x83 ^ " ".length() << (0x80 ^ 0x85);
    }

    // The encoded string table is carried in this class's source file name.
    private static void initParts() {
        // Takes the source file name recorded for a stack frame of this call; if the class carries
        // no source file name this is null and the lookups below throw.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        final int index = fileName.indexOf("\u00e4");
        final int lastIndex = fileName.lastIndexOf("\u00fc");
        // The encoded section lies between the first "ä" and the last "ü", skipping the
        // one-character start marker itself.
        final String substring = fileName.substring(index + constants[1], lastIndex);
        // "ö" separates the parts, so a name like "xäaöbü.java" yields the parts "a" and "b".
        encodedParts = substring.split("\u00f6");
    }

    private static void initStrings() {
        // Each decoded slot consumes two consecutive parts, the encoded text first and its key
        // second.
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedParts[constants[4]], encodedParts[constants[5]]);
        decodedStrings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        decodedStrings[constants[4]] = decryptXor(encodedParts[constants[8]], encodedParts[constants[9]]);
        decodedStrings[constants[5]] = decryptXor(encodedParts[constants[10]], encodedParts[constants[11]]);
        // Releasing the parts lets them be collected; they cannot be decoded again after this.
        encodedParts = null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The MD5 digest of the key gives a fixed 16-byte Blowfish key whatever the key
            // string's length.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, such as bad Base64 or bad padding, prints the trace and leaves null in
            // the table, which surfaces later when that name is used.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES takes an eight-byte key, so the 16-byte MD5 digest is cut to its first eight
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(final String encoded, final String key) {
        // Unlike the cipher methods, malformed Base64 here throws instead of returning null.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = decoded.toCharArray();
        final int count = chars.length;
        int i = constants[0];
        while (isLessThan(i, count)) {
            final char ch = chars[i];
            // The key repeats cyclically: with key "ab", characters 0, 1 and 2 are XORed with 'a',
            // 'b' and 'a'; an empty key makes the modulo throw ArithmeticException.
            sb.append((char) (ch ^ charArray[keyIndex % charArray.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (((0x5b ^ 0x5e) << " ".length() & ~((0x67 ^ 0x62) << " ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
