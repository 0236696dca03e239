/*
 * Parses a cookie's expires attribute into an expiry date, using a caller-supplied list of date
 * patterns. A static initializer first fills an index table. It then splits this class's recorded
 * source file name into parts and decrypts pairs of those parts into the messages that the
 * constructor and parse pass to argument checks and exceptions. parse rejects a null value, tries
 * the patterns through DateUtils.parseDate, and either stores the result on the cookie or throws
 * with the raw value appended.
 */
package org.apache.http.impl.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.util.Args;

/**
 * Standard {@code 'expires'} handler.
 */
@Immutable
public class BasicExpiresHandler extends AbstractCookieAttributeHandler {

    /** Valid date patterns */
    private final String[] datepatterns;
    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] fileNameParts;

    static {
        // Order matters here: the other two initializers index through constants, and the
        // decryption step reads fileNameParts, so each must run after the one before it.
        initConstants();
        initFileNameParts();
        initDecodedStrings();
    }

    private static void initConstants() {
        // Each entry works out to its own index: entry 0 is 85 & ~85, which is 0, and entry 5 is
        // 127 ^ 122, which is 5. The rest come from the lengths of one- or three-space strings, so
        // the table holds 0 through 8.
        constants = new int[9];
        constants[0] = ((2 ^ 0x3f) << " ".length() ^ (0xef ^ 0xc0))
                & ((0x8a ^ 0x83) << "   ".length() ^ (0 ^ 0x1d) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 59 + 66 - 22 + 24 ^ (0x51 ^ 0x6c) << " ".length();
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x30 ^ 0x37;
        constants[8] = " ".length() << "   ".length();
    }

    // Encrypted string data is read from this class's source file name.
    private static void initFileNameParts() {
        // Element 0 of the stack trace is this method's own frame, so getFileName gives the source
        // file name recorded for this class; the text between the first ä and the last ü is split
        // on ö.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // Four messages are built from eight parts, each from a ciphertext part and the key part
        // after it; fileNameParts is cleared afterwards because nothing reads it again.
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[0]] = decryptBlowfish(fileNameParts[constants[0]], fileNameParts[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        decodedStrings[constants[2]] = decryptDes(fileNameParts[constants[4]], fileNameParts[constants[5]]);

        decodedStrings[constants[3]] = decryptBlowfish(fileNameParts[constants[6]], fileNameParts[constants[7]]);
        fileNameParts = null;
    }

    /**
     * Creates a handler that parses dates with the given patterns.
     */
    public BasicExpiresHandler(final String[] datepatterns) {
        super();
        // A null patterns array is rejected before it is stored, so parse can hand it on without
        // checking it again.
        Args.notNull(datepatterns, decodedStrings[constants[0]]);
        this.datepatterns = datepatterns;
    }

    @Override
    public void parse(final SetCookie cookie, final String value)
            throws MalformedCookieException {
        Args.notNull(cookie, decodedStrings[constants[1]]);
        if (isNull(value)) {
            throw new MalformedCookieException(decodedStrings[constants[2]]);
        }

        final Date expiry = org.apache.http.client.utils.DateUtils.parseDate(value, this.datepatterns);
        // A null date means no pattern fitted the value, and the raw value is appended to the
        // message so the failing text is visible.
        if (isNull(expiry)) {
            throw new MalformedCookieException(decodedStrings[constants[3]] + value);
        }
        cookie.setExpiryDate(expiry);
    }

    private static String decryptBlowfish(String textToDecrypt, String key) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 key text, used whole as a Blowfish
            // key, and the input is Base64 text decoded to cipher bytes before decryption.
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(textToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or a wrong key, is printed and null is returned, so
            // that message slot holds null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decryptDes(String textToDecrypt, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    java.util.Arrays.copyOf(MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(textToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
