/*
 * Defines a server chat command that takes the sender's arguments, turns them into one chat
 * component and broadcasts a formatted message to every player. It gets its name, its usage text
 * and the message template key from strings that are decrypted once, when the class loads. The
 * static block runs three steps in a fixed order: fill the index table, cut encrypted parts and
 * keys out of the source file name, then decrypt them into decodedStrings. Every later lookup, in
 * both the command methods and the decrypt helpers, indexes through intConstants, so that table
 * must be filled first. Tab completion offers the names of online users.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandWhisper extends AbstractCommand {
    private static String[] configParts;
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        // The order is required because loadConfigParts and decodeStrings read indexes from
        // intConstants, and decodeStrings reads the parts that loadConfigParts produces.
        initIntConstants();
        loadConfigParts();
        decodeStrings();
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // Fails with a usage error when there are no arguments or when the argument at index
        // intConstants[0] is empty.
        if (!isPositive22(args.length) || isNotPositive(args[intConstants[0]].length())) {
            throw new UsageException(decodedStrings[intConstants[2]], new Object[intConstants[0]]);
        }
        // The inherited buildComponent call joins the arguments into a single chat component,
        // starting from index intConstants[0].
        Term component = buildComponent(sender, args, intConstants[0], intConstants[1] != 0);
        PlayerList playerList = MinecraftServer.getServer().getConfigurationManager();
        String s = decodedStrings[intConstants[3]];
        // The array has intConstants[2] (2) slots: the sender's display name and the built
        // component, in the order the template expects.
        Object[] templateArgs = new Object[intConstants[2]];
        templateArgs[intConstants[0]] = sender.getDisplayName();
        templateArgs[intConstants[1]] = component;
        MessageTemplate message = new MessageTemplate(s, templateArgs);
        playerList.broadcastChatMessage(message);
    }

    private static void decodeStrings() {
        // Each decrypted entry is filled from a consecutive pair of configParts, with the encoded
        // text first and its key second. Three different decoders are used, and any of them
        // returns null if its input can't be decrypted. configParts is then cleared, so this must
        // run only once.
        decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[0]] = decryptXor13(configParts[intConstants[0]], configParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptDes(configParts[intConstants[2]], configParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(configParts[intConstants[4]], configParts[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptXor13(configParts[intConstants[6]], configParts[intConstants[7]]);
        configParts = null;
    }

    @Override
    public String getName() {
        return decodedStrings[intConstants[0]];
    }

    /**
     * The DES key is the first intConstants[8] (8) bytes of the key's MD5 digest, since a DES key
     * is 8 bytes long. Mode intConstants[2] is 2, which equals Cipher.DECRYPT_MODE. Any failure is
     * printed and gives null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[8]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor13(String encoded, String key) {
        // The Base64 bytes are first decoded as UTF-8 text. Each character is then XORed with the
        // key character at the same position, and the key repeats cyclically through the modulo.
        // An empty key makes the modulo divide by zero.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyPos = intConstants[0];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        for (int index = intConstants[0]; isLessThan(index, length); index++) {
            char encodedChar = encodedChars[index];
            result.append((char) (encodedChar ^ keyChars[keyPos++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    /**
     * Unlike decryptDes, this uses the full 16-byte MD5 digest as the Blowfish key, and it also
     * returns null on any error.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getPermissionLevel() {
        return intConstants[1];
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    private static boolean isAtLeast(int value, int bound) {
        return value >= bound;
    }

    private static boolean isPositive22(int value) {
        return value > 0;
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        // Completes online usernames once at least intConstants[1] (1) argument exists; otherwise
        // it returns null.
        return isAtLeast(args.length, intConstants[1])
                ? getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames())
                : null;
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = (0xf4 ^ 0xb9 ^ (0x12 ^ 0x03) << (" ".length() << " ".length())) & (0x98 ^ 0x91 ^ (0x07 ^ 0x24) & ~(0x62 ^ 0x41) ^ -" ".length());
        // These entries are 1, 2, 3, 4, 6 and 8, built from string lengths and shifts.
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 69 + 38 - 36 + 56 ^ (0x9b ^ 0xa6) << " ".length();
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (0xa4 ^ 0xa9 ^ (0x4d ^ 0x48) << " ".length());
        intConstants[8] = " ".length() << "   ".length();
    }

    // the encrypted string parts and their keys are embedded in the source file name
    private static void loadConfigParts() {
        // Reads the file name from a stack frame of this initializer. If that name is null, this
        // throws, which aborts class loading.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        configParts = fileName.substring(
                fileName.indexOf("\u00e4") + intConstants[1],
                fileName.lastIndexOf("\u00fc")
        ).split("\u00f6");
    }

    @Override
    public String getUsage(ProfileView sender) {
        // The usage text is decodedStrings[1], while execute throws with decodedStrings[2].
        return decodedStrings[intConstants[1]];
    }
}
