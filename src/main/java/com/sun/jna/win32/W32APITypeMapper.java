/*
 * Builds two shared JNA type mappers when the class is loaded. A static initializer fills a table
 * of small integer constants, cuts encoded tokens out of the source file name recorded in a stack
 * trace, and decrypts them into class names. Both mappers are then constructed, and their
 * constructors resolve those names with classForName to pick the Java types that get converters.
 * Every mapper maps Boolean values to Integer 1 or 0 and back; the UNICODE one also maps strings
 * and string arrays to WString and wide StringArray. The cached Class fields are static, so all
 * instances share them.
 */
package com.sun.jna.win32;

import com.sun.jna.DefaultTypeMapper;
import com.sun.jna.FromNativeContext;
import com.sun.jna.StringArray;
import com.sun.jna.ToNativeContext;
import com.sun.jna.TypeConverter;
import com.sun.jna.TypeMapper;
import com.sun.jna.WString;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Type mapper appropriate for Windows API function mappings. 
 */
public class W32APITypeMapper extends DefaultTypeMapper {
    /** Use if the Windows API is a mix of ASCII and UNICODE function calls.
     * Strings keep the default mapping; only booleans are converted.
     */
    public static final TypeMapper ASCII;
    /**
     * Index table used in place of literals; after initIntConstants it holds 0, 1, 2, 3, 4, 5 and
     * 8 at indexes 0 through 6.
     */
    private static int[] intConstants;
    /**
     * Tokens split from the file name; initDecodedStrings reads six of them, so fewer than six
     * makes the static initializer fail, and the array is cleared afterwards.
     */
    private static String[] encodedStrings;
    /**
     * Three decrypted class names: index 0 keys the string converter, index 1 keys the to-native
     * array converter, and index 2 keys the boolean converter.
     */
    private static String[] decodedStrings;
    
    /** Use if the Windows API is UNICODE only.  All String arguments are
     * mapped to native as 16 bit strings.  Note that {@link com.sun.jna.StringArray}
     * converts Java Strings to 16-bit strings, regardless of whether or not
     * {@link com.sun.jna.WString} is used.
     */
    public static final TypeMapper UNICODE;
    /**
     * Resolved lazily by the first constructor that needs them and reused by later instances,
     * including the second mapper built in the static block.
     */
    static Class stringClass, stringArrayClass;
    /**
     * Filled on the first nativeType call of the boolean converter, then returned from the cache.
     */
    static Class integerClass;
    static Class booleanClass;
    static Class wstringClass;

    private static void initIntConstants() {
        // Index 0 is 16 & ~16, which is 0; index 6 is 8, the DES key length in bytes.
        intConstants = new int[7];
        // evaluates to 0
        intConstants[0] = 1 << (1 << (1 << 1)) & (1 << (1 << (1 << 1)) ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 5;
        intConstants[6] = 1 << 3;
    }

    /**
     * Hashes the key string with MD5 and keeps the first 8 of its 16 bytes as the DES key,
     * Base64-decodes the text, decrypts it with the provider's default DES transformation and
     * reads the result as UTF-8; any exception is printed and yields null.
     */
    private static String decryptDes(String encryptedText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // The order is required: initEncodedStrings indexes intConstants, initDecodedStrings reads
        // encodedStrings, and both constructors below read decodedStrings, so the mappers must be
        // built last.
        W32APITypeMapper.initIntConstants();
        W32APITypeMapper.initEncodedStrings();
        W32APITypeMapper.initDecodedStrings();
        // UNICODE passes true and gets both converters; ASCII passes false, so only the boolean
        // converter is added.
        UNICODE = new W32APITypeMapper(intConstants[1] != 0);
        ASCII = new W32APITypeMapper(intConstants[0] != 0);
    }

    private static void initDecodedStrings() {
        // The three results come from (text, key) token pairs at indexes (0,1), (2,3) and (4,5).
        decodedStrings = new String[intConstants[3]];
        decodedStrings[intConstants[0]] = W32APITypeMapper.decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = W32APITypeMapper.decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = W32APITypeMapper.decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        // Drops the tokens once they are decoded; nothing later reads them.
        encodedStrings = null;
    }

    protected W32APITypeMapper(boolean unicode) {
        if (W32APITypeMapper.isTrue(unicode ? 1 : 0)) {
            // The anonymous converter has its own static state, which is set up by the static
            // block below when this class is first initialized.
            TypeConverter stringConverter = new TypeConverter(){
                private static String[] decodedNames;
                private static String[] nameParts;
                private static int[] nameInts;

                private static void initNameInts() {
                    nameInts = new int[3];
                    // The table ends up as {1, 0, 2}: 1 skips the separator character and sizes
                    // decodedNames, 0 is the stack frame and array index, and 2 is the decrypt
                    // mode.
                    nameInts[0] = "U".length();
                    nameInts[1] = 0;
                    nameInts[2] = "U".length() << "U".length();
                }

                private static String decrypt(String encryptedName, String key) {
                    try {
                        // Unlike the DES variant, Blowfish takes the full 16-byte MD5 digest as
                        // its key.
                        SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                        Cipher cipher = Cipher.getInstance("Blowfish");
                        cipher.init(nameInts[2], secretKey);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedName.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return null;
                    }
                }

                private static boolean isTrue(int n) {
                    return n != 0;
                }

                // Encoded parts are taken from the source file name recorded in the stack trace
                private static void initNameParts() {
                    // Frame 0 is this method itself, so the file name is the one recorded for the
                    // code now running.
                    String className = new Exception().getStackTrace()[nameInts[1]].getFileName();
                    // Takes the text after the first ä and before the last ü and splits it on ö;
                    // for a name like aäXöYü.java this gives the tokens X and Y.
                    nameParts = className.substring(className.indexOf("\u00e4") + nameInts[0], className.lastIndexOf("\u00fc")).split("\u00f6");
                }

                private static boolean isNull(Object object) {
                    return object == null;
                }

                private static void initDecodedNames() {
                    decodedNames = new String[nameInts[0]];
                    // Token 0 is decrypted using token 1 as the key.
                    decodedNames[nameInts[1]] = decrypt(nameParts[nameInts[1]], nameParts[nameInts[0]]);
                    nameParts = null;
                }

                static {
                    initNameInts();
                    initNameParts();
                    initDecodedNames();
                }

                @Override
                public Object fromNative(Object nativeValue, FromNativeContext context) {
                    if (isNull(nativeValue)) {
                        return null;
                    }
                    return nativeValue.toString();
                }

                @Override
                public Object toNative(Object javaValue, ToNativeContext context) {
                    if (isNull(javaValue)) {
                        return null;
                    }
                    if (isTrue(javaValue instanceof String[] ? 1 : 0)) {
                        // The second argument is true, so StringArray builds wide strings.
                        return new StringArray((String[])javaValue, nameInts[0] != 0);
                    }
                    // Any other non-null value is converted through toString and wrapped.
                    return new WString(javaValue.toString());
                }

                @Override
                public Class nativeType() {
                    if (isNull(W32APITypeMapper.wstringClass)) {
                        // The resolved class is cached in a static field of the outer class, so
                        // all instances of this converter share one lookup.
                        W32APITypeMapper.wstringClass = W32APITypeMapper.classForName(decodedNames[nameInts[1]]);
                        return W32APITypeMapper.wstringClass;
                    }
                    return W32APITypeMapper.wstringClass;
                }
            };
            // The key class is resolved only once and cached in stringClass; the converter is
            // registered for both directions.
            this.addTypeConverter(W32APITypeMapper.isNull(stringClass) ? (stringClass = W32APITypeMapper.classForName(decodedStrings[intConstants[0]])) : stringClass, stringConverter);
            // Arrays get only a to-native conversion.
            this.addToNativeConverter(W32APITypeMapper.isNull(stringArrayClass) ? (stringArrayClass = W32APITypeMapper.classForName(decodedStrings[intConstants[1]])) : stringArrayClass, stringConverter);
        }
        TypeConverter booleanConverter = new TypeConverter(){
            private static String[] boolParts;
            private static String[] decodedIntegers;
            private static int[] boolInts;

            private static boolean isNull(Object object) {
                return object == null;
            }

            private static boolean isTrue(int n) {
                return n != 0;
            }

            private static String decryptDes(String encryptedBool, String key) {
                try {
                    SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), boolInts[2]), "DES");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(boolInts[3], secretKey);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBool.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            // Encoded parts are taken from the source file name recorded in the stack trace
            private static void initBoolParts() {
                String className = new Exception().getStackTrace()[boolInts[1]].getFileName();
                boolParts = className.substring(className.indexOf("\u00e4") + boolInts[0], className.lastIndexOf("\u00fc")).split("\u00f6");
            }

            private static void initDecodedIntegers() {
                decodedIntegers = new String[boolInts[0]];
                decodedIntegers[boolInts[1]] = decryptDes(boolParts[boolInts[1]], boolParts[boolInts[0]]);
                boolParts = null;
            }

            private static void initBoolInts() {
                boolInts = new int[4];
                // The table ends up as {1, 0, 8, 2}: the true value and array size, the false
                // value and index, the DES key length, and the decrypt mode.
                boolInts[0] = "U".length();
                boolInts[1] = 0;
                boolInts[2] = "U".length() << 3;
                boolInts[3] = "U".length() << "U".length();
            }

            static {
                initBoolInts();
                initBoolParts();
                initDecodedIntegers();
            }

            @Override
            public Object toNative(Object javaValue, ToNativeContext context) {
                int bit;
                // Only Boolean.TRUE maps to 1; Boolean.FALSE, null and any other object map to 0.
                if (isTrue(Boolean.TRUE.equals(javaValue) ? 1 : 0)) {
                    bit = boolInts[0];
                    return new Integer(bit);
                }
                bit = boolInts[1];
                return new Integer(bit);
            }

            @Override
            public Object fromNative(Object nativeValue, FromNativeContext context) {
                // The Integer is unboxed; any non-zero value such as -1 or 2 gives TRUE, and only
                // 0 gives FALSE.
                if (isTrue((Integer)nativeValue)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }

            @Override
            public Class nativeType() {
                if (isNull(W32APITypeMapper.integerClass)) {
                    W32APITypeMapper.integerClass = W32APITypeMapper.classForName(decodedIntegers[boolInts[1]]);
                    return W32APITypeMapper.integerClass;
                }
                return W32APITypeMapper.integerClass;
            }
        };
        // The boolean converter is registered for every instance, whatever the unicode flag is.
        this.addTypeConverter(W32APITypeMapper.isNull(booleanClass) ? (booleanClass = W32APITypeMapper.classForName(decodedStrings[intConstants[2]])) : booleanClass, booleanConverter);
    }

    // Encoded strings are taken from the source file name recorded in the stack trace
    private static void initEncodedStrings() {
        // Frame 0 is initEncodedStrings, so this is the source file name recorded for this class.
        String className = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = className.substring(className.indexOf("\u00e4") + intConstants[1], className.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the original exception as its
     * cause; because this is an unchecked error, it can escape the static initializer, while a
     * checked exception could not.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }
}
