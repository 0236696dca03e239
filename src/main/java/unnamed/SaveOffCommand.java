/*
 * Implements a server command that sets levelSavingDisabled on every loaded world and reports
 * whether any world changed. Its name, usage text and the two strings used for the outcome are
 * four values decrypted once in the static initializer from eight encoded parts. Two are decrypted
 * with DES, one with Blowfish and one with a repeating-key XOR. The constant table must be built
 * first because every later step indexes into ints.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class SaveOffCommand extends AbstractCommand {
    @Override
    public String getName() {
        return strings[ints[0]];
    }

    @Override
    public String getUsage(ProfileView sender) {
        return strings[ints[1]];
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        MinecraftServer minecraftserver = MinecraftServer.getServer();
        // This stays false unless at least one world actually changes state.
        boolean flag = ints[0] != 0;

        for (int i = ints[0]; isLessThan(i, minecraftserver.worldServers.length); i++) {
            // Null slots in the world array are skipped.
            if (isNotNull(minecraftserver.worldServers[i])) {
                ServerWorld worldserver = minecraftserver.worldServers[i];

                // Only worlds whose saving is still enabled are switched. A second run, with every
                // world already disabled, therefore changes nothing.
                if (isZero(worldserver.levelSavingDisabled ? 1 : 0)) {
                    worldserver.levelSavingDisabled = ints[1] != 0;
                    flag = ints[1] != 0;
                }
            }
        }

        // If any world changed, operators are notified with strings[2]. Otherwise strings[3] is
        // thrown as a TranslatableException, which includes the case of an empty world array.
        if (isNonZero(flag ? 1 : 0)) {
            notifyOperators(sender, this, strings[ints[2]], new Object[ints[0]]);
        } else {
            throw new TranslatableException(strings[ints[3]], new Object[ints[0]]);
        }
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Constant table used in place of integer literals.
    private static void initConstants() {
        ints = new int[9];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        // Each result pairs an encoded value with the following entry as its key. Indices 0/1 give
        // the name, 2/3 the usage, 4/5 the notifyOperators message and 6/7 the exception message.
        strings[ints[0]] = decryptDes(encodedStrings[ints[0]], encodedStrings[ints[1]]);
        strings[ints[1]] = xorDecode(encodedStrings[ints[2]], encodedStrings[ints[3]]);
        strings[ints[2]] = decryptDes(encodedStrings[ints[4]], encodedStrings[ints[5]]);
        strings[ints[3]] = decryptBlowfish(encodedStrings[ints[6]], encodedStrings[ints[7]]);
        encodedStrings = null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Only the first 8 of the 16 MD5 bytes are kept, matching the DES key length. Mode 2
            // passed to init is Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish takes the whole 16-byte digest as its key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        // Unlike the cipher helpers, this method has no catch. Invalid Base64, or an empty key
        // with non-empty text, throws straight out of class initialisation.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int index = ints[0]; isLessThan(index, length); index++) {
            char c = chars[index];
            // Key characters cycle by position: with a 3-character key, position 4 uses key
            // character 1 (4 % 3).
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(builder);
    }

    public SaveOffCommand() {
    }

    static {
        initConstants();
        loadStringTable();
        initStrings();
    }

    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] ints;

    // Encoded strings and their keys are read from the source file name, between 'ä' and 'ü', separated by 'ö'.
    private static void loadStringTable() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is this method, so the name read is this class's recorded source file.
        String fileName = stackTrace[ints[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
    }
}
