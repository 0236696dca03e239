/*
 * Copies a grid of values from a parent layer, replacing a zero cell with the deep-ocean biome id
 * when its four edge neighbors are zero too. The parent is asked for an area one cell larger on
 * every side. Each output cell (j, i) therefore takes its center from input cell (j+1, i+1) and
 * its neighbors from the cells above, below, left and right of that. Output arrays come from
 * IntArrayPool.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class NeighborCountFilter extends ChainedRandom {
   // Small constants: 1, 2, 0 and the neighbor count threshold 3
   private static int[] offsets;

   public NeighborCountFilter(long seed, ChainedRandom _inner) {
      super(seed);
      this.parent = _inner;
   }

   private static boolean isGreater(int num, int compare) {
      return num > compare;
   }

   @Override
   public int[] compute(int x, int z, int width, int height) {
      // The origin moves back by one and the size grows by two, so every border cell has all four
      // neighbors; a 4x4 request reads a 6x6 parent area.
      int ix = x - offsets[0];
      int iz = z - offsets[0];
      int iwidth = width + offsets[1];
      int iheight = height + offsets[1];
      int[] in = this.parent.compute(ix, iz, iwidth, iheight);
      int[] out = IntArrayPool.acquire(width * height);

      // Z
      for(int i = offsets[2]; isLess(i, height); ++i) {
         // X
         for(int j = offsets[2]; isLess(j, width); ++j) {
            // Top
            int v1 = in[j + offsets[0] + (i + offsets[0] - offsets[0]) * iwidth];
            // Right
            int v2 = in[j + offsets[0] + offsets[0] + (i + offsets[0]) * iwidth];
            // Left
            int v3 = in[j + offsets[0] - offsets[0] + (i + offsets[0]) * iwidth];
            // Bottom
            int v4 = in[j + offsets[0] + (i + offsets[0] + offsets[0]) * iwidth];
            // Center
            int v5 = in[j + offsets[0] + (i + offsets[0]) * iwidth];

            // num counts zero neighbors and ends between 0 and 4.
            int num = offsets[2];
            if(isZero(v1)) {
               ++num;
            }

            if(isZero(v2)) {
               ++num;
            }

            if(isZero(v3)) {
               ++num;
            }

            if(isZero(v4)) {
               ++num;
            }

            // A zero cell whose four neighbors are all zero is replaced
            if (isZero(v5) && isGreater(num, offsets[3])) {
               // num greater than 3 holds only when num is 4.
               out[j + i * width] = BiomeGenBase.DEEP_OCEAN.id;
            } else {
               out[j + i * width] = v5;
            }
         }
      }

      return out;
   }

   private static boolean isZero(int v) {
      return v == 0;
   }

private static void initOffsets() {
	   // Runs from the static initializer when the class loads, so compute always finds the table
	   // filled.
	   offsets = new int[4];
       offsets[0] = " ".length();
       offsets[1] = " ".length() << " ".length();
       offsets[2] = 0 & ("   ".length() << "   ".length() ^ -"   ".length());
       offsets[3] = "   ".length();
}

static {
       initOffsets();
   }

private static boolean isLess(int index2, int i) {
	return index2 < i;
}

}
