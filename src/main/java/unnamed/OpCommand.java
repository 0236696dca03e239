/*
 * Server command that makes a named player an operator. The static block first fills constants,
 * then splits encodedStrings out of the source file name, then decrypts the five entries of
 * strings that supply the command name, usage text and messages. This order is needed because
 * initStrings reads encodedStrings and then drops it. execute looks the name up in the profile
 * cache, adds the op and notifies operators, while tabComplete offers matching profile names.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class OpCommand extends AbstractCommand {
    /**
     * Filled once in initConstants: [0] is 0, [1] is 3, [2] is 1, [3] is 2, [4] is 4, [5] is 5 and
     * [8] is 8. They serve as array indexes and lengths, the permission level and the cipher mode.
     */
    private static int[] constants;
    private static String[] strings;
    private static String[] encodedStrings;
    
    static {
        initConstants();
        initEncodedStrings();
        initStrings();
    }
    
    /**
     * The text is Base64-decoded as UTF-8, then each char is XORed with the key's chars in a
     * cycle, so with a two-char key, chars 0, 1 and 2 use key chars 0, 1 and 0.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ((((0xAC ^ 0x91) << " ".length() ^ 107 + 54 - 156 + 122) << "   ".length() & ((0x83 ^ 0x88 ^ (0xBD ^ 0xBA) << " ".length()) << "   ".length() ^ -" ".length())) > " ".length()) {
                return null;
            }
        }
        
        return String.valueOf(result);
    }
    
    @Override
    public String getUsage(ProfileView sender) {
        // The usage key is strings[1], which differs from strings[2], the text used when execute
        // throws UsageException.
        return strings[constants[2]];
    }
    
    /**
     * The key is the 16-byte MD5 digest of the key text, and constants[3] is 2, the value of
     * Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null, which leaves that
     * strings entry null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], spec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonPositive(int value) {
        return value <= 0;
    }
    
    @Override
    public int getPermissionLevel() {
        // Senders need permission level 3.
        return constants[1];
    }
    
    @Override
    public String getName() {
        return strings[constants[0]];
    }
    
    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // Exactly one argument, and a non-empty one, is accepted; any other input goes to the
        // usage error below.
        if (isEqual(args.length, constants[2]) && !isNonPositive(args[constants[0]].length())) {
            MinecraftServer server = MinecraftServer.getServer();
            GameProfile profile = server.getProfileCache().getProfileByName(args[constants[0]]);
            // An unknown name fails here before anything changes, and the typed name is the single
            // format argument of the error.
            if (isNull(profile)) {
                String message = strings[constants[1]];
                Object[] formatArgs = new Object[constants[2]];
                formatArgs[constants[0]] = args[constants[0]];
                throw new TranslatableException(message, formatArgs);
            }
            // Notification comes only after the op list has been updated, with the typed name as
            // its one format argument.
            server.getConfigurationManager().addOp(profile);
            String message = strings[constants[4]];
            Object[] formatArgs = new Object[constants[2]];
            formatArgs[constants[0]] = args[constants[0]];
            notifyOperators(sender, this, message, formatArgs);
        } else {
            // The usage error carries an empty argument array.
            throw new UsageException(strings[constants[3]], new Object[constants[0]]);
        }
    }
    
    private static boolean isZero(int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    
    private static void initConstants() {
        constants = new int[10];
        constants[0] = " ".length() << "   ".length() & ~(" ".length() << "   ".length());
        constants[1] = "   ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (6 ^ 0xB) << " ".length() ^ (0xA5 ^ 0xBA);
        constants[6] = "   ".length() << " ".length();
        constants[7] = (0x8D ^ 0x88) << (" ".length() << " ".length()) ^ (0x5D ^ 0x4E);
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x9A ^ 0x93;
    }
    
    private static void initStrings() {
        strings = new String[constants[5]];
        // Each entry pairs an encoded text with its key from encodedStrings, and entries 0 through
        // 4 are each filled exactly once.
        strings[constants[0]] = decryptDes(encodedStrings[constants[0]],
                encodedStrings[constants[2]]);
        strings[constants[2]] = decryptDes(encodedStrings[constants[3]],
                encodedStrings[constants[1]]);
        strings[constants[3]] = decodeXor(encodedStrings[constants[4]],
                encodedStrings[constants[5]]);
        strings[constants[1]] = decryptBlowfish(encodedStrings[constants[6]],
                encodedStrings[constants[7]]);
        strings[constants[4]] = decryptBlowfish(encodedStrings[constants[8]],
                encodedStrings[constants[9]]);
        // Dropped after use, so initStrings can run only once and only after initEncodedStrings.
        encodedStrings = null;
    }
    
    // The encoded strings are read from this class's source file name.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so the name is that of this class's own source file. The text
        // between the first "ä" (exclusive) and the last "ü" is split on "ö".
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[2],
                fileName.lastIndexOf("ü")).split("ö");
    }
    
    /**
     * DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept (constants[8] is
     * 8). Failures print the stack trace and return null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], spec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNull(Object o) {
        return o == null;
    }
    
    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        // Completion applies only while the first argument is typed; any other argument count
        // returns null.
        if (isEqual(args.length, constants[2])) {
            String prefix = args[args.length - constants[2]];
            List<String> matches = Lists.newArrayList();
            GameProfile[] profiles = MinecraftServer.getServer().getGameProfiles();
            
            int profileCount = profiles.length;
            int i = constants[0];
            while (isLessThan(i, profileCount)) {
                GameProfile profile = profiles[i];
                // A profile is kept when isAllowedToLogin returns false for it and its name passes
                // isPrefixOf against the typed text.
                if (isZero(MinecraftServer.getServer().getConfigurationManager().isAllowedToLogin(profile) ? 1 : 0)
                        && isNonZero(isPrefixOf(prefix, profile.getName()) ? 1 : 0)) {
                    matches.add(profile.getName());
                    "".length();
                }
                i++;
                "".length();
                if (((" ".length() << ("   ".length() << " ".length()) ^ (0xDF ^ 0xA2)) & (0x12 ^ 0x67 ^ (0x4C ^ 0x45) << "   ".length() ^ -" ".length())) != 0) {
                    return null;
                }
            }
            
            return matches;
        }
        return null;
    }
    
    private static boolean isEqual(int a, int b) {
        return a == b;
    }
}
