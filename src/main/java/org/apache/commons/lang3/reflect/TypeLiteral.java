/*
 * Captures the type argument that a subclass gives for T, so an anonymous subclass such as new
 * TypeLiteral<List<String>>(){} exposes List<String> as a Type. Class setup builds a small integer
 * table, pulls text fragments out of this class's source file name, and turns them into two
 * message strings, one by Base64 with a repeating-key XOR and one by Base64 with Blowfish. Each
 * later setup step indexes into the integer table, so it must be filled first. Equality, hashing
 * and toString all follow from the resolved type.
 */
package org.apache.commons.lang3.reflect;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.Validate;

@SuppressWarnings("unchecked")
public abstract class TypeLiteral<T> implements Typed<T> {

    /**
     * Used as the lookup key when the constructor resolves what a subclass bound to T.
     */
    private static final TypeVariable<Class<TypeLiteral>> T;
    public final Type value;

    private static int[] intConstants;
    private static String[] encodedParts;
    private static String[] decodedStrings;

    static {
        // The order matters: encoded parts are read before decoding, and decoding discards them
        // afterwards.
        initIntConstants();
        loadEncodedParts();
        decodeStrings();
        T = TypeLiteral.class.getTypeParameters()[intConstants[0]];
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ((0x9D ^ 0xA4) << (" ".length() << " ".length()) ^ 84 + 156 - 217 + 172) << " ".length()
                & (((0x3C ^ 0x7B) << " ".length() ^ 163 + 123 - 168 + 51) << " ".length() ^ -" ".length());
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = " ".length();
        intConstants[3] = (0x40 ^ 0x65) << (" ".length() << (" ".length() << " ".length()));
        intConstants[4] = "   ".length();
    }

    private final String toString;

    @Override
    public String toString(){
        return toString;
    }

    protected TypeLiteral() {
        // Walks from the runtime subclass up to TypeLiteral. A subclass that leaves T unbound
        // yields null, and Validate.notNull then throws with the decoded message, filled in with
        // the class and T.
        Object tmpValue = TypeUtils.getTypeArguments(getClass(), TypeLiteral.class).get(T);
        String msg = decodedStrings[intConstants[0]];
        value = (Type) Validate.notNull(tmpValue, msg, getClass(), TypeUtils.toLongString(T));
        // Built once in the constructor, since value never changes afterwards.
        toString = String.format(decodedStrings[intConstants[2]], TypeLiteral.class.getSimpleName(), TypeUtils.toString(value));
    }

    /**
     * The key is the 16-byte MD5 digest of the password. Any failure prints the stack trace and
     * gives null.
     */
    private static String decryptBlowfish(String encrypted, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (isSameObject(obj, this)) {
            // intConstants[2] is 1, so this returns true.
            return intConstants[2] != 0;
        }
        // Anything that is not a TypeLiteral, null included, is rejected here.
        if (isZero(obj instanceof TypeLiteral<?> ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        final TypeLiteral<?> other = (TypeLiteral<?>) obj;
        // Compares the types by structure, so two separate anonymous subclasses with the same
        // argument are equal.
        return TypeUtils.equals(value, other.value);
    }

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[2]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[1]], encodedParts[intConstants[4]]);
        // Dropped once decoded, so the fragments are not kept.
        encodedParts = null;
    }

    @Override
    public Type getType() {
        return value;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // The encoded string parts are carried in the source file name of this class.
    private static void loadEncodedParts() {
        // Keeps the text between the first "ä" and the last "ü", split on "ö". decodeStrings reads
        // index 3, so the name must give at least four pieces.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public int hashCode() {
        return intConstants[3] | value.hashCode();
    }

    private static String xorDecode(String str, String key) {
        // The key repeats: with a 3-character key, characters 0, 1, 2, 3 use key characters 0, 1,
        // 2, 0.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : str.toCharArray()) {
            result.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    private static boolean isSameObject(Object leftObj, Object rightObj) {
        return leftObj == rightObj;
    }

    private static boolean isZero(int val) {
        return val == 0;
    }

}
