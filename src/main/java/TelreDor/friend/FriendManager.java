/*
 * Keeps an in-memory list of friends, each a name and an alias, mirrored to a config file. The
 * static initializer runs its steps in a fixed order: first the index constants, then key parts
 * taken from the source file name, then three decrypted strings. Those strings give the config
 * file, the line separator used by load and the line format used by save. start reads the file
 * into the list and writes it back, and addFriend and removeFriend save after each change.
 */
package TelreDor.friend;

import TelreDor.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import unnamed.ChatFormatting2;

public class FriendManager {
    public static ArrayList<Friend> friendsList;
    private static final File FRIEND_DIR;
    private static String[] keyParts;
    private static String[] decryptedStrings;

    static {
        // Order matters: every later step indexes constantInts, and initDecryptedStrings reads
        // keyParts, so reordering would hit a null array.
        initConstantInts();
        initKeyParts();
        initDecryptedStrings();
        FRIEND_DIR = FileUtils.getConfigFile(decryptedStrings[FriendManager.constantInts[0]]);
        friendsList = new ArrayList<Friend>();
    }

    /**
     * Returns the alias of the first friend whose name equals the formatting-stripped name,
     * ignoring case, or null when nothing matches or the list is empty.
     */
    public static String getAlias(String name) {
        String alias = null;
        for (final Friend friend : FriendManager.friendsList) {
            if (friend.name.equalsIgnoreCase(ChatFormatting2.stripFormatting(name))){
                alias = friend.alias;
            } else {
                continue;
            }
            return alias;
        }
        return alias;
    }

    /**
     * Splits each line on decryptedStrings[1] and takes the name from the first piece and the
     * alias from the second. A line with no second piece throws and is skipped. Because addFriend
     * saves, the file is rewritten after every accepted line.
     */
    public static void load() {
        FriendManager.friendsList.clear();
        List<String> lines = FileUtils.read(FriendManager.FRIEND_DIR);
        for (String line : lines) {
            try {
                final String[] split = line.split(decryptedStrings[constantInts[1]]);
                final String name = split[constantInts[0]];
                final String alias = split[constantInts[1]];
                addFriend(name, alias);
            } catch (Exception ex) {
                continue;
            }
        }
    }

    /**
     * Removes only the first case-insensitive match. The break straight after remove stops
     * iteration before the iterator's next call would throw ConcurrentModificationException. It
     * saves even when nothing matched.
     */
    public static void removeFriend(String name) {
        for (final Friend friend : FriendManager.friendsList) {
            if (!friend.name.equalsIgnoreCase(name)) {
                continue;
            }
            FriendManager.friendsList.remove(friend);
            break;
        }
        FriendManager.save();
    }

    /**
     * Nothing checks for duplicates, so a name can appear twice, and lookups and removal then act
     * on the first one.
     */
    public static void addFriend(String name, String alias) {
        FriendManager.friendsList.add(new Friend(name, alias));
        FriendManager.save();
    }

    /**
     * The local player must exist, since its profile name is read on every call; the answer is the
     * low bit of result.
     */
    public static boolean isFriend(String name) {
        int result = constantInts[0];
        for (final Friend friend : FriendManager.friendsList) {
            if (!friend.name.equalsIgnoreCase(ChatFormatting2.stripFormatting(name))) {
                continue;
            }
            result = constantInts[1];
            break;
        }
        if (isSameReference(Minecraft.getMinecraft().thePlayer.getGameProfile().getName(), name)) {
            result = constantInts[1];
        }
        return (result & 1) != 0;
    }

    private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    /**
     * Writes one line per friend through the format in decryptedStrings[2], with the name before
     * the alias, and passes true as the last argument.
     */
    public static void save() {
        final List<String> lines = new ArrayList<String>();
        for (final Friend friend : FriendManager.friendsList) {
            lines.add(String.format(decryptedStrings[constantInts[2]], friend.name, friend.alias));
        }
        FileUtils.write(FriendManager.FRIEND_DIR, lines, constantInts[1] != 0);
    }

    public static void start() {
        FriendManager.load();
        FriendManager.save();
    }

    private static String decryptDes(String text, String key) {
        try {
            // Truncates the 16-byte MD5 digest to constantInts[6], which is 8 bytes, the DES key
            // length; init mode 2 is Cipher.DECRYPT_MODE.
            final byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constantInts[6]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constantInts[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the full MD5 digest as the Blowfish key and otherwise works like decryptDes, returning
     * null after printing the trace on any failure.
     */
    private static String decryptBlowfish(String text, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constantInts[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstantInts() {
        constantInts = new int[] {0, 1, 2, 3, 4, 5, 8};
    }

    private static int[] constantInts;

    // The encrypted strings and their keys are packed into the source file name.
    private static void initKeyParts() {
        // Frame 0 of a fresh stack trace is this method, so getFileName yields this class's source
        // file name.
        final String fileName = new Exception().getStackTrace()[constantInts[0]].getFileName();
        keyParts = fileName.substring(fileName.indexOf("\u00e4") + constantInts[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Reads keyParts as (ciphertext, key) pairs: 0/1 with DES, then 2/3 and 4/5 with Blowfish, and
     * clears them afterwards; a failed decryption leaves a null entry.
     */
    private static void initDecryptedStrings() {
        decryptedStrings = new String[constantInts[3]];
        decryptedStrings[constantInts[0]] = decryptDes(keyParts[constantInts[0]], keyParts[constantInts[1]]);
        decryptedStrings[constantInts[1]] = decryptBlowfish(keyParts[constantInts[2]], keyParts[constantInts[3]]);
        decryptedStrings[constantInts[2]] = decryptBlowfish(keyParts[constantInts[4]], keyParts[constantInts[5]]);
        keyParts = null;
    }
}
