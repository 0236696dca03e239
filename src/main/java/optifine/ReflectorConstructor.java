/*
 * Finds a declared constructor of the class that a ReflectorClass resolves to, matching a given
 * parameter-type list, makes it accessible and caches it. The constructor runs the lookup at once,
 * and the checked flag means later getTargetConstructor and exists calls return the cached result
 * without searching again. deactivate sets the cache to "checked, nothing found". A static
 * initializer fills an int table first, then loads and decrypts two message strings that
 * getTargetConstructor logs when no constructor matches; that order matters because both later
 * steps index into the int table.
 */
package optifine;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReflectorConstructor
{
    /**
     * Holds {0, 1, 2, 3}, used as array indexes, as booleans (0 false, 1 true) and as the cipher
     * mode.
     */
    private static int[] intConstants;
    private static String[] strings;
    /**
     * Ciphertext and key pieces taken from the source file name; cleared once initStrings has
     * decrypted them.
     */
    private static String[] encodedParts;
    private ReflectorClass reflectorClass = null;
    private Class[] parameterTypes = null;
    /**
     * Becomes true once a lookup has been tried, whether or not it found anything;
     * targetConstructor then holds the outcome, null when nothing matched.
     */
    private boolean checked = false;
    private Constructor targetConstructor = null;

    static {
        // The int table must be filled before the other two steps, which read indexes from it.
        initIntConstants();
        loadEncodedParts();
        initStrings();
    }

    public ReflectorConstructor(ReflectorClass reflectorClass, Class[] parameterTypes) {
        this.reflectorClass = reflectorClass;
        this.parameterTypes = parameterTypes;
        this.getTargetConstructor();
    }

    public Constructor getTargetConstructor() {
        if (isNonZero(this.checked ? 1 : 0)) {
            return this.targetConstructor;
        }
        // Sets checked before resolving the class, so a missing class or a failed search is not
        // tried again on later calls.
        this.checked = intConstants[1] != 0;
        Class targetClass = this.reflectorClass.getTargetClass();
        // An unresolved class returns null and leaves targetConstructor unchanged.
        if (isNull(targetClass)) {
            return null;
        }
        try {
            this.targetConstructor = findConstructor(targetClass, this.parameterTypes);
            if (isNull(this.targetConstructor)) {
                // Debug message built from strings[0], the class name, strings[1] and the
                // parameter list.
                Config.dbg(String.valueOf(new StringBuilder(strings[intConstants[0]]).append(targetClass.getName()).append(strings[intConstants[1]]).append(Config.arrayToString(this.parameterTypes))));
            }
            if (isNotNull(this.targetConstructor)) {
                // setAccessible(true) allows private or protected constructors to be invoked.
                this.targetConstructor.setAccessible(intConstants[1] != 0);
            }
        } catch (Throwable e) {
            // A reflection failure is printed, not thrown, and the cached value is returned as is.
            e.printStackTrace();
        }
        return this.targetConstructor;
    }

    /**
     * Scans the declared constructors in array order from index 0 and returns the first whose
     * parameter types satisfy Reflector.matchesTypes, or null when none matches.
     */
    private static Constructor findConstructor(Class cls, Class[] parameterTypes) {
        Constructor[] constructors = cls.getDeclaredConstructors();
        int i = intConstants[0];
        "".length();
        if (" ".length() <= 0) {
            return null;
        }
        while (!isAtLeast(i, constructors.length)) {
            Constructor constructor = constructors[i];
            Class[] types = constructor.getParameterTypes();
            if (isNonZero(Reflector.matchesTypes(parameterTypes, types) ? 1 : 0)) {
                return constructor;
            }
            ++i;
        }
        return null;
    }

    /**
     * Runs a lookup only if none has been tried yet, otherwise reads the cached state; n is set to
     * 1 when a constructor is known and to 0 when it is not.
     */
    public boolean exists() {
        int n;
        if (isNonZero(this.checked ? 1 : 0)) {
            if (isNotNull(this.targetConstructor)) {
                n = intConstants[1];
                "".length();
                if (" ".length() << " ".length() > " ".length() << " ".length()) {
                    return ((0xda ^ 0xbb) & ~(0x37 ^ 0x56) & 1) != 0;
                }
            } else {
                n = intConstants[0];
                "".length();
                if (null != null) {
                    return ((47 + 41 - -10 + 63 ^ (0x15 ^ 0x56) << " ".length())
                            & ((0x18 ^ 1) << " ".length() ^ (0x29 ^ 0x3c) ^ -" ".length())
                            & 1) != 0;
                }
            }
        } else if (isNotNull(this.getTargetConstructor())) {
            n = intConstants[1];
            "".length();
            if ((((0x45 ^ 4) << " ".length() ^ 13 + 142 - -3 + 37)
                    & ((0x3F ^ 0x32) << (" ".length() << (" ".length() << " ".length()))
                    ^ 126 + 58 - 134 + 95 ^ -" ".length())
                    & ((0x67 ^ 0xE ^ (0x18 ^ 0x1) << " ".length())
                    & ((0x4A ^ 0x43) << (" ".length() << " ".length())
                    ^ 18 + 53 - -30 + 26 ^ -" ".length())
                    ^ -" ".length())) > " ".length() << (" ".length() << " ".length())) {
                return (((0x79 ^ 0x6E) << (" ".length() << " ".length()) ^ (0x6E ^ 0x3F))
                        << " ".length()
                        & (((0x24 ^ 0x15) << " ".length() ^ (6 ^ 0x69)) << " ".length()
                        ^ -" ".length())
                        & 1) != 0;
            }
        } else {
            n = intConstants[0];
        }
        // The low bit of n (1 or 0) gives the answer.
        return (n & 1) != 0;
    }

    public void deactivate() {
        // Leaves checked true with a null target, so later calls report no constructor and do not
        // search again.
        this.checked = intConstants[1] != 0;
        this.targetConstructor = null;
    }

    // The encoded string table is stored in this class's source file name attribute.
    private static void loadEncodedParts() {
        // Index 0 of a new stack trace is this method's own frame, so getFileName returns this
        // class's source-file attribute.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[intConstants[0]].getFileName();
        // Takes the text after the first ä and up to the last ü; adding 1 skips the ä marker
        // itself.
        final String substring = fileName.substring(fileName.indexOf("\u00E4") + intConstants[1], fileName.lastIndexOf("\u00FC"));
        // Pieces alternate ciphertext and key: 0 and 1 for the first string, 2 and 3 for the
        // second.
        ReflectorConstructor.encodedParts = substring.split("\u00F6");
    }

    private static void initStrings() {
        strings = new String[intConstants[2]];
        ReflectorConstructor.strings[intConstants[0]] = decryptString(ReflectorConstructor.encodedParts[intConstants[0]], ReflectorConstructor.encodedParts[intConstants[1]]);
        ReflectorConstructor.strings[intConstants[1]] = decryptString(ReflectorConstructor.encodedParts[intConstants[2]], ReflectorConstructor.encodedParts[intConstants[3]]);
        // The pieces are no longer needed once both strings are decrypted.
        ReflectorConstructor.encodedParts = null;
    }

    // Blowfish-decrypts a Base64 string using the MD5 digest of the key text.
    private static String decryptString(final String encoded, final String key) {
        try {
            // MD5 yields a 16-byte key, which Blowfish accepts.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            // Base64-decodes the text, decrypts it and reads the plaintext bytes as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as bad Base64 or padding, is printed and yields null.
            return null;
        }
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initIntConstants() {
        ReflectorConstructor.intConstants = new int[4];
        // Evaluates to 0: (0x16 ^ 0x1D) << 1 is 22, (0x5A ^ 0x51) << 1 is also 22, and 22 & ~22 is
        // 0.
        ReflectorConstructor.intConstants[0] = ((0x16 ^ 0x1D) << " ".length() & ~((0x5A ^ 0x51) << " ".length()));
        ReflectorConstructor.intConstants[1] = " ".length();
        ReflectorConstructor.intConstants[2] = " ".length() << " ".length();
        ReflectorConstructor.intConstants[3] = "   ".length();
    }
}
