package org.apache.http.impl.conn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.RouteTracker;
import org.apache.http.pool.PoolEntry;

@Deprecated
class HttpPoolEntry extends PoolEntry<HttpRoute, OperatedClientConnection> {

    private static int[] intConstants;
    private static String[] encryptedParts;
    private static String[] messages;

    static {
        initIntConstants();
        initFileParts();
        initMessages();
    }

    private final Log log;
    private final RouteTracker tracker;

    public HttpPoolEntry(final Log log,
                         final String id,
                         final HttpRoute route,
                         final OperatedClientConnection conn,
                         final long timeToLive,
                         final TimeUnit tunit) {
        super(id, route, conn, timeToLive, tunit);
        this.log = log;
        // The tracker starts from the planned route. getEffectiveRoute reports what the tracker
        // has reached.
        this.tracker = new RouteTracker(route);
    }

    HttpRoute getEffectiveRoute() {
        return this.tracker.toRoute();
    }

    HttpRoute getPlannedRoute() {
        return getRoute();
    }

    @Override
    public boolean isClosed() {
        final OperatedClientConnection conn = getConnection();
        return !conn.isOpen();
    }

    RouteTracker getTracker() {
        return this.tracker;
    }

    @Override
    public boolean isExpired(final long now) {
        final boolean expired = super.isExpired(now);
        // Logs only entries that have actually expired, and only when debug output is enabled.
        if (expired && this.log.isDebugEnabled()) {
            this.log.debug(messages[0] + this + messages[1] + new Date(getExpiry()));
        }
        return expired;
    }

    @Override
    public void close() {
        final OperatedClientConnection conn = getConnection();
        try {
            conn.close();
        } catch (final IOException ex) {
            this.log.debug(messages[2], ex);
        }
    }

    private static String xorBase64Decode(final String encrypted, final String key) {
        final String base64Decoded = new String(java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyCharArray = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] inputCharArray = base64Decoded.toCharArray();
        for (final char symbol : inputCharArray) {
            // The key repeats cyclically. With a 3-char key, input char 4 is XORed with key char
            // 1.
            final char decodedSymbol = (char) (symbol ^ keyCharArray[keyIndex % keyCharArray.length]);
            result.append(decodedSymbol);
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(final String encrypted, final String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // MD5 yields 16 bytes and DES takes an 8-byte key, so only the first 8 are used.
            // Blowfish below keeps all 16.
            final byte[] keyBytes8 = Arrays.copyOf(keyBytes, intConstants[6]);
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes8, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            final byte[] decodedBytes = java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String blowfishDecrypt(final String encrypted, final String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            final byte[] decodedBytes = java.util.Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted message parts are packed into the source file name between marker characters.
    private static void initFileParts() {
        // Element 0 of a fresh stack trace is this method, so this yields the name of the file
        // that declares this class.
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        // Takes the text after the first "ä" (adding 1 skips the marker) up to the last "ü", then
        // splits it on "ö".
        final String delimiterPart = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        encryptedParts = delimiterPart.split("ö");
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 8;
    }

    private static void initMessages() {
        messages = new String[intConstants[3]];
        // Parts are read in ciphertext/key pairs (0/1, 2/3, 4/5), so at least six parts are
        // needed.
        messages[intConstants[0]] = blowfishDecrypt(encryptedParts[intConstants[0]], encryptedParts[intConstants[1]]);
        messages[intConstants[1]] = desDecrypt(encryptedParts[intConstants[2]], encryptedParts[intConstants[3]]);
        messages[intConstants[2]] = xorBase64Decode(encryptedParts[intConstants[4]], encryptedParts[intConstants[5]]);
        // Dropped once decoded; only messages is read after class initialization.
        encryptedParts = null;
    }
}
