/*
 * Doubles the resolution of an integer grid produced by a parent ChainedRandom. compute asks the
 * parent for a half-size region with a border, expands each source cell into a 2x2 block in a
 * pooled buffer, then copies out the requested window. Randomness is reseeded per cell from world
 * coordinates, so results depend on position rather than call order.
 */
package unnamed;

public class ResampleFilter extends ChainedRandom
{
    public ResampleFilter(long nSeed, ChainedRandom inner)
    {
        super(nSeed);

        this.parent = inner;
    }

    @Override
    public int[] compute(int x, int y, int outWidth, int outHeight)
    {
        // calculate source input bounds
        int inX = x >> 1;
        int inY = y >> 1;
        // The +2 adds one source cell for the right and bottom neighbours and one for an odd
        // start; outWidth 4 gives inWidth 4 and interWidth 6.
        int inWidth = (outWidth >> 1) + 2;
        int inHeight = (outHeight >> 1) + 2;

        int[] inBuffer = parent.compute(inX, inY, inWidth, inHeight);

        // size of the intermediate upscaled buffer
        int interWidth = (inWidth - 1) << 1;
        int interHeight = (inHeight - 1) << 1;
        int[] temp = IntArrayPool.acquire(interWidth * interHeight);

        for(int iY = 0; iY < inHeight - 1; ++iY)
        {
            int tempY = iY << 1;
            int tempIndex = tempY * interWidth;

            for(int iX = 0, index0 = iX + 0 + (iY + 0) * inWidth,
                    index1 = iX + 0 + (iY + 1) * inWidth,
                    v0 = inBuffer[index0],
                    v1 = inBuffer[index1]; iX < inWidth - 1; ++iX)
            {
                // Seeds the random state from the cell's doubled world position before the picks
                // below.
                updateWith((iX + inX) << 1, (iY + inY) << 1);

                int index2 = iX + 1 + (iY + 0) * inWidth;
                int index3 = iX + 1 + (iY + 1) * inWidth;

                int v2 = inBuffer[index2];
                int v3 = inBuffer[index3];

                temp[tempIndex] = v0;
                temp[tempIndex + interWidth] = pickRandom(v0, v1);
                ++tempIndex;

                temp[tempIndex] = pickRandom(v0, v2);
                temp[tempIndex + interWidth] = median(v0, v2, v1, v3);
                ++tempIndex;

                // The right-hand pair becomes the next cell's left pair, so each value is read
                // once per row.
                v0 = v2;
                v1 = v3;
            }
        }

        int[] output = IntArrayPool.acquire(outWidth * outHeight);

        // copy result out
        for(int iY = 0; iY < outHeight; ++iY)
        {
            // Offsetting by (x & 1) aligns odd starts: x=5 gives inX=2, whose doubled origin 4 is
            // one column left.
            System.arraycopy(temp,
                    (iY + (y & 1)) * interWidth + (x & 1),
                    output,
                    iY * outWidth, outWidth);
        }

        return output;
    }

    /**
     * Each layer doubles resolution, so count layers scale by 2^count, each seeded seed+i.
     */
    public static ChainedRandom wrapRepeated(long seed, ChainedRandom layer,
                                             int count)
    {
        ChainedRandom currentLayer = layer;

        for(int i = 0; i < count; ++i)
        {
            // additive seed
            currentLayer = new ResampleFilter(seed + i, currentLayer);
        }

        return currentLayer;
    }
}
