/*
 * Reports required options absent from the parsed arguments by prefixing multipleOptionMessage()
 * with a fixed lead-in held in messages[0]. The static block fills it: initConstants sets the
 * indices, initEncodedParts cuts the Base64 ciphertext and its password out of the class's
 * recorded source-file name, and initMessages DES-decrypts them once and drops the parts.
 */
package joptsimple;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>This exception is thrown upon discovering that one or more required options are not present in parsed arguments.
 * </p>
 */
class MissingRequiredOptionException extends OptionException {
    private static final long serialVersionUID = -1L;
    private static String[] messages;
    private static String[] encodedParts;
    private static int[] constants;

    private static void initConstants() {
        constants = new int[4];
        // Works out to 63 & ~63, i.e. zero; the other entries are 1, 8 (the DES key length in
        // bytes) and 2 (Cipher.DECRYPT_MODE).
        constants[0] = (0x9E ^ 0xA9 ^ " ".length() << "   ".length()) & (0x36 ^ 0x2B ^ (0x77 ^ 0x66) << " ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << "   ".length();
        constants[3] = " ".length() << " ".length();
    }

    private static String decryptDes(final String encoded, final String password) {
        try {
            // The 16-byte MD5 digest of the password is cut to its first 8 bytes to fit a DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initEncodedParts() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        final String encodedSection = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc"));
        encodedParts = encodedSection.split("\u00f6");
    }

    private static void initMessages() {
        messages = new String[constants[1]];
        messages[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        encodedParts = null;
    }

    @Override
    public String getMessage() {
        return messages[constants[0]] + multipleOptionMessage();
    }

    protected MissingRequiredOptionException(final Collection<String> missingRequiredOptions) {
        super(missingRequiredOptions);
    }

    static {
        initConstants();
        initEncodedParts();
        initMessages();
    }
}
