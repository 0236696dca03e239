/*
 * Maps HTTP requests to registered handlers by cutting the request URI down to a path and handing
 * it to a UriPatternMatcher, which holds all registrations. A static initializer first fills a
 * table of small integers, then takes encoded text from the source file name in a stack trace,
 * then decrypts or XOR-decodes it into lookupStrings. These three steps must run in that order,
 * because each one reads what the step before it built. The decoded strings serve as Args.notNull
 * messages and as the two markers that end the path.
 */
package org.apache.http.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpRequest;
import org.apache.http.annotation.ThreadSafe;
import org.apache.http.util.Args;

/**
 * {@link HttpRequestHandler} resolver that matches the request URI path
 * against registered patterns.
 */
@ThreadSafe
public class UriHttpRequestHandlerMapper implements HttpRequestHandlerMapper {

    /**
     * Filled once at class load. A decode that fails leaves its slot null, and every later use of
     * that slot gets null.
     */
    private static String[] lookupStrings;
    /**
     * Encoded pieces read as pairs of text and key, one pair per decode call; the array is
     * released once decoding is done.
     */
    private static String[] encodedStrings;
    /**
     * Small integers used as array indices, the cipher mode, the DES key length and the "not
     * found" value.
     */
    private static int[] constants;

    private final UriPatternMatcher<HttpRequestHandler> matcher;

    static {
        initConstants();
        UriHttpRequestHandlerMapper.initEncodedStrings();
        UriHttpRequestHandlerMapper.initLookupStrings();
    }

    // The encoded strings are carried in the source file name recorded in the stack trace
    private static void initEncodedStrings(){
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // getFileName returns null when the class carries no source file name, and the next line
        // would then throw during class initialization.
        String fn = stackTrace[constants[0]].getFileName();
        // Keeps the text from one character past the first "ä" up to the last "ü", then splits it
        // on "ö"; for example "xäaöbü" yields ["a", "b"].
        encodedStrings = fn.substring(fn.indexOf("ä") + constants[1], fn.lastIndexOf("ü")).split("ö");
    }

    private static void initLookupStrings(){
        lookupStrings = new String[constants[7]];
        lookupStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        lookupStrings[constants[1]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        lookupStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        lookupStrings[constants[3]] = xorDecode(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        lookupStrings[constants[5]] = xorDecode(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        lookupStrings[constants[6]] = decryptBlowfish(encodedStrings[constants[11]], encodedStrings[constants[12]]);

        encodedStrings = null;
    }

    /**
     * Base64-decodes str, then XORs each character with the key character at the same position
     * modulo the key length, so a short key repeats (key "ab" applies a, b, a, b). An empty key
     * would cause a division by zero.
     */
    private static String xorDecode(final String str, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keys = key.toCharArray();

        // i and j start equal and advance together, so j always equals i.
        for (int i = constants[0], j = constants[0], max = decoded.length(); isLessThan(i, max); ++i, ++j) {
            builder.append((char) (decoded.charAt(i) ^ keys[j % keys.length]));
        }

        return String.valueOf(builder);
    }

    private static String decryptDes(final String str, final String key) {
        String des = null;
        try {
            // MD5 gives 16 bytes, and copying the first constants[9] (8) of them gives exactly the
            // 8 bytes a DES key needs.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKey);
            des = new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure, such as bad Base64, a wrong key or bad padding, prints the stack trace and
        // returns null instead of throwing.
        return des;
    }

    private static String decryptBlowfish(final String blowStr, final String key) {
        String blowfish = null;
        try {
            // The whole 16-byte digest is the key, since Blowfish takes variable-length keys.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);
            blowfish = new String(cipher.doFinal(Base64.getDecoder().decode(blowStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        return blowfish;
    }

    private static void initConstants(){
        constants = new int[13];
        constants[0] = ((0x9C ^ 0xC5) & ~(0x13 ^ 0x4A));
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        // -1 is what indexOf returns when nothing is found, and getRequestPath compares against
        // it.
        constants[4] = -1;
        constants[5] = 1 << (1 << 1);
        constants[6] = (0x4A ^ 0x51) << 1 ^ (0x3A ^ 0x9);
        constants[7] = 3 << 1;
        constants[8] = 0xD1 ^ 0xA0 ^ (0x71 ^ 0x4A) << 1;
        constants[9] = 1 << 3;
        constants[10] = (0xC3 ^ 0xC6) << 1 ^ 3;
        constants[11] = ((0x8 ^ 0x13) << (1 << 1) ^ (0x53 ^ 0x3A)) << 1;
        constants[12] = 0xA3 ^ 0xA8;
    }

    private static boolean isLessThan(final int xVal, final int yVal) {
        return xVal < yVal;
    }

    private static boolean isNotEqual(final int anInt, final int anInt2) {
        return anInt != anInt2;
    }

    /**
     * Creates new instance of UriHttpRequestHandlerMapper.
     */
    public UriHttpRequestHandlerMapper() {
        // Starts with a new, empty matcher.
        this(new UriPatternMatcher<HttpRequestHandler>());
    }

    protected UriHttpRequestHandlerMapper(final UriPatternMatcher<HttpRequestHandler> matcher) {
        super();
        this.matcher = Args.notNull(matcher, UriHttpRequestHandlerMapper.lookupStrings[constants[0]]);
    }

    /**
     * Registers the given {@link HttpRequestHandler} as a handler
     * for URIs matching the given pattern.
     *
     * @param pattern the pattern to register the handler for.
     * @param handler the handler.
     */
    public void register(final String pattern, final HttpRequestHandler handler) {
        Args.notNull(pattern, UriHttpRequestHandlerMapper.lookupStrings[constants[1]]);
        Args.notNull(handler, UriHttpRequestHandlerMapper.lookupStrings[constants[2]]);
        // Both arguments are checked before this call, so a null pattern or handler never reaches
        // the matcher.
        this.matcher.register(pattern, handler);
    }

    /**
     * Removes the handler registered for the given pattern.
     *
     * @param pattern the pattern to unregister.
     */
    public void unregister(final String pattern) {
        // This method does no null check, so null or unknown patterns are left to the matcher.
        this.matcher.unregister(pattern);
    }

    protected String getRequestPath(final HttpRequest request) {
        String uriPath = request.getRequestLine().getUri();
        // Looks for the first decoded marker and keeps only the text before it. The second marker
        // is tried only when the first is absent, so the first marker wins when both appear.
        int index = uriPath.indexOf(UriHttpRequestHandlerMapper.lookupStrings[constants[3]]);
        if (isNotEqual(index, constants[4])) {
            uriPath = uriPath.substring(constants[0], index);
        }
        else {
            index = uriPath.indexOf(UriHttpRequestHandlerMapper.lookupStrings[constants[5]]);
            if (isNotEqual(index, constants[4])) {
                uriPath = uriPath.substring(constants[0], index);
            }
        }

        return uriPath;
    }

    /**
     * Looks up a handler matching the given request.
     *
     * @param request the request to look up a handler for.
     */
    public HttpRequestHandler lookup(final HttpRequest request) {
        Args.notNull(request, UriHttpRequestHandlerMapper.lookupStrings[constants[6]]);
        // The matcher sees only the trimmed path, never the full request-line URI.
        return this.matcher.lookup(this.getRequestPath(request));
    }

}
