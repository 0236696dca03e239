/*
 * Server command taking one player name: it looks up the profile in the user ban list, removes
 * that entry and notifies operators. Its name, usage text and message keys are decrypted once
 * during static initialization, two with Blowfish and three with a repeating-key XOR, and the
 * encoded array is then dropped.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class WhitelistAddCommand extends AbstractCommand {

    /**
     * Index table from initConstants: slots 0 to 9 hold 0, 3, 1, 2, 4, 5, 6, 7, 8, 9.
     */
    private static int[] constants;
    private static String[] encodedStrings;
    private static String[] messages;

    static {
        initConstants();
        initEncodedStrings();
        initMessages();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Override
    public int getPermissionLevel() {
        // Slot 1 is 3, so this command requires permission level 3.
        return constants[1];
    }

    private static void initMessages() {
        // Slot 0 holds the name and slot 1 the usage text (both Blowfish); slot 2 holds the usage
        // error, slot 3 the not-found error and slot 4 the operator notice (all XOR). Each pairs
        // an encoded string with the next one as its key.
        messages = new String[constants[5]];
        messages[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        messages[constants[2]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[1]]);
        messages[constants[3]] = decryptXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        messages[constants[1]] = decryptXor(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        messages[constants[4]] = decryptXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        encodedStrings = null;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decryptBlowfish(String s, String s2) {
        try {
            // The full 16-byte MD5 digest is the Blowfish key; mode 2 is decrypt, and a failure
            // prints the trace and leaves null in the message slot.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    private static boolean intsEqual(int n, int n2) {
        return n == n2;
    }

    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public void execute(ProfileView senderProfile, String[] args) throws TranslatableException {
        // Requires exactly one non-empty argument; otherwise throws a usage exception with an
        // empty argument array.
        if (!intsEqual(args.length, constants[2]) || isNonPositive(args[constants[0]].length())) {
            throw new UsageException(messages[constants[3]], new Object[constants[0]]);
        }
        final MinecraftServer server = MinecraftServer.getServer();
        GameProfile lookup = server.getConfigurationManager().getUserBanList().getProfileByName(args[constants[0]]);
        // A name absent from the ban list raises the not-found message with that name as its
        // argument.
        if (isNull(lookup)) {
            throw new TranslatableException(messages[constants[1]], new Object[] { args[constants[0]] });
        }
        server.getConfigurationManager().getUserBanList().removeEntry(lookup);
        AbstractCommand.notifyOperators(senderProfile, this, messages[constants[4]], new Object[] { args[constants[0]] });
    }

    @Override
    public boolean canExecute(ProfileView senderProfile) {
        int n;
        // Passes only when the ban list's isDirty() is true and the superclass check allows the
        // sender; n is then 1.
        if (isNonZero(MinecraftServer.getServer().getConfigurationManager().getUserBanList().isDirty() ? 1 : 0) && isNonZero(super.canExecute(senderProfile) ? 1 : 0)) {
            n = constants[2];
            "".length();
            // The left side masks 43 with its complement, giving 0, which is not 2, so control
            // reaches the final return.
            if (((108 + 72 - 80 + 43 ^ (0x84 ^ 0xad) << (" ".length() << " ".length()))
                    & ((0x4f ^ 0x5c) << "   ".length() ^ 120 + 156 - 184 + 87 ^ -" ".length()))
                    == " ".length() << " ".length()) {
                return (((0x39 ^ 0xc) << (" ".length() << " ".length()) ^ 158 + 68 - 92 + 61)
                        & ((0x5a ^ 0x5d) << "   ".length() ^ (0xa3 ^ 0x8c) ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = constants[0];
        }
        // Returns the low bit of n: 1 gives true, 0 gives false.
        return (n & 1) != 0;
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = ((0x59 ^ 0x44) << (" ".length() << " ".length()) ^ (0x79 ^ 2))
                << (" ".length() << " ".length())
                & (((2 ^ 0xb) << "   ".length() ^ (0x43 ^ 4)) << (" ".length() << " ".length()) ^ -" ".length());
        constants[1] = "   ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x15 ^ 0x66 ^ (0x8c ^ 0xb7) << " ".length();
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x4a ^ 0x6d ^ " ".length() << (0x80 ^ 0x85);
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x1f ^ 0x16;
    }

    private static String decryptXor(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // The key index starts at 0 and wraps through the modulo; with a 3-character key, the
        // fifth character uses key character 1.
        int n = constants[0];
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n++ % charArray.length]));
        }
        return String.valueOf(sb);
    }

    @Override
    public List<String> tabComplete(ProfileView senderProfile, String[] args, IntPos3 intPos3) {
        List<String> allNames = null;
        // Suggests ban-list names only when there is exactly one argument; any other count returns
        // null.
        if (intsEqual(args.length, constants[2])) {
            allNames = AbstractCommand.getMatchingStrings(args, MinecraftServer.getServer().getConfigurationManager().getUserBanList().getKeys());
        }
        return allNames;
    }

    @Override
    public String getUsage(ProfileView senderProfile) {
        return messages[constants[2]];
    }

    @Override
    public String getName() {
        return messages[constants[0]];
    }
}
