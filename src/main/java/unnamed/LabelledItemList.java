/*
 * List subclass whose label is a translation of one string, which is decrypted when the class
 * loads. The static block builds the constants, reads the encrypted string and its key from the
 * source file name, and then decrypts, so stringTable is only filled after that order completes.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LabelledItemList extends AbstractItemList {

    @Override
    protected String getLabel() {
        // constants[0] is 0, so stringTable[0] is translated with an empty argument array.
        return Translations.translate(stringTable[constants[0]], new Object[constants[0]]);
    }

    public LabelledItemList(Minecraft host, int width, int height, List<ReorderableEntry> items) {
        super(host, width, height, items);
    }

    // The encrypted strings and their key are carried in the source file name
    private static void loadEncodedStrings() {
        String fileName = (new Exception()).getStackTrace()[0].getFileName();
        encodedStrings = (fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6"));
    }

    static {
        initConstants();
        loadEncodedStrings();
        initStringTable();
    }

    private static String[] stringTable;
    private static String[] encodedStrings;
    private static int[] constants;

    private static void initStringTable() {

        stringTable = new String[constants[1]];
        stringTable[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        encodedStrings = null;
    }

    private static void initConstants() {

        constants = new int[3];
        // 0x90 ^ 0x8D and 0x64 ^ 0x79 are both 0x1D, so masking with the complement gives 0.
        constants[0] = (0x90 ^ 0x8D) & ~(0x64 ^ 0x79);
        constants[1] = 1;
        constants[2] = 1 << 1;
    }

    private static String decryptBlowfish(String encrypted, String genKey) {
        // The Blowfish key is the 16-byte MD5 digest of the UTF-8 key string, and constants[2] = 2
        // matches Cipher.DECRYPT_MODE. Any exception prints its stack trace and returns null,
        // which then leaves stringTable[0] null.
        try{SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(genKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(constants[2], key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);}catch(Exception e){e.printStackTrace();}return null;
    }
}
