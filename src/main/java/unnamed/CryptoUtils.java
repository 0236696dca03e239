/*
 * Wraps JCE operations for key generation, public-key decoding, encryption, decryption and keyed
 * hashing, taking its algorithm names, charset and log messages from a string table built at class
 * load. The static block must run its three steps in order: the int table supplies indices and
 * sizes, the encoded table is cut from the source file name recorded for this class, and
 * initStrings decodes it pairwise into strings. The public encrypt and decrypt methods share
 * runCipher and createCipher, which use the key's own algorithm name as the transformation. Most
 * failures print or log and return null rather than throw.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CryptoUtils {

    static {
        // Each step reads what the previous one built: loadStringTable and initStrings index
        // through constants, and initStrings reads encodedStrings, so running them in another
        // order ends in a NullPointerException.
        initIntTable();
        loadStringTable();
        initStrings();
    }

    public static PublicKey decodePublicKey(byte[] encoded) {
        try {
            EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
            // The factory algorithm is strings[5]; a missing algorithm or a rejected spec falls
            // through to log strings[6] and return null.
            var factory = KeyFactory.getInstance(strings[constants[7]]);
            return factory.generatePublic(spec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // reported below
        }
        log.error(strings[constants[8]]);
        return null;
    }

    public static byte[] encrypt(Key key, byte[] data) {
        // constants[2] is 1, the value of Cipher.ENCRYPT_MODE.
        return runCipher(constants[2], key, data);
    }

    public static byte[] hashWithKeys(String text, PublicKey publicKey, SecretKey secretKey) {
        try {
            // The digest algorithm is strings[3] and the text charset strings[4]; the hash covers
            // text bytes, then the secret key encoding, then the public key encoding, and changing
            // that order changes the result.
            return digest(strings[constants[5]],
                    text.getBytes(strings[constants[6]]),
                    secretKey.getEncoded(),
                    publicKey.getEncoded());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SecretKey generateSecretKey() {
        try {
            var generator = KeyGenerator.getInstance(strings[constants[0]]);
            // The key size is constants[1] = 128 bits; an unavailable algorithm raises Error
            // instead of returning null.
            generator.init(constants[1]);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new Error(e);
        }
    }

    public static KeyPair generateKeyPair() {
        try {
            var generator = KeyPairGenerator.getInstance(strings[constants[2]]);
            // The key size is constants[3] = 1024 bits; on failure strings[2] is logged and null
            // returned.
            generator.initialize(constants[3]);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            log.error(strings[constants[4]]);
            return null;
        }
    }

    public static byte[] decrypt(Key key, byte[] data) {
        // constants[4] is 2, the value of Cipher.DECRYPT_MODE.
        return runCipher(constants[4], key, data);
    }

    private static byte[] runCipher(int mode, Key key, byte[] data) {
        try {
            // The key's getAlgorithm() string serves as the transformation, so the provider's
            // default mode and padding for that algorithm apply.
            return createCipher(mode, key.getAlgorithm(), key).doFinal(data);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Block-size and padding failures both land here, logging strings[8] and returning null.
        log.error(strings[constants[10]]);
        return null;
    }

    private static Cipher createCipher(int mode, String transformation, Key key) {
        try {
            var cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            return cipher;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        log.error(strings[constants[11]]);
        return null;
    }

    private static byte[] digest(String algorithm, byte[]... parts) {
        try {
            var md = MessageDigest.getInstance(algorithm);
            // Parts are fed in argument order, which hashes the same as their concatenation.
            for (byte[] part : parts) {
                md.update(part);
            }
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    // the key's encoded bytes also serve as the IV
    public static Cipher createIvCipher(int mode, Key key) {
        try {
            // The transformation is strings[10]; init throws if the encoded key length differs
            // from the IV length the transformation needs, and every checked security exception is
            // rethrown unchecked.
            var cipher = Cipher.getInstance(strings[constants[12]]);
            cipher.init(mode, key, new IvParameterSpec(key.getEncoded()));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypt the SecretKey using the given private key.
     * @param pkey the private key
     * @param encryptedKey the encrypted secret key
     * @return the secret key
     */
    public static SecretKey decryptSecretKey(PrivateKey pkey, byte[] encryptedKey) {
        // The algorithm name is strings[7]; when decrypt returns null, the SecretKeySpec
        // constructor rejects it with IllegalArgumentException.
        return new SecretKeySpec(decrypt(pkey, encryptedKey), strings[constants[9]]);
    }

    private static void initStrings() {
        // The size is constants[13] = 11; each strings[k] is decoded from encoded entries 2k
        // (ciphertext) and 2k+1 (its key), so indices 0 to 10 consume 22 encoded entries.
        strings = new String[constants[13]];
        strings[constants[0]] = blowfishDecode(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        strings[constants[2]] = blowfishDecode(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[4]] = blowfishDecode(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        strings[constants[5]] = xorDecode(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        strings[constants[6]] = xorDecode(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[7]] = desDecode(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[8]] = blowfishDecode(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        strings[constants[9]] = xorDecode(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        strings[constants[10]] = blowfishDecode(encodedStrings[constants[18]], encodedStrings[constants[19]]);
        strings[constants[11]] = desDecode(encodedStrings[constants[20]], encodedStrings[constants[21]]);
        strings[constants[12]] = blowfishDecode(encodedStrings[constants[22]], encodedStrings[constants[23]]);
        // Releasing the encoded table means this cannot run twice; a decode that failed leaves its
        // entry null.
        encodedStrings = null;
    }

    private static String xorDecode(String xored, String key) {
        // The input is Base64 text, decoded to UTF-8 before the XOR.
        xored = new String(Base64.getDecoder().decode(xored.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var decoded = new StringBuilder();
        var key_array = key.toCharArray();
        // i and j always advance together; the key repeats cyclically, so a 3-char key uses chars
        // 0, 1, 2, 0, 1 and so on.
        for (int i = constants[0], j = constants[0], len = xored.length(); isLess(j, len); i++, j++) {
            decoded.append((char) (xored.charAt(j) ^ key_array[i % key_array.length]));
        }

        return String.valueOf(decoded);
    }

    private static String desDecode(String encoded, String key) {
        try {

            // The DES key is the first constants[10] = 8 bytes of the MD5 digest of the key text;
            // constants[4] = 2 selects decrypt mode.
            SecretKey key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            var decipher = Cipher.getInstance("DES");
            decipher.init(constants[4], key2);
            return new String(
                    decipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );


        } catch (Exception e) {
            e.printStackTrace();

            return null;

        }
    }

    private static String blowfishDecode(String encoded, String key) {
        try {
            // Unlike desDecode, the whole 16-byte MD5 digest becomes the Blowfish key.
            SecretKey key2 = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            var decipher = Cipher.getInstance("Blowfish");
            decipher.init(constants[4], key2);
            return new String(
                    decipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );


        } catch (Exception e) {
            e.printStackTrace();

            return null;

        }
    }

    private static boolean isLess(final int lhs, final int rhs) {
        return lhs < rhs;
    }

    // the encoded string table is carried in the class's source file name
    private static void loadStringTable() {
        // Element 0 of a fresh exception's stack trace is this method's own frame, so its file
        // name is the one recorded for this class.
        final StackTraceElement element = new Exception().getStackTrace()[constants[0]];
        final String fileName = element.getFileName();
        // The section starts one character after the first "ä" and ends before the last "ü";
        // splitting on "ö" yields the alternating ciphertext and key entries.
        String section = fileName.substring(
                fileName.indexOf("ä") + constants[2],
                fileName.lastIndexOf("ü")
        );

         encodedStrings = section.split("ö");
    }
    private static void initIntTable() {
        // The highest index read is 23, in initStrings; from index 4 up each entry holds its index
        // minus 2, while 1 and 3 hold key sizes.
        constants = new int[24];

        constants[0] = 0;
        constants[1] = 128;
        constants[2] = 1;
        constants[3] = 1024;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 10;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
        constants[18] = 16;
        constants[19] = 17;
        constants[20] = 18;
        constants[21] = 19;
        constants[22] = 20;
        constants[23] = 21;

    }

    private static String[] encodedStrings;
    private static int[] constants;
    private static String[] strings;
    /**
     * Assigned only after the static block, which comes first in the text; the decode steps run
     * there print stack traces and never log.
     */
    private static final Logger log = LogManager.getLogger();

}
