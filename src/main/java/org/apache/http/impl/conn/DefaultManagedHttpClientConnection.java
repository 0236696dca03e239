/*
 * Wraps a blocking HTTP client connection so it can carry an id and a thread-safe attribute map,
 * which lets the connection serve as its own HttpContext. shutdown sets a volatile flag before
 * delegating to the superclass, and bind checks that flag first, so a socket handed in after
 * shutdown is closed and refused with an InterruptedIOException. getSSLSession returns the TLS
 * session only when the bound socket is an SSLSocket. The exception message comes from a one-entry
 * static table. That table is decoded at class load by DES from two parts cut out of this class's
 * source file name, after the integer indices are set.
 */
package org.apache.http.impl.conn;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.config.MessageConstraints;
import org.apache.http.conn.ManagedHttpClientConnection;
import org.apache.http.entity.ContentLengthStrategy;
import org.apache.http.impl.DefaultBHttpClientConnection;
import org.apache.http.io.HttpMessageParserFactory;
import org.apache.http.io.HttpMessageWriterFactory;
import org.apache.http.protocol.HttpContext;

/**
 * Default implementation of a {@link org.apache.http.conn.ManagedHttpClientConnection}.
 */
@NotThreadSafe
public class DefaultManagedHttpClientConnection
                                          extends DefaultBHttpClientConnection
                                                                            implements
                                                                            ManagedHttpClientConnection,
                                                                            HttpContext {

        /**
         * Volatile so that a shutdown on one thread is seen by a bind on another.
         */
        private volatile boolean shutdown;

        /**
         * A ConcurrentHashMap, so attribute calls need no locking. It rejects null keys and
         * values, so a null name or object throws NullPointerException.
         */
        private final Map<String, Object> attributes;

        /**
         * Returned unchanged by getId and never checked for null.
         */
        private final String id;

        /**
         * Creates a new instance of this class.
         *
         * @param id an ID
         * @param buffersize buffers size
         * @param fragmentSizeHint fragment size
         * @param chardecoder chardecoder to be used for decoding HTTP protocol elements.
         * @param charencoder charencoder to be used for encoding HTTP protocol elements.
         * @param constraints Message constraints.
         * @param incomingContentStrategy incoming content length strategy.
         * @param outgoingContentStrategy outgoing content length strategy.
         * @param requestWriterFactory request writer factory.
         * @param responseParserFactory response parser factory.
         */
        public DefaultManagedHttpClientConnection(final String id,
                                                  final int buffersize,
                                                  final int fragmentSizeHint,
                                                  final CharsetDecoder chardecoder,
                                                  final CharsetEncoder charencoder,
                                                  final MessageConstraints constraints,
                                                  final ContentLengthStrategy incomingContentStrategy,
                                                  final ContentLengthStrategy outgoingContentStrategy,
                                                  final
                                                  HttpMessageWriterFactory<HttpRequest> requestWriterFactory,
                                                  final
                                                  HttpMessageParserFactory<HttpResponse> responseParserFactory) {
                // Every argument except id goes to the superclass unchanged.
                super(buffersize, fragmentSizeHint, chardecoder, charencoder, constraints,
                                incomingContentStrategy, outgoingContentStrategy,
                                requestWriterFactory, responseParserFactory);
                this.id = id;
                this.attributes = new ConcurrentHashMap<String, Object>();
        }

        /**
         * Creates a new instance of this class.
         *
         * @param id an ID
         * @param buffersize buffers size
         */
        public DefaultManagedHttpClientConnection(final String id,
                                                  final int buffersize) {

                // The same buffersize also serves as the fragment size hint. Every codec,
                // constraint, strategy and factory is passed as null.
                this(id, buffersize, buffersize, null, null, null, null, null, null, null);
        }

        @Override
        public void bind(final Socket socket) throws IOException {
                // The flag is mapped to 1 or 0 and tested for non-zero, which is true exactly when
                // shutdown has been called.
                if (isNonZero(this.shutdown ? 1 : 0)) {
                        // The socket is closed first so it is not left open when the bind is
                        // refused.
                        socket.close(); // allow this to throw...
                        // ...but if it doesn't, explicitly throw one ourselves.
                        throw new InterruptedIOException(stringTable[intConstants[1]]);
                }
                // Only reached while the connection is not shut down.
                super.bind(socket);
        }

        @Override
        public Socket getSocket() {
                return super.getSocket();
        }

        public SSLSession getSSLSession() {
                final Socket socket = super.getSocket();
                // A plain socket, or no bound socket at all, fails the instanceof test and yields
                // null.
                if (isNonZero(socket instanceof SSLSocket ? 1 : 0)) {
                        return ((SSLSocket) socket).getSession();
                }
                else {
                        return null;
                }
        }

        /**
         * Looks up by attribute name. An unknown name gives null, and a null name throws because
         * of the ConcurrentHashMap.
         */
        public Object getAttribute(final String id) {
                return this.attributes.get(id);
        }

        public Object removeAttribute(final String id) {
                return this.attributes.remove(id);
        }

        public void setAttribute(final String id, final Object obj) {
                this.attributes.put(id, obj);
        }

        public String getId() {
                return this.id;
        }

        @Override
        public void shutdown() throws IOException {
                // 1 != 0 is true. The flag is set before the superclass shuts the socket, so a
                // bind that starts during shutdown already sees it.
                this.shutdown = 1 != 0;
                super.shutdown();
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
                // One entry: index intConstants[1] = 0, decoded by DES from part 0 with part 1 as
                // the passphrase.
                stringTable = new String[intConstants[0]];
                stringTable[intConstants[1]] = decryptDes(encodedParts[intConstants[1]],
                                encodedParts[intConstants[0]]);
                encodedParts = null;
        }

        // The encoded string parts are taken from this class's source file name.
        private static void splitEncodedParts() {
                // intConstants[1] is 0, which selects this method's own frame and so this class's
                // source file name. A null name fails class initialization.
                final String cn = new Exception().getStackTrace()[intConstants[1]].getFileName();
                // Adding intConstants[0] = 1 skips the ä itself. The segment ends before the last
                // ü, and ö separates the parts.
                final String sub = cn.substring(cn.indexOf("ä")
                                                + intConstants[0], cn.lastIndexOf("ü"));
                encodedParts = sub.split("ö");
        }

        private static void initIntConstants() {
                // Index 0 holds 1 and index 1 holds 0, so every lookup above reads them swapped.
                // Index 2 is 8, the DES key length, and index 3 is 2.
                intConstants = new int[4];
                intConstants[0] = 1;
                intConstants[1] = 0;
                intConstants[2] = 1 << 3;
                intConstants[3] = 1 << 1;
        }

        private static boolean isNonZero(final int v) {
                return v != 0;
        }

        private static String decryptDes(final String ciphertextB64String,
                                         final String keyString) {
                try {
                        final byte[] ciphertextBytes = Base64.getDecoder().decode(
                                        ciphertextB64String.getBytes(StandardCharsets.UTF_8));
                        // DES takes an 8-byte key, so the 16-byte MD5 digest of the key string is
                        // cut to its first 8 bytes.
                        final byte[] keyBytes = Arrays.copyOf(MessageDigest
                                        .getInstance("MD5").digest(
                                                        keyString.getBytes(StandardCharsets.UTF_8)),
                                        intConstants[2]);
                        final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
                        final Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(Cipher.DECRYPT_MODE, key);
                        final byte[] plaintextBytes = cipher.doFinal(ciphertextBytes);
                        return new String(plaintextBytes, StandardCharsets.UTF_8);
                }
                catch (final Exception e0) {
                        // Any decoding or cipher failure is printed and yields null, which leaves
                        // the table entry null.
                        e0.printStackTrace();
                        return null;
                }
        }

}
