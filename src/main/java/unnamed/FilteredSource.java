/*
 * Builds a sizeX by sizeZ grid of biome ids by asking the parent layer for the same area grown by
 * one cell on each side, then rewriting each cell from its four direct neighbors. Checks run in a
 * fixed order and the first that matches writes the cell: extreme hills, the two mesa plateaus and
 * mega taiga, then the desert and swampland rules. Any other id is copied unchanged.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class FilteredSource extends ChainedRandom {

    /**
     * The inner layer is kept as parent and supplies the unfiltered ids that compute reads.
     */
    public FilteredSource(long seed, ChainedRandom inner) {
        super(seed);
        this.parent = inner;
    }

    @Override
    public int[] compute(int areaX, int areaZ, int sizeX, int sizeZ) {
        // The one-cell border lets edge cells read all four neighbors. Each input row is sizeX + 2
        // wide, so with sizeX = 4 the output cell at column 0, row 0 reads its center at index 1 +
        // 1 * 6 = 7.
        int[] inBuffer = this.parent.compute(areaX - 1, areaZ - 1, sizeX + 2, sizeZ + 2);
        int[] outBuffer = IntArrayPool.acquire(sizeX * sizeZ);

        // Here x walks rows (Z) and y walks columns (X), and the helpers receive them in the order
        // column, row.
        for (int x = 0; x < sizeZ; ++x) {
            for (int y = 0; y < sizeX; ++y) {
                // Called for every cell before any branch, with the cell's world coordinates.
                this.updateWith((long)(y + areaX), (long)(x + areaZ));
                int id = inBuffer[y + 1 + (x + 1) * (sizeX + 2)];

                // A helper returns false without writing when its rule does not apply, so control
                // falls through to the next check. It returns true once it has written the cell.
                if (this.filterPixel(inBuffer, outBuffer, y, x, sizeX, id, BiomeGenBase.EXTREME_HILLS.id, BiomeGenBase.EXTREME_HILLS_EDGE.id)) {
                    continue;
                }

                if (this.filterPixelSecondary(inBuffer, outBuffer, y, x, sizeX, id, BiomeGenBase.MESA_PLATEAU_F.id, BiomeGenBase.MESA.id)) {
                    continue;
                }

                if (this.filterPixelSecondary(inBuffer, outBuffer, y, x, sizeX, id, BiomeGenBase.MESA_PLATEAU.id, BiomeGenBase.MESA.id)) {
                    continue;
                }

                if (this.filterPixelSecondary(inBuffer, outBuffer, y, x, sizeX, id, BiomeGenBase.MEGA_TAIGA.id, BiomeGenBase.TAIGA.id)) {
                    continue;
                }

                if (id == BiomeGenBase.DESERT.id) {
                    // n0 is the cell above, n1 to the right, n2 to the left and n3 below, each
                    // offset by the one-cell border.
                    int n0 = inBuffer[y + 1 + (x + 1 - 1) * (sizeX + 2)];
                    int n1 = inBuffer[y + 1 + 1 + (x + 1) * (sizeX + 2)];
                    int n2 = inBuffer[y + 1 - 1 + (x + 1) * (sizeX + 2)];
                    int n3 = inBuffer[y + 1 + (x + 1 + 1) * (sizeX + 2)];

                    if (n0 != BiomeGenBase.ICE_PLAINS.id && n1 != BiomeGenBase.ICE_PLAINS.id && n2 != BiomeGenBase.ICE_PLAINS.id && n3 != BiomeGenBase.ICE_PLAINS.id) {
                        outBuffer[y + x * sizeX] = id;
                    } else {
                        outBuffer[y + x * sizeX] = BiomeGenBase.EXTREME_HILLS_PLUS.id;
                    }

                } else if (id == BiomeGenBase.SWAMPLAND.id) {
                    int n0 = inBuffer[y + 1 + (x + 1 - 1) * (sizeX + 2)];
                    int n1 = inBuffer[y + 1 + 1 + (x + 1) * (sizeX + 2)];
                    int n2 = inBuffer[y + 1 - 1 + (x + 1) * (sizeX + 2)];
                    int n3 = inBuffer[y + 1 + (x + 1 + 1) * (sizeX + 2)];

                    // Desert, cold taiga and ice plains neighbors are checked before jungle, so a
                    // swamp touching both desert and jungle becomes plains, not jungle edge.
                    if (
                            (n0 == BiomeGenBase.DESERT.id || n1 == BiomeGenBase.DESERT.id || n2 == BiomeGenBase.DESERT.id || n3 == BiomeGenBase.DESERT.id) ||
                            (n0 == BiomeGenBase.COLD_TAIGA.id || n1 == BiomeGenBase.COLD_TAIGA.id || n2 == BiomeGenBase.COLD_TAIGA.id || n3 == BiomeGenBase.COLD_TAIGA.id) ||
                            (n0 == BiomeGenBase.ICE_PLAINS.id || n1 == BiomeGenBase.ICE_PLAINS.id || n2 == BiomeGenBase.ICE_PLAINS.id || n3 == BiomeGenBase.ICE_PLAINS.id)
                       )
                    {
                        outBuffer[y + x * sizeX] = BiomeGenBase.PLAINS.id;
                        continue;
                    }

                    if (n0 == BiomeGenBase.JUNGLE.id || n3 == BiomeGenBase.JUNGLE.id || n1 == BiomeGenBase.JUNGLE.id || n2 == BiomeGenBase.JUNGLE.id) {
                        outBuffer[y + x * sizeX] = BiomeGenBase.JUNGLE_EDGE.id;
                        continue;
                    }

                    outBuffer[y + x * sizeX] = id;

                } else {
                    outBuffer[y + x * sizeX] = id;
                }
            }
        }

        // Every branch above writes its cell, so each entry of the acquired buffer is set before
        // it is returned.
        return outBuffer;
    }

    // filter the pixel
    private boolean filterPixel(int[] inBuffer, int outBuffer[], int x, int y, int arraySize, int headID, int failID, int neighborID) {
        // The center only has to pass isConvertible against failID rather than equal it, and the
        // neighbors are tested with the looser canMerge.
        if (isConvertible(headID, failID) == false) {
            return false;
        }

        int n0 = inBuffer[(x + 1) + (y + 1 - 1) * (arraySize + 1 * 2)];
        int n1 = inBuffer[(x + 1 + 1) + (y + 1) * (arraySize + 1 * 2)];
        int n2 = inBuffer[(x + 1 - 1) + (y + 1) * (arraySize + 1 * 2)];
        int n3 = inBuffer[(x + 1) + (y + 1 + 1) * (arraySize + 1 * 2)];

        // If even one neighbor fails canMerge, the cell takes neighborID instead of keeping
        // headID.
        if (this.canMerge(n0, failID) && this.canMerge(n1, failID) && this.canMerge(n2, failID) && this.canMerge(n3, failID)) {
            outBuffer[x + y * arraySize] = headID;
        }
        else {
            outBuffer[x + y * arraySize] = neighborID;
        }

        return true;
    }

    // filter the pixel neighbor
    private boolean filterPixelSecondary(int[] inBuffer, int outBuffer[], int x, int y, int arraySize, int headID, int failID, int neighborID) {
        // Only an exact id match enters here. Neighbors are then held to the stricter
        // isConvertible, so any one that fails turns the cell into neighborID.
        if (headID != failID) {
            return false;
        }

        int n0 = inBuffer[(x + 1) + (y + 1 - 1) * (arraySize + 1 * 2)];
        int n1 = inBuffer[(x + 1 + 1) + (y + 1) * (arraySize + 1 * 2)];
        int n2 = inBuffer[(x + 1 - 1) + (y + 1) * (arraySize + 1 * 2)];
        int n3 = inBuffer[(x + 1) + (y + 1 + 1) * (arraySize + 1 * 2)];

        if (isConvertible(n0, failID) && isConvertible(n1, failID) && isConvertible(n2, failID) && isConvertible(n3, failID)) {
            outBuffer[x + y * arraySize] = headID;
        }
        else {
            outBuffer[x + y * arraySize] = neighborID;
        }

        return true;
    }

    // can merge
    private boolean canMerge(int firstId, int secondId) {
        // Ids that fail isConvertible can still merge when both map to a biome through fromId and
        // either share a category or one of them is MEDIUM.
        if (isConvertible(firstId, secondId)) {
            return true;
        }

        BiomeGenBase biomeA = BiomeGenBase.fromId(firstId);
        BiomeGenBase biomeB = BiomeGenBase.fromId(secondId);

        if (biomeA == null || biomeB == null) {
            return false;
        }
        else if (biomeA.getCategory() != biomeB.getCategory() && biomeA.getCategory() != BiomeGenBase.BiomeCategory.MEDIUM && biomeB.getCategory() != BiomeGenBase.BiomeCategory.MEDIUM) {
            return false;
        }
        else {
            return true;
        }
    }
}
