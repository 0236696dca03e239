/*
 * Adds a header to requests that carry an entity, lack the header named by decodedStrings[1],
 * declare a non-zero or unknown content length and use a protocol newer than HTTP/1.0. It does so
 * only when a boolean request parameter, defaulting to the constructor's flag, is true. The header
 * name and value come from decodedStrings. The static initializer computes intConstants, splits
 * this class's recorded source file name into five cipher-text/key pairs, and decodes each one
 * with XOR, DES or Blowfish. These steps keep that order because each reads the previous one's
 * output.
 */
package org.apache.http.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.annotation.Immutable;
import org.apache.http.util.Args;

/**
 * {@link HttpRequestInterceptor} implementation that adds a header to
 * {@link HttpEntityEnclosingRequest entity enclosing requests} whose body
 * is not known to be empty, if enabled by a request parameter.
 */
@Immutable
public class RequestExpectContinue implements HttpRequestInterceptor {

    private static String[] fileNameParts;
    private static int[] intConstants;
    /**
     * Used when the request parameters do not set the enabling parameter.
     */
    private final boolean activeByDefault;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initFileNameParts();
        initDecodedStrings();
    }

    /**
     * Because intConstants[i] equals i, entry i reads its cipher text from piece 2i and its key
     * from piece 2i+1. Entries 0 and 3 use XOR, 1 and 4 use Blowfish, and 2 uses DES.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[0]] = xorDecode(fileNameParts[intConstants[0]],fileNameParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(fileNameParts[intConstants[2]],fileNameParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(fileNameParts[intConstants[4]],fileNameParts[intConstants[5]]);
        decodedStrings[intConstants[3]] = xorDecode(fileNameParts[intConstants[6]],fileNameParts[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptBlowfish(fileNameParts[intConstants[8]],fileNameParts[intConstants[9]]);
        // Released after decoding; calling this again would fail on the null array.
        fileNameParts = null;
    }

    private static boolean isNonNull(Object value) {
        return value != null;
    }

    @Override
    public void process(final HttpRequest request, final HttpContext context)
            throws HttpException, IOException {
        // decodedStrings[0] is the name Args.notNull reports when request is null.
        Args.notNull(request, decodedStrings[intConstants[0]]);
        // The cast to HttpEntityEnclosingRequest below is reached only when this instanceof test
        // holds.
        if (isZero(request.containsHeader(decodedStrings[intConstants[1]]) ? 1 : 0) && isNonZero(request instanceof HttpEntityEnclosingRequest ? 1 : 0)) {
            final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
            // A null entity fails the next check, so requests without a body get no header.
            final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            // Skip the header if the request body is known to be empty or the protocol is HTTP/1.0 or older
            if (isNonNull(entity) && isNonZero((compareLong(entity.getContentLength(), intConstants[0])))
                    && isZero((ver.lessEquals(HttpVersion.HTTP_1_0) ? 1 : 0))) {

                // The parameter named by decodedStrings[2] overrides activeByDefault when present
                // in the request's params.
                final boolean active = request.getParams().getBooleanParameter(decodedStrings[intConstants[2]],
                    this.activeByDefault);
                if (isNonZero(active ? 1 : 0)) {
                    request.addHeader(decodedStrings[intConstants[3]], decodedStrings[intConstants[4]]);
                }
            }
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Returns -1, 0 or 1, using intConstants[1] = 1 and intConstants[0] = 0. Since process tests
     * only for non-zero, an unknown length of -1 passes just as 512 does, while 0 is skipped.
     */
    private static int compareLong(long value, long other) {
        return value < other ? -intConstants[1] : value == other ? intConstants[0] : intConstants[1];
    }

    /**
     * The first intConstants[8] = 8 bytes of secretKey's MD5 digest form the DES key, and mode 2
     * is Cipher.DECRYPT_MODE. Any exception is printed and null is returned, leaving a null entry
     * in decodedStrings.
     */
    private static String decryptDes(String str, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(intConstants[2], key);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, this keeps the whole 16-byte MD5 digest as the Blowfish key; it uses the
     * same decrypt mode and also returns null on failure.
     */
    private static String decryptBlowfish(String str, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher blowfishCipher = Cipher.getInstance("Blowfish");
            blowfishCipher.init(intConstants[2], key);
            return new String(blowfishCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * intConstants[0] is 0, so this passes false, and the header is then added only when the
     * request parameter enables it.
     */
    @Deprecated
    public RequestExpectContinue() {
        this(intConstants[0] != 0);
    }

    /**
     * Base64-decodes str as UTF-8, then XORs each character with the key's characters in turn,
     * starting at the key's first character and wrapping around.
     */
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        for (char ch: str.toCharArray()) {
            sb.append((char) ((ch ^ keyChars[i++ % keyChars.length])));
        }
        return String.valueOf(sb);
    }

    public RequestExpectContinue(boolean activeByDefault) {
        super();
        this.activeByDefault = activeByDefault;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initFileNameParts() {
        // Frame 0 of a new stack trace is this method, so getFileName gives the source file name
        // recorded for this class.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The text between the first ä and the last ü, split on ö, yields ten pieces read as
        // pairs.
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Each entry evaluates to its own index, 0 to 9. Entry 5, for example, is ((46^111)<<1) ^
     * (108+31-84+80) = 130 ^ 135 = 5, because + binds tighter than ^.
     */
    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = (207 ^ 196) << " ".length() & ~((114 ^ 121) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = ((46 ^ 111) << " ".length() ^ 108 + 31 - 84 + 80);
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = ((161 ^ 168) << "   ".length() ^ (223 ^ 144));
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = ((138 ^ 143) << (164 ^ 161) ^ 144 + 77 - 83 + 31);
    }
}
