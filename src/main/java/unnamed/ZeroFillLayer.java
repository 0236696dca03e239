/*
 * Produces a starting grid without reading any parent: each cell independently gets constants[2]
 * when its nextInt(constants[1]) draw is zero and constants[0] otherwise. Before each draw,
 * updateWith is called with the cell's world coordinates. A final step forces the world origin
 * cell to constants[2] whenever the requested window contains it.
 */
package unnamed;

public class ZeroFillLayer extends ChainedRandom {
   @Override
   public int[] compute(final int areaX, final int areaZ, final int sizeX,
         final int sizeZ) {

      // Roughly one cell in ten gets 1, the rest get 0
      int[] result = IntArrayPool.acquire(sizeX * sizeZ);

      for (int agentZ = constants[0]; isLess(agentZ, sizeZ); ++agentZ) {
         for (int agentX = constants[0]; isLess(agentX, sizeX); ++agentX) {
            final int n = areaX + agentX;
            updateWith((long) n,
                  (long) (areaZ + agentZ));

            final int dataIndex = agentX + agentZ * sizeX;

            result[dataIndex] = isZero(nextInt(constants[1])) ? constants[2]
                  : constants[0];
            "".length();
            if (-" ".length() > "   ".length())
               return null;
         }

         "".length();
         if (" ".length() == " ".length() << " ".length())
            return null;
      }

      // Make sure the origin cell is set to 1
      if (isGreater(areaX, -sizeX) && isNonPositive(areaX)
            && isGreater(areaZ, -sizeZ) && isNonPositive(areaZ)) {
         // The origin lies in the window exactly when -sizeX < areaX <= 0 and likewise for Z,
         // sitting at local (-areaX, -areaZ); for example areaX = -3, areaZ = -2, sizeX = 8 gives
         // index 3 + 2 * 8 = 19. Since this runs after the loop, it overrides whatever the draw
         // wrote there.
         result[-areaX + -areaZ * sizeX] = constants[2];
      }
      return result;
   }

   private static boolean isLess(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isGreater(final int n, final int n2) {
      return n > n2;
   }

   private static boolean isNonPositive(final int n) {
      return n <= 0;
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   /**
    * Takes no inner layer because compute never calls parent.
    */
   public ZeroFillLayer(final long seed) {
      super(seed);
   }

   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      (ZeroFillLayer.constants = new int[3])[0] = (0x88 ^ 0x9D ^ " ".length()
            << (" ".length() << " ".length()))
            << " ".length()
            & ((0x75 ^ 0x48 ^ (0x85 ^ 0x8E) << (" ".length() << " ".length())) << " ".length()
                  ^ -" ".length());
      ZeroFillLayer.constants[1] = (0x94 ^ 0x91) << " ".length();
      ZeroFillLayer.constants[2] = " ".length();
   }
}
