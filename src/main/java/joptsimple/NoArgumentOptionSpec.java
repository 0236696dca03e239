/*
 * Describes a flag that takes no argument: handleOption only records the spec in the OptionSet,
 * convert returns null and defaultValues is empty. The default description and the texts returned
 * by argumentDescription and argumentTypeIndicator live in messages. The static block fills
 * messages from the class's recorded source-file name, which is cut between ä and ü and split on ö
 * into six parts. Pairs 0–1 and 4–5 are Blowfish-decrypted, while pair 2–3 is Base64-decoded and
 * XORed with its key, so initConstants must run before the other two initializers.
 */
package joptsimple;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>An option specification that cannot accept arguments.</p>
 */
class NoArgumentOptionSpec extends AbstractOptionSpec<Void> {
    private static String[] messages;
    private static String[] encodedParts;
    private static int[] constants;

    private static void initConstants() {
        constants = new int[6];
        // Both operands reduce to 13, so this is 13 & ~13, zero; the others are 1 to 5 in order,
        // with 2 doubling as Cipher.DECRYPT_MODE.
        constants[0] = (12 + 29 - 34 + 164 ^ (0x96 ^ 0xC5) << " ".length()) & (85 + 48 - -1 + 11 ^ (0xB1 ^ 0x96) << (" ".length() << " ".length()) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x40 ^ 0x45;
    }

    private static void initMessages() {
        messages = new String[constants[3]];
        messages[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
        messages[constants[1]] = decodeXor(encodedParts[constants[2]], encodedParts[constants[3]]);
        messages[constants[2]] = decryptBlowfish(encodedParts[constants[4]], encodedParts[constants[5]]);
        encodedParts = null;
    }

    private static void initEncodedParts() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        final String encodedSection = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc"));
        encodedParts = encodedSection.split("\u00f6");
    }

    private static String decryptBlowfish(final String encoded, final String password) {
        try {
            // The full 16-byte MD5 digest of the password becomes the Blowfish key; any failure
            // prints the trace and returns null.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public boolean requiresArgument() {
        // constants[0] is zero, so this always returns false, as do acceptsArguments and
        // isRequired.
        return constants[0] != 0;
    }

    public boolean acceptsArguments() {
        return constants[0] != 0;
    }

    NoArgumentOptionSpec(final Collection<String> options, final String description) {
        super(options, description);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRequired() {
        return constants[0] != 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void handleOption(final OptionParser parser, final ArgumentList arguments, final OptionSet detectedOptions, final String detectedArgument) {
        // The detected argument is ignored and nothing is consumed from arguments.
        detectedOptions.add(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Void convert(final String argument) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<Void> defaultValues() {
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    public String argumentDescription() {
        return messages[constants[1]];
    }

    /**
     * {@inheritDoc}
     */
    public String argumentTypeIndicator() {
        return messages[constants[2]];
    }

    NoArgumentOptionSpec(final String option) {
        // The single-name constructor supplies messages[0] as the description, which class
        // initialization has already decrypted before any constructor runs.
        this(Collections.singletonList(option), messages[constants[0]]);
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = constants[0]; isLessThan(i, length); ++i) {
            final char ch = encodedChars[i];
            // The key cycles: with a four-character key, position 5 uses keyChars[1].
            sb.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    static {
        initConstants();
        initEncodedParts();
        initMessages();
    }
}
