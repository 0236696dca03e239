/*
 * Looks up a declared field by its name on the class a ReflectorClass resolves and makes it
 * accessible. At class load the int table is built, parts are cut from the source file name, and
 * two log fragments are decoded before the parts are dropped. getField returns null when the class
 * is absent or the lookup fails. A missing field is logged with the class and field names; other
 * errors only print a stack trace.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FieldLocatorName implements IFieldLocator
{
    /**
     * Two log fragments decoded at class load; a missing-field message puts them around the class
     * name and before the field name.
     */
    private static String[] messages;
    private String targetFieldName;
    /**
     * Pieces cut from the source file name; set to null after initMessages uses them.
     */
    private static String[] encryptedParts;
    private ReflectorClass reflectorClass;
    /**
     * Four-entry int table read for indices, the cipher mode and the setAccessible flag.
     */
    private static int[] intConstants;
    
    static {
        // Order matters: the table, then the parts, then the messages built from those parts.
        initIntConstants();
        initEncryptedParts();
        initMessages();
    }
    
    /**
     * Decrypts Base64 Blowfish text using the 16-byte MD5 digest of the key string, in decrypt
     * mode (table entry 2); any failure prints the trace and returns null.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(FieldLocatorName.intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Entries 0, 2 and 3 are 1, 2 and 3, built from string lengths and a shift.
     */
    private static void initIntConstants() {
        (FieldLocatorName.intConstants = new int[4])[0] = " ".length();
        FieldLocatorName.intConstants[1] = ((41 + 3 - -33 + 58 ^ (0x3E ^ 0x75) << " ".length()) << (" ".length() << " ".length()) & (((0x1D ^ 0x2C) << " ".length() ^ (0x67 ^ 0x14)) << (" ".length() << " ".length()) ^ -" ".length()));
        FieldLocatorName.intConstants[2] = (" ".length() << " ".length());
        FieldLocatorName.intConstants[3] = "   ".length();
    }
    
    private static boolean isNull(final Object obj) {
        return obj == null;
    }
    
    public FieldLocatorName(final ReflectorClass reflectorClass, final String targetFieldName) {
        this.targetFieldName = null;
        this.reflectorClass = null;
        this.reflectorClass = reflectorClass;
        this.targetFieldName = targetFieldName;
    }
    
    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }
    
    /**
     * Applies the same repeating-key XOR to Base64-decoded UTF-8 text as FieldLocatorActionKeyF3
     * does; an empty key throws ArithmeticException.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = FieldLocatorName.intConstants[1];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = FieldLocatorName.intConstants[1]; isLessThan(i, length); ++i) {
            final char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() << " ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }
    
    /**
     * Allocates two message slots and fills one by Blowfish and the other by XOR, each from a
     * ciphertext part and a key part. It then drops the parts, so it can run only once.
     */
    private static void initMessages() {
        (FieldLocatorName.messages = new String[FieldLocatorName.intConstants[2]])[FieldLocatorName.intConstants[1]] = decryptBlowfish(FieldLocatorName.encryptedParts[FieldLocatorName.intConstants[1]], FieldLocatorName.encryptedParts[FieldLocatorName.intConstants[0]]);
        FieldLocatorName.messages[FieldLocatorName.intConstants[0]] = xorDecode(FieldLocatorName.encryptedParts[FieldLocatorName.intConstants[2]], FieldLocatorName.encryptedParts[FieldLocatorName.intConstants[3]]);
        FieldLocatorName.encryptedParts = null;
    }
    
    // The encrypted parts are taken from this class's source file name
    private static void initEncryptedParts() {
        // The frame's file name must contain the ä and ü markers, or the substring fails and class
        // loading fails with it.
        final String fileName = new Exception().getStackTrace()[FieldLocatorName.intConstants[1]].getFileName();
        FieldLocatorName.encryptedParts = fileName.substring(fileName.indexOf("ä") + FieldLocatorName.intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }
    
    @Override
    public Field getField() {
        // Returns null without logging when the ReflectorClass can't resolve its class.
        final Class targetClass = this.reflectorClass.getTargetClass();
        if (isNull(targetClass)) {
            return null;
        }
        try {
            // getDeclaredField sees fields of any access level declared on that exact class, but
            // not inherited ones.
            final Field field = targetClass.getDeclaredField(this.targetFieldName);
            // Entry 0 is 1, so this passes true, which allows private fields to be read and
            // written.
            field.setAccessible((FieldLocatorName.intConstants[0] != 0));
            return field;
        }
        catch (NoSuchFieldException e) {
            // Log order: first message, class name, second message, then the field name.
            Config.log(String.valueOf(new StringBuilder(FieldLocatorName.messages[FieldLocatorName.intConstants[1]]).append(targetClass.getName()).append(FieldLocatorName.messages[FieldLocatorName.intConstants[0]]).append(this.targetFieldName)));
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
