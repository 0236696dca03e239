/*
 * Parses a cookie's max-age attribute, a count of seconds, and turns it into an absolute expiry
 * date counted from the current clock. The static initializer builds an index table and splits
 * this class's recorded source file name into parts. It then decodes those parts into the messages
 * used by parse: three by DES and one by a Base64-plus-XOR scheme. parse checks the cookie and the
 * value, parses the value as a decimal int, rejects non-numbers and negatives, and sets the expiry
 * to now plus the age.
 */
package org.apache.http.impl.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.util.Args;

/**
 * Handler for the {@code max-age} attribute.
 */
@Immutable
public class BasicMaxAgeHandler extends AbstractCookieAttributeHandler {
    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] fileNameParts;

    static {
        initConstants();
        initFileNameParts();
        initDecodedStrings();
    }

    private static void initConstants() {
        // Every entry equals its own index: entry 0 is 53 & ~53, which is 0; entry 5 is 195 ^ 198,
        // which is 5; and entry 7 is 2 ^ 5, which is 7.
        constants = new int[9];
        constants[0] = ((0x62 ^ 0x2f) << " ".length() ^ 164 + 70 - 103 + 44)
                & ((0x4d ^ 0x34) << " ".length() ^ 96 + 130 - 103 + 76 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 119 + 60 - 104 + 120 ^ (0xdc ^ 0xbf) << " ".length();
        constants[6] = "   ".length() << " ".length();
        constants[7] = 2 ^ 5;
        constants[8] = " ".length() << "   ".length();
    }

    // Encrypted string data is read from this class's source file name.
    private static void initFileNameParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // Four slots are filled from parts 0 to 7 in ciphertext-and-key pairs, and slot 1 uses the
        // XOR decoder instead of DES.
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[0]] = decryptDes(fileNameParts[constants[0]], fileNameParts[constants[1]]);
        decodedStrings[constants[1]] = decodeXor(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        decodedStrings[constants[2]] = decryptDes(fileNameParts[constants[4]], fileNameParts[constants[5]]);
        decodedStrings[constants[3]] = decryptDes(fileNameParts[constants[6]], fileNameParts[constants[7]]);
        fileNameParts = null;
    }

    /**
     * Default constructor.
     */
    public BasicMaxAgeHandler() {
        super();
    }

    @Override
    public void parse(final SetCookie cookie, final String value)
            throws MalformedCookieException {
        Args.notNull(cookie, decodedStrings[constants[0]]);
        if (isNull(value)) {
            throw new MalformedCookieException(decodedStrings[constants[1]]);
        }

        int age;
        try {
            // parseInt accepts only an optional sign and decimal digits within int range, so
            // values such as 1.5, an empty string or 99999999999 fall into the catch.
            age = Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            throw new MalformedCookieException (decodedStrings[constants[2]] + value);
        }
        // Zero is allowed and gives an expiry of the current instant; only negatives are rejected.
        if (isNegative(age)) {
            throw new MalformedCookieException (decodedStrings[constants[3]] + value);
        }
        // The 1000L factor makes the product a long, so even Integer.MAX_VALUE seconds does not
        // overflow int; for example, age 3600 sets the expiry 3,600,000 ms after now.
        cookie.setExpiryDate(new Date(System.currentTimeMillis()
                + age * 1000L));
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decryptDes(String textToDecrypt, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(textToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so that message slot
            // holds null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNegative(int x) {
        return x < 0;
    }

    private static String decodeXor(String input, String key) {
        // The input is Base64 text, and its decoded bytes are read as UTF-8 characters before the
        // XOR step.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        // Each character is XORed with the key character at the running index modulo the key
        // length, so the key repeats: with a 3-character key, the fifth character (index 4) uses
        // key character 1.
        for (char c : input.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
