/*
 * Adds a header carrying a user agent to requests that lack one. It prefers a value from the
 * request's parameters and falls back to the one given at construction; with neither, the request
 * is left unchanged. The header names, parameter name and argument message are decrypted once in
 * the static initializer from segments of the recorded source file name. process then reads them
 * by index from decodedStrings. Instances hold only a final string.
 */
package org.apache.http.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.Immutable;
import org.apache.http.params.HttpParams;
import org.apache.http.util.Args;

/**
 * A request interceptor that adds a header carrying the user agent
 * if the request does not have it yet and a value is available.
 * <p>
 * The value is taken from the {@link HttpParams} of the request;
 * if they give none, the user agent passed in the constructor is used.
 * </p>
 */
@Immutable
public class RequestUserAgent implements HttpRequestInterceptor {

    /**
     * Ciphertext and key segments in turn, read from the file name and set to null once they are
     * decrypted.
     */
    private static String[] encodedStrings;
    /**
     * Index table holding 0 through 8, each slot at its own position.
     */
    private static int[] intConstants;
    /**
     * Four decrypted strings, set at class load and only read afterwards.
     */
    private static String[] decodedStrings;

    /**
     * Fallback value. When it is null and the parameters give none, no header is added.
     */
    private final String userAgent;

    /**
     * Creates a new request user agent interceptor without a fallback user agent.
     */
    public RequestUserAgent() {
        this(null);
    }

    /**
     * Creates a new request user agent interceptor.
     *
     * @param userAgent fallback user agent, used when the request parameters
     *  give none; may be <code>null</code>.
     */
    public RequestUserAgent(final String userAgent) {
        super();
        this.userAgent = userAgent;
    }

    public void process(
            final HttpRequest request, final HttpContext context)
            throws HttpException, IOException {

        // A null request is rejected, with decoded string 0 as the message.
        Args.notNull(request, decodedStrings[intConstants[0]]);
        "".length();

        // If a header named by decoded string 1 already exists, it is kept as is and nothing else
        // happens.
        if (isZero(request.containsHeader(decodedStrings[intConstants[1]]) ? 1 : 0)) {
            String useragent = null;
            HttpParams params = request.getParams();
            if (isNotNull(params)) {
                // The cast throws ClassCastException if the parameter holds a value that is not a
                // String.
                useragent = (String) params.getParameter(decodedStrings[intConstants[2]]);
            }
            if (isNull(useragent)) {
                // For example, with no parameter set and "demo/1" passed to the constructor, the
                // header gets "demo/1".
                useragent = this.userAgent;
            }
            if (isNotNull(useragent)) {
                // Added under the name in decoded string 3. When both sources are null, the
                // request goes out without the header.
                request.addHeader(decodedStrings[intConstants[3]], useragent);
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        // Left part: 0x1d ^ 0x34 = 41, doubled to 82, and 82 ^ 0x4d = 31. Right part: 221 ^ 194 ^
        // -1 = ~31. So 31 & ~31 = 0.
        intConstants[0] = ((0x1d ^ 0x34) << " ".length() ^ (1 ^ 0x4c))
                & (133 + 198 - 278 + 168 ^ (0x37 ^ 0x56) << " ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        // 0x5e ^ 0x45 = 27, shifted by 2 to 108, and 108 ^ 0x69 = 5.
        intConstants[5] = (0x5e ^ 0x45) << (" ".length() << " ".length()) ^ (9 ^ 0x60);
        intConstants[6] = "   ".length() << " ".length();
        // 0x49 ^ 0x6e = 39 and 1 << 5 = 32, so 39 ^ 32 = 7.
        intConstants[7] = 0x49 ^ 0x6e ^ " ".length() << (9 ^ 0xc);
        intConstants[8] = " ".length() << "   ".length();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void decryptStrings() {
        // Four slots, where segments 2k and 2k+1 give the ciphertext and key for string k.
        RequestUserAgent.decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[0]] = decryptDes(RequestUserAgent.encodedStrings[intConstants[0]], RequestUserAgent.encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptDes(RequestUserAgent.encodedStrings[intConstants[2]], RequestUserAgent.encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(RequestUserAgent.encodedStrings[intConstants[4]], RequestUserAgent.encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptBlowfish(RequestUserAgent.encodedStrings[intConstants[6]], RequestUserAgent.encodedStrings[intConstants[7]]);
        RequestUserAgent.encodedStrings = null;
    }

    // The encoded strings and their keys are carried in the source file name,
    // between 'ä' and 'ü', separated by 'ö'.
    private static void loadEncodedStrings() {
        // Frame 0 is this method, so the file name is this class's recorded source name.
        final String fileName = new Exception().getStackTrace()[0xF6 ^ 0xF6].getFileName();
        RequestUserAgent.encodedStrings = fileName.substring(fileName.indexOf('ä') + " ".length(), fileName.lastIndexOf('ü')).split("ö");
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES wants 8 key bytes, so only the first 8 of the 16-byte MD5 digest are kept.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the slot gets null and class loading goes on.
            return null;
        }
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Blowfish takes the whole 16-byte digest as its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // decryptStrings reads both the index table and the segments, so it must run last.
        initIntConstants();
        loadEncodedStrings();
        decryptStrings();
    }
}
