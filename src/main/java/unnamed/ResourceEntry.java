/*
 * Turns a JSON object into an entry with final fields for a facing, an integer priority, a name
 * and a nested CircularSampler. The nested deserializer reads three of those fields through
 * JsonUtils, using property keys that are not written out in the source. Its static initializer
 * fills an integer table, cuts encrypted key text out of the class's own source file name, and
 * decrypts it with Blowfish or DES into lookupStrings. The sampler is handed back to the Gson
 * context using the same JSON object.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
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

public class ResourceEntry {
    public final String name;
    public final CircularSampler definition;
    public final int priority;
    public final EnumFacing category;
    /**
     * NONE is simply null, so category == NONE tests for an entry built without a facing; the
     * constructor does not reject null.
     */
    public static final EnumFacing NONE = null;

    public ResourceEntry(EnumFacing category, int priority, String name, CircularSampler definition) {
        this.category = category;
        this.priority = priority;
        this.name = name;
        this.definition = definition;
    }

    /**
     * Declared with the raw JsonDeserializer type, so deserialize returns Object; parseEntry gives
     * the typed result.
     */
    static class ResourceEntryDeserializer implements JsonDeserializer {
        private static String[] lookupStrings;
        private static int[] intConstants;
        /**
         * Holds the split file-name pieces only from initSourceStrings until the end of
         * initLookupStrings, which clears it.
         */
        private static String[] encryptedStrings;

        // Builds the constant table, then decrypts the lookup keys carried in the source file name
        static {
            // The order matters: each step reads the array that the step before it filled.
            initIntConstants();
            initSourceStrings();
            initLookupStrings();
        }

        private static String decryptDes(String encrypted, String key) {
            try {
                // DES takes the MD5 digest of the key text cut to the length in intConstants[9],
                // while decryptBlowfish uses the full digest; any failure, such as bad Base64 or
                // padding, prints the stack trace and yields null.
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[3], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private String readName(JsonObject json) {
            // Unlike priority and category, no default value is passed for the name.
            return JsonUtils.getString(json, lookupStrings[intConstants[2]]);
        }

        private static void initIntConstants() {
            intConstants = new int[10];
            intConstants[0] = ((0x7d ^ 0x78) << (" ".length() << " ".length()) ^ (0x18 ^ 0x5d)) & (57 + 49 - 100 + 121 << " ".length() ^ 78 + 64 - -31 + 2 ^ -" ".length());
            intConstants[1] = -" ".length();
            intConstants[2] = " ".length();
            intConstants[3] = " ".length() << " ".length();
            intConstants[4] = "   ".length();
            intConstants[5] = " ".length() << (" ".length() << " ".length());
            intConstants[6] = 0x63 ^ 0x1e ^ (0xa6 ^ 0xa9) << "   ".length();
            intConstants[7] = "   ".length() << " ".length();
            intConstants[8] = 16 + 10 - -125 + 36 ^ (0x3a ^ 0x15) << (" ".length() << " ".length());
            intConstants[9] = " ".length() << "   ".length();
        }

        protected int readPriority(JsonObject json) {
            // A missing priority falls back to intConstants[1].
            return JsonUtils.getIntOrDefault(json, lookupStrings[intConstants[0]], intConstants[1]);
        }

        // The encrypted strings and their keys are stored in this class's source file name
        private static void initSourceStrings() {
            // StackTraceElement.getFileName returns null when no source name is recorded, which
            // would make the next line throw during class initialization.
            String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            // The text between the first ä and the last ü is split on ö. The resulting pieces are
            // consumed in pairs, each a ciphertext followed by its key.
            encryptedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static String decryptBlowfish(String encrypted, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(intConstants[3], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // This method only forwards to parseEntry.
            return parseEntry(json, type, context);
        }

        private static void initLookupStrings() {
            // Four decrypted keys are stored; the third slot comes from DES and the others from
            // Blowfish.
            lookupStrings = new String[intConstants[5]];
            lookupStrings[intConstants[0]] = decryptBlowfish(encryptedStrings[intConstants[0]], encryptedStrings[intConstants[2]]);
            lookupStrings[intConstants[2]] = decryptBlowfish(encryptedStrings[intConstants[3]], encryptedStrings[intConstants[4]]);
            lookupStrings[intConstants[3]] = decryptDes(encryptedStrings[intConstants[5]], encryptedStrings[intConstants[6]]);
            lookupStrings[intConstants[4]] = decryptBlowfish(encryptedStrings[intConstants[7]], encryptedStrings[intConstants[8]]);
            // Nothing reads the raw pieces after this point, so the reference is dropped.
            encryptedStrings = null;
        }

        public ResourceEntry parseEntry(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            EnumFacing category = readCategory(jsonObject);
            int priority = readPriority(jsonObject);
            String name = readName(jsonObject);
            // The whole object is passed, so the sampler's fields sit alongside the entry's own
            // fields in the same JSON object.
            CircularSampler definition = context.deserialize(jsonObject, CircularSampler.class);
            return new ResourceEntry(category, priority, name, definition);
        }

        private EnumFacing readCategory(JsonObject json) {
            // When the category property is absent, another decrypted lookup string serves as the
            // default name.
            String categoryName = JsonUtils.getStringOrDefault(json, lookupStrings[intConstants[3]], lookupStrings[intConstants[4]]);
            return EnumFacing.byName(categoryName);
        }
    }
}
