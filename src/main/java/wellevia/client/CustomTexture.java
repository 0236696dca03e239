/*
 * Holds a texture unit, a path and a Texture for one custom texture, and builds a text description
 * of them. The class's static setup runs in a fixed order: it fills integer constants, splits
 * encoded parts out of the class's recorded source file name, then turns pairs of those parts into
 * three strings with Blowfish or DES. toString joins those strings with the instance fields.
 */
package wellevia.client;

import unnamed.Texture;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CustomTexture {
    /**
     * The static block has already filled intConstants before any instance exists, so this
     * initializer can read it.
     */
    private int textureUnit = intConstants[0];
    private String path = null;
    private Texture texture = null;
    private static int[] intConstants;
    private static String[] decodedStrings;
    private static String[] encodedParts;

    /**
     * Fills the eight slots from string lengths and bit operations; later code uses them as array
     * indexes, a stack frame index, a substring offset, a cipher mode and a key length, so this
     * must run first.
     */
    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = -" ".length();
        intConstants[1] = (0x19 ^ 0x14) & ~(0x45 ^ 0x48);
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = (0xae ^ 0x8b) << (" ".length() << " ".length()) ^ 57 + 6 - 38 + 120;
        intConstants[7] = " ".length() << "   ".length();
    }

    /**
     * Pairs parts 0 and 1, then 2 and 3, with Blowfish, and parts 4 and 5 with DES, then drops the
     * parts array, so this can only run once.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[1]], encodedParts[intConstants[2]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
        decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
        encodedParts = null;
    }

    static {
        // The order is required: the parts loader indexes with the constants, and decoding reads
        // the parts.
        CustomTexture.initIntConstants();
        CustomTexture.loadEncodedParts();
        CustomTexture.initDecodedStrings();
    }

    public CustomTexture(final int textureUnit, final String path, final Texture texture) {
        this.textureUnit = textureUnit;
        this.path = path;
        this.texture = texture;
    }

    @Override
    public String toString() {
        // Interleaves the three decoded strings with the unit, path and texture id; a null texture
        // throws NullPointerException here.
        return String.valueOf(new StringBuilder(decodedStrings[intConstants[1]]).append(this.textureUnit).append(decodedStrings[intConstants[2]]).append(this.path).append(decodedStrings[intConstants[3]]).append(this.texture.getTextureId()));
    }

    public Texture getTexture() {
        return this.texture;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Hashes the passphrase with MD5 to form the key, Base64-decodes the data and runs the cipher
     * in the mode held by intConstants[3]; any failure prints the trace and yields null.
     */
    private static String decryptBlowfish(String encodedData, String passphrase) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] digestedKey = digest.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(digestedKey, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], secretKey);
            final byte[] decodedData = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded parts are stored in the source file name of this class.
    private static void loadEncodedParts() {
        // The text between the first ä and the last ü of the file name is split on ö.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptDes(String encodedData, String passphrase) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] digestedKey = digest.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            // The MD5 digest is cut to intConstants[7] bytes before the DES key is built from it.
            final byte[] truncatedKey = Arrays.copyOf(digestedKey, intConstants[7]);
            final SecretKeySpec secretKey = new SecretKeySpec(truncatedKey, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            final byte[] decodedData = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getTextureUnit() {
        return this.textureUnit;
    }
}
