/*
 * Implements a command that sets a player's spawn point, either where that player stands or at
 * coordinates given as arguments, and then notifies operators. The command's name, usage text,
 * error key and notification key are not literals: a static initializer fills the int table, reads
 * encoded segments and their keys from the class's source file name, and decodes them with
 * Blowfish, DES or repeated-key XOR into the strings array. The order is required, because every
 * later step indexes intConstants, and initStrings consumes encodedStrings and then clears it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerNameCommand2 extends AbstractCommand {

    private static int[] intConstants;

    private static String[] encodedStrings;

    private static String[] strings;

    static {
        initIntConstants();
        initSourceName();
        initStrings();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public String getName() {
        return strings[intConstants[0]];
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The 16-byte MD5 digest of the key string becomes the Blowfish key; mode 2 is
            // Cipher.DECRYPT_MODE, with the provider's default mode and padding.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad Base64 or padding, leaves a null entry in strings.
            return null;
        }
    }

    @Override
    public String getUsage(ProfileView sender) {
        return strings[intConstants[2]];
    }

    // Base64-decodes the input, then XORs it with the key repeated over its length
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts at 0, so with key "ab" the decoded chars are XORed with a, b, a, b
        // and so on.
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // Only 2 or 3 arguments are rejected, because 0 or 1 argument means "current position" and
        // a position needs three coordinates.
        if (isGreaterThan(args.length, intConstants[2]) && isLessThan(args.length, intConstants[3])) {
            throw new UsageException(strings[intConstants[1]], new Object[intConstants[0]]);
        } else {
            // With no arguments the target is the sender's own player; otherwise the target is the
            // player named by args[0].
            EntityPlayer targetPlayer = isPositive(args.length) ? findPlayer(sender, args[intConstants[0]])
                    : getPlayer(sender);
            // With 4 or more arguments, args[1..3] are parsed as the block position; otherwise the
            // player's current block position is used.
            IntPos3 targetPos = isGreaterThan(args.length, intConstants[4])
                    ? parseBlockPos(sender, args, intConstants[2], intConstants[2] != 0) : targetPlayer.getBlockPos();
            // A player without a world is skipped silently, so no spawn is set and no notice is
            // sent.
            if (isNotNull(targetPlayer.world)) {
                targetPlayer.setSpawnPoint(targetPos, intConstants[2] != 0);
                notifyOperators(sender, this, strings[intConstants[4]],
                        new Object[] { targetPlayer.getName(), targetPos.getX(), targetPos.getY(), targetPos.getZ() });
            }
        }
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        // Argument 1 completes usernames, arguments 2 to 4 complete x, y and z, and any later
        // argument gets null.
        return isEqual(args.length, intConstants[2]) ? getMatchingStrings(args,
                MinecraftServer.getServer().getAllUsernames()) : (isGreaterThan(args.length, intConstants[2]) && isAtMost(args.length,
                        intConstants[3]) ? getXYZCompletions(args, intConstants[2], pos) : null);
    }

    private static void initStrings() {
        strings = new String[intConstants[3]];
        strings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
        strings[intConstants[2]] = decryptDes(encodedStrings[intConstants[1]], encodedStrings[intConstants[4]]);
        strings[intConstants[1]] = decodeXor(encodedStrings[intConstants[3]], encodedStrings[intConstants[5]]);
        strings[intConstants[4]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        // Dropping the encoded segments leaves only the decoded strings for the rest of the
        // class's life.
        encodedStrings = null;
    }

    private static boolean isGreaterThan(int value, int bound) {
        return value > bound;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isAtMost(int value, int bound) {
        return value <= bound;
    }

    // The encoded strings and their keys are read from this class's source file name
    private static void initSourceName() {
        // Stack element 0 is this method, so the file name is the one recorded for this class.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The text between the first "ä" and the last "ü" is split on "ö"; initStrings needs at
        // least eight segments, index 7 being the last one it reads.
        encodedStrings = fileName
                .substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    @Override
    public int getPermissionLevel() {
        return intConstants[1];
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        // Only index 0, the player argument, is treated as a username, because 0 & 1 is 0.
        return (isZero(index) ? intConstants[2] : intConstants[0] & 1) != 0;
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so the MD5 digest is cut to its first 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 2;
        intConstants[2] = 1;
        intConstants[3] = 4;
        intConstants[4] = 3;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
    }
}
