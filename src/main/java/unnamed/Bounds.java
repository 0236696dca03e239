/*
 * Implements a command that merges a parsed compound tag into the block entity at a given position
 * and reloads it, and also supplies its name, usage text, permission level and tab completion. The
 * static initializer first fills constants148 so that each entry equals its index. It then splits
 * a table of pieces out of the class's source file name and decodes them in pairs into strings,
 * which hold the name and message keys every method reads. execute reads the block entity's
 * current tag, merges the parsed argument over it, pins the coordinates, and writes back only when
 * the result differs from a saved copy.
 */
package unnamed;

import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Bounds extends AbstractCommand {
    /**
     * Eleven decoded texts, indexed 0 to 10; an entry stays null if its decryption failed.
     */
    private static String[] strings;
    /**
     * Set by initConstants182 so that each entry equals its index, 0 to 21; every other member
     * indexes it, so it must be filled first.
     */
    private static int[] constants148;
    /**
     * Twenty-two raw pieces, read in pairs by initStrings and set to null once it finishes.
     */
    private static String[] encodedParts;

    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }

    private static String decryptBlowfish(String cipherText, String keyText) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 key text, used whole for Blowfish.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants148[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(Bounds.constants148[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or bad padding, is printed and becomes null, which
            // initStrings stores as it is.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isZero120(int value) {
        return value == 0;
    }

    @Override
    public String getUsage(ProfileView sender) {
        return Bounds.strings[Bounds.constants148[2]];
    }

    private static String decryptDes(String cipherText, String keyText) {
        try {
            // DES takes an 8-byte key, so the MD5 digest is cut to its first constants148[8] = 8
            // bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), Bounds.constants148[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Bounds.constants148[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero128(int value) {
        return value != 0;
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // At least four arguments are needed, three coordinates and the tag text; fewer raises the
        // usage error keyed by strings[2].
        if (Bounds.isLess(args.length, Bounds.constants148[3])) {
            throw new UsageException(Bounds.strings[Bounds.constants148[1]], new Object[Bounds.constants148[0]]);
        }
        // The affected count is set to zero up front, so every early exit below leaves it at zero;
        // it becomes 1 only after a write.
        sender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, Bounds.constants148[0]);
        // Coordinates come from args 0 to 2; the last argument is false because constants148[0] is
        // 0.
        IntPos3 pos = this.parseBlockPos(sender, args, Bounds.constants148[0], Bounds.constants148[0] != 0);
        World world = sender.getWorld();
        // An unloaded position fails with strings[3] before any block entity lookup.
        if (Bounds.isZero120(world.isBlockLoaded(pos) ? 1 : 0)) {
            throw new TranslatableException(Bounds.strings[Bounds.constants148[4]], new Object[Bounds.constants148[0]]);
        }
        BlockEntity blockEntity = world.getTileEntity(pos);
        if (Bounds.isNull48(blockEntity)) {
            throw new TranslatableException(Bounds.strings[Bounds.constants148[3]], new Object[Bounds.constants148[0]]);
        }
        CompoundTag tag = new CompoundTag();
        blockEntity.writeToNBT(tag);
        // The merge changes tag in place, so this copy is what the result is compared with to
        // detect a change that does nothing.
        CompoundTag before = (CompoundTag)tag.copy();
        CompoundTag parsed;
        try {
            // Everything from args[3] on is joined into one text and parsed; a CryptoException
            // from parsing is rethrown with its message as the single argument of strings[5].
            parsed = Parser.parseDocument(this.joinArgsComponent(sender, args, Bounds.constants148[4]).getValue());
        }
        catch (CryptoException ex) {
            final String message = Bounds.strings[Bounds.constants148[5]];
            final Object[] messageArgs = new Object[Bounds.constants148[2]];
            messageArgs[Bounds.constants148[0]] = ex.getMessage();
            throw new TranslatableException(message, messageArgs);
        }
        "".length();
        if (((0x5c ^ 0x75) & ~(0x27 ^ 0xe)) < 0) {
            return;
        }
        tag.putAll(parsed);
        // The coordinates are written after the merge under the keys in strings 6 to 8, so they
        // override any values the parsed tag gave for those keys.
        tag.putInt(Bounds.strings[Bounds.constants148[6]], pos.getX());
        tag.putInt(Bounds.strings[Bounds.constants148[7]], pos.getY());
        tag.putInt(Bounds.strings[Bounds.constants148[8]], pos.getZ());
        // If merging changed nothing, the command fails with strings[9] showing the tag, and
        // nothing is written back.
        if (Bounds.isNonZero128(tag.equals(before) ? 1 : 0)) {
            final String message2 = Bounds.strings[Bounds.constants148[9]];
            final Object[] messageArgs2 = new Object[Bounds.constants148[2]];
            messageArgs2[Bounds.constants148[0]] = tag.toString();
            throw new TranslatableException(message2, messageArgs2);
        }
        // The block entity reloads from the merged tag, then onLoad runs and the block is marked
        // for update, in that order.
        blockEntity.readFromNBT(tag);
        blockEntity.onLoad();
        world.markBlockForUpdate(pos);
        sender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, Bounds.constants148[2]);
        final String message3 = Bounds.strings[Bounds.constants148[10]];
        final Object[] messageArgs3 = new Object[Bounds.constants148[2]];
        messageArgs3[Bounds.constants148[0]] = tag.toString();
        // Success is announced to operators with strings[10] and the final tag as its argument.
        this.notifyOperators(sender, this, message3, messageArgs3);
    }

    private static String xorDecode(String encoded, String key) {
        // The input is first Base64-decoded to UTF-8 text, then each char is XORed with the key
        // chars in turn, wrapping around: with a three-char key, char 4 uses key char 4 % 3 = 1.
        // An empty key makes the modulo divide by zero on any non-empty input.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Bounds.constants148[0];
        final char[] cs;
        final int length = (cs = encoded.toCharArray()).length;
        int j = Bounds.constants148[0];
        while (Bounds.isLess(j, length)) {
            final char c = cs[j];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++j;
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isNull48(Object value) {
        return value == null;
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        // Coordinate completions are offered while one to three arguments are typed; any later
        // argument gets null.
        if (Bounds.isPositive46(args.length) && lessOrEqual(args.length, Bounds.constants148[4])) {
            return this.getXYZCompletions(args, Bounds.constants148[0], pos);
        }
        return null;
    }

    static {
        // Order matters here: the other two initializers index constants148, and initStrings reads
        // the pieces that initEncodedParts splits out.
        initConstants182();
        initEncodedParts();
        initStrings();
    }

    private static void initConstants182() {
        (Bounds.constants148 = new int[22])[0] = (0x1a ^ 0x77 ^ " ".length() << (0x71 ^ 0x74)) & (127 + 74 - 113 + 121 ^ (0x5e ^ 0x79) << (" ".length() << " ".length()) ^ -" ".length());
        Bounds.constants148[1] = " ".length() << " ".length();
        Bounds.constants148[2] = " ".length();
        Bounds.constants148[3] = " ".length() << (" ".length() << " ".length());
        Bounds.constants148[4] = "   ".length();
        Bounds.constants148[5] = (0x48 ^ 0x1d) << " ".length() ^ 153 + 19 - 84 + 87;
        Bounds.constants148[6] = "   ".length() << " ".length();
        Bounds.constants148[7] = 0x67 ^ 0x60;
        Bounds.constants148[8] = " ".length() << "   ".length();
        Bounds.constants148[9] = 0x4f ^ 0x22 ^ (9 ^ 0x10) << (" ".length() << " ".length());
        Bounds.constants148[10] = ((0x93 ^ 0x80) << " ".length() ^ (0x4c ^ 0x6f)) << " ".length();
        Bounds.constants148[11] = 0x75 ^ 0x7e;
        Bounds.constants148[12] = "   ".length() << (" ".length() << " ".length());
        Bounds.constants148[13] = 0xaf ^ 0xa2;
        Bounds.constants148[14] = ((0x71 ^ 0x10) << " ".length() ^ 35 + 46 - -27 + 89) << " ".length();
        Bounds.constants148[15] = 0xf ^ 0x4e ^ (0x3e ^ 0x19) << " ".length();
        Bounds.constants148[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Bounds.constants148[17] = 0xb6 ^ 0xa7;
        Bounds.constants148[18] = (8 ^ 1) << " ".length();
        Bounds.constants148[19] = 151 + 32 - -32 + 0 ^ (0x86 ^ 0xb7) << (" ".length() << " ".length());
        Bounds.constants148[20] = ((0x75 ^ 0x58) << " ".length() ^ (0x72 ^ 0x2d)) << (" ".length() << " ".length());
        Bounds.constants148[21] = (0x25 ^ 0x2c) << " ".length() ^ (0x18 ^ 0x1f);
    }

    private static void initStrings() {
        // strings[i] is decoded from encodedParts[2i] with encodedParts[2i + 1] as the key, by
        // XOR, DES or Blowfish depending on the entry, so 22 pieces yield 11 strings.
        Bounds.strings = new String[Bounds.constants148[11]];
        String[] target = Bounds.strings;
        int targetIndex = Bounds.constants148[0];
        String[] parts = Bounds.encodedParts;
        int cipherIndex = Bounds.constants148[0];
        String[] keyParts = Bounds.encodedParts;
        int keyIndex = Bounds.constants148[2];
        target[targetIndex] = Bounds.xorDecode(parts[cipherIndex], keyParts[keyIndex]);
        Bounds.strings[Bounds.constants148[2]] = decryptDes(Bounds.encodedParts[Bounds.constants148[1]], Bounds.encodedParts[Bounds.constants148[4]]);
        Bounds.strings[Bounds.constants148[1]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[3]], Bounds.encodedParts[Bounds.constants148[5]]);
        Bounds.strings[Bounds.constants148[4]] = decryptBlowfish(Bounds.encodedParts[Bounds.constants148[6]], Bounds.encodedParts[Bounds.constants148[7]]);
        Bounds.strings[Bounds.constants148[3]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[8]], Bounds.encodedParts[Bounds.constants148[9]]);
        Bounds.strings[Bounds.constants148[5]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[10]], Bounds.encodedParts[Bounds.constants148[11]]);
        Bounds.strings[Bounds.constants148[6]] = decryptDes(Bounds.encodedParts[Bounds.constants148[12]], Bounds.encodedParts[Bounds.constants148[13]]);
        Bounds.strings[Bounds.constants148[7]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[14]], Bounds.encodedParts[Bounds.constants148[15]]);
        Bounds.strings[Bounds.constants148[8]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[16]], Bounds.encodedParts[Bounds.constants148[17]]);
        Bounds.strings[Bounds.constants148[9]] = Bounds.xorDecode(Bounds.encodedParts[Bounds.constants148[18]], Bounds.encodedParts[Bounds.constants148[19]]);
        Bounds.strings[Bounds.constants148[10]] = decryptDes(Bounds.encodedParts[Bounds.constants148[20]], Bounds.encodedParts[Bounds.constants148[21]]);
        // The raw pieces are dropped once decoded, so only strings remains for the rest of the
        // class.
        Bounds.encodedParts = null;
    }

    // The encrypted string table is carried in this class's source file name.
    private static void initEncodedParts() {
        // Frame 0 of a freshly made stack trace is this method, so its file name is the source
        // file of this class.
        final String fileName = new Exception().getStackTrace()[Bounds.constants148[0]].getFileName();
        // The pieces lie after the first 'ä' and before the last 'ü' and are separated by 'ö';
        // with no 'ä' the start becomes 0, and with no 'ü' substring throws.
        final int startIndex = fileName.indexOf("ä") + Bounds.constants148[2];
        final int endIndex = fileName.lastIndexOf("ü");
        Bounds.encodedParts = fileName.substring(startIndex, endIndex).split("ö");
    }

    @Override
    public int getPermissionLevel() {
        // constants148[1] is 2.
        return Bounds.constants148[1];
    }

    @Override
    public String getName() {
        // The command name is strings[0], while getUsage returns strings[1].
        return Bounds.strings[Bounds.constants148[0]];
    }

    private static boolean isPositive46(int value) {
        // Like the other one-line helpers here, this wraps a plain comparison used in conditions.
        return value > 0;
    }
}
