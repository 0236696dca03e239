/*
 * Keeps an optional request body and answers whether the request asks the server for an interim
 * go-ahead before sending it. A static initializer fills three shared arrays in a fixed order. It
 * sets integer constants first, then encoded strings taken from the source file name, then two
 * plain strings decrypted from those, one with DES and one with Blowfish. expectContinue compares
 * a request header against those two strings, and clone copies the entity along with the request.
 */
package org.apache.http.client.methods;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.client.utils.CloneUtils;

/**
 * Base class for {@link org.apache.http.HttpEntityEnclosingRequest} implementations.
 */
@NotThreadSafe
public abstract class HttpEntityEnclosingRequestBase extends HttpRequestBase implements
        HttpEntityEnclosingRequest {

    /**
     * Body of the request; may be null, in which case clone leaves the copy's entity as
     * super.clone set it.
     */
    private HttpEntity entity;
    /**
     * Two decrypted strings used by expectContinue: index 0 is the header name, index 1 the value
     * it is compared with; either is null if its decryption failed.
     */
    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] constants;

    static {
        // Order matters: every later step indexes constants, and initStrings reads encodedStrings,
        // which it then clears.
        initConstants();
        initEncodedStrings();
        initStrings();
    }

    public HttpEntityEnclosingRequestBase() {
        super();
    }

    public boolean expectContinue() {
        // constants[0] is 0, so this reads the first header whose name matches strings[0].
        final Header expect = getFirstHeader(strings[constants[0]]);
        // The ternary yields 1 on a case-insensitive match and 0 otherwise, so the result is true
        // only when the header exists and its value equals strings[1].
        return isNotNull(expect) && isNonZero(strings[constants[1]].equalsIgnoreCase(
                expect.getValue()) ? constants[1] : constants[0]);
    }

    /**
     * Hashes the key with MD5, uses the 16 digest bytes as the Blowfish key, decodes the Base64
     * text and decrypts it with the provider's default mode and padding; any failure is printed
     * and null is returned.
     */
    private static String decryptBlowfish(String encoded, String key) {
        String result = null;
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2 (1 << 1), the value Cipher defines for decrypt mode.
            cipher.init(constants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase;
        httpEntityEnclosingRequestBase =
                (HttpEntityEnclosingRequestBase) super.clone();
        // Without this the copy would hold the same entity reference as the original after the
        // shallow super.clone.
        if (isNotNull(this.entity)) {
            httpEntityEnclosingRequestBase.entity =
                    CloneUtils.cloneObject(this.entity);
        }
        return httpEntityEnclosingRequestBase;
    }

    private static void initConstants() {
        constants = new int[5];
        // Yields 0: 1 << 3 is 8, and 8 & ~8 clears every bit.
        constants[0] = " ".length() << "   ".length()
                & ~(" ".length() << "   ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        // 8, the DES key length in bytes used by decryptDes.
        constants[4] = " ".length() << "   ".length();
    }

    private static void initStrings() {
        // Two slots, since constants[2] is 2.
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes(
                encodedStrings[constants[0]], encodedStrings[constants[1]]);
        strings[constants[1]] = decryptBlowfish(
                encodedStrings[constants[2]], encodedStrings[constants[3]]);
        // The encoded array is released once both strings exist, so initStrings cannot run a
        // second time.
        encodedStrings = null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Works like decryptBlowfish, but keeps only the first 8 bytes of the MD5 digest
     * (constants[4]) because a DES key is 8 bytes; returns null on any failure.
     */
    private static String decryptDes(String encoded, String key) {
        String result = null;
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(
                            key.getBytes(StandardCharsets.UTF_8)), constants[4]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // The encoded strings are read from the source file name, between the delimiters.
    private static void initEncodedStrings() {
        final StackTraceElement stackTraceElement =
                new Exception().getStackTrace()[constants[0]];
        final String fileName = stackTraceElement.getFileName();
        final int firstDelimiter = fileName.indexOf("ä");
        final int lastDelimiter = fileName.lastIndexOf("ü");
        final String[] split = fileName
                .substring(firstDelimiter + constants[1], lastDelimiter)
                .split("ö");
        encodedStrings = split;
    }

    public HttpEntity getEntity() {
        return this.entity;
    }

    public void setEntity(final HttpEntity httpEntity) {
        this.entity = httpEntity;
    }

}
