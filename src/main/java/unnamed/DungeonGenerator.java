/*
 * Builds a small walled room with up to two chests and a spawner around a given origin, but only
 * after checking that the surrounding box fits. The static initializer first fills the INTS
 * constant table, then reads an encoded string table from this class's source file name, decodes
 * eight strings with Blowfish, DES or XOR, and from those builds the spawner name list and the
 * fixed loot list. generate scans a box around the origin, rejects it unless the floor and ceiling
 * layers are solid and there are between one and five floor-level wall gaps, and then carves the
 * room. It then places chests against single walls and sets the spawner's entity ID from one of
 * four decoded names.
 */
package unnamed;

import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DungeonGenerator extends Generator
{

    /**
     * Filled by initConstants and used as both indices and bounds everywhere, e.g. INTS[5] is 0,
     * INTS[2] is 1, INTS[3] is -1 and INTS[7] is 8.
     */
    private static int[] INTS;
    private static final Logger LOGGER;
    /**
     * Base loot entries shared by every generated chest; each chest's list is this plus one
     * enchanted-book entry.
     */
    private static final List<BlockEntry2> ENTRIES;
    /**
     * Holds the pieces split out of the file name by loadStringTable; decodeStrings reads them in
     * data-then-key pairs and then sets this to null.
     */
    private static String[] encodedStrings;
    /**
     * Eight decoded slots: slots 0 to 3 are the pieces of the spawner error message and slots 4 to
     * 7 feed NAMES.
     */
    private static String[] decodedStrings;
    /**
     * Four candidate spawner entity IDs, taken from decodedStrings slots 4, 5, 6 and 7.
     */
    private static final String[] NAMES;

    static {
        // Order matters: every later step indexes INTS, and decodeStrings needs the table that
        // loadStringTable fills, so these three calls must stay in this sequence before the fields
        // below.
        initConstants();
        loadStringTable();
        decodeStrings();
        LOGGER = LogManager.getLogger();
        NAMES = new String[] {DungeonGenerator.decodedStrings[DungeonGenerator.INTS[4]], DungeonGenerator.decodedStrings[DungeonGenerator.INTS[6]], DungeonGenerator.decodedStrings[DungeonGenerator.INTS[8]], DungeonGenerator.decodedStrings[DungeonGenerator.INTS[9]]};
        // Each entry gets an item, then 0, 1, a third value of 1 or 4, and a last value among 10,
        // 1, 4, 2 and 5, all read from INTS.
        ENTRIES = Lists.newArrayList(new BlockEntry2[] {new BlockEntry2(Items.ITEM_AA, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_J, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_P, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_O, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_H, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_F, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_AW, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_AO, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2]), new BlockEntry2(Items.ITEM_AC, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_CQ, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4]), new BlockEntry2(Items.ITEM_CR, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[4]), new BlockEntry2(Items.ITEM_CO, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[11]), new BlockEntry2(Items.ITEM_CL, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[1]), new BlockEntry2(Items.ITEM_CK, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[6]), new BlockEntry2(Items.ITEM_CM, DungeonGenerator.INTS[5], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2], DungeonGenerator.INTS[2])
        });
    }

    // The encoded string table is carried in the source file name.
    private static void loadStringTable()
    {
        // Frame 0 of a fresh stack trace is this method, so getFileName returns the name of this
        // class's source file; a null name would make the next line throw and fail class
        // initialization.
        final String fullClassName = new Exception().getStackTrace()[DungeonGenerator.INTS[5]].getFileName();
        // Takes the text strictly between the first 'ä' (hence the +1) and the last 'ü'; if 'ü' is
        // absent, lastIndexOf gives -1 and substring throws.
        final String s = fullClassName.substring(fullClassName.indexOf("\u00e4") + DungeonGenerator.INTS[2], fullClassName.lastIndexOf("\u00fc"));
        // The 'ö' separator yields the pieces; decodeStrings needs at least sixteen of them.
        DungeonGenerator.encodedStrings = s.split("\u00f6");
    }

    /**
     * These small predicates each wrap exactly one primitive comparison; generate routes its loop
     * bounds and checks through them, so each call reads the same as the operator in its body.
     */
    private static boolean lessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean greaterOrEqual(final int a, final int b)
    {
        return a >= b;
    }

    private static boolean greaterThan(final int a, final int b)
    {
        return a > b;
    }

    private static boolean notSame(final Object a, final Object b)
    {
        return a != b;
    }

    private static boolean nonNegative(final int a)
    {
        return a >= 0;
    }

    // Table of small integer constants used throughout the class.
    private static void initConstants()
    {
        // Seventeen slots; the values are small fixed numbers that stand in for literals such as
        // loop bounds, array sizes and cipher mode.
        DungeonGenerator.INTS = new int[17];
        DungeonGenerator.INTS[0] = 3;
        DungeonGenerator.INTS[1] = 2;
        DungeonGenerator.INTS[2] = 1;
        DungeonGenerator.INTS[3] = -1;
        DungeonGenerator.INTS[4] = 4;
        DungeonGenerator.INTS[5] = 0;
        DungeonGenerator.INTS[6] = 5;
        DungeonGenerator.INTS[7] = 8;
        DungeonGenerator.INTS[8] = 6;
        DungeonGenerator.INTS[9] = 7;
        DungeonGenerator.INTS[10] = 15;
        DungeonGenerator.INTS[11] = 10;
        DungeonGenerator.INTS[12] = 9;
        DungeonGenerator.INTS[13] = 11;
        DungeonGenerator.INTS[14] = 12;
        DungeonGenerator.INTS[15] = 13;
        DungeonGenerator.INTS[16] = 14;
    }

    private static boolean isZero(final int a)
    {
        return a == 0;
    }

    private static boolean equal(final int a, final int b)
    {
        return a == b;
    }

    private static boolean notEqual(final int a, final int b)
    {
        return a != b;
    }

    private static boolean lessOrEqual(final int a, final int b)
    {
        return a <= b;
    }

    /**
     * Derives a 16-byte key as the MD5 digest of the key's UTF-8 bytes, Base64-decodes the data,
     * decrypts it with the provider's default Blowfish transformation, and reads the result as
     * UTF-8.
     */
    private static String decryptBlowfish(final String data, final String key)
    {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final byte[] digest = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // INTS[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(DungeonGenerator.INTS[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure (bad Base64, padding or key) is printed and turned into a null result,
            // so the matching decodedStrings slot ends up null.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String data, final String key)
    {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final byte[] digest = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept (INTS[7]
            // is 8).
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest, DungeonGenerator.INTS[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DungeonGenerator.INTS[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each character with the key character at
     * the same index modulo the key length; with a 3-character key, data index 4 uses key index 1.
     */
    private static String xorDecode(final String data, final String key)
    {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DungeonGenerator.INTS[5];
        final char[] dataChars = decoded.toCharArray();
        final int length = dataChars.length;
        int i = DungeonGenerator.INTS[5];
        while (lessThan(i, length)) {
            // An empty key with non-empty data makes the modulo divide by zero and throw
            // ArithmeticException.
            sb.append((char)(dataChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }

    private String pickName(final Random random)
    {
        // Uniform choice among the four names, since nextInt(4) returns 0 to 3.
        return DungeonGenerator.NAMES[random.nextInt(DungeonGenerator.NAMES.length)];
    }

    private static boolean isNonZero(final int a)
    {
        return a != 0;
    }

    /**
     * Returns false and leaves the world unchanged when the box fails its checks; otherwise builds
     * the room, chests and spawner and returns true.
     */
    @Override
    public boolean generate(final World world, final Random random, final IntPos3 blockPos2)
    {
        final int height = DungeonGenerator.INTS[0];
        // radiusX is 2 or 3, so x runs from -(r+1) to r+1; with r = 2 that is -3 to 3, giving a
        // 5-wide interior and walls at ±3.
        final int radiusX = random.nextInt(DungeonGenerator.INTS[1]) + DungeonGenerator.INTS[1];
        final int minX = -radiusX - DungeonGenerator.INTS[2];
        final int maxX = radiusX + DungeonGenerator.INTS[2];
        // y = -1 is the floor layer and y = 4 the ceiling layer; the room interior is y 0 to 3.
        final int minY = DungeonGenerator.INTS[3];
        final int maxY = DungeonGenerator.INTS[4];
        final int radiusZ = random.nextInt(DungeonGenerator.INTS[1]) + DungeonGenerator.INTS[1];
        final int minZ = -radiusZ - DungeonGenerator.INTS[2];
        final int maxZ = radiusZ + DungeonGenerator.INTS[2];
        int openings = DungeonGenerator.INTS[5];
        int j = minX;
        // First pass: inspects every block of the box, from floor to ceiling, before anything is
        // changed.
        while (lessOrEqual(j, maxX)) {
            int k = DungeonGenerator.INTS[3];
            while (lessOrEqual(k, DungeonGenerator.INTS[4])) {
                int l = minZ;
                while (lessOrEqual(l, maxZ)) {
                    final IntPos3 pos = blockPos2.offset(j, k, l);
                    final boolean solid = world.getBlockState(pos).getBlock().getMaterial().isSolid();
                    // A single non-solid block in the floor layer or in the ceiling layer rejects
                    // the whole site.
                    if (equal(k, DungeonGenerator.INTS[3]) && isZero(solid ? 1 : 0)) {
                        return DungeonGenerator.INTS[5] != 0;
                    }
                    if (equal(k, DungeonGenerator.INTS[4]) && isZero(solid ? 1 : 0)) {
                        return DungeonGenerator.INTS[5] != 0;
                    }
                    // Count two-block-high gaps in the walls at floor level.
                    if ((!notEqual(j, minX) || !notEqual(j, maxX) || !notEqual(l, minZ) || equal(l, maxZ)) && isZero(k) && isNonZero(world.isAirBlock(pos) ? 1 : 0) && isNonZero(world.isAirBlock(pos.up()) ? 1 : 0)) {
                        // Each qualifying wall column counts once, so a one-wide, two-high doorway
                        // adds 1 and a corner column also adds 1.
                        ++openings;
                    }
                    ++l;
                }
                ++k;
            }
            ++j;
        }
        // Accepts only sites with 1 to 5 openings; zero or six and more fall to the final else and
        // return false.
        if (greaterOrEqual(openings, DungeonGenerator.INTS[2]) && !greaterThan(openings, DungeonGenerator.INTS[6])) {
            int dx = minX;
            while (lessOrEqual(dx, maxX)) {
                // Second pass runs y from 3 down to -1, so a wall block's look at the block
                // beneath it sees that lower block before this pass handles it.
                int dy = DungeonGenerator.INTS[0];
                while (greaterOrEqual(dy, DungeonGenerator.INTS[3])) {
                    int dz = minZ;
                    while (lessOrEqual(dz, maxZ)) {
                        final IntPos3 offset = blockPos2.offset(dx, dy, dz);
                        // True only strictly inside all six faces, i.e. the interior cells, which
                        // are cleared unless they already hold a chest.
                        if (notEqual(dx, minX) && notEqual(dy, DungeonGenerator.INTS[3]) && notEqual(dz, minZ) && notEqual(dx, maxX) && notEqual(dy, DungeonGenerator.INTS[4]) && !equal(dz, maxZ)) {
                            if (notSame(world.getBlockState(offset).getBlock(), Blocks.chest)) {
                                world.setBlockToAir(offset);
                            }
                        }
                        else if (nonNegative(offset.getY()) && isZero(world.getBlockState(offset.down()).getBlock().getMaterial().isSolid() ? 1 : 0)) {
                            // A wall or ceiling block at a non-negative world Y with nothing solid
                            // under it is removed rather than left hanging.
                            world.setBlockToAir(offset);
                        }
                        else if (isNonZero(world.getBlockState(offset).getBlock().getMaterial().isSolid() ? 1 : 0) && notSame(world.getBlockState(offset).getBlock(), Blocks.chest)) {
                            // In the floor layer, nextInt(4) is nonzero three times in four, so
                            // about 3/4 of floor blocks become floorBlock; all other solid shell
                            // blocks become wallBlock.
                            if (equal(dy, DungeonGenerator.INTS[3]) && isNonZero(random.nextInt(DungeonGenerator.INTS[4]))) {
                                world.setBlockState(offset, Blocks.floorBlock.getDefaultState(), DungeonGenerator.INTS[1]);
                            }
                            else {
                                world.setBlockState(offset, Blocks.wallBlock.getDefaultState(), DungeonGenerator.INTS[1]);
                            }
                        }
                        ++dz;
                    }
                    --dy;
                }
                ++dx;
            }
            // Two passes with up to three attempts each; the break after a placement limits each
            // pass to one chest, so at most two chests result.
            int pass = DungeonGenerator.INTS[5];
            while (lessThan(pass, DungeonGenerator.INTS[1])) {
                for (int attempt = 0; lessThan(attempt, DungeonGenerator.INTS[0]); ++attempt) {
                    // nextInt(2r+1) - r gives offsets -r to r, e.g. -2 to 2 for r = 2, so
                    // candidates fall in the interior at the origin's height.
                    final IntPos3 candidate = new IntPos3(blockPos2.getX() + random.nextInt(radiusX * DungeonGenerator.INTS[1] + DungeonGenerator.INTS[2]) - radiusX, blockPos2.getY(), blockPos2.getZ() + random.nextInt(radiusZ * DungeonGenerator.INTS[1] + DungeonGenerator.INTS[2]) - radiusZ);
                    if (isZero(world.isAirBlock(candidate) ? 1 : 0)) {
                        // Occupied spot: try another one.
                    }
                    else {
                        // Counts solid blocks among the four horizontal neighbours of the
                        // candidate.
                        int solidNeighbors = DungeonGenerator.INTS[5];
                        final Iterator<EnumFacing> iterator = EnumFacing.Plane.HORIZONTAL.iterator();
                        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                            final EnumFacing direction2 = iterator.next();
                            if (isNonZero(world.getBlockState(candidate.stepAlongOne(direction2)).getBlock().getMaterial().isSolid() ? 1 : 0)) {
                                ++solidNeighbors;
                            }
                        }
                        // Requires exactly one solid neighbour, so a chest sits against one wall;
                        // a corner cell has two and is skipped.
                        if (!notEqual(solidNeighbors, DungeonGenerator.INTS[2])) {
                            world.setBlockState(candidate, Blocks.chest.getActualState(world, candidate, Blocks.chest.getDefaultState()), DungeonGenerator.INTS[1]);
                            final List<BlockEntry2> loot = BlockEntry2.append(DungeonGenerator.ENTRIES, Items.enchantedBook.getRandomEntry(random));
                            final BlockEntity tileEntity = world.getTileEntity(candidate);
                            if (isNonZero(tileEntity instanceof ConveyorBelt ? 1 : 0)) {
                                // Fills only when the placed block's tile entity is a
                                // ConveyorBelt, passing 8 as the final argument.
                                BlockEntry2.fillInventory(random, loot, (ConveyorBelt)tileEntity, DungeonGenerator.INTS[7]);
                            }
                            // Stops this pass's attempts once a chest is placed.
                            break;
                        }
                    }
                }
                ++pass;
            }
            // The origin becomes trackerBlock, named via pickName. If its tile entity is not a
            // TileEntityMobSpawner, an error with the coordinates is logged and the method still
            // returns true.
            world.setBlockState(blockPos2, Blocks.trackerBlock.getDefaultState(), DungeonGenerator.INTS[1]);
            final BlockEntity tileEntity2 = world.getTileEntity(blockPos2);
            if (isNonZero(tileEntity2 instanceof TileEntityMobSpawner ? 1 : 0)) {
                ((TileEntityMobSpawner)tileEntity2).getSpawnerLogic().setEntityId(this.pickName(random));
            }
            else {
                // Builds the message from decoded slots 0 to 3 interleaved with the origin's x, y
                // and z; a slot that failed to decode appends as "null".
                DungeonGenerator.LOGGER.error(String.valueOf(new StringBuilder().append(DungeonGenerator.decodedStrings[DungeonGenerator.INTS[5]]).append(blockPos2.getX()).append(DungeonGenerator.decodedStrings[DungeonGenerator.INTS[2]]).append(blockPos2.getY()).append(DungeonGenerator.decodedStrings[DungeonGenerator.INTS[1]]).append(blockPos2.getZ()).append(DungeonGenerator.decodedStrings[DungeonGenerator.INTS[0]])));
            }
        }
        else {
            // Reached when the opening count is outside 1 to 5.
            return DungeonGenerator.INTS[5] != 0;
        }
        // Reached only after the room, chests and spawner step have run.
        return DungeonGenerator.INTS[2] != 0;
    }

    /**
     * Slot i is decoded from encodedStrings[2i] with encodedStrings[2i+1] as key: slots 0 and 1 by
     * Blowfish, 2 and 3 by XOR, 4 and 5 by DES, 6 and 7 by XOR.
     */
    private static void decodeStrings()
    {
        DungeonGenerator.decodedStrings = new String[DungeonGenerator.INTS[7]];
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[5]] = decryptBlowfish(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[5]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[2]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[2]] = decryptBlowfish(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[1]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[0]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[1]] = xorDecode(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[4]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[6]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[0]] = xorDecode(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[8]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[9]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[4]] = decryptDes(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[7]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[12]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[6]] = decryptDes(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[11]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[13]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[8]] = xorDecode(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[14]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[15]]);
        DungeonGenerator.decodedStrings[DungeonGenerator.INTS[9]] = xorDecode(DungeonGenerator.encodedStrings[DungeonGenerator.INTS[16]], DungeonGenerator.encodedStrings[DungeonGenerator.INTS[10]]);
        // The encoded table is dropped once all eight slots are filled, so only decodedStrings
        // stays available afterward.
        DungeonGenerator.encodedStrings = null;
    }
}
