/*
 * Holds a named tag with an optional value and a lazily created map of string parameters, and
 * renders all three through toString with the parameters as JSON. Its static block follows the
 * same order as its subclass: constants, then the 'ö'-separated pieces of the source file name,
 * then initStrings decrypts eight ciphertext/key pairs into strings, whose slots 0 to 4 are the
 * addParam error messages and slots 5 to 7 the toString labels. addParam checks the map size and
 * the name and value before storing; getValue falls back to the name when no value is set.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ParamTag {
    /**
     * Mostly an index table, plus three limits: constants[0] = 50 caps the map size, constants[3]
     * = 255 caps name and value length, and constants[4] = 2 is also the Cipher.DECRYPT_MODE used
     * by decryptBlowfish.
     */
    private static int[] constants;
    private static String[] strings;
    private static String[] encodedStrings;
    private final static Gson gson = new Gson();

    static {
        initConstants();
        loadEncodedStrings();
        initStrings();
    }

    private static boolean isGreaterThan(int first, int last) {
        return first > last;
    }

    /**
     * Decrypts Base64 input with Blowfish keyed by the MD5 digest of pass; on any failure it
     * prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String str, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[4], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private final String name;
    private String value;
    private Map<String, String> params;

    public ParamTag(String name) {
        this(name, null);
    }

    public ParamTag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return com.google.common.base.Objects.toStringHelper(this)
                .add(strings[constants[7]], name)
                .add(strings[constants[8]], value)
                .add(strings[constants[9]], getParamsJson())
                .toString();
    }

    public String getName() {
        return this.name;
    }

    /**
     * The ternary gives 1 for an empty map and 0 otherwise, and !isNonZero holds only for 0, so
     * JSON is returned just when the map exists and has entries; otherwise null.
     */
    public String getParamsJson() {
        if (isNotNull(this.params) && !isNonZero(this.params.isEmpty() ? constants[2] : constants[1]))
            return gson.toJson(this.params);
        return null;
    }

    private static void initConstants() {
        constants = new int[18];
        constants[0] = 50;
        constants[1] = 0;
        constants[2] = 2 - 1;
        constants[3] = 255;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 10;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // The encoded strings and their keys are packed into the class's source file name
    private static void loadEncodedStrings() {
        // Frame 0 of a new stack trace is this method, so this reads the source file name of this
        // class.
        String name = new Exception().getStackTrace()[constants[1]].getFileName();
        int first = name.indexOf('ä') + constants[2];
        int last = name.lastIndexOf('ü');
        encodedStrings = name.substring(first, last).split("ö");
    }

    /**
     * Base64-decodes, then XORs each char with the key char at index i modulo key length, cycling
     * from key char 0.
     */
    private static String decryptXor(String str, String pass) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] passArr = pass.toCharArray();

        int i = constants[1];
        for (char c : str.toCharArray()) {
            result.append((char) (c ^ passArr[i++ % passArr.length]));
        }

        return String.valueOf(result);
    }

    public void addParam(String name, String value) {
        // The map is created on the first call, so getParamsJson sees null until a parameter is
        // added.
        if (isNull(this.params)) this.params = Maps.newHashMap();
        // The check runs before put: at 50 entries a put still succeeds, at 51 every call throws,
        // even one that would only overwrite an existing key.
        if (isGreaterThan(this.params.size(), constants[0]))
            throw new IllegalArgumentException(strings[constants[1]]);
        if (isNull(name))
            throw new IllegalArgumentException(strings[constants[2]]);
        // Lengths up to 255 pass; 256 and above throw. A repeated name replaces the earlier value.
        if (isGreaterThan(name.length(), constants[3]))
            throw new IllegalArgumentException(strings[constants[4]]);
        if (isNull(value))
            throw new IllegalArgumentException(strings[constants[5]]);
        if (isGreaterThan(value.length(), constants[3]))
            throw new IllegalArgumentException(strings[constants[6]]);

        this.params.put(name, value);
    }

    private static void initStrings() {
        // Eight slots from sixteen encoded pieces, each ciphertext followed by its key; a failed
        // Blowfish decode leaves its slot null.
        strings = new String[constants[10]];
        strings[constants[1]] = decryptXor(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        strings[constants[2]] = decryptXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[4]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        strings[constants[5]] = decryptXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        strings[constants[6]] = decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[7]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[8]] = decryptXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        strings[constants[9]] = decryptXor(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        encodedStrings = null;
    }

    public String getValue() {
        return isNull(this.value) ? this.name : this.value;
    }
}
