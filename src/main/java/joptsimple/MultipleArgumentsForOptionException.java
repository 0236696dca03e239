/*
 * Reports an option that received more than one argument by placing multipleOptionMessage()
 * between two fixed strings. Both strings come from the class's recorded source-file name during
 * static initialization: it is cut between ä and ü and split on ö into four parts, and parts 0–1
 * and 2–3 are each a Base64 DES ciphertext and its password.
 */
package joptsimple;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class MultipleArgumentsForOptionException extends OptionException {
    private static final long serialVersionUID = -1L;
    private static String[] messages;
    private static String[] encodedParts;
    private static int[] constants;

    private static void initConstants() {
        constants = new int[5];
        // 2 & ~2 is zero; the remaining entries are 1, 2 (also Cipher.DECRYPT_MODE), 3 and 8 (the
        // DES key length).
        constants[0] = (" ".length() << " ".length() & ~(" ".length() << " ".length()));
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << "   ".length();
    }

    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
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
        messages = new String[constants[2]];
        // Each message takes a payload at an even index and its password at the next odd one;
        // encodedParts is cleared afterwards, so later calls depend only on messages.
        messages[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        messages[constants[1]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        encodedParts = null;
    }

    @Override
    public String getMessage() {
        // A failed decryption leaves null here, which concatenation prints as null.
        return messages[constants[0]] + multipleOptionMessage() + messages[constants[1]];
    }

    MultipleArgumentsForOptionException(final Collection<String> options) {
        super(options);
    }

    static {
        initConstants();
        initEncodedParts();
        initMessages();
    }
}
