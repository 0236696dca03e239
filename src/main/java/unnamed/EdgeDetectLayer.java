/*
 * Turns isolated zero cells into constants[0] by checking each cell of a parent grid against its
 * four direct neighbours. compute requests a parent window with a one-cell border and copies every
 * centre value into the result. It replaces that value only when the centre and all four
 * neighbours are zero and a per-cell random draw comes out zero. updateWith is called with the
 * cell's world coordinates before that draw, tying the outcome to position.
 */
package unnamed;

public class EdgeDetectLayer extends ChainedRandom {
   public EdgeDetectLayer(final long seed, final ChainedRandom inner) {
      super(seed);
      this.parent = inner;
   }

   @Override
   public int[] compute(final int areaX, final int areaZ, final int sizeX,
         final int sizeZ) {

      // Read parent values
      final int areaXAdm = areaX - constants[0];
      final int areaZAdm = areaZ - constants[0];
      final int sizeXAdm = sizeX + constants[1];
      final int sizeZAdm = sizeZ + constants[1];

      int[] parentValues = null;
      // The border lets every requested cell read neighbours at offset one on both axes without
      // leaving the parent array.
      parentValues = parent.compute(areaXAdm,
            areaZAdm, sizeXAdm, sizeZAdm);
      // Store the results

      int[] result = IntArrayPool.acquire(sizeX * sizeZ);

      for (int agentZ = constants[2]; isLess(agentZ, sizeZ); ++agentZ) {
         for (int agentX = constants[2]; isLess(agentX, sizeX); ++agentX) {
            // Going by the indices, leftValue is the neighbour at z - 1, rightValue at x + 1,
            // upValue at x - 1 and downValue at z + 1, all using the padded row width sizeX + 2.
            final int leftValue = parentValues[agentX + constants[0]
                  + (agentZ + constants[0] - constants[0])
                  * (sizeX + constants[1])];
            final int rightValue = parentValues[agentX + constants[0]
                  + constants[0] + (agentZ + constants[0])
                  * (sizeX + constants[1])];
            final int upValue = parentValues[agentX + constants[0]
                  - constants[0] + (agentZ + constants[0])
                  * (sizeX + constants[1])];
            final int downValue = parentValues[agentX
                  + constants[0]
                  + (agentZ + constants[0] + constants[0])
                  * (sizeX + constants[1])];
            final int centerValue = parentValues[agentX + constants[0]
                  + (agentZ + constants[0]) * sizeXAdm];

            result[agentX + agentZ * sizeX] = centerValue;
            updateWith((long) (agentX + areaX),
                  (long) (agentZ + areaZ));

            // nextInt(constants[1]) is evaluated last in the chain, so the generator is drawn from
            // only when all five values are zero; cells next to any non-zero value keep their
            // copied centre without a draw.
            if (isZero(centerValue) && isZero(leftValue)
                  && isZero(rightValue) && isZero(upValue)
                  && isZero(downValue)
                  && isZero(nextInt(constants[1]))) {
               result[agentX + agentZ * sizeX] = constants[0];
            }
            "".length();
            if (" ".length() != " ".length())
               return null;
         }

         "".length();
         if (-((0xA7 ^ 0xA0) << " ".length() ^ (0x87 ^ 0x82) << " ".length()) >= 0)
            return null;
      }

      return result;
   }

   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      (EdgeDetectLayer.constants = new int[3])[0] = " ".length();
      EdgeDetectLayer.constants[1] = " ".length() << " ".length();
      EdgeDetectLayer.constants[2] = (0x4B ^ 0x5C)
            << (" ".length() << " ".length())
            & ~((0x5 ^ 0x12) << (" ".length() << " ".length()));
   }
}
