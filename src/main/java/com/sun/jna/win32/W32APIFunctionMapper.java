/*
 * Maps a method name to a suffixed native name, unless the name already ends with one of two
 * decoded endings. Class init builds index constants, cuts eight encoded segments from the file
 * name of the running frame, and decodes four strings with XOR, Blowfish and DES. It then builds
 * the UNICODE and ASCII instances, which differ only in the suffix taken from those strings.
 * getFunctionName tries one suffixed lookup and otherwise returns the method name as given.
 */
package com.sun.jna.win32;

import com.sun.jna.FunctionMapper;
import com.sun.jna.NativeLibrary;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class W32APIFunctionMapper implements FunctionMapper {

    /**
     * Shared mapper built with wide false, so its suffix is strings[1].
     */
    public static final FunctionMapper ASCII;
    private static String[] strings;
    private static String[] encodedParts;
    /**
     * Text appended to method names on lookup; fixed per instance by the constructor.
     */
    private final String suffix;
    private static int[] constants;
    /**
     * Shared mapper built with wide true, so its suffix is strings[0].
     */
    public static final FunctionMapper UNICODE;

    static {
        // The constants must exist before anything indexes them. The strings must exist before
        // either mapper is built, since the constructor reads them.
        initIntConstants();
        initEncodedParts();
        initStrings();
        // constants[1] != 0 is true, while constants[0] != 0 is false.
        UNICODE = new W32APIFunctionMapper(constants[1] != 0);
        ASCII = new W32APIFunctionMapper(constants[0] != 0);
    }

    /**
     * Base64-decodes to UTF-8 chars, then XORs each with the key chars cycled by modulo; e.g. a
     * 2-char key applies key char 0 to chars 0, 2, 4 and so on.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[0];
        while (lessThan(i, length)) {
            char c = cs[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(sb);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The full 16-byte MD5 of the key text serves as the Blowfish key. Mode 2 decrypts.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures print a trace and yield null for that slot.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Slots 0 and 1 are the wide and narrow suffixes. Slots 2 and 3 are the endings that make
        // getFunctionName skip the lookup.
        strings = new String[constants[4]];
        strings[constants[0]] = decodeXor(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        encodedParts = null;
    }

    private static void initEncodedParts() {
        // Element 0 is this method's frame. Its file name must contain text between the first "ä"
        // and the last "ü" that splits on "ö" into at least eight segments, or class init fails.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    public String getFunctionName(NativeLibrary library, Method method) {
        String name = method.getName();
        // Only names ending in neither strings[2] nor strings[3] are probed; all others come back
        // unchanged.
        if (isZero(name.endsWith(strings[constants[2]]) ? 1 : 0) && isZero(name.endsWith(strings[constants[3]]) ? 1 : 0)) {
            try {
                // Makes one lookup with convention 1; on success the library's name for the
                // suffixed function is returned.
                name = library.getFunction(name + suffix, constants[1]).getName();
            } catch (UnsatisfiedLinkError e) {
                // no suffixed variant; keep the plain method name
            }
        }
        return name;
    }

    private static boolean lessThan(int i, int limit) {
        return i < limit;
    }

    private static void initIntConstants() {
        constants = new int[9];
        // Zero shifted by any amount stays 0; here too constants[i] equals i.
        constants[0] = 0 << (0x1 << 1);
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << (0x1 << 1);
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = 1 << 3;
    }

    /**
     * Picks strings[0] when wide and strings[1] otherwise. So instances can only be built after
     * initStrings has run.
     */
    protected W32APIFunctionMapper(boolean wide) {
        String s;
        if (isNonZero(wide ? 1 : 0)) {
            s = strings[constants[0]];
        } else {
            s = strings[constants[1]];
        }
        suffix = s;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The MD5 digest of the key is cut to its first 8 bytes to form the DES key. Mode 2
            // decrypts.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
