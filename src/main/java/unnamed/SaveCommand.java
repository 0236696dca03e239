/*
 * Implements a server command that writes player data and every non-null world in worldServers to
 * disk, with its name, usage text and messages kept as encrypted strings. The static initializer
 * must run its three steps in order: initConstants fills intArray, loadEncryptedStrings uses
 * intArray to cut the packed parts out of this class's source file name, and decryptStrings turns
 * pairs of those parts into the strings table and then drops them. execute reads only strings and
 * intArray, so both are filled before the command is first used.
 */
package unnamed;

import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class SaveCommand extends AbstractCommand {
    /**
     * Decrypted texts addressed through intArray entries; getName, getUsage and execute read from
     * it only after class initialisation.
     */
    private static String[] strings;

    static {
        SaveCommand.initConstants();
        SaveCommand.loadEncryptedStrings();
        SaveCommand.decryptStrings();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initConstants() {
        // Sixteen small ints built from constant expressions; every other method picks indexes,
        // sizes and the cipher mode from this table, so it must be filled first.
        SaveCommand.intArray = new int[16];
        SaveCommand.intArray[0] = (0x74 ^ 0x23) & ~(0xD0 ^ 0x87);
        SaveCommand.intArray[1] = " ".length();
        SaveCommand.intArray[2] = " ".length() << " ".length();
        SaveCommand.intArray[3] = "   ".length();
        SaveCommand.intArray[4] = " ".length() << (" ".length() << " ".length());
        SaveCommand.intArray[5] = 0xEF ^ 0x84 ^ (0x8D ^ 0xBA) << " ".length();
        SaveCommand.intArray[6] = "   ".length() << " ".length();
        SaveCommand.intArray[7] = (0x86 ^ 0xB3) << " ".length() ^ (0xFE ^ 0x93);
        SaveCommand.intArray[8] = " ".length() << "   ".length();
        SaveCommand.intArray[9] = 31 + 109 - -2 + 19 ^ (0x27 ^ 0x32) << "   ".length();
        SaveCommand.intArray[10] = ((0x6C ^ 0x5D) << " ".length() ^ (0x6D ^ 0xA)) << " ".length();
        SaveCommand.intArray[11] = 0xCF ^ 0xC4;
        SaveCommand.intArray[12] = "   ".length() << (" ".length() << " ".length());
        SaveCommand.intArray[13] = 0xB4 ^ 0xB9;
        SaveCommand.intArray[14] = ((0x64 ^ 0x6D) << (" ".length() << " ".length()) ^ (0x15 ^ 0x36)) << " ".length();
        SaveCommand.intArray[15] = 0xB5 ^ 0xBA;
    }

    private static void decryptStrings() {
        // Sized by intArray[8], which is 1 << 3 = 8, matching the eight assignments below at
        // indices intArray[0] through intArray[7].
        SaveCommand.strings = new String[SaveCommand.intArray[8]];
        // Each entry uses two consecutive parts, the ciphertext and then its key text, so sixteen
        // parts are needed; if a Blowfish or DES step fails, its entry is left null.
        SaveCommand.strings[SaveCommand.intArray[0]] = SaveCommand.decryptBlowfish(SaveCommand.encryptedParts[SaveCommand.intArray[0]], SaveCommand.encryptedParts[SaveCommand.intArray[1]]);
        SaveCommand.strings[SaveCommand.intArray[1]] = SaveCommand.decryptDes(SaveCommand.encryptedParts[SaveCommand.intArray[2]], SaveCommand.encryptedParts[SaveCommand.intArray[3]]);
        SaveCommand.strings[SaveCommand.intArray[2]] = SaveCommand.decryptBlowfish(SaveCommand.encryptedParts[SaveCommand.intArray[4]], SaveCommand.encryptedParts[SaveCommand.intArray[5]]);
        SaveCommand.strings[SaveCommand.intArray[3]] = SaveCommand.decryptDes(SaveCommand.encryptedParts[SaveCommand.intArray[6]], SaveCommand.encryptedParts[SaveCommand.intArray[7]]);
        SaveCommand.strings[SaveCommand.intArray[4]] = SaveCommand.decryptDes(SaveCommand.encryptedParts[SaveCommand.intArray[8]], SaveCommand.encryptedParts[SaveCommand.intArray[9]]);
        SaveCommand.strings[SaveCommand.intArray[5]] = SaveCommand.decryptXor(SaveCommand.encryptedParts[SaveCommand.intArray[10]], SaveCommand.encryptedParts[SaveCommand.intArray[11]]);
        SaveCommand.strings[SaveCommand.intArray[6]] = SaveCommand.decryptBlowfish(SaveCommand.encryptedParts[SaveCommand.intArray[12]], SaveCommand.encryptedParts[SaveCommand.intArray[13]]);
        SaveCommand.strings[SaveCommand.intArray[7]] = SaveCommand.decryptBlowfish(SaveCommand.encryptedParts[SaveCommand.intArray[14]], SaveCommand.encryptedParts[SaveCommand.intArray[15]]);
        // Released once decoded, so calling decryptStrings a second time would fail on the null
        // array.
        SaveCommand.encryptedParts = null;
    }

    // The encrypted string table is embedded in the source file name
    private static void loadEncryptedStrings() {
        // Frame 0 is this method's own frame, so the name is the source file recorded for this
        // class; without that debug attribute getFileName returns null.
        final String fileName = new Exception().getStackTrace()[SaveCommand.intArray[0]].getFileName();
        SaveCommand.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + SaveCommand.intArray[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    @Override
    public String getName() {
        return SaveCommand.strings[SaveCommand.intArray[0]];
    }

    @Override
    public String getUsage(final ProfileView commandSender) {
        return SaveCommand.strings[SaveCommand.intArray[1]];
    }

    @Override
    public void execute(final ProfileView commandSender, final String[] array) throws TranslatableException {
        final MinecraftServer server = MinecraftServer.getServer();
        // The zero-length Object array passes no format arguments with the start message.
        commandSender.sendMessage(new MessageTemplate(SaveCommand.strings[SaveCommand.intArray[2]], new Object[SaveCommand.intArray[0]]));
        // Player data is written only when a configuration manager exists; the world saves below
        // run either way.
        if (isNotNull(server.getConfigurationManager())) {
            server.getConfigurationManager().saveAllPlayerData();
        }
        try {
            for (int i = SaveCommand.intArray[0]; isLessThan(i, server.worldServers.length); ++i) {
                if (isNotNull(server.worldServers[i])) {
                    final World world = server.worldServers[i];
                    // The flag is remembered, cleared for the write (intArray[0] is zero, so the
                    // comparison yields false), then restored; if saveAllChunks throws, the
                    // restore is skipped and the world keeps saving enabled.
                    final boolean previousFlag = world.levelSavingDisabled;
                    world.levelSavingDisabled = (SaveCommand.intArray[0] != 0);
                    // intArray[1] is one, so the first argument is true.
                    world.saveAllChunks(SaveCommand.intArray[1] != 0, null);
                    world.levelSavingDisabled = previousFlag;
                }
                "".length();
                if ("   ".length() <= -" ".length()) {
                    return;
                }
            }
            // The second pass runs only when at least one argument is given and it equals
            // decrypted entry 3; isPositive is checked first so array[0] is never read from an
            // empty array.
            if (isPositive(array.length) && isNonZero(SaveCommand.strings[SaveCommand.intArray[3]].equals(array[SaveCommand.intArray[0]]) ? 1 : 0)) {
                commandSender.sendMessage(new MessageTemplate(SaveCommand.strings[SaveCommand.intArray[4]], new Object[SaveCommand.intArray[0]]));
                for (int j = SaveCommand.intArray[0]; isLessThan(j, server.worldServers.length); ++j) {
                    if (isNotNull(server.worldServers[j])) {
                        final World world2 = server.worldServers[j];
                        final boolean previousFlag = world2.levelSavingDisabled;
                        world2.levelSavingDisabled = (SaveCommand.intArray[0] != 0);
                        // Same flag handling as the first pass, but calls saveChunkData on each
                        // world instead.
                        world2.saveChunkData();
                        world2.levelSavingDisabled = previousFlag;
                    }
                    "".length();
                    if ("   ".length() > -" ".length()) {
                        continue;
                    }
                    return;
                }
                // Sent only after the second pass has gone through every world.
                commandSender.sendMessage(new MessageTemplate(SaveCommand.strings[SaveCommand.intArray[5]], new Object[SaveCommand.intArray[0]]));
            }
        }
        catch (ConfigException ex) {
            // A ConfigException from anywhere in the try block reports entry 6 with the exception
            // text as its one argument and skips the final notice.
            notifyOperators(commandSender, this, SaveCommand.strings[SaveCommand.intArray[6]], new Object[] { ex.getMessage() });
            return;
        }
        "".length();
        if (-(0xBF ^ 0xBA) >= 0) {
            return;
        }
        // Reached only when the try block completed without a ConfigException; reports entry 7
        // with no arguments.
        notifyOperators(commandSender, this, SaveCommand.strings[SaveCommand.intArray[7]], new Object[SaveCommand.intArray[0]]);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The key is the 16-byte MD5 digest of the key text's UTF-8 bytes, and the ciphertext
            // is Base64 text decoded before doFinal.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intArray[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(SaveCommand.intArray[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the trace and yields null, which becomes the matching strings
            // entry.
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String encoded, final String s) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = SaveCommand.intArray[0];
        final char[] charArray2 = encoded.toCharArray();
        final int length = charArray2.length;
        int i = SaveCommand.intArray[0];
        while (isLessThan(i, length)) {
            // Cycles through the key; with a three-character key, character 4 is XORed with key
            // character 4 % 3 = 1, and an empty key makes the modulo throw ArithmeticException.
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // DES needs an 8-byte key, so the MD5 digest is cut to its first intArray[8] = 8
            // bytes; otherwise the steps match decryptBlowfish.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), SaveCommand.intArray[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SaveCommand.intArray[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Alternating ciphertext and key parts; set by loadEncryptedStrings and cleared at the end of
     * decryptStrings.
     */
    private static String[] encryptedParts;

    /**
     * Filled by initConstants and read by every other method for indexes, array sizes, the cipher
     * mode and the DES key length.
     */
    private static int[] intArray;
}
