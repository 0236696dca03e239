/*
 * Places the configured block at a position when the block below is registryEntry166 and the
 * position itself is air or registryEntry166, then ticks it. It counts how many of five neighbours
 * (west, east, north, south, up) are registryEntry166 and how many are solid. It places only when
 * those counts match one of two patterns. The static helpers at the end wrap the int and reference
 * comparisons used by generate.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class GrowableBlock extends Generator {
    private final Block block;
    /**
     * Only gates the four-match pattern; when true, only the five-match pattern places a block.
     */
    private final boolean canGrow;

    public GrowableBlock(Block block, boolean canGrow) {
        this.block = block;
        this.canGrow = canGrow;
    }

    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        // Both early exits return false, so the caller can tell a rejected site from one that
        // passed the checks.
        if (refNotEquals(world.getBlockState(pos.down()).getBlock(), RegistryBootstrap.registryEntry166)) {
            return false;
        } else if (refNotEquals(world.getBlockState(pos).getBlock().getMaterial(), Material.AIR) && refNotEquals(world.getBlockState(pos).getBlock(), RegistryBootstrap.registryEntry166)) {
            return false;
        } else {
            // Down is left out of both counts even though it is known to be registryEntry166, so
            // each count ranges from 0 to 5.
            int airNeighbors = 0;
            if (refEquals(world.getBlockState(pos.west()).getBlock(), RegistryBootstrap.registryEntry166)) {
                ++airNeighbors;
            }

            if (refEquals(world.getBlockState(pos.east()).getBlock(), RegistryBootstrap.registryEntry166)) {
                ++airNeighbors;
            }

            if (refEquals(world.getBlockState(pos.north()).getBlock(), RegistryBootstrap.registryEntry166)) {
                ++airNeighbors;
            }

            if (refEquals(world.getBlockState(pos.south()).getBlock(), RegistryBootstrap.registryEntry166)) {
                ++airNeighbors;
            }

            if (refEquals(world.getBlockState(pos.up()).getBlock(), RegistryBootstrap.registryEntry166)) {
                ++airNeighbors;
            }

            int solidNeighbors = 0;
            if (isNonZero(world.isSolidAt(pos.west()) ? 1 : 0)) {
                ++solidNeighbors;
            }

            if (isNonZero(world.isSolidAt(pos.east()) ? 1 : 0)) {
                ++solidNeighbors;
            }

            if (isNonZero(world.isSolidAt(pos.north()) ? 1 : 0)) {
                ++solidNeighbors;
            }

            if (isNonZero(world.isSolidAt(pos.south()) ? 1 : 0)) {
                ++solidNeighbors;
            }

            if (isNonZero(world.isSolidAt(pos.up()) ? 1 : 0)) {
                ++solidNeighbors;
            }

            // Precedence makes this (not canGrow and four matches and exactly one solid) or five
            // matches; 1 << (1 << 1) is 1 << 2, which is 4. Example: canGrow false with 4 matches
            // and 1 solid places; canGrow true with the same counts does not.
            if (isZero(canGrow ? 1 : 0) && intEquals(airNeighbors, 1 << (1 << 1)) && !intNotEquals(solidNeighbors, 1) || intEquals(airNeighbors, 5)) {
                world.setBlockState(pos, this.block.getDefaultState(), 2);
                world.tickBlock(this.block, pos, random);
            }

            // Returns true whenever the site passed the checks, whether or not a block was placed.
            return true;
        }
    }
    private static boolean isNonZero(int z) {
        if (z != 0) {
            return true;
        } else {
            return false;
        }
    }
    private static boolean intEquals(int n1, int n2) {
        if (n1 == n2) {
            return true;
        } else {
            return false;
        }
    }
    private static boolean intNotEquals(int n1, int n2) {
        if (n1 != n2) {
            return true;
        } else {
            return false;
        }
    }
    private static boolean isZero(int z) {
        if (z == 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Compares identity with == rather than equals(), so blocks and materials match only as the
     * same instance.
     */
    private static boolean refEquals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        } else {
            return false;
        }
    }
    private static boolean refNotEquals(Object o1, Object o2) {
        if (o1 != o2) {
            return true;
        } else {
            return false;
        }
    }
}
