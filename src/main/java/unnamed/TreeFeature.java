/*
 * Grows a conifer-variant tree: a trunk of defaultState blocks under stacked square layers of
 * persistentState leaves. generate picks a random height and leaf sizes, then scans the whole
 * volume the tree would fill and gives up if any cell is outside the height range or holds
 * material other than air or plants. It then checks the ground block below, replaces it, writes
 * leaf layers from the top down and finally fills the trunk upward, returning true once built.
 * Both block states and the constants array are static and are set once by the static initializer.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class TreeFeature extends AbstractBiomeStructure
{
    private static int[] constants;
    /**
     * Trunk state: registryEntry056 with the CONIFER variant, written by the final loop of
     * generate.
     */
    private static final IBlockState2 defaultState;
    /**
     * Leaf state: registryEntry090 with the CONIFER variant and DECAYABLE set from constants[5];
     * it is written into every non-opaque cell of each leaf layer.
     */
    private static final IBlockState2 persistentState;
    
    public TreeFeature(final boolean notify) {
        super(notify);
    }
    
    @Override
    public boolean generate(final World worldIn, final Random rand, final IntPos3 position) {
        // Total height i is 6 to 9 (nextInt(4) plus 6), j is 1 or 2, k = i - j is the lowest
        // leaf-row offset counted down from the top, and l, 2 or 3, caps the leaf radius. Example:
        // i = 8 and j = 2 give k = 6.
        final int i = rand.nextInt(TreeFeature.constants[0]) + TreeFeature.constants[1];
        final int j = TreeFeature.constants[2] + rand.nextInt(TreeFeature.constants[3]);
        final int k = i - j;
        final int l = TreeFeature.constants[3] + rand.nextInt(TreeFeature.constants[3]);
        // i2 is a clearance flag that starts at 1; every blocked cell sets it to constants[5], and
        // all three scan loops test it with isNonZero.
        int i2 = TreeFeature.constants[2];
        // The base needs y of at least 1 and y + i + 1 no greater than 256, so the scanned column
        // stays within the range checked below.
        if (isAtLeast(position.getY(), TreeFeature.constants[2]) && !isGreaterThan(position.getY() + i + TreeFeature.constants[2], TreeFeature.constants[4])) {
            // Scans from the base to one row above the height; rows below j use radius
            // constants[5] and higher rows use the full leaf radius l, so the square checked
            // widens where leaves will go.
            for (int j2 = position.getY(); isAtMost(j2, position.getY() + TreeFeature.constants[2] + i) && isNonZero(i2); ++j2) {
                int k2 = TreeFeature.constants[2];
                if (isLessThan(j2 - position.getY(), j)) {
                    k2 = TreeFeature.constants[5];
                    "".length();
                    if (-(0x40 ^ 0x44) >= 0) {
                        return ((0xe ^ 0x7) & ~(0x30 ^ 0x39) & " ".length()) != 0x0;
                    }
                }
                else {
                    k2 = l;
                }
                final IntPos3.MutablePos blockpos$mutableblockpos = new IntPos3.MutablePos();
                for (int l2 = position.getX() - k2; isAtMost(l2, position.getX() + k2) && isNonZero(i2); ++l2) {
                    for (int i3 = position.getZ() - k2; isAtMost(i3, position.getZ() + k2) && isNonZero(i2); ++i3) {
                        // A row outside 0 to 255 counts as blocked, as does any cell whose
                        // material is neither air nor plants.
                        if (isNonNegative(j2) && isLessThan(j2, TreeFeature.constants[4])) {
                            final Block block = worldIn.getBlockState(blockpos$mutableblockpos.setPos(l2, j2, i3)).getBlock();
                            if (isNotSameAs(block.getMaterial(), Material.AIR) && isNotSameAs(block.getMaterial(), Material.PLANTS)) {
                                i2 = TreeFeature.constants[5];
                                "".length();
                                if (-" ".length() >= (((0xF3 ^ 0xC0) << " ".length() ^ (0x28 ^ 0x6B)) << " ".length() & (((0x20 ^ 0x5) << " ".length() ^ (0x4D ^ 0x22)) << " ".length() ^ -" ".length()))) {
                                    return (((0x65 ^ 0x5C) << " ".length() ^ (0xCF ^ 0xAA)) & (0xC8 ^ 0x83 ^ (0x4F ^ 0x58) << (" ".length() << " ".length()) ^ -" ".length()) & " ".length()) != 0x0;
                                }
                            }
                        }
                        else {
                            i2 = TreeFeature.constants[5];
                        }
                        "".length();
                        if (-" ".length() == "   ".length()) {
                            return ((0x2b ^ 0x2e ^ (0x51 ^ 0x44) << " ".length()) & ((0x85 ^ 0x88) << "   ".length() ^ (0xf5 ^ 0xb2) ^ -" ".length()) & " ".length()) != 0x0;
                        }
                    }
                    "".length();
                    if (" ".length() <= -" ".length()) {
                        return ("   ".length() & ~"   ".length() & " ".length()) != 0x0;
                    }
                }
                "".length();
                if ((((0x7 ^ 0x36) << " ".length() ^ (0x9B ^ 0xBE)) & ((0xCE ^ 0xC1) << (" ".length() << (" ".length() << " ".length())) ^ 76 + 9 - 70 + 168 ^ -" ".length())) != 0x0) {
                    return (((0xB5 ^ 0x88) << " ".length() ^ (0x14 ^ 0x51)) & ((0x73 ^ 0x36) << " ".length() ^ 17 + 113 - 127 + 178 ^ -" ".length()) & " ".length()) != 0x0;
                }
            }
            // A blocked scan rejects the site before any block is written.
            if (isZero(i2)) {
                return TreeFeature.constants[5] != 0;
            }
            final Block block2 = worldIn.getBlockState(position.down()).getBlock();
            // Only three ground blocks are accepted, and the base must also sit below 256 - i - 1,
            // matching the earlier height test.
            if ((!isNotSameAs(block2, RegistryBootstrap.registryEntry167) || !isNotSameAs(block2, RegistryBootstrap.registryEntry168) || isSame(block2, RegistryBootstrap.registryEntry032)) && !isAtLeast(position.getY(), TreeFeature.constants[4] - i - TreeFeature.constants[2])) {
                // The ground block under the trunk is replaced before any leaves or logs are
                // placed.
                this.replaceBlock(worldIn, position.down());
                // Leaf layers start at radius k3, 0 or 1, on the top row and move down one row per
                // pass until offset k; l3 is the radius limit for the current cycle and i4 the
                // radius to restart from.
                int k3 = rand.nextInt(TreeFeature.constants[3]);
                int l3 = TreeFeature.constants[2];
                int i4 = TreeFeature.constants[5];
                int j3 = TreeFeature.constants[5];
                while (isAtMost(j3, k)) {
                    // Row j4 is the top of the tree minus j3, so offset 0 is row y + i.
                    for (int j4 = position.getY() + i - j3, k4 = position.getX() - k3; isAtMost(k4, position.getX() + k3); ++k4) {
                        for (int l4 = k4 - position.getX(), i5 = position.getZ() - k3; isAtMost(i5, position.getZ() + k3); ++i5) {
                            final int k5 = i5 - position.getZ();
                            // Corners of each square are skipped when the radius is positive,
                            // which rounds the layers; radius 0 places a single block.
                            if (intEquals(Math.abs(l4), k3) && intEquals(Math.abs(k5), k3) && isPositive(k3)) {
                                "".length();
                                if ("   ".length() <= 0) {
                                    return (((0x2C ^ 0x2B) << (" ".length() << (" ".length() << " ".length())) ^ (0x82 ^ 0xB9)) & (0x92 ^ 0xA7 ^ (0x3F ^ 0x0) << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                                }
                            }
                            else {
                                final IntPos3 blockpos2 = new IntPos3(k4, j4, i5);
                                // Leaves go only into cells whose block is not an opaque cube, so
                                // existing solid blocks stay in place.
                                if (isZero(worldIn.getBlockState(blockpos2).getBlock().isOpaqueCube() ? 1 : 0)) {
                                    this.setBlock(worldIn, blockpos2, TreeFeature.persistentState);
                                }
                            }
                            "".length();
                            if (-"  ".length() >= 0) {
                                return ((42 + 86 - 13 + 60 ^ (0xb4 ^ 0xa1) << "   ".length()) << (" ".length() << " ".length()) & (((0x16 ^ 0x3d) << " ".length() ^ (0x69 ^ 0x38)) << (" ".length() << " ".length()) ^ -" ".length()) & " ".length()) != 0x0;
                            }
                        }
                        "".length();
                        if (null != null) {
                            return ("   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                        }
                    }
                    // When the radius has reached l3, it drops back to i4, i4 becomes 1 and the
                    // limit grows by one, capped at l; otherwise the next row is one wider.
                    // Example with k3 = 0: radii run 0, then 1, then i4, and later cycles restart
                    // at 1 and climb to at most l.
                    if (isAtLeast(k3, l3)) {
                        k3 = i4;
                        i4 = TreeFeature.constants[2];
                        ++l3;
                        if (isGreaterThan(l3, l)) {
                            l3 = l;
                            "".length();
                            if (((0x48 ^ 0x5D) & ~(0x6 ^ 0x13)) < 0) {
                                return ((0x20 ^ 0x65) & ~(0x6F ^ 0x2A) & " ".length()) != 0x0;
                            }
                        }
                    }
                    else {
                        ++k3;
                    }
                    ++j3;
                    "".length();
                    if ("   ".length() == 0) {
                        return (((0x3A ^ 0x2D) << (" ".length() << " ".length()) ^ (0x5D ^ 0x24)) << " ".length() & (((0x27 ^ 0x20) << "   ".length() ^ (0x62 ^ 0x7F)) << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                    }
                }
                // l5, 0 to 2, shortens the trunk, so logs reach offset i - l5 - 1; with i = 8 and
                // l5 = 2 the top log sits at y + 5, under the leaf layers.
                final int l5 = rand.nextInt(TreeFeature.constants[6]);
                for (int i6 = TreeFeature.constants[5]; isLessThan(i6, i - l5); ++i6) {
                    final Block block3 = worldIn.getBlockState(position.up(i6)).getBlock();
                    // Logs only replace air, plant or leaf material.
                    if (!isNotSameAs(block3.getMaterial(), Material.AIR) || isSame(block3.getMaterial(), Material.PLANTS) || isSame(block3.getMaterial(), Material.LEAVES)) {
                        this.setBlock(worldIn, position.up(i6), TreeFeature.defaultState);
                    }
                    "".length();
                    if (((65 + 146 - 0 + 32 ^ (0xbf ^ 0xa8) << "   ".length()) & ((0xb9 ^ 0xbc) << (" ".length() << (" ".length() << " ".length())) ^ (0x1d ^ 6) ^ -" ".length())) != 0) {
                        return ((10 + 47 - -76 + 12 ^ (0x16 ^ 0x31) << (" ".length() << " ".length())) << " ".length() & ((104 + 64 - 76 + 45 ^ (4 ^ 0x25) << (" ".length() << " ".length())) << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                    }
                }
                // constants[2] is 1, so a built tree reports true.
                return TreeFeature.constants[2] != 0;
            }
        }
        // Sites that fail the height range or the ground test return constants[5] != 0 without
        // writing anything.
        return TreeFeature.constants[5] != 0;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNotSameAs(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * Sets the seven shared constants, e.g. 4 and 6 for the height range and 256 as the upper
     * height bound; it runs first in the static block because the leaf state reads constants[5].
     */
    private static void initConstants() {
        (TreeFeature.constants = new int[7])[0] = " ".length() << (" ".length() << " ".length());
        TreeFeature.constants[1] = "   ".length() << " ".length();
        TreeFeature.constants[2] = " ".length();
        TreeFeature.constants[3] = " ".length() << " ".length();
        TreeFeature.constants[4] = " ".length() << (" ".length() << "   ".length());
        TreeFeature.constants[5] = (0xF ^ 0x3E) & ~(0x98 ^ 0xA9);
        TreeFeature.constants[6] = "   ".length();
    }
    
    static {
        initConstants();
        defaultState = RegistryBootstrap.registryEntry056.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.CONIFER);
        persistentState = RegistryBootstrap.registryEntry090.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.CONIFER).withProperty(LeavesBlock.DECAYABLE, TreeFeature.constants[5] != 0);
    }
}
