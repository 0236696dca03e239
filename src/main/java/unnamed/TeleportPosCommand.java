/*
 * Server command that sets the world spawn point, either to the sender's own block position when
 * given no arguments or to three parsed coordinates, then broadcasts a PayloadPacket2 carrying the
 * position to every player and notifies operators. Its name, usage text and message come from
 * decodedStrings, built once in the static initializer. initIntTable fills the index table,
 * loadEncodedParts reads encoded pieces and keys from the class's source file name, and
 * initDecodedStrings turns them into plain strings. That order is required because each step
 * indexes intTable and the last one consumes encodedParts.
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

public class TeleportPosCommand extends AbstractCommand {

    /**
     * Small integer table used for indices, sizes and modes; entries such as [1] = 2, [2] = 1, [3]
     * = 3, [4] = 4 and [8] = 8 follow directly from string lengths and shifts.
     */
    private static int[] intTable;
    private static String[] decodedStrings;
    /**
     * Holds data only during class initialization; it is set to null once decoding is done.
     */
    private static String[] encodedParts;

    static {
        initIntTable();
        loadEncodedParts();
        initDecodedStrings();
    }

    private static boolean isNotNull33(Object o) { return o != null; }

    @Override
    public String getName() {
        return decodedStrings[intTable[0]];
    }
    
    private static boolean isLessThan(int left, int right) {return left < right;}

    private static boolean isLessOrEqual(int left, int right) {return left <= right;}

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        IntPos3 pos;
        // Any argument count other than zero or three, or three arguments with no world, ends in
        // UsageException.
        if (isZero89(args.length)) {
            pos = getPlayer(sender).getBlockPos();
            if (" ".length() != " ".length())
                return;
        } else if (isEqual22(args.length, intTable[3]) && isNotNull33(sender.getWorld())) {
            pos = parseBlockPos(sender, args, intTable[0], intTable[2] != 0);
            if (" ".length() << " ".length() <= 0) {
                return;
            }
        } else {
            throw new UsageException(decodedStrings[intTable[1]], new Object[intTable[0]]);
        }
        // The spawn is set before the broadcast and the notification, and the notification's three
        // format arguments carry x, y and z.
        sender.getWorld().setSpawnPoint(pos);
        MinecraftServer.getServer().getConfigurationManager().broadcastPacketToAll(new PayloadPacket2(pos));
        String message = decodedStrings[intTable[3]];
        Object[] formatArgs = new Object[intTable[3]];
        formatArgs[intTable[0]] = pos.getX();
        formatArgs[intTable[2]] = pos.getY();
        formatArgs[intTable[1]] = pos.getZ();
        notifyOperators(sender, this, message, formatArgs);
    }

    @Override
    public int getPermissionLevel() {
        // Permission level 2.
        return intTable[1];
    }
    
    private static boolean isEqual22(int left, int right) {return left == right;}
    
    private static boolean isPositive27(int value) {return value > 0;}
    
    /**
     * Base64-decodes the input into a UTF-8 string, then XORs each char with the key char at the
     * same position modulo key length, repeating the key; e.g. a three-char key is applied as k0
     * k1 k2 k0 and so on. Input that is not valid Base64 makes the decoder throw
     * IllegalArgumentException.
     */
    private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intTable[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            if ("   ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isZero89(int value) {return value == 0;}

    private static void initIntTable() {
        intTable = new int[9];
        intTable[0] = (0x10 ^ 0x1d) << " ".length() & ~((0xba ^ 0xb7) << " ".length());
        intTable[1] = " ".length() << " ".length();
        intTable[2] = " ".length();
        intTable[3] = "   ".length();
        intTable[4] = " ".length() << (" ".length() << " ".length());
        intTable[5] = (0x91 ^ 0xb0) << " ".length() ^ (0x69 ^ 0x2e);
        intTable[6] = "   ".length() << " ".length();
        intTable[7] = (0x7d ^ 0x62) << " ".length() ^ (0xb4 ^ 0x8d);
        intTable[8] = " ".length() << "   ".length();
    }

    // The encoded strings and their keys are read from this class's source file name
    private static void loadEncodedParts() {
        String fileName = new Exception().getStackTrace()[intTable[0]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö";
        // initDecodedStrings pairs these pieces by index as value and key. If "ü" is absent,
        // substring throws and class initialization fails.
        encodedParts = fileName.substring(
                fileName.indexOf("ä") + intTable[2],
                fileName.lastIndexOf("ü")
        ).split("ö");
    }

    @Override
    public String getUsage(ProfileView sender) {
        return decodedStrings[intTable[2]];
    }

    /**
     * Fills four entries: three through the XOR decoder and one through decryptDes.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intTable[4]];
        decodedStrings[intTable[0]] = decodeXorBase64(
                encodedParts[intTable[0]],
                encodedParts[intTable[2]]
        );
        decodedStrings[intTable[2]] = decodeXorBase64(
                encodedParts[intTable[1]],
                encodedParts[intTable[3]]
        );
        decodedStrings[intTable[1]] = decodeXorBase64(
                encodedParts[intTable[4]],
                encodedParts[intTable[5]]
        );
        decodedStrings[intTable[3]] = decryptDes(
                encodedParts[intTable[6]],
                encodedParts[intTable[7]]
        );
        encodedParts = null;
    }

    /**
     * The DES key is the first 8 bytes of the MD5 digest of the key string's UTF-8 bytes, because
     * DES needs an 8-byte key; mode 2 is Cipher.DECRYPT_MODE, and "DES" alone uses the provider's
     * default mode and padding. Any failure prints the stack trace and returns null, which leaves
     * that decoded entry null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            intTable[8]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[1], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(
                            encoded.getBytes(StandardCharsets.UTF_8)
                    )),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        // Completes coordinates for one to three arguments and returns null otherwise.
        if (isPositive27(args.length) && isLessOrEqual(args.length, intTable[3])) {
            return getXYZCompletions(args, intTable[0], pos);
        }
        return null;
    }
}
