/*
 * Adds connection-related headers to outgoing HTTP requests, using header names, values and
 * messages held only in encoded form and rebuilt once when the class loads. The static initializer
 * fills a table of index constants, pulls twenty-four encoded entries from the class's own
 * stack-trace file name, then decrypts them pairwise into twelve strings with XOR, DES or
 * Blowfish. process then reads those strings by index: a request whose method matches one decoded
 * string gets a fixed header, and any other request gets at most one header, chosen from the hop
 * count and tunnelling of the route stored in the context.
 */
package org.apache.http.client.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.Immutable;
import org.apache.http.conn.routing.RouteInfo;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * Keeps no per-request state; the only instance field is the logger, so process carries nothing
 * between calls.
 */
@Immutable
public class RequestClientConnControl implements HttpRequestInterceptor {

    private final Log log = LogFactory.getLog(getClass());
    /**
     * Slots of encodedStrings and decodedStrings are always addressed through this table, so it
     * must be filled before any other static step runs.
     */
    private static int[] intConstants;
    static {
        // The order matters: decryption indexes through intConstants, and initStrings reads what
        // loadEncodedStrings stored. encodedStrings and decodedStrings are declared below without
        // initializers; giving them one would reset them after this block has run.
        initIntConstants();
        loadEncodedStrings();
        initStrings();
        // Takes the last decoded slot; if its decryption failed, this constant is null.
        PROXY_CONN_DIRECTIVE = RequestClientConnControl.decodedStrings[intConstants[11]];
    }

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    /**
     * Base64-decodes s, reads the bytes as UTF-8, and XORs each char with the key char at the same
     * position modulo the key length; with a three-char key, char 4 uses key char 1. An empty key
     * makes the modulo divide by zero for any non-empty input.
     */
    private static String xorDecrypt(String s, String s1) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        char[] xorKeyChars;
        StringBuilder result = new StringBuilder();
        xorKeyChars = s1.toCharArray();
        int iterVar = intConstants[0];
        char[] sourceChars = s.toCharArray();
        int sourceLength = sourceChars.length;
        int charCount = intConstants[0];
        while (isLessThan(charCount, sourceLength)) {
            char sourceChar = sourceChars[charCount];
            result.append((char) (sourceChar ^ xorKeyChars[iterVar % xorKeyChars.length]));
            "".length();
            ++iterVar;
            ++charCount;
            "".length();
            // always zero, so the loop never returns early
            if ((((0xa0 ^ 0xb7) << " ".length() ^ (0xe5 ^ 0xc6)) << (" ".length() << " ".length()) & ((0xde ^ 0xc5 ^ (0xb9 ^ 0xb2) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length())) == 0)
                continue;
            return null;
        }
        return String.valueOf(result);
    }

    /**
     * The key is the first eight bytes (intConstants[8]) of the password's MD5 digest, with the
     * provider's default mode and padding for DES; init mode 2 is Cipher.DECRYPT_MODE. Any
     * failure, such as bad Base64 or bad padding, prints the trace and returns null instead of
     * throwing.
     */
    private static String desDecrypt(String encryptedBase64, String password) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            byte[] key = Arrays.copyOf(hash, intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            byte[] decoded = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as desDecrypt, except the whole 16-byte MD5 digest is the Blowfish key; failures
     * likewise print the trace and yield null.
     */
    private static String blowfishDecrypt(String encryptedBase64, String password) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(hash, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            byte[] decoded = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These small predicates only wrap comparisons; isNonZero(b ? 1 : 0) equals b and isZero(b ? 1
     * : 0) equals !b.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Builds twelve strings from twenty-four entries taken in pairs: entry 2i is the ciphertext
     * and entry 2i+1 its key for slot i. Slots 1 and 7 use XOR, slots 5, 6 and 10 use DES, the
     * rest Blowfish. Fewer than 24 entries throws and fails class initialization.
     */
    private static void initStrings() {
        decodedStrings = new String[intConstants[12]];
        decodedStrings[intConstants[0]] = blowfishDecrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = xorDecrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = blowfishDecrypt(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[3]] = blowfishDecrypt(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[4]] = blowfishDecrypt(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        decodedStrings[intConstants[5]] = desDecrypt(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        decodedStrings[intConstants[6]] = desDecrypt(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        decodedStrings[intConstants[7]] = xorDecrypt(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        decodedStrings[intConstants[8]] = blowfishDecrypt(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
        decodedStrings[intConstants[9]] = blowfishDecrypt(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
        decodedStrings[intConstants[10]] = desDecrypt(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
        decodedStrings[intConstants[11]] = blowfishDecrypt(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
        // After this, decodedStrings is the only table process reads from.
        encodedStrings = null;
    }

    // the encoded strings are stored in the source file name attached to the stack trace
    private static void loadEncodedStrings() {
        // Frame 0 of a fresh stack trace is this method, so getFileName reports the file name
        // recorded for this class; a null name would throw here and fail class loading.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Entries lie between the first "ä", skipped by adding 1, and the last "ü", separated by
        // "ö"; if "ä" is absent, indexOf gives -1 and the substring starts at 0.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Each entry works out to its own index, so intConstants[k] reads as k. For example, slot 7 is
     * (67 << 1) ^ 129 = 134 ^ 129 = 7, and slot 0 is 13 & ~31 = 0.
     */
    private static void initIntConstants() {
        intConstants = new int[24];
        intConstants[0] = (0x40 ^ 0x4D) & ~(0x16 ^ 0x9);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = " ".length() ^ " ".length() << (" ".length() << " ".length());
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (0x2a ^ 0x69) << " ".length() ^ 117 + 116 - 169 + 65;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x17 ^ 0x1e;
        intConstants[10] = (0xfa ^ 0xb5 ^ (0xe1 ^ 0xc4) << " ".length()) << " ".length();
        intConstants[11] = 0xfb ^ 0xba ^ (0xa5 ^ 0x80) << " ".length();
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 0x68 ^ 0x65;
        intConstants[14] = (29 + 112 - 47 + 35 ^ (0xff ^ 0xbc) << " ".length()) << " ".length();
        intConstants[15] = (7 ^ 0x24) << (" ".length() << " ".length()) ^ 34 + 8 - -14 + 75;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x95 ^ 0x84;
        intConstants[18] = (0x9e ^ 0x97) << " ".length();
        intConstants[19] = 0x41 ^ 0x52;
        intConstants[20] = ((0x8a ^ 0xc5) << " ".length() ^ 79 + 27 - 94 + 143) << (" ".length() << " ".length());
        intConstants[21] = 1 ^ 0x14;
        intConstants[22] = (101 + 118 - 75 + 1 ^ (0x27 ^ 0x6a) << " ".length()) << " ".length();
        intConstants[23] = 0x12 ^ 5;
    }

    /**
     * Assigned exactly once, in the static block above.
     */
    private static final String PROXY_CONN_DIRECTIVE;

    /**
     * For the matching method, setHeader replaces any existing value; on the route path, a header
     * is added only when the checked name is absent.
     */
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        // A null request throws IllegalArgumentException, with decoded slot 0 as the message,
        // before anything else is read.
        Args.notNull(request, decodedStrings[intConstants[0]]);
        String method = request.getRequestLine().getMethod();
        // Case-insensitive match against decoded slot 1; a match skips route handling entirely.
        if (isNonZero(method.equalsIgnoreCase(decodedStrings[intConstants[1]]) ? 1 : 0)) {
            request.setHeader(decodedStrings[intConstants[2]], decodedStrings[intConstants[3]]);
        } else {
            // The route is whatever was stored in the context; without one, no header is added and
            // only a debug message is logged.
            HttpClientContext clientContext = HttpClientContext.adapt(context);
            RouteInfo route = clientContext.getHttpRoute();
            if (isNull(route)) {
                this.log.debug(decodedStrings[intConstants[4]]);
            } else {
                // Fires for a single-hop route or any tunnelled route, and only when the header
                // named by slot 5 is absent; the header added takes its name from slot 6.
                if ((!isNotEqual(route.getHopCount(), intConstants[1]) || isNonZero(route.isTunnelled() ? 1 : 0)) &&
                        isZero(request.containsHeader(decodedStrings[intConstants[5]]) ? 1 : 0)) {
                    request.addHeader(decodedStrings[intConstants[6]], decodedStrings[intConstants[7]]);
                }
                // Fires only for an untunnelled route of exactly two hops. Because the first
                // branch needs one hop or tunnelling, at most one header is added per call, and
                // untunnelled routes of three or more hops get none.
                if (isEqual(route.getHopCount(), intConstants[2]) && isZero(route.isTunnelled() ? 1 : 0) &&
                        isZero(request.containsHeader(decodedStrings[intConstants[8]]) ? 1 : 0)) {
                    request.addHeader(decodedStrings[intConstants[9]], decodedStrings[intConstants[10]]);
                }
            }
        }
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
