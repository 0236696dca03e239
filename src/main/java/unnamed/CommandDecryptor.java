/*
 * Implements a server command that takes exactly one integer of at least 0, sets the server's
 * player idle timeout to it and notifies operators of the new value. Its name, usage and message
 * texts sit in decodedStrings, filled once at class load: the integer table first, then raw parts
 * cut from the class's own source file name, then pairs of parts decoded by XOR or DES.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandDecryptor extends AbstractCommand {
    // Obfuscated storage
    private static String[] decodedStrings;
    private static String[] encodedParts;
    private static int[] intConstants;

    static {
        initIntConstants(); // Must come before other static init that uses constants
        loadEncodedParts();
        // Reads encodedParts, so it must run after loadEncodedParts.
        initStrings();
    }
    
    @Override
    public int getPermissionLevel() {
        return intConstants[1]; // 3
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }
    
    @Override
    public String getUsage(ProfileView sender) {
        return decodedStrings[intConstants[2]];
    }
    
    @Override
    public String getName() {
        return decodedStrings[intConstants[0]];
    }
    
    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        if(isNotEqual(args.length, intConstants[2])) { // 1
            // Any argument count other than one throws, with an empty argument array.
            throw new UsageException(decodedStrings[intConstants[3]], new Object[intConstants[0]]);
        }
        
        // Parses the only argument with a lower bound of 0.
        int val = parseIntMin(args[intConstants[0]], intConstants[0]);

        MinecraftServer.getServer().setPlayerIdleTimeout(val);

        // Slot 3 holds the success message, given the new timeout as its one parameter.
        String msgKey = decodedStrings[intConstants[1]];
        Object[] msgParams = new Object[intConstants[2]];
        msgParams[intConstants[0]] = val;

        notifyOperators(sender, this, msgKey, msgParams);
    }
    
    private static String decryptDes(String data, String pass) {
        // The DES key is the first 8 of the 16 MD5 digest bytes of the pass string; any failure
        // prints its stack trace and yields null for that slot.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(md5.digest(pass.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                "DES"
            );
            
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            
            byte[] encrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(encrypted);
            
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[4]]; // 4

        decodedStrings[intConstants[0]] = decodeXor(encodedParts[intConstants[0]], encodedParts[intConstants[2]]);
        decodedStrings[intConstants[2]] = decodeXor(encodedParts[intConstants[3]], encodedParts[intConstants[1]]);

        decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
        decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);

        // The raw parts are dropped once all four slots are filled.
        encodedParts = null;
    }
    
    private static String decodeXor(String b64, String keyStr) {
        b64 = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        char[] key = keyStr.toCharArray();
        int loopIndex = intConstants[0]; // 0

        // The key repeats cyclically, e.g. with a 3-char key the char at index 4 is XORed with
        // key[1].
        for(char c : b64.toCharArray()) {
            decoded.append((char) (c ^ key[loopIndex % key.length]));
            loopIndex++;
        }

        return String.valueOf(decoded);
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 3;
        intConstants[2] = 1;
        intConstants[3] = 2;                                    // Cipher.DECRYPT_MODE is 2
        intConstants[4] = 4;                                    // Keys array length
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;                                    // DES key length
    }
    
    private static void loadEncodedParts() {
        // Frame 0 is this method, so the file name read is this class's own source file name.
        String marker = new Exception()
                .getStackTrace()[intConstants[0]]
                .getFileName();
        // Keeps the text after the first ä and before the last ü, split on each ö.
        encodedParts = marker.substring(marker.indexOf('\u00e4') + intConstants[2], marker.lastIndexOf('\u00fc'))
                .split('\u00f6' + "");
    }
}
