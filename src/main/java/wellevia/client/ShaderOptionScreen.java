/*
 * Supplies the display name and description of a shader option shown as a screen, building
 * translation keys from three label strings that are decoded once when the class loads. The static
 * block fills the index table, reads encoded parts out of the class's own source file name, then
 * decodes them into labelTexts. That order is required because each later step indexes constants
 * and initLabels reads fileParts. getNameText and getDescriptionText then join those labels with
 * the option's name and pass the result to Shaders.translate.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShaderOptionScreen extends ShaderOption
{
    /**
     * Holds the encoded parts only between loadFileParts and initLabels; initLabels clears it
     * afterwards.
     */
    private static String[] fileParts;
    private static String[] labelTexts;
    /**
     * Small index table; constants[2] = 2 also serves as Cipher.DECRYPT_MODE, and constants[6] = 8
     * is the DES key length.
     */
    private static int[] constants;

    static
    {
        ShaderOptionScreen.initConstants();
        ShaderOptionScreen.loadFileParts();
        ShaderOptionScreen.initLabels();
    }

    // DES key is the first 8 bytes of the MD5 digest of the key string
    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // MD5 yields 16 bytes, and keeping the first 8 gives the key length that DES requires.
            keyBytes = Arrays.copyOf(keyBytes, constants[6]);
            SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretkeyspec);
            byte[] cipherBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(cipherBytes);
            String s = new String(plainBytes, StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // On any failure the label becomes null, so a later concatenation would produce the
            // text "null" followed by the option name.
            return null;
        }
    }

    private static void initConstants()
    {
        ShaderOptionScreen.constants = new int[7];
        ShaderOptionScreen.constants[0] = 1;
        ShaderOptionScreen.constants[1] = 0;
        ShaderOptionScreen.constants[2] = 2;
        ShaderOptionScreen.constants[3] = 3;
        ShaderOptionScreen.constants[4] = 4;
        ShaderOptionScreen.constants[5] = 5;
        ShaderOptionScreen.constants[6] = 8;
    }

    private static boolean lessThan(int i, int k)
    {
        return i < k;
    }

    // The encoded label texts are stored in the source file name, between the marker characters
    private static void loadFileParts()
    {
        Exception exception = new Exception();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // Index 0 is the frame of loadFileParts itself, so getFileName returns this class's source
        // file name as recorded in the class file.
        StackTraceElement element = stackTrace[ShaderOptionScreen.constants[1]];
        String s = element.getFileName();
        int i = s.indexOf("ä");
        int j = s.lastIndexOf("ü");
        // Without the markers, lastIndexOf returns -1 and substring throws during class
        // initialization; initLabels needs at least six parts after the split.
        s = s.substring(i + ShaderOptionScreen.constants[0], j);
        ShaderOptionScreen.fileParts = s.split("ö");
    }

    @Override
    public String getNameText()
    {
        return Shaders.translate(ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[1]] + this.getName(), this.getName());
    }

    @Override
    public String getDescriptionText()
    {
        // The description key is label 1, then the option name, then label 2; null is passed where
        // getNameText passes the name.
        String s = ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[0]] + this.getName() + ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[2]];
        return Shaders.translate(s, null);
    }

    private static void initLabels()
    {
        ShaderOptionScreen.labelTexts = new String[ShaderOptionScreen.constants[3]];
        // Parts are used in pairs: part 0 is decrypted with DES under key part 1, parts 2 and 3 go
        // through XOR, and part 4 is decrypted with DES under key part 5.
        ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[1]] = decryptDes(ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[1]], ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[0]]);
        ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[0]] = xorDecode(ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[2]], ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[3]]);
        ShaderOptionScreen.labelTexts[ShaderOptionScreen.constants[2]] = decryptDes(ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[4]], ShaderOptionScreen.fileParts[ShaderOptionScreen.constants[5]]);
        ShaderOptionScreen.fileParts = null;
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = ShaderOptionScreen.constants[1];

        for (char ch : encoded.toCharArray())
        {
            // With a key of length 3, the characters use key indexes 0, 1, 2, 0, 1 and so on. An
            // empty key with non-empty text throws ArithmeticException from % 0.
            char decoded = (char)(ch ^ keyChars[i % keyChars.length]);
            stringbuilder.append(decoded);
            ++i;
        }

        String s = String.valueOf(stringbuilder);
        return s;
    }

    public ShaderOptionScreen(String name)
    {
        // Passes a one-element array whose only element is null.
        super(name, null, null, new String[ShaderOptionScreen.constants[0]], null, null);
    }
}
