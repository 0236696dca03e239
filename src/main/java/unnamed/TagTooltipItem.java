/*
 * Colors and describes an item stack from values stored in its tag. getBlendColor reads an int
 * array through getNbtTag and, for render pass 1, returns one stored color or the average of
 * several. addDescriptionLines takes a nested compound and hands it to addTagLines, which adds
 * tooltip lines for a byte level, two color lists and two boolean flags. The tag and translation
 * keys come from the static strings table, which the static initializer fills when the class
 * loads: numbers first, then defcon, then strings decoded from pairs of defcon entries. All
 * lookups index through numbers, so strings[numbers[8]] is strings[2].
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TagTooltipItem extends Item {
    @Override
    public void addDescriptionLines(ItemStack2 itemStack, EntityPlayer player, List<String> list, boolean b) {
        // Only stacks that have a tag get extra lines; otherwise the list is left as the caller
        // built it.
        if (isNonZero(itemStack.hasTag() ? 1 : 0)) {
            // The compound key is strings[2]. getNbtTag reads its compound under strings[1], a
            // different slot.
            CompoundTag dTag = itemStack.getTag().getCompound(strings[numbers[8]]);
            if (isNotNull(dTag)) {
                addTagLines(dTag, list);
            }
        }
    }

    private static void initStringConstants() {
        strings = new String[numbers[25]];
        // Each entry is decoded from two defcon parts, the encoded text and its key. The indexes
        // reach numbers[35] (31), so defcon must hold at least 32 parts, and the table has
        // numbers[25] (21) slots.
        strings[numbers[1]] = xorDecode(defcon[numbers[1]], defcon[numbers[0]]);
        strings[numbers[0]] = xorDecode(defcon[numbers[8]], defcon[numbers[9]]);
        strings[numbers[8]] = decryptWithKey(defcon[numbers[10]], defcon[numbers[11]]);
        strings[numbers[9]] = decryptDes(defcon[numbers[12]], defcon[numbers[13]]);
        strings[numbers[10]] = decryptDes(defcon[numbers[5]], defcon[numbers[14]]);
        strings[numbers[11]] = decryptDes(defcon[numbers[15]], defcon[numbers[16]]);
        strings[numbers[12]] = decryptDes(defcon[numbers[17]], defcon[numbers[18]]);
        strings[numbers[13]] = decryptDes(defcon[numbers[19]], defcon[numbers[20]]);
        strings[numbers[5]] = decryptDes(defcon[numbers[3]], defcon[numbers[21]]);
        strings[numbers[14]] = decryptWithKey(defcon[numbers[22]], defcon[numbers[23]]);
        strings[numbers[15]] = decryptDes(defcon[numbers[24]], defcon[numbers[25]]);
        strings[numbers[16]] = xorDecode(defcon[numbers[26]], defcon[numbers[27]]);
        strings[numbers[17]] = decryptDes(defcon[numbers[28]], defcon[numbers[29]]);
        strings[numbers[18]] = decryptDes(defcon[numbers[30]], defcon[numbers[31]]);
        strings[numbers[19]] = decryptWithKey(defcon[numbers[32]], defcon[numbers[33]]);
        strings[numbers[20]] = decryptDes(defcon[numbers[34]], defcon[numbers[35]]);
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[21]] = decryptDes("", "");
        strings[numbers[22]] = decryptWithKey("", "");
        strings[numbers[23]] = xorDecode("", "");
        strings[numbers[24]] = decryptWithKey("", "");
        // Dropping the key parts means this method cannot run a second time; it relies on being
        // called once, from the static block.
        defcon = null;
    }

    /**
     * Used here to test boolean conditions turned into 0 or 1.
     */
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Hashes the key, keeps the first numbers[5] (8) bytes as the DES key, then Base64-decodes and
     * decrypts the text. On any exception it prints the trace and returns null, so that strings
     * slot stays null.
     */
    private static String decryptDes(String base64, String key)  {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[8] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the text to UTF-8, then XORs each char with the key char at the same position
     * modulo the key length. For example, with a 3-char key the fifth char (index 4) uses key char
     * 1.
     */
    private static String xorDecode(String base64, String key) {
        base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyToCharArray = key.toCharArray();
        int index = numbers[1];
        for (char sl : base64.toCharArray()) {
            sb.append((char) (sl ^ keyToCharArray[index % keyToCharArray.length]));
            index ++;
        }
        return String.valueOf(sb);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public int getBlendColor(ItemStack2 item, int pass) {
        // numbers[0] is 1, so only render pass 1 gets the tag color; every other pass defers to
        // the superclass.
        if (isEqual(pass, numbers[0])) {
            Tag nbtTag = getNbtTag(item, strings[numbers[1]]);
            if (isNonZero(nbtTag instanceof IntArrayTag ? 1 : 0)) {
                IntArrayTag intNbt = (IntArrayTag)nbtTag;
                int[] value = intNbt.getValues();
                // A single stored color is returned unchanged.
                if (isEqual(value.length, numbers[0]))
                    return value[numbers[1]];
                // average the red, green and blue channels of all stored colors
                int r = numbers[1];
                int g = numbers[1];
                int b = numbers[1];
                for (int v : value) {
                    // numbers[3] is 16 and numbers[5] is 8, so red is bits 16 to 23, green bits 8
                    // to 15 and blue bits 0 to 7.
                    r += (v & numbers[2]) >> numbers[3];
                    g += (v & numbers[4]) >> numbers[5];
                    b += (v & numbers[6]) >> numbers[1];
                }
                // Integer division truncates. For example, 0xFF0000 and 0x0000FF give r = 255 / 2
                // = 127, g = 0 and b = 127, which packs to 0x7F007F.
                r /= value.length;
                g /= value.length;
                b /= value.length;
                return (r << numbers[3]) | g << numbers[5] | b;
            }
            // A missing tag, or one that is not an int array, gives the fixed gray 0x8A8A8A.
            return numbers[7];
        }
        return super.getBlendColor(item, pass);
    }

    /**
     * Returns the child tag named record inside the compound stored under strings[1], or null when
     * the stack has no tag or that compound is absent.
     */
    public static Tag getNbtTag(ItemStack2 itemStack, String record) {
        if (isNonZero(itemStack.hasTag() ? 1 : 0)) {
            CompoundTag dTag = itemStack.getTag().getCompound(strings[numbers[0]]);
            if (isNotNull(dTag)) {
                return dTag.getTag(record);
            }
        }
        return null;
    }

    /**
     * Works like decryptDes, except that the whole digest is used as the key. On failure it also
     * prints the trace and returns null.
     */
    private static String decryptWithKey(String base64, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isAtMost(int n, int i) {
        return n <= i;
    }

    // the decryption keys are taken from the source file name recorded in the stack trace
    private static void initStringKeys() {
        // Index 0 of the trace is the frame of this method, so the name is that of the file
        // declaring this class.
        String fileName = new Exception().getStackTrace()[numbers[1]].getFileName();
        defcon = fileName.substring(fileName.indexOf("") + numbers[0], fileName.lastIndexOf("")).split("");
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isLessThan(int n, int i) {
        return n < i;
    }

    private static boolean isEqual(int n, int i) {
        return n == i;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Most entries are built from string lengths and shifts. For example, numbers[3] = 1 << (1 <<
     * (1 << 1)) = 1 << 4 = 16, and numbers[24] = (0x75 ^ 0x70) << 2 = 5 << 2 = 20. Entries from
     * index 8 upward serve as indexes into strings and defcon.
     */
    private static void initIntConstants() {
        numbers = new int[36];
        numbers[0] = " ".length();
        numbers[1] = 0;
        numbers[2] = 0xFF0000;
        numbers[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        numbers[4] = 0xFF00;
        numbers[5] = " ".length() << "   ".length();
        numbers[6] = 0xFF;
        numbers[7] = 0x8A8A8A;
        numbers[8] = " ".length() << " ".length();
        numbers[9] = "   ".length();
        numbers[10] = " ".length() << (" ".length() << " ".length());
        numbers[11] = 5;
        numbers[12] = "   ".length() << " ".length();
        numbers[13] = 0x64 ^ 0x63;
        numbers[14] = 9;
        numbers[15] = (0x3 ^ 0x6) << " ".length();
        numbers[16] = 11;
        numbers[17] = "   ".length() << (" ".length() << " ".length());
        numbers[18] = 13;
        numbers[19] = 14;
        numbers[20] = 15;
        numbers[21] = 17;
        numbers[22] = 18;
        numbers[23] = 19;
        numbers[24] = (0x75 ^ 0x70) << (" ".length() << " ".length());
        numbers[25] = 21;
        numbers[26] = 22;
        numbers[27] = 23;
        numbers[28] = "   ".length() << "   ".length();
        numbers[29] = 25;
        numbers[30] = 26;
        numbers[31] = 27;
        numbers[32] = 28;
        numbers[33] = 29;
        numbers[34] = 30;
        numbers[35] = 31;
    }

    static void addTagLines(CompoundTag tag, List<String> tooltip) {
        // A byte from 0 to numbers[10] (4) picks a translation key made from strings[4] followed
        // by the number; any other value, including negatives, uses the single key strings[5].
        byte byteValue = tag.getByte(strings[numbers[9]]);
        if (isNonNegative(byteValue) && isAtMost(byteValue, numbers[10])) {
            // Only this first line is trimmed; the color and flag lines are added as they are.
            tooltip.add(Translations.translate(String.valueOf(new StringBuilder().append(strings[numbers[10]]).append(byteValue))).trim());
        } else {
            tooltip.add(Translations.translate(strings[numbers[11]]).trim());
        }
        int[] firstColors = tag.getIntArray(strings[numbers[12]]);
        if (isPositive(firstColors.length)) {
            // i marks the first entry, which gets no separator
            int i = numbers[0];
            String tip = strings[numbers[13]];
            // Each color is written as the dye label whose position k in ParticleItem.indexTable
            // holds that value; a value found nowhere adds the translated fallback strings[10]
            // instead.
            for (int value : firstColors) {
                if (isZero(i)) {
                    // Because i starts at 1 and is cleared after the first pass, the separator
                    // strings[8] goes before every color except the first.
                    tip = String.valueOf(new StringBuilder().append(tip).append(strings[numbers[5]]));
                }
                i = numbers[1];
                int j = numbers[1];
                for (int k = numbers[1]; isLessThan(k, ParticleItem.indexTable.length); k++) {
                    if (isEqual(value, ParticleItem.indexTable[k])) {
                        j = numbers[0];
                        tip = String.valueOf(new StringBuilder().append(tip).append(Translations.translate(String.valueOf(new StringBuilder().append(strings[numbers[14]]).append(DyeColor.byMetadata(k).getLabel())))));
                        // The search stops at the first match, so a value repeated in the table
                        // uses its lowest position.
                        break;
                    }
                }
                if (isZero(j)) {
                    tip = String.valueOf(new StringBuilder().append(tip).append(Translations.translate(strings[numbers[15]])));
                }
            }
            tooltip.add(tip);
        }
        int[] secondColors = tag.getIntArray(strings[numbers[16]]);
        if (isPositive(secondColors.length)) {
            int i = numbers[0];
            // Unlike the first line, this one starts with a translated heading followed by
            // strings[13].
            String tip = String.valueOf(new StringBuilder().append(Translations.translate(strings[numbers[17]])).append(strings[numbers[18]]));
            for (int value : secondColors) {
                if (isZero(i)) {
                    tip = String.valueOf(new StringBuilder().append(tip).append(strings[numbers[19]]));
                }
                i = numbers[1];
                int j = numbers[1];
                // This search checks only the first numbers[3] (16) positions of the table, while
                // the first list scans its whole length.
                for (int k = numbers[1]; isLessThan(k, numbers[3]); k++) {
                    if (isEqual(value, ParticleItem.indexTable[k])) {
                        j = numbers[0];
                        tip = String.valueOf(new StringBuilder().append(tip).append(Translations.translate(String.valueOf(new StringBuilder().append(strings[numbers[20]]).append(DyeColor.byMetadata(k).getLabel())))));
                        break;
                    }
                }
                if (isZero(j)) {
                    tip = String.valueOf(new StringBuilder().append(tip).append(Translations.translate(strings[numbers[3]])));
                }
            }
            tooltip.add(tip);
        }
        // Each flag that is set adds one fixed translated line: strings[18] for the first and
        // strings[20] for the second.
        boolean firstFlagSet = tag.getBoolean(strings[numbers[21]]);
        if (isNonZero(firstFlagSet ? 1 : 0)) {
            tooltip.add(Translations.translate(strings[numbers[22]]));
        }
        boolean secondFlagSet = tag.getBoolean(strings[numbers[23]]);
        if (isNonZero(secondFlagSet ? 1 : 0)) {
            tooltip.add(Translations.translate(strings[numbers[24]]));
        }
    }

    /**
     * Filled once by initStringConstants and read by index through numbers by every key lookup in
     * the class.
     */
    private static String[] strings;
    private static int[] numbers;
    private static String[] defcon;

    static {
        // The order matters: both later steps index through numbers, and initStringConstants reads
        // defcon, which initStringKeys sets and initStringConstants clears.
        initIntConstants();
        initStringKeys();
        initStringConstants();
    }

}
