package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStrings
{
    /**
     * Holds the three plain strings, in the order registerAll reads them; an entry is null if its
     * decryption failed.
     */
    private static String[] s;
    private static int[] idx;
    private static String[] encryptedParts;

    static {
        // The order matters: every other step reads idx, and decryptStrings needs the parts loaded
        // first.
        initIndices();
        loadEncryptedParts();
        decryptStrings();
    }

    private static void initIndices() {
        EncryptedStrings.idx = new int[7];
        EncryptedStrings.idx[0] = 0;
        EncryptedStrings.idx[1] = 1;
        EncryptedStrings.idx[2] = 2;
        EncryptedStrings.idx[3] = 3;
        EncryptedStrings.idx[4] = 4;
        EncryptedStrings.idx[5] = 5;
        EncryptedStrings.idx[6] = 8;
    }

    private static String xorDecrypt(String encoded, String key) {
        // The Base64 payload decodes to UTF-8 text, and the XOR runs over its chars, not its
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = EncryptedStrings.idx[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = EncryptedStrings.idx[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            // The key repeats. With a 3-char key, char 4 uses key char 1. An empty key throws
            // ArithmeticException here.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), EncryptedStrings.idx[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // A mode of 2 is Cipher.DECRYPT_MODE.
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are stored in this class's source file name.
    private static void loadEncryptedParts() {
        // Frame 0 is this method, so this is the name of this class's own source file.
        String fileName = new Exception().getStackTrace()[EncryptedStrings.idx[0]].getFileName();
        // The part between the first ä and the last ü, split on ö, must give at least six parts.
        // Otherwise class initialization fails.
        EncryptedStrings.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + EncryptedStrings.idx[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static void decryptStrings() {
        EncryptedStrings.s = new String[EncryptedStrings.idx[3]];
        EncryptedStrings.s[EncryptedStrings.idx[0]] = desDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[0]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[1]]);
        EncryptedStrings.s[EncryptedStrings.idx[1]] = xorDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[2]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[3]]);
        EncryptedStrings.s[EncryptedStrings.idx[2]] = blowfishDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[4]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[5]]);
        EncryptedStrings.encryptedParts = null;
    }

    public static void registerAll() {
        PieceRegistry.register(BlockPiece.class, EncryptedStrings.s[EncryptedStrings.idx[0]]);
        PieceRegistry.register(ExtraPiece.class, EncryptedStrings.s[EncryptedStrings.idx[1]]);
        PieceRegistry.register(FlagSettings.class, EncryptedStrings.s[EncryptedStrings.idx[2]]);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
