/*
 * Generates End-style floating terrain one chunk at a time. A seeded Random builds five octave
 * noise sources. generateNoiseField samples them into a coarse 3x33x3 density grid, fillTerrain
 * interpolates that grid into end stone wherever density is positive, and replaceSurface rewrites
 * the top blocks of each stone run; getCellAt runs these steps in that order, then copies biome
 * ids and builds the skylight map. The noise and density arrays are instance fields reused between
 * calls, so two threads sharing one instance would overwrite each other's buffers.
 */
package unnamed;

import net.minecraft.block.material.Material;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WorldChunkGenerator implements Widget
{
    /**
     * Pieces parsed from the source file name: index 0 is the Base64 ciphertext and index 1 the
     * key text. The field is set to null once initDecryptedStrings has used them.
     */
    private static String[] encodedStrings;
    private static String[] decryptedStrings = null;
    /**
     * Holds 16, 8, 10, 2, 1, 33, 0, 32, 4, -1, 127 at indexes 0 to 10. Almost every loop bound and
     * array index in the class reads from it, so it must be filled before anything else runs.
     */
    private static int[] intConstants;
    private World world;
    private Random random;
    public OctaveNoise sandNoise;
    public OctaveNoise scaleNoise;
    private OctaveNoise colorNoise;
    private OctaveNoise upperNoise;
    private OctaveNoise lowerNoise;
    double[] sandNoiseValues;
    double[] scaleNoiseValues;
    double[] colorNoiseValues;
    double[] upperNoiseValues;
    double[] lowerNoiseValues;
    /**
     * Biomes for the 16x16 columns of the current chunk; getCellAt passes the previous array back
     * to the provider so it can be reused.
     */
    private BiomeGenBase[] columnBlocks;
    /**
     * Coarse density grid kept between chunks; generateNoiseField allocates it only while it is
     * still null.
     */
    private double[] densityValues;

    /**
     * The order is required: both string initializers index intConstants, and decryption reads the
     * parts that initEncodedStrings stores.
     */
    static
    {
        initIntConstants();
        initEncodedStrings();
        initDecryptedStrings();
    }

    private static boolean intEquals(final int i, final int i2)
    {
        return i == i2;
    }

    @Override
    public String getName()
    {
        // Returns the single decrypted string, which is null if decryption failed.
        return WorldChunkGenerator.decryptedStrings[WorldChunkGenerator.intConstants[6]];
    }

    @Override
    public void placeItem(final Chunk chunk, final int x, final int z)
    {
    }

    /**
     * Returns 1, 0 or -1; a NaN on either side fails both tests and gives -1.
     */
    private static int compareDoubles(final double d, final double d2)
    {
        return (d > d2) ? 1 : ((d == d2) ? 0 : -1);
    }

    /**
     * All five noise sources draw from one Random in this fixed order, with octave counts 16, 16,
     * 8, 10 and 16. Reordering the calls would change every noise source for a given seed.
     */
    public WorldChunkGenerator(final World world, final long seed) {
        this.world = world;
        random = new Random(seed);
        lowerNoise = new OctaveNoise(this.random, WorldChunkGenerator.intConstants[0]);
        upperNoise = new OctaveNoise(this.random, WorldChunkGenerator.intConstants[0]);
        colorNoise = new OctaveNoise(this.random, WorldChunkGenerator.intConstants[1]);
        sandNoise = new OctaveNoise(this.random, WorldChunkGenerator.intConstants[2]);
        scaleNoise = new OctaveNoise(this.random, WorldChunkGenerator.intConstants[0]);
    }

    @Override
    public Chunk getCellAt(final int item1, final int item2) {
        // Makes the Random state depend only on the chunk coordinates; for example, chunk (1, 0)
        // seeds 341873128712.
        this.random.setSeed(item1 * 341873128712L + item2 * 132897987541L);
        final BlockStorage2 terrainBlocks = new BlockStorage2();
        // Requests a 16x16 block area of biomes whose corner is at block coordinates chunk x 16
        // and chunk z 16.
        this.columnBlocks = this.world.getBiomeProvider().fillTypesDefault(this.columnBlocks, item1 * WorldChunkGenerator.intConstants[0], item2 * WorldChunkGenerator.intConstants[0], WorldChunkGenerator.intConstants[0], WorldChunkGenerator.intConstants[0]);
        this.fillTerrain(item1, item2, terrainBlocks);
        this.replaceSurface(terrainBlocks);
        final Chunk chunk2 = new Chunk(this.world, terrainBlocks, item1, item2);
        final byte[] biomeArray = chunk2.getBiomeArray();
        // Writes one biome id per column as a byte, taken from the array filled above.
        int i = WorldChunkGenerator.intConstants[6];
        while (intLessThan(i, biomeArray.length)) {
            biomeArray[i] = (byte)this.columnBlocks[i].id;
            ++i;
        }
        // Runs only after all blocks are in place, so the light map matches the finished terrain.
        chunk2.generateSkylightMap();
        return chunk2;
    }

    // The encoded string data is embedded in this class's source file name.
    private static void initEncodedStrings() {
        final Exception ex = new Exception();
        // Frame 0 of a freshly created exception is this method, so the name is that of the source
        // file containing this class.
        final String fileName = ex.getStackTrace()[WorldChunkGenerator.intConstants[6]].getFileName();
        // Takes the text from the character after the first "ä" up to the last "ü" and splits it
        // at each "ö".
        WorldChunkGenerator.encodedStrings = fileName.substring(
            fileName.indexOf("ä") + WorldChunkGenerator.intConstants[4],
            fileName.lastIndexOf("ü")
        ).split("ö");
    }

    private static int compareFloats(final float f, final float f2) {
        return (f < f2) ? -1 : ((f == f2) ? 0 : 1);
    }

    @Override
    public IntPos3 resolveValue(final World world, final String s, final IntPos3 blockPos) {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isEmpty()
    {
        // Always false, because intConstants[6] is 0.
        return WorldChunkGenerator.intConstants[6] != 0;
    }

    // DES key taken from the first bytes of the MD5 digest of the key string.
    private static String decryptString(final String source, final String key)
    {
        try {
            // The source is Base64 text and is decoded before decryption, and the decrypted bytes
            // are read back as UTF-8.
            final SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), WorldChunkGenerator.intConstants[1]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(WorldChunkGenerator.intConstants[3], key2);
            final byte[] array = instance.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)));
            return new String(array, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    private static int compareDoublesAsc(final double d, final double d2)
    {
        return (d < d2) ? -1 : ((d == d2) ? 0 : 1);
    }

    private static boolean intLessThan(final int i, final int i2)
    {
        return i < i2;
    }

    // Trilinearly interpolates the coarse density field into single blocks.
    public void fillTerrain(final int n, final int n2, final BlockStorage2 blockStorage) {
        // Each chunk spans 2 coarse cells per horizontal axis, so the grid needs 3 points per axis
        // plus 33 vertical points. The grid origin is the chunk coordinate times 2, in coarse
        // units 8 blocks wide.
        final int octaveCount = WorldChunkGenerator.intConstants[3];
        final int sizeX = octaveCount + WorldChunkGenerator.intConstants[4];
        final int sizeY = WorldChunkGenerator.intConstants[5];
        final int sizeZ = octaveCount + WorldChunkGenerator.intConstants[4];
        this.densityValues = this.generateNoiseField(this.densityValues, n * octaveCount, WorldChunkGenerator.intConstants[6], n2 * octaveCount, sizeX, sizeY, sizeZ);
        for (int i = WorldChunkGenerator.intConstants[6]; intLessThan(i, octaveCount); ++i) {
            for (int j = WorldChunkGenerator.intConstants[6]; intLessThan(j, octaveCount); ++j) {
                // There are 32 vertical cells of 4 blocks each, for a column 128 blocks tall.
                for (int k = WorldChunkGenerator.intConstants[6]; intLessThan(k, WorldChunkGenerator.intConstants[7]); ++k) {
                    final double n3 = 0.25;
                    // Indexes follow ((x * sizeZ) + z) * sizeY + y, the order generateNoiseField
                    // writes. n4 to n7 are the four bottom corners of the cell, and n8 to n11 are
                    // their steps per block upward, a quarter of the distance to the matching top
                    // corners.
                    double n4 = this.densityValues[((i + WorldChunkGenerator.intConstants[6]) * sizeZ + j + WorldChunkGenerator.intConstants[6]) * sizeY + k + WorldChunkGenerator.intConstants[6]];
                    double n5 = this.densityValues[((i + WorldChunkGenerator.intConstants[6]) * sizeZ + j + WorldChunkGenerator.intConstants[4]) * sizeY + k + WorldChunkGenerator.intConstants[6]];
                    double n6 = this.densityValues[((i + WorldChunkGenerator.intConstants[4]) * sizeZ + j + WorldChunkGenerator.intConstants[6]) * sizeY + k + WorldChunkGenerator.intConstants[6]];
                    double n7 = this.densityValues[((i + WorldChunkGenerator.intConstants[4]) * sizeZ + j + WorldChunkGenerator.intConstants[4]) * sizeY + k + WorldChunkGenerator.intConstants[6]];
                    final double n8 = (this.densityValues[((i + WorldChunkGenerator.intConstants[6]) * sizeZ + j + WorldChunkGenerator.intConstants[6]) * sizeY + k + WorldChunkGenerator.intConstants[4]] - n4) * n3;
                    final double n9 = (this.densityValues[((i + WorldChunkGenerator.intConstants[6]) * sizeZ + j + WorldChunkGenerator.intConstants[4]) * sizeY + k + WorldChunkGenerator.intConstants[4]] - n5) * n3;
                    final double n10 = (this.densityValues[((i + WorldChunkGenerator.intConstants[4]) * sizeZ + j + WorldChunkGenerator.intConstants[6]) * sizeY + k + WorldChunkGenerator.intConstants[4]] - n6) * n3;
                    final double n11 = (this.densityValues[((i + WorldChunkGenerator.intConstants[4]) * sizeZ + j + WorldChunkGenerator.intConstants[4]) * sizeY + k + WorldChunkGenerator.intConstants[4]] - n7) * n3;
                    for (int l = WorldChunkGenerator.intConstants[6]; intLessThan(l, WorldChunkGenerator.intConstants[8]); ++l) {
                        final double n12 = 0.125;
                        double n13 = n4;
                        double n14 = n5;
                        // Across the 8 blocks in x, each step moves an eighth of the way from the
                        // low-x edge to the high-x edge.
                        final double n15 = (n6 - n4) * n12;
                        final double n16 = (n7 - n5) * n12;
                        for (int m = WorldChunkGenerator.intConstants[6]; intLessThan(m, WorldChunkGenerator.intConstants[1]); ++m) {
                            final double n17 = 0.125;
                            double n18 = n13;
                            final double n19 = (n14 - n13) * n17;
                            for (int j2 = WorldChunkGenerator.intConstants[6]; intLessThan(j2, WorldChunkGenerator.intConstants[1]); ++j2) {
                                IBlockState2 defaultState = null;
                                // Positive density gives end stone; zero or negative density
                                // leaves the state null.
                                if (isPositive(compareDoublesSigned(n18, 0.0))) {
                                    defaultState = Blocks.endStone.getDefaultState();
                                }
                                // Block coordinates are x = m + 8i, y = l + 4k and z = j2 + 8j;
                                // for example, i=1, m=3, k=10, l=2 gives x 11 and y 42.
                                final int n20 = m + i * WorldChunkGenerator.intConstants[1];
                                final int n21 = l + k * WorldChunkGenerator.intConstants[8];
                                final int n22 = j2 + j * WorldChunkGenerator.intConstants[1];
                                blockStorage.setStateAt(n20, n21, n22, defaultState);
                                n18 += n19;
                            }
                            n13 += n15;
                            n14 += n16;
                        }
                        n4 += n8;
                        n5 += n9;
                        n6 += n10;
                        n7 += n11;
                    }
                }
            }
        }
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    @Override
    public boolean containsCell(final int n, final int n2) {
        // Always true.
        return WorldChunkGenerator.intConstants[4] != 0;
    }

    @Override
    public void attachChild(final Widget widget, final int n, final int n2) {
        // The flag is true only around the decorate call; if decorate throws, it stays true.
        FallingBlock.fallInstantly = (WorldChunkGenerator.intConstants[4] != 0);
        // Uses the chunk's corner block at y 0, while the biome is read 16 blocks further along x
        // and z.
        final IntPos3 blockPos = new IntPos3(n * WorldChunkGenerator.intConstants[0], WorldChunkGenerator.intConstants[6], n2 * WorldChunkGenerator.intConstants[0]);
        final BiomeGenBase biome = this.world.getBiome(blockPos.offset(WorldChunkGenerator.intConstants[0], WorldChunkGenerator.intConstants[6], WorldChunkGenerator.intConstants[0]));
        biome.decorate(this.world, this.world.rand, blockPos);
        FallingBlock.fallInstantly = (WorldChunkGenerator.intConstants[6] != 0);
    }

    @Override
    public List<BiomeGenBase.SpawnEntry> findMatches(final EnumCreatureType enumCreatureType, final IntPos3 blockPos) {
        return this.world.getBiome(blockPos).getSpawnableList(enumCreatureType);
    }

    private static void initIntConstants() {
        (WorldChunkGenerator.intConstants = new int[11])[0] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        WorldChunkGenerator.intConstants[1] = " ".length() << "   ".length();
        WorldChunkGenerator.intConstants[2] = ("   ".length() << 1 ^ 5 ^ 6) << " ".length();
        WorldChunkGenerator.intConstants[3] = " ".length() << " ".length();
        WorldChunkGenerator.intConstants[4] = " ".length();
        WorldChunkGenerator.intConstants[5] = " ".length() << (0x3 ^ 0x6) ^ " ".length();
        WorldChunkGenerator.intConstants[6] = " ".length() << " ".length() & ~(" ".length() << " ".length());
        WorldChunkGenerator.intConstants[7] = " ".length() << ("   ".length() + "  ".length());
        WorldChunkGenerator.intConstants[8] = " ".length() << (" ".length() << " ".length());
        WorldChunkGenerator.intConstants[9] = -" ".length();
        WorldChunkGenerator.intConstants[10] = (" ".length() << (0x4 ^ 0x3)) - " ".length();
    }

    private static int compareFloatsDesc(final float f, final float f2) {
        return (f > f2) ? 1 : ((f == f2) ? 0 : -1);
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }
    private static void initDecryptedStrings() {
        // The array has one slot, filled from parts 0 and 1.
        WorldChunkGenerator.decryptedStrings = new String[WorldChunkGenerator.intConstants[4]];
        WorldChunkGenerator.decryptedStrings[WorldChunkGenerator.intConstants[6]] = decryptString(WorldChunkGenerator.encodedStrings[WorldChunkGenerator.intConstants[6]], WorldChunkGenerator.encodedStrings[WorldChunkGenerator.intConstants[4]]);
        WorldChunkGenerator.encodedStrings = null;
    }

    @Override
    public Chunk getItemAt(final IntPos3 blockPos) {
        // Shifting right by 4 divides by 16 and rounds toward negative infinity, so block x -1
        // maps to chunk -1.
        return this.getCellAt(blockPos.getX() >> WorldChunkGenerator.intConstants[8], blockPos.getZ() >> WorldChunkGenerator.intConstants[8]);
    }

    private static int compareDoublesSigned(final double d, final double d2)
    {
        return (d > d2) ? 1 : ((d == d2) ? 0 : -1);
    }

    @Override
    public boolean isVisible() {
        // Always true.
        return WorldChunkGenerator.intConstants[4] != 0;
    }

    @Override
    public boolean handleEvent(final boolean b, final Biome2 biome2) {
        // Always true, whatever the arguments.
        return WorldChunkGenerator.intConstants[4] != 0;
    }

    @Override
    public int getCount() {
        // Always 0.
        return WorldChunkGenerator.intConstants[6];
    }

    private static boolean intGreaterThan(final int i, final int i2) {
        return i > i2;
    }

    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }

    private static boolean isSameRef(final Object o, final Object o2) {
        return o == o2;
    }

    // Density field: blended noise plus a falloff around the origin, faded out at the top and bottom.
    private double[] generateNoiseField(double[] array, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        if (isNull(array)) {
            // fillTerrain's sizes give 3 * 33 * 3 = 297 entries.
            array = new double[n4 * n5 * n6];
        }
        final double n7 = 684.412;
        final double n8 = 684.412;
        // These two samples are 2D, over x and z only.
        this.sandNoiseValues = this.sandNoise.getRegion(this.sandNoiseValues, n, n3, n4, n6, 1.121, 1.121, 0.5);
        this.scaleNoiseValues = this.scaleNoise.getRegion(this.scaleNoiseValues, n, n3, n4, n6, 200.0, 200.0, 0.5);
        // The horizontal scale is twice the vertical: 1368.824 against 684.412. Colour noise uses
        // about 17.11 horizontally and 4.28 vertically.
        final double n9 = n7 * 2.0;
        this.colorNoiseValues = this.colorNoise.getScaledRegion(this.colorNoiseValues, n, n2, n3, n4, n5, n6, n9 / 80.0, n8 / 160.0, n9 / 80.0);
        this.lowerNoiseValues = this.lowerNoise.getScaledRegion(this.lowerNoiseValues, n, n2, n3, n4, n5, n6, n9, n8, n9);
        this.upperNoiseValues = this.upperNoise.getScaledRegion(this.upperNoiseValues, n, n2, n3, n4, n5, n6, n9, n8, n9);
        int n10 = WorldChunkGenerator.intConstants[6];
        for (int i = WorldChunkGenerator.intConstants[6]; intLessThan(i, n4); ++i) {
            for (int j = WorldChunkGenerator.intConstants[6]; intLessThan(j, n6); ++j) {
                final float n11 = (i + n) / 1.0f;
                final float n12 = (j + n3) / 1.0f;
                // The falloff depends on the distance from the world origin in coarse units. For
                // example, coarse point (3, 4) is 5 away, giving 100 - 40 = 60. Within 2.5 units
                // the value is capped at 80, and beyond 22.5 units it is floored at -100.
                float n13 = 100.0f - FastMath.sqrtFloat(n11 * n11 + n12 * n12) * 8.0f;
                if (isPositive(compareFloatsDesc(n13, 80.0f))) {
                    n13 = 80.0f;
                }
                if (isNegative(compareFloats(n13, -100.0f))) {
                    n13 = -100.0f;
                }
                for (int k = WorldChunkGenerator.intConstants[6]; intLessThan(k, n5); ++k) {
                    double n14 = 0.0;
                    final double n15 = this.lowerNoiseValues[n10] / 512.0;
                    final double n16 = this.upperNoiseValues[n10] / 512.0;
                    // Maps colour noise in -10..10 onto 0..1 and uses it to blend the lower and
                    // upper samples; outside that range, one sample is taken unblended.
                    final double n17 = (this.colorNoiseValues[n10] / 10.0 + 1.0) / 2.0;
                    if (isNegative(compareDoublesAsc(n17, 0.0))) {
                        n14 = n15;
                    }
                    else if (isPositive(compareDoubles(n17, 1.0))) {
                        n14 = n16;
                    }
                    else {
                        n14 = n15 + (n16 - n15) * n17;
                    }
                    n14 -= 8.0;
                    n14 += n13;
                    int n18 = WorldChunkGenerator.intConstants[3];
                    // Fades toward -3000 when k > 33/2 - 2 = 14, with weight (k - 14) / 64; at k =
                    // 32 the weight is 0.28.
                    if (intGreaterThan(k, n5 / WorldChunkGenerator.intConstants[3] - n18)) {
                        double n19 = (k - (n5 / WorldChunkGenerator.intConstants[3] - n18)) / 64.0f;
                        n19 = FastMath.clamp(n19, 0.0, 1.0);
                        n14 = n14 * (1.0 - n19) + -3000.0 * n19;
                    }
                    n18 = WorldChunkGenerator.intConstants[1];
                    if (intLessThan(k, n18)) {
                        // For k below 8, blends toward -30 with weight (8 - k) / 7; k = 1 gives
                        // exactly -30 and k = 7 gives a weight of 1/7.
                        final double n20 = (n18 - k) / (n18 - 1.0f);
                        n14 = n14 * (1.0 - n20) + -30.0 * n20;
                    }
                    // n10 runs k fastest, then j, then i, which is the layout fillTerrain reads.
                    array[n10] = n14;
                    ++n10;
                }
            }
        }
        return array;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    public void replaceSurface(final BlockStorage2 blockStorage) {
        // n walks x and i walks z over the 16x16 columns.
        for (int n = WorldChunkGenerator.intConstants[6]; intLessThan(n, WorldChunkGenerator.intConstants[0]); ++n) {
            for (int i = WorldChunkGenerator.intConstants[6]; intLessThan(i, WorldChunkGenerator.intConstants[0]); ++i) {
                final int n2 = WorldChunkGenerator.intConstants[4];
                // -1 means no solid block has been met since the last air block.
                int surfaceY = WorldChunkGenerator.intConstants[9];
                IBlockState2 dirtState = Blocks.endStone.getDefaultState();
                IBlockState2 stoneState = Blocks.endStone.getDefaultState();
                // Scans each column from y 127 down to 0.
                for (int n3 = WorldChunkGenerator.intConstants[10]; isNonNegative(n3); --n3) {
                    final IBlockState2 stateAt = blockStorage.getStateAt(n, n3, i);
                    // Air resets the marker, so the next solid run starts a new surface.
                    if (isSameRef(stateAt.getBlock().getMaterial(), Material.AIR)) {
                        surfaceY = WorldChunkGenerator.intConstants[9];
                    }
                    else if (isSameRef(stateAt.getBlock(), Blocks.stone)) {
                        // The first stone below air gets the top state and sets a depth counter of
                        // 1. The next stone gets stoneState and drops the counter to 0, and deeper
                        // blocks are left unchanged. Since n2 is 1, the branch below does not run
                        // and both states stay end stone.
                        if (intEquals(surfaceY, WorldChunkGenerator.intConstants[9])) {
                            if (isNonPositive(n2)) {
                                dirtState = Blocks.air.getDefaultState();
                                stoneState = Blocks.endStone.getDefaultState();
                            }
                            surfaceY = n2;
                            // Inside this loop n3 is never negative, so the top state is the one
                            // written.
                            if (isNonNegative(n3)) {
                                blockStorage.setStateAt(n, n3, i, dirtState);
                            }
                            else {
                                blockStorage.setStateAt(n, n3, i, stoneState);
                            }
                        }
                        else if (isPositive(surfaceY)) {
                            --surfaceY;
                            blockStorage.setStateAt(n, n3, i, stoneState);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean moveItem(final Widget widget, final Chunk chunk2, final int n, final int n2) {
        // Always false.
        return WorldChunkGenerator.intConstants[6] != 0;
    }

}
