package io.netty.handler.codec.http;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Default implementation of a {@link FullHttpRequest}.
 */
public class DefaultFullHttpRequest extends DefaultHttpRequest implements FullHttpRequest {

    /**
     * Reference counting for this message is delegated to this buffer.
     */
    private final ByteBuf content;
    private final HttpHeaders trailingHeader;
    private final boolean validateHeaders;
    private static String[] messages;
    private static int[] intConstants;
    private static String[] encodedParts;


    static {
        // Order matters: the next two steps index the constants, and the message is decoded from
        // the loaded parts.
        initIntConstants();
        loadEncodedParts();
        initMessages();
    }

    public DefaultFullHttpRequest(HttpVersion httpVersion, HttpMethod method, String uri) {
        // Starts with an empty buffer of initial capacity 0.
        this(httpVersion, method, uri, Unpooled.buffer(intConstants[0]));
    }

    public DefaultFullHttpRequest(HttpVersion httpVersion, HttpMethod method, String uri, ByteBuf content) {
        // Header validation is on by default (1 != 0).
        this(httpVersion, method, uri, content, intConstants[1] != 0);
    }

    public DefaultFullHttpRequest(HttpVersion httpVersion, HttpMethod method, String uri, ByteBuf content,
                                  boolean validateHeaders) {
        super(httpVersion, method, uri, validateHeaders);
        // Checked after the super call, since that call must come first. The decoded message
        // becomes the exception text.
        if (isNull(content)) {
            throw new NullPointerException(messages[intConstants[0]]);
        }
        this.content = content;
        trailingHeader = new DefaultHttpHeaders(validateHeaders);
        this.validateHeaders = validateHeaders;
    }

    @Override
    public HttpHeaders trailingHeaders() {
        return trailingHeader;
    }

    @Override
    public ByteBuf content() {
        return content;
    }

    @Override
    public FullHttpRequest copy() {
        // The copied content has its own memory, so changes to one request's body do not affect
        // the other.
        DefaultFullHttpRequest copy = new DefaultFullHttpRequest(
                getProtocolVersion(), getMethod(), getUri(), content().copy(), validateHeaders);
        copy.headers().set(headers());
        copy.trailingHeaders().set(trailingHeaders());
        return copy;
    }

    @Override
    public FullHttpRequest duplicate() {
        // Shares content memory and reference count with this request, but keeps independent
        // reader and writer indexes.
        DefaultFullHttpRequest duplicate = new DefaultFullHttpRequest(
                getProtocolVersion(), getMethod(), getUri(), content().duplicate(), validateHeaders);
        duplicate.headers().set(headers());
        duplicate.trailingHeaders().set(trailingHeaders());
        return duplicate;
    }

    @Override
    public FullHttpRequest retain(int increment) {
        // Returns this for chaining. The count lives on the buffer, so duplicates see the change
        // too.
        content.retain(increment);
        return this;
    }

    @Override
    public FullHttpRequest retain() {
        content.retain();
        return this;
    }

    @Override
    public FullHttpRequest setProtocolVersion(HttpVersion version) {
        super.setProtocolVersion(version);
        return this;
    }

    @Override
    public FullHttpRequest setMethod(HttpMethod method) {
        super.setMethod(method);
        return this;
    }

    @Override
    public FullHttpRequest setUri(String uri) {
        super.setUri(uri);
        return this;
    }

    @Override
    public int refCnt() {
        return content.refCnt();
    }

    @Override
    public boolean release() {
        // Returns true only when the count reaches zero and the buffer is freed.
        return content.release();
    }

    @Override
    public boolean release(int decrement) {
        return content.release(decrement);
    }

    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] ka = k.toCharArray();
        int kn = 0;
        for (char c : s.toCharArray()) {
            // The key repeats cyclically, and an empty key throws ArithmeticException.
            sb.append((char) (c ^ ka[kn % ka.length]));
            kn++;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Reads the encoded strings and their keys from the file name recorded in the stack trace.
     */
    private static void loadEncodedParts() {
        // Frame 0 is this method, so the parts come from the class's recorded source file name.
        // Missing markers make class initialization fail.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        String content = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        encodedParts = content.split("ö");

    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = 0;
        intConstants[1] = 1;
    }

    private static void initMessages() {
        messages = new String[intConstants[1]];
        // Part 0 is the encrypted message and part 1 is its key. The parts array is dropped
        // afterwards.
        messages[intConstants[0]] = decodeXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }
}
