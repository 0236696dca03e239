package org.apache.http.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.Immutable;
import org.apache.http.util.Args;

/**
 * Request interceptor that adds a header to outgoing requests unless the
 * request already contains it. Requests using one particular method are
 * left untouched.
 */
@Immutable
public class RequestConnControl implements HttpRequestInterceptor {

    /**
     * Default constructor.
     */
    public RequestConnControl() {
        super();
    }

    @Override
    public void process(final HttpRequest request, final HttpContext context)
            throws HttpException, IOException {
        // A null request is rejected before its request line is read.
        Args.notNull(request, RequestConnControl.decryptedStrings[0]);
        final String method = request.getRequestLine().getMethod();
        if (method.equalsIgnoreCase(RequestConnControl.decryptedStrings[1])) {
            return;
        }
        if (!request.containsHeader(RequestConnControl.decryptedStrings[2])) {
            request.addHeader(RequestConnControl.decryptedStrings[3], RequestConnControl.decryptedStrings[4]);
        }
    }

    private static String[] encodedStrings;
    private static String[] decryptedStrings;
    private static int[] paramInts;

    static {
        // Order matters: the loader and the decryptors both index paramInts, and decryptStrings
        // reads the array that loadEncodedStrings fills.
        RequestConnControl.initParamInts();
        RequestConnControl.loadEncodedStrings();
        RequestConnControl.decryptStrings();
    }

    private static void decryptStrings() {
        // paramInts[5] is 5. Shift binds tighter than XOR, so 0x63 ^ ((0x40 ^ 0x73) << 1) = 0x63 ^
        // 0x66 = 5.
        RequestConnControl.decryptedStrings = new String[RequestConnControl.paramInts[5]];
        RequestConnControl.decryptedStrings[0] = decryptDes(RequestConnControl.encodedStrings[0], RequestConnControl.encodedStrings[1]);
        RequestConnControl.decryptedStrings[1] = decryptDes(RequestConnControl.encodedStrings[2], RequestConnControl.encodedStrings[3]);
        RequestConnControl.decryptedStrings[2] = decryptBlowfish(RequestConnControl.encodedStrings[4], RequestConnControl.encodedStrings[5]);
        RequestConnControl.decryptedStrings[3] = decryptBlowfish(RequestConnControl.encodedStrings[6], RequestConnControl.encodedStrings[7]);
        RequestConnControl.decryptedStrings[4] = decryptBlowfish(RequestConnControl.encodedStrings[8], RequestConnControl.encodedStrings[9]);
        // The encoded pairs are needed only during class initialisation.
        RequestConnControl.encodedStrings = null;
    }
    
    private static void initParamInts() {
        (RequestConnControl.paramInts = new int[10])[0] = (0x46 ^ 0x6D) << " ".length() & ~((0xA6 ^ 0x8D) << " ".length());
        RequestConnControl.paramInts[1] = " ".length();
        RequestConnControl.paramInts[2] = " ".length() << " ".length();
        RequestConnControl.paramInts[3] = "   ".length();
        RequestConnControl.paramInts[4] = " ".length() << (" ".length() << " ".length());
        RequestConnControl.paramInts[5] = 0x16 ^ 0x75 ^ (0x40 ^ 0x73) << " ".length();
        RequestConnControl.paramInts[6] = "   ".length() << " ".length();
        RequestConnControl.paramInts[7] = 0x21 ^ 0x26;
        RequestConnControl.paramInts[8] = " ".length() << "   ".length();
        RequestConnControl.paramInts[9] = 0x8E ^ 0x87;
    }

    // The encoded strings and their keys are stored in this class's source file name.
    private static void loadEncodedStrings() {
        // paramInts[0] is 0, because 0x46 ^ 0x6D and 0xA6 ^ 0x8D are both 0x2B, and x & ~x is 0.
        // Frame 0 is this method, so this reads this class's own source file name.
        final String s = new Exception().getStackTrace()[RequestConnControl.paramInts[0]].getFileName();
        // The +1 (paramInts[1]) skips the "ä" marker. The text up to the last "ü" is split on "ö"
        // into ciphertext and key pairs, and ten entries are read.
        RequestConnControl.encodedStrings = s.substring(s.indexOf("ä") + RequestConnControl.paramInts[1], s.lastIndexOf("ü")).split("ö");
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // MD5 yields 16 bytes, and DES takes the first 8 (paramInts[8] = 1 << 3).
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), RequestConnControl.paramInts[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // paramInts[2] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(RequestConnControl.paramInts[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String s, final String key) {
        try {
            // Blowfish accepts the whole 16-byte digest as its key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(RequestConnControl.paramInts[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
