/*
 * Rewrites a biome id grid by copying each cell from a parent layer, with an occasional chance of
 * turning a plains cell into the plains id offset by constants[4]. compute asks the parent for a
 * window one cell larger on every side and walks the requested cells row by row. For each cell it
 * calls updateWith with the cell's world coordinates before drawing with nextInt, so a cell's draw
 * is tied to its position rather than to the order cells are visited. The static constants table
 * is filled once when the class loads and is shared by all instances.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class BiomeMapLayer extends ChainedRandom {
   public BiomeMapLayer(final long seed, final ChainedRandom inner) {
      super(seed);
      this.parent = inner;
   }

   @Override
   public int[] compute(final int areaX, final int areaZ, final int sizeX,
         final int sizeZ) {
      // The window starts constants[0] (one) cell earlier and is constants[1] (two) wider, giving
      // a one-cell border on each side; only the centre of each neighbourhood is read below.
      final int[] parentValues = parent.compute(areaX - constants[0],
            areaZ - constants[0], sizeX + constants[1], sizeZ
                  + constants[1]);

      final int[] result = IntArrayPool.acquire(sizeX * sizeZ);

      for (int agentZ = constants[2]; isLess(agentZ, sizeZ); ++agentZ) {
         for (int agentX = constants[2]; isLess(agentX, sizeX); ++agentX) {
            updateWith((long) (agentX + areaX),
                  (long) (agentZ + areaZ));

            // Rows in the parent grid are sizeX + 2 wide, so with sizeX = 4 the cell (0, 0) maps
            // to parent index 1 + 1 * 6 = 7.
            final int centerValue = parentValues[agentX + constants[0]
                  + (agentZ + constants[0]) * (sizeX + constants[1])];

            // Replace some biomes with others
            if (isZero(nextInt(constants[3]))) {
               // A draw of zero from nextInt(constants[3]) only rewrites plains; any other id
               // keeps its parent value even on that draw.
               if (isEqual(centerValue, BiomeGenBase.plains.id)) {
                  result[agentX + agentZ * sizeX] = BiomeGenBase.plains.id
                        + constants[4];
                  "".length();
                  if (" ".length() << " ".length() <= 0)
                     return null;
               } else {
                  result[agentX + agentZ * sizeX] = centerValue;
                  "".length();
                  if (" ".length() << (" ".length() << " ".length()) < "   "
                        .length())
                     return null;
               }
            } else {
               // Cells whose draw was non-zero copy the parent value unchanged.
               result[agentX + agentZ * sizeX] = centerValue;
            }

            "".length();
            if (((0x1F ^ 0xC) << (" ".length() << " ".length()) & ~((0x9A ^ 0x89) << (" ".length() << " ".length()))) != 0)
               return null;
         }

         "".length();
         if (-"  ".length() > 0)
            return null;
      }

      return result;
   }

   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isEqual(final int n, final int n2) {
      return n == n2;
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   /**
    * Table shared by every instance and read by compute for offsets, loop start, draw bound and id
    * offset.
    */
   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      (BiomeMapLayer.constants = new int[5])[0] = " ".length();
      BiomeMapLayer.constants[1] = " ".length() << " ".length();
      BiomeMapLayer.constants[2] = (0x3B ^ 0x22 ^ (0xA ^ 0x23) << " ".length())
            & ((0xA0 ^ 0x91) << " ".length() ^ (0x69 ^ 0x40) ^ -" ".length());
      BiomeMapLayer.constants[3] = 0x4E ^ 0x77;
      BiomeMapLayer.constants[4] = " ".length() << (115 + 76 - 154 + 108
            ^ (0x6C ^ 0x27) << " ".length());
   }
}
