/*
 * Represents a model transform as rotation, translation and scale vectors, with value equality and
 * a hash over those three vectors, and reads such transforms from JSON objects.
 * TransformDeserializer.parse looks up three keys through readVector, which returns a default
 * vector when a key is absent and otherwise demands an array of exact length, then rescales and
 * clamps translation and clamps scale before building a ModelTransform. Each class fills its
 * private constants table in a static initializer before anything indexes it. The deserializer
 * also rebuilds its key and message strings there, so the lookups in parse and readVector depend
 * on that setup having succeeded.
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

import org.lwjgl.util.vector.Vector3f;

public class ModelTransform {

    /**
     * The three vectors are mutable, so only the references are final; equals and hashCode read
     * their current contents.
     */
    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public static final ModelTransform DEFAULT;

    /**
     * Read by equals and hashCode, so initConstants must have run before either is called, which
     * the static block below ensures.
     */
    private static int[] constants;

    /**
     * Each argument is copied into a new Vector3f, so later changes to the caller's vectors do not
     * alter this transform.
     */
    public ModelTransform(Vector3f rotation, Vector3f translation, Vector3f scale)
    {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    @Override
    public boolean equals(Object p_equals_1_)
    {
        // Identity is checked first so comparing an instance with itself skips the field
        // comparisons.
        if (isSame(this, p_equals_1_)) {
            return constants[0] != 0;
        }
        // The exact runtime class must match, so a subclass instance never equals a plain
        // ModelTransform.
        if (p_equals_1_ == null || isNotSame(getClass(), p_equals_1_.getClass())) {
            return constants[1] != 0;
        }
        ModelTransform modeltransform = (ModelTransform) p_equals_1_;
        // Rotation, scale and translation are compared in turn and the first mismatch returns at
        // once.
        if (isZero(rotation.equals(modeltransform.rotation) ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (isZero(scale.equals(modeltransform.scale) ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (isZero(translation.equals(modeltransform.translation) ? 1 : 0)) {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    @Override
    public int hashCode()
    {
        // Combines the same three vectors that equals compares, so equal transforms hash equally:
        // the rotation hash is multiplied by constants[2], translation's hash is added, and the
        // result is multiplied and added again with scale's hash.
        int i = rotation.hashCode();
        i = constants[2] * i + translation.hashCode();
        i = constants[2] * i + scale.hashCode();
        return i;
    }

    private static boolean isSame(final Object o, final Object p_equals_1_) {
        return o == p_equals_1_;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    // constants[0] is true, constants[1] is false, constants[2] is the hash multiplier
    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        constants[1] = (0x9a ^ 0x91) << (" ".length() << " ".length())
                & ~((0x3e ^ 0x35) << (" ".length() << " ".length()));
        constants[2] = 0x99 ^ 0x86;
    }

    static {
        initConstants();
        // Built after initConstants, so the constants table is already filled before any equals or
        // hashCode call on it; rotation and translation are zero vectors and scale is one on each
        // axis.
        DEFAULT = new ModelTransform(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));
    }

    /**
     * Registered with Gson as a raw JsonDeserializer, so deserialize simply delegates to the typed
     * parse method.
     */
    static class TransformDeserializer implements JsonDeserializer
    {
        private static final Vector3f defaultRotation;
        private static final Vector3f defaultTranslation;
        private static final Vector3f defaultScale;
        private static int[] constants;
        private static String[] encodedStrings;
        private static String[] decodedStrings;

        @Override
        public Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return this.parse(jsonElement, type, jsonDeserializationContext);
        }

        /**
         * The input must be a JSON object, since getAsJsonObject is called on it directly; the
         * three key names come from decodedStrings.
         */
        public ModelTransform parse(JsonElement p_parse_1_, Type p_parse_2_, JsonDeserializationContext p_parse_3_) throws JsonParseException
        {
            final JsonObject jsonobject = p_parse_1_.getAsJsonObject();
            // Rotation is taken as read, with no scaling or clamping.
            final Vector3f vector3f = this.readVector(jsonobject, decodedStrings[constants[0]], TransformDeserializer.defaultRotation);
            final Vector3f vector3f2 = this.readVector(jsonobject, decodedStrings[constants[1]], TransformDeserializer.defaultTranslation);
            // Translation is divided by 16 and then clamped per axis to the range -1.5 to 1.5; for
            // example 8 becomes 0.5, while 32 becomes 2.0 and is clamped to 1.5.
            vector3f2.scale(0.0625f);
            "".length();
            vector3f2.x = FastMath.clamp(vector3f2.x, -1.5f, 1.5f);
            vector3f2.y = FastMath.clamp(vector3f2.y, -1.5f, 1.5f);
            vector3f2.z = FastMath.clamp(vector3f2.z, -1.5f, 1.5f);
            final Vector3f vector3f3 = this.readVector(jsonobject, decodedStrings[constants[2]], TransformDeserializer.defaultScale);
            // Scale is clamped per axis to the range -4 to 4 without rescaling, so 5 becomes 4.0
            // and -6 becomes -4.0.
            vector3f3.x = FastMath.clamp(vector3f3.x, -4.0f, 4.0f);
            vector3f3.y = FastMath.clamp(vector3f3.y, -4.0f, 4.0f);
            vector3f3.z = FastMath.clamp(vector3f3.z, -4.0f, 4.0f);
            return new ModelTransform(vector3f, vector3f2, vector3f3);
        }

        /**
         * When the key is missing, the default vector passed in is returned as is rather than a
         * new vector.
         */
        private Vector3f readVector(final JsonObject jsonObject, final String s, final Vector3f vector3f) {
            if (isZero(jsonObject.has(s) ? 1 : 0)) {
                return vector3f;
            }
            final JsonArray jsonarray = JsonUtils.getJsonArray(jsonObject, s);
            // The array length must equal constants[3]; any other size throws a JsonParseException
            // whose message includes the key and the actual size.
            if (isNotEqual(jsonarray.size(), constants[3])) {
                throw new JsonParseException(new StringBuilder().append(decodedStrings[constants[3]]).append(s).append(decodedStrings[constants[4]]).append(jsonarray.size()).toString());
            }
            final float[] array = new float[constants[3]];
            int i = constants[0];
            while (isLess(i, array.length)) {
                // Each element is read as a float, and the element label built from the key and
                // index lets a conversion error name the offending position.
                array[i] = JsonUtils.asFloat(jsonarray.get(i), new StringBuilder().append(s).append(decodedStrings[constants[5]]).append(i).append(decodedStrings[constants[6]]).toString());
                ++i;
                "".length();
                if (null != null) {
                    return null;
                }
            }
            return new Vector3f(array[constants[0]], array[constants[1]], array[constants[2]]);
        }

        private static boolean isNotEqual(final int n, final int n2) {
            return n != n2;
        }

        private static boolean isLess(final int n, final int n2) {
            return n < n2;
        }

        private static boolean isZero(final int n) {
            return n == 0;
        }

        /**
         * Derives the key from the MD5 digest of s2, Base64-decodes s, runs the cipher in the mode
         * held in constants[2] and reads the bytes as UTF-8; any exception is printed and null is
         * returned.
         */
        private static String decryptBlowfish(final String s, final String s2) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher instance = Cipher.getInstance("Blowfish");
                instance.init(constants[2], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        private static String decryptDes(final String s, final String s2) {
            try {
                // Same steps as decryptBlowfish, but the MD5 digest is cut to constants[8] bytes
                // before use as the DES key.
                final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
                final Cipher instance = Cipher.getInstance("DES");
                instance.init(constants[2], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        /**
         * Base64-decodes s, then XORs each character with the key character at the same index
         * modulo the key length; with a three-character key, the fourth character reuses the first
         * key character.
         */
        private static String decodeXor(String s, final String s2) {
            s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder sb = new StringBuilder();
            final char[] charArray = s2.toCharArray();
            int i = constants[0];
            final char[] charArray2 = s.toCharArray();
            final int length = charArray2.length;
            int j = constants[0];
            while (isLess(j, length)) {
                sb.append((char)(charArray2[j] ^ charArray[i % charArray.length]));
                "".length();
                ++i;
                ++j;
                "".length();
                if (null != null) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }

        /**
         * Must run first in the static block, because initResourceNames and initStrings index
         * arrays through this table.
         */
        private static void initIntConstants() {
            constants = new int[14];
            constants[0] = (0xf ^ 0x54) & ~(0x34 ^ 0x6f);
            constants[1] = " ".length();
            constants[2] = " ".length() << " ".length();
            constants[3] = "   ".length();
            constants[4] = " ".length() << (" ".length() << " ".length());
            constants[5] = (0xb4 ^ 0x91) << " ".length() ^ (0x10 ^ 0x5f);
            constants[6] = "   ".length() << " ".length();
            constants[7] = (0x57 ^ 0x14) << " ".length() ^ 39 + 15 - -57 + 18;
            constants[8] = " ".length() << "   ".length();
            constants[9] = 0xb2 ^ 0xbb;
            constants[10] = (0x36 ^ 0x33) << " ".length();
            constants[11] = 0x90 ^ 0x9b;
            constants[12] = "   ".length() << (" ".length() << " ".length());
            constants[13] = 0x36 ^ 0x3b;
        }

        // The encoded string table is carried in this class's source file name
        private static void initResourceNames() {
            final String substring = new Exception().getStackTrace()[constants[0]].getFileName();
            encodedStrings = substring.substring(substring.indexOf("\u00e4") + constants[1], substring.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static void initStrings() {
            // Each decoded entry pairs one encoded text with the next encoded entry as its key;
            // encodedStrings is cleared afterwards, so this can run only once.
            decodedStrings = new String[constants[7]];
            decodedStrings[constants[0]] = decodeXor(encodedStrings[constants[0]], encodedStrings[constants[1]]);
            decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
            decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
            decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
            decodedStrings[constants[4]] = decodeXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
            decodedStrings[constants[5]] = decodeXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
            decodedStrings[constants[6]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[13]]);
            encodedStrings = null;
        }

        static {
            // Order matters: constants, then the encoded table, then the decoded strings, and only
            // then the default vectors that readVector falls back on.
            initIntConstants();
            initResourceNames();
            initStrings();
            defaultRotation = new Vector3f(0.0f, 0.0f, 0.0f);
            defaultTranslation = new Vector3f(0.0f, 0.0f, 0.0f);
            defaultScale = new Vector3f(1.0f, 1.0f, 1.0f);
        }
    }
}
