package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UsageException extends TranslatableException {
    private static int[] constants;
    private static String[] decodedStrings;
    private static String[] encodedStrings;

    static {
        // Constants must be ready first, because both later steps index through them.
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    public UsageException(String message, Object... arguments) {
        super(message, arguments);
    }

    private static void initDecodedStrings() {
        // A single slot; encodedStrings[0] is the ciphertext and encodedStrings[1] its key.
        decodedStrings = new String[constants[1]];
        UsageException.decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        UsageException.encodedStrings = null;
    }

    private static void initConstants() {
        constants = new int[4];
        // Both sides of the & are 39 and ~39, so this is 0.
        constants[0] = (89 + 122 - 25 + 1 ^ (0xB6 ^ 0x91) << " ".length() << " ".length()) & (0x8B ^ 0x84 ^ (0x4B ^ 0x4E) << "   ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << "   ".length();
        constants[3] = " ".length() << " ".length();
    }

    // The encrypted string table is carried in this class's source file name
    private static void initEncodedStrings() {
        // Element 0 is this method, so this names this class's source file. A missing "ü" marker
        // makes the substring call throw during class init.
        String string = new Exception().getStackTrace()[UsageException.constants[0]].getFileName();
        UsageException.encodedStrings = string.substring(string.indexOf("ä") + UsageException.constants[1], string.lastIndexOf("ü")).split("ö");
    }

    public UsageException() {
        // Uses the one decoded message with an empty argument array, so it is null if decryption
        // failed.
        this(UsageException.decodedStrings[UsageException.constants[0]], new Object[UsageException.constants[0]]);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // constants[2] is 8, the DES key length, and constants[3] is 2, Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), UsageException.constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(UsageException.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
