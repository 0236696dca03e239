/*
 * A Callback subinterface that carries one shared constant, DLL_FPTRS, set to 16.
 */
package com.sun.jna.win32;

import com.sun.jna.FunctionMapper;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.NativeMappedConverter;
import com.sun.jna.Pointer;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Maps an interface method to a native function name by adding up the native stack size of its
 * parameters and asking the library for names built from that total. Class init fills index
 * constants, cuts eight encoded segments out of the file name of the running frame, and decodes
 * four strings from them. getFunctionName calls getArgumentNativeStackSize once per parameter,
 * then tries two name forms in turn. If neither lookup succeeds, it keeps the method's plain name.
 */
public class StdCallFunctionMapper implements FunctionMapper {
    /**
     * Holds four decoded strings, filled once by initStrings. Index 0 is the class name for the
     * native-mapped check, index 1 is the error prefix, index 2 goes between the name and the
     * stack size, and index 3 is prefixed on the second lookup.
     */
    private static String[] strings;

    /**
     * The class loaded from strings[0] on first use, kept here so later calls reuse it.
     */
    static Class nativeMappedClass;
    /**
     * Eight segments cut from the file name; set to null once initStrings has used them.
     */
    private static String[] encodedParts;
    private static int[] constants;

    static {
        // Order matters: the later initializers index through constants, and initStrings reads
        // encodedParts.
        initIntConstants();
        initEncodedParts();
        initStrings();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error and keeps the ClassNotFoundException
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static void initIntConstants() {
        // Each expression works out to its own index, so constants[i] equals i for i from 0 to 8;
        // e.g. 1 << (0x1 << 1) is 1 << 2, which is 4.
        constants = new int[9];
        constants[0] = 0 << 1;
        constants[1] = 1 << 0;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << (0x1 << 1);
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = 1 << 3;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Returns the bytes a parameter takes on the native stack. Native-mapped types are first
     * swapped for their native type, arrays count as one pointer, and all other types go to
     * Native.getNativeSize.
     */
    protected int getArgumentNativeStackSize(Class argType) {
        Class mappedClass;
        if (isNull(nativeMappedClass)) {
            mappedClass = nativeMappedClass = classForName(strings[constants[0]]);
        } else {
            mappedClass = nativeMappedClass;
        }
        if (isNonZero(mappedClass.isAssignableFrom(argType) ? 1 : 0)) {
            argType = NativeMappedConverter.getInstance(argType).nativeType();
        }
        if (isNonZero(argType.isArray() ? 1 : 0)) {
            return Pointer.SIZE;
        }
        try {
            return Native.getNativeSize(argType);
        } catch (IllegalArgumentException e) {
            // Rethrows with strings[1] in front of the type; the original exception is not
            // attached as the cause.
            throw new IllegalArgumentException(strings[constants[1]] + argType);
        }
    }

    public String getFunctionName(NativeLibrary library, Method method) {
        String name = method.getName();
        // Adds up each parameter's size. For example, an int and a byte[] give 4 plus
        // Pointer.SIZE, so with 4-byte pointers the signature ends in 8.
        int stackSize = constants[0];
        Class[] paramTypes = method.getParameterTypes();
        int paramIndex = constants[0];
        while (lessThan(paramIndex, paramTypes.length)) {
            stackSize += getArgumentNativeStackSize(paramTypes[paramIndex]);
            paramIndex++;
        }
        String signature = name + strings[constants[2]] + stackSize;
        int convention = constants[1];
        try {
            // The first lookup uses the name, infix and size. On a match, the library's own name
            // for that function is returned.
            name = library.getFunction(signature, convention).getName();
        } catch (UnsatisfiedLinkError e) {
            try {
                name = library.getFunction(strings[constants[3]] + signature, convention).getName();
            } catch (UnsatisfiedLinkError e2) {
                // neither decorated form exists; keep the plain method name
            }
        }
        return name;
    }

    private static void initEncodedParts() {
        // Element 0 of a new stack trace is this method's frame. Its file name must hold text
        // after the first "ä" and before the last "ü", which splits on "ö" into at least eight
        // segments; otherwise class init fails.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean lessThan(int i, int limit) {
        return i < limit;
    }

    private static void initStrings() {
        // The array has four slots, since constants[4] is 4. Segments pair up in order as encoded
        // text followed by its key.
        strings = new String[constants[4]];
        strings[constants[0]] = decodeXor(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decodeXor(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[constants[2]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        // The segments are not read again, so the reference is dropped.
        encodedParts = null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The key text is hashed with MD5 and cut to 8 bytes, the DES key length. Mode 2 is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed, and null is stored in place of the string.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key chars in turn, wrapping
     * around. With a 3-char key, char 4 uses key char 1. The key needs at least one char for the
     * modulo.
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

}
