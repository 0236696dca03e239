/*
 * A crop-like plant with a LAYERS age from 0 to 3. It can stay only on Blocks.cropSoil and grows
 * on random ticks. When broken it drops snowballs instead of itself. The static initializer fills
 * the int table, then reads and XOR-decodes the property name, and only then creates LAYERS, which
 * every instance needs. updateTick raises the age one step at a time, dropBlockAsItemWithChance
 * turns age and fortune into a snowball count, and the meta value is the age itself.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class SnowBlock extends CropBase {
    private static String[] strings;
    /**
     * Age property running from 0 to 3. Its name comes from the decoded strings[0], so it is
     * assigned last in the static initializer.
     */
    public static final IntRange LAYERS;
    private static String[] encodedParts;
    private static int[] ints;

    @Override
    protected StateContainer createBlockState() {
        // ints[1] is 1 and ints[0] is 0, so LAYERS is the single property in a one-slot array.
        NamedValueType[] properties = new NamedValueType[ints[1]];
        properties[ints[0]] = LAYERS;
        return new StateContainer(this, properties);
    }

    @Override
    public int getMetaFromState(final IBlockState2 state) {
        // The age is stored as the meta unchanged, and getStateFromMeta reads it back the same
        // way.
        return state.getValue(LAYERS);
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        // Decodes part 0 with part 1 as the XOR key; ints must already be filled because it
        // indexes both arrays.
        strings[ints[0]] = xorDecode(encodedParts[ints[0]], encodedParts[ints[1]]);
        // The raw parts are gone after this, so this method can run only once per class load.
        encodedParts = null;
    }

    private static boolean isAtLeast(final int lhs, final int rhs) {
        return lhs >= rhs;
    }

    @Override
    public int quantityDropped(final Random random) {
        // ints[0] is 0, so the normal drop count is nothing; dropBlockAsItemWithChance spawns the
        // snowballs itself.
        return ints[0];
    }

    @Override
    public void updateTick(final World world, final IntPos3 pos, IBlockState2 state, final Random rand) {
        final int age = state.getValue(LAYERS);
        // Below the top age 3, a one-in-ten roll (nextInt(10) equal to 0) advances the age by one;
        // for example, age 2 becomes 3 and then growth stops.
        if (isLessThan(age, ints[2]) && isZero(rand.nextInt(ints[3]))) {
            state = state.withProperty(LAYERS, age + ints[1]);
            world.setBlockState(pos, state, ints[4]);
        }
        // The possibly advanced state is what the base class receives.
        super.updateTick(world, pos, state, rand);
    }

    @Override
    public Item getItemDropped(final IBlockState2 state, final Random rand, final int fortune) {
        return null;
    }

    @Override
    public boolean canStay(final World world, final IntPos3 pos, final IBlockState2 state) {
        // Only the block directly below pos decides whether the plant may stay.
        return this.isValidGround(world.getBlockState(pos.down()).getBlock());
    }

    @Override
    protected boolean isValidGround(final Block block) {
        // Compares by reference, so only the very Blocks.cropSoil instance counts as ground.
        return ((isSame(block, Blocks.cropSoil)) ? ints[1] : ints[0]) != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessThan(final int lhs, final int rhs) {
        return lhs < rhs;
    }

    private static boolean isSame(final Object lhs, final Object rhs) {
        return lhs == rhs;
    }

    @Override
    public void dropBlockAsItemWithChance(final World world, final IntPos3 pos, final IBlockState2 state, final float chance, final int fortune) {
        // Spawning happens only when world.isRemote is false.
        if (isNonZero(world.isRemote ? 1 : 0)) {
            return;
        }
        int n = ints[1];
        final int n2 = state.getValue(LAYERS);
        // At age 3 the count is 2 plus nextInt(3), so 2 to 4, and a positive fortune adds
        // nextInt(fortune + 1). For example, fortune 2 adds 0 to 2, giving 2 to 6 in all. Younger
        // plants give exactly one.
        if (isAtLeast(n2, ints[2])) {
            n = ints[4] + world.rand.nextInt(ints[2]);
            if (isPositive(fortune)) {
                n += world.rand.nextInt(fortune + ints[1]);
            }
        }
        // Spawns one snowball stack per counted drop at pos.
        for (int i = ints[0]; isLessThan(i, n); ++i) {
            spawnAsEntity(world, pos, new ItemStack2(Items.snowball));
        }
    }

    private static void initInts() {
        ints = new int[5];
        // Evaluates to 0, because both XOR pairs give 0x55 and 0x55 masked with its complement is
        // 0.
        ints[0] = ((0xF2 ^ 0xA7) & ~(0xD ^ 0x58));
        ints[1] = 1;
        ints[2] = 3;
        ints[3] = 5 << 1;
        ints[4] = 1 << 1;
    }

    // The encoded string parts are carried in the source file name.
    private static void initEncodedParts() {
        // Index ints[0] is 0, the frame of this method, so the name read is this class's own
        // source file name.
        final String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        // Takes the text between the first ä and the last ü and splits it on ö; initStrings uses
        // parts 0 and 1.
        encodedParts = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public Item getPickItem(final World world, final IntPos3 pos) {
        return Items.snowball;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    protected SnowBlock() {
        super(Material.PLANTS, Palette.COLOR_007C00);
        // New plants start at age 0.
        this.setDefaultState(this.blockState.getDefaultState().withProperty(LAYERS, ints[0]));
        this.setTickRandomly(ints[1] != 0);
        final float n = 0.5f;
        // With n = 0.5 the box covers the whole block in x and z and a quarter block in height.
        this.setBlockBounds(0.5f - n, 0.0f, 0.5f - n, 0.5f + n, 0.25f, 0.5f + n);
        this.setCreativeTab((CreativeTab)null);
    }

    private static String xorDecode(String s, final String s2) {
        // The first argument is Base64 text read as UTF-8, and the second is the repeating XOR
        // key.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = ints[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = ints[0]; i < length; ++i) {
            final char c = charArray2[i];
            // n counts from 0 and wraps modulo the key length, so a 3-character key is applied as
            // k0 k1 k2 k0 and so on across the decoded characters.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    static {
        // Order matters: ints indexes everything, the parts must be read before decoding, and
        // LAYERS needs the decoded name.
        initInts();
        initEncodedParts();
        initStrings();
        // ints[0] and ints[2] give the bounds 0 and 3.
        LAYERS = IntRange.ofRange(strings[ints[0]], ints[0], ints[2]);
    }

    @Override
    public IBlockState2 getStateFromMeta(final int meta) {
        // The meta is used directly as the age, which matches LAYERS for values 0 to 3.
        return this.getDefaultState().withProperty(LAYERS, meta);
    }
}
