/*
 * Adds a header carrying the request's target host unless the request already has one. The host
 * comes from the context's target host, or else from the remote address and port of an inet
 * connection. The header name, the method name that is compared and the messages are not literals.
 * At class load the static initializer builds an index table, reads encoded strings and their keys
 * out of the recorded source file name, and decrypts them into decodedStrings, which process then
 * reads by index. The three static steps must run in that order, because each one reads what the
 * step before it wrote.
 */
package org.apache.http.protocol;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpConnection;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpInetConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.ProtocolVersion;
import org.apache.http.annotation.Immutable;
import org.apache.http.util.Args;

/**
 * Request interceptor that fills in the target host of a request when the
 * request does not carry it yet.
 * <p>
 * The host is taken from the execution context or, if the context has none,
 * from the remote address of the current connection.
 * <p>
 * This interceptor is stateless and therefore thread safe.
 */
@Immutable
public class RequestTargetHost implements HttpRequestInterceptor {

    /**
     * Index table holding 0 through 9, each slot equal to its own position. Every lookup into
     * encodedStrings and decodedStrings, the cipher mode and the DES key length goes through it.
     */
    private static int[] intConstants;
    /**
     * Ciphertext and key segments in turn, pulled from the file name and set to null once
     * decryptStrings finishes.
     */
    private static String[] encodedStrings;
    /**
     * Five decrypted strings, filled once at class load and only read afterwards.
     */
    private static String[] decodedStrings;

    public void process(
            final HttpRequest request, final HttpContext context)
            throws HttpException, IOException {

        // A null request is rejected, with decoded string 0 as the message.
        Args.notNull(request, decodedStrings[intConstants[0]]);
        "".length();
        final HttpCoreContext coreContext = HttpCoreContext.adapt(context);
        final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
        final String method = request.getRequestLine().getMethod();
        // A request whose method matches decoded string 1, ignoring case, and whose protocol is
        // HTTP/1.0 or older gets no header at all. Both tests must hold for this early return.
        if (isNonZero(method.equalsIgnoreCase(decodedStrings[intConstants[1]]) ? 1 : 0)
                && isNonZero(ver.lessEquals(HttpVersion.HTTP_1_0) ? 1 : 0)) {
            return;
        }

        // Nothing is added when the header named by decoded string 2 is already present, so a
        // value set earlier is neither overwritten nor duplicated.
        if (isZero(request.containsHeader(decodedStrings[intConstants[2]]) ? 1 : 0)) {
            // Target host from the execution context
            HttpHost target = coreContext.getTargetHost();
            if (isNull(target)) {
                final HttpConnection conn = coreContext.getConnection();
                // Only a connection that exposes a remote address can serve as the fallback. Any
                // other connection type, or none, leaves target null.
                if (isNonZero(conn instanceof HttpInetConnection ? 1 : 0)) {
                    // Fall back to the remote address of the connection
                    final InetAddress address = ((HttpInetConnection) conn).getRemoteAddress();
                    final int port = ((HttpInetConnection) conn).getRemotePort();
                    if (isNotNull(address)) {
                        // The port comes straight from the connection, while getHostName may
                        // resolve the address to a name.
                        target = new HttpHost(address.getHostName(), port);
                    }
                }
                if (isNull(target)) {
                    // When no host is found, HTTP/1.0 and older requests pass through without the
                    // header. Newer ones fail with a ProtocolException that carries decoded string
                    // 3.
                    if (isNonZero(ver.lessEquals(HttpVersion.HTTP_1_0) ? 1 : 0)) {
                        return;
                    }
                    throw new ProtocolException(decodedStrings[intConstants[3]]);
                }
            }
            // The header is added under decoded string 4, and toHostString appends the port when
            // one is set.
            request.addHeader(decodedStrings[intConstants[4]], target.toHostString());
        }
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        // Both shifted terms equal 19 << 2 = 76, so masking with ~76 clears every set bit and the
        // slot becomes 0.
        intConstants[0] = (0x12 ^ 1) << (" ".length() << " ".length())
                & ~((0xa8 ^ 0xbb) << (" ".length() << " ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x76 ^ 0x73;
        intConstants[6] = "   ".length() << " ".length();
        // 0x24 ^ 3 = 39, shifted left once to 78, and 78 ^ 0x49 = 7, because a shift binds tighter
        // than XOR.
        intConstants[7] = (0x24 ^ 3) << " ".length() ^ (0xdc ^ 0x95);
        intConstants[8] = " ".length() << "   ".length();
        // 0x46 ^ 0x4b = 13, doubled to 26, while 7 ^ 0x14 = 19, and 19 ^ 26 = 9.
        intConstants[9] = 7 ^ 0x14 ^ (0x46 ^ 0x4b) << " ".length();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int o) {
        return o != 0;
    }

    // The encoded strings and their keys are carried in the source file name,
    // between 'ä' and 'ü', separated by 'ö'.
    private static void loadEncodedStrings() {
        // Element 0 of a fresh stack trace is this method's own frame, so its file name is the one
        // recorded for this class.
        final String fileName = new Exception().getStackTrace()[0x1B ^ 0x1B].getFileName();
        // Takes the text after the first 'ä' up to the last 'ü' and splits it on 'ö'. A name with
        // no 'ü' makes substring throw during class initialization.
        RequestTargetHost.encodedStrings = fileName.substring(fileName.indexOf('ä') + " ".length(), fileName.lastIndexOf('ü')).split("ö");
    }

    private static void decryptStrings() {
        // Segments pair up, with the ciphertext at index 2k and its key at 2k+1, so ten segments
        // give five strings.
        RequestTargetHost.decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[0]] = decryptBlowfish(RequestTargetHost.encodedStrings[intConstants[0]], RequestTargetHost.encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptDes(RequestTargetHost.encodedStrings[intConstants[2]], RequestTargetHost.encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(RequestTargetHost.encodedStrings[intConstants[4]], RequestTargetHost.encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptDes(RequestTargetHost.encodedStrings[intConstants[6]], RequestTargetHost.encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptBlowfish(RequestTargetHost.encodedStrings[intConstants[8]], RequestTargetHost.encodedStrings[intConstants[9]]);
        RequestTargetHost.encodedStrings = null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The key is the full 16-byte MD5 digest of the key text's UTF-8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            // The ciphertext arrives as Base64 text, and the plaintext is read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is printed and yields null, so the matching slot stays null instead of
            // stopping class load.
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // The index table must come first, then the segments, then decryption, which reads both.
        initIntConstants();
        loadEncodedStrings();
        decryptStrings();
    }
}
