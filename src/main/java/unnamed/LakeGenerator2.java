/*
 * Carves a lake into the world around a start position. It walks down to the ground and marks a
 * union of random ellipsoids in a boolean grid. It rejects the site if the lake's border touches
 * liquid above the fill line, or open non-solid blocks below it. Otherwise it writes the lake
 * block into the lower layers and air into the upper ones. Later passes regrow grass or mycelium
 * on exposed dirt, rim a lava lake with stone, and freeze the top of a water lake. All stages
 * share the grid `cells` and the lowered base position, and each runs only after the earlier ones
 * finish; sizes and limits come from the static constants table.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

/**
 * Lake placer for one configured block; the block is its only instance state, so one instance can
 * serve any number of generate calls.
 */
public class LakeGenerator2 extends Generator
{
    /**
     * Block that fills the lower layers; the border check also accepts it as a wall, and its
     * material selects the lava or water finishing stage.
     */
    private Block block;
    /**
     * Integer table read by index throughout generate; filled once by initConstants from the
     * static initializer, so it is ready before any instance exists.
     */
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    /**
     * The block must not be null, because generate reads its material and its default state.
     */
    public LakeGenerator2(final Block block) {
        this.block = block;
    }
    
    /**
     * Each early return yields constants[1] != 0, the same result as a rejected site; no blocks
     * have been written at any of those exits, since every write happens after the border check.
     */
    @Override
    public boolean generate(final World world, final Random rand, IntPos3 pos) {
        // Moves the start by constants[0] on both horizontal axes and by constants[1] vertically;
        // every grid offset below is then measured from this shifted corner.
        pos = pos.offset(LakeGenerator2.constants[0], LakeGenerator2.constants[1], LakeGenerator2.constants[0]);
        // Descends through air until a non-air block is hit or y no longer exceeds constants[2];
        // the stopping height becomes the lake's fill line.
        while (isGreaterThan(pos.getY(), LakeGenerator2.constants[2]) && isNonZero(world.isAirBlock(pos) ? 1 : 0)) {
            pos = pos.down();
            "".length();
            if (-((0x79 ^ 0x7c) << " ".length() ^ (0x5c ^ 0x53)) >= 0) {
                return (("   ".length() ^ (0x9d ^ 0x98) << (" ".length() << " ".length())) & (" ".length() << (0xa0 ^ 0xa7) ^ 122 + 102 - 183 + 110 ^ -" ".length()) & 1) != 0;
            }
        }
        // A site whose ground is at or below constants[3] is refused, since the grid must drop
        // that many layers next.
        if (isLessOrEqual(pos.getY(), LakeGenerator2.constants[3])) {
            return LakeGenerator2.constants[1] != 0;
        }
        // After this drop, vertical grid layer constants[3] sits at the height where the descent
        // stopped, so layers under it lie below the found ground and the layers from it upward
        // start at that height.
        pos = pos.down(LakeGenerator2.constants[3]);
        // 16 x 16 x 8 grid of cells that belong to the lake
        final boolean[] cells = new boolean[LakeGenerator2.constants[4]];
        // nextInt(n) returns 0 to n-1, so the number of ellipsoids ranges from constants[3] to
        // 2*constants[3]-1.
        final int blobs = rand.nextInt(LakeGenerator2.constants[3]) + LakeGenerator2.constants[3];
        int blob = LakeGenerator2.constants[1];
        // mark a few random ellipsoids in the grid
        while (isLessThan(blob, blobs)) {
            // Horizontal diameters fall in [3, 9) and the vertical one in [2, 6).
            final double sizeX = rand.nextDouble() * 6.0 + 3.0;
            final double sizeY = rand.nextDouble() * 4.0 + 2.0;
            final double sizeZ = rand.nextDouble() * 6.0 + 3.0;
            // The centre keeps each ellipsoid one unit inside the 16-wide span: with sizeX 6 the
            // centre lies in [4, 12), so the shape covers 1..7 at the low end and 9..15 at the
            // high end.
            final double centerX = rand.nextDouble() * (16.0 - sizeX - 2.0) + 1.0 + sizeX / 2.0;
            // Vertically the shape keeps two units clear of both ends of the 8-high span: with
            // sizeY 2 the centre lies in [3, 5), covering 2..4 up to 4..6.
            final double centerY = rand.nextDouble() * (8.0 - sizeY - 4.0) + 2.0 + sizeY / 2.0;
            final double centerZ = rand.nextDouble() * (16.0 - sizeZ - 2.0) + 1.0 + sizeZ / 2.0;
            // The third loop variable, z, is the vertical index: it is paired with centerY below
            // and later passed as the middle (height) argument to offset, while y is paired with
            // centerZ.
            int x = LakeGenerator2.constants[5];
            while (isLessThan(x, LakeGenerator2.constants[6])) {
                int y = LakeGenerator2.constants[5];
                while (isLessThan(y, LakeGenerator2.constants[6])) {
                    int z = LakeGenerator2.constants[5];
                    while (isLessThan(z, LakeGenerator2.constants[7])) {
                        // Each axis distance is divided by half that axis's diameter, so the
                        // ellipsoid surface is where the squared sum equals 1; for example sizeX
                        // 6, centerX 4 and x 5 give dx = 1/3 and a contribution of about 0.11.
                        final double dx = (x - centerX) / (sizeX / 2.0);
                        final double dy = (z - centerY) / (sizeY / 2.0);
                        final double dz = (y - centerZ) / (sizeZ / 2.0);
                        final double distSq = dx * dx + dy * dy + dz * dz;
                        // Only points strictly inside count; compareDoubles returns 1 for a NaN
                        // distance, so such a point is left unmarked.
                        if (isNegative(compareDoubles(distSq, 1.0))) {
                            // Cells are only ever set here, never cleared, so the lake is the
                            // union of all ellipsoids; the flat index rises by 1 per vertical
                            // step, by constants[9] per step on the second axis and by
                            // constants[8]*constants[9] per step on the first.
                            cells[(x * LakeGenerator2.constants[8] + y) * LakeGenerator2.constants[9] + z] = (LakeGenerator2.constants[5] != 0);
                        }
                        ++z;
                        "".length();
                        if (null != null) {
                            return ((" ".length() << (" ".length() << " ".length()) ^ (0x58 ^ 0x17)) & ((0x39 ^ 0x18) << " ".length() ^ (0x5b ^ 0x52) ^ -" ".length()) & 1) != 0;
                        }
                    }
                    ++y;
                    "".length();
                    if (((0 ^ 0x47 ^ "   ".length() << " ".length()) & ((0xa2 ^ 0xa7) << " ".length() ^ (0xca ^ 0x81) ^ -" ".length())) >= " ".length()) {
                        return (" ".length() << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                    }
                }
                ++x;
                "".length();
                if (null != null) {
                    return (" ".length() << (90 + 104 - 97 + 90 ^ (0x6c ^ 0x33) << " ".length()) & (" ".length() << (0xf9 ^ 0x8e ^ (0x64 ^ 0x5d) << " ".length()) ^ -" ".length()) & 1) != 0;
                }
            }
            ++blob;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                return ((0xb3 ^ 0x94) << " ".length() & ~((0x64 ^ 0x43) << " ".length()) & 1) != 0;
            }
        }
        // give up if the border of the lake is unsuitable
        int gx = LakeGenerator2.constants[1];
        // This pass reads the world but writes nothing, so a rejection leaves the world untouched.
        while (isLessThan(gx, LakeGenerator2.constants[8])) {
            int gy = LakeGenerator2.constants[1];
            while (isLessThan(gy, LakeGenerator2.constants[8])) {
                int gz = LakeGenerator2.constants[1];
                while (isLessThan(gz, LakeGenerator2.constants[9])) {
                    int edge;
                    // An edge cell lies outside the lake and has at least one of its six face
                    // neighbours inside; each neighbour read is guarded by an index test on its
                    // side so it stays within the grid.
                    if (isZero(cells[(gx * LakeGenerator2.constants[8] + gy) * LakeGenerator2.constants[9] + gz] ? 1 : 0) && (((isLessThan(gx, LakeGenerator2.constants[6]) && !isZero(cells[((gx + LakeGenerator2.constants[5]) * LakeGenerator2.constants[8] + gy) * LakeGenerator2.constants[9] + gz] ? 1 : 0)) || (isPositive(gx) && !isZero(cells[((gx - LakeGenerator2.constants[5]) * LakeGenerator2.constants[8] + gy) * LakeGenerator2.constants[9] + gz] ? 1 : 0)) || (isLessThan(gy, LakeGenerator2.constants[6]) && !isZero(cells[(gx * LakeGenerator2.constants[8] + (gy + LakeGenerator2.constants[5])) * LakeGenerator2.constants[9] + gz] ? 1 : 0)) || (isPositive(gy) && !isZero(cells[(gx * LakeGenerator2.constants[8] + (gy - LakeGenerator2.constants[5])) * LakeGenerator2.constants[9] + gz] ? 1 : 0)) || (isLessThan(gz, LakeGenerator2.constants[7]) && !isZero(cells[(gx * LakeGenerator2.constants[8] + gy) * LakeGenerator2.constants[9] + (gz + LakeGenerator2.constants[5])] ? 1 : 0)) || (isPositive(gz) && isNonZero(cells[(gx * LakeGenerator2.constants[8] + gy) * LakeGenerator2.constants[9] + (gz - LakeGenerator2.constants[5])] ? 1 : 0))))) {
                        edge = LakeGenerator2.constants[5];
                        "".length();
                        if (null != null) {
                            return ((0xe2 ^ 0x9f ^ (0x36 ^ 0x33) << (" ".length() << (" ".length() << " ".length()))) << " ".length() & ((43 + 14 - 0 + 82 ^ (0x94 ^ 0xc7) << " ".length()) << " ".length() ^ -" ".length()) & 1) != 0;
                        }
                    }
                    else {
                        edge = LakeGenerator2.constants[1];
                    }
                    if (isNonZero(edge)) {
                        // offset takes (first axis, vertical, second axis), matching the grid
                        // index order used throughout generate.
                        final Material material = world.getBlockState(pos.offset(gx, gz, gy)).getBlock().getMaterial();
                        // Any liquid, the lake's own block included, touching the layers that will
                        // be cleared to air rejects the site.
                        if (isGreaterOrEqual(gz, LakeGenerator2.constants[3]) && isNonZero(material.isLiquid() ? 1 : 0)) {
                            return LakeGenerator2.constants[1] != 0;
                        }
                        // Below the fill line every wall cell must be solid or already the lake
                        // block, so the new liquid has no open side to run out through.
                        if (isLessThan(gz, LakeGenerator2.constants[3]) && isZero(material.isSolid() ? 1 : 0) && isNotSame(world.getBlockState(pos.offset(gx, gz, gy)).getBlock(), this.block)) {
                            return LakeGenerator2.constants[1] != 0;
                        }
                    }
                    ++gz;
                    "".length();
                    if ((((0x2e ^ 0x37) << " ".length() ^ (0x1a ^ 0x2d)) & ((0x87 ^ 0x90) << " ".length() ^ (0xad ^ 0x86) ^ -" ".length())) <= -" ".length()) {
                        return (((0x44 ^ 0x4f) << (" ".length() << " ".length()) ^ (0x58 ^ 0x5d)) << " ".length() & (((0x82 ^ 0x91) << (" ".length() << " ".length()) ^ (0x69 ^ 0xc)) << " ".length() ^ -" ".length()) & 1) != 0;
                    }
                }
                ++gy;
                "".length();
                if (-" ".length() >= "   ".length()) {
                    return (((0x91 ^ 0x9c) << " ".length() ^ (0x42 ^ 5)) & ((0x1e ^ 0x19) << (" ".length() << (" ".length() << " ".length())) ^ (0x40 ^ 0x6d) ^ -" ".length()) & 1) != 0;
                }
            }
            ++gx;
            "".length();
            if (null != null) {
                return ((0x36 ^ 0x2d) << " ".length() & ~((0x55 ^ 0x4e) << " ".length()) & 1) != 0;
            }
        }
        // fill the lower layers with the block and clear the upper ones
        int cx = LakeGenerator2.constants[1];
        // Runs only when every edge cell passed, so the world is changed only for an accepted
        // lake.
        while (isLessThan(cx, LakeGenerator2.constants[8])) {
            int cy = LakeGenerator2.constants[1];
            while (isLessThan(cy, LakeGenerator2.constants[8])) {
                int cz = LakeGenerator2.constants[1];
                while (isLessThan(cz, LakeGenerator2.constants[9])) {
                    if (isNonZero(cells[(cx * LakeGenerator2.constants[8] + cy) * LakeGenerator2.constants[9] + cz] ? 1 : 0)) {
                        final IntPos3 target = pos.offset(cx, cz, cy);
                        IBlockState2 newState;
                        // Layers at or above constants[3] become air and those below it take the
                        // lake block; the top filled layer is therefore vertical index
                        // constants[3]-1.
                        if (isGreaterOrEqual(cz, LakeGenerator2.constants[3])) {
                            newState = Blocks.air.getDefaultState();
                            "".length();
                            if (null != null) {
                                return ((0x83 ^ 0xb4 ^ (0x1f ^ 0) << " ".length()) << " ".length() & ((112 + 36 - 33 + 30 ^ (0x57 ^ 0x44) << "   ".length()) << " ".length() ^ -" ".length()) & 1) != 0;
                            }
                        }
                        else {
                            newState = this.block.getDefaultState();
                        }
                        // Every write in generate passes constants[10] as the setBlockState flag
                        // argument.
                        world.setBlockState(target, newState, LakeGenerator2.constants[10]);
                        "".length();
                    }
                    ++cz;
                    "".length();
                    if (-" ".length() > 0) {
                        return ((124 + 77 - 127 + 65 ^ (0x44 ^ 0x6f) << (" ".length() << " ".length())) & ((0x22 ^ 0x39) << (" ".length() << " ".length()) ^ (0xc2 ^ 0x89) ^ -" ".length()) & 1) != 0;
                    }
                }
                ++cy;
                "".length();
                if (-" ".length() == " ".length() << (" ".length() << " ".length())) {
                    return (" ".length() << (" ".length() << (" ".length() << " ".length())) & (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()) & 1) != 0;
                }
            }
            ++cx;
            "".length();
            if (((0xa2 ^ 0xab) << "   ".length() & ~((0xbf ^ 0xb6) << "   ".length())) != 0) {
                return ((0x7b ^ 0x72) << "   ".length() & ~((0xa2 ^ 0xab) << "   ".length()) & ~((0x49 ^ 0x58) & ~(5 ^ 0x14)) & 1) != 0;
            }
        }
        // turn sky-lit ground under the cleared cells into surface blocks
        int px = LakeGenerator2.constants[1];
        while (isLessThan(px, LakeGenerator2.constants[8])) {
            int py = LakeGenerator2.constants[1];
            while (isLessThan(py, LakeGenerator2.constants[8])) {
                // Starting at constants[3] restricts this pass to cells that were just cleared to
                // air.
                int pz = LakeGenerator2.constants[3];
                while (isLessThan(pz, LakeGenerator2.constants[9])) {
                    if (isNonZero(cells[(px * LakeGenerator2.constants[8] + py) * LakeGenerator2.constants[9] + pz] ? 1 : 0)) {
                        // The block one layer below the cleared cell, which for the lowest cleared
                        // layer is the top filled layer.
                        final IntPos3 below = pos.offset(px, pz - LakeGenerator2.constants[5], py);
                        // Only dirt is converted, and only when sky light at the cleared cell
                        // itself is greater than zero.
                        if (isSame(world.getBlockState(below).getBlock(), Blocks.dirt) && isPositive(world.getLightFor(LightType.SKY, pos.offset(px, pz, py)))) {
                            final BiomeGenBase biome = world.getBiome(below);
                            // Blocks are compared by reference, so mycelium is used only when the
                            // biome's top block is that exact block; every other biome gets grass.
                            if (isSame(biome.topBlock.getBlock(), Blocks.mycelium)) {
                                world.setBlockState(below, Blocks.mycelium.getDefaultState(), LakeGenerator2.constants[10]);
                                "".length();
                                "".length();
                                if (" ".length() << " ".length() == " ".length() << (" ".length() << " ".length())) {
                                    return ((0x70 ^ 0x41) & ~(0xa3 ^ 0x92) & 1) != 0;
                                }
                            }
                            else {
                                world.setBlockState(below, Blocks.grass.getDefaultState(), LakeGenerator2.constants[10]);
                                "".length();
                            }
                        }
                    }
                    ++pz;
                    "".length();
                    if (-"   ".length() > 0) {
                        return ((0x4e ^ 0x45) << "   ".length() & ~((0x8e ^ 0x85) << "   ".length()) & 1) != 0;
                    }
                }
                ++py;
                "".length();
                if (-" ".length() == " ".length()) {
                    return ((0x64 ^ 5) & ~(0x48 ^ 0x29) & 1) != 0;
                }
            }
            ++px;
            "".length();
            if (null != null) {
                return ((0x78 ^ 0x43) & ~(0x7c ^ 0x47) & 1) != 0;
            }
        }
        // surround a lava lake with stone
        if (isSame(this.block.getMaterial(), Material.LAVA)) {
            int ex = LakeGenerator2.constants[1];
            while (isLessThan(ex, LakeGenerator2.constants[8])) {
                int ey = LakeGenerator2.constants[1];
                while (isLessThan(ey, LakeGenerator2.constants[8])) {
                    int ez = LakeGenerator2.constants[1];
                    while (isLessThan(ez, LakeGenerator2.constants[9])) {
                        int edge;
                        if (isZero(cells[(ex * LakeGenerator2.constants[8] + ey) * LakeGenerator2.constants[9] + ez] ? 1 : 0) && (((isLessThan(ex, LakeGenerator2.constants[6]) && !isZero(cells[((ex + LakeGenerator2.constants[5]) * LakeGenerator2.constants[8] + ey) * LakeGenerator2.constants[9] + ez] ? 1 : 0)) || (isPositive(ex) && !isZero(cells[((ex - LakeGenerator2.constants[5]) * LakeGenerator2.constants[8] + ey) * LakeGenerator2.constants[9] + ez] ? 1 : 0)) || (isLessThan(ey, LakeGenerator2.constants[6]) && !isZero(cells[(ex * LakeGenerator2.constants[8] + (ey + LakeGenerator2.constants[5])) * LakeGenerator2.constants[9] + ez] ? 1 : 0)) || (isPositive(ey) && !isZero(cells[(ex * LakeGenerator2.constants[8] + (ey - LakeGenerator2.constants[5])) * LakeGenerator2.constants[9] + ez] ? 1 : 0)) || (isLessThan(ez, LakeGenerator2.constants[7]) && !isZero(cells[(ex * LakeGenerator2.constants[8] + ey) * LakeGenerator2.constants[9] + (ez + LakeGenerator2.constants[5])] ? 1 : 0)) || (isPositive(ez) && isNonZero(cells[(ex * LakeGenerator2.constants[8] + ey) * LakeGenerator2.constants[9] + (ez - LakeGenerator2.constants[5])] ? 1 : 0))))) {
                            edge = LakeGenerator2.constants[5];
                            "".length();
                            if ("   ".length() == " ".length()) {
                                return (((0x6f ^ 0x50) << " ".length() ^ (0x1a ^ 0x3d)) & ((0x51 ^ 0x6c) << (" ".length() << " ".length()) ^ 35 + 163 - 182 + 157 ^ -" ".length()) & 1) != 0;
                            }
                        }
                        else {
                            edge = LakeGenerator2.constants[1];
                        }
                        // Below the fill line every solid edge block becomes stone; at or above it
                        // a block is converted only when rand.nextInt(constants[10]) is nonzero,
                        // so some upper wall blocks are skipped at random. Non-solid neighbours
                        // such as air are never replaced.
                        if (isNonZero(edge) && (!isGreaterOrEqual(ez, LakeGenerator2.constants[3]) || isNonZero(rand.nextInt(LakeGenerator2.constants[10]))) && isNonZero(world.getBlockState(pos.offset(ex, ez, ey)).getBlock().getMaterial().isSolid() ? 1 : 0)) {
                            world.setBlockState(pos.offset(ex, ez, ey), Blocks.stone.getDefaultState(), LakeGenerator2.constants[10]);
                            "".length();
                        }
                        ++ez;
                        "".length();
                        if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
                            return ("   ".length() & ("   ".length() ^ -" ".length()) & 1) != 0;
                        }
                    }
                    ++ey;
                    "".length();
                    if (null != null) {
                        return ((0x42 ^ 0x13 ^ (0xbf ^ 0xb0) << "   ".length()) & (0x17 ^ 0x18 ^ (0x50 ^ 0x43) << " ".length() ^ -" ".length()) & 1) != 0;
                    }
                }
                ++ex;
                "".length();
                if (-"  ".length() > 0) {
                    return ((0x85 ^ 0x8e) << (" ".length() << " ".length()) & ~((9 ^ 2) << (" ".length() << " ".length())) & 1) != 0;
                }
            }
        }
        // freeze the surface of a water lake where possible
        if (isSame(this.block.getMaterial(), Material.WATER)) {
            int fx = LakeGenerator2.constants[1];
            while (isLessThan(fx, LakeGenerator2.constants[8])) {
                int fy = LakeGenerator2.constants[1];
                while (isLessThan(fy, LakeGenerator2.constants[8])) {
                    // The height is fixed at layer constants[3], the lowest cleared layer,
                    // directly above the top filled layer; every column is tested, not only lake
                    // columns, and canFreezeAt decides each position.
                    final int fz = LakeGenerator2.constants[3];
                    if (isNonZero(world.canFreezeAt(pos.offset(fx, fz, fy)) ? 1 : 0)) {
                        world.setBlockState(pos.offset(fx, fz, fy), Blocks.ice.getDefaultState(), LakeGenerator2.constants[10]);
                        "".length();
                    }
                    ++fy;
                    "".length();
                    if (" ".length() != " ".length()) {
                        return (((0x52 ^ 0x43) << "   ".length() ^ 59 + 64 - -14 + 26) & ((0xd0 ^ 0x97) << " ".length() ^ 72 + 60 - -8 + 25 ^ -" ".length()) & 1) != 0;
                    }
                }
                ++fx;
                "".length();
                if (null != null) {
                    return ((0xa ^ 0x3f ^ (0xaf ^ 0xa6) << (" ".length() << " ".length())) << " ".length() & (((0xd4 ^ 0x9f) << " ".length() ^ 35 + 78 - 111 + 133) << " ".length() ^ -" ".length()) & 1) != 0;
                }
            }
        }
        // The result after all stages differs from the early exits in reading constants[5] instead
        // of constants[1].
        return LakeGenerator2.constants[5] != 0;
    }
    
    /**
     * Allocates 11 entries, and generate reads indices 0 through 10; it must run before any
     * generate call, which the static initializer ensures.
     */
    private static void initConstants() {
        LakeGenerator2.constants = new int[11];
        LakeGenerator2.constants[0] = -(0xb ^ 3);
        LakeGenerator2.constants[1] = (0xb3 ^ 0x9e) << " ".length() & ~((0x2f ^ 2) << " ".length());
        LakeGenerator2.constants[2] = 0x52 ^ 0x1b ^ (0xa2 ^ 0xb1) << (" ".length() << " ".length());
        LakeGenerator2.constants[3] = " ".length() << (" ".length() << " ".length());
        LakeGenerator2.constants[4] = " ".length() << (0x61 ^ 0x6a);
        LakeGenerator2.constants[5] = " ".length();
        LakeGenerator2.constants[6] = 3 ^ 0xc;
        LakeGenerator2.constants[7] = 0x81 ^ 0x86;
        LakeGenerator2.constants[8] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        LakeGenerator2.constants[9] = " ".length() << "   ".length();
        LakeGenerator2.constants[10] = " ".length() << " ".length();
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Reference identity, not equals(): two distinct objects count as different even if equals()
     * says they match.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    /**
     * Returns -1, 0 or 1; if either argument is NaN both tests fail and the result is 1.
     */
    private static int compareDoubles(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    /**
     * Used on booleans converted to 1 or 0, so zero means false.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * Used on booleans converted to 1 or 0 and on the edge flags, so any nonzero value counts as
     * true.
     */
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
