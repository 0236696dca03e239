/*
 * Implements a command that calls onKillCommand on the sender's own player when given no
 * arguments, or otherwise on the entity named by the first argument, and then reports the result
 * to operators. Its name, usage text and two report messages are decoded once during class
 * initialization: two by the Base64-XOR routine and two by Blowfish decryption. Tab completion
 * offers online usernames only for the first argument.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandKill extends AbstractCommand
{
    /**
     * Read from the file name and set to null once initDecodedStrings has read it.
     */
    private static String[] encodedNameParts;
    private static String[] decodedStrings;
    private static int[] constants;

    static {
        // Constants must exist before the pieces are loaded, and both must exist before decoding.
        initConstants();
        loadEncodedStrings();
        initDecodedStrings();
    }
    
    // The encoded string parts are carried in the source file name.
    private static void loadEncodedStrings() {
        final String nameString = new Exception().getStackTrace()[CommandKill.constants[0]].getFileName();
        // constants[2] is 1, so the slice starts just past the 'ä' marker.
        CommandKill.encodedNameParts = nameString.substring(nameString.indexOf(228) + CommandKill.constants[2], nameString.lastIndexOf(252)).split("ö");
    }
    
    @Override
    public String getName() {
        return CommandKill.decodedStrings[CommandKill.constants[0]];
    }
    
    @Override
    public int getPermissionLevel() {
        // constants[1] is 1 shifted left by 1, so the required permission level is 2.
        return CommandKill.constants[1];
    }
    
    @Override
    public String getUsage(final ProfileView commandSender) {
        return CommandKill.decodedStrings[CommandKill.constants[2]];
    }
    
    @Override
    public void execute(final ProfileView commandSender, final String[] array) throws TranslatableException {
        // With no arguments, the sender is resolved through getPlayer; with any arguments, only
        // the first is used as the target, and the rest are ignored.
        if (isZero(array.length)) {
            final EntityPlayer player = getPlayer(commandSender);
            player.onKillCommand();
            // The self case reports with the message at constants[1], while a named target uses
            // the one at constants[3]; both are given the display name.
            notifyOperators(commandSender, this, CommandKill.decodedStrings[CommandKill.constants[1]], new Object[] { player.getDisplayName() });
            return;
        }
        else {
            final Entity entity = getEntity(commandSender, array[CommandKill.constants[0]]);
            entity.onKillCommand();
            notifyOperators(commandSender, this, CommandKill.decodedStrings[CommandKill.constants[3]], new Object[] { entity.getDisplayName() });
        }
    }
    
    @Override
    public boolean isUsernameIndex(final String[] array, final int n) {
        final int n2;
        // constants[0] is x & ~x for the same x, so 0; n2 is therefore 1 only for index 0, and
        // only the first argument counts as a username.
        if (isZero(n)) {
            n2 = CommandKill.constants[2];
            "".length();
            if ("   ".length() != "   ".length()) {
                return ((0x7A ^ 0x75) << (" ".length() << " ".length()) & ~((0x9E ^ 0x91) << (" ".length() << " ".length())) & "  ".length() - " ".length()) != 0x0;
            }
        }
        else {
            n2 = CommandKill.constants[0];
        }
        return (n2 & "  ".length() - " ".length()) != 0x0;
    }
    
    @Override
    public List<String> tabComplete(final ProfileView commandSender, final String[] array, final IntPos3 blockPos2) {
        List<String> list;
        // Completion is offered only while exactly one argument (constants[2] is 1) is being
        // typed; otherwise null is returned.
        if (isEqual(array.length, CommandKill.constants[2])) {
            list = getMatchingStrings(array, MinecraftServer.getServer().getAllUsernames());
        }
        else {
            list = null;
        }
        return list;
    }

    /**
     * Same scheme as the outer decoder: Base64 first, then XOR of character i with secret
     * character i modulo its length.
     */
    private static String decodeBase64Xor(String str, final String secret) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] array = secret.toCharArray();
        int n = CommandKill.constants[0];
        final char[] charArray;
        final int length = (charArray = str.toCharArray()).length;
        int i = CommandKill.constants[0];
        while (lessThan(i, length)) {
            sb.append((char)(charArray[i] ^ array[n % array.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (" ".length() << " ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initConstants() {
        // Holds eight values: constants[1] through constants[4] are 2, 1, 3 and 4, constants[6] is
        // 6, and constants[0] is 0; constants[5] and constants[7] index the last two pieces.
        CommandKill.constants = new int[8];
        CommandKill.constants[0] = (0x45 ^ 0x40) << " ".length() & ~((0xA8 ^ 0xAD) << " ".length());
        CommandKill.constants[1] = " ".length() << " ".length();
        CommandKill.constants[2] = " ".length();
        CommandKill.constants[3] = "   ".length();
        CommandKill.constants[4] = " ".length() << (" ".length() << " ".length());
        CommandKill.constants[5] = 0xB2 ^ 0xB7;
        CommandKill.constants[6] = "   ".length() << " ".length();
        CommandKill.constants[7] = 0xA0 ^ 0xA7;
    }

    private static String decryptBlowfish(final String data, final String key) {
        try {
            // The Blowfish key is the full 16-byte MD5 digest of the key text, and constants[1]
            // (2) selects Cipher.DECRYPT_MODE.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(CommandKill.constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initDecodedStrings() {
        // Four entries, each decoded from a data piece followed by its key piece; the pieces are
        // cleared afterwards, so decoding happens only once per class load.
        CommandKill.decodedStrings = new String[CommandKill.constants[4]];
        CommandKill.decodedStrings[CommandKill.constants[0]] = decodeBase64Xor(CommandKill.encodedNameParts[CommandKill.constants[0]], CommandKill.encodedNameParts[CommandKill.constants[2]]);
        CommandKill.decodedStrings[CommandKill.constants[2]] = decryptBlowfish(CommandKill.encodedNameParts[CommandKill.constants[1]], CommandKill.encodedNameParts[CommandKill.constants[3]]);
        CommandKill.decodedStrings[CommandKill.constants[1]] = decryptBlowfish(CommandKill.encodedNameParts[CommandKill.constants[4]], CommandKill.encodedNameParts[CommandKill.constants[5]]);
        CommandKill.decodedStrings[CommandKill.constants[3]] = decodeBase64Xor(CommandKill.encodedNameParts[CommandKill.constants[6]], CommandKill.encodedNameParts[CommandKill.constants[7]]);
        CommandKill.encodedNameParts = null;
    }
}
