/*
 * Handles the secure cookie attribute. parse marks the cookie secure whatever the value is, and
 * match refuses a secure cookie for an origin that is not secure. A static initializer fills an
 * index table, splits this class's recorded source file name into parts, and Blowfish-decrypts
 * three pairs of them into the messages used by the null checks.
 */
package org.apache.http.impl.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.util.Args;

@Immutable
public class BasicSecureHandler extends AbstractCookieAttributeHandler {
    private static int[] constants;
    private static String[] fileNameParts;
    private static String[] decodedStrings;

    static {
        // The order is required: the later initializers index through constants, and the
        // decryption step reads the parts split out just before it.
        initConstants();
        initFileNameParts();
        initDecodedStrings();
    }

    public BasicSecureHandler() {
    }

    public void parse(SetCookie cookie, String value) throws MalformedCookieException {
        Args.notNull(cookie, decodedStrings[constants[0]]);
        // constants[1] is 1, so this always sets secure to true, and the attribute value is never
        // read.
        cookie.setSecure(constants[1] != 0);
    }

    @Override
    public boolean match(Cookie cookie, CookieOrigin origin) {
        Args.notNull(cookie, decodedStrings[constants[1]]);
        Args.notNull(origin, decodedStrings[constants[2]]);
        boolean match;
        // The only rejecting case is a secure cookie with a non-secure origin; a non-secure cookie
        // matches either kind of origin, and a secure cookie matches a secure one.
        if (isNonZero(cookie.isSecure() ? 1 : 0) && !isNonZero(origin.isSecure() ? 1 : 0)) {
            match = false;
        } else {
            match = true;
        }

        return match;
    }

    private static String decryptBlowfish(String textToDecrypt, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, which is Cipher.DECRYPT_MODE, and the key is the full 16-byte MD5
            // digest of the UTF-8 key text.
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(textToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, leaving that message
            // slot null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    // Encrypted string data is read from this class's source file name.
    private static void initFileNameParts() {
        // Stack trace element 0 is this method's own frame, so the file name is the one recorded
        // for this class.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc"))
                .split("\u00f6");
    }

    private static void initDecodedStrings() {
        // constants[3] is 3, so three messages are built from parts 0 to 5, each a ciphertext
        // followed by its key.
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[0]] = decryptBlowfish(fileNameParts[constants[0]], fileNameParts[constants[1]]);
        decodedStrings[constants[1]] = decryptBlowfish(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        decodedStrings[constants[2]] = decryptBlowfish(fileNameParts[constants[4]], fileNameParts[constants[5]]);
        fileNameParts = null;
    }

    private static void initConstants() {
        constants = new int[6];
        // Entry 0 works out to 5 & ~5, which is 0, and entry 5 to 150 ^ 147, which is 5; the
        // others come from the lengths of space strings, so each entry equals its index, 0 to 5.
        constants[0] = (0x80 ^ 0xad ^ (0x7b ^ 0x7e) << "   ".length())
                & (26 + 12 - -8 + 123 ^ (0x42 ^ 0x69) << (" ".length() << " ".length())
                ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (8 ^ 0x43) << " ".length() ^ 66 + 146 - 124 + 59;
    }
}
