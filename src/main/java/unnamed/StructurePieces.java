/*
 * Builds a branching tunnel structure out of box-shaped pieces and then carves those pieces into
 * the world. Growth runs through tryCreatePiece, which caps depth and distance, asks createPiece
 * for a weighted random piece kind, adds the result to the shared pieces list and calls that
 * piece's addChildren. Each addChildren calls tryCreatePiece again for every exit, so the list
 * grows depth-first. Each kind's createBox rejects any box that intersects a piece already in the
 * list, and placeBlocks later clears air, adds supports and, in storage rooms, loot carts and a
 * spawner. Every class fills its own static tables in a fixed order (index table, then file-name
 * segments, then decoded strings), and the decoded strings serve as registration names and as keys
 * for saved fields.
 */
package unnamed;

import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared static state is built once by the initializer below and read by the nested pieces:
 * pieceTypes is their common loot list, and every addChildren here adds children through
 * tryCreatePiece.
 */
public class StructurePieces
{
    /**
     * Registration names in slot order 0 storage room, 1 roof, 2 wall and 3 small piece, which is
     * the order registerPieces reads them in; initNames decodes each slot from its own pair of
     * segments.
     */
    private static String[] registryNames;

    /**
     * Integer table read by position; every index, bound and probability in this outer class comes
     * from it, so initConstants has to run first. Changing one value changes every place that
     * shares that index: constants[7] = 8 is at once the depth cap in tryCreatePiece, the DES key
     * length and the rail entry's slot.
     */
    private static int[] constants;

    /**
     * Segments cut from the source file name. initNames reads them in pairs as encoded text and
     * key and then clears the array, so the array holds data only between loadEncodedNames and the
     * end of initNames.
     */
    private static String[] encodedNames;

    /**
     * Loot list shared by every StorageRoomPiece; its placeBlocks combines this list with one
     * extra random book entry for each cart it tries to place.
     */
    private static final List<BlockEntry2> pieceTypes;

    /**
     * The order matters: loadEncodedNames reads constants[0] and constants[1], initNames indexes
     * the segments it produced, and the entries array below is sized and indexed from constants.
     */
    static
    {
        initConstants();
        loadEncodedNames();
        initNames();
        // The length constants[8] is 13, and the thirteen assignments below use the indices 0
        // through 12 exactly once (through constants 0, 1, 2, 3, 11, 9, 13, 15, 7, 12, 10, 16 and
        // 17), so no slot is still null when the array is copied.
        BlockEntry2[] entries = new BlockEntry2[constants[8]];
        // Each entry takes an item, a metadata value and three more integers that are passed
        // through as given; iron ingots here get 0, then 1, 5 and 10.
        entries[constants[0]] =
                new BlockEntry2(Items.ironIngot, constants[0], constants[1], constants[9], constants[10]);
        entries[constants[1]] =
                new BlockEntry2(Items.goldIngot, constants[0], constants[1], constants[3], constants[9]);
        entries[constants[2]] =
                new BlockEntry2(Items.redstone, constants[0], constants[11], constants[12], constants[9]);
        // Only this entry takes its second argument from DyeColor.BLUE.getDyeDamage() instead of
        // the 0 used by every other entry, which ties the dye entry to that one color.
        entries[constants[3]] = new BlockEntry2(Items.dye, DyeColor.BLUE.getDyeDamage(),
                constants[11], constants[12], constants[9]);
        entries[constants[11]] =
                new BlockEntry2(Items.diamond, constants[0], constants[1], constants[2], constants[3]);
        entries[constants[9]] =
                new BlockEntry2(Items.coal, constants[0], constants[3], constants[7], constants[10]);
        entries[constants[13]] =
                new BlockEntry2(Items.bread, constants[0], constants[1], constants[3], constants[14]);
        entries[constants[15]] =
                new BlockEntry2(Items.ironPickaxe, constants[0], constants[1], constants[1], constants[1]);
        // Rails are a block, so Item.fromBlock turns the block into the item that the entry
        // expects.
        entries[constants[7]] = new BlockEntry2(Item.fromBlock(Blocks.rail),
                constants[0], constants[11], constants[7], constants[1]);
        entries[constants[12]] =
                new BlockEntry2(Items.melonSeeds, constants[0], constants[2], constants[11], constants[10]);
        entries[constants[10]] =
                new BlockEntry2(Items.pumpkinSeeds, constants[0], constants[2], constants[11], constants[10]);
        entries[constants[16]] =
                new BlockEntry2(Items.saddle, constants[0], constants[1], constants[1], constants[3]);
        entries[constants[17]] =
                new BlockEntry2(Items.ironHorseArmor, constants[0], constants[1], constants[1], constants[1]);
        // Lists.newArrayList builds a new ArrayList from the array's elements, and the list keeps
        // the array's index order.
        pieceTypes = Lists.newArrayList(entries);
    }

    /**
     * This and the other two-argument comparison methods wrap single operators; isGreater(a, b) is
     * exactly a > b.
     */
    private static boolean isGreater(int i, int i1)
    {
        return i > i1;
    }

    /**
     * Reads the file name of the top stack frame, which is this method's own frame because
     * constants[0] is 0. It keeps the text after the first "ä" and before the last "ü", then
     * splits it on "ö". If there is no "ü", the end index is -1 and substring throws; if the frame
     * carries no file name, getFileName returns null. In either case class initialization fails.
     */
    private static void loadEncodedNames()
    {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName(); // returns file name
        encodedNames = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    /**
     * Chooses the kind of a new piece from one roll in 0..99. A roll of 80 or more gives a
     * RoofPiece (20 in 100), 70 to 79 gives a SmallPiece (10 in 100), and anything lower gives a
     * StorageRoomPiece (70 in 100). A roll of 75 therefore tries only SmallPiece.createBox. If
     * that box overlaps an existing piece, the method returns null at once and does not fall back
     * to another kind.
     */
    private static Feature createPiece(List<Feature> pieces,
                                                                   Random random, int x, int y,
                                                                   int z, EnumFacing facing,
                                                                   int genDepth)
    {
        int roll = random.nextInt(constants[4]);
        if (isGreaterOrEqual(roll, constants[5]))
        {
            BoundingBox box = RoofPiece.createBox(pieces, random, x, y, z, facing);
            if (isNotNull(box))
            {
                return new RoofPiece(genDepth, random, box, facing);
            }
        } else if (isGreaterOrEqual(roll, constants[6]))
        {
            BoundingBox smallBox =
                    SmallPiece.createBox(pieces, random, x, y, z, facing);
            if (isNotNull(smallBox))
            {
                return new SmallPiece(genDepth, random, smallBox, facing);
            }
        } else
        {
            BoundingBox roomBox = StorageRoomPiece.createBox(pieces, random, x, y, z, facing);
            if (isNotNull(roomBox))
            {
                return new StorageRoomPiece(genDepth, random, roomBox, facing);
            }
        }
        return null;
    }

    /**
     * Reverses a two-step encoding. It Base64-decodes the text and reads the bytes as UTF-8, then
     * XORs each char with the key's chars in turn, restarting the key when it runs out. With a
     * three-char key, chars 0 to 5 use key positions 0, 1, 2, 0, 1, 2. An empty key makes keyIndex
     * % 0 throw ArithmeticException.
     */
    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * Every child passes through this check. It rejects depths above 8 and any start point more
     * than 80 blocks from the parent's minX or minZ. Each addChildren passes along the parent it
     * was given rather than itself, so parent stays the same through the whole recursion and the
     * 80-block limit is measured from that first piece. With parent.minX 100, x = 185 is 85 blocks
     * away and gives null.
     */
    private static Feature tryCreatePiece(Feature parent, List<Feature> pieces,
                                                                      Random random, int x, int y,
                                                                      int z, EnumFacing facing,
                                                                      int genDepth)
    {
        if (isGreater(genDepth, constants[7]))
        {
            return null;
        } else if (isLessOrEqual(Math.abs(x - parent.getBoundingBox().minX), constants[5]) && !isGreater(Math.abs(z - parent.getBoundingBox().minZ), constants[5]))
        {
            // Children are one level deeper than the value passed in. Callers pass their own
            // component type, so a piece spawns children one level below itself, unless the caller
            // adds one on top, as the side branches of StorageRoomPiece do.
            Feature piece = createPiece(pieces, random, x, y, z,
                    facing, genDepth + constants[1]);
            if (isNotNull(piece))
            {
                // Adding the piece before recursing is what lets the overlap checks in its
                // descendants' createBox calls see it; with the two lines swapped, descendants
                // could be placed inside it.
                pieces.add(piece);
                piece.addChildren(parent, pieces, random);
            }
            // A null result means either that no box fit for the chosen kind or that the depth or
            // distance limit was hit; callers that keep the result, as WallPiece does, must check
            // it.
            return piece;
        } else
        {
            return null;
        }
    }

    /**
     * Literal table for the outer class only; the nested classes keep separate tables with
     * different layouts, so an index here means nothing there.
     */
    private static void initConstants()
    {
        constants = new int[18];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 100;
        constants[5] = 80;
        constants[6] = 70;
        constants[7] = 8;
        constants[8] = 13;
        constants[9] = 5;
        constants[10] = 10;
        constants[11] = 4;
        constants[12] = 9;
        constants[13] = 6;
        constants[14] = 15;
        constants[15] = 7;
        constants[16] = 11;
        constants[17] = 12;
    }

    /**
     * Decrypts a Base64 DES ciphertext. The key is the first 8 bytes (constants[7]) of the MD5
     * digest of the key string. The mode constants[2] is 2, the value of Cipher.DECRYPT_MODE, and
     * getInstance("DES") uses the provider's default mode and padding. Any exception is printed
     * and turned into null, so a bad segment yields a null name instead of stopping class
     * initialization.
     */
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").
                            digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]),
                            "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLess(int i, int i1)
    {
        return i < i1;
    }

    private static boolean isLessOrEqual(int i, int i1)
    {
        return i <= i1;
    }

    /**
     * Decodes four names from eight segments taken as (text, key) pairs. Pair 0/1 uses XOR, 2/3
     * uses DES, and 4/5 and 6/7 use XOR, with the indices coming from constants 11, 9, 13 and 15.
     * The segment array is dropped afterwards, so a second call would throw NullPointerException.
     */
    private static void initNames()
    {
        registryNames = new String[constants[11]];
        registryNames[constants[0]] =
                decodeXor(encodedNames[constants[0]], encodedNames[constants[1]]);
        registryNames[constants[1]] =
                decryptDes(encodedNames[constants[2]], encodedNames[constants[3]]);
        registryNames[constants[2]] =
                decodeXor(encodedNames[constants[11]], encodedNames[constants[9]]);
        registryNames[constants[3]] =
                decodeXor(encodedNames[constants[13]], encodedNames[constants[15]]);
        encodedNames = null;
    }

    /**
     * Registers the four piece classes under the decoded names; the slot used for each class must
     * match the slot initNames filled for it. Calling this static method runs the class
     * initializer first, so the names exist by then. RoofPiece is registered under whatever
     * decryptDes produced, including null.
     */
    public static void registerPieces()
    {
        StructureLoader.registerElement(StorageRoomPiece.class,
                registryNames[constants[0]]);
        StructureLoader.registerElement(RoofPiece.class,
                registryNames[constants[1]]);
        StructureLoader.registerElement(WallPiece.class,
                registryNames[constants[2]]);
        StructureLoader.registerElement(SmallPiece.class,
                registryNames[constants[3]]);
    }

    private static boolean isGreaterOrEqual(int i, int i1)
    {
        return i >= i1;
    }

    /**
     * Junction piece: a short box with exits on three sides, plus up to four more exits on an
     * upper level when it is tall. It is carved as a cross with plank posts near the corners, and
     * it keeps its facing in its own direction field.
     */
    public static class RoofPiece extends Feature
    {
        /**
         * True when the box height measured by getYSize is above 3. createBox makes boxes either 2
         * or 6 blocks from minY to maxY, the taller on a 1-in-4 roll. The flag switches
         * placeBlocks to the two-level carving and lets addChildren try exits on the upper level.
         */
        private boolean hasUpper;

        /**
         * Four decoded keys. writeAdditional stores under slots 0 and 1 and readAdditional reads
         * slots 2 and 3, so a saved piece comes back only if slot 2 decodes to the same key as
         * slot 0 and slot 3 to the same key as slot 1.
         */
        private static String[] names;

        private static String[] encodedNames;

        private static int[] constants;

        /**
         * Facing given at construction. The other pieces set the inherited facing field, but this
         * class keeps its own copy, and addChildren switches on it.
         */
        private EnumFacing direction;

        /**
         * Same three-step order as the outer class, using this class's own tables.
         */
        static
        {
            initConstants();
            loadEncodedNames();
            initNames();
        }

        private static boolean isLess(int i, int i1)
        {
            return i < i1;
        }

        /**
         * Grows a one-column box at (x, y, z) into a footprint 5 wide that runs 4 blocks in the
         * facing direction. For NORTH at x = 10, z = 20 it spans x 9..13 and z 16..20. Height is
         * y..y+2, or y..y+6 when nextInt(4) is 0. Facings without a case (UP, DOWN) leave the
         * single column. Returns null if any listed piece intersects the box.
         */
        public static BoundingBox createBox(List<Feature> pieces, Random random, int x,
                                                int y, int z, EnumFacing facing)
        {
            BoundingBox box =
                    new BoundingBox(x, y, z, x, y + constants[2], z);
            if (isZero(random.nextInt(constants[4])))
            {
                box.maxY += constants[4];
            }
            switch (facing)
            {
                case NORTH:
                    box.minX = x - constants[1];
                    box.maxX = x + constants[3];
                    box.minZ = z - constants[4];
                    break;
                case SOUTH:
                    box.minX = x - constants[1];
                    box.maxX = x + constants[3];
                    box.maxZ = z + constants[4];
                    break;
                case WEST:
                    box.minX = x - constants[4];
                    box.minZ = z - constants[1];
                    box.maxZ = z + constants[3];
                    break;
                case EAST:
                    box.maxX = x + constants[4];
                    box.minZ = z - constants[1];
                    box.maxZ = z + constants[3];
            }
            if (isNotNull(Feature.findIntersecting(pieces, box)))
            {
                return null;
            } else
            {
                return box;
            }
        }

        /**
         * Works like the outer class's decryptDes but uses Blowfish, with the whole MD5 digest as
         * key and constants[2] as the decrypt mode. Any exception prints a stack trace and gives
         * null.
         */
        private static String decryptWithBlowfish(String encoded, String key)
        {
            try
            {
                SecretKeySpec keySpec =
                        new SecretKeySpec(MessageDigest.getInstance("MD5").
                                digest(key.getBytes(StandardCharsets.UTF_8)),
                                "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Tries three exits at floor level, one on each side except the side the piece was entered
         * from. Each exit sits one block outside the box and one block in from its corner; for
         * NORTH these are (minX+1, minZ-1) ahead, (minX-1, minZ+1) west and (maxX+1, minZ+1) east.
         * Every call gets the same componentType, and tryCreatePiece adds one to it.
         */
        @Override
        public void addChildren(Feature parent, List<Feature> pieces, Random random)
        {
            int componentType = getComponentType();
            switch (direction)
            {
                case NORTH:
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ - constants[1], EnumFacing.NORTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX - constants[1],
                            boundingBox.minY, boundingBox.minZ + constants[1],
                            EnumFacing.WEST, componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.maxX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ + constants[1], EnumFacing.EAST,
                            componentType);
                    break;
                case SOUTH:
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.maxZ + constants[1], EnumFacing.SOUTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX - constants[1],
                            boundingBox.minY, boundingBox.minZ + constants[1],
                            EnumFacing.WEST, componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.maxX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ + constants[1], EnumFacing.EAST,
                            componentType);
                    break;
                case WEST:
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ - constants[1], EnumFacing.NORTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.maxZ + constants[1], EnumFacing.SOUTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX - constants[1],
                            boundingBox.minY,
                            boundingBox.minZ + constants[1], EnumFacing.WEST,
                            componentType);
                    break;
                case EAST:
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ - constants[1], EnumFacing.NORTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY,
                            boundingBox.maxZ + constants[1], EnumFacing.SOUTH,
                            componentType);
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.maxX + constants[1],
                            boundingBox.minY,
                            boundingBox.minZ + constants[1], EnumFacing.EAST,
                            componentType);
            }
            // A tall piece also gives each of its four sides an independent 50% chance of an exit
            // at minY + 4, which is where the upper cross starts in a 6-high box. All four
            // nextBoolean calls are made in a fixed order whether earlier ones succeed or not, so
            // each call consumes the same number of random values.
            if (isNonZero(hasUpper ? 1 : 0))
            {
                if (isNonZero(random.nextBoolean() ? 1 : 0))
                {
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY + constants[3] + constants[1],
                            boundingBox.minZ - constants[1], EnumFacing.NORTH,
                            componentType);
                }
                if (isNonZero(random.nextBoolean() ? 1 : 0))
                {
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX - constants[1],
                            boundingBox.minY + constants[3] + constants[1],
                            boundingBox.minZ + constants[1], EnumFacing.WEST,
                            componentType);
                }
                if (isNonZero(random.nextBoolean() ? 1 : 0))
                {
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.maxX + constants[1],
                            boundingBox.minY + constants[3] + constants[1],
                            boundingBox.minZ + constants[1], EnumFacing.EAST,
                            componentType);
                }
                if (isNonZero(random.nextBoolean() ? 1 : 0))
                {
                    StructurePieces.tryCreatePiece(parent, pieces, random,
                            boundingBox.minX + constants[1],
                            boundingBox.minY + constants[3] + constants[1],
                            boundingBox.maxZ + constants[1], EnumFacing.SOUTH,
                            componentType);
                }
            }
        }

        /**
         * Does nothing when isBoxBlocked reports the area unusable, returning the value derived
         * from constants[0]; otherwise it carves and returns true. Without an upper level the
         * interior is a full-height cross: the x-inset slab over the full z range plus the z-inset
         * slab over the full x range, which leaves the four corner columns standing. For x 9..13
         * and z 16..20, the arms are x 10..12 and z 17..19.
         */
        @Override
        public boolean placeBlocks(World world, Random random, BoundingBox box)
        {
            if (isNonZero(isBoxBlocked(world, box) ? 1 : 0))
            {
                return constants[0] != 0;
            } else
            {
                // A tall piece gets two 3-high crosses, one at the floor (minY..minY+2) and one at
                // the top (maxY-2..maxY), joined by a middle layer at minY+3 that is cleared only
                // inside the one-block border.
                if (isNonZero(hasUpper ? 1 : 0))
                {
                    fillWithBlocks(world, box,
                            boundingBox.minX + constants[1], boundingBox.minY,
                            boundingBox.minZ, boundingBox.maxX - constants[1],
                            boundingBox.minY + constants[3] - constants[1],
                            boundingBox.maxZ, Blocks.air.getDefaultState(),
                            Blocks.air.getDefaultState(), constants[0] != 0);
                    fillWithBlocks(world, box, boundingBox.minX, boundingBox.minY,
                            boundingBox.minZ + constants[1], boundingBox.maxX,
                            boundingBox.minY + constants[3] - constants[1],
                            boundingBox.maxZ - constants[1],
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    fillWithBlocks(world, box,
                            boundingBox.minX + constants[1],
                            boundingBox.maxY - constants[2],
                            boundingBox.minZ, boundingBox.maxX - constants[1],
                            boundingBox.maxY, boundingBox.maxZ,
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    fillWithBlocks(world, box, boundingBox.minX,
                            boundingBox.maxY - constants[2],
                            boundingBox.minZ + constants[1], boundingBox.maxX,
                            boundingBox.maxY, boundingBox.maxZ - constants[1],
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    fillWithBlocks(world, box,
                            boundingBox.minX + constants[1],
                            boundingBox.minY + constants[3],
                            boundingBox.minZ + constants[1],
                            boundingBox.maxX - constants[1], boundingBox.minY + constants[3],
                            boundingBox.maxZ - constants[1],
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                } else
                {
                    fillWithBlocks(world, box,
                            boundingBox.minX + constants[1], boundingBox.minY,
                            boundingBox.minZ, boundingBox.maxX - constants[1],
                            boundingBox.maxY, boundingBox.maxZ,
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    fillWithBlocks(world, box, boundingBox.minX, boundingBox.minY,
                            boundingBox.minZ + constants[1], boundingBox.maxX,
                            boundingBox.maxY, boundingBox.maxZ - constants[1],
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                }
                // Both layouts get plank posts in the four inner corner columns, (minX+1, minZ+1)
                // and its three mirror positions, over the full height.
                fillWithBlocks(world, box, boundingBox.minX + constants[1],
                        boundingBox.minY, boundingBox.minZ + constants[1],
                        boundingBox.minX + constants[1], boundingBox.maxY,
                        boundingBox.minZ + constants[1],
                        Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                fillWithBlocks(world, box, boundingBox.minX + constants[1],
                        boundingBox.minY, boundingBox.maxZ - constants[1],
                        boundingBox.minX + constants[1], boundingBox.maxY,
                        boundingBox.maxZ - constants[1],
                        Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                fillWithBlocks(world, box, boundingBox.maxX - constants[1],
                        boundingBox.minY, boundingBox.minZ + constants[1],
                        boundingBox.maxX - constants[1], boundingBox.maxY,
                        boundingBox.minZ + constants[1],
                        Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                fillWithBlocks(world, box, boundingBox.maxX - constants[1],
                        boundingBox.minY, boundingBox.maxZ - constants[1],
                        boundingBox.maxX - constants[1], boundingBox.maxY,
                        boundingBox.maxZ - constants[1],
                        Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                // Walks every column of the footprint and puts planks one block below minY
                // wherever that block is air, so the floor is bridged over gaps.
                for (int x = boundingBox.minX; isLessOrEqual(x, boundingBox.maxX); ++x)
                {
                    for (int z = boundingBox.minZ; isLessOrEqual(z, boundingBox.maxZ); ++z)
                    {
                        if (isSame(getBlockStateAt(world, x, boundingBox.minY - constants[1], z,
                                box).getBlock().getMaterial(), Material.AIR))
                        {
                            placeBlock(world, Blocks.planks.getDefaultState(), x,
                                    boundingBox.minY - constants[1],
                                    z, box);
                        }
                    }
                }
                return constants[1] != 0;
            }
        }

        /**
         * Restores the fields from the keys in slots 2 and 3; direction goes through
         * EnumFacing.byIndex, the inverse of the getIndex used when writing.
         */
        @Override
        protected void readAdditional(CompoundTag tag)
        {
            hasUpper = tag.getBoolean(names[constants[2]]);
            direction = EnumFacing.byIndex(tag.getInt(names[constants[3]]));
        }

        /**
         * Eight-entry table for this class only. Entries 1 to 4 are 1, 2, 3 and 1 << 2 = 4. They
         * serve both as offsets in createBox and addChildren and as indices, while the remaining
         * entries index the name and segment arrays.
         */
        private static void initConstants()
        {
            constants = new int[8];
            constants[0] = ((31 ^ 15) << 1) & ~((162 ^ 147) << 1);
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 1 << constants[2];
            constants[5] = 117 ^ 112;
            constants[6] = 3 << 1;
            constants[7] = 158 ^ 153;
        }

        private static boolean isLessOrEqual(int i, int i1)
        {
            return i <= i1;
        }

        /**
         * Same file-name split as in the outer class, reading the frame at constants[0]; initNames
         * needs at least eight segments from it.
         */
        private static void loadEncodedNames()
        {
            String fileName = new Exception().getStackTrace()[constants[0]].getFileName(); // returns file name
            encodedNames = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
        }

        private static boolean isSame(Object o, Object o1)
        {
            return o == o1;
        }

        private static boolean isNonZero(int i)
        {
            return i != 0;
        }

        /**
         * Stores hasUpper under slot 0 and the facing's index under slot 1. direction must not be
         * null here; that holds for pieces built by the four-argument constructor or restored by
         * readAdditional.
         */
        @Override
        protected void writeAdditional(CompoundTag tag)
        {
            tag.putBoolean(names[constants[0]], hasUpper);
            tag.putInt(names[constants[1]], direction.getIndex());
        }

        private static boolean isZero(int i)
        {
            return i == 0;
        }

        /**
         * Fills four slots from eight segments in pairs, XOR for 0/1 and 4/5 and Blowfish for 2/3
         * and 6/7, then releases the segments.
         */
        private static void initNames()
        {
            names = new String[constants[4]];
            names[constants[0]] =
                    decodeXor(encodedNames[constants[0]],
                            encodedNames[constants[1]]);
            names[constants[1]] =
                    decryptWithBlowfish(encodedNames[constants[2]],
                            encodedNames[constants[3]]);
            names[constants[2]] =
                    decodeXor(encodedNames[constants[4]],
                            encodedNames[constants[5]]);
            names[constants[3]] =
                    decryptWithBlowfish(encodedNames[constants[6]],
                            encodedNames[constants[7]]);
            encodedNames = null;
        }

        private static boolean isGreater(int i, int i1)
        {
            return i > i1;
        }

        /**
         * Empty constructor for pieces restored from saved data. direction stays null until
         * readAdditional runs, and addChildren switching on a null direction would throw
         * NullPointerException.
         */
        public RoofPiece()
        {
        }

        /**
         * Same Base64-then-repeating-key XOR as the outer class's decodeXor, starting at key
         * position constants[0].
         */
        private static String decodeXor(String encoded, String key)
        {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            for (char c : encoded.toCharArray())
            {
                builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
            }
            return String.valueOf(builder);
        }

        private static boolean isNotNull(Object o)
        {
            return o != null;
        }

        /**
         * Stores facing and box as given. hasUpper comes from the height test, routed through an
         * int so that i & 1 yields the flag.
         */
        public RoofPiece(int genDepth, Random random, BoundingBox box,
                         EnumFacing facing)
        {
            super(genDepth);
            direction = facing;
            boundingBox = box;
            int i;
            if (isGreater(box.getYSize(), constants[3]))
            {
                i = constants[1];
            } else
            {
                i = constants[0];
            }
            hasUpper = (i & 1) != 0;
        }
    }

    /**
     * Open chamber with a dirt floor, built straight from a corner position instead of through
     * createBox, so createPiece never produces it. It scatters children along all four walls and
     * remembers where each one meets it. That lets placeBlocks cut matching openings, and the
     * openings survive saving and shifting.
     */
    public static class WallPiece extends Feature
    {
        private static String[] names;

        private static String[] encodedNames;

        /**
         * Entrance regions. For each child that was actually created, this holds a box with the
         * child's span along the wall and its full height, reaching two blocks into this piece:
         * the wall line and the block inside it. placeBlocks carves them in insertion order.
         */
        private List<BoundingBox> boxes = Lists.newLinkedList();

        private static int[] constants;

        static
        {
            initConstants();
            loadEncodedNames();
            initNames();
        }

        /**
         * Sets the random height range first: y = ySize - 3 - 1, forced to 1 when not positive
         * because Random.nextInt needs a positive bound. Each child then starts at minY + 1 +
         * nextInt(y). Each of the four loops walks one wall with a random stride and tries a child
         * one block outside it, facing away from the room.
         */
        @Override
        public void addChildren(Feature parent, List<Feature> pieces, Random random)
        {
            int componentType = getComponentType();
            int y = boundingBox.getYSize() - constants[4] - constants[5];
            if (isNonPositive(y))
            {
                y = constants[5];
            }
            int offset = constants[6];
            // Advances offset by a random step of 0 to xSize-1 and stops once offset + 3 would
            // pass xSize; after an attempt it adds 4 more so the next exit is spaced away. With
            // xSize 20, an offset of 12 tries a child at minX + 12 and moves to 16. A next step of
            // 5 reaches 21, and 24 > 20 ends the loop.
            while (isLess(offset, boundingBox.getXSize()))
            {
                offset += random.nextInt(boundingBox.getXSize());
                if (!isGreater(offset + constants[4], boundingBox.getXSize()))
                {
                    Feature piece = StructurePieces.tryCreatePiece(parent, pieces,
                            random,
                            boundingBox.minX + offset,
                            boundingBox.minY + random.nextInt(y) + constants[5],
                            boundingBox.minZ - constants[5], EnumFacing.NORTH,
                            componentType);
                    // The opening is recorded only when a child was really added, since
                    // tryCreatePiece returns null when depth, distance or overlap rules fail.
                    if (isNotNull(piece))
                    {
                        BoundingBox pieceBox = piece.getBoundingBox();
                        boxes.add(new BoundingBox(pieceBox.minX,
                                pieceBox.minY, boundingBox.minZ, pieceBox.maxX,
                                pieceBox.maxY,
                                boundingBox.minZ + constants[5]));
                    }
                    offset += 4;
                } else
                {
                    break;
                }
            }
            // South wall: the same walk along x, with children one block past maxZ and openings
            // covering maxZ - 1..maxZ.
            offset = constants[6];
            while (isLess(offset, boundingBox.getXSize()))
            {
                offset += random.nextInt(boundingBox.getXSize());
                if (!isGreater(offset + constants[4], boundingBox.getXSize()))
                {
                    Feature piece2 = StructurePieces.tryCreatePiece(parent, pieces,
                            random,
                            boundingBox.minX + offset,
                            boundingBox.minY + random.nextInt(y) + constants[5],
                            boundingBox.maxZ + constants[5], EnumFacing.SOUTH,
                            componentType);
                    if (isNotNull(piece2))
                    {
                        BoundingBox pieceBox2 = piece2.getBoundingBox();
                        boxes.add(new BoundingBox(pieceBox2.minX,
                                pieceBox2.minY, boundingBox.maxZ - constants[5],
                                pieceBox2.maxX, pieceBox2.maxY, boundingBox.maxZ));
                    }
                    offset += 4;
                } else
                {
                    break;
                }
            }
            // West wall: the walk runs along z using zSize, children start one block west of minX,
            // and openings cover minX..minX + 1.
            offset = constants[6];
            while (isLess(offset, boundingBox.getZSize()))
            {
                offset += random.nextInt(boundingBox.getZSize());
                if (!isGreater(offset + constants[4], boundingBox.getZSize()))
                {
                    Feature piece3 = StructurePieces.tryCreatePiece(parent, pieces,
                            random,
                            boundingBox.minX - constants[5],
                            boundingBox.minY + random.nextInt(y) + constants[5],
                            boundingBox.minZ + offset, EnumFacing.WEST,
                            componentType);
                    if (isNotNull(piece3))
                    {
                        BoundingBox pieceBox3 = piece3.getBoundingBox();
                        boxes.add(new BoundingBox(boundingBox.minX,
                                pieceBox3.minY, pieceBox3.minZ,
                                boundingBox.minX + constants[5],
                                pieceBox3.maxY, pieceBox3.maxZ));
                    }
                    offset += 4;
                } else
                {
                    break;
                }
            }
            // East wall, the mirror of the west: children start at maxX + 1 and openings cover
            // maxX - 1..maxX.
            offset = constants[6];
            while (isLess(offset, boundingBox.getZSize()))
            {
                offset += random.nextInt(boundingBox.getZSize());
                if (!isGreater(offset + constants[4], boundingBox.getZSize()))
                {
                    Feature piece4 = StructurePieces.tryCreatePiece(parent, pieces,
                            random,
                            boundingBox.maxX + constants[5],
                            boundingBox.minY + random.nextInt(y) + constants[5],
                            boundingBox.minZ + offset, EnumFacing.EAST,
                            componentType);
                    if (isNotNull(piece4))
                    {
                        BoundingBox pieceBox4 = piece4.getBoundingBox();
                        boxes.add(new BoundingBox(boundingBox.maxX - constants[5],
                                pieceBox4.minY, pieceBox4.minZ,
                                boundingBox.maxX, pieceBox4.maxY,
                                pieceBox4.maxZ));
                    }
                    offset += 4;
                } else
                {
                    break;
                }
            }
        }

        /**
         * Eleven-entry table. Entries 0 to 3 shape the constructor's box; 4, 5, 7 and 8 are
         * offsets and counts used in addChildren and placeBlocks; 9 is the list element type for
         * reading saved boxes and 10 the DES key length. Entry 6 serves as the starting index and
         * offset throughout.
         */
        private static void initConstants()
        {
            constants = new int[11];
            constants[0] = ((20 ^ 13) << 1);
            constants[1] =  (148 ^ 147);
            constants[2] = 3 << 1;
            constants[3] = (184 ^ 163) << 1;
            constants[4] = 3;
            constants[5] = 1;
            constants[6] = ((1 ^ 12) << 3 ^ (3 ^ 102)) & ((204 ^ 157) << 1 ^ 143 + 131 - 244 + 145 ^ -1);
            constants[7] = 1 << 1;
            constants[8] = (1 << (1 << 1));
            constants[9] = (3 << (1 << (1 << 1))) ^ (28 ^ 39);
            constants[10] = 1 << 3;
        }

        /**
         * Same file-name split, except that this table puts the frame index in constants[6] and
         * the skip past the first marker in constants[5].
         */
        private static void loadEncodedNames()
        {
            String fileName = new Exception().getStackTrace()[constants[6]].getFileName(); // returns file name
            encodedNames = fileName.substring(fileName.indexOf("ä") + constants[5], fileName.lastIndexOf("ü")).split("ö");
        }

        private static boolean isLess(int i, int i1)
        {
            return i < i1;
        }

        private static boolean isNotNull(Object o)
        {
            return o != null;
        }

        /**
         * Builds the box from (x, constants[0], z). Width and depth each get constants[1] plus
         * their own nextInt(constants[2]), and the top is constants[3] plus another
         * nextInt(constants[2]). Arguments are evaluated left to right, so the three random draws
         * happen in x, y, z order.
         */
        public WallPiece(int genDepth, Random random, int x, int z)
        {
            super(genDepth);
            boundingBox = new BoundingBox(x, constants[0], z,
                    x + constants[1] + random.nextInt(constants[2]),
                    constants[3] + random.nextInt(constants[2]),
                    z + constants[1] + random.nextInt(constants[2]));
        }

        /**
         * Reads the saved list with element type constants[9] and turns each int array back into a
         * box, appending to whatever boxes already holds instead of replacing it. The key is slot
         * constants[5], while writeAdditional writes slot constants[6].
         */
        @Override
        protected void readAdditional(CompoundTag tag)
        {
            ListTag list = tag.getList(names[constants[5]],
                    constants[9]);
            for (int index = constants[6]; isLess(index, list.size()); ++index)
            {
                boxes.add(new BoundingBox(list.getIntArray(index)));
            }
        }

        /**
         * DES decryption as in the outer class, with the digest cut to constants[10] bytes and
         * constants[7] as the cipher mode; failure prints and returns null.
         */
        private static String decryptDes(String encoded, String key)
        {
            try
            {
                SecretKeySpec keySpec =
                        new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").
                                digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]),
                                "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[7], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        private static boolean isNonPositive(int i)
        {
            return i <= 0;
        }

        /**
         * Writes each opening as its bounds array in list order, so readAdditional restores them
         * in the same order.
         */
        @Override
        protected void writeAdditional(CompoundTag tag)
        {
            ListTag list = new ListTag();
            for (BoundingBox box : boxes)
            {
                list.add(box.toBoundsArray());
            }
            tag.put(names[constants[6]], list);
        }

        /**
         * Openings are stored in world coordinates, so they must move with the piece's own box;
         * without this, placeBlocks would carve at the old positions after a shift.
         */
        @Override
        public void shiftBoxes(int x, int y, int z)
        {
            super.shiftBoxes(x, y, z);
            for (BoundingBox box : boxes)
            {
                box.move(x, y, z);
            }
        }

        private static boolean isGreater(int i, int i1)
        {
            return i > i1;
        }

        public WallPiece()
        {
        }

        private static boolean isNonZero(int i)
        {
            return i != 0;
        }

        /**
         * Skips everything when isBoxBlocked is true. Otherwise it lays a dirt layer at minY and
         * clears air above it up to minY + 3, capped at maxY so a short box is not overrun. It
         * then clears the top three levels of every recorded opening so each child's passage
         * connects, and finally applies fillWithSingleBlock with air from minY + 4 up to maxY.
         */
        @Override
        public boolean placeBlocks(World world, Random random, BoundingBox box)
        {
            if (isNonZero(isBoxBlocked(world, box) ? 1 : 0))
            {
                return constants[6] != 0;
            } else
            {
                fillWithBlocks(world, box, boundingBox.minX, boundingBox.minY,
                        boundingBox.minZ, boundingBox.maxX, boundingBox.minY,
                        boundingBox.maxZ,
                        Blocks.dirt.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[5] != 0);
                fillWithBlocks(world, box, boundingBox.minX,
                        boundingBox.minY + constants[5], boundingBox.minZ,
                        boundingBox.maxX,
                        Math.min(boundingBox.minY + constants[4],
                                boundingBox.maxY), boundingBox.maxZ,
                        Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[6] != 0);
                for (BoundingBox piece : boxes)
                {
                    fillWithBlocks(world, box, piece.minX,
                            piece.maxY - constants[7], piece.minZ, piece.maxX,
                            piece.maxY, piece.maxZ,
                            Blocks.air.getDefaultState(),
                            Blocks.air.getDefaultState(), constants[6] != 0);
                }
                fillWithSingleBlock(world, box, boundingBox.minX,
                        boundingBox.minY + constants[8], boundingBox.minZ,
                        boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ,
                        Blocks.air.getDefaultState(), constants[6] != 0);
                return constants[5] != 0;
            }
        }

        /**
         * Two slots from four segments. Slot constants[6] is XOR-decoded from segment constants[6]
         * with key segment constants[5], and slot constants[5] is DES-decrypted from segment
         * constants[7] with key segment constants[4].
         */
        private static void initNames()
        {
            names = new String[constants[7]];
            names[constants[6]] =
                    decryptXor(encodedNames[constants[6]],
                            encodedNames[constants[5]]);
            names[constants[5]] =
                    decryptDes(encodedNames[constants[7]],
                            encodedNames[constants[4]]);
            encodedNames = null;
        }

        /**
         * Same Base64-then-repeating-key XOR as the outer class, starting at key position
         * constants[6].
         */
        private static String decryptXor(String encoded, String key)
        {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[6];
            for (char c : encoded.toCharArray())
            {
                builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
            }
            return String.valueOf(builder);
        }
    }

    /**
     * Sloped passage piece: a 3-wide box reaching 5 below and 2 above its entry height and running
     * 8 blocks, with one exit straight ahead. It adds no state of its own and uses the inherited
     * facing field.
     */
    public static class SmallPiece extends Feature
    {
        private static int[] constants;

        static
        {
            initConstants();
        }

        private static boolean isNonZero(int i)
        {
            return i != 0;
        }

        /**
         * This piece adds nothing to the saved tag, and the write hook below is empty to match.
         */
        @Override
        protected void readAdditional(CompoundTag tag)
        {
        }

        /**
         * Only one exit, continuing in the same direction just past the far end (for NORTH at
         * minX, minY, minZ - 1); a null facing yields no children.
         */
        @Override
        public void addChildren(Feature parent, List<Feature> pieces, Random random)
        {
            int componentType = getComponentType();
            if (isNotNull(facing))
            {
                switch (facing)
                {
                    case NORTH:
                        StructurePieces.tryCreatePiece(parent, pieces, random,
                                boundingBox.minX, boundingBox.minY,
                                boundingBox.minZ - constants[3],
                                EnumFacing.NORTH, componentType);
                        break;
                    case SOUTH:
                        StructurePieces.tryCreatePiece(parent, pieces, random,
                                boundingBox.minX, boundingBox.minY,
                                boundingBox.maxZ + constants[3],
                                EnumFacing.SOUTH, componentType);
                        break;
                    case WEST:
                        StructurePieces.tryCreatePiece(parent, pieces, random,
                                boundingBox.minX - constants[3],
                                boundingBox.minY, boundingBox.minZ, EnumFacing.WEST,
                                componentType);
                        break;
                    case EAST:
                        StructurePieces.tryCreatePiece(parent, pieces, random,
                                boundingBox.maxX + constants[3],
                                boundingBox.minY, boundingBox.minZ, EnumFacing.EAST,
                                componentType);
                }
            }
        }

        /**
         * Seven-entry table. Entries 0, 1, 2, 3, 5 and 6 come to 5, 2, 8, 1, 7 and 4 and serve as
         * box sizes and local coordinates. Entry 4 is the start coordinate of the fills and the
         * source of the blocked-case return value.
         */
        private static void initConstants()
        {
            constants = new int[7];
            constants[0] =  2 ^ 7;
            constants[1] = 1 << 1;
            constants[2] = 1 << 3;
            constants[3] = 1;
            constants[4] = (1 << (18 ^ 21) ^ 2 + 125 - 58 + 66) << 3
                    & ((1 << (2 ^ 7) ^ (92 ^ 123)) << 3 ^ -1);
            constants[5] = 61 ^ 58;
            constants[6] = (1 << (1 << 1));
        }

        private static boolean isNotNull(Object o)
        {
            return o != null;
        }

        @Override
        protected void writeAdditional(CompoundTag tag)
        {
        }

        /**
         * Sets the inherited facing and the box as given; nothing else is derived here.
         */
        public SmallPiece(int genDepth, Random random,
                BoundingBox box, EnumFacing facing)
        {
            super(genDepth);
            this.facing = facing;
            boundingBox = box;
        }

        public SmallPiece()
        {
        }

        /**
         * Coordinates here are constants rather than boundingBox fields, so they are offsets in
         * the piece's own frame, the same convention that StorageRoomPiece.placeLoot converts with
         * getXWithOffset. It clears a tall block at the entrance end (y 5..7) and a low run at the
         * far end (z 7..8), then cuts a descending slice for each step between them.
         */
        @Override
        public boolean placeBlocks(World world, Random random,
                BoundingBox box)
        {
            if (isNonZero(isBoxBlocked(world, box) ? 1 : 0))
            {
                return constants[4] != 0;
            } else
            {
                fillWithBlocks(world, box, constants[4], constants[0],
                        constants[4], constants[1], constants[5], constants[3],
                        Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[4] != 0);
                fillWithBlocks(world, box, constants[4], constants[4],
                        constants[5], constants[1], constants[1], constants[2],
                        Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[4] != 0);
                // Each step i clears the slice z = 2 + i from y = 5 - i - k1 up to 7 - i, so floor
                // and ceiling drop one block per slice. k1 is 1 for i < 4, which makes those
                // slices one block taller. For i = 2, the slice z = 4 is cleared from y 2 to 5.
                for (int i = constants[4]; isLess(i, constants[0]); ++i)
                {
                    int j = constants[4];
                    int j1 = constants[0] - i;
                    int k1;
                    if (isLess(i, constants[6]))
                    {
                        k1 = constants[3];
                    } else
                    {
                        k1 = constants[4];
                    }
                    fillWithBlocks(world, box, j, j1 - k1, constants[1] + i,
                            constants[1], constants[5] - i,
                            constants[1] + i,
                            Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[4] != 0);
                }
                return constants[3] != 0;
            }
        }

        private static boolean isLess(int i, int i1)
        {
            return i < i1;
        }

        /**
         * Sizes a box that starts 5 below y and ends 2 above it, is 3 wide across the facing and
         * runs 8 blocks along it. NORTH from (0, 40, 0) gives x 0..2, y 35..42 and z -8..0. WEST
         * and EAST extend x by 8 and z by 2 instead. Returns null on any overlap with listed
         * pieces, with no retry at another size.
         */
        public static BoundingBox createBox(List<Feature> pieces, Random random, int x,
                                                int y, int z, EnumFacing facing)
        {
            BoundingBox box =
                    new BoundingBox(x, y - constants[0], z, x,
                            y + constants[1], z);
            switch (facing)
            {
                case NORTH:
                    box.maxX = x + constants[1];
                    box.minZ = z - constants[2];
                    break;
                case SOUTH:
                    box.maxX = x + constants[1];
                    box.maxZ = z + constants[2];
                    break;
                case WEST:
                    box.minX = x - constants[2];
                    box.maxZ = z + constants[1];
                    break;
                case EAST:
                    box.maxX = x + constants[2];
                    box.maxZ = z + constants[1];
            }
            if (isNotNull(Feature.findIntersecting(pieces, box)))
            {
                return null;
            } else
            {
                return box;
            }
        }
    }

    /**
     * Straight corridor of 5-block sections with fence-and-plank supports, random cobwebs, torches
     * and cart loot, optional rails, and at most one spawner. It can continue or turn at its end
     * and branch sideways along its length.
     */
    public static class StorageRoomPiece extends Feature
    {
        /**
         * Number of 5-block sections. The constructor derives it from the box length along the
         * facing, and placeBlocks uses size * 5 - 1 as the last local z.
         */
        private int size;

        /**
         * Set once placeBlocks puts a spawner down; the spawner step checks this flag first, so a
         * corridor never gets a second spawner.
         */
        private boolean hasSide;

        private static int[] constants;

        /**
         * Cobweb flag, possible only when hasBase is false (then 1 in 23); it adds dense webs and
         * enables the spawner.
         */
        private boolean hasTop;

        private static String[] names;

        private static String[] encodedNames;

        /**
         * Set on a 1-in-3 roll; it enables the rail pass at the end of placeBlocks and rules out
         * hasTop.
         */
        private boolean hasBase;

        /**
         * Same three-step order; this class needs eighteen segments from the file name.
         */
        static
        {
            initConstants();
            loadEncodedNames();
            initNames();
        }

        /**
         * Places a rail and a chest minecart at a local position converted to world coordinates.
         * Only if that spot lies inside box and is air does it set a rail (metadata 1 or 0 at
         * random) with flag 2, spawn the cart at the block centre, hand lootTable and lootCount to
         * BlockEntry2.fillInventory, and return true. Otherwise nothing changes and it returns
         * false.
         */
        @Override
        protected boolean placeLoot(World world, BoundingBox box, Random random,
                                    int x, int y, int z, List<BlockEntry2> lootTable,
                                    int lootCount)
        {
            IntPos3 pos =
                    new IntPos3(getXWithOffset(x, z), getYWithOffset(y),
                            getZWithOffset(x, z));
            if (isNonZero(box.contains(pos) ? 1 : 0) && isSame(world.getBlockState(pos).getBlock().getMaterial(),
                    Material.AIR))
            {
                int i;
                if (isNonZero(random.nextBoolean() ? 1 : 0))
                {
                    i = constants[1];
                } else
                {
                    i = constants[0];
                }
                int meta = i;
                world.setBlockState(pos,
                        Blocks.rail.getStateFromMeta(getBlockStateFor(Blocks.rail, meta)),
                        constants[2]);
                EntityMinecartChest entity =
                        new EntityMinecartChest(world, pos.getX() + 0.5F,
                                pos.getY() + 0.5F, pos.getZ() + 0.5F);
                BlockEntry2.fillInventory(random, lootTable, (Inventory) entity, lootCount);
                world.spawnEntity(entity);
                return constants[1] != 0;
            } else
            {
                return constants[0] != 0;
            }
        }

        /**
         * One roll in 0..3 picks the end exit: 0 or 1 continues straight, 2 turns to one side and
         * 3 to the other. Each exit's height is minY - 1, minY or minY + 1, chosen by nextInt(3).
         * These exits keep componentType unchanged, while the side branches further down pass
         * componentType + 1, so branches go two levels deeper per step.
         */
        @Override
        public void addChildren(Feature parent, List<Feature> pieces, Random random)
        {
            int componentType = getComponentType();
            int roll = random.nextInt(constants[4]);
            if (isNotNull(facing))
            {
                switch (facing)
                {
                    case NORTH:
                        if (isLessOrEqual(roll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX,
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ - constants[1],
                                    facing, componentType);
                        } else if (isEqual(roll, constants[2]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX - constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ,
                                    EnumFacing.WEST, componentType);
                        } else
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX + constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ, EnumFacing.EAST,
                                    componentType);
                        }
                        break;
                    // Heading south the far end is maxZ, so the sideways exits start 3 blocks back
                    // from it; heading north they start at minZ, which is already the far end.
                    case SOUTH:
                        if (isLessOrEqual(roll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX,
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.maxZ + constants[1],
                                    facing, componentType);
                        } else if (isEqual(roll, constants[2]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX - constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.maxZ - constants[3],
                                    EnumFacing.WEST, componentType);
                        } else
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX + constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.maxZ - constants[3],
                                    EnumFacing.EAST, componentType);
                        }
                        break;
                    case WEST:
                        if (isLessOrEqual(roll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX - constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ, facing,
                                    componentType);
                        } else if (isEqual(roll, constants[2]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX,
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ - constants[1],
                                    EnumFacing.NORTH, componentType);
                        } else
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX,
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.maxZ + constants[1],
                                    EnumFacing.SOUTH, componentType);
                        }
                        break;
                    case EAST:
                        if (isLessOrEqual(roll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX + constants[1],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ, facing,
                                    componentType);
                        } else if (isEqual(roll, constants[2]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX - constants[3],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.minZ - constants[1],
                                    EnumFacing.NORTH, componentType);
                        } else
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX - constants[3],
                                    boundingBox.minY - constants[1] + random.nextInt(constants[3]),
                                    boundingBox.maxZ + constants[1],
                                    EnumFacing.SOUTH, componentType);
                        }
                }
            }
            // Side branches run only while componentType is below 8. Corridors running east or
            // west step x from minX + 3 in 5s while x + 3 still fits, with one roll in 0..4 per
            // point: 0 branches north, 1 south, anything else nothing. For minX 10 and maxX 24 the
            // points are x 13 and 18, since 23 + 3 > 24.
            if (isLess(componentType, constants[9]))
            {
                if (isNotSame(facing, EnumFacing.NORTH) && !isSame(facing, EnumFacing.SOUTH))
                {
                    for (int x = boundingBox.minX + constants[3];
                         isLessOrEqual(x + constants[3], boundingBox.maxX); x += 5)
                    {
                        int sideRoll = random.nextInt(constants[5]);
                        if (isZero(sideRoll))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, x, boundingBox.minY,
                                    boundingBox.minZ - constants[1], EnumFacing.NORTH,
                                    componentType + constants[1]);
                        } else if (isEqual(sideRoll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, x, boundingBox.minY,
                                    boundingBox.maxZ + constants[1], EnumFacing.SOUTH,
                                    componentType + constants[1]);
                        }
                    }
                } else
                {
                    // North and south corridors do the same along z, branching west on 0 and east
                    // on 1.
                    for (int z = boundingBox.minZ + constants[3];
                         isLessOrEqual(z + constants[3], boundingBox.maxZ); z += 5)
                    {
                        int sideRoll = random.nextInt(constants[5]);
                        if (isZero(sideRoll))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.minX - constants[1],
                                    boundingBox.minY, z, EnumFacing.WEST,
                                    componentType + constants[1]);
                        } else if (isEqual(sideRoll, constants[1]))
                        {
                            StructurePieces.tryCreatePiece(parent, pieces,
                                    random, boundingBox.maxX + constants[1],
                                    boundingBox.minY, z, EnumFacing.EAST,
                                    componentType + constants[1]);
                        }
                    }
                }
            }
        }

        private static boolean isLessOrEqual(int i, int i1)
        {
            return i <= i1;
        }

        private static boolean isPositive(int i)
        {
            return i > 0;
        }

        /**
         * Blowfish decryption keyed with the full MD5 digest, using constants[2], the value 2 of
         * Cipher.DECRYPT_MODE, as mode; failure prints and returns null.
         */
        private static String decryptBlowfish(String encoded, String key)
        {
            try
            {
                SecretKeySpec keySpec =
                        new SecretKeySpec(MessageDigest.getInstance("MD5").
                                digest(key.getBytes(StandardCharsets.UTF_8)),
                                "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Picks 2 to 4 sections (nextInt(3) + 2) and builds a 3-wide, 3-high box that runs 5
         * blocks per section from (x, y, z) in the facing direction; heading NORTH with 3 sections
         * it spans z - 14..z. On overlap it retries one section shorter, 10 and then 5 blocks. It
         * returns null only when even a single section overlaps, so a corridor can end up one
         * section long.
         */
        public static BoundingBox createBox(List<Feature> pieces, Random random, int x,
                                                int y, int z, EnumFacing facing)
        {
            BoundingBox box =
                    new BoundingBox(x, y, z, x,
                            y + constants[2], z);
            int sections = random.nextInt(constants[3]) + constants[2];
            // shrink the piece until it no longer overlaps an existing one
            while (isPositive(sections))
            {
                int length = sections * constants[5];
                switch (facing)
                {
                    case NORTH:
                        box.maxX = x + constants[2];
                        box.minZ = z - (length - constants[1]);
                        break;
                    case SOUTH:
                        box.maxX = x + constants[2];
                        box.maxZ = z + (length - constants[1]);
                        break;
                    case WEST:
                        box.minX = x - (length - constants[1]);
                        box.maxZ = z + constants[2];
                        break;
                    case EAST:
                        box.maxX = x + (length - constants[1]);
                        box.maxZ = z + constants[2];
                }
                if (!isNotNull(Feature.findIntersecting(pieces, box)))
                {
                    break;
                }
                sections--;
            }
            if (isPositive(sections))
            {
                return box;
            }
            return null;
        }

        /**
         * DES decryption as in the outer class, with the digest cut to constants[9] = 8 bytes.
         */
        private static String decryptDes(String encoded, String key)
        {
            try
            {
                SecretKeySpec keySpec =
                        new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").
                                digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]),
                                "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                        StandardCharsets.UTF_8);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Literal table read by position. Besides the small indices, 23 is the hasTop odds, and 8
         * is at once the side-branch depth limit, the DES key length and the spawner-name slot.
         * 100 is the loot odds, -1 the level below the floor, and 9 both the name count and a
         * segment index.
         */
        private static void initConstants()
        {
            constants = new int[21];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 4;
            constants[5] = 5;
            constants[6] = 6;
            constants[7] = 7;
            constants[8] = 23;
            constants[9] = 8;
            constants[10] = 100;
            constants[11] = -1;
            constants[12] = 9;
            constants[13] = 10;
            constants[14] = 11;
            constants[15] = 12;
            constants[16] = 13;
            constants[17] = 14;
            constants[18] = 15;
            constants[19] = 16;
            constants[20] = 17;
        }

        private static void loadEncodedNames()
        {
            String fileName = new Exception().getStackTrace()[constants[0]].getFileName(); // returns file name
            encodedNames = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
        }

        private static boolean isZero(int i)
        {
            return i == 0;
        }

        private static boolean isEqual(int i, int i1)
        {
            return i == i1;
        }

        private static boolean isNotSame(Object o, Object o1)
        {
            return o != o1;
        }

        private static boolean isSame(Object o, Object o1)
        {
            return o == o1;
        }

        private static boolean isNotNull(Object o)
        {
            return o != null;
        }

        private static boolean isLess(int i, int i1)
        {
            return i < i1;
        }

        private static boolean isNonZero(int i)
        {
            return i != 0;
        }

        /**
         * Fills nine slots from eighteen segments, each from a (text, key) pair: DES for slots 0,
         * 3, 7 and 8, Blowfish for 1, 2 and 5, XOR for 4 and 6. Slots 0 to 3 are write keys and 4
         * to 7 the matching read keys, so each pair must decode alike. Slot 8 is the spawner's
         * entity id.
         */
        private static void initNames()
        {
            names = new String[constants[12]];
            names[constants[0]] =
                    decryptDes(encodedNames[constants[0]],
                            encodedNames[constants[1]]);
            names[constants[1]] =
                    decryptBlowfish(encodedNames[constants[2]],
                            encodedNames[constants[3]]);
            names[constants[2]] =
                    decryptBlowfish(encodedNames[constants[4]],
                            encodedNames[constants[5]]);
            names[constants[3]] =
                    decryptDes(encodedNames[constants[6]],
                            encodedNames[constants[7]]);
            names[constants[4]] =
                    decryptXor(encodedNames[constants[9]],
                            encodedNames[constants[12]]);
            names[constants[5]] =
                    decryptBlowfish(encodedNames[constants[13]],
                            encodedNames[constants[14]]);
            names[constants[6]] =
                    decryptXor(encodedNames[constants[15]],
                            encodedNames[constants[16]]);
            names[constants[7]] =
                    decryptDes(encodedNames[constants[17]],
                            encodedNames[constants[18]]);
            names[constants[9]] =
                    decryptDes(encodedNames[constants[19]],
                            encodedNames[constants[20]]);
            encodedNames = null;
        }

        /**
         * Draws nextInt(3) for hasBase and, only when hasBase is false, nextInt(23) for hasTop, so
         * the number of random values consumed depends on the first draw. size divides the length
         * along the facing by 5 with integer division: getZSize is used for north and south, and
         * getXSize for every other facing.
         */
        public StorageRoomPiece(int genDepth, Random random, BoundingBox box,
                                EnumFacing facing)
        {
            super(genDepth);
            this.facing = facing;
            boundingBox = box;
            int i;
            if (isZero(random.nextInt(constants[3])))
            {
                i = constants[1];
            } else
            {
                i = constants[0];
            }
            hasBase = (i & 1) != 0;
            int i1;
            if (!isZero(hasBase ? 1 : 0) || !isZero(random.nextInt(constants[8])))
            {
                i1 = constants[0];
            } else
            {
                i1 = constants[1];
            }
            hasTop = (i1 & 1) != 0;
            if (isNotSame(facing, EnumFacing.NORTH) && !isSame(facing, EnumFacing.SOUTH))
            {
                size = box.getXSize() / constants[5];
            } else
            {
                size = box.getZSize() / constants[5];
            }
        }

        /**
         * Same Base64-then-repeating-key XOR as the outer class's decodeXor, starting at key
         * position 0.
         */
        private static String decryptXor(String encoded, String key)
        {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            for (char c : encoded.toCharArray())
            {
                builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
            }
            return String.valueOf(builder);
        }

        /**
         * Writes the four fields under slots 0 to 3; readAdditional below reads them back from
         * slots 4 to 7.
         */
        @Override
        protected void writeAdditional(CompoundTag tag)
        {
            tag.putBoolean(names[constants[0]], hasBase);
            tag.putBoolean(names[constants[1]], hasTop);
            tag.putBoolean(names[constants[2]], hasSide);
            tag.putInt(names[constants[3]], size);
        }

        @Override
        protected void readAdditional(CompoundTag tag)
        {
            hasBase = tag.getBoolean(names[constants[4]]);
            hasTop = tag.getBoolean(names[constants[5]]);
            hasSide = tag.getBoolean(names[constants[6]]);
            size = tag.getInt(names[constants[7]]);
        }

        /**
         * Returns false when isBoxBlocked is true; otherwise works in local coordinates, with x
         * 0..2 across the corridor and z 0..length along it, where length = size * 5 - 1 (14 when
         * size is 3). It clears the lower two levels, randomly clears the third at 80%, and with
         * hasTop scatters webs through the lower two at 60%. Each section then gets a support and
         * extras. Afterwards planks fill air below the floor, and with hasBase the centre line
         * gets rails on solid ground.
         */
        @Override
        public boolean placeBlocks(World world, Random random,
                BoundingBox box)
        {
            if (isNonZero(isBoxBlocked(world, box) ? 1 : 0))
            {
                return constants[0] != 0;
            } else
            {
                int startX = constants[0];
                int endX = constants[2];
                int startY = constants[0];
                int endY = constants[2];
                int length = size * constants[5] - constants[1];
                fillWithBlocks(world, box, constants[0], constants[0],
                        constants[0], constants[2], constants[1], length,
                        Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                randomlyFillWithBlocks(world, box, random, 0.8F, constants[0],
                        constants[2], constants[0], constants[2], constants[2], length,
                        Blocks.air.getDefaultState(), Blocks.air.getDefaultState(),
                        constants[0] != 0);
                if (isNonZero(hasTop ? 1 : 0))
                {
                    randomlyFillWithBlocks(world, box, random, 0.6F, constants[0],
                            constants[0], constants[0], constants[2], constants[1], length,
                            Blocks.web.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                }
                int section = constants[0];
                while (isLess(section, size))
                {
                    // Supports sit at z = 2, 7, 12 and so on (2 + 5 per section), each in the
                    // middle of its 5-block section, the last at length - 2.
                    int z = constants[2] + section * constants[5];
                    fillWithBlocks(world, box, constants[0], constants[0], z,
                            constants[0], constants[1], z,
                            Blocks.fence.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    fillWithBlocks(world, box, constants[2], constants[0], z,
                            constants[2], constants[1], z,
                            Blocks.fence.getDefaultState(), Blocks.air.getDefaultState(),
                            constants[0] != 0);
                    // One support in four gets two separate plank caps on the posts; the rest get
                    // a plank beam across all three columns at y 2.
                    if (isZero(random.nextInt(constants[4])))
                    {
                        fillWithBlocks(world, box, constants[0], constants[2], z,
                                constants[0], constants[2], z,
                                Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                                constants[0] != 0);
                        fillWithBlocks(world, box, constants[2], constants[2], z,
                                constants[2], constants[2], z,
                                Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                                constants[0] != 0);
                    } else
                    {
                        fillWithBlocks(world, box, constants[0], constants[2], z,
                                constants[2], constants[2], z,
                                Blocks.planks.getDefaultState(), Blocks.air.getDefaultState(),
                                constants[0] != 0);
                    }
                    // Webs go at y 2 with 10% odds one block either side of the support and 5% two
                    // blocks away. On the centre column, one block either side, a torch whose
                    // metadata is EnumFacing.UP's index appears at 5%.
                    randomlyPlaceBlock(world, box, random, 0.1F, constants[0], constants[2],
                            z - constants[1], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.1F, constants[2], constants[2],
                            z - constants[1], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.1F, constants[0], constants[2],
                            z + constants[1], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.1F, constants[2], constants[2],
                            z + constants[1], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[0], constants[2],
                            z - constants[2], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[2], constants[2],
                            z - constants[2], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[0], constants[2],
                            z + constants[2], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[2], constants[2],
                            z + constants[2], Blocks.web.getDefaultState());
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[1], constants[2],
                            z - constants[1], Blocks.torch.getStateFromMeta(EnumFacing.UP.getIndex()));
                    randomlyPlaceBlock(world, box, random, 0.05F, constants[1], constants[2],
                            z + constants[1], Blocks.torch.getStateFromMeta(EnumFacing.UP.getIndex()));
                    // Each side has a 1-in-100 chance of a cart: one at x 2 just before the
                    // support and one at x 0 just after it. Each cart gets the shared pieceTypes
                    // list plus one random enchanted-book entry, with a count of 3 to 6.
                    if (isZero(random.nextInt(constants[10])))
                    {
                        int i = constants[2];
                        int i1 = constants[0];
                        int i2 = z - constants[1];
                        List<BlockEntry2> list = StructurePieces.pieceTypes;
                        BlockEntry2[] entries = new BlockEntry2[constants[1]];
                        entries[constants[0]] = Items.enchantedBook.getRandomEntry(random);
                        placeLoot(world, box, random, i, i1, i2, BlockEntry2.append(list, entries),
                                constants[3] + random.nextInt(constants[4]));
                    }
                    if (isZero(random.nextInt(constants[10])))
                    {
                        int i = constants[0];
                        int i1 = constants[0];
                        int i2 = z + constants[1];
                        List<BlockEntry2> list = StructurePieces.pieceTypes;
                        BlockEntry2[] entries = new BlockEntry2[constants[1]];
                        entries[constants[0]] = Items.enchantedBook.getRandomEntry(random);
                        placeLoot(world, box, random, i, i1, i2, BlockEntry2.append(list, entries),
                                constants[3] + random.nextInt(constants[4]));
                    }
                    // Only a hasTop corridor without a spawner yet tries one, on the centre column
                    // at floor level and at a random z within one block of the support. The flag
                    // is set only when that position is inside box, so a miss leaves later
                    // sections free to try.
                    if (isNonZero(hasTop ? 1 : 0) && isZero(hasSide ? 1 : 0))
                    {
                        int spawnerY = getYWithOffset(constants[0]);
                        int spawnerZ = z - constants[1] + random.nextInt(constants[3]);
                        int spawnerX = getXWithOffset(constants[1], spawnerZ);
                        spawnerZ = getZWithOffset(constants[1], spawnerZ);
                        IntPos3 spawnerPos = new IntPos3(spawnerX, spawnerY, spawnerZ);
                        if (isNonZero(box.contains(spawnerPos) ? 1 : 0))
                        {
                            hasSide = constants[1] != 0;
                            world.setBlockState(spawnerPos, Blocks.mobSpawner.getDefaultState(),
                                    constants[2]);
                            BlockEntity blockEntity = world.getTileEntity(spawnerPos);
                            // The entity id comes from slot 8 of names; the instanceof check skips
                            // the setup if the tile entity is missing or of another type.
                            if (isNonZero(blockEntity instanceof TileEntityMobSpawner ? 1 : 0))
                            {
                                ((TileEntityMobSpawner) blockEntity).getSpawnerLogic().setEntityId(names[constants[9]]);
                            }
                        }
                    }
                    section++;
                }
                // Fills every air block one level below the floor (y = -1) over the whole local
                // footprint with planks.
                for (int x = constants[0]; isLessOrEqual(x, constants[2]); ++x)
                {
                    for (int z = constants[0]; isLessOrEqual(z, length); ++z)
                    {
                        int y = constants[11];
                        IBlockState2 state = getBlockStateAt(world, x, y, z, box);
                        if (isSame(state.getBlock().getMaterial(), Material.AIR))
                        {
                            int floorY = constants[11];
                            placeBlock(world, Blocks.planks.getDefaultState(), x, floorY, z, box);
                        }
                    }
                }
                // With hasBase, walks z 0..length on the centre column and places a rail at 70%
                // wherever the block below is non-air and solid. The loop reuses the variable
                // section, but here it counts blocks, not sections.
                if (isNonZero(hasBase ? 1 : 0))
                {
                    section = constants[0];
                    while (isLessOrEqual(section, length))
                    {
                        IBlockState2 state = getBlockStateAt(world, constants[1],
                                constants[11], section, box);
                        if (isNotSame(state.getBlock().getMaterial(), Material.AIR)
                                && isNonZero(state.getBlock().isSolid() ? 1 : 0))
                        {
                            randomlyPlaceBlock(world, box, random, 0.7F, constants[1], constants[0],
                                    section, Blocks.rail.getStateFromMeta(
                                            getBlockStateFor(Blocks.rail, constants[0])));
                        }
                        section++;
                    }
                }
                return constants[1] != 0;
            }
        }
    }
}
