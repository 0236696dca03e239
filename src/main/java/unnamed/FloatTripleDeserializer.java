/*
 * Turns a Gson JSON object into a FloatVectorTriple of three 256-slot float arrays. The member
 * names and messages it uses come from stringTable, which the static initializer builds in a fixed
 * order. First intTable is filled, then keyTable is cut from this class's source file name, then
 * stringTable is decoded from pairs of keyTable entries, after which keyTable is dropped.
 * parseTriple reads optional shared defaults from a nested object, then lets members named "0" to
 * "255" override single slots. If the top-level member is missing, all three arrays stay zero.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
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

import org.apache.commons.lang3.Validate;

public class FloatTripleDeserializer extends AbstractDeserializer {

    // Decoded string constants, filled once when the class loads.
    private static String[] stringTable;
    /**
     * Slot 0 holds the array length 256, and every other slot k holds k-1, so intTable[k] acts as
     * position k-1 in the other tables.
     */
    private static int[] intTable;
    /**
     * Pieces of the source file name, consumed two at a time by initStringTable and set to null
     * once decoding ends.
     */
    private static String[] keyTable;

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    @Override
    public String getName() {
        // intTable[25] is 24, the last of stringTable's 25 slots.
        return stringTable[intTable[25]];
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseTriple(jsonElement, type, jsonDeserializationContext);
    }

    static {
        // The order is required: the other two initializers index through intTable, and
        // initStringTable reads keyTable, so both must exist before it runs.
        initIntTable();
        initKeyTable();
        initStringTable();
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static String decryptString(String input, String password) {
        try {
            // The key is a digest of the password's UTF-8 bytes. On any exception the stack trace
            // is printed and null is returned, so the matching stringTable slot ends up null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static String decryptDes(String input, String password) {
        try {
            // Arrays.copyOf cuts the digest to intTable[9] = 8 bytes, the DES key length, and pads
            // a shorter digest with zeros.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static boolean isZero(int input) {
        return input == 0;
    }

    public FloatVectorTriple parseTriple(JsonElement element, Type something, JsonDeserializationContext deserializationContext)
            throws JsonParseException {
        JsonObject jsonobject = element.getAsJsonObject();
        // Each array gets intTable[0] = 256 slots, all starting at 0.0f, which is what is returned
        // when the top-level member is absent.
        float[] x3 = new float[intTable[0]];
        float[] y3 = new float[intTable[0]];
        float[] z3 = new float[intTable[0]];

        // These are the shared defaults, with f = 1 and g = h = 0, applied to every slot that has
        // no entry of its own.
        float f = 1.0f;
        float g = 0.0f;
        float h = 0.0f;
        if (isNonZero(jsonobject.has(stringTable[intTable[1]]) ? 1 : 0)) {
            if (isZero(jsonobject.get(stringTable[intTable[2]]).isJsonObject() ? 1 : 0)) {
                throw new JsonParseException(stringTable[intTable[3]] + jsonobject.get(stringTable[intTable[4]]));
            } else {
                JsonObject jsonobject2 = jsonobject.getAsJsonObject(stringTable[intTable[5]]);
                if (isNonZero(jsonobject2.has(stringTable[intTable[6]]) ? 1 : 0)) {
                    if (isZero(jsonobject2.get(stringTable[intTable[7]]).isJsonObject() ? 1 : 0)) {
                        throw new JsonParseException(stringTable[intTable[8]] + jsonobject2.get(stringTable[intTable[9]]));
                    } else {
                        JsonObject jsonobject3 = jsonobject2.getAsJsonObject(stringTable[intTable[10]]);
                        f = JsonUtils.getFloatOrDefault(jsonobject3, stringTable[intTable[11]], f);
                        // 3.4028234663852886E38 is Float.MAX_VALUE widened to double, so each
                        // value must lie in [0, Float.MAX_VALUE]. A value such as -1 makes
                        // Validate throw IllegalArgumentException with the decoded message.
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, f, stringTable[intTable[12]]);
                        h = JsonUtils.getFloatOrDefault(jsonobject3, stringTable[intTable[13]], h);
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, h, stringTable[intTable[14]]);
                        g = JsonUtils.getFloatOrDefault(jsonobject3, stringTable[intTable[15]], h);
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, g, stringTable[intTable[16]]);

                    }

                }
                // Keys are decimal indices from "0" to "255". Members with other names or larger
                // numbers are never read, and a missing index simply keeps the shared defaults.
                for (int i = intTable[1]; isLess(i, intTable[0]); ++i) {
                    JsonElement jsonelement1 = jsonobject2.get(Integer.toString(i));
                    float l3 = f;
                    float i3 = h;
                    float j3 = g;
                    if (isNotNull(jsonelement1)) {
                        // The label passed here has i placed between two decoded pieces, so it
                        // names the index being read.
                        JsonObject jsonobject1 = JsonUtils.asJsonObject(jsonelement1, stringTable[intTable[17]] + i + stringTable[intTable[18]]);
                        // Per-slot values fall back to the shared defaults f, h and g and are
                        // checked against the same range.
                        l3 = JsonUtils.getFloatOrDefault(jsonobject1, stringTable[intTable[19]], f);
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, l3, stringTable[intTable[20]]);
                        i3 = JsonUtils.getFloatOrDefault(jsonobject1, stringTable[intTable[21]], h);
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, i3, stringTable[intTable[22]]);
                        j3 = JsonUtils.getFloatOrDefault(jsonobject1, stringTable[intTable[23]], g);
                        Validate.inclusiveBetween(0.0D, 3.4028234663852886E38D, j3, stringTable[intTable[24]]);
                    }

                    // For example, if "5" is absent, x3[5] = f, y3[5] = h and z3[5] = g.
                    x3[i] = l3;
                    y3[i] = i3;
                    z3[i] = j3;
                }

            }
        }

        return new FloatVectorTriple(x3, z3, y3);
    }

    private static String xorDecode(String s, String p) {
        // The input is Base64-decoded first. Each character is then XORed with the key character
        // at the running index modulo the key length, so with a key of length 3 the fifth
        // character (index 4) uses pc[1].
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] pc = p.toCharArray();
        int pcIdx = intTable[1];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ pc[pcIdx % pc.length]));
            ++pcIdx;
        }

        return String.valueOf(sb);
    }

    private static void initIntTable() {
        // 31 slots cover index 30, the highest that initStringTable uses to reach into keyTable.
        intTable = new int[31];
        intTable[0] = 256;
        intTable[1] = 0;
        intTable[2] = 1;
        intTable[3] = 2;
        intTable[4] = 3;
        intTable[5] = 4;
        intTable[6] = 5;
        intTable[7] = 6;
        intTable[8] = 7;
        intTable[9] = 8;
        intTable[10] = 9;
        intTable[11] = 10;
        intTable[12] = 11;
        intTable[13] = 12;
        intTable[14] = 13;
        intTable[15] = 14;
        intTable[16] = 15;

        intTable[17] = 16;
        intTable[18] = 17;
        intTable[19] = 18;
        intTable[20] = 19;
        intTable[21] = 20;
        intTable[22] = 21;
        intTable[23] = 22;
        intTable[24] = 23;
        intTable[25] = 24;

        intTable[26] = 25;
        intTable[27] = 26;
        intTable[28] = 27;
        intTable[29] = 28;
        intTable[30] = 29;
    }

    private static void initStringTable() {
        // intTable[26] is 25, giving slots 0 to 24.
        stringTable = new String[intTable[26]];
        // For slots 0 to 14, stringTable[k] is decoded from keyTable[2k] with password
        // keyTable[2k+1], so keyTable needs at least 30 pieces. For example, slot 14 uses
        // keyTable[28] and keyTable[29].
        stringTable[intTable[1]] = decryptString(keyTable[intTable[1]], keyTable[intTable[2]]);
        stringTable[intTable[2]] = decryptString(keyTable[intTable[3]], keyTable[intTable[4]]);
        stringTable[intTable[3]] = decryptString(keyTable[intTable[5]], keyTable[intTable[6]]);
        stringTable[intTable[4]] = decryptString(keyTable[intTable[7]], keyTable[intTable[8]]);
        stringTable[intTable[5]] = xorDecode(keyTable[intTable[9]], keyTable[intTable[10]]);

        stringTable[intTable[6]] = decryptString(keyTable[intTable[11]], keyTable[intTable[12]]);
        stringTable[intTable[7]] = decryptString(keyTable[intTable[13]], keyTable[intTable[14]]);
        stringTable[intTable[8]] = decryptString(keyTable[intTable[15]], keyTable[intTable[16]]);
        stringTable[intTable[9]] = decryptString(keyTable[intTable[17]], keyTable[intTable[18]]);
        stringTable[intTable[10]] = decryptDes(keyTable[intTable[19]], keyTable[intTable[20]]);

        stringTable[intTable[11]] = decryptDes(keyTable[intTable[21]], keyTable[intTable[22]]);
        stringTable[intTable[12]] = decryptString(keyTable[intTable[23]], keyTable[intTable[24]]);
        stringTable[intTable[13]] = decryptDes(keyTable[intTable[25]], keyTable[intTable[26]]);
        stringTable[intTable[14]] = decryptDes(keyTable[intTable[27]], keyTable[intTable[28]]);
        stringTable[intTable[15]] = decryptString(keyTable[intTable[29]], keyTable[intTable[30]]);

        // Slots 15 to 24 are decoded from literal arguments rather than from keyTable.
        stringTable[intTable[16]] = decryptString("", "");
        stringTable[intTable[17]] = decryptString("", "");
        stringTable[intTable[18]] = xorDecode("", "");
        stringTable[intTable[19]] = xorDecode("", "");
        stringTable[intTable[20]] = decryptDes("", "");

        stringTable[intTable[21]] = decryptDes("", "");
        stringTable[intTable[22]] = decryptString("", "");
        stringTable[intTable[23]] = xorDecode("", "");
        stringTable[intTable[24]] = decryptString("", "");
        stringTable[intTable[25]] = decryptString("", "");

        // Clearing the reference keeps the key pieces from outliving initialization.
        keyTable = null;
    }

    // Key material is taken from the source file name recorded in the stack trace.
    private static void initKeyTable() {
        // Frame 0 of a freshly created exception is initKeyTable itself, so the file name is this
        // class's own source file.
        String ofString = new Exception().getStackTrace()[intTable[1]]
                .getFileName();
        // The kept text starts intTable[2] = 1 character after the first match and ends just
        // before the last match.
        ofString = ofString.substring(ofString.indexOf("")
                + intTable[2], ofString.lastIndexOf(""));
        keyTable = ofString.split("");
    }

    private static boolean isNonZero(int input) {
        return input != 0;
    }
}
