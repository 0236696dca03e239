/*
 * Builds and applies an OpenGL blend configuration for the Minecraft client renderer. fromJson
 * reads an equation and up to four factor names from a JSON object, maps each one to a GL integer
 * code through parseEquation or parseFactor, and picks one of three constructors. apply sends a
 * state to GL through GlStateManager and GL14, and keeps the last applied instance in the static
 * current field so that an equal state is skipped. The names being compared live in stringTable,
 * which the static initializer fills before any parsing can run by calling loadStringParts and
 * then initStringTable.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL14;

public class BlendState {
    /**
     * Raw pieces used to build stringTable. loadStringParts sets it and initStringTable sets it
     * back to null at its end, so it is readable only while the class initializes.
     */
    private static String[] stringParts;
    /**
     * Names that fromJson, parseEquation and parseFactor use as JSON keys or compare against,
     * indexed 0 to 33 and filled once in the static initializer.
     */
    private static String[] stringTable;
    /**
     * Last state passed to apply, shared by every instance; apply compares against it so it does
     * not repeat GL calls for an equal state. It starts null, so the first apply always reaches
     * GL.
     */
    private static BlendState current = null;
    /**
     * When true, apply uses blendFuncSeparate with the alpha factors; otherwise it uses blendFunc
     * with only the RGB pair.
     */
    private final boolean separate;
    private final int srcRgb;
    private final int dstRgb;
    private final int srcAlpha;
    private final int dstAlpha;
    private final boolean enabled;
    private final int equation;

    /**
     * Default state: factors 1 and 0 for both channels, equation 32774, not separate, and enabled
     * true, which no other constructor sets. fromJson returns this when every parsed value matches
     * these defaults.
     */
    public BlendState() {
        this(false, true, 1, 0, 1, 0, 32774);
    }

    private BlendState(boolean separate, boolean enabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation) {
        this.separate = separate;
        this.srcRgb = srcRgb;
        this.dstRgb = dstRgb;
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
        this.enabled = enabled;
        this.equation = equation;
    }

    /**
     * Single-pair state: the alpha factors copy the RGB ones so equals and hashCode see consistent
     * values, and separate and enabled are false.
     */
    public BlendState(int srcRgb, int dstRgb, int equation) {
        this(false, false, srcRgb, dstRgb, srcRgb, dstRgb, equation);
    }

    public BlendState(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation) {
        this(true, false, srcRgb, dstRgb, srcAlpha, dstAlpha, equation);
    }

    /**
     * Trims and lower-cases the name, then maps it to a GL equation code. Two different table
     * names both give 32779. A name that matches none falls back to 32774, the default, so an
     * unknown name never fails here.
     */
    private static int parseEquation(String name) {
        name = name.trim().toLowerCase();
        if (name.equals(stringTable[10])) {
            return 32774;
        } else if (name.equals(stringTable[11])) {
            return 32778;
        } else if (name.equals(stringTable[12])) {
            return 32779;
        } else if (name.equals(stringTable[13])) {
            return 32779;
        } else if (name.equals(stringTable[14])) {
            return 32775;
        } else if (name.equals(stringTable[15])) {
            return 32776;
        } else {
            return 32774;
        }
    }

    /**
     * A null object gives the default state. Each key present as a string overrides its default,
     * and any override that differs from the default clears defaultFunc. Setting either alpha key
     * also makes the result separate.
     */
    public static BlendState fromJson(JsonObject json) {
        if (isNull(json)) {
            return new BlendState();
        }
        int equation = 32774;
        int srcRgb = 1;
        int dstRgb = 0;
        int srcAlpha = 1;
        int dstAlpha = 0;
        boolean defaultFunc = true;
        boolean separate = false;
        // Example: an object that gives only an RGB source factor parsing to 770 leaves separate
        // false and clears defaultFunc, so the result is the three-argument state (770, 0, 32774).
        if (JsonUtils.isString2(json, stringTable[0])) {
            equation = parseEquation(json.get(stringTable[1]).getAsString());
            if (isNotEqual(equation, 32774)) {
                defaultFunc = false;
            }
        }
        if (JsonUtils.isString2(json, stringTable[2])) {
            srcRgb = parseFactor(json.get(stringTable[3]).getAsString());
            if (isNotEqual(srcRgb, 1)) {
                defaultFunc = false;
            }
        }
        if (JsonUtils.isString2(json, stringTable[4])) {
            dstRgb = parseFactor(json.get(stringTable[5]).getAsString());
            if (isNonZero(dstRgb)) {
                defaultFunc = false;
            }
        }
        if (JsonUtils.isString2(json, stringTable[6])) {
            srcAlpha = parseFactor(json.get(stringTable[7]).getAsString());
            if (isNotEqual(srcAlpha, 1)) {
                defaultFunc = false;
            }
            separate = true;
        }
        if (JsonUtils.isString2(json, stringTable[8])) {
            dstAlpha = parseFactor(json.get(stringTable[9]).getAsString());
            if (isNonZero(dstAlpha)) {
                defaultFunc = false;
            }
            separate = true;
        }
        // This is checked before separate, so alpha keys whose values equal the defaults still
        // give the plain default state rather than a separate one.
        if (isNonZero(defaultFunc ? 1 : 0)) {
            return new BlendState();
        }
        if (isNonZero(separate ? 1 : 0)) {
            return new BlendState(srcRgb, dstRgb, srcAlpha, dstAlpha, equation);
        }
        return new BlendState(srcRgb, dstRgb, equation);
    }

    /**
     * Normalizes the name with trim, lower case and four regex replacements, then matches it
     * against ten table names to give GL factor codes 0, 1 and 768 to 775. An unmatched name
     * returns -1, which fromJson keeps unchanged; since -1 differs from both defaults, it also
     * clears defaultFunc.
     */
    private static int parseFactor(String name) {
        name = name.trim().toLowerCase();
        // Each replaceAll works on the output of the one before, so reordering these four lines
        // can change what a name normalizes to.
        name = name.replaceAll(stringTable[16], stringTable[17]);
        name = name.replaceAll(stringTable[18], stringTable[19]);
        name = name.replaceAll(stringTable[20], stringTable[21]);
        name = name.replaceAll(stringTable[22], stringTable[23]);
        if (isNonZero(name.equals(stringTable[24]) ? 1 : 0)) {
            return 0;
        } else if (isNonZero(name.equals(stringTable[25]) ? 1 : 0)) {
            return 1;
        } else if (isNonZero(name.equals(stringTable[26]) ? 1 : 0)) {
            return 768;
        } else if (isNonZero(name.equals(stringTable[27]) ? 1 : 0)) {
            return 769;
        } else if (isNonZero(name.equals(stringTable[28]) ? 1 : 0)) {
            return 774;
        } else if (isNonZero(name.equals(stringTable[29]) ? 1 : 0)) {
            return 775;
        } else if (isNonZero(name.equals(stringTable[30]) ? 1 : 0)) {
            return 770;
        } else if (isNonZero(name.equals(stringTable[31]) ? 1 : 0)) {
            return 771;
        } else if (isNonZero(name.equals(stringTable[32]) ? 1 : 0)) {
            return 772;
        } else if (isNonZero(name.equals(stringTable[33]) ? 1 : 0)) {
            return 773;
        } else {
            return -1;
        }
    }

    /**
     * Returns at once when this equals the last applied state, comparing by value through equals
     * rather than by identity. Otherwise current is updated before any GL call, so a later apply
     * of an equal state is skipped.
     */
    public void apply() {
        if (isNonZero(equals(current) ? 1 : 0)) {
            return;
        }
        // This block runs only when nothing has been applied yet or when the enabled flag differs
        // from the previous state. One branch returns before the equation and factors are set.
        if (!isNotNull(current) || isNotEqual(enabled ? 1 : 0, current.isEnabled() ? 1 : 0)) {
            current = this;
            if (isNonZero(enabled ? 1 : 0)) {
                GlStateManager.disableBlend();
                return;
            }
            GlStateManager.enableBlend();
        }
        current = this;
        // The equation is set on every call that gets this far, even when only the factors
        // changed.
        GL14.glBlendEquation(equation);
        if (isNonZero(separate ? 1 : 0)) {
            GlStateManager.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
        } else {
            GlStateManager.blendFunc(srcRgb, dstRgb);
        }
    }

    @Override
    public int hashCode() {
        // Mixes all seven fields that equals compares, using the usual multiply-by-31 step.
        // Example for the default state: 1, 32, 992, 30752 and 953312 across the factors, then
        // 986086 after adding the equation 32774, and 947628647 after the two flags.
        int i = srcRgb;
        i *= 31;
        i = i + srcAlpha;
        i *= 31;
        i = i + dstRgb;
        i *= 31;
        i = i + dstAlpha;
        i *= 31;
        i = i + equation;
        i *= 31;
        i = i + (separate ? 1 : 0);
        i *= 31;
        i = i + (enabled ? 1 : 0);
        return i;
    }

    @Override
    public boolean equals(Object o) {
        if (isSame(this, o)) {
            return true;
        }
        if (isZero(o instanceof BlendState ? 1 : 0)) {
            return false;
        }
        BlendState state = (BlendState)o;
        if (isNotEqual(equation, state.equation)) {
            return false;
        }
        if (isNotEqual(dstAlpha, state.dstAlpha)) {
            return false;
        }
        if (isNotEqual(dstRgb, state.dstRgb)) {
            return false;
        }
        if (isNotEqual(enabled ? 1 : 0, state.enabled ? 1 : 0)) {
            return false;
        }
        if (isNotEqual(separate ? 1 : 0, state.separate ? 1 : 0)) {
            return false;
        }
        if (isNotEqual(srcAlpha, state.srcAlpha)) {
            return false;
        }
        if (isNotEqual(srcRgb, state.srcRgb)) {
            return false;
        }
        return true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Fills all 34 slots from stringParts, each through decodeXor, decryptAes or decryptDes, then
     * drops stringParts, so it must run after loadStringParts. A decrypt that fails leaves null in
     * its slot, and a comparison in parseEquation or parseFactor against that slot never matches,
     * since String.equals(null) is false.
     */
    private static void initStringTable() {
        stringTable = new String[34];
        stringTable[0] = decodeXor(stringParts[0], stringParts[1]);
        stringTable[1] = decryptAes(stringParts[2], stringParts[3]);
        stringTable[2] = decryptDes(stringParts[4], stringParts[5]);
        stringTable[3] = decryptDes(stringParts[6], stringParts[7]);
        stringTable[4] = decryptAes(stringParts[8], stringParts[9]);
        stringTable[5] = decodeXor(stringParts[10], stringParts[11]);
        stringTable[6] = decryptDes(stringParts[12], stringParts[13]);
        stringTable[7] = decryptDes(stringParts[14], stringParts[15]);
        stringTable[8] = decryptDes(stringParts[16], stringParts[17]);
        stringTable[9] = decodeXor(stringParts[18], stringParts[19]);
        stringTable[10] = decryptDes(stringParts[20], stringParts[21]);
        stringTable[11] = decryptAes(stringParts[22], stringParts[23]);
        stringTable[12] = decodeXor(stringParts[24], stringParts[25]);
        stringTable[13] = decryptAes(stringParts[26], stringParts[27]);
        stringTable[14] = decodeXor(stringParts[28], stringParts[29]);
        stringTable[15] = decryptAes(stringParts[30], stringParts[31]);
        stringTable[16] = decryptAes(stringParts[32], stringParts[33]);
        stringTable[17] = decryptDes(stringParts[34], stringParts[35]);
        stringTable[18] = decryptDes(stringParts[36], stringParts[37]);
        stringTable[19] = decodeXor(stringParts[38], stringParts[39]);
        stringTable[20] = decryptDes(stringParts[40], stringParts[41]);
        stringTable[21] = decryptAes(stringParts[42], stringParts[43]);
        stringTable[22] = decodeXor(stringParts[44], stringParts[45]);
        stringTable[23] = decryptAes(stringParts[46], "");
        stringTable[24] = decodeXor("", "");
        stringTable[25] = decodeXor("", "");
        stringTable[26] = decodeXor("", "");
        stringTable[27] = decryptDes("", "");
        stringTable[28] = decodeXor("", "");
        stringTable[29] = decryptAes("", "");
        stringTable[30] = decryptAes("", "");
        stringTable[31] = decryptAes("", "");
        stringTable[32] = decodeXor("", "");
        stringTable[33] = decryptDes("", "");

        stringParts = null;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. With a three-character key, position 5 uses key
     * character 2.
     */
    private static String decodeXor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (int boyChar : string.toCharArray()) {
            result.append((char) (boyChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int number) {
        return number == 0;
    }

    private static boolean isNotEqual(int number1, int number2) {
        return number1 != number2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int number) {
        return number != 0;
    }

    private static boolean isSame(Object object1, Object object2) {
        return object1 == object2;
    }

    /**
     * Hashes the password with MessageDigest and uses the whole digest as the key bytes, then
     * decrypts the Base64-decoded input and reads it as UTF-8. Any exception, including bad
     * padding or a wrong key, is printed and becomes a null return.
     */
    private static String decryptAes(String string, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Works like decryptAes, but cuts the digest to its first 8 bytes, the key length DES takes,
     * before building the key.
     */
    private static String decryptDes(String string, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    static {
        // Order matters here: initStringTable reads stringParts, so loadStringParts must run
        // first, and both finish before any static method of this class is used.
        loadStringParts();
        initStringTable();
    }

    private static void loadStringParts() {
        // Takes the source file name recorded for the top stack frame, which is this method, and
        // splits the text between two marker positions into stringParts. If the frame has no file
        // name, getFileName returns null and this line throws.
        String className = new Exception().getStackTrace()[0].getFileName();
        stringParts = className.substring(className.indexOf("") + 1, className.lastIndexOf("")).split("");
    }
}
