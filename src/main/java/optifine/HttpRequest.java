/*
 * Holds the parts of one outgoing HTTP request (host and port, proxy, method, request path,
 * protocol text, header map and body bytes) plus a redirect count that callers can change after
 * construction. A static initializer first builds a small int table. It then reads encoded string
 * parts from the source file name recorded in a stack trace and decodes them with an XOR scheme,
 * DES or Blowfish into a string table. Five entries of that table become the public string
 * constants. The instance getters return the stored references unchanged.
 */
package optifine;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpRequest {
    private String host;
    private int port;
    private Proxy proxy;
    private String method;
    private String file;
    private String http;
    private Map<String, String> headers;
    private byte[] body;
    private int redirects;
    public static final String METHOD_HEAD;
    public static final String HTTP_1_0;
    public static final String METHOD_GET;
    public static final String METHOD_POST;
    public static final String HTTP_1_1;
    private static int[] intTable;
    private static String[] encodedStrings;
    private static String[] stringTable;

    private static boolean isLessThan(final int b, final int n) {
        return b < n;
    }

    static {
        // Order matters here. The int table supplies every index the next two calls use, and
        // encodedStrings must be filled before initStringTable reads it; initStringTable then
        // nulls encodedStrings, so it cannot run again on its own.
        initIntTable();
        loadEncodedStrings();
        initStringTable();
        // Each constant is read by position from the string table, so these assignments must stay
        // after initStringTable.
        HTTP_1_0 = HttpRequest.stringTable[HttpRequest.intTable[0]];
        HTTP_1_1 = HttpRequest.stringTable[HttpRequest.intTable[1]];
        METHOD_POST = HttpRequest.stringTable[HttpRequest.intTable[2]];
        METHOD_GET = HttpRequest.stringTable[HttpRequest.intTable[3]];
        METHOD_HEAD = HttpRequest.stringTable[HttpRequest.intTable[4]];
    }

    /**
     * Each field first gets a default and is then overwritten by the matching argument, so only
     * redirects keeps its default. The headers map and body array are stored by reference, and
     * later changes by the caller show through the getters.
     */
    public HttpRequest(final String host, final int port, final Proxy proxy, final String method, final String file, final String http, final Map<String, String> headers, final byte[] body) {
        this.host = null;
        this.port = HttpRequest.intTable[0];
        this.proxy = Proxy.NO_PROXY;
        this.method = null;
        this.file = null;
        this.http = null;
        this.headers = new LinkedHashMap<>();
        this.body = null;
        this.redirects = HttpRequest.intTable[0];
        this.host = host;
        this.port = port;
        this.proxy = proxy;
        this.method = method;
        this.file = file;
        this.http = http;
        this.headers = headers;
        this.body = body;
    }

    public String getFile() {
        return this.file;
    }

    /**
     * The key is the first eight bytes of the MD5 digest of the key's UTF-8 bytes (intTable[8] is
     * 1 shifted left by 3), which fits DES's 8-byte key size. The cipher runs in mode intTable[2],
     * which is 2, the value of Cipher.DECRYPT_MODE. Any failure, such as bad Base64 or a wrong
     * key, prints the stack trace and returns null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), HttpRequest.intTable[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(HttpRequest.intTable[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public int getPort() {
        return this.port;
    }

    // The encoded string parts are stored in the class's source file name
    private static void loadEncodedStrings() {
        // Takes the source file name from a stack frame of a fresh exception. If no name is
        // recorded, getFileName gives null, the next line throws, and class initialization fails.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[HttpRequest.intTable[0]].getFileName();
        // Keeps the text after the first "ä" (adding intTable[1], which is 1, skips the marker) up
        // to the last "ü", then splits it at each "ö". If "ü" is absent, lastIndexOf returns -1
        // and substring throws.
        HttpRequest.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + HttpRequest.intTable[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public String getHost() {
        return this.host;
    }

    public byte[] getBody() {
        return this.body;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public String getHttp() {
        return this.http;
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key's chars in turn, wrapping
     * by the modulo. For example, a 3-char key applies key chars 0, 1, 2, 0, 1 to five decoded
     * chars.
     */
    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int intTable = HttpRequest.intTable[0];
        for (final char c : decoded.toCharArray()) {
            sb.append((char)(c ^ charArray[intTable % charArray.length]));
            "".length();
            ++intTable;
            "".length();
            if (((11 + 71 - -31 + 28 ^ " ".length() << (0xb4 ^ 0xb3)) << " ".length() & ((0xc1 ^ 0xb2 ^ (0x3a ^ 5) << " ".length()) << " ".length() ^ -" ".length())) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initStringTable() {
        // Each slot takes one encoded part and the part right after it as its key. The five slots
        // use XOR, DES, Blowfish, XOR and DES in that order, and a failed DES or Blowfish decode
        // leaves its slot null.
        HttpRequest.stringTable = new String[HttpRequest.intTable[5]];
        HttpRequest.stringTable[HttpRequest.intTable[0]] = decodeXor(HttpRequest.encodedStrings[HttpRequest.intTable[0]], HttpRequest.encodedStrings[HttpRequest.intTable[1]]);
        HttpRequest.stringTable[HttpRequest.intTable[1]] = decryptDes(HttpRequest.encodedStrings[HttpRequest.intTable[2]], HttpRequest.encodedStrings[HttpRequest.intTable[3]]);
        HttpRequest.stringTable[HttpRequest.intTable[2]] = decryptBlowfish(HttpRequest.encodedStrings[HttpRequest.intTable[4]], HttpRequest.encodedStrings[HttpRequest.intTable[5]]);
        HttpRequest.stringTable[HttpRequest.intTable[3]] = decodeXor(HttpRequest.encodedStrings[HttpRequest.intTable[6]], HttpRequest.encodedStrings[HttpRequest.intTable[7]]);
        HttpRequest.stringTable[HttpRequest.intTable[4]] = decryptDes(HttpRequest.encodedStrings[HttpRequest.intTable[8]], HttpRequest.encodedStrings[HttpRequest.intTable[9]]);
        // Drops the encoded parts once they are decoded, so they are not held for the rest of the
        // class's life.
        HttpRequest.encodedStrings = null;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Stored as given with no range check; the constructor starts it at intTable[0].
     */
    public void setRedirects(final int redirects) {
        this.redirects = redirects;
    }

    public int getRedirects() {
        return this.redirects;
    }

    private static void initIntTable() {
        HttpRequest.intTable = new int[10];
        HttpRequest.intTable[0] = (0x18 ^ 0x6d ^ (0xbf ^ 0x80) << " ".length()) << " ".length() & (((0x4a ^ 0x5f) << "   ".length() ^ 30 + 53 - 54 + 134) << " ".length() ^ -" ".length());
        HttpRequest.intTable[1] = " ".length();
        HttpRequest.intTable[2] = " ".length() << " ".length();
        HttpRequest.intTable[3] = "   ".length();
        HttpRequest.intTable[4] = " ".length() << (" ".length() << " ".length());
        HttpRequest.intTable[5] = 0x29 ^ 0x76 ^ (0xee ^ 0xc3) << " ".length();
        HttpRequest.intTable[6] = "   ".length() << " ".length();
        HttpRequest.intTable[7] = 0x55 ^ 0x52;
        HttpRequest.intTable[8] = " ".length() << "   ".length();
        HttpRequest.intTable[9] = 0xc1 ^ 0xa6 ^ (0x37 ^ 0) << " ".length();
    }

    /**
     * Unlike decryptDes, this uses the full 16-byte MD5 digest as the key, since Blowfish accepts
     * variable key lengths. Decrypt mode, Base64 and UTF-8 handling, and the null result on
     * failure are the same.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(HttpRequest.intTable[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getMethod() {
        return this.method;
    }
}
