/*
 * Looks up one method of a class supplied by a ReflectorClass through reflection, and caches the
 * outcome so each instance searches at most once. getTargetMethod does the work. With no parameter
 * types, the name must match exactly one declared method. With parameter types, getMethod returns
 * the first declared method of that name whose types Reflector.matchesTypes accepts. exists and
 * getReturnType read the same cache, and deactivate forces it to an empty result. The static
 * initializer must run its three steps in order, because the log message strings are built from
 * parts and from the constants table that are filled before them.
 */
package optifine;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReflectorMethod {
    private ReflectorClass reflectorClass = null;
    private String targetMethodName = null;
    private Class[] targetMethodParameterTypes = null;
    /**
     * Once true, no further lookup runs, so a failed or thrown lookup is never retried and
     * targetMethod stays null.
     */
    private boolean checked = false;
    private Method targetMethod = null;

    public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName) {
        this(reflectorClass, targetMethodName, (Class[]) null);
    }

    public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName, Class[] targetMethodParameterTypes) {
        this(reflectorClass, targetMethodName, targetMethodParameterTypes, false);
    }

    /**
     * With lazyResolve false the lookup runs right here; with true it waits until the first call
     * to getTargetMethod, exists or getReturnType.
     */
    public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName, Class[] targetMethodParameterTypes, boolean lazyResolve) {
        this.reflectorClass = reflectorClass;
        this.targetMethodName = targetMethodName;
        this.targetMethodParameterTypes = targetMethodParameterTypes;

        if (!lazyResolve) {
            this.getTargetMethod();
        }
    }

    public Method getTargetMethod() {
        if (this.checked) {
            return this.targetMethod;
        } else {
            // Set before any outcome is known, so every early return below, including the catch,
            // is cached as a result.
            this.checked = true;
            Class targetClass = this.reflectorClass.getTargetClass();

            if (targetClass == null) {
                return null;
            } else {
                try {
                    // Without parameter types the name alone must pick the method. For example,
                    // two overloads with that name cause a warning that lists both, and the result
                    // is null.
                    if (this.targetMethodParameterTypes == null) {
                        Method[] methods = getMethods(targetClass, this.targetMethodName);

                        if (methods.length <= 0) {
                            Config.log(ReflectorMethod.strings[0] + targetClass.getName() + ReflectorMethod.strings[1] + this.targetMethodName);
                            return null;
                        }

                        if (methods.length > 1) {
                            Config.warn(ReflectorMethod.strings[2] + targetClass.getName() + ReflectorMethod.strings[3] + this.targetMethodName);

                            for (int i = 0; i < methods.length; ++i) {
                                Method method = methods[i];
                                Config.warn(ReflectorMethod.strings[4] + method);
                            }

                            return null;
                        }

                        this.targetMethod = methods[0];
                    } else {
                        this.targetMethod = getMethod(targetClass, this.targetMethodName, this.targetMethodParameterTypes);
                    }

                    if (this.targetMethod == null) {
                        Config.log(ReflectorMethod.strings[5] + targetClass.getName() + ReflectorMethod.strings[6] + this.targetMethodName);
                        return null;
                    } else {
                        // Lets later invoke calls reach private or otherwise inaccessible methods.
                        this.targetMethod.setAccessible(true);
                        return this.targetMethod;
                    }
                } catch (Throwable throwable) {
                    // Any Throwable, including one raised by setAccessible, is printed and turned
                    // into a null result that stays cached.
                    throwable.printStackTrace();
                    return null;
                }
            }
        }
    }

    public static Method[] getMethods(Class targetClass, String methodName) {
        List matches = new ArrayList();
        // getDeclaredMethods returns only the methods this class declares itself, so a method
        // inherited from a superclass is never matched.
        Method[] declaredMethods = targetClass.getDeclaredMethods();

        for (int i = 0; i < declaredMethods.length; ++i) {
            Method method = declaredMethods[i];

            if (method.getName().equals(methodName)) {
                matches.add(method);
            }
        }

        Method[] result = (Method[]) matches.toArray(new Method[matches.size()]);
        return result;
    }

    public static Method getMethod(Class targetClass, String methodName, Class[] parameterTypes) {
        Method[] declaredMethods = targetClass.getDeclaredMethods();

        for (int i = 0; i < declaredMethods.length; ++i) {
            Method method = declaredMethods[i];

            if (method.getName().equals(methodName)) {
                Class[] methodParameterTypes = method.getParameterTypes();

                // The first declared method whose types match wins. Which one that is depends on
                // the order getDeclaredMethods returns, and that order is not specified.
                if (Reflector.matchesTypes(parameterTypes, methodParameterTypes)) {
                    return method;
                }
            }
        }

        return null;
    }

    public boolean exists() {
        // After the first lookup this reads the cache directly; before it, the lookup runs once.
        return this.checked ? this.targetMethod != null : this.getTargetMethod() != null;
    }

    public Class getReturnType() {
        Method method = this.getTargetMethod();
        return method == null ? null : method.getReturnType();
    }

    /**
     * Marks the lookup as done with no method, so exists returns false and getTargetMethod returns
     * null from now on.
     */
    public void deactivate() {
        this.checked = true;
        this.targetMethod = null;
    }

    static {
        // The order matters: initStrings indexes through constants and reads stringParts, so both
        // must be filled first.
        initStringSource();
        initConstants();
        initStrings();
    }

    // The encoded string parts are carried in the source file name, between 'ä' and the last 'ü'.
    private static void initStringSource() {
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        // Element 0 is the frame of this method, so the file name reported is this class's own
        // source file name.
        StackTraceElement element = stackTrace[0];
        String fileName = element.getFileName();
        String encoded = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü"));
        // initStrings reads indices 0 to 13, so fourteen parts separated by 'ö' are expected.
        stringParts = encoded.split("ö");
    }

    private static void initConstants() {
        constants = new int[14];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
    }

    private static void initStrings() {
        // constants[7] is 7, giving the seven message strings that getTargetMethod indexes as 0 to
        // 6.
        strings = new String[constants[7]];
        strings[constants[0]] = decryptDes(stringParts[constants[0]], stringParts[constants[1]]);
        strings[constants[1]] = decryptDes(stringParts[constants[2]], stringParts[constants[3]]);
        strings[constants[2]] = decryptDes(stringParts[constants[4]], stringParts[constants[5]]);
        strings[constants[3]] = decryptDes(stringParts[constants[6]], stringParts[constants[7]]);
        strings[constants[4]] = decryptDes(stringParts[constants[8]], stringParts[constants[9]]);
        strings[constants[5]] = decodeXor(stringParts[constants[10]], stringParts[constants[11]]);
        strings[constants[6]] = decryptBlowfish(stringParts[constants[12]], stringParts[constants[13]]);
        // The parts are dropped once every message has been built, since nothing else reads them.
        stringParts = null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The key part is hashed with MD5 into 16 bytes, and constants[8] (8) then cuts it to
            // the 8 bytes a DES key takes.
            byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[8]);
            SecretKeySpec secretkey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretkey);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // On any failure the message becomes null, which string concatenation in the log calls
            // prints as "null".
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike decryptDes, the full 16-byte MD5 digest is used as the Blowfish key.
            SecretKeySpec secretkey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretkey);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // The Base64 input is first turned back into text, and the XOR then works on its chars
        // rather than on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int index = constants[0]; isLess(index, length); ++index) {
            char c = chars[index];
            // The key repeats cyclically. For example, with a 3-char key, index 4 uses keyChars[4
            // % 3] = keyChars[1].
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    /**
     * A plain strict less-than comparison, used as the loop bound in decodeXor.
     */
    private static boolean isLess(int id, int comparator) {
        return id < comparator;
    }

    /**
     * Holds the split file-name parts only during class initialization and is cleared at the end
     * of initStrings.
     */
    private static String[] stringParts;
    private static int[] constants;
    private static String[] strings;
}
