/*
 * Maps a parent grid cell for cell: each positive parent value becomes a random value from
 * nextInt(constants[1]) offset by constants[2], and every other value becomes constants[0]. The
 * parent window has the same position and size as the request, so no border is read and indices
 * match one to one. updateWith runs with each cell's world coordinates before the choice.
 */
package unnamed;

public class ParentMaskLayer extends ChainedRandom {
   @Override
   public int[] compute(final int areaX, final int areaZ, final int sizeX,
         final int sizeZ) {

      // Read parent values
      int[] parentValues = null;
      parentValues = parent.compute(areaX,
            areaZ, sizeX, sizeZ);
      // Store the results

      int[] result = IntArrayPool.acquire(sizeX * sizeZ);

      for (int agentZ = constants[0]; isLess(agentZ, sizeZ); ++agentZ) {
         for (int agentX = constants[0]; isLess(agentX, sizeX); ++agentX) {
            updateWith((long) (agentX + areaX),
                  (long) (agentZ + areaZ));

            // The conditional draws from the generator only for positive parent values; zero or
            // negative cells leave it untouched after updateWith.
            result[agentX + agentZ * sizeX] = isPositive(parentValues[agentX
                  + agentZ * sizeX]) ? nextInt(constants[1]) + constants[2]
                  : constants[0];
            "".length();
            if (-"   ".length() > 0)
               return null;
         }

         "".length();
         if (" ".length() << " ".length() <= ((0xB6 ^ 0xA1) & ~(0x7D ^ 0x6A)))
            return null;
      }

      return result;
   }

   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isPositive(final int n) {
      return n > 0;
   }

   /**
    * compute reads parent on every call, so the inner layer given here must be non-null.
    */
   public ParentMaskLayer(final long seed, final ChainedRandom inner) {
      super(seed);
      this.parent = inner;
   }

   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      (ParentMaskLayer.constants = new int[3])[0] = (0x93 ^ 0x96 ^ (0xA2
            ^ 0xB5) << " ".length())
            & ((0xC9 ^ 0xC2) << "   ".length() ^ (0x77 ^ 0x4) ^ -" ".length());
      ParentMaskLayer.constants[1] = 789
            + 3649
            - 2496
            + 3595
            + (25 + 455 - -94 + 321 << (" ".length() << " ".length()))
            - (437 + 1218 - -1033 + 549) + (170603 + 131820 - 19361 + 11057);
      ParentMaskLayer.constants[2] = " ".length() << " ".length();
   }
}
