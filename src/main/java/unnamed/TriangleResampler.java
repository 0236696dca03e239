/*
 * Enlarges the parent layer's grid fourfold with jittered nearest-corner selection. compute asks
 * the parent for a slightly larger area at quarter resolution. It then offsets the four corners of
 * each parent cell at random, fills each 4x4 block from those corners, and crops the requested
 * window into a pooled array. The static constants table is filled by the class initializer before
 * any compute call can run.
 */
package unnamed;

public class TriangleResampler extends ChainedRandom {

  @Override
  public int[] compute(int x, int z, int width, int height) {
    // The shift by 2 centres sampling. With the arithmetic shift right by 2 below, x and z map to
    // floor-divided parent cells, and x&3 and z&3 give the offset inside a cell used when
    // cropping.
    x -= 2;
    z -= 2;
    int chunkX = x >> constants[0];
    int chunkZ = z >> constants[0];
    // constants[0] is 2, so each parent cell spans 4 output cells. Adding 2 parent cells covers
    // the crop offset and the right and bottom edges. Example: width 16 gives chunkW 6 and resultW
    // (6-1)*4 = 20.
    int chunkW = (width >> constants[0]) + constants[0];
    int chunkH = (height >> constants[0]) + constants[0];

    int[] result;
    int[] chunk = parent.compute(chunkX, chunkZ, chunkW, chunkH);

    int resultW = chunkW - constants[1] << constants[0];
    int resultH = chunkH - constants[1] << constants[0];

    result = IntArrayPool.acquire(resultW * resultH);
    int i, j;
    int[] out;
    for (i = constants[2]; isLess(i, (chunkH - constants[1])); i++) {
      j = constants[2];
      int topLeft = chunk[j + constants[2] + (i + constants[2]) * chunkW];
      int bottomLeft = chunk[j + constants[2] + (i + constants[1]) * chunkW];
      // Each step moves one parent cell right, so the left corner values are carried over from the
      // previous step's right corners.
      for (; isLess(j, (chunkW - constants[1])); j++) {
        // Jittered cell corners; each output pixel takes the value of the nearest corner.
        this.updateWith((long) (j + chunkX << constants[0]),
            (long) (i + chunkZ << constants[0]));
        // nextInt(1024)/1024 - 0.5, times 3.6, gives a jitter in [-1.8, 1.8) around a corner. The
        // +4.0 on later corners places the right or lower corners one 4-cell step away.
        double dist1x = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6;
        double dist1z = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6;
        this.updateWith((long) (j + chunkX + constants[1] << constants[0]),
            (long) (i + chunkZ << constants[0]));
        double dist2x = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6 + 4.0;
        double dist2z = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6;
        this.updateWith((long) (j + chunkX << constants[0]),
            (long) (i + chunkZ + constants[1] << constants[0]));
        double dist3x = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6;
        double dist3z = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6 + 4.0;
        this.updateWith((long) (j + chunkX + constants[1] << constants[0]),
            (long) (i + chunkZ + constants[1] << constants[0]));
        double dist4x = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6 + 4.0;
        double dist4z = ((double) (nextInt(constants[3])) / 1024 - 0.5) * 3.6 + 4.0;
        // constants[4] is 255, so only the low 8 bits of the right-hand values are kept.
        int topRight = chunk[j + constants[1] + (i + constants[2]) * chunkW] & constants[4];
        int bottomRight = chunk[j + constants[1] + (i + constants[1]) * chunkW] & constants[4];
        for (int z2 = constants[2]; isLess(z2, constants[5]); z2++) {
          int zx = ((i << constants[0]) + z2) * resultW + (j << constants[0]);
          for (int x2 = constants[2]; isLess(x2, constants[5]); x2++) {
            double dist1 = (z2 - dist1z) * (z2 - dist1z) + (x2 - dist1x) * (x2 - dist1x);
            double dist2 = (z2 - dist2z) * (z2 - dist2z) + (x2 - dist2x) * (x2 - dist2x);
            double dist3 = (z2 - dist3z) * (z2 - dist3z) + (x2 - dist3x) * (x2 - dist3x);
            double dist4 = (z2 - dist4z) * (z2 - dist4z) + (x2 - dist4x) * (x2 - dist4x);
            // Strict comparisons mean a tie for nearest falls through to later branches and
            // finally to bottomRight.
            if (isNegative(compare(dist1, dist2)) && isNegative(compare(dist1, dist3))
                && isNegative(compare(dist1, dist4))) {
              result[zx++] = topLeft;
            } else if (isNegative(compare(dist2, dist1)) && isNegative(compare(dist2, dist3))
                && isNegative(compare(dist2, dist4))) {
              result[zx++] = topRight;
            } else if (isNegative(compare(dist3, dist1)) && isNegative(compare(dist3, dist2))
                && isNegative(compare(dist3, dist4))) {
              result[zx++] = bottomLeft;
            } else {
              result[zx++] = bottomRight;
            }
          }
        }
        topLeft = topRight;
        bottomLeft = bottomRight;
      }
    }

    out = IntArrayPool.acquire(width * height);
    for (i = constants[2]; isLess(i, height); i++) {
      // Example: x 5 becomes 3 and chunkX 0, so each row copy starts at column 3 of the buffer,
      // and 3 + 16 stays within resultW 20.
      System.arraycopy(result, (i + (z & constants[6])) * resultW + (x & constants[6]),
          out, i * width, width);
    }

    return out;
  }

  private static boolean isNegative( int p0 ) {
    return p0 < 0;
  }

  private static boolean isLess( int p0, int p1 ) {
    return p0 < p1;
  }

  /**
   * Returns -1, 0 or 1. A NaN in either argument yields 1.
   */
  private static int compare( double p0, double p1 ) {
    return p0 < p1 ? -1: (p0 == p1 ? 0: 1);
  }

  public TriangleResampler(long seed, ChainedRandom inner) {
    super(seed);
    // compute reads its quarter-resolution input from this parent.
    this.parent = inner;
  }

  private static int[] constants;

  static {
    initConstants();
  }

  private static void initConstants() {
    constants = new int[7];
    // The table holds 2, 1, 0, 1024, 255, 4 and 3 for indices 0 through 6.
    constants[0] = " ".length() << " ".length();
    constants[1] = " ".length();
    constants[2] = (0x1c ^ 0x1b) << "   ".length() & ~((0x7a ^ 0x7d) << "   ".length());
    constants[3] = " ".length()
        << ((4 + 101 - 38 + 94 ^ (0x3d ^ 0x14) << (" ".length() << " ".length())) << " ".length());
    constants[4] = 17 + 129 - -92 + 17;
    constants[5] = " ".length() << (" ".length() << " ".length());
    constants[6] = "   ".length();
  }

}
