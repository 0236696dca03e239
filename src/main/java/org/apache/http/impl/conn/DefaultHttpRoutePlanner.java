/*
 * Chooses the HTTP route for a request from its connection parameters. A route forced in the
 * request parameters is returned as is. Otherwise a direct route or a route through one proxy is
 * built from the target host, an optional local address, an optional default proxy and whether the
 * target's registered scheme is layered. The messages passed to the argument checks come from a
 * static table that is filled once when the class loads. The static block sets the integer indices
 * first, then cuts encoded parts out of this class's source file name, then decodes pairs of those
 * parts with DES, repeating-key XOR and Blowfish, and each step reads the arrays the step before
 * it filled.
 */
package org.apache.http.impl.conn;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.annotation.ThreadSafe;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;
import org.apache.http.util.Asserts;

/**
 * Default implementation of an {@link HttpRoutePlanner}. This implementation
 * is based on the {@link ConnRouteParams connection route parameters}.
 * It will not make use of any Java system properties, nor of system or
 * browser proxy settings.
 */
@Deprecated
@ThreadSafe
public class DefaultHttpRoutePlanner implements HttpRoutePlanner {

    /** The scheme registry. */
    protected final SchemeRegistry schemeRegistry;

    /**
     * Instantiates a new default HTTP route planner.
     *
     * @param schreg the scheme registry.
     */
    public DefaultHttpRoutePlanner(final SchemeRegistry schreg) {
        super();
        // The registry is rejected when null before it is stored, so determineRoute can call
        // getScheme on it without a check. The message is table entry 0.
        Args.notNull(schreg, stringTable[intConstants[0]]);
        this.schemeRegistry = schreg;
    }

    /**
     * A forced route wins outright. Otherwise the target's scheme must be registered, and the
     * route is direct when no default proxy is set or goes through that one proxy when one is. The
     * route is secure exactly when the scheme is layered.
     */
    public HttpRoute determineRoute(final HttpHost target, final HttpRequest request,
                                    final HttpContext context)
        throws HttpException {

        // The request is checked first because its parameters hold the forced route, the local
        // address and the proxy.
        Args.notNull(request, stringTable[1]);
        HttpRoute route =
            ConnRouteParams.getForcedRoute(request.getParams());
            
        
        if (isNotNull(route)) {
            return route; // user has forced route
        }
        

        // The target is only required once no forced route exists, so a forced route can be
        // planned with a null target.
        Asserts.notNull(target, stringTable[2]);


        // If we get here, there is no forced route.
        // So we need to create a route with the given parameters.

        final InetAddress local =
            ConnRouteParams.getLocalAddress(request.getParams());
        final HttpHost proxy = ConnRouteParams.getDefaultProxy(request.getParams());

        final Scheme schm;
        try {
            // An IllegalStateException from the lookup is rethrown as HttpException carrying only
            // its message, so callers see just the checked type declared here.
            schm = this.schemeRegistry.getScheme(target.getSchemeName());
        }
         catch (final IllegalStateException ex) {
            throw new HttpException(ex.getMessage());
        }
        final boolean secure = schm.isLayered();


        if (isNull(proxy)) {
            route = new HttpRoute(target, local, secure);
        }
         else {
            route = new HttpRoute(target, local, proxy, secure);
        }

        return route;
    }

    // Repeating-key XOR over the Base64-decoded text.
    private static String decodeXor(String ciphertextB64,
            String passphrase) {
        // The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars, not on
        // raw bytes.
        ciphertextB64 = new String(
            Base64.getDecoder()
                .decode(ciphertextB64.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8
        );
        
        final StringBuilder plain = new StringBuilder();
        
        int keyIndex = intConstants[0];
        
        final char[] pass = passphrase.toCharArray();
        final char[] textChars = ciphertextB64.toCharArray();
        
        final int passLength = pass.length;
        final int textLength = textChars.length;
        
        int index = intConstants[0];
        
        while (isLessThan(index, textLength)) {
            // Each char is XORed with the passphrase char at keyIndex modulo the passphrase
            // length, so with a 3-char passphrase, key char 0 is reused at text positions 0, 3, 6
            // and so on. An empty passphrase makes the modulo throw ArithmeticException.
            plain.append((char)(textChars[index] ^ pass[keyIndex % passLength]));
            
            ++keyIndex;
            ++index;
        }
        
        return String.valueOf(plain);
    }
    
    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }
    
    private static String decryptBlowfish(String ciphertextB64,
            String passphrase) {
        try {
            // The key is the full 16-byte MD5 digest of the passphrase's UTF-8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(
                    passphrase.getBytes(StandardCharsets.UTF_8)
                ),
                "Blowfish"
            );
            
            final Cipher cipher = Cipher.getInstance("Blowfish");
            
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(
                intConstants[2],
                keySpec
            );
            
            final byte[] combined = cipher.doFinal(
                Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))
            );
            
            return new String(
                combined,
                StandardCharsets.UTF_8
            );
        } catch (final Exception ex) {
            // Any failure in the digest, key setup, Base64 or decryption is printed, and the
            // method returns null, so the matching table entry is left null rather than class
            // loading stopping.
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Indices and sizes read by every other initializer, so they must be filled first.
     */
    private static int[] intConstants;

    /**
     * Encoded strings in ciphertext and passphrase pairs, cut from the source file name and
     * dropped once the table is built.
     */
    private static String[] encodedParts;

    /**
     * Decoded messages at indices 0 to 2, read by the constructor and determineRoute.
     */
    private static String[] stringTable;
    
    static {
        // The order is required: constants, then parts, then table.
        initIntConstants();
        initEncodedParts();
        initStringTable();
    }
    
    private static boolean isLessThan(int left, int right) {
        return left < right;
    }
    
    private static void initStringTable() {
        // Three entries: entry 0 from parts 0 and 1 by DES, entry 1 from parts 2 and 3 by XOR, and
        // entry 2 from parts 4 and 5 by Blowfish.
        stringTable = new String[intConstants[3]];
        stringTable[intConstants[0]] = decryptDes(
            encodedParts[intConstants[0]],
            encodedParts[intConstants[1]]
        );
        stringTable[intConstants[1]] = decodeXor(
            encodedParts[intConstants[2]],
            encodedParts[intConstants[3]]
        );
        stringTable[intConstants[2]] = decryptBlowfish(
            encodedParts[intConstants[4]],
            encodedParts[intConstants[5]]
        );
        encodedParts = null;
    }
    
    private static String decryptDes(String ciphertextB64,
            String passphrase) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first
            // intConstants[6] = 1 << 3 = 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(
                        passphrase.getBytes(StandardCharsets.UTF_8)
                    ),
                    intConstants[6]
                ),
                "DES"
            );
            
            final Cipher cipher = Cipher.getInstance("DES");
            
            cipher.init(
                intConstants[2],
                keySpec
            );
            
            final byte[] combined = cipher.doFinal(
                Base64.getDecoder().decode(ciphertextB64.getBytes(StandardCharsets.UTF_8))
            );
            
            return new String(
                combined,
                StandardCharsets.UTF_8
            );
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    private static void initIntConstants() {
        // Indices 0 to 6 hold 0, 1, 2, 3, 4, 5 and 8.
        intConstants = new int[7];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 5;
        intConstants[6] = 1 << 3;
    }
    
    // The encoded string parts are taken from this class's source file name.
    private static void initEncodedParts() {
        // Element 0 of a fresh stack trace is this method's own frame, so getFileName gives this
        // class's source file name. When that name is unavailable it is null, and the substring
        // call fails class initialization.
        final String facadeClass = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The segment starts one char past the first ä and ends before the last ü. A missing ü
        // makes the end index -1, and substring throws.
        final String payloadSegment = facadeClass.substring(
            facadeClass.indexOf("ä") + intConstants[1],
            facadeClass.lastIndexOf("ü")
        );
        encodedParts = payloadSegment.split("ö");
    }
    
}
