/*
 * Adapts classes that implement NativeMapped to the TypeConverter interface: getInstance keeps one
 * converter per class, the constructor checks the class and builds a prototype through its
 * no-argument constructor, and toNative and fromNative delegate to NativeMapped instances. Class
 * names and message texts are not written as literals. The static initializer builds the strings
 * array by cutting encoded pieces from the source file name recorded for this class and decrypting
 * them in pairs with DES, Blowfish or XOR. The initializer must run constants, then the pieces,
 * then strings, because each step indexes the array built before it.
 */
package com.sun.jna;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地映射转换器
 *
 */
public class NativeMappedConverter implements TypeConverter {

    /**
     * Holds the encoded pieces as data and key pairs; it exists only between the static
     * initializer's second and third steps.
     */
    private static String[] encodedStrings;
    private static String[] strings;
    /**
     * Loaded by name on first need in toNative and kept for later calls.
     */
    static Class pointerClass;
    private static int[] constants;
    static {
        initConstants();
        initEncodedStringsFromFileName();
        initStrings();
    }
    private static boolean isNotNull(Object o) {
        return o != null;
    }
    private static void initStrings() {
        // Builds eight entries; entry i always decrypts piece 2i as data with piece 2i+1 as key,
        // so the file name must yield at least sixteen pieces.
        strings = new String[constants[8]];
        strings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        strings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        strings[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        strings[constants[5]] = decryptXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[6]] = decryptXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[7]] = decryptBlowfish(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        // Releases the pieces; any later read of encodedStrings would throw NullPointerException,
        // so only initStrings may use them.
        encodedStrings = null;
    }
    private final Class type;
    private final Class nativeType;

    private final NativeMapped instance;

    private static final Map converters = new WeakHashMap();

    /**
     * Converters are cached under a weak key and a soft value, so a class can still be unloaded
     * and a converter can be reclaimed under memory pressure; a reclaimed one is simply rebuilt
     * here on the next call.
     */
    public static NativeMappedConverter getInstance(Class type) {
        NativeMappedConverter nativeMappedConverter;
        synchronized (converters) {
            Reference ref = (Reference)converters.get(type);
            // A reference may exist but already be cleared, so a null referent is treated the same
            // as a missing entry.
            NativeMappedConverter n = isNotNull(ref) ? (NativeMappedConverter)ref.get() : null;
            if (isNull(n)) {
                n = new NativeMappedConverter(type);
                converters.put(type, new SoftReference(n));
            }
            nativeMappedConverter = n;
        }
        return nativeMappedConverter;
    }

    /**
     * 从本地转换
     *
     * @param nativeValue 原生
     * @param context 上下文
     * @return Object
     */
    public Object fromNative(Object nativeValue, FromNativeContext context) {
        // Delegates to the prototype made in the constructor, so the result depends only on that
        // instance's implementation, not on any value previously converted.
        return instance.fromNative(nativeValue, context);
    }

    public NativeMappedConverter(Class type) {
        if (isNull(nativeMappedClass)) {
            // Resolves the required base class by name on first construction and caches it in the
            // static field.
            nativeMappedClass = loadClass(strings[constants[0]]);
        }
        // Rejects any type that is not a subclass or implementor of that class, with an
        // IllegalArgumentException naming the required class.
        if (isZero(nativeMappedClass.isAssignableFrom(type) ? 1 : 0)) {
            if (isNull(nativeMappedClass)) {
                nativeMappedClass = loadClass(strings[constants[2]]);
            }
            throw new IllegalArgumentException(
                    strings[constants[1]] + nativeMappedClass
            );
        }
        this.type = type;
        // The prototype fixes nativeType once; defaultValue may throw here, so construction fails
        // for classes without an accessible no-argument constructor.
        this.instance = defaultValue();
        this.nativeType = instance.nativeType();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * 到本机
     *
     * @param value 值
     * @param context 上下文
     * @return Object
     */
    public Object toNative(Object value, ToNativeContext context) {
        if (isNull(value)) {
            // A null value is handled without a cast, so only this path needs the pointer class.
            if (isNull(pointerClass)) {
                pointerClass = loadClass(strings[constants[7]]);
            }
            // When the native type is a pointer type, null passes through as null instead of a
            // default object.
            if (isNonZero(pointerClass.isAssignableFrom(nativeType) ? 1 : 0)) {
                return null;
            }
            // Otherwise null is replaced by a fresh default instance, so its toNative supplies the
            // native form of an empty value.
            value = defaultValue();
        }
        // A non-null value of another type fails here with ClassCastException.
        return ((NativeMapped)value).toNative();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initConstants() {
        constants = new int[16];
        // Every entry evaluates to its own index; for example entry 5 is (0x0d << 2) ^ 0x31 = 52 ^
        // 49 = 5.
        constants[0] = 1 << 1 & ~(1 << 1);
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << (1 << 1);
        constants[5] = (0x5e ^ 0x53) << (1 << 1) ^ (0x7b ^ 0x4a);
        constants[6] = 3 << 1;
        constants[7] = 0x34 ^ 0x33;
        constants[8] = 1 << 3;
        constants[9] = 0xd ^ 0 ^ 1 << (1 << 1);
        constants[10] = (3 ^ 3 << 1) << 1;
        constants[11] = 0x9b ^ 0x90;
        constants[12] = 3 << (1 << 1);
        constants[13] = 0xae ^ 0xa3;
        constants[14] = ((0xf ^ 0x10) << 1 ^ (0x45 ^ 0x7c)) << 1;
        constants[15] = (0x63 ^ 0x48) << 1 ^ (0x63 ^ 0x3a);
    }

    /**
     * Base64-decodes the data as UTF-8 text and XORs each character with the key characters in
     * turn.
     */
    private static String decryptXor(String encodedData, String keyData) {
        encodedData = new String(
                Base64.getDecoder().decode( encodedData.getBytes(StandardCharsets.UTF_8) ),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keys = keyData.toCharArray();
        int ki = constants[0];
        for (char c : encodedData.toCharArray()) {
            // The key index wraps with the modulo, so a three-character key is reused on
            // characters 0, 3, 6 and so on; an empty key with non-empty data throws
            // ArithmeticException.
            sb.append((char)(c ^ keys[ki++ % keys.length]));
        }
        return String.valueOf(sb);
    }

    // 编码字符串取自源文件名
    private static void initEncodedStringsFromFileName() {
        // Frame 0 is this method, and getFileName reports the source file name recorded for the
        // class.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps the text between the first ä and the last ü and splits it on ö; if either marker
        // is missing, substring throws and class initialization fails.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * 加载类
     *
     * @param name 类名
     * @return {@link Class }
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            // Turns the checked exception into an Error while keeping the original as its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * 原生类型
     *
     * @return {@link Class }
     */
    public Class nativeType() {
        return nativeType;
    }

    /**
     * 默认值
     *
     * @return {@link NativeMapped }
     */
    public NativeMapped defaultValue() {
        try {
            // Each call creates a new object, so callers never share a default instance.
            return (NativeMapped)type.newInstance();
        }
        catch(InstantiationException e) {
            // Wraps the failure in IllegalArgumentException, naming the class and the original
            // exception in the message.
            String msg = strings[constants[3]] + type + strings[constants[4]] + e;
            throw new IllegalArgumentException(msg);
        }
        catch(IllegalAccessException e) {
            String msg = strings[constants[5]] + type + strings[constants[6]] + e;
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Cached like pointerClass and shared by every converter.
     */
    static Class nativeMappedClass;

    private static String decryptDes(String encryptedData, String password) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest of the password is cut to its
            // first 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("MD5")
                    .digest(password.getBytes(StandardCharsets.UTF_8)),
                    constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and null is returned, so the matching strings entry stays
            // null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encryptData, String password) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptData.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
