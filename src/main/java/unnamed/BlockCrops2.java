/*
 * A crop block whose integer age rises through random ticks and bonemeal and which drops extra
 * crop items once full-grown. The static block must run its three init methods in order:
 * decodeString reads the int table, initStrings consumes encodedParts and then nulls it, and AGE
 * needs the decoded string. The growth roll in updateTick uses getGrowthChance, which scores the
 * soil beneath and any same-block neighbours. Age is stored directly as block metadata.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class BlockCrops2 extends CropBase implements Fertilizable {

    private static String[] strings;
    private static int[] constants;
    private static String[] encodedParts;

    static {
        initIntConstants();
        initEncodedParts();
        initStrings();
        // AGE takes its name from the decoded string and its bounds from constants[0] and
        // constants[3]; the rest of the class treats constants[3] as the full-grown age.
        AGE = IntRange.ofRange(strings[constants[0]], constants[0], constants[3]);
    }

    public static final IntRange AGE;

    @Override
    public void dropBlock(final World world, final IntPos3 pos, final IBlockState2 state, final float chance,
            final int fortune) {
        // The super call is given constants[0] in place of the caller's fortune.
        super.dropBlock(world, pos, state, chance, constants[0]);
        // Extra drops are spawned only when world.isRemote is false.
        if (!isNonZero(world.isRemote ? 1 : 0)) {
            final int age = (int) state.getValue(BlockCrops2.AGE);
            if (isGreaterOrEqual(age, constants[3])) {
                // There are 3 + fortune attempts, so fortune 1 gives four tries. Each try spawns
                // one stack unless rand.nextInt(constants[9]) exceeds the age.
                for (int count = constants[8] + fortune, i = constants[0]; isLess(i, count); ++i) {
                    if (isGreater(world.rand.nextInt(constants[9]), age)) {
                        continue;
                    }
                    Block.spawnAsEntity(world, pos, new ItemStack2(this.getCropItem(), constants[1], constants[0]));
                }
            }
        }
    }

    /**
     * getItemDropped returns this item at full age, so the seed and crop items swap roles there
     * compared with getCropItem.
     */
    protected Item getSeedItem() {
        return Items.cropHarvest;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeString(String base64Encoded, final String key) {
        base64Encoded = new String(Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray(), chars = base64Encoded.toCharArray();
        // i indexes the key and wraps modulo its length, while j walks the decoded characters.
        int i = constants[0], j = constants[0];
        for (int length = chars.length; isLess(j, length); ++j) {
            result.append((char) (chars[j] ^ keyChars[i++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    /**
     * This and the other small helpers wrap a single comparison. Boolean tests elsewhere are
     * passed to them as 1 or 0.
     */
    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Override
    public void grow(final World world, final Random rand, final IntPos3 pos, final IBlockState2 state) {
        this.growCrop(world, pos, state);
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decodeString(encodedParts[constants[0]], encodedParts[constants[1]]);
        // encodedParts is cleared after one use, so initStrings cannot run twice.
        encodedParts = null;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    public void growCrop(final World world, final IntPos3 pos, IBlockState2 state) {
        final int age = (int) state.getValue(AGE);
        // The random step comes from FastMath between constants[4] and constants[5]. It is clamped
        // below so that age never passes the maximum.
        int newAge = age + FastMath.nextIntRange(world.rand, constants[4], constants[5]);
        if (isGreater(newAge, constants[3])) {
            newAge = constants[3];
        }
        // The new state is written with flag value constants[4], the same flag updateTick uses.
        world.setBlockState(pos, state.withProperty(BlockCrops2.AGE, newAge), constants[4]);
    }

    @Override
    public Item getItemDropped(final IBlockState2 state, final Random rand, final int fortune) {
        final int age = (int) state.getValue(BlockCrops2.AGE);
        if (isEqual(age, constants[3])) {
            return this.getSeedItem();
        }
        return this.getCropItem();
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    protected Item getCropItem() {
        return Items.cropSeeds;
    }

    @Override
    protected StateContainer createBlockState() {
        final NamedValueType[] array = new NamedValueType[constants[1]];
        array[constants[0]] = BlockCrops2.AGE;
        return new StateContainer(this, array);
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public boolean canGrow(final World world, final Random rand, final IntPos3 pos, final IBlockState2 state) {
        // constants[1] is 1, so this always returns true; isBonemealTarget is the method that
        // stops bonemeal at full age.
        return constants[1] != 0;
    }

    // The encoded string table is carried in this class's source file name.
    private static void initEncodedParts() {
        // The stack frame at index constants[0] supplies the source file name that holds the
        // table.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The text between the first "ä" (skipping it) and the last "ü" is split on "ö". Part 0
        // becomes the encoded text and part 1 its key.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        return this.getDefaultState().withProperty(BlockCrops2.AGE, meta);
    }

    @Override
    public void updateTick(final World world, final IntPos3 pos, IBlockState2 state, final Random rand) {
        super.updateTick(world, pos, state, rand);
        // Growth needs a light level of at least 9 at the block above.
        if (isGreaterOrEqual(world.getLight(pos.up()), 9)) {
            final int age = (int) state.getValue(BlockCrops2.AGE);
            if (isLess(age, constants[3])) {
                final float growthChance = getGrowthChance(this, world, pos);
                // There is a 1 in (int)(25 / chance) + 1 roll. A chance of 5 gives 1 in 6. The
                // chance never drops below 0.5, so the divisor stays finite and the bound is at
                // least 2.
                if (isZero(rand.nextInt((int) (25.0f / growthChance) + constants[1]))) {
                    state = state.withProperty(BlockCrops2.AGE, age + constants[1]);
                    world.setBlockState(pos, state, constants[4]);
                }
            }
        }
    }

    @Override
    protected boolean isValidGround(final Block block) {
        return block == Blocks.farmland;
    }

    @Override
    public boolean isBonemealTarget(final World world, final IntPos3 pos, final IBlockState2 state, final boolean isClient) {
        return isLess((int) state.getValue(AGE), constants[3]);
    }

    @Override
    public boolean canStay(final World world, final IntPos3 pos, final IBlockState2 state) {
        // The crop stays if light here is at least 8 or the sky is visible. In either case the
        // block below must pass isValidGround, which means farmland.
        return (!isLess(world.getLight(pos), 8) || isNonZero(world.canSeeSky(pos) ? 1 : 0))
                && isNonZero(this.isValidGround(world.getBlockState(pos.down()).getBlock()) ? 1 : 0);
    }

    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }

    protected BlockCrops2() {
        // New blocks start at the lowest age and tick randomly.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(BlockCrops2.AGE, constants[0]));
        this.setTickRandomly(constants[1] != 0);
        final float halfWidth = 0.5f;
        // With half-width 0.5 the box spans the full block horizontally and a quarter block
        // vertically.
        this.setBlockBounds(0.5f - halfWidth, 0.0f, 0.5f - halfWidth, 0.5f + halfWidth, 0.25f, 0.5f + halfWidth);
        this.setCreativeTab(null);
        this.setHardness(0.0f);
        this.setStepSound(plantSound);
        this.disableStats();
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    @Override
    public int getMetaFromState(final IBlockState2 state) {
        final int age = (int) state.getValue(BlockCrops2.AGE);
        // Metadata is the age itself, with no packing.
        return age;
    }

    private static void initIntConstants() {
        constants = new int[10];
        // Index 0 is the lowest age and array base, 1 is one step or count, 3 is full age, 6 to 1
        // is the neighbour loop span, and 8 is the base drop attempts.
        constants[0] = ((0x55 ^ 0x50) << 1 & ~(0x54 ^ 0x5B));
        constants[1] = 1;
        constants[2] = 0x1B ^ 2 ^ 1 << 4;
        constants[3] = 0x19 ^ 0x1E;
        constants[4] = 1 << 1;
        constants[5] = 0x64 ^ 0x21 ^ 1 << 6;
        constants[6] = -1;
        constants[7] = 1 << 3;
        constants[8] = 3;
        constants[9] = (0xA9 ^ 0xB8) << (1 << 1) ^ (0xC2 ^ 0x89);
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    protected static float getGrowthChance(final Block block, final World world, final IntPos3 pos) {
        float chance = 1.0f;
        final IntPos3 below = pos.down();
        // Nine cells in the layer below are scanned, from offset -1 to 1 on x and z.
        for (int dx = constants[6]; isLessOrEqual(dx, constants[1]); ++dx) {
            for (int dz = constants[6]; isLessOrEqual(dz, constants[1]); ++dz) {
                float soilChance = 0.0f;
                final IBlockState2 soilState = world.getBlockState(below.offset(dx, constants[0], dz));
                if (isSame(soilState.getBlock(), Blocks.farmland)) {
                    soilChance = 1.0f;
                    // Farmland whose CropBlock3.AGE value is positive scores 3 instead of 1.
                    if (isPositive((int) soilState.getValue(CropBlock3.AGE))) {
                        soilChance = 3.0f;
                    }
                }
                // This applies to every cell except the centre, so those scores are quartered.
                // With all nine cells scoring 3, the sum is 1 + 3 + 8 × 0.75 = 10.
                if (!isZero(dx) || isNonZero(dz)) {
                    soilChance /= 4.0f;
                }
                chance += soilChance;
            }
        }
        final IntPos3 neighborC = pos.north();
        final IntPos3 neighborD = pos.south();
        final IntPos3 neighborE = pos.west();
        final IntPos3 neighborF = pos.east();
        // Neighbouring blocks of the same kind on both axes, or on a diagonal, halve the chance.
        final boolean sameOnEF = !isDifferent(block, world.getBlockState(neighborE).getBlock())
                || isSame(block, world.getBlockState(neighborF).getBlock());
        final boolean sameOnCD = !isDifferent(block, world.getBlockState(neighborC).getBlock())
                || isSame(block, world.getBlockState(neighborD).getBlock());
        // At most one halving happens. Matches on both axes skip the diagonal check, so the
        // example above ends at 5.
        if (isNonZero(sameOnEF ? 1 : 0) && isNonZero(sameOnCD ? 1 : 0)) {
            chance /= 2.0f;
        }
        else {
            final boolean sameOnDiagonal = !isDifferent(block, world.getBlockState(neighborE.north()).getBlock())
                    || !isDifferent(block, world.getBlockState(neighborF.north()).getBlock())
                    || !isDifferent(block, world.getBlockState(neighborF.south()).getBlock())
                    || isSame(block, world.getBlockState(neighborE.south()).getBlock());
            if (isNonZero(sameOnDiagonal ? 1 : 0)) {
                chance /= 2.0f;
            }
        }
        return chance;
    }

    @Override
    public Item getPickBlock(final World world, final IntPos3 pos) {
        // Picking the block yields getCropItem's item, matching the non-full-grown drop.
        return this.getCropItem();
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
