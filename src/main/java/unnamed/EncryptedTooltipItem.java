/*
 * Defines an item that, when used on a block on the server, spawns a ProjectileEntity2 at the hit
 * point, and that builds its tooltip from a compound stored in the stack's tag. The text keys and
 * fragments it needs live in the strings table, which the static block fills once at class load.
 * initConstants must run first because every later step indexes into constants. loadEncryptedParts
 * must run before decryptStrings, which consumes encryptedParts and then clears it. Both
 * overridden methods read only strings and constants, so they rely on that load having finished.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedTooltipItem extends Item {

    /**
     * encryptedParts holds ciphertext and key pairs only during class initialization; strings
     * holds the seven decoded values that addTooltip reads.
     */
    private static String[] encryptedParts, strings;
    /**
     * Index table read in place of literal numbers; most entries serve as array indices, and the
     * rest as a loop start, tag types, a key length and a cipher mode.
     */
    private static int[] constants;

    // ---- Static initializers ----
    static {
        initConstants();
        loadEncryptedParts();
        decryptStrings();
    }

    // ---- Helper methods ----
    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static void initConstants() {
        // For example constants[1] is 0 and constants[0] is 1, which serve throughout as the start
        // index, the step and the true value.
        constants = new int[15];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 99;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 10;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
    }

    private static String xorDecrypt(String encoded, String key) {
        // The input is Base64-decoded and read as UTF-8 first, so the XOR below works on chars,
        // not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[1];
        while (isLess(i, length)) {
            char c = cs[i];
            // keyIndex advances with i, so the key repeats cyclically; with a 3-char key, char 4
            // is XORed with key char 4 % 3 = 1.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() << " ".length() < ("   ".length() << "   ".length() & ("   ".length() << "   ".length() ^ -" ".length()))) return null;
        }
        return String.valueOf(sb);
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    // ---- Overridden methods ----
    @Override
    public boolean onItemUse(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Only the server side (world.isRemote false) spawns the projectile; the client returns
        // false and leaves the stack unchanged.
        if (isZero(world.isRemote ? 1 : 0)) {
            // The spawn point is the block position plus the hit offset inside it; block x 10 with
            // hitX 0.5 gives x 10.5.
            ProjectileEntity2 projectile = new ProjectileEntity2(world, pos.getX() + hitX, pos.getY() + hitY, pos.getZ() + hitZ, stack);
            world.spawnEntity(projectile);
            "".length();
            // Creative players keep the item; otherwise the count drops by constants[0], which is
            // 1.
            if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) stack.count -= constants[0];
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static void decryptStrings() {
        // constants[9] is 7, so slots 0 through 6 are filled below, and encryptedParts must hold
        // at least 14 entries, indices 0 to 13.
        strings = new String[constants[9]];
        // Each call takes a ciphertext part and uses the part after it as the key: XOR for parts 0
        // to 7, then DES on 8 and 9, Blowfish on 10 and 11, DES on 12 and 13.
        strings[constants[1]] = xorDecrypt(encryptedParts[constants[1]], encryptedParts[constants[0]]);
        strings[constants[0]] = xorDecrypt(encryptedParts[constants[3]], encryptedParts[constants[4]]);
        strings[constants[3]] = xorDecrypt(encryptedParts[constants[5]], encryptedParts[constants[6]]);
        strings[constants[4]] = xorDecrypt(encryptedParts[constants[8]], encryptedParts[constants[9]]);
        strings[constants[5]] = desDecrypt(encryptedParts[constants[10]], encryptedParts[constants[11]]);
        strings[constants[6]] = blowfishDecrypt(encryptedParts[constants[7]], encryptedParts[constants[12]]);
        strings[constants[8]] = desDecrypt(encryptedParts[constants[13]], encryptedParts[constants[14]]);
        // Releases the ciphertext once every slot is filled.
        encryptedParts = null;
    }

    // The encrypted string table is stored in the class's source file name
    private static void loadEncryptedParts() {
        // Stack frame 0 is this method itself, so getFileName returns the source file name
        // recorded for this class.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö; if ü is absent,
        // lastIndexOf returns -1 and substring throws, which aborts class loading.
        encryptedParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String blowfishDecrypt(String encrypted, String key) {
        try {
            // The key is the full 16-byte MD5 digest of the key string.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and yields null, which leaves that strings slot null.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public void addTooltip(ItemStack2 stack, EntityPlayer player, List<String> tooltip, boolean advanced) {
        // Stacks without a tag get no extra lines.
        if (isZero(stack.hasTag() ? 1 : 0)) return;
        CompoundTag tag = stack.getTag().getCompound(strings[constants[1]]);
        if (isNull(tag)) return;
        // Passes constants[2], which is 99, as the tag type; on a match it adds one line made of
        // the translated strings[2], then strings[3], then the byte stored under strings[4].
        if (isNonZero(tag.hasTagOfType(strings[constants[0]], constants[2]) ? 1 : 0)) {
            tooltip.add(String.valueOf(new StringBuilder().append(Translations.translate(strings[constants[3]])).append(strings[constants[4]]).append(tag.getByte(strings[constants[5]]))));
            "".length();
        }
        // Requests element type constants[7], which is 10; each element is then read with
        // getCompound.
        ListTag list = tag.getList(strings[constants[6]], constants[7]);
        // An absent or empty list ends the tooltip here.
        if (!isNotNull(list) || !isPositive(list.size())) return;
        int i = constants[1];
        while (isLess(i, list.size())) {
            CompoundTag entryTag = list.getCompound(i);
            List<String> lines = Lists.newArrayList();
            // TagTooltipItem expands each list entry into its own lines before they are appended.
            TagTooltipItem.addTagLines(entryTag, lines);
            if (isPositive(lines.size())) {
                // Starts at 1, so the first line of each entry stays unprefixed: lines a, b, c
                // become a, P+b, P+c, with P being strings[6].
                int j = constants[0];
                while (isLess(j, lines.size())) {
                    lines.set(j, String.valueOf(new StringBuilder().append(strings[constants[8]]).append(lines.get(j))));
                    "".length();
                    j++;
                    "".length();
                    if (null != null) return;
                }
                tooltip.addAll(lines);
                "".length();
            }
            i++;
            "".length();
            if (-" ".length() > " ".length() << " ".length()) return;
        }
    }

    private static String desDecrypt(String encrypted, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[10]
            // = 8 bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in blowfishDecrypt, errors are printed and yield null.
            e.printStackTrace();
            return null;
        }
    }
}
