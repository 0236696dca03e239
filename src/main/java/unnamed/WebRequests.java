/*
 * Provides HTTP helpers for a Minecraft server: form-encoded posts through the server's proxy,
 * plain line-reading fetches, background file downloads with progress reporting and a size limit,
 * and a free local port lookup. The static initializer first builds a string table by splitting an
 * encoded list taken from the stack-trace file name and decoding each entry, then creates a daemon
 * thread pool whose thread names come from that table. Every request helper reads its request
 * methods, header names and values, charsets and messages from the table, so the initializer has
 * to finish before any of them runs. post turns a map into a body with encodeParams and hands it
 * to postRaw, while downloadFile submits a task to the shared pool and returns its future at once.
 */
package unnamed;

import com.google.common.base.Throwables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WebRequests {
    private static final AtomicInteger nextThreadId;
    /**
     * Table of 13 decoded strings read by index in the helpers below; initDecodedStrings is the
     * only code shown that assigns it.
     */
    private static String[] decodedStrings;
    /**
     * Holds the split encoded entries only during startup; initDecodedStrings reads entries 0 to
     * 25 and then drops the array.
     */
    private static String[] encodedStrings;
    private static final Logger logger;
    /**
     * Shared by every download; its threads are daemons, so pending downloads do not keep the JVM
     * alive at exit.
     */
    public static final ListeningExecutorService executor;

    static {
        // The order is required: decoding reads encodedStrings, and the thread name format below
        // uses decodedStrings[12].
        initEncodedStrings();
        initDecodedStrings();
        executor = MoreExecutors
                .listeningDecorator(Executors
                        .newCachedThreadPool(new ThreadFactoryBuilder().setDaemon(true)
                                .setNameFormat(decodedStrings[12]).build()));
        nextThreadId = new AtomicInteger(0);
        logger = LogManager.getLogger();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Returns 1, 0 or -1; if either side is NaN both tests fail and the result is -1, so
     * compareFloats(NaN, 5) gives -1.
     */
    private static int compareFloats(float left, float right) {
        return left > right ? 1 : left == right ? 0 : -1;
    }

    private static int compareLongs(long left, long right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    /**
     * Slot n decodes the pair at entries 2n (data) and 2n+1 (key), with one of three decoders
     * chosen per slot; a slot whose decryption fails holds null.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[13];
        decodedStrings[0] = decryptBlowfish(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = decodeXor(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = decryptDes(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = decodeXor(encodedStrings[6], encodedStrings[7]);
        decodedStrings[4] = decryptDes(encodedStrings[8], encodedStrings[9]);
        decodedStrings[5] = decryptBlowfish(encodedStrings[10], encodedStrings[11]);
        decodedStrings[6] = decodeXor(encodedStrings[12], encodedStrings[13]);
        decodedStrings[7] = decodeXor(encodedStrings[14], encodedStrings[15]);
        decodedStrings[8] = decodeXor(encodedStrings[16], encodedStrings[17]);
        decodedStrings[9] = decodeXor(encodedStrings[18], encodedStrings[19]);
        decodedStrings[10] = decryptDes(encodedStrings[20], encodedStrings[21]);
        decodedStrings[11] = decryptDes(encodedStrings[22], encodedStrings[23]);
        decodedStrings[12] = decodeXor(encodedStrings[24], encodedStrings[25]);
        encodedStrings = null;
    }

    // The encoded string table is cut out of the source file name reported by a stack trace.
    private static void initEncodedStrings() {
        // Frame 0 of a fresh exception is this method, so the file name is this class's
        // source-file attribute; without that attribute getFileName returns null and class
        // initialization fails.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + 1, fileName
                .lastIndexOf("")).split("");
    }

    /**
     * The key text is hashed and the digest cut to 8 bytes, the DES key size; the data is
     * Base64-decoded, decrypted with the provider's default DES transformation and read as UTF-8.
     * Any failure prints the stack trace and yields null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, but the whole digest becomes the key, since Blowfish accepts
     * variable key lengths.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the text, reads it as UTF-8, then XORs each character with the key character
     * at index i modulo key length; k always equals i. With a 3-character key, character 4 uses
     * key character 1.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = 0;
        char[] encodedChars = encoded.toCharArray();
        for (int i = 0, encodedLength = encodedChars.length; isLessThan(i, encodedLength); i++, k++)
            builder.append(
                    (char) (encodedChars[i] ^ keyChars[k % keyChars.length]));
        return builder.toString();
    }

    /**
     * Returns the response text on success and decodedStrings[10] on any exception, so callers
     * always get a string and never an exception.
     */
    private static String postRaw(URL url, String body, boolean verbose) {
        try {
            // Uses the running server's proxy when there is a server instance and a configured
            // proxy; otherwise the request goes out directly.
            Proxy requestProxy = isNull(MinecraftServer.getServer()) ? null : MinecraftServer.getServer()
                    .getServerProxy();
            if (isNull(requestProxy)) requestProxy = Proxy.NO_PROXY;

            HttpURLConnection connection = (HttpURLConnection) url.openConnection(requestProxy);
            connection.setRequestMethod(decodedStrings[2]);

            connection.setRequestProperty(decodedStrings[3], decodedStrings[4]);
            connection.setRequestProperty(decodedStrings[5],
                    "" + decodedStrings[6] + body.getBytes().length);
            connection.setRequestProperty(decodedStrings[7], decodedStrings[8]);

            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // The body must be written and its stream closed before getInputStream, which sends
            // the request and reads the reply.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(body);
            wr.flush();
            wr.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line;
            // readLine strips line terminators, so each line is rejoined with a trailing '\r': a
            // reply of lines "a" and "b" becomes "a\rb\r".
            while (isNotNull(line = in.readLine())) {
                response.append(line);
                response.append('\r');
            }
            in.close();

            return response.toString();
        } catch (Exception ex) {
            // Errors are only logged when the flag is not set.
            if (!verbose)
                logger.error("" + decodedStrings[9] + url, ex);
        }
        return decodedStrings[10];
    }

    /**
     * The verbose flag is passed through unchanged; as noted in postRaw, true suppresses the error
     * log.
     */
    public static String post(URL url, Map<String, Object> params, boolean verbose) {
        return postRaw(url, encodeParams(params), verbose);
    }

    /**
     * Unlike postRaw this uses the default proxy selection, lets I/O errors reach the caller, and
     * joins lines with '\r' the same way.
     */
    public static String readUrl(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(decodedStrings[11]);
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder response = new StringBuilder();
        String line;
        while (isNotNull(line = in.readLine())) {
            response.append(line);
            response.append('\r');
        }
        in.close();
        return response.toString();
    }

    /**
     * Entries follow the map's iteration order; '&' is added whenever the builder is already
     * non-empty, and '=' plus the value only for non-null values, so {a=1, b=null} gives "a=1&b".
     * Keys and values use the charset names in slots 0 and 1; an encoding failure prints and skips
     * that piece.
     */
    public static String encodeParams(Map<String, Object> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> parameter : params.entrySet()) {
            if (isPositive(content.length())) content.append('&');
            try {
                content.append(URLEncoder.encode(parameter.getKey(), decodedStrings[0]));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            if (isNotNull(parameter.getValue())) {
                content.append('=');
                try {
                    content.append(URLEncoder.encode(parameter.getValue().toString(),
                            decodedStrings[1]));
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * Returns immediately; the work runs on the shared executor. A null listener skips all label,
     * progress and reset calls, and a limit of zero or less disables the size checks.
     */
    public static ListenableFuture<Object> downloadFile(
            final File file,
            final String url,
            final Map<String, String> headers,
            final int limit,
            final Biome2 listener,
            final Proxy proxy
    ) {
        // The task keeps its own 14-entry message table, built the same way as the outer one when
        // the anonymous class is first initialized.
        ListenableFuture<?> future = executor.submit(new Runnable() {
            private static String[] messages;
            private static String[] encodedMessages;

            static {
                initEncodedMessages();
                initMessages();
            }

            private static void initEncodedMessages() {
                String fileName = new Exception().getStackTrace()[0].getFileName();
                encodedMessages = fileName.substring(fileName.indexOf("") + 1,
                        fileName.lastIndexOf("")).split("");
            }

            // Slots 0 to 11 consume encoded pairs 2n and 2n+1; slots 12 and 13 come from literal
            // arguments.
            private static void initMessages() {
                messages = new String[14];
                messages[0] = decryptBlowfish(encodedMessages[0], encodedMessages[1]);
                messages[1] = decryptDes(encodedMessages[2], encodedMessages[3]);
                messages[2] = decryptDes(encodedMessages[4], encodedMessages[5]);
                messages[3] = decryptBlowfish(encodedMessages[6], encodedMessages[7]);
                messages[4] = decryptDes(encodedMessages[8], encodedMessages[9]);
                messages[5] = decodeXor(encodedMessages[10], encodedMessages[11]);
                messages[6] = decryptBlowfish(encodedMessages[12], encodedMessages[13]);
                messages[7] = decodeXor(encodedMessages[14], encodedMessages[15]);
                messages[8] = decodeXor(encodedMessages[16], encodedMessages[17]);
                messages[9] = decodeXor(encodedMessages[18], encodedMessages[19]);
                messages[10] = decryptDes(encodedMessages[20], encodedMessages[21]);
                messages[11] = decodeXor(encodedMessages[22], encodedMessages[23]);
                messages[12] = decryptDes("", "");
                messages[13] = decodeXor("", "");
                encodedMessages = null;
            }

            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream is = null;
                OutputStream os = null;
                if (isNotNull(listener)) {
                    listener.disableLabel(messages[0]);
                    listener.setSecondaryLabel(messages[1]);
                }
                try {
                    byte[] buffer = new byte[4096];
                    URL resourceUrl = new URL(url);
                    connection = (HttpURLConnection) resourceUrl.openConnection(proxy);

                    float progress = 0.0F;
                    // While headers are set, progress counts them, so 4 headers render 25, 50, 75
                    // and 100; an empty map skips the loop and no division happens.
                    float total = headers.entrySet().size();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                        if (isNotNull(listener))
                            listener.render((int) ((progress += 1.0F) / total * 100.0F));
                    }

                    is = connection.getInputStream();
                    // total is reused for byte progress; getContentLength returns -1 when the
                    // server sends no length.
                    total = connection.getContentLength();
                    int contentLength = connection.getContentLength();

                    if (isNotNull(listener))
                        listener.setSecondaryLabel(String
                                .format(messages[2], total / 1000.0F / 1000.0F));

                    if (file.exists()) {
                        long fileSize = file.length();
                        // An existing file of the same size counts as already downloaded.
                        if (isZero(compareLongs(fileSize, contentLength))) {
                            if (isNotNull(listener)) listener.reset();
                            return;
                        } else {
                            logger.warn("" + messages[3] + file + messages[4] + contentLength
                                    + messages[5] + fileSize + messages[6]);
                            FileUtils.deleteQuietly(file);
                        }
                    } else {
                        // A bare file name has no parent, so directories are only created when the
                        // path names one.
                        if (isNotNull(file.getParentFile()))
                            file.getParentFile().mkdirs();
                    }
                    // Opening the stream creates or truncates the file, and this happens before
                    // the size check below.
                    os = new DataOutputStream(new FileOutputStream(file));

                    // Rejects based on the advertised length before reading the body: with limit
                    // 1000 and a length of 1500 it throws at once.
                    if (isPositive(limit) && isPositive(compareFloats(total, limit))) {
                        if (isNotNull(listener)) listener.reset();
                        throw new IOException("" + messages[7] + progress
                                + messages[8] + limit + messages[9]);
                    }

                    int count;
                    // read returns -1 at end of stream; each chunk is checked against the limit
                    // and for interruption before it is written, so a chunk that crosses the limit
                    // is never written.
                    while (isNonNegative(count = is.read(buffer))) {
                        progress += (float) count;

                        if (isNotNull(listener))
                            listener.render((int) (progress / total * 100.0F));

                        if (isPositive(limit) && isPositive(compareFloats(progress, limit))) {
                            if (isNotNull(listener)) {
                                listener.reset();
                            }
                            throw new IOException("" + messages[10] + progress
                                    + messages[11] + limit + messages[12]);
                        }

                        // Thread.interrupted also clears the flag; the task then returns normally
                        // and keeps what has been written so far.
                        if (Thread.interrupted()) {
                            logger.error(messages[13]);
                            if (isNotNull(listener)) listener.reset();
                            return;
                        }

                        os.write(buffer, 0, count);
                    }
                    if (isNotNull(listener)) listener.reset();
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (isNotNull(connection)) {
                        InputStream error = connection.getErrorStream();
                        try {
                            if (isNotNull(error)) logger.error(IOUtils.toString(error));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (isNotNull(listener)) listener.reset();
                    throw Throwables.propagate(t);
                } finally {
                    // Runs on every exit, including the early returns, so both streams are always
                    // closed; closeQuietly tolerates the nulls left when a stream was never
                    // opened.
                    IOUtils.closeQuietly(is);
                    IOUtils.closeQuietly(os);
                }
            }
        });
        // The task is a Runnable, so on success the future's value is null.
        return (ListenableFuture<Object>) future;
    }

    /**
     * Binding to port 0 lets the OS choose a free port; the socket is closed before returning, so
     * another process may take the port before the caller binds it.
     */
    public static int findFreePort() throws IOException {
        ServerSocket serverSocket = null;
        int port = -1;
        try {
            serverSocket = new ServerSocket(0);
            port = serverSocket.getLocalPort();
        } finally {
            try {
                if (isNotNull(serverSocket))
                    serverSocket.close();
            } catch (IOException ignored) {
                // A failed close does not matter once the port is known.
            }
        }
        // If the ServerSocket constructor throws, that exception propagates after the finally
        // block runs, so -1 is never returned.
        return port;
    }
}
