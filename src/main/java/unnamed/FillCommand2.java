/*
 * Copies every block in the box between two given corners to a box of the same size that starts at
 * a third position, and can remove the source blocks. All text and numbers are built once when the
 * class loads. The static initializer must run initConstants, then initFragments, then
 * initStrings: the fragment cut reads the constant table, and each string slot is decoded from
 * fragments before fragments is dropped. execute checks the arguments, volume, overlap, height and
 * loaded state, then scans the source into BlockEntry lists. It clears the source when moving,
 * writes the entries through barrier, state and tile-data passes, notifies neighbours and copies
 * pending updates.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Relies on inherited helpers (parseBlockPos, getBlock, parseIntRange, notifyOperators and the
 * completion helpers). Every index and size it uses comes from constants, and every message key or
 * word comes from strings.
 */
public class FillCommand2 extends AbstractCommand {
    /**
     * Integer table that every other member indexes. It is filled by initConstants before any
     * other static code reads it.
     */
    private static int[] constants;
    /**
     * Encoded text pieces and their keys, alive only during class initialization; initStrings sets
     * it to null when done.
     */
    private static String[] fragments;

    /**
     * Decoded words used as the command name, usage text, message keys, argument keywords and tag
     * keys. A slot stays null when its decode throws, and String.equals against null simply
     * returns false.
     */
    private static String[] strings;

    static {
        // This order is required: initFragments reads constants, and initStrings reads both
        // constants and fragments.
        initConstants();
        initFragments();
        initStrings();
    }

    /**
     * Reverses a repeating-key XOR. The Base64 text is decoded to UTF-8, and each resulting char
     * is XORed with the key char at the same position, wrapping around the key.
     */
    private static String xorDecode(String text, String key) {
        // The XOR runs over UTF-16 chars of the decoded text, not over raw bytes, so the encoder
        // must have worked the same way.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = key.toCharArray();
        // keyIndex and index start from the same constant and advance together, so the key
        // position always matches the text position before the modulo.
        int keyIndex = constants[0];
        char[] charArray = text.toCharArray();
        int length = charArray.length;
        int index = constants[0];
        while (isLess(index, length)) {
            char c = charArray[index];
            // With a three-char key, the char at position 4 is XORed with key char 4 % 3 = 1, and
            // the char at position 6 wraps back to key char 0.
            stringBuilder.append((char) (c ^ chars[keyIndex % chars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if ("   ".length() <= ((0xf ^ 6) & ~(0x6b ^ 0x62))) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Decrypts Base64 text with a cipher whose key bytes are the full digest of the key string's
     * UTF-8 bytes.
     */
    private static String cipherDecode(String text, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            // The mode value in constants[1] is shared with desDecode, so both helpers initialize
            // their ciphers the same way.
            instance.init(constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    @Override
    public void execute(ProfileView commandSender, String[] array) throws TranslatableException {
        // Too few arguments to hold the three coordinate triples fails with the usage key.
        if (isLess(array.length, constants[3])) {
            throw new UsageException(strings[constants[1]], new Object[constants[0]]);
        }
        // Resets the affected-block count first, so a run that fails later does not leave an
        // earlier run's count in place.
        commandSender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, constants[0]);
        // The three triples sit at consecutive argument offsets: source corner, opposite source
        // corner, destination origin.
        IntPos3 parseBlockPos = parseBlockPos(commandSender, array, constants[0], constants[0] != 0);
        IntPos3 parseBlockPos2 = parseBlockPos(commandSender, array, constants[4], constants[0] != 0);
        IntPos3 parseBlockPos3 = parseBlockPos(commandSender, array, constants[5], constants[0] != 0);
        BoundingBox boundingBoxPair = new BoundingBox(parseBlockPos, parseBlockPos2);
        // The destination box starts at the third position and extends by the source box's size,
        // so both boxes always have equal dimensions.
        BoundingBox boundingBoxPair2 = new BoundingBox(parseBlockPos3, parseBlockPos3.plus(boundingBoxPair.getSize()));
        // Volume is the product of the three edge sizes; for example, a 3 by 2 by 4 box counts 24
        // blocks.
        int blockCount = boundingBoxPair.getXSize() * boundingBoxPair.getYSize() * boundingBoxPair.getZSize();
        // Boxes larger than the limit in constants[6] are rejected; the message gets the actual
        // count and the limit as its two arguments.
        if (isGreater(blockCount, constants[6])) {
            String message = strings[constants[4]];
            Object[] messageArgs = new Object[constants[1]];
            messageArgs[constants[0]] = blockCount;
            messageArgs[constants[2]] = constants[6];
            throw new TranslatableException(message, messageArgs);
        }
        int move = constants[0];
        Block block = null;
        int filterMeta = constants[7];
        // Overlapping source and destination boxes are allowed only when the mode argument equals
        // one of two keywords; disjoint boxes always pass. Otherwise the final throw in this
        // method fires.
        if (isAtLeast(array.length, constants[8])
                && (!isZero(array[constants[9]].equals(strings[constants[10]]) ? 1 : 0)
                || !isZero(array[constants[9]].equals(strings[constants[11]]) ? 1 : 0))
                || !isNonZero(boundingBoxPair.intersects(boundingBoxPair2) ? 1 : 0)) {
            // A third mode keyword sets move, which later clears the source after it is scanned.
            if (isAtLeast(array.length, constants[8])
                    && isNonZero(array[constants[9]].equals(strings[constants[12]]) ? 1 : 0)) {
                move = constants[2];
            }
            // Both boxes must lie between Y 0 and the bound in constants[13], with maxY strictly
            // below it; otherwise the throw after this block fires.
            if (isNonNegative(boundingBoxPair.minY)
                    && isLess(boundingBoxPair.maxY, constants[13])
                    && isNonNegative(boundingBoxPair2.minY)
                    && !isAtLeast(boundingBoxPair2.maxY, constants[13])) {
                World world = commandSender.getWorld();
                // Both boxes must be loaded. Checking before the scan means no blocks change when
                // either area is missing.
                if (isNonZero(world.isAreaLoaded(boundingBoxPair) ? 1 : 0)
                        && !isZero(world.isAreaLoaded(boundingBoxPair2) ? 1 : 0)) {
                    int skipAir = constants[0];
                    // The mask argument is optional; when present it selects either skipping air
                    // or filtering by one block type.
                    if (isAtLeast(array.length, constants[9])) {
                        if (isNonZero(array[constants[3]].equals(strings[constants[9]]) ? 1 : 0)) {
                            skipAir = constants[2];
                            "".length();
                            if ("   ".length() <= " ".length()) {
                                return;
                            }
                        } else if (isNonZero(array[constants[3]].equals(strings[constants[8]]) ? 1 : 0)) {
                            // The block filter needs a block name after the mask word, so too few
                            // arguments fail with a separate usage key.
                            if (!isAtLeast(array.length, constants[15])) {
                                throw new UsageException(strings[constants[15]], new Object[constants[0]]);
                            }
                            // block becomes non-null only in filter mode, and the scan checks it
                            // to decide whether filtering applies.
                            block = getBlock(commandSender, array[constants[8]]);
                            "".length();
                            if (null != null) {
                                return;
                            }
                            // An optional metadata value, limited to the range between
                            // constants[0] and constants[17], narrows the filter. Without it,
                            // filterMeta keeps its starting value from constants[7].
                            if (isAtLeast(array.length, constants[16])) {
                                filterMeta = parseIntRange(array[constants[15]], constants[0], constants[17]);
                            }
                        }
                    }
                    // Entries are split three ways so they can be written in a fixed order: full
                    // blocks, then tile-entity blocks, then blocks that are not full cubes.
                    List<BlockEntry> fullBlocks = Lists.newArrayList();
                    List<BlockEntry> tileEntityBlocks = Lists.newArrayList();
                    List<BlockEntry> otherBlocks = Lists.newArrayList();
                    // Source positions form a deque. Non-full blocks are pushed to the front and
                    // all others are appended, so removal passes reach the non-full blocks first.
                    LinkedList<IntPos3> sourcePositions = Lists.newLinkedList();
                    // Offset from source to destination. With a source minimum of (10,64,10) and a
                    // destination minimum of (20,64,10), the offset is (10,0,0), and a source
                    // block at (12,65,11) is copied to (22,65,11).
                    IntPos3 blockPos = new IntPos3(boundingBoxPair2.minX - boundingBoxPair.minX,
                            boundingBoxPair2.minY - boundingBoxPair.minY,
                            boundingBoxPair2.minZ - boundingBoxPair.minZ);
                    // Z is the outer loop and X the inner one, so each list holds entries in z,
                    // then y, then x order.
                    int z = boundingBoxPair.minZ;
                    while (isAtMost(z, boundingBoxPair.maxZ)) {
                        int y = boundingBoxPair.minY;
                        while (isAtMost(y, boundingBoxPair.maxY)) {
                            int x = boundingBoxPair.minX;
                            while (isAtMost(x, boundingBoxPair.maxX)) {
                                IntPos3 blockPos2 = new IntPos3(x, y, z);
                                IntPos3 plus = blockPos2.plus(blockPos);
                                IBlockState2 state = world.getBlockState(blockPos2);
                                filter: {
                                    // In skip-air mode, air is not recorded at all, so the
                                    // destination keeps whatever is already there at those spots.
                                    if (isNonZero(skipAir)
                                            && isSame(state.getBlock(), Blocks.air)) {
                                        "".length();
                                        if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
                                            return;
                                        }
                                    } else {
                                        // In filter mode, a block of another type or with
                                        // different metadata leaves the labelled block without
                                        // being recorded.
                                        if (isNotNull(block)) {
                                            if (isNotSame(state.getBlock(), block)) {
                                                "".length();
                                                if (" ".length() << (" ".length() << " ".length())
                                                        < " ".length() << " ".length()) {
                                                    return;
                                                }
                                                break filter;
                                            }
                                            // The metadata check applies only when filterMeta is
                                            // non-negative.
                                            if (isNonNegative(filterMeta)
                                                    && isNotEqual(state.getBlock().getMetaFromState(state), filterMeta)) {
                                                "".length();
                                                if (((0x12 ^ 0x1f ^ (0x44 ^ 0x51) << " ".length()) << " ".length()
                                                        & ((90 + 44 - 17 + 20 ^ (9 ^ 0x5e) << " ".length())
                                                        << " ".length() ^ -" ".length())) != 0) {
                                                    return;
                                                }
                                                break filter;
                                            }
                                        }
                                        // Tile data is written into a fresh tag during the scan,
                                        // before any block changes, so the snapshot reflects the
                                        // source as it was.
                                        BlockEntity tileEntity = world.getTileEntity(blockPos2);
                                        if (isNotNull(tileEntity)) {
                                            CompoundTag tag = new CompoundTag();
                                            tileEntity.writeToNBT(tag);
                                            tileEntityBlocks.add(new BlockEntry(plus, state, tag));
                                            "".length();
                                            sourcePositions.addLast(blockPos2);
                                            "".length();
                                            if ((((0x9f ^ 0xa2) << " ".length() ^ (0x19 ^ 0x3a))
                                                    & ((0x4d ^ 0x46) << "   ".length() ^ " ".length() ^ -" ".length()))
                                                    != (((0xe ^ 0x61) << " ".length() ^ 128 + 34 - 37 + 4)
                                                    & (0xc ^ 0x69 ^ (0x40 ^ 0x5d) << " ".length() ^ -" ".length()))) {
                                                return;
                                            }
                                        } else if (isZero(state.getBlock().isFullBlock() ? 1 : 0)
                                                && !isNonZero(state.getBlock().isFullCube() ? 1 : 0)) {
                                            otherBlocks.add(new BlockEntry(plus, state, null));
                                            "".length();
                                            sourcePositions.addFirst(blockPos2);
                                        } else {
                                            fullBlocks.add(new BlockEntry(plus, state, null));
                                            "".length();
                                            sourcePositions.addLast(blockPos2);
                                            "".length();
                                            if (("   ".length() << " ".length() & ~("   ".length() << " ".length())) < 0) {
                                                return;
                                            }
                                        }
                                    }
                                }
                                x++;
                                "".length();
                                if ("   ".length() <= 0) {
                                    return;
                                }
                            }
                            y++;
                            "".length();
                            if ((0x3b ^ 0x3e) == 0) {
                                return;
                            }
                        }
                        z++;
                        "".length();
                        if (-" ".length() < -" ".length()) {
                            return;
                        }
                    }
                    if (isNonZero(move)) {
                        // Source blocks are first replaced with barriers, then with air.
                        Iterator<IntPos3> iterator = sourcePositions.iterator();
                        // Two separate passes place a barrier at every source position before any
                        // becomes air.
                        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                            IntPos3 blockPos3 = iterator.next();
                            BlockEntity tileEntity2 = world.getTileEntity(blockPos3);
                            // Containers are emptied before their block is replaced, so the
                            // replaced block holds no items.
                            if (isNonZero(tileEntity2 instanceof Inventory ? 1 : 0)) {
                                ((Inventory) tileEntity2).clear();
                            }
                            // The barrier pass uses the flag value in constants[1], and the air
                            // pass uses the one in constants[4].
                            world.setBlockState(blockPos3, Blocks.barrier.getDefaultState(), constants[1]);
                            "".length();
                            "".length();
                            if (null != null) {
                                return;
                            }
                        }
                        Iterator<IntPos3> iterator2 = sourcePositions.iterator();
                        while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
                            IntPos3 blockPos4 = iterator2.next();
                            world.setBlockState(blockPos4, Blocks.air.getDefaultState(), constants[4]);
                            "".length();
                            "".length();
                            if (-((0x9f ^ 0xaa) << " ".length() ^ (0xca ^ 0xa5)) >= 0) {
                                return;
                            }
                        }
                    }
                    // Combined write order: full blocks, then tile-entity blocks, then non-full
                    // blocks, so full blocks are in place before the ones that are not full cubes.
                    List<BlockEntry> arrayList = Lists.newArrayList();
                    arrayList.addAll(fullBlocks);
                    "".length();
                    arrayList.addAll(tileEntityBlocks);
                    "".length();
                    arrayList.addAll(otherBlocks);
                    "".length();
                    // Lists.reverse gives a reversed view of arrayList, not a copy. Both passes
                    // that use it walk non-full entries first.
                    List<BlockEntry> reverse = Lists.reverse(arrayList);
                    Iterator<BlockEntry> iterator3 = reverse.iterator();
                    while (isNonZero(iterator3.hasNext() ? 1 : 0)) {
                        BlockEntry blockEntry2 = iterator3.next();
                        // Destination containers are emptied and every destination position is set
                        // to a barrier before the real states are written.
                        BlockEntity tileEntity3 = world.getTileEntity(blockEntry2.pos);
                        if (isNonZero(tileEntity3 instanceof Inventory ? 1 : 0)) {
                            ((Inventory) tileEntity3).clear();
                        }
                        world.setBlockState(blockEntry2.pos, Blocks.barrier.getDefaultState(), constants[1]);
                        "".length();
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) < 0) {
                            return;
                        }
                    }
                    // blockCount is reused, now counting only destination writes that
                    // setBlockState reports as successful.
                    blockCount = constants[0];
                    Iterator<BlockEntry> iterator4 = arrayList.iterator();
                    while (isNonZero(iterator4.hasNext() ? 1 : 0)) {
                        BlockEntry blockEntry3 = iterator4.next();
                        if (isNonZero(world.setBlockState(blockEntry3.pos, blockEntry3.state, constants[1]) ? 1 : 0)) {
                            blockCount++;
                        }
                        "".length();
                        if (((0xe2 ^ 0xc3) << " ".length() & ~((0x13 ^ 0x32) << " ".length())) != 0) {
                            return;
                        }
                    }
                    // A second pass over tile-entity entries restores their saved data into the
                    // tile entity now present at the destination.
                    Iterator<BlockEntry> iterator5 = tileEntityBlocks.iterator();
                    while (isNonZero(iterator5.hasNext() ? 1 : 0)) {
                        BlockEntry blockEntry4 = iterator5.next();
                        BlockEntity tileEntity4 = world.getTileEntity(blockEntry4.pos);
                        // Entries whose destination has no tile entity skip the data restore but
                        // still get their state set below.
                        if (isNotNull(blockEntry4.tileData) && isNotNull(tileEntity4)) {
                            // The saved tag's position keys are overwritten with the destination
                            // coordinates, so the entity loads at its new place instead of the
                            // source's.
                            blockEntry4.tileData.putInt(strings[constants[16]], blockEntry4.pos.getX());
                            blockEntry4.tileData.putInt(strings[constants[18]], blockEntry4.pos.getY());
                            blockEntry4.tileData.putInt(strings[constants[17]], blockEntry4.pos.getZ());
                            // readFromNBT applies the patched tag, and onLoad runs afterwards so
                            // the entity sees its restored data.
                            tileEntity4.readFromNBT(blockEntry4.tileData);
                            tileEntity4.onLoad();
                        }
                        // The state is set again after the data load; this write does not add to
                        // blockCount.
                        world.setBlockState(blockEntry4.pos, blockEntry4.state, constants[1]);
                        "".length();
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) < 0) {
                            return;
                        }
                    }
                    // Neighbour notifications happen only after every entry is written, so
                    // neighbours see the finished copy, not a half-built one.
                    Iterator<BlockEntry> iterator6 = reverse.iterator();
                    while (isNonZero(iterator6.hasNext() ? 1 : 0)) {
                        BlockEntry blockEntry5 = iterator6.next();
                        world.notifyNeighborsOfStateChange(blockEntry5.pos, blockEntry5.state.getBlock());
                        "".length();
                        if (-" ".length() > "   ".length()) {
                            return;
                        }
                    }
                    // Pending scheduled updates are fetched for the source box and re-scheduled at
                    // the matching destination positions.
                    List<PriorityEntry> pendingUpdates = world.getPendingBlockUpdates(boundingBoxPair, constants[0] != 0);
                    if (isNotNull(pendingUpdates)) {
                        Iterator<PriorityEntry> iterator7 = pendingUpdates.iterator();
                        while (isNonZero(iterator7.hasNext() ? 1 : 0)) {
                            PriorityEntry priorityEntry = iterator7.next();
                            // Only updates whose position lies inside the source box are copied.
                            if (isNonZero(boundingBoxPair.contains(priorityEntry.key) ? 1 : 0)) {
                                IntPos3 blockPos5 = priorityEntry.key.plus(blockPos);
                                // The delay is the update's due time minus the world's last tick;
                                // for example, due at 1050 with last tick 1000 gives a delay of
                                // 50. The priority is kept.
                                world.scheduleUpdate(blockPos5, priorityEntry.getSource(),
                                        (int) (priorityEntry.time - world.getWorldInfo().getLastTick()),
                                        priorityEntry.priority);
                            }
                            "".length();
                            if (((0xe5 ^ 0x84) & ~(0xf4 ^ 0x95)) < 0) {
                                return;
                            }
                        }
                    }
                    // If no destination write succeeded, the command fails even though the world
                    // may already have changed.
                    if (isNotPositive(blockCount)) {
                        throw new TranslatableException(strings[constants[19]], new Object[constants[0]]);
                    }
                    // The final count replaces the reset value from the start of execute, then
                    // operators get the success message with that count.
                    commandSender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, blockCount);
                    String message = strings[constants[20]];
                    Object[] messageArgs = new Object[constants[2]];
                    messageArgs[constants[0]] = blockCount;
                    notifyOperators(commandSender, this, message, messageArgs);
                    return;
                }
                throw new TranslatableException(strings[constants[3]], new Object[constants[0]]);
            }
            throw new TranslatableException(strings[constants[14]], new Object[constants[0]]);
        }
        throw new TranslatableException(strings[constants[5]], new Object[constants[0]]);
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    @Override
    public String getUsage(ProfileView commandSender) {
        // Usage text is a decoded slot, so it is null if that decode failed.
        return strings[constants[2]];
    }

    /**
     * Booleans in execute are passed as x ? 1 : 0, so isNonZero of that is x itself and isZero of
     * it is its negation.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static void initFragments() {
        // The encoded fragments are taken from the source file name.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fragments = fileName.substring(fileName.indexOf("") + constants[2],
                fileName.lastIndexOf("")).split("");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isAtMost(int first, int second) {
        return first <= second;
    }

    @Override
    public String getName() {
        // The command name comes from the first string slot, which is filled by cipherDecode.
        return strings[constants[0]];
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    @Override
    public List<String> tabComplete(ProfileView commandSender, String[] array, IntPos3 blockPos) {
        // Completions follow argument position: coordinates for each of the three triples, mode
        // words after them, mask words after those, and block names only after the filter mask
        // word. Anything else returns null.
        if (isPositive(array.length) && isAtMost(array.length, constants[4])) {
            // Each triple's completion starts at that triple's first argument offset, matching the
            // offsets execute passes to parseBlockPos.
            return getXYZCompletions(array, constants[0], blockPos);
        }
        if (isGreater(array.length, constants[4]) && isAtMost(array.length, constants[5])) {
            return getXYZCompletions(array, constants[4], blockPos);
        }
        if (isGreater(array.length, constants[5]) && isAtMost(array.length, constants[3])) {
            return getXYZCompletions(array, constants[5], blockPos);
        }
        // Offers the three mask words, which sit at the argument position execute reads as the
        // mask.
        if (isEqual(array.length, constants[9])) {
            String[] array2 = new String[constants[4]];
            array2[constants[0]] = strings[constants[21]];
            array2[constants[2]] = strings[constants[22]];
            array2[constants[1]] = strings[constants[23]];
            return getMatchingStrings(array, array2);
        }
        // Offers the three mode words, which sit at the argument position execute reads as the
        // mode.
        if (isEqual(array.length, constants[8])) {
            String[] array3 = new String[constants[4]];
            array3[constants[0]] = strings[constants[24]];
            array3[constants[2]] = strings[constants[25]];
            array3[constants[1]] = strings[constants[26]];
            return getMatchingStrings(array, array3);
        }
        // Block-name completion applies only when the mask argument equals the filter keyword, so
        // it matches the argument execute passes to getBlock.
        if (isEqual(array.length, constants[15])
                && isNonZero(strings[constants[27]].equals(array[constants[3]]) ? 1 : 0)) {
            return getMatchingCompletions(array, Block.blockRegistry.getKeys());
        }
        return null;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    /**
     * Fills each string slot by decoding one fragment with the fragment that follows it in a fixed
     * pairing, using one of three decoders per slot.
     */
    private static void initStrings() {
        // The slot count comes from constants[28], and every index written below must stay below
        // it.
        strings = new String[constants[28]];
        strings[constants[0]] = cipherDecode(fragments[constants[0]], fragments[constants[2]]);
        strings[constants[2]] = xorDecode(fragments[constants[1]], fragments[constants[4]]);
        strings[constants[1]] = xorDecode(fragments[constants[10]], fragments[constants[11]]);
        strings[constants[4]] = desDecode(fragments[constants[5]], fragments[constants[12]]);
        strings[constants[10]] = xorDecode(fragments[constants[14]], fragments[constants[3]]);
        strings[constants[11]] = desDecode(fragments[constants[9]], fragments[constants[8]]);
        strings[constants[5]] = xorDecode(fragments[constants[15]], fragments[constants[16]]);
        strings[constants[12]] = desDecode(fragments[constants[18]], fragments[constants[17]]);
        strings[constants[14]] = desDecode(fragments[constants[19]], fragments[constants[20]]);
        strings[constants[3]] = desDecode(fragments[constants[21]], fragments[constants[22]]);
        strings[constants[9]] = desDecode(fragments[constants[23]], fragments[constants[24]]);
        strings[constants[8]] = xorDecode(fragments[constants[25]], fragments[constants[26]]);
        strings[constants[15]] = xorDecode(fragments[constants[27]], fragments[constants[28]]);
        strings[constants[16]] = desDecode(fragments[constants[29]], fragments[constants[30]]);
        strings[constants[18]] = desDecode(fragments[constants[31]], fragments[constants[32]]);
        strings[constants[17]] = xorDecode(fragments[constants[33]], fragments[constants[34]]);
        strings[constants[19]] = desDecode(fragments[constants[35]], fragments[constants[36]]);
        strings[constants[20]] = xorDecode("", "");
        strings[constants[21]] = cipherDecode("", "");
        strings[constants[22]] = cipherDecode("", "");
        strings[constants[23]] = desDecode("", "");
        strings[constants[24]] = xorDecode("", "");
        strings[constants[25]] = desDecode("", "");
        strings[constants[26]] = desDecode("", "");
        strings[constants[27]] = xorDecode("", "");
        // Dropping fragments leaves only the decoded strings referenced after class
        // initialization.
        fragments = null;
    }

    /**
     * Like cipherDecode, but the digest is cut to the length in constants[14] and used as a DES
     * key; failures are printed and yield null.
     */
    private static String desDecode(String text, String key) {
        try {
            // Arrays.copyOf truncates the digest to the key length that DES needs.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // Fills the 37-entry table from integer expressions, once, at class load. The other
        // members read indices, sizes and limits from it rather than from literals.
        constants = new int[37];
        constants[0] = ("   ".length() << "   ".length() ^ (4 ^ 0x11)) << " ".length() & (((0x91 ^ 0xbc)
                << (" ".length() << " ".length()) ^ 150 + 92 - 67 + 10) << " ".length() ^ -" ".length());
        constants[1] = " ".length() << " ".length();
        constants[2] = " ".length();
        constants[3] = (0x9b ^ 0xa8) << (" ".length() << " ".length()) ^ 50 + 106 - -32 + 9;
        constants[4] = "   ".length();
        constants[5] = "   ".length() << " ".length();
        constants[6] = " ".length() << (0xb4 ^ 0x81 ^ (0x69 ^ 0x74) << " ".length());
        constants[7] = -" ".length();
        constants[8] = 0x4b ^ 0x40;
        constants[9] = ((0x36 ^ 0xd) << " ".length() ^ (0xf8 ^ 0x8b)) << " ".length();
        constants[10] = " ".length() << (" ".length() << " ".length());
        constants[11] = (0xce ^ 0xc7) << (" ".length() << " ".length()) ^ (0x59 ^ 0x78);
        constants[12] = (0x3b ^ 0x66) << " ".length() ^ 176 + 167 - 178 + 24;
        constants[13] = " ".length() << (" ".length() << "   ".length());
        constants[14] = " ".length() << "   ".length();
        constants[15] = "   ".length() << (" ".length() << " ".length());
        constants[16] = (0x96 ^ 0x9b) << (" ".length() << " ".length()) ^ (0x6c ^ 0x55);
        constants[17] = 0x38 ^ 0x37;
        constants[18] = (0x86 ^ 0x81) << " ".length();
        constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[20] = 0x9b ^ 0x8a;
        constants[21] = (0xc ^ 5) << " ".length();
        constants[22] = 0x17 ^ 4;
        constants[23] = ("   ".length() << (0x90 ^ 0x95) ^ (0xdb ^ 0xbe)) << (" ".length() << " ".length());
        constants[24] = 0x76 ^ 0x63;
        constants[25] = (3 ^ 0x24 ^ (0x9f ^ 0x94) << (" ".length() << " ".length())) << " ".length();
        constants[26] = 0x3c ^ 0x2b;
        constants[27] = "   ".length() << "   ".length();
        constants[28] = 0x10 ^ 9;
        constants[29] = (0x2c ^ 0x11 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        constants[30] = 0xf ^ 0x14;
        constants[31] = (7 ^ 0) << (" ".length() << " ".length());
        constants[32] = 0x76 ^ 0x6b;
        constants[33] = ((0x8c ^ 0xa9) << " ".length() ^ (0xef ^ 0xaa)) << " ".length();
        constants[34] = 88 + 118 - 131 + 112 ^ (0x6f ^ 0x46) << (" ".length() << " ".length());
        constants[35] = " ".length() << ((0x7c ^ 0x6d) << "   ".length() ^ 9 + 119 - 90 + 103);
        constants[36] = 3 ^ 0x22;
    }

    @Override
    public int getPermissionLevel() {
        // The permission level is read from the same table as everything else.
        return constants[1];
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * One scanned block: its destination position, the state to write, and the saved tile data.
     */
    static class BlockEntry {
        public final IntPos3 pos;
        /**
         * Null for entries without a tile entity; the restore pass checks for this before reading
         * it.
         */
        public final CompoundTag tileData;
        public final IBlockState2 state;

        public BlockEntry(IntPos3 pos, IBlockState2 state, CompoundTag tileData) {
            this.pos = pos;
            this.state = state;
            this.tileData = tileData;
        }
    }
}
