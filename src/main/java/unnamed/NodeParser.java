/*
 * Implements a crafting recipe that checks a grid of item stacks and, depending on the counts of
 * gunpowder, paper, fireworkCharge, dye and a few modifier items, builds a fireworks stack, a new
 * fireworkCharge stack, or a recoloured copy of an existing charge. isValidFor does all the
 * matching and stores the built stack in the instance field current. getResult and getDefault only
 * return that field, so they rely on a prior isValidFor call that set it. Integer values come from
 * the intConstants table and tag key names from stringConstants; the static initializer fills both
 * at class load, reading encoded text from the source file name and decoding it with XOR, DES or
 * Blowfish helpers. getDrops separately reports, for each slot, the container item left behind.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NodeParser implements Recipe {

    /**
     * Pieces split out of the source file name by loadStringData; only initStringConstants reads
     * them, and it sets this field to null afterwards.
     */
    private static String[] encodedStrings;
    /**
     * Holds 24 ints computed in initIntConstants. Indices 0, 1, 2 and 4 evaluate to 0, 3, 1 and 2,
     * so intConstants[0] != 0 yields false and intConstants[2] != 0 yields true.
     */
    private static int[] intConstants;
    /**
     * Twelve tag key names filled by initStringConstants; an entry is null if its decryption
     * failed.
     */
    private static String[] stringConstants;
    /**
     * Stack built by the latest isValidFor call; each call on this instance overwrites it, and
     * getResult and getDefault read it.
     */
    private ItemStack2 current;

    static {
        // Order matters: the other two initializers index into intConstants, and
        // initStringConstants needs encodedStrings loaded first.
        initIntConstants();
        loadStringData();
        initStringConstants();
    }

    @Override
    public int getCount() {
        // intConstants[3] evaluates to 10, from (0x52 ^ 0x57) << 1 = 5 << 1.
        return intConstants[3];
    }

    /**
     * MD5-hashes the key and keeps the first intConstants[10] = 8 bytes as the DES key; data is
     * Base64 ciphertext. Mode intConstants[4] = 2 is Cipher.DECRYPT_MODE. Any exception prints its
     * trace and the method returns null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isGreater(int value, int other) {
        return value > other;
    }

    @Override
    public boolean isValidFor(SimpleInventory inventory, World world) {
        // Cleared first so a stack built for an earlier grid does not carry over to this one.
        this.current = null;
        int paperCount = intConstants[0];
        int gunpowderCount = intConstants[0];
        int dyeCount = intConstants[0];
        int chargeCount = intConstants[0];
        int extraCount = intConstants[0];
        int otherCount = intConstants[0];

        // This first pass only counts items per category: glowstone dust and diamond share
        // extraCount, and fireCharge, feather, goldNugget and skull share otherCount.
        for (int i = intConstants[0]; isLess(i, inventory.getSize()); i++) {
            ItemStack2 stack = inventory.getStack(i);

            if (isNull(stack)) {
                continue;
            }

            if (isSame(stack.getItem(), Items.gunpowder)) {
                gunpowderCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.fireworkCharge)) {
                chargeCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.dye)) {
                dyeCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.paper)) {
                paperCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.glowstoneDust)) {
                extraCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.diamond)) {
                extraCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.fireCharge)) {
                otherCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.feather)) {
                otherCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.goldNugget)) {
                otherCount++;
                continue;
            }
            if (isSame(stack.getItem(), Items.skull)) {
                otherCount++;
                continue;
            }

            // any other item makes the grid invalid
            return intConstants[0] != 0;
        }

        // After this line extraCount covers every dye and modifier item, so extraCount == 0 means
        // only gunpowder, paper and charges are present, and dyeCount == extraCount means dyes are
        // the only extras. Example: 2 dye, 1 diamond and 1 feather give 1 + 2 + 1 = 4.
        extraCount += dyeCount + otherCount;

        // Gate shared by all three outcomes: at most 3 gunpowder and at most 1 paper, otherwise
        // the grid never matches.
        if (isAtMost(gunpowderCount, intConstants[1]) && !isGreater(paperCount, intConstants[2])) {

            // Fireworks case: 1 to 3 gunpowder, exactly one paper, no dye or modifier. Charges are
            // allowed in any number because chargeCount is not part of extraCount.
            if (isAtLeast(gunpowderCount, intConstants[2]) && isEqual(paperCount, intConstants[2])
                    && isZero(extraCount)) {
                this.current = new ItemStack2(Items.fireworks);

                // With no charges the result is an untagged fireworks stack.
                if (isPositive(chargeCount)) {
                    CompoundTag root = new CompoundTag();
                    CompoundTag inner = new CompoundTag();
                    ListTag list = new ListTag();

                    for (int i = intConstants[0]; isLess(i, inventory.getSize()); i++) {
                        ItemStack2 slotStack = inventory.getStack(i);
                        if (notNull(slotStack)) {
                            if (notSame(slotStack.getItem(), Items.fireworkCharge)) {
                                continue;
                            }
                            // A charge contributes only if its tag has key stringConstants[0] with
                            // tag type intConstants[3] (10); the compound added is the one read
                            // under stringConstants[1].
                            if (isNonZero(slotStack.hasTag() ? 1 : 0) && isNonZero(
                                    slotStack.getTag().hasTagOfType(stringConstants[intConstants[0]], intConstants[3])
                                            ? 1
                                            : 0)) {
                                list.add(slotStack.getTag().getCompound(stringConstants[intConstants[2]]));
                            }
                        }
                    }

                    inner.put(stringConstants[intConstants[4]], list);
                    // gunpowderCount is 1 to 3 on this path, so the byte cast keeps its value.
                    inner.putByte(stringConstants[intConstants[1]], (byte) gunpowderCount);
                    root.put(stringConstants[intConstants[5]], inner);
                    this.current.setTag(root);
                }

                return intConstants[2] != 0;
            }

            // Charge case: exactly one gunpowder, no paper and no existing charge, at least one
            // dye, and at most one shape item.
            if (isEqual(gunpowderCount, intConstants[2]) && isZero(paperCount) && isZero(chargeCount)
                    && isPositive(dyeCount) && isAtMost(otherCount, intConstants[2])) {

                this.current = new ItemStack2(Items.fireworkCharge);
                CompoundTag root = new CompoundTag();
                CompoundTag inner = new CompoundTag();
                // Stays intConstants[0] = 0 when no shape item is in the grid.
                int typeCode = intConstants[0];
                List<Integer> metaList = Lists.newArrayList();

                for (int i = intConstants[0]; isLess(i, inventory.getSize()); i++) {
                    ItemStack2 stk = inventory.getStack(i);
                    if (isNull(stk)) {
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.dye)) {
                        // Metadata is masked with intConstants[6] = 15, so the index stays in
                        // 0..15 of ParticleItem.indexTable; one value per dye stack, in slot
                        // order.
                        metaList.add(ParticleItem.indexTable[stk.getMetadata() & intConstants[6]]);
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.glowstoneDust)) {
                        inner.putBoolean(stringConstants[intConstants[7]], intConstants[2] != 0);
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.diamond)) {
                        inner.putBoolean(stringConstants[intConstants[8]], intConstants[2] != 0);
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.fireCharge)) {
                        // fireCharge, feather, goldNugget and skull set codes 1, 4, 2 and 3; the
                        // otherCount gate admits at most one of them, so no code is overwritten.
                        typeCode = intConstants[2];
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.feather)) {
                        typeCode = intConstants[5];
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.goldNugget)) {
                        typeCode = intConstants[4];
                        continue;
                    }
                    if (isSame(stk.getItem(), Items.skull)) {
                        typeCode = intConstants[1];
                    }
                }

                // Unboxes the list into a primitive array for putIntArray.
                int[] metaArray = new int[metaList.size()];
                for (int j = intConstants[0]; isLess(j, metaArray.length); j++) {
                    metaArray[j] = metaList.get(j);
                }

                inner.putIntArray(stringConstants[intConstants[9]], metaArray);
                inner.putByte(stringConstants[intConstants[10]], (byte) typeCode);
                root.put(stringConstants[intConstants[11]], inner);
                this.current.setTag(root);

                return intConstants[2] != 0;
            }

            // Recolour case: no gunpowder or paper, exactly one charge, at least one dye, and no
            // glowstone, diamond or shape item.
            if (isZero(gunpowderCount) && isZero(paperCount) && isEqual(chargeCount, intConstants[2])
                    && isPositive(dyeCount) && isEqual(dyeCount, extraCount)) {

                List<Integer> values = Lists.newArrayList();

                for (int i = intConstants[0]; isLess(i, inventory.getSize()); i++) {
                    ItemStack2 stk2 = inventory.getStack(i);

                    if (isNull(stk2)) {
                        continue;
                    }
                    if (isSame(stk2.getItem(), Items.dye)) {
                        values.add(ParticleItem.indexTable[stk2.getMetadata() & intConstants[6]]);
                        continue;
                    }
                    if (isSame(stk2.getItem(), Items.fireworkCharge)) {
                        // Works on a copy so the charge stack in the grid keeps its count and tag;
                        // the copy's count is set to 1.
                        this.current = stk2.copy();
                        this.current.count = intConstants[2];
                    }
                }

                int[] valueArray = new int[values.size()];
                for (int k = intConstants[0]; isLess(k, valueArray.length); k++) {
                    valueArray[k] = values.get(k);
                }

                // A charge without a tag, or one whose tag has no compound under
                // stringConstants[3], leaves the grid unmatched.
                if (notNull(this.current) && isNonZero(this.current.hasTag() ? 1 : 0)) {
                    CompoundTag tag = this.current.getTag().getCompound(stringConstants[intConstants[3]]);
                    if (isNull(tag)) {
                        return intConstants[0] != 0;
                    }

                    // Stores the dye values under stringConstants[12] inside that compound of the
                    // copied charge.
                    tag.putIntArray(stringConstants[intConstants[12]], valueArray);
                    return intConstants[2] != 0;
                }

                return intConstants[0] != 0;
            }

            return intConstants[0] != 0;
        }

        return intConstants[0] != 0;
    }

    @Override
    public ItemStack2 getResult(SimpleInventory inventory) {
        // Returns a copy, so callers cannot change the stored stack. Throws NullPointerException
        // if the last isValidFor left current null.
        return this.current.copy();
    }

    private static void initIntConstants() {
        // Each entry is built from XOR, shifts and String lengths, where " ".length() is 1 and "
        // ".length() is 3. Example: index 9 is (13 << 2) ^ 51 = 52 ^ 51 = 7.
        intConstants = new int[24];
        // Evaluates to 0: the left operand reduces to 9 << 3 = 72, the right to (9 << 3) ^ -1 =
        // ~72, and 72 & ~72 is 0.
        intConstants[0] = ((0x16 ^ 7) << (" ".length() << " ".length()) ^ (0x74 ^ 0x39)) << ("   ".length())
                & ((0xab ^ 0xc4 ^ (0xf4 ^ 0xc7) << " ".length()) << ("   ".length()) ^ -" ".length());

        intConstants[1] = "   ".length();

        intConstants[2] = " ".length();

        intConstants[3] = (0x52 ^ 0x57) << " ".length();

        intConstants[4] = " ".length() << " ".length();

        intConstants[5] = " ".length() << (" ".length() << " ".length());

        intConstants[6] = 0x56 ^ 0x59;

        intConstants[7] = 0x88 ^ 0x8d;

        intConstants[8] = "   ".length() << " ".length();

        intConstants[9] = (0x32 ^ 0x3f) << (" ".length() << " ".length()) ^ (0x17 ^ 0x24);

        intConstants[10] = " ".length() << "   ".length();

        intConstants[11] = 0xcb ^ 0xc2;

        intConstants[12] = 7 ^ 0xc;

        intConstants[13] = "   ".length() << (" ".length() << " ".length());

        intConstants[14] = 0x50 ^ 0x5d;

        intConstants[15] = (0x32 ^ 0x7b ^ (0xe5 ^ 0xc2) << " ".length()) << " ".length();

        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));

        intConstants[17] = 0x99 ^ 0x88;

        intConstants[18] = (0x21 ^ 0x4a ^ (0x91 ^ 0xa0) << " ".length()) << " ".length();

        intConstants[19] = 0x8b ^ 0x98;

        intConstants[20] = (0x65 ^ 0x5a ^ (0xdf ^ 0xc2) << " ".length()) << (" ".length() << " ".length());

        intConstants[21] = 0x41 ^ 0x54;

        intConstants[22] = (41 + 89 - 96 + 145 ^ (0x65 ^ 0x72) << "   ".length()) << " ".length();

        intConstants[23] = 37 + 50 - 72 + 142 ^ (9 ^ 0x4c) << " ".length();

    }

    /**
     * Like the other small comparison helpers, this wraps a plain operator and isValidFor and the
     * loops call it in place of writing the operator directly.
     */
    private static boolean isAtMost(int value, int other) {
        return value <= other;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notSame(Object first, Object second) {
        return first != second;
    }

    @Override
    public ItemStack2[] getDrops(SimpleInventory inventory) {
        // One entry per slot; slots that are empty or whose item has no container item stay null.
        ItemStack2[] result = new ItemStack2[inventory.getSize()];

        for (int index = intConstants[0]; isLess(index, result.length); index++) {
            ItemStack2 stack = inventory.getStack(index);

            if (notNull(stack) && isNonZero(stack.getItem().hasContainerItem() ? 1 : 0)) {
                result[index] = new ItemStack2(stack.getItem().getContainerItem());
            }
        }

        return result;
    }

    private static boolean isLess(int value, int other) {
        return value < other;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    @Override
    public ItemStack2 getDefault() {
        // Returns the stored stack itself rather than a copy, and null before any match.
        return this.current;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. Example: a three-character key is reused from
     * position 3 onward.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int i = intConstants[0]; isLess(i, length); i++) {
            char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static void initStringConstants() {
        // intConstants[13] is 12, and the twelve assignments below each fill one of indices 0
        // through 11.
        stringConstants = new String[intConstants[13]];
        stringConstants[intConstants[0]] = decodeXor(encodedStrings[intConstants[0]],
                encodedStrings[intConstants[2]]);
        // Each call decodes one (data, key) pair of encodedStrings. This entry uses Blowfish, the
        // first and last use XOR, and the rest use DES.
        stringConstants[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]],
                encodedStrings[intConstants[1]]);
        stringConstants[intConstants[4]] = decryptDes(encodedStrings[intConstants[5]], encodedStrings[intConstants[7]]);
        stringConstants[intConstants[1]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        stringConstants[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]],
                encodedStrings[intConstants[11]]);
        stringConstants[intConstants[7]] = decryptDes(encodedStrings[intConstants[3]], encodedStrings[intConstants[12]]);
        stringConstants[intConstants[8]] = decryptDes(encodedStrings[intConstants[13]],
                encodedStrings[intConstants[14]]);
        stringConstants[intConstants[9]] = decryptDes(encodedStrings[intConstants[15]], encodedStrings[intConstants[6]]);
        stringConstants[intConstants[10]] = decryptDes(encodedStrings[intConstants[16]],
                encodedStrings[intConstants[17]]);
        stringConstants[intConstants[11]] = decryptDes(encodedStrings[intConstants[18]],
                encodedStrings[intConstants[19]]);
        stringConstants[intConstants[3]] = decryptDes(encodedStrings[intConstants[20]],
                encodedStrings[intConstants[21]]);
        stringConstants[intConstants[12]] = decodeXor(encodedStrings[intConstants[22]],
                encodedStrings[intConstants[23]]);
        // Released after use; the decoded results stay in stringConstants.
        encodedStrings = null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean notNull(Object value) {
        return value != null;
    }

    /**
     * Unlike decryptDes, it uses the full 16-byte MD5 digest of the key as the Blowfish key, then
     * decrypts in mode intConstants[4] = 2 and returns null on any exception.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[4], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isAtLeast(int value, int other) {
        return value >= other;
    }

    // the encoded string table is carried in the source file name between the marker characters
    private static void loadStringData() {
        // Frame 0 of a freshly created exception's trace is this method, so getFileName gives the
        // source file name recorded for this class.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first "ä" (indexOf plus intConstants[2] = 1 skips the marker)
        // up to the last "ü", and splits it on "ö".
        encodedStrings = fileName
                .substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }
}
