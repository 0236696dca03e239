/*
 * Wraps an HttpContext and gives typed getters and setters for attribute names that are built when
 * the class loads. The static block runs three steps in order. It first fills an index table, then
 * reads encoded segments from this class's own source file name, then turns pairs of segments into
 * strings by XOR, DES or Blowfish decoding. The public name constants and every accessor read from
 * that string table. Instance calls all go through getAttribute and setAttribute, which forward to
 * the wrapped context.
 */
package org.apache.http.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpConnection;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.util.Args;

/**
 * Adaptor class that provides convenience type safe setters and getters
 * for common {@link HttpContext} attributes used in HttpCore.
 */
@NotThreadSafe
public class HttpCoreContext implements HttpContext {

    /**
     * Every attribute read, write and removal is delegated to this map; it is fixed at
     * construction, so adapt and the constructors decide which context the wrapper shares.
     */
    private final HttpContext context;

    /**
     * Index table filled by initIntConstants; every array index and the cipher mode in this class
     * come from it, so it must be filled before anything else in the static block runs.
     */
    private static int[] intConstants;
    /**
     * Decoded names filled by initStrings; an entry is null when its cipher decoding failed.
     */
    private static String[] strings;
    /**
     * Each name constant is copied from the string table during class initialization, so it
     * carries null if decoding its entry failed.
     */
    public static final String HTTP_CONNECTION;
    public static final String HTTP_REQUEST;
    public static final String HTTP_TARGET_HOST;
    public static final String HTTP_REQ_SENT;
    public static final String HTTP_RESPONSE;

    private static boolean isNonZero(int intVal) {
        return intVal != 0;
    }

    /**
     * Goes through the typed getAttribute, so a missing attribute gives null and a stored value of
     * another type raises ClassCastException.
     */
    public HttpHost getTargetHost() {
        return getAttribute(strings[intConstants[8]], HttpHost.class);
    }

    public void setTargetHost(HttpHost host) {
        setAttribute(strings[intConstants[7]], host);
    }

    /**
     * The key is the 16-byte MD5 digest of the key text's UTF-8 bytes, and the secret is Base64
     * text; any exception is printed and null returned, so class initialization goes on with a
     * null entry instead of failing.
     */
    private static String decryptBlowfish(String secret, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyDigest, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rejects a null context through Args.notNull; an existing HttpCoreContext is returned as is,
     * so wrappers never stack, and any other context gets a new wrapper that shares its map.
     */
    public static HttpCoreContext adapt(HttpContext context) {
        Args.notNull(context, strings[intConstants[0]]);
        if (isNonZero(context instanceof HttpCoreContext ? 1 : 0)) {
            return (HttpCoreContext) context;
        }
        return new HttpCoreContext(context);
    }

    public HttpCoreContext(HttpContext context) {
        this.context = context;
    }

    /**
     * Owns a fresh BasicHttpContext, the same state that create() produces.
     */
    public HttpCoreContext() {
        this.context = new BasicHttpContext();
    }

    static {
        // This order is required: the next two steps index through intConstants, and initStrings
        // consumes splitParts and then clears it.
        initIntConstants();
        initSplitParts();
        initStrings();
        HTTP_CONNECTION = strings[intConstants[9]];
        HTTP_REQUEST = strings[intConstants[10]];
        HTTP_TARGET_HOST = strings[intConstants[11]];
        HTTP_REQ_SENT = strings[intConstants[12]];
        HTTP_RESPONSE = strings[intConstants[13]];
    }

    private static String[] splitParts;

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    public static HttpCoreContext create() {
        return new HttpCoreContext(new BasicHttpContext());
    }

    /**
     * Works like decryptBlowfish, except that the MD5 digest is cut by Arrays.copyOf to the length
     * held in the index table before it becomes a DES key; failure likewise prints the trace and
     * yields null.
     */
    private static String decryptDes(String secret, String key) {
        try {
            byte[] keyDigest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(keyDigest, intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as the typed getAttribute, so the caller's class decides the cast and a
     * mismatched stored connection raises ClassCastException.
     */
    public <T extends HttpConnection> T getConnection(Class<T> cls) {
        return getAttribute(strings[intConstants[2]], cls);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Each entry is computed from string lengths, shifts and XORs; the array holds 28 slots,
     * enough for every index used elsewhere in the class.
     */
    private static void initIntConstants() {
        intConstants = new int[28];
        intConstants[0] = (((0x74 ^ 0x71) << "   ".length() ^ 14 + 94 - 106 + 125) & (0xff ^ 0xb8 ^ "   ".length() << "   ".length() ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x44 ^ 0x41;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0x8c ^ 0x8b;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x27 ^ 0x2e;
        intConstants[10] = (0x9b ^ 0x9e) << " ".length();
        intConstants[11] = (0x6c ^ 0x61) << " ".length() ^ (0x23 ^ 0x32);
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 19 + 106 - 91 + 103 ^ (0x26 ^ 7) << (" ".length() << " ".length());
        intConstants[14] = (0xa2 ^ 0xa5) << " ".length();
        intConstants[15] = 0xe ^ 0x49 ^ (0x52 ^ 0x5b) << "   ".length();
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0xaa ^ 0xbb;
        intConstants[18] = (82 + 158 - 177 + 126 ^ (0xb7 ^ 0x9a) << (" ".length() << " ".length())) << " ".length();
        intConstants[19] = 0xba ^ 0xa9;
        intConstants[20] = (0xa8 ^ 0xad) << (" ".length() << " ".length());
        intConstants[21] = 0x5a ^ 0x4f;
        intConstants[22] = (128 + 71 - 143 + 73 ^ (0x60 ^ 0x25) << " ".length()) << " ".length();
        intConstants[23] = (0x3c ^ 0x73) << " ".length() ^ 21 + 51 - 21 + 86;
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 0x1d ^ 4;
        intConstants[26] = (0x46 ^ 0x4b) << " ".length();
        intConstants[27] = 0x8d ^ 0x96;
    }

    public HttpConnection getConnection() {
        return getAttribute(strings[intConstants[3]], HttpConnection.class);
    }

    public HttpResponse getResponse() {
        return getAttribute(strings[intConstants[6]], HttpResponse.class);
    }

    public Object removeAttribute(String string) {
        return context.removeAttribute(string);
    }

    /**
     * The input is Base64-decoded to UTF-8 text, and each character is XORed with the key
     * character at the same position modulo the key length, so a short key repeats; i and i2 start
     * together and advance together.
     */
    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        int i2 = intConstants[0];
        while (isLessThan(i2, length)) {
            char inputChar = inputChars[i2];
            decoded.append((char) (inputChar ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "".length();
            ++i2;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    /**
     * Each entry pairs two consecutive segments, encoded text then key, and a fixed decoder is
     * chosen per entry.
     */
    private static void initStrings() {
        strings = new String[intConstants[14]];
        strings[intConstants[0]] = xorDecode(splitParts[intConstants[0]], splitParts[intConstants[1]]);
        strings[intConstants[1]] = xorDecode(splitParts[intConstants[2]], splitParts[intConstants[3]]);
        strings[intConstants[2]] = decryptDes(splitParts[intConstants[4]], splitParts[intConstants[5]]);
        strings[intConstants[3]] = decryptBlowfish(splitParts[intConstants[6]], splitParts[intConstants[7]]);
        strings[intConstants[4]] = decryptDes(splitParts[intConstants[8]], splitParts[intConstants[9]]);
        strings[intConstants[5]] = decryptDes(splitParts[intConstants[10]], splitParts[intConstants[11]]);
        strings[intConstants[6]] = xorDecode(splitParts[intConstants[12]], splitParts[intConstants[13]]);
        strings[intConstants[7]] = xorDecode(splitParts[intConstants[14]], splitParts[intConstants[15]]);
        strings[intConstants[8]] = decryptBlowfish(splitParts[intConstants[16]], splitParts[intConstants[17]]);
        strings[intConstants[9]] = xorDecode(splitParts[intConstants[18]], splitParts[intConstants[19]]);
        strings[intConstants[10]] = xorDecode(splitParts[intConstants[20]], splitParts[intConstants[21]]);
        strings[intConstants[11]] = decryptBlowfish(splitParts[intConstants[22]], splitParts[intConstants[23]]);
        strings[intConstants[12]] = xorDecode(splitParts[intConstants[24]], splitParts[intConstants[25]]);
        strings[intConstants[13]] = decryptDes(splitParts[intConstants[26]], splitParts[intConstants[27]]);
        // Dropping the segments means this method cannot run a second time with valid input.
        splitParts = null;
    }

    public Object getAttribute(String string) {
        return context.getAttribute(string);
    }

    // The encoded string parts are carried in this class's source file name.
    private static void initSplitParts() {
        // Element zero of a fresh stack trace is this method's own frame, so the file name is this
        // class's source name; if the runtime records no name, getFileName returns null and class
        // initialization fails.
        String string = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö"; a
        // missing "ü" makes substring throw.
        splitParts = string.substring(string.indexOf("ä") + intConstants[1], string.lastIndexOf("ü")).split("ö");
    }

    /**
     * A missing attribute and a stored false map to one index entry and true to another, so a
     * value that was never set reads the same as false.
     */
    public boolean isRequestSent() {
        Boolean requestSent = getAttribute(strings[intConstants[5]], Boolean.class);
        int n = isNotNull(requestSent) && isNonZero(requestSent.booleanValue() ? 1 : 0) ? intConstants[1] : intConstants[0];
        return (n & (0x18 ^ 0x4f ^ (0x93 ^ 0xd4) << " ".length())) != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Passes straight to the wrapped context; no null check is made here, so null handling is left
     * to that context.
     */
    public void setAttribute(String string, Object object) {
        context.setAttribute(string, object);
    }

    public HttpRequest getRequest() {
        return getAttribute(strings[intConstants[4]], HttpRequest.class);
    }

    /**
     * Rejects a null class, returns null when the attribute is missing, and otherwise relies on
     * Class.cast, which throws ClassCastException for a value of another type.
     */
    public <T> T getAttribute(String string, Class<T> cls) {
        Args.notNull(cls, strings[intConstants[1]]);
        Object object = getAttribute(string);
        return isNull(object) ? null : cls.cast(object);
    }

}
