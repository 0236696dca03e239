/*
 * Sends every route through one proxy fixed at construction and overrides only the proxy choice of
 * DefaultRoutePlanner, so the rest of the routing follows that parent with the given scheme port
 * resolver, or null. The message for the proxy null check comes from a one-entry static table.
 * That table is decoded at class load by Blowfish from two parts cut out of this class's source
 * file name.
 */
package org.apache.http.impl.conn;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.annotation.Immutable;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * Route planner that uses one fixed proxy for every request.
 */
@Immutable
public class DefaultProxyRoutePlanner extends DefaultRoutePlanner {

    /** The parameterless proxy */
    private final HttpHost proxy;

    /**
     * Creates new instance.
     *
     * @param proxy the proxy.
     */
    public DefaultProxyRoutePlanner(final HttpHost proxy) {
        // Passes a null SchemePortResolver to the parent.
        this(proxy, null);
    }

    public DefaultProxyRoutePlanner(final HttpHost proxy, final SchemePortResolver spr) {
        super(spr);
        // A null proxy is rejected here, so determineProxy can only return the non-null proxy
        // stored by this constructor.
        this.proxy = Args.notNull(proxy, stringTable[intConstants[0]]);
    }

    @Override
    protected HttpHost determineProxy(
            final HttpHost target,
            final HttpRequest request,
            final HttpContext context) throws HttpException {
        // Ignores the target, request and context, and returns the same proxy for every call.
        return this.proxy;
    }

    private static int[] intConstants;

    private static String[] encodedParts;

    private static String[] stringTable;

    static {
        initIntConstants();
        splitEncodedParts();
        initStringTable();
    }

    private static void initStringTable() {
        // One entry: index 0, decoded from part 0 with part 1 as the passphrase.
        stringTable = new String[intConstants[1]];
        stringTable[intConstants[0]] = decryptBlowfish(encodedParts[intConstants[0]],
                encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    // The encoded string parts are taken from this class's source file name.
    private static void splitEncodedParts() {
        // Element 0 is this method's own frame, so its file name is this class's source file name.
        // The segment runs from one char past the first ä to before the last ü, split on ö.
        final String cn = new Exception().getStackTrace()[intConstants[0]].getFileName();
        final String sub = cn.substring(cn.indexOf("ä") + intConstants[1], cn.lastIndexOf("ü"));
        encodedParts = sub.split("ö");
    }

    private static String decryptBlowfish(final String ciphertextB64String, final String keyString) {
        try {
            final byte[] ciphertextBytes = Base64.getDecoder().decode(ciphertextB64String.getBytes(StandardCharsets.UTF_8));
            // The full 16-byte MD5 digest of the key string serves as the Blowfish key.
            final byte[] keyBytes = MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");

            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);

            final byte[] plaintextBytes = cipher.doFinal(ciphertextBytes);
            return new String(plaintextBytes, StandardCharsets.UTF_8);
        } catch (final Exception e0) {
            // Any failure is printed and gives null, leaving the table entry null.
            e0.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // Holds 0, 1 and 2. The table size and the second part index both read intConstants[1] =
        // 1.
        intConstants = new int[3];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
    }

}
