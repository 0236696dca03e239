package unnamed;

public class EdgeAwareFilter extends ChainedRandom  {
    // Small constants: 1, 2, 0, the chance 3, the special value 4 and the chance 5
    private static int[] offsets = new int[6];
	   private static void initOffsets() {
	       offsets[0] = " ".length();
	       offsets[1] = " ".length() << " ".length();
	       offsets[2] = 0 & (" ".length() << (" ".length()  ^  -" ".length()));
	       offsets[3] = "   ".length();
	       offsets[4] = " ".length()  << (" ".length()  << " ".length());
	       offsets[5] = 0xA1 ^ 0xA4;
	   }

	   static {
	       initOffsets();
	   }

	   public EdgeAwareFilter(long seed, ChainedRandom _inner) {
	      super(seed);
	      this.parent = _inner;
	   }

	   private static boolean isNonZero(int v) {
	      return v != '\u0000';
	   }

	   @Override
	   public int[] compute(int x, int z, int width, int height) {
	      int ix = x - offsets[0];
	      int iz = z - offsets[0];
	      int iwidth = width + offsets[1];
	      int iheight = height + offsets[1];
	      int[] in = this.parent.compute(ix, iz, iwidth, iheight);
	      int[] out = IntArrayPool.acquire(width * height);

	      // Z
	      int oceans;
	      for(int i = offsets[2]; isLess(i, height); ++i) {
	         // X
	         for(int j = offsets[2]; isLess(j, width); ++j) {
	            // Top Left
	            int nw = in[j + offsets[2] + (i + offsets[2]) * iwidth];
	            // Top Right
	            int ne = in[j + offsets[1] + (i + offsets[2]) * iwidth];
	            // Bottom Left
	            int sw = in[j + offsets[2] + (i + offsets[1]) * iwidth];
	            // Bottom Right
	            int se = in[j + offsets[1] + (i + offsets[1]) * iwidth];
	            // Center
	            int center = in[j + offsets[0] + (i + offsets[0]) * iwidth];
	            this.updateWith((long)(j + x), (long)(i + z));
	            if (!isZero(center) || isZero(nw) && isZero(ne) && isZero(sw) && !isNonZero(se)) {
	               // A non-zero center touching a zero corner is sometimes cleared
	               if (isPositive(center) && (!isNonZero(nw) || !isNonZero(ne) || !isNonZero(sw) || isZero(se))
	               ) {
	                  if (isZero(this.nextInt(offsets[5]))) {
	                     if (isEqual(center, offsets[4])) {
	                        out[j + i * width] = offsets[4];
	                     } else {
	                        out[j + i * width] = offsets[2];
	                     }
	                  } else {
	                     out[j + i * width] = center;
	                  }
	               } else {
	                  out[j + i * width] = center;
	               }
	            } else {
	               // A zero center with a non-zero corner picks one of those corners at random
	               oceans = offsets[0];
	               int biome = offsets[0];
	               if (isNonZero(nw) && isZero(this.nextInt(oceans++))) {
	                  biome = nw;
	               }

	               if (isNonZero(ne) && isZero(this.nextInt(oceans++))) {
	                  biome = ne;
	               }

	               if (isNonZero(sw) && isZero(this.nextInt(oceans++))) {
	                  biome = sw;
	               }

	               if (isNonZero(se) && isZero(this.nextInt(oceans++))) {
	                  biome = se;
	               }

	               if (isZero(this.nextInt(offsets[3]))) {
	                  out[j + i * width] = biome;
	               } else if (isEqual(biome, offsets[4])) {
	                  out[j + i * width] = offsets[4];
	               } else {
	                  out[j + i * width] = offsets[2];
	               }
	            }
	         }
	      }

	      return out;
	   }

	   private static boolean isLess(int i, int i2) {
	      return i < i2;
	   }

	   private static boolean isZero(int v) {
	      return v == '\u0000';
	   }

	   private static boolean isEqual(int biome, int deepOcean) {
	      return biome == deepOcean;
	   }

	   private static boolean isPositive(int center) {
	      return center > '\u0000';
	   }
}
