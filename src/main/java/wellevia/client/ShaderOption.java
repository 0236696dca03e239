/*
 * Models one configurable shader option: a current value picked from a list of allowed values, a
 * default to reset to, a description, and the shader paths that declare it. Display text for the
 * name, description and values is built by joining stored text pieces with the option name and
 * passing the result to Shaders.translate. Those pieces sit in a static table that the static
 * initializer fills once at class load, by cutting the source file name into encrypted pieces and
 * decrypting them with DES, Blowfish or a repeating XOR key. Setting and cycling values both work
 * from the value's position in the allowed list.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Config;
import optifine.StrUtils;

public abstract class ShaderOption
{
    private String name = null;
    private String description = null;
    private String value = null;
    private String[] values = null;
    private String valueDefault = null;
    private String[] paths = null;
    private boolean enabled = true;
    private boolean visible = true;
    /**
     * Holds {1, 0, 2, -1, 3, 4, ...}, so index 0 gives 1, index 1 gives 0, index 2 gives 2, index
     * 3 gives -1, and any index i from 4 on gives i - 1.
     */
    private static int[] intConstants;
    private static String[] sourceParts;
    /**
     * Thirteen decrypted text pieces; entries 0 to 9 build display text and entries 10 to 12
     * become the three color constants.
     */
    private static String[] strings;
    public static final String COLOR_RED;
    public static final String COLOR_GREEN;
    public static final String COLOR_BLUE;

    /**
     * When path is null, paths stays null rather than becoming an empty array.
     */
    public ShaderOption(final String name, final String description, final String value, final String[] values, final String valueDefault, final String path)
    {
        this.name = name;
        this.description = description;
        this.value = value;
        this.values = values;
        this.valueDefault = valueDefault;

        if (isNotNull(path))
        {
            paths = new String[] {path};
        }
    }

    public String getName()
    {
        return name;
    }

    public String getNameText()
    {
        // The key is strings[3] followed by the raw name, and the raw name is passed as the second
        // argument.
        return Shaders.translate(String.valueOf(new StringBuilder(ShaderOption.strings[ShaderOption.intConstants[4]]).append(name)), name);
    }

    public String getDescription()
    {
        return description;
    }

    public String getDescriptionText()
    {
        String s = Config.normalize(description);
        // Removes the strings[0] prefix from the normalized description before it is passed to
        // translate with the key strings[1] + name + strings[2].
        s = StrUtils.removePrefix(s, ShaderOption.strings[ShaderOption.intConstants[1]]);
        s = Shaders.translate(String.valueOf(new StringBuilder(ShaderOption.strings[ShaderOption.intConstants[0]]).append(getName()).append(ShaderOption.strings[ShaderOption.intConstants[2]])), s);
        return s;
    }

    public String getValue()
    {
        return value;
    }

    public String getValueText(final String val)
    {
        return Shaders.translate(String.valueOf(new StringBuilder(ShaderOption.strings[ShaderOption.intConstants[5]]).append(name).append(ShaderOption.strings[ShaderOption.intConstants[6]]).append(val)), val);
    }

    public String getValueColor(final String val)
    {
        return ShaderOption.strings[ShaderOption.intConstants[7]];
    }

    public boolean matchesLine(final String line)
    {
        // Default answers false, since intConstants[1] is 0; subclasses can override it, as they
        // can getSourceLine, isUsedInLine and checkUsed.
        return ShaderOption.intConstants[1] != 0;
    }

    public String[] getValues()
    {
        // Returns a copy, so callers cannot change the allowed list; getPaths returns its own
        // array without copying.
        return values.clone();
    }

    public String getValueDefault()
    {
        return valueDefault;
    }

    public void resetValue()
    {
        value = valueDefault;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isChanged()
    {
        return !Config.equals(value, valueDefault);
    }

    public String getSourceLine()
    {
        return null;
    }

    public boolean isValidValue(final String val)
    {
        // A value counts as valid exactly when it occurs in values.
        if (isNotNegative(getIndex(val, values)))
        {
            return ShaderOption.intConstants[0] != 0;
        }
        return ShaderOption.intConstants[1] != 0;
    }

    public void nextValue()
    {
        int i = getIndex(value, values);

        // When the current value is not in values, the option is left unchanged.
        if (isNotNegative(i))
        {
            // Wraps past the end. For example, with three values and the current one at index 2,
            // (2 + 1) % 3 gives 0.
            i = (i + ShaderOption.intConstants[0]) % values.length;
            value = values[i];
        }
    }

    public void prevValue()
    {
        int i = getIndex(value, values);

        if (isNotNegative(i))
        {
            // Adding values.length keeps the operand non-negative, because Java's % keeps the sign
            // of its left side. For example, index 0 of 3 gives (0 - 1 + 3) % 3 = 2.
            i = (i - ShaderOption.intConstants[0] + values.length) % values.length;
            value = values[i];
        }
    }

    /**
     * Linear search that returns the first matching position, or -1 from intConstants[3] when
     * nothing matches. Each entry is the receiver of equals, so entries must be non-null; a null
     * val matches nothing.
     */
    private static int getIndex(final String val, final String[] vals)
    {
        for (int i = ShaderOption.intConstants[1]; isLessThan(i, vals.length); ++i)
        {
            final String s = vals[i];

            if (isNonZero(s.equals(val) ? 1 : 0))
            {
                return i;
            }
        }

        return ShaderOption.intConstants[3];
    }

    public boolean setValue(final String val)
    {
        final int i = getIndex(val, values);

        // A value outside the allowed list is rejected with false and the current value is kept.
        if (isNegative(i))
        {
            return ShaderOption.intConstants[1] != 0;
        }
        else
        {
            value = val;
            return ShaderOption.intConstants[0] != 0;
        }
    }

    @Override
	public String toString()
    {
        return String.valueOf(new StringBuilder().append(name).append(ShaderOption.strings[ShaderOption.intConstants[8]]).append(value).append(ShaderOption.strings[ShaderOption.intConstants[9]]).append(valueDefault).append(ShaderOption.strings[ShaderOption.intConstants[10]]).append(Config.arrayToString(paths)));
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    public void addPaths(final String[] addpaths)
    {
        // The membership check runs against a fixed-size view of paths as it stood before the loop
        // began.
        final List<String> list = Arrays.asList(paths);

        for (int i = ShaderOption.intConstants[1]; isLessThan(i, addpaths.length); ++i)
        {
            final String s = addpaths[i];

            if (isZero(list.contains(s) ? 1 : 0))
            {
                // paths is replaced by the array that Config.addObjectToArray returns, so only
                // strings not already present are passed on.
                paths = (String[]) Config.addObjectToArray(paths, s);
            }
        }
    }

    public String[] getPaths()
    {
        return paths;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public boolean isUsedInLine(final String line)
    {
        return ShaderOption.intConstants[1] != 0;
    }

    public boolean checkUsed()
    {
        return ShaderOption.intConstants[1] != 0;
    }

    /**
     * Base64-decodes the first argument as UTF-8 text, then XORs each char with the key char at
     * position keyIndex modulo the key length. For example, with a three-char key, the fourth char
     * reuses key char 0.
     */
    private static String decodeXor(String parString1, final String parString2) {
        parString1 = new String(Base64.getDecoder().decode(parString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] decryptionKeySymbols = parString2.toCharArray();
        int keyIndex = ShaderOption.intConstants[1];
        final char[] cipherChars = parString1.toCharArray();
        for (final char cipherChar : cipherChars) {
            char output = cipherChar;
            output ^= decryptionKeySymbols[keyIndex % decryptionKeySymbols.length];
            ++keyIndex;
            stringBuilder.append(output);
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDes(final String encryptedString, final String encryptionKey) {
        try {
            // The DES key is the MD5 digest of the key text cut to its first 8 bytes, since
            // intConstants[9] is 8; mode 2 is Cipher.DECRYPT_MODE.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), ShaderOption.intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ShaderOption.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String encryptedString, final String encryptionKey) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation happens
            // here.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ShaderOption.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Reads the encoded string table from this class's source file name
    private static void initSourceParts() {
        // Frame 0 of a fresh exception is this method, so its file name is this class's source
        // file. The text between the first ä and the last ü is split on ö.
        final String stackFileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        ShaderOption.sourceParts = stackFileName.substring(stackFileName.indexOf("ä") + intConstants[0], stackFileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void initStrings() {
        // The table gets 13 slots because intConstants[14] is 13. Each line below reads source
        // pieces in pairs, the ciphertext at an even index and its key at the next odd index,
        // covering pieces 0 to 25.
        ShaderOption.strings = new String[ShaderOption.intConstants[14]];
        strings[intConstants[1]] = decryptDes(sourceParts[intConstants[1]], sourceParts[intConstants[0]]);
        strings[intConstants[0]] = decryptBlowfish(sourceParts[intConstants[2]], sourceParts[intConstants[4]]);
        strings[intConstants[2]] = decodeXor(sourceParts[intConstants[5]], sourceParts[intConstants[6]]);
        strings[intConstants[4]] = decryptBlowfish(sourceParts[intConstants[7]], sourceParts[intConstants[8]]);
        strings[intConstants[5]] = decodeXor(sourceParts[intConstants[9]], sourceParts[intConstants[10]]);
        strings[intConstants[6]] = decryptBlowfish(sourceParts[intConstants[11]], sourceParts[intConstants[12]]);
        strings[intConstants[7]] = decryptBlowfish(sourceParts[intConstants[13]], sourceParts[intConstants[14]]);
        strings[intConstants[8]] = decryptDes(sourceParts[intConstants[15]], sourceParts[intConstants[16]]);
        strings[intConstants[9]] = decodeXor(sourceParts[intConstants[17]], sourceParts[intConstants[18]]);
        strings[intConstants[10]] = decryptBlowfish(sourceParts[intConstants[19]], sourceParts[intConstants[20]]);
        strings[intConstants[11]] = decodeXor(sourceParts[intConstants[21]], sourceParts[intConstants[22]]);
        strings[intConstants[12]] = decryptDes(sourceParts[intConstants[23]], sourceParts[intConstants[24]]);
        strings[intConstants[13]] = decryptBlowfish(sourceParts[intConstants[25]], sourceParts[intConstants[26]]);
        // Dropping the pieces after decryption means initStrings can run only once.
        sourceParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[] { 1, 0, 2, -1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25 };
    }

    private static boolean isNonZero(final int comp) {
        return comp != 0;
    }

    private static boolean isZero(final int comp) {
        return comp == 0;
    }

    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }

    private static boolean isNegative(final int comp) {
        return comp < 0;
    }

    private static boolean isNotNegative(final int comp) {
        return comp >= 0;
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    static {
        // The order is required: every later step indexes intConstants, and initStrings reads the
        // sourceParts that initSourceParts fills.
        initIntConstants();
        initSourceParts();
        initStrings();
        // The color constants are strings[10], strings[11] and strings[12], so they can be
        // assigned only after initStrings.
        COLOR_RED = ShaderOption.strings[ShaderOption.intConstants[11]];
        COLOR_GREEN = ShaderOption.strings[ShaderOption.intConstants[12]];
        COLOR_BLUE = ShaderOption.strings[ShaderOption.intConstants[13]];
    }
}
