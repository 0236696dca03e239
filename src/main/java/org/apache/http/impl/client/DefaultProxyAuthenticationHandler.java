/*
 * Answers the proxy-authentication questions of its parent handler: whether a response asks for
 * credentials, which challenge headers to parse and which scheme order to prefer. The header
 * names, parameter names and argument labels it uses are not literals. They are entries of
 * decodedStrings, which the static initializer fills once. That initializer runs in a fixed order:
 * first the integer table, then the raw strings cut from a stack-trace file name, then decryption
 * by DES, Blowfish or a repeating-key XOR, after which the raw strings are dropped.
 */
package org.apache.http.impl.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.annotation.Immutable;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

/**
 * 代理身份验证的默认实现<p>当响应状态码为 407 时视为需要身份验证，身份验证质询从对应的响应头中获取
 */
@Deprecated
@Immutable
public class DefaultProxyAuthenticationHandler extends AbstractAuthenticationHandler {
    /**
     * Raw inputs for decodedStrings; initEncodedStrings sets it and initDecodedStrings clears it
     * to null after use, so nothing may read it later.
     */
    private static String[] encodedStrings;
    /**
     * Integer table used as array indices, sizes, key length and cipher mode; every other static
     * method indexes it, so initConstants must run first.
     */
    private static int[] constants;
    /**
     * Names passed to Args.notNull, getHeaders and getParameter; an entry stays null if its
     * decryption failed.
     */
    private static String[] decodedStrings;

    static {
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    private static boolean isLessThan(int n, int length) {
        return n < length;
    }

    /**
     * Initializes the constants.
     */
    private static void initConstants() {
        constants = new int[10];
        constants[0] = (0x91 ^ 0xb4) << " ".length() & ~((0xab ^ 0x8e) << " ".length());
        constants[1] = 28 + 337 - 275 + 317;
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = 0x5a ^ 0x5f;
        constants[7] = "   ".length() << " ".length();
        constants[8] = 0xb5 ^ 0xb2;
        constants[9] = " ".length() << "   ".length();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Keys DES with the first constants[9] bytes of the MD5 digest of s1, then Base64-decodes s
     * and runs it through the cipher; any failure is printed and returns null rather than
     * throwing, so class loading continues.
     */
    private static String decryptDes(String s, String s1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s1.getBytes(StandardCharsets.UTF_8))
                            , constants[9]),
                    "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Base64-decodes s, then XORs each char with the key char at the same position modulo the key
     * length, cycling the key: with a three-char key, index 4 uses key index 1. A non-empty text
     * with an empty key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String s, String s1) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s1.toCharArray();
        int length = constants[0];
        final char[] charArray2 = s.toCharArray();
        int i = charArray2.length;
        int n = constants[0];
        while (isLessThan(n, i)) {
            // 将每个字符与密钥中的字符进行异或运算
            char c = charArray2[n];
            sb.append((char)(c ^ charArray[length % charArray.length]));
            "".length();
            ++length;
            ++n;
            "".length();
            if (4 <= -3) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Each entry comes from a ciphertext/key pair in consecutive encodedStrings slots; the source
     * array is released afterwards.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[constants[5]];
        decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = xorDecode(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        decodedStrings[constants[4]] = xorDecode(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        encodedStrings = null;
    }

    /**
     * 返回身份验证首选项。首选项从响应的 HTTP 参数中获取，如果未设置，则使用身份验证处理程序的默认行为
     */
    @Override
    protected List<String> getAuthPreferences(final HttpResponse response, final HttpContext context) {
        // A list stored under the decoded parameter name overrides the parent's default order; a
        // non-List value there throws ClassCastException.
        final List<String> list = (List<String>) response.getParams().getParameter(decodedStrings[constants[4]]);
        if (isNotNull(list)) {
            return list;
        }
        return super.getAuthPreferences(response, context);
    }

    @Override
    public Map<String, Header> getChallenges(
            final HttpResponse response, final HttpContext context) throws MalformedChallengeException {
        Args.notNull(response, decodedStrings[constants[2]]);
        "".length();
        // Gathers every header with the decoded name and lets the parent's parseChallenges map
        // them, which may throw MalformedChallengeException.
        return parseChallenges(response.getHeaders(decodedStrings[constants[3]]));
    }

    @Override
    public boolean isAuthenticationRequested(final HttpResponse response, final HttpContext context) {
        Args.notNull(response, decodedStrings[constants[0]]);
        "".length();
        if (2 <= 1) {
            return ((101 ^ 36) & ~(22 ^ 65) & 1) != 0x0;
        }
        int n = 0;
        // n becomes constants[2] on a match and constants[0] otherwise; only the low bit of n is
        // returned, so the answer relies on those two entries differing in parity.
        if (isEqual(response.getStatusLine().getStatusCode(), constants[1])) {
            n = constants[2];
        }
        else {
            n = constants[0];
        }
        return (n & 1) != 0x0;
    }


    private static boolean isEqual(int n, int length) {
        return n == length;
    }

    /**
     * Like decryptDes, but uses the whole 16-byte MD5 digest of s1 as a Blowfish key; failure also
     * yields null.
     */
    private static String decryptBlowfish(String s, String s1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5")
                            .digest(s1.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Takes a file name from a stack-trace frame, keeps the text from just after the first "ä" up
     * to the last "ü", and splits it on "ö" into the slots initDecodedStrings reads. A name
     * without these markers can make substring throw, failing class initialization.
     */
    private static void initEncodedStrings() {
        // 从堆栈跟踪信息中获取当前类的文件名
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();

        // 找到第一个 "ä" 字符在文件名中的索引，并加1
        int start = fileName.indexOf("ä") + constants[2];

        // 找到最后一个 "ü" 字符在文件名中的索引
        int end = fileName.lastIndexOf("ü");

        // 使用 start 和 end 索引提取文件名中的子字符串
        String substring = fileName.substring(start, end);

        // 使用 "ö" 字符分割子字符串，获取加密字符串数组
        encodedStrings = substring.split("ö");

    }
}
