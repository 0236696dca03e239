/*
 * Compares every block of one cuboid region with the block at the same relative spot in a
 * same-sized region elsewhere, and fails on the first mismatch. If all blocks match, it reports
 * how many blocks were compared. The class first builds a small int table, then cuts encoded text
 * out of its own source file name. It decodes that text into the command name, usage and message
 * strings with XOR, Blowfish or DES. `execute`, `tabComplete` and the name and usage getters then
 * read those strings and the int table by index.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextCommand extends AbstractCommand {
    /**
     * Pieces cut from the source file name; used only while `initStrings` runs, then set to null.
     */
    private static String[] fileParts;
    /**
     * Decoded name, usage and message strings, 17 slots, indexed through `constants`.
     */
    private static String[] strings;
    /**
     * Index and limit table: for example 1, 3, 6 and 9 are the argument boundaries, 524288 is the
     * block cap and 256 the height bound.
     */
    private static int[] constants;

    static {
        // Order matters: the other two initializers index into `constants`, and `initStrings`
        // reads `fileParts`, so swapping these calls fails class initialization.
        initConstants();
        initFileParts();
        initStrings();
    }

    /**
     * One-line comparison wrappers; the rest of the class uses them in place of the bare
     * operators.
     */
    private static boolean isLess(int a, int b) { return a < b; }
    private static boolean isLessOrEqual(int a, int b) { return a <= b; }
    private static boolean isNonNegative(int v) { return v >= 0; }
    private static boolean isGreater(int a, int b) { return a > b; }
    private static boolean isGreaterOrEqual(int a, int b) { return a >= b; }
    private static boolean isEqual(int a, int b) { return a == b; }
    private static boolean isZero(int v) { return v == 0; }
    private static boolean isNonZero(int v) { return v != 0; }
    private static boolean isPositive(int v) { return v > 0; }
    private static boolean isNotNull(Object o) { return o != null; }
    private static boolean isSameRef(Object a, Object b) { return a == b; }

    @Override
    public int getPermissionLevel() { return constants[1]; }

    private static String decodeXor(String encoded, String key) {
        // The input is Base64-decoded and read as UTF-8 before the XOR; an empty result yields an
        // empty string, and an empty key would throw ArithmeticException from the modulo.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        int keyIndex = constants[0];
        char[] keyArray = key.toCharArray();
        char[] encodedArray = encoded.toCharArray();
        int len = encodedArray.length;
        for (int i = constants[0]; isLess(i, len); i++) {
            char c = encodedArray[i];
            // The key repeats cyclically: with a 3-character key, character 4 is XORed with key
            // character 1.
            b.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(b);
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // MD5 of the key text gives the 16-byte Blowfish key, and mode `constants[1]` (2) is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first
            // `constants[11]` (8) bytes.
            SecretKeySpec des = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], des);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 chunk) {
        // 1 to 3 args complete the first position from index 0, 4 to 6 the second from index 3,
        // and 7 to 9 the destination from index 6. For example, 5 args take the second branch.
        if (isPositive(args.length) && isLessOrEqual(args.length, constants[4])) {
            return getXYZCompletions(args, constants[0], chunk);
        }
        if (isGreater(args.length, constants[4]) && isLessOrEqual(args.length, constants[5])) {
            return getXYZCompletions(args, constants[4], chunk);
        }
        if (isGreater(args.length, constants[5]) && isLessOrEqual(args.length, constants[3])) {
            return getXYZCompletions(args, constants[5], chunk);
        }
        // The tenth argument completes against the two option words in slots 15 and 16; any other
        // count returns null.
        if (isEqual(args.length, constants[12])) {
            return getMatchingStrings(args, strings[constants[17]], strings[constants[18]]);
        }
        return null;
    }

    @Override
    public String getName() { return strings[constants[0]]; }

    @Override
    public String getUsage(ProfileView source) { return strings[constants[2]]; }

    @Override
    public void execute(ProfileView source, String[] args) throws TranslatableException {
        // At least 9 args are needed, three per coordinate triple.
        if (isLess(args.length, constants[3])) {
            throw new UsageException(strings[constants[1]]);
        }
        // The affected count is zeroed first so that every exception path leaves it at 0.
        source.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, constants[0]);

        IntPos3 pos1 = parseBlockPos(source, args, constants[0], false);
        IntPos3 pos2 = parseBlockPos(source, args, constants[4], false);
        IntPos3 pos3 = parseBlockPos(source, args, constants[5], false);
        BoundingBox box1 = new BoundingBox(pos1, pos2);
        // The destination box starts at pos3 and takes the source box's size, so both regions hold
        // the same number of blocks.
        BoundingBox box2 = new BoundingBox(pos3, pos3.plus(box1.getSize()));
        int totalBlocks = box1.getXSize() * box1.getYSize() * box1.getZSize();

        // The cap is 524288 blocks; for example, 100×100×60 = 600000 is rejected before any world
        // access.
        if (isGreater(totalBlocks, constants[6])) {
            throw new TranslatableException(strings[constants[4]], totalBlocks, constants[6]);
        }

        // Both boxes must lie within Y 0..255; otherwise the error in slot 8 is thrown.
        if (isNonNegative(box1.minY) && isLess(box1.maxY, constants[7]) &&
                isNonNegative(box2.minY) && !isGreaterOrEqual(box2.maxY, constants[7])) {
            World world = source.getWorld();
            // Both regions must be loaded; otherwise the error in slot 9 is thrown.
            if (isNonZero(world.isAreaLoaded(box1) ? 1 : 0) && !isZero(world.isAreaLoaded(box2) ? 1 : 0)) {
                boolean ignoreAir = constants[0] != 0;
                // An optional tenth argument equal to slot 5 turns on skipping of source air
                // blocks.
                if (isGreater(args.length, constants[3]) &&
                        isNonZero(args[constants[3]].equals(strings[constants[5]]) ? 1 : 0)) {
                    ignoreAir = constants[2] != 0;
                }

                totalBlocks = constants[0];
                // The fixed offset maps each source position onto its destination. Two reused
                // mutable positions avoid one allocation per block.
                IntPos3 offset = new IntPos3(box2.minX - box1.minX, box2.minY - box1.minY, box2.minZ - box1.minZ);
                IntPos3.MutablePos src = new IntPos3.MutablePos();
                IntPos3.MutablePos dst = new IntPos3.MutablePos();

                for (int z = box1.minZ; isLessOrEqual(z, box1.maxZ); z++) {
                    for (int y = box1.minY; isLessOrEqual(y, box1.maxY); y++) {
                        for (int x = box1.minX; isLessOrEqual(x, box1.maxX); x++) {
                            src.setPos(x, y, z);
                            dst.setPos(x + offset.getX(), y + offset.getY(), z + offset.getZ());
                            // Despite its name, this flag turns true when a difference is found,
                            // and a true value aborts the scan.
                            boolean identical = constants[0] != 0;

                            IBlockState2 srcState = world.getBlockState(src);
                            // Skipped air blocks are not counted in the total.
                            if (isNonZero(ignoreAir ? 1 : 0) && isSameRef(srcState.getBlock(), Blocks.air)) {
                                continue;
                            }

                            // Block states are compared by reference, not with equals.
                            if (isSameRef(srcState, world.getBlockState(dst))) {
                                BlockEntity srcTile = world.getTileEntity(src);
                                BlockEntity dstTile = world.getTileEntity(dst);
                                if (isNotNull(srcTile) && isNotNull(dstTile)) {
                                    // Compare block entity data without the position keys
                                    CompoundTag srcNBT = new CompoundTag();
                                    srcTile.writeToNBT(srcNBT);
                                    // Three keys are dropped from each side so that only the
                                    // remaining data is compared.
                                    srcNBT.remove(strings[constants[10]]);
                                    srcNBT.remove(strings[constants[11]]);
                                    srcNBT.remove(strings[constants[3]]);
                                    CompoundTag dstNBT = new CompoundTag();
                                    dstTile.writeToNBT(dstNBT);
                                    dstNBT.remove(strings[constants[12]]);
                                    dstNBT.remove(strings[constants[13]]);
                                    dstNBT.remove(strings[constants[14]]);
                                    if (isZero(srcNBT.equals(dstNBT) ? 1 : 0)) {
                                        identical = constants[2] != 0;
                                    }
                                } else if (isNotNull(srcTile)) {
                                    identical = constants[2] != 0;
                                }
                            } else {
                                identical = constants[2] != 0;
                            }

                            // The count rises before the check, but a throw discards it, because
                            // the event value stays 0.
                            totalBlocks++;
                            if (isNonZero(identical ? 1 : 0)) {
                                throw new TranslatableException(strings[constants[15]]);
                            }
                        }
                    }
                }
                // Only a full scan with no difference reaches here, so the count equals the
                // non-skipped blocks compared.
                source.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, totalBlocks);
                notifyOperators(source, this, strings[constants[16]], totalBlocks);
            } else {
                throw new TranslatableException(strings[constants[9]]);
            }
        } else {
            throw new TranslatableException(strings[constants[8]]);
        }
    }

    private static void initConstants() {
        // 36 entries; entries 19 to 35 serve only as `fileParts` indices in `initStrings`.
        constants = new int[36];
        constants[0] = 0;
        constants[1] = 1 << 1;
        constants[2] = 1;
        constants[3] = 9;
        // XOR, not a power: 2 ^ 1 evaluates to 3.
        constants[4] = 2 ^ 1;
        constants[5] = 6;
        constants[6] = 1 << 19;
        constants[7] = 1 << 8;
        constants[8] = 1 << 2;
        constants[9] = 5;
        constants[10] = 7;
        constants[11] = 8;
        constants[12] = 10;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
        constants[18] = 16;
        constants[19] = 17;
        constants[20] = 18;
        constants[21] = 19;
        constants[22] = 20;
        constants[23] = 21;
        constants[24] = 22;
        constants[25] = 23;
        constants[26] = 24;
        constants[27] = 25;
        constants[28] = 26;
        constants[29] = 27;
        constants[30] = 28;
        constants[31] = 29;
        constants[32] = 30;
        constants[33] = 31;
        constants[34] = 32;
        constants[35] = 33;
    }

    // The encoded string table is carried in this class's source file name
    private static void initFileParts() {
        // Frame 0 is this method itself, so its file name is the source file name of this class. A
        // missing name or missing markers throws here and makes class initialization fail.
        StackTraceElement[] f = new Exception().getStackTrace();
        String fileName = f[constants[0]].getFileName();
        // The text between the first "ä" and the last "ü" is kept and split on "ö".
        String fileParts_raw = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü"));
        fileParts = fileParts_raw.split("ö");
    }

    private static void initStrings() {
        // 17 slots, filled out of index order. At least 34 file parts are needed, read in pairs as
        // data then key.
        strings = new String[constants[19]];
        strings[constants[0]] = decodeXor(TextCommand.fileParts[constants[0]], TextCommand.fileParts[constants[2]]);
        strings[constants[2]] = decodeXor(TextCommand.fileParts[constants[1]], TextCommand.fileParts[constants[4]]);
        strings[constants[1]] = decryptBlowfish(TextCommand.fileParts[constants[8]], TextCommand.fileParts[constants[9]]);
        strings[constants[4]] = decodeXor(TextCommand.fileParts[constants[5]], TextCommand.fileParts[constants[10]]);
        strings[constants[8]] = decodeXor(TextCommand.fileParts[constants[11]], TextCommand.fileParts[constants[3]]);
        strings[constants[9]] = decryptDes(TextCommand.fileParts[constants[12]], TextCommand.fileParts[constants[13]]);
        strings[constants[5]] = decryptDes(TextCommand.fileParts[constants[14]], TextCommand.fileParts[constants[15]]);
        strings[constants[10]] = decryptBlowfish(TextCommand.fileParts[constants[16]], TextCommand.fileParts[constants[17]]);
        strings[constants[11]] = decryptDes(TextCommand.fileParts[constants[18]], TextCommand.fileParts[constants[19]]);
        strings[constants[3]] = decodeXor(TextCommand.fileParts[constants[20]], TextCommand.fileParts[constants[21]]);
        strings[constants[12]] = decryptBlowfish(TextCommand.fileParts[constants[22]], TextCommand.fileParts[constants[23]]);
        strings[constants[13]] = decryptBlowfish(TextCommand.fileParts[constants[24]], TextCommand.fileParts[constants[25]]);
        strings[constants[14]] = decryptBlowfish(TextCommand.fileParts[constants[26]], TextCommand.fileParts[constants[27]]);
        strings[constants[15]] = decodeXor(TextCommand.fileParts[constants[28]], TextCommand.fileParts[constants[29]]);
        strings[constants[16]] = decryptDes(TextCommand.fileParts[constants[30]], TextCommand.fileParts[constants[31]]);
        strings[constants[17]] = decryptBlowfish(TextCommand.fileParts[constants[32]], TextCommand.fileParts[constants[33]]);
        strings[constants[18]] = decodeXor(TextCommand.fileParts[constants[34]], TextCommand.fileParts[constants[35]]);
        // The raw pieces are released once decoded, so no code runs that reads `fileParts` after
        // class initialization.
        fileParts = null;
    }
}
