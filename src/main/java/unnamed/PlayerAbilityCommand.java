package unnamed;

import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerAbilityCommand extends AbstractCommand {
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    private static int[] constants;

    static {
        // Order matters: every table index comes from constants, and decoding reads
        // encodedStrings, which is released afterwards.
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    /**
     * Key is the 16-byte MD5 of the key text; any failure is printed and gives null, which then
     * sits in decodedStrings.
     */
    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<String> tabComplete(ProfileView player, String[] args, IntPos3 blockPos) {
        // Suggestions are offered only for the first argument; any later position returns null.
        if (intEquals(args.length, constants[2])) {
            // Three entries at indices 0, 1 and 2, taken from decodedStrings[10], [11] and [12].
            String[] suggestions = new String[constants[7]];
            suggestions[constants[0]] = PlayerAbilityCommand.decodedStrings[constants[14]];
            suggestions[constants[2]] = PlayerAbilityCommand.decodedStrings[constants[15]];
            suggestions[constants[1]] = PlayerAbilityCommand.decodedStrings[constants[16]];
            return this.getMatchingStrings(args, suggestions);
        }
        return null;
    }

    private static boolean toBool(int n) {
        return n != 0;
    }

    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }

    @Override
    public String getUsage(ProfileView player) {
        return PlayerAbilityCommand.decodedStrings[constants[2]];
    }

    private static void initDecodedStrings() {
        // Size 13, covering indices 0 through 12.
        decodedStrings = new String[constants[17]];
        PlayerAbilityCommand.decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        PlayerAbilityCommand.decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[7]]);
        PlayerAbilityCommand.decodedStrings[constants[1]] = xorDecode(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        PlayerAbilityCommand.decodedStrings[constants[7]] = decryptBlowfish(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        PlayerAbilityCommand.decodedStrings[constants[8]] = xorDecode(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        PlayerAbilityCommand.decodedStrings[constants[9]] = xorDecode(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        PlayerAbilityCommand.decodedStrings[constants[10]] = decryptDes(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        PlayerAbilityCommand.decodedStrings[constants[11]] = xorDecode(encodedStrings[constants[18]], encodedStrings[constants[19]]);
        PlayerAbilityCommand.decodedStrings[constants[12]] = xorDecode(encodedStrings[constants[20]], encodedStrings[constants[21]]);
        PlayerAbilityCommand.decodedStrings[constants[13]] = decryptDes(encodedStrings[constants[22]], encodedStrings[constants[23]]);
        PlayerAbilityCommand.decodedStrings[constants[14]] = xorDecode(encodedStrings[constants[5]], encodedStrings[constants[24]]);
        PlayerAbilityCommand.decodedStrings[constants[15]] = decryptDes(encodedStrings[constants[25]], encodedStrings[constants[26]]);
        PlayerAbilityCommand.decodedStrings[constants[16]] = decryptBlowfish(encodedStrings[constants[27]], encodedStrings[constants[28]]);
        // Dropped once decoded, so this runs only once per class load.
        PlayerAbilityCommand.encodedStrings = null;
    }

    @Override
    public String getName() {
        return PlayerAbilityCommand.decodedStrings[constants[0]];
    }

    private static void initConstants() {
        constants = new int[29];
        // Both sides of the & are 38 and ~38, so this is 0.
        constants[0] = (0x85 ^ 0xAE ^ (0x9C ^ 0x9B) << "   ".length()) << " ".length() & ((0x9A ^ 0xB5 ^ (0x8C ^ 0x83) << " ".length() << " ".length()) << " ".length() ^ -" ".length());
        constants[1] = " ".length() << " ".length();
        constants[2] = " ".length();
        constants[3] = ((0xE1 ^ 0x88) << " ".length() ^ 9 + 66 - 69 + 147) << (" ".length() << " ".length());
        constants[4] = (0x28 ^ 0x63) << "   ".length();
        constants[5] = (0x3E ^ 0x3B) << (" ".length() << " ".length());
        // Evaluates to 15625 << 6 = 1,000,000, the upper bound for the parsed argument.
        constants[6] = 3500 + 3038 - 4558 + 3433 + (251 + 362 - 355 + 453 << (" ".length() << (" ".length() << " ".length()))) - (1379 + 9278 - 4045 + 9787) + (4407 + 5525 - (-4882) + 421) << ("   ".length() << " ".length());
        constants[7] = "   ".length();
        constants[8] = " ".length() << (" ".length() << " ".length());
        constants[9] = (0x1E ^ 0x59 ^ (0x52 ^ 0x73) << " ".length());
        constants[10] = "   ".length() << " ".length();
        constants[11] = (117 + 119 - 142 + 101 ^ (0x18 ^ 0x29) << (" ".length() << " ".length()));
        constants[12] = " ".length() << "   ".length();
        constants[13] = (0x9C ^ 0x95);
        constants[14] = (0x56 ^ 0x7 ^ (0x4B ^ 0x5E) << " ".length() << " ".length()) << " ".length();
        constants[15] = (0x65 ^ 0x6E);
        constants[16] = "   ".length() << " ".length() << " ".length();
        constants[17] = (0x1B ^ 0x16);
        constants[18] = (0x35 ^ 0x32) << " ".length();
        constants[19] = (114 + 8 - 40 + 49 ^ (0x9D ^ 0xBE) << " ".length() << " ".length());
        constants[20] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[21] = (0x29 ^ 0x72 ^ (0x48 ^ 0x6D) << " ".length());
        constants[22] = (0xAD ^ 0xA4) << " ".length();
        constants[23] = (0x4F ^ 0x48) << " ".length() ^ (0xDD ^ 0xC0);
        constants[24] = 0x28 ^ 0x3D;
        constants[25] = (0x5A ^ 0x51) << " ".length();
        constants[26] = (39 + 103 - 94 + 85 ^ (0x19 ^ 0x50) << " ".length());
        constants[27] = "   ".length() << "   ".length();
        constants[28] = 0x4C ^ 0x45 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
    }

    @Override
    public void execute(ProfileView player, String[] args) throws TranslatableException {
        // Accepts one or two arguments; any other count raises the usage error built from
        // decodedStrings[2].
        if (!isAtLeast(args.length, PlayerAbilityCommand.constants[2]) || isGreaterThan(args.length, PlayerAbilityCommand.constants[1])) {
            throw new UsageException(PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[1]], new Object[PlayerAbilityCommand.constants[0]]);
        }
        // Default when no number is given: a random base in [300, 900) times 20, so 6000 to 17980.
        int seconds = (PlayerAbilityCommand.constants[3] + new Random().nextInt(PlayerAbilityCommand.constants[4])) * PlayerAbilityCommand.constants[5];
        // A second argument overrides the random value: it must parse within 1 to 1,000,000 and is
        // then also multiplied by 20, at most 20,000,000, which still fits in an int.
        if (isAtLeast(args.length, PlayerAbilityCommand.constants[1])) {
            seconds = parseIntRange(args[PlayerAbilityCommand.constants[2]], PlayerAbilityCommand.constants[2], PlayerAbilityCommand.constants[6]) * PlayerAbilityCommand.constants[5];
        }
        // Always changes the entry at index 0, whatever the sender's own position.
        World it = MinecraftServer.getServer().worldServers[PlayerAbilityCommand.constants[0]];
        PlayerData data = it.getWorldInfo();
        // Mode keywords are matched case-insensitively against the first argument, checked in the
        // order decodedStrings[3], [5], [7].
        if (toBool(PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[7]].equalsIgnoreCase(args[PlayerAbilityCommand.constants[0]]) ? 1 : 0)) {
            // This mode puts the value into the sleep timer and zeroes food level and score; both
            // flags are cleared.
            data.setSleepTimer(seconds);
            data.setFoodLevel(PlayerAbilityCommand.constants[0]);
            data.setScore(PlayerAbilityCommand.constants[0]);
            data.setSneaking(PlayerAbilityCommand.constants[0] != 0);
            data.setSpectator(PlayerAbilityCommand.constants[0] != 0);
            this.notifyOperators(player, this, PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[8]], new Object[PlayerAbilityCommand.constants[0]]);
            "".length();
            if ("   ".length() < 0) {
                return;
            }
        } else if (toBool(PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[9]].equalsIgnoreCase(args[PlayerAbilityCommand.constants[0]]) ? 1 : 0)) {
            // This mode zeroes the sleep timer, puts the value into food level and score, and sets
            // sneaking only.
            data.setSleepTimer(PlayerAbilityCommand.constants[0]);
            data.setFoodLevel(seconds);
            data.setScore(seconds);
            data.setSneaking(PlayerAbilityCommand.constants[2] != 0);
            data.setSpectator(PlayerAbilityCommand.constants[0] != 0);
            this.notifyOperators(player, this, PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[10]], new Object[PlayerAbilityCommand.constants[0]]);
            "".length();
            if (" ".length() << " ".length() << " ".length() <= 0) {
                return;
            }
        } else {
            // An unmatched keyword raises the error from decodedStrings[9] before any field is
            // changed.
            if (!toBool(PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[11]].equalsIgnoreCase(args[PlayerAbilityCommand.constants[0]]) ? 1 : 0)) {
                throw new UsageException(PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[13]], new Object[PlayerAbilityCommand.constants[0]]);
            }
            // Same as the previous mode except that spectator is also set.
            data.setSleepTimer(PlayerAbilityCommand.constants[0]);
            data.setFoodLevel(seconds);
            data.setScore(seconds);
            data.setSneaking(PlayerAbilityCommand.constants[2] != 0);
            data.setSpectator(PlayerAbilityCommand.constants[2] != 0);
            this.notifyOperators(player, this, PlayerAbilityCommand.decodedStrings[PlayerAbilityCommand.constants[12]], new Object[PlayerAbilityCommand.constants[0]]);
            "".length();
            if (" ".length() << " ".length() << " ".length() <= ((0x73 ^ 0x42) << " ".length() & ~((0xA4 ^ 0x95) << " ".length()))) {
                return;
            }
        }
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            // DES takes 8 bytes, so only the first 8 bytes of the MD5 digest are kept
            // (constants[12] is 8).
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), PlayerAbilityCommand.constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PlayerAbilityCommand.constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    @Override
    public int getPermissionLevel() {
        // Level 2.
        return PlayerAbilityCommand.constants[1];
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    // The encrypted string table is carried in this class's source file name
    private static void initEncodedStrings() {
        // Stack element 0 is this method, so this reads this class's source file name. Without
        // debug info it can be null and class initialization fails.
        String string = new Exception().getStackTrace()[PlayerAbilityCommand.constants[0]].getFileName();
        // The table lies between the first "ä" and the last "ü", split on "ö". If "ü" is missing,
        // the substring call throws.
        PlayerAbilityCommand.encodedStrings = string.substring(string.indexOf("ä") + PlayerAbilityCommand.constants[2], string.lastIndexOf("ü")).split("ö");
    }

    private static String xorDecode(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        char[] charArray;
        // An empty key gives length 0, and the modulo below throws for non-empty text.
        int i = (charArray = key.toCharArray()).length;
        int j = PlayerAbilityCommand.constants[0];
        int n = 0;
        char[] charArray2;
        while (isLessThan(n, (charArray2 = text.toCharArray()).length)) {
            final char c = charArray2[n];
            // The key repeats over the text: with a 3-char key, text position 4 uses key char 1.
            sb.append((char) (c ^ charArray[j % i]));
            "".length();
            ++j;
            ++n;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }
}
