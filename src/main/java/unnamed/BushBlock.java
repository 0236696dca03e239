/*
 * Defines a small plant block that randomly ticks to spread into nearby air and can be fertilized
 * into a larger generated structure. Both placement and survival go through canStay, which accepts
 * mycelium or podzol below in any light, or a full block below when light is under 13. Fertilizing
 * first asks canGrow for a roughly 40% chance. grow then hands off to tryGrow, which clears the
 * spot and lets a generator build there, restoring the block if nothing was built. Every number
 * and boolean result comes from the static constants table, which is filled once when the class
 * loads.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class BushBlock extends CropBase implements Fertilizable {
    /**
     * Lookup table for every int the class uses; index 0 holds 1 and index 8 holds 0, so each
     * boolean result is read as one of these two.
     */
    private static int[] constants;

    static {
        // Must run before any instance exists, because the constructor already reads the table.
        initConstants();
    }

    @Override
    public boolean canPlaceBlockAt(final World entityworld, final IntPos3 pos) {
        if (super.canPlaceBlockAt(entityworld, pos) && this.canStay(entityworld, pos, this.getDefaultState())) {
            return BushBlock.constants[0] != 0;
        }
        return BushBlock.constants[8] != 0;
    }

    @Override
    public boolean canStay(final World worldIn, final IntPos3 pos, final IBlockState2 state) {
        // Rejects y below 0 or at 256 and above before any block lookup.
        if (pos.getY() < 0 || pos.getY() >= BushBlock.constants[9]) {
            return BushBlock.constants[8] != 0;
        }
        final IBlockState2 soil = worldIn.getBlockState(pos.down());
        // Mycelium, or dirt of the podzol variant, below accepts the plant regardless of light.
        if (soil.getBlock() == Blocks.mycelium) {
            return BushBlock.constants[0] != 0;
        }
        if (soil.getBlock() == Blocks.dirt && soil.getValue(DirtBlock.VARIANT) == DirtBlock.DirtType.PODZOL) {
            return BushBlock.constants[0] != 0;
        }
        // Needs low light and suitable ground
        if (worldIn.getLight(pos) >= BushBlock.constants[10] || !this.isValidGround(soil.getBlock())) {
            // Example: light 12 over a full block passes, while light 13, or a block below that is
            // not full, fails.
            return BushBlock.constants[8] != 0;
        }
        return BushBlock.constants[0] != 0;
    }

    @Override
    public void grow(final World entityworld, final Random random, final IntPos3 pos, final IBlockState2 state) {
        this.tryGrow(entityworld, pos, state, random);
    }

    @Override
    public boolean canGrow(final World entityworld, final Random random, final IntPos3 pos, final IBlockState2 state) {
        // compareDoubles gives -1 only when the roll is below 0.4, so growth is allowed on about
        // 40% of calls.
        if (compareDoubles(random.nextFloat(), 0.4) < 0) {
            return BushBlock.constants[0] != 0;
        }
        return BushBlock.constants[8] != 0;
    }

    public boolean tryGrow(final World entityworld, final IntPos3 pos, final IBlockState2 iblockstate, final Random random) {
        // Clearing first leaves the spot free for the generator; on failure the given state is put
        // back with flag 3.
        entityworld.setBlockToAir(pos);
        Generator generator = null;
        // Only the brown and red mushroom instances get a generator; any other instance keeps it
        // null, so it is always restored and returns false.
        if (this == Blocks.brownMushroom) {
            generator = new WorldGenVines(Blocks.brownMushroomBlock);
        }
        else if (this == Blocks.redMushroom) {
            generator = new WorldGenVines(Blocks.redMushroomBlock);
        }
        if (generator != null && generator.generate(entityworld, random, pos)) {
            return BushBlock.constants[0] != 0;
        }
        // Generation failed: put the original block back
        entityworld.setBlockState(pos, iblockstate, BushBlock.constants[6]);
        return BushBlock.constants[8] != 0;
    }

    @Override
    protected boolean isValidGround(final Block block) {
        return block.isFullBlock();
    }

    @Override
    public boolean isBonemealTarget(final World world, final IntPos3 pos, final IBlockState2 state, final boolean isClient) {
        // Always accepts fertilizing; canGrow supplies the chance.
        return BushBlock.constants[0] != 0;
    }

    @Override
    public void updateTick(final World world, IntPos3 pos, final IBlockState2 state, final Random rand) {
        // Acts on one random tick in 25.
        if (rand.nextInt(BushBlock.constants[1]) == BushBlock.constants[8]) {
            // Stop spreading when enough of this block are already nearby
            int remaining = BushBlock.constants[2];
            // Scans the 9x3x9 box from (-4,-1,-4) to (4,1,4); finding 5 of this block, the origin
            // included, ends the tick without spreading.
            final int radius = BushBlock.constants[3];
            for (final IntPos3 nearby : IntPos3.iterateBetweenMutable(pos.offset(-radius, BushBlock.constants[5], -radius), pos.offset(radius, BushBlock.constants[0], radius))) {
                if (world.getBlockState(nearby).getBlock() != this) {
                    continue;
                }
                --remaining;
                if (remaining <= 0) {
                    return;
                }
            }
            // Each hop moves -1..1 on x and z, and -1..1 on y as the difference of two 0..1 rolls.
            IntPos3 target = pos.offset(rand.nextInt(BushBlock.constants[6]) - BushBlock.constants[0], rand.nextInt(BushBlock.constants[7]) - rand.nextInt(BushBlock.constants[7]), rand.nextInt(BushBlock.constants[6]) - BushBlock.constants[0]);
            int attempt = BushBlock.constants[8];
            // Four hops: the start point moves to a target only when it is air the plant can stay
            // on, so a bad target just rerolls from the last good spot.
            while (attempt < radius) {
                if (world.isAirBlock(target) && this.canStay(world, target, this.getDefaultState())) {
                    pos = target;
                }
                target = pos.offset(rand.nextInt(BushBlock.constants[6]) - BushBlock.constants[0], rand.nextInt(BushBlock.constants[7]) - rand.nextInt(BushBlock.constants[7]), rand.nextInt(BushBlock.constants[6]) - BushBlock.constants[0]);
                ++attempt;
            }
            // The last rolled target is checked again, so the plant spreads only if that final
            // spot is valid.
            if (world.isAirBlock(target) && this.canStay(world, target, this.getDefaultState())) {
                world.setBlockState(target, this.getDefaultState(), BushBlock.constants[7]);
            }
        }
    }

    /**
     * Returns -1, 0 or 1 by ordering a against b.
     */
    private static int compareDoubles(final double a, final double b) {
        if (a < b) {
            return BushBlock.constants[5];
        }
        if (a == b) {
            return BushBlock.constants[8];
        }
        return BushBlock.constants[0];
    }

    protected BushBlock() {
        final float halfWidth = 0.2f;
        // Bounds span 0.3 to 0.7 on x and z and 0 to 0.4 on y.
        this.setBlockBounds(0.5f - halfWidth, 0.0f, 0.5f - halfWidth, 0.5f + halfWidth, halfWidth * 2.0f, 0.5f + halfWidth);
        this.setTickRandomly(BushBlock.constants[0] != 0);
        "".length();
    }

    private static void initConstants() {
        (BushBlock.constants = new int[11])[0] = 1;
        BushBlock.constants[1] = 25;
        BushBlock.constants[2] = 5;
        BushBlock.constants[3] = 4;
        BushBlock.constants[4] = -4;
        BushBlock.constants[5] = -1;
        BushBlock.constants[6] = 3;
        BushBlock.constants[7] = 2;
        BushBlock.constants[8] = 0;
        BushBlock.constants[9] = 256;
        BushBlock.constants[10] = 13;
    }
}
