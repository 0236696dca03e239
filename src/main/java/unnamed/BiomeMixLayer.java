/*
 * Merges two parent layers cell by cell. The first parent supplies each cell's base value and the
 * second parent marks where rivers run. Both parents are computed over the same area, so index i
 * in each array refers to the same cell, and the result goes into an array from IntArrayPool sized
 * width times height. Ocean and deep ocean keep the base value. Elsewhere a river mark turns ice
 * plains into frozen river, mushroom island or its shore into mushroom shore, and any other value
 * into the masked river value.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class BiomeMixLayer extends ChainedRandom
{
    /**
     * Parent whose value, compared with the river id, decides whether a land cell is overridden.
     */
    private ChainedRandom secondParent;
    /**
     * Parent supplying the base value, which is copied through wherever no river override applies.
     */
    private ChainedRandom firstParent;
    /**
     * Start index and bit mask, filled once by the static initializer before any compute call can
     * run.
     */
    private static int[] constants;
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    @Override
    public void update(final long seed) {
        // Each parent gets the same seed before super.update applies it to this layer, so the
        // whole chain is reseeded by one call.
        this.firstParent.update(seed);
        this.secondParent.update(seed);
        super.update(seed);
    }
    
    public BiomeMixLayer(final long seed, final ChainedRandom firstParent, final ChainedRandom secondParent) {
        super(seed);
        this.firstParent = firstParent;
        this.secondParent = secondParent;
    }
    
    @Override
    public int[] compute(final int areaX, final int areaY, final int areaWidth, final int areaHeight) {
        // Both parents are asked for the identical area, which keeps the two arrays aligned index
        // by index; each must hold at least areaWidth * areaHeight entries.
        final int[] firstValues = this.firstParent.compute(areaX, areaY, areaWidth, areaHeight);
        final int[] secondValues = this.secondParent.compute(areaX, areaY, areaWidth, areaHeight);
        final int[] output = IntArrayPool.acquire(areaWidth * areaHeight);
        // The grid is walked as one flat array because each output cell depends only on the same
        // index in the two inputs, with no neighbours.
        int index = BiomeMixLayer.constants[0];
        while (lessThan(index, areaWidth * areaHeight)) {
            // Ocean and deep ocean are never overwritten, so a river mark over water has no
            // effect.
            if (notEqual(firstValues[index], BiomeGenBase.OCEAN.id) && !equal(firstValues[index], BiomeGenBase.DEEP_OCEAN.id)) {
                if (equal(secondValues[index], BiomeGenBase.RIVER.id)) {
                    if (equal(firstValues[index], BiomeGenBase.ICE_PLAINS.id)) {
                        output[index] = BiomeGenBase.FROZEN_RIVER.id;
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    }
                    else if (notEqual(firstValues[index], BiomeGenBase.MUSHROOM_ISLAND.id) && !equal(firstValues[index], BiomeGenBase.MUSHROOM_ISLAND_SHORE.id)) {
                        // Ordinary land under a river takes the second parent's value masked by
                        // constants[1] rather than the river id itself, so bits outside the mask
                        // are dropped.
                        output[index] = (secondValues[index] & BiomeMixLayer.constants[1]);
                        "".length();
                        if ("   ".length() != "   ".length()) {
                            return null;
                        }
                    }
                    else {
                        // Mushroom island and mushroom shore both become mushroom shore under a
                        // river.
                        output[index] = BiomeGenBase.MUSHROOM_ISLAND_SHORE.id;
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    }
                }
                else {
                    // Land without a river mark keeps its base value.
                    output[index] = firstValues[index];
                }
            }
            else {
                output[index] = firstValues[index];
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return null;
                }
            }
            ++index;
            "".length();
            if (" ".length() <= (("   ".length() << " ".length() ^ (0x17 ^ 0x1e)) & ((0x57 ^ 0x76) << " ".length() ^ (0x46 ^ 0xb) ^ -" ".length()))) {
                return null;
            }
        }
        return output;
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    
    private static void initConstants() {
        (BiomeMixLayer.constants = new int[2])[0] = (16 + 60 - -57 + 2 ^ (0x43 ^ 0x60) << (" ".length() << " ".length())) << " ".length() & ((0x2e ^ 0x1f ^ (0x37 ^ 0x2a) << " ".length()) << " ".length() ^ -" ".length());
        BiomeMixLayer.constants[1] = 32 + 50 - -33 + 140;
    }
    
    static {
        initConstants();
    }
}
