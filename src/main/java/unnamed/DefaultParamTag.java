/*
 * Builds a ParamTag whose tag name and two parameter keys are text decoded when the class loads,
 * then fills those keys with the names of two entities. The static block runs in a fixed order:
 * initConstants first, because every later step indexes into constants; then loadParts cuts the
 * piece of the source file name between 'ä' and the last 'ü' and splits it on 'ö'; then
 * initStrings decodes ciphertext/key pairs from those parts into strings and discards parts. The
 * constructor reads strings[0] as the tag name and strings[1] and strings[2] as the keys for the
 * first and second entity.
 */
package unnamed;

import net.minecraft.entity.Entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefaultParamTag extends ParamTag {
    /**
     * Holds three decoded texts: the tag name and the keys for the first and second entity; any
     * slot whose decoding failed stays null.
     */
    private static String[] strings;
    private static int[] constants;
    /**
     * Alternates ciphertext and key, so six entries yield the three strings; cleared once decoding
     * is done.
     */
    private static String[] parts;

    static {
        initConstants();
        loadParts();
        initStrings();
    }

    public DefaultParamTag(Entity e1, Entity e2) {
        super(strings[constants[0]]);
        // A null entity is skipped, so the tag can carry zero, one or two parameters.
        if (isNotNull(e1)) this.addParam(strings[constants[1]], e1.getName());
        if (isNotNull(e2)) this.addParam(strings[constants[2]], e2.getName());
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at the running index modulo
     * the key length; with a 3-char key the fifth char (i = 4) uses key char 1.
     */
    private static String decryptXor(String str, String pass) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] passArr = pass.toCharArray();

        int i = constants[0];
        for (char c : str.toCharArray()) {
            result.append((char) (c ^ passArr[i++ % passArr.length]));
        }

        return String.valueOf(result);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * The key is the MD5 digest of pass cut to its first 8 bytes, because DES takes an 8-byte key;
     * mode 2 is Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null.
     */
    private static String decryptDes(String str, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 8;
    }

    // The encoded strings and their keys are packed into the class's source file name
    private static void loadParts() {
        // Element 0 of a freshly created stack trace is this method's own frame, so the file name
        // is this class's source file.
        String name = new Exception().getStackTrace()[constants[0]].getFileName();
        // The +1 steps past the 'ä' itself; the substring then ends just before the last 'ü'.
        int pos = name.indexOf('ä') + constants[1];
        int count = name.lastIndexOf('ü');
        parts = name.substring(pos, count).split("ö");
    }

    private static String decryptBlowfish(String str, String pass) {
        try {
            // Unlike decryptDes, Blowfish takes the full 16-byte MD5 digest as its key.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        // Parts are read in pairs: the ciphertext at an even index and its key at the following
        // odd index.
        strings[constants[0]] = decryptBlowfish(parts[constants[0]], parts[constants[1]]);
        strings[constants[1]] = decryptXor(parts[constants[2]], parts[constants[3]]);
        strings[constants[2]] = decryptDes(parts[constants[4]], parts[constants[5]]);
        parts = null;
    }
}
