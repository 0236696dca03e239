package TelreDor.module.modules.render;

import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemPhysics extends Module {

    public ItemPhysics() {
        super(decodedStrings[intConstants[0]],
                decodedStrings[intConstants[1]],
                Category.RENDER, intConstants[0]);
    }

    @Override
    public void onEvent(Event event) {

    }

    // DES Decrypt Method
    private static String decode_des(String encrypted_value, String stringKey) {
        try {
            byte[] bukub = Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(stringKey.getBytes(StandardCharsets.UTF_8)), intConstants[4]);
            SecretKeySpec sks = new SecretKeySpec(bukub, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted_value.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Prints out the error
            e.printStackTrace();
        }
        return null;
    }

    private static String[] stringParts;
    private static String[] decodedStrings;
    private static int[] intConstants;
    static {
        initIntConstants();

        String filePath = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int start = filePath.indexOf("ä") + intConstants[1];
        int end = filePath.lastIndexOf("ü");
        stringParts = filePath.substring(start, end).split("ö");

        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[0]]
                = decode_des(stringParts[intConstants[0]], stringParts[intConstants[1]]);
        decodedStrings[intConstants[1]]
                = decode_des(stringParts[intConstants[2]], stringParts[intConstants[3]]);
        stringParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = intConstants[1] << 1;
        intConstants[3] = intConstants[2] + intConstants[1];
        intConstants[4] = intConstants[1] << intConstants[3];
    }
}
