/*
 * Implements a server command that sets the server's default game type from its first argument.
 * When the server forces the game type, it also applies that mode to every listed player and
 * clears each player's fall distance. Its name, usage, error and notification texts are decoded at
 * class load rather than written as literals. The static initializer fills an index table, then
 * cuts encoded pieces from the class's recorded source file name, then decodes them into strings.
 * Each step reads the previous one's output.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ResetFallDistanceCommand extends CommandGameMode {
    /**
     * Five decoded texts filled by initStrings; an entry stays null if its decoding failed.
     */
    private static String[] strings;
    /**
     * Index table used in place of integer literals; every entry ints[i] works out to i, e.g.
     * ints[5] = (5 << 3) ^ 45 = 40 ^ 45 = 5.
     */
    private static int[] ints;
    /**
     * Ten encoded pieces, alternating ciphertext and key, released once initStrings has read them.
     */
    private static String[] encodedParts;

    static {
        initIntTable();
        initEncodedParts();
        initStrings();
    }

    @Override
    public String getName() {
        return strings[ints[0]];
    }

    private static void initIntTable() {
        ints = new int[10];

        // A value ANDed with its own complement, so ints[0] is 0.
        ints[0] = "   ".length() << "   ".length()
            & ~("   ".length() << "   ".length());

        ints[1] = " ".length();
        ints[2] = " ".length() << " ".length();
        ints[3] = "   ".length();
        ints[4] = " ".length() << (" ".length() << " ".length());
        ints[5] = (0x4a ^ 0x4f) << "   ".length() ^ (0xac ^ 0x81);
        ints[6] = "   ".length() << " ".length();
        ints[7] = 0x19 ^ 0x1e;
        ints[8] = " ".length() << "   ".length();
        ints[9] = 0xa7 ^ 0xae;
    }

    protected void applyToAllPlayers(GameType gameMode) {
        MinecraftServer server;
        server = MinecraftServer.getServer();
        server.setGameType(gameMode);
        // Players are touched only when the game type is forced; otherwise only the server default
        // changes.
        if (isNonZero(server.isForceGameType() ? 1 : 0)) {
            for (Iterator players = MinecraftServer.getServer().getConfigurationManager().getPlayers().iterator(); isNonZero(players
            .hasNext() ? 1 : 0); ) {
                ServerPlayerEntity player = (ServerPlayerEntity) players.next();
                player.setGameMode(gameMode);
                // Resets accumulated fall distance together with the mode change.
                player.fallDistance = 0.0F;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= "   ".length())
                    return;
            }
        }
    }

    // The encoded string parts are taken from the source file name attribute
    private static void initEncodedParts() {
        // Frame 0 is this method itself, so the name is the source file attribute recorded for
        // this class.
        String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        // Keeps the text after the first ä and before the last ü, split on ö; with no ä, indexOf
        // gives -1 and the start becomes 0, with no ü the end is -1 and substring throws.
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ints[1],
            fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // An empty argument list throws the usage error built from strings[2].
        if (isNonPositive(args.length))
            throw new UsageException(strings[ints[2]], new Object[ints[0]]);

        GameType gameMode = getGameModeFromCommand(sender, args[ints[0]]);

        applyToAllPlayers(gameMode);

        String s = strings[ints[3]];

        Object[] os = new Object[ints[1]];
        // The single notification argument is strings[4] followed by the chosen mode's name.
        os[ints[0]] = new MessageTemplate(String.valueOf(new StringBuilder().append(strings[ints[4]]).append(gameMode.getName())), new Object[ints[0]]);
        notifyOperators(sender, this, s, os);
    }

    @Override
    public String getUsage(ProfileView sender) {
        return strings[ints[1]];
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES takes the first 8 bytes of the key's MD5 digest; mode ints[2], which is 2, is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed and null is returned, leaving that strings entry
            // null.
            e.printStackTrace();

            return null;
        }
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static String decryptBlowfish(String encrypted,
                                                  String key) {
        try {
            // Blowfish takes the whole 16-byte MD5 digest as its key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static String decodeXor(String encoded,
                                              String key) {
           // Base64-decodes first, then XORs each char with the key char at its index modulo key
           // length; with a 3-char key, index 3 uses keyChars[0]. An empty key makes the modulo
           // throw.
           encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
           StringBuilder sb = new StringBuilder();
           char[] keyChars = key.toCharArray();
           int keyIndex = ints[0];

           char[] cs = encoded.toCharArray();
           int length = cs.length;
           int i = ints[0];

           while (isLessThan(i, length)) {
               char c = cs[i];
               sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
               "".length();
               keyIndex++;
               i++;
               "".length();

               if (-"   ".length() >= 0)
                   return null;
            }

           return String.valueOf(sb);
    }

    private static boolean isNonZero(int i) {
       return i != 0;
    }

    private static boolean isNonPositive(int i) {
       return i <= 0;
    }

    private static void initStrings() {
       strings = new String[ints[5]];
       // Entry i always decodes ciphertext encodedParts[2i] with key encodedParts[2i+1],
       // alternating XOR, Blowfish and DES.
       strings[ints[0]] = decodeXor(encodedParts[ints[0]], encodedParts[ints[1]]);
       strings[ints[1]] = decryptBlowfish(encodedParts[ints[2]], encodedParts[ints[3]]);
       strings[ints[2]] = decryptDes(encodedParts[ints[4]], encodedParts[ints[5]]);
       strings[ints[3]] = decodeXor(encodedParts[ints[6]], encodedParts[ints[7]]);
       strings[ints[4]] = decryptBlowfish(encodedParts[ints[8]], encodedParts[ints[9]]);
       encodedParts = null;
    }
}
