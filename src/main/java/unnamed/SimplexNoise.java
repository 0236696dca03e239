/*
 * Generates 2D simplex noise from a seeded permutation of 0 to 255 and a fixed table of gradient
 * vectors. The static initializer fills the constants table first, then the gradients, and each
 * instance shuffles its permutation and draws random offsets from a Random. noise2D returns one
 * sample, while addContributions runs the same corner computation over a rectangular grid and adds
 * the scaled results into a caller's array. Neither sampling method changes instance state.
 */
package unnamed;

import java.util.Random;

public class SimplexNoise
{
	// Table of integer constants used throughout the class
	private static int[] constants;
	/**
	 * Each entry holds three ints, but dotGradient reads only the first two.
	 */
	private static int[][] gradients;

	static
	{
		// Must run first, because the array size and every index below are read from constants.
		initConstants();
		//Assign all 12 gradient vectors
		gradients = new int[constants[5]][];
		gradients[constants[1]] = new int[]{constants[3],constants[3],constants[1]};
		gradients[constants[3]] = new int[]{constants[8],constants[3],constants[1]};
		gradients[constants[7]] = new int[]{constants[3],constants[8],constants[1]};
		gradients[constants[6]] = new int[]{constants[8],constants[8],constants[1]};
		gradients[constants[9]] = new int[]{constants[3],constants[1],constants[3]};
		gradients[constants[10]] = new int[]{constants[8],constants[1],constants[3]};
		gradients[constants[11]] = new int[]{constants[3],constants[1],constants[8]};
		gradients[constants[12]] = new int[]{constants[8],constants[1],constants[8]};
		gradients[constants[13]] = new int[]{constants[1],constants[3],constants[3]};
		gradients[constants[14]] = new int[]{constants[1],constants[8],constants[3]};
		gradients[constants[15]] = new int[]{constants[1],constants[3],constants[8]};
		gradients[constants[16]] = new int[]{constants[1],constants[8],constants[8]};
	}

	/**
	 * Twice the shuffled range: the constructor mirrors slot i into slot i+256, so a nested lookup
	 * such as ii + permutation[jj] plus a one-cell step stays in bounds without wrapping.
	 */
	private int[] permutation = new int[constants[0]];
	/**
	 * Returns -1, 0 or 1. A NaN argument fails both tests and yields 1.
	 */
	private static int compareDoublesLessFirst(double first, double second)
	{
		return first < second ? -1 : first == second ? 0 : 1;
	}
	/**
	 * Returns 1, 0 or -1. A NaN argument fails both tests and yields -1.
	 */
	private static int compareDoubles(double first, double second)
	{
		return first > second ? 1 : first == second ? 0 : -1;
	}
	private static int compareDoublesInverseAlt(double first, double second) {
		return first > second ? 1 : first == second ? 0 : -1;
	}
	private static int compareDoublesInverse(double first, double second) {
		return first > second ? 1 : first == second ? 0 : -1;
	}
	private static int compareDoublesAlt(double first, double second)
	{
		return first < second ? -1 : first == second ? 0 : 1;
	}
					/**
					 * Random displacement values for seeding
					 */
					public double offsetX;
	public double offsetY;
	public double offsetZ;
	public static final double SQRT3 = Math.sqrt((double) 3);
	/**
	 * (√3−1)/2 ≈ 0.366 skews input onto the grid, and (3−√3)/6 ≈ 0.211 maps cell corners back.
	 */
	private static final double skewFactor = 0.5 * (SQRT3 - (double) 1);
	private static final double unskewFactor = ((double) 3 - SQRT3) / (double) 6;
	public SimplexNoise()
			{
				this(new Random());
			}
	private static int floorToInt(double value)
	{
		// For values above zero, truncation equals floor, so 2.7 gives 2. Zero and negatives take
		// the truncated value minus constants[3].
		return isPositive(compareDoublesInverse(value, (double) 0)) ? (int) value : (int) value - constants[3];
	}
	public SimplexNoise(Random random)
	{
		// Each offset lies in [0, 256). Only addContributions adds offsetX and offsetY to its
		// inputs.
		offsetX = random.nextDouble() * 256.0D;
		offsetY = random.nextDouble() * 256.0D;
		offsetZ = random.nextDouble() * 256.0D;
		for (int i = constants[1]; isLess(i, constants[2]); ++i)
		{
			permutation[i] = i;
		}
		for (int i = constants[1]; isLess(i, constants[2]); ++i)
		{
			// Picks from [i, 256), which makes a Fisher–Yates shuffle. Later passes only swap
			// slots above i, so slot i is final when it is copied to i+256.
			int swapIndex = random.nextInt(constants[2] - i) + i;
			int temp = permutation[i];
			permutation[i] = permutation[swapIndex];
			permutation[swapIndex] = temp;
			permutation[i + constants[2]] = permutation[i];
		}
	}
	private static boolean isNegative(int whichOne)
	{
		return whichOne < 0;
	}
	private static boolean isPositive(int whichOne)
	{
		return whichOne > 0;
	}
	private static boolean isLess(int integer1, int integer2)
	{
		return integer1 < integer2;
	}
	private static void initConstants()
	{
		// Entries 0, 2 and 4 size the permutation, bound the shuffle and mask cell coordinates.
		// Entry 5 sizes the gradient table and is the modulus for gradient indices.
		constants = new int[17];
		constants[0] = 512;
		constants[1] = 0;
		constants[2] = 256;
		constants[3] = " ".length();
		constants[4] = 255;
		constants[5] = "   ".length() << (" ".length() << " ".length());
		constants[6] = "   ".length();
		constants[7] = " ".length() << " ".length();
		constants[8] = -" ".length();
		constants[9] = " ".length() << (" ".length() << " ".length());
		constants[10] = 5;
		constants[11] = "   ".length() << " ".length();
		constants[12] = 7;
		constants[13] = " ".length() << "   ".length();
		constants[14] = 9;
		constants[15] = 10;
		constants[16] = 11;
	}
	private static double dotGradient(int[] grad, double p_grad1, double p_grad2)
	{
		// A 2D dot product that ignores the third component.
		return (double) grad[constants[1]] * p_grad1 + (double) grad[constants[3]] * p_grad2;
	}
	public double noise2D(double x, double y)
	{
		// Example (0.3, 0.1): s ≈ 0.146, both skewed values truncate to 0, t is 0, so x0 = 0.3 and
		// y0 = 0.1.
		double s = (x + y) * skewFactor;
		int i = floorToInt(x + s);
		int j = floorToInt(y + s);
		double t = (double) (i + j) * unskewFactor;
		double X0 = (double) i - t;
		double Y0 = (double) j - t;
		double x0 = x - X0;
		double y0 = y - Y0;
		int i1;
		int j1;
		// The larger of x0 and y0 picks which axis the middle corner steps along. When they are
		// equal, the step goes along y.
		if (isPositive(compareDoubles(x0, y0)))
		{
			i1 = constants[3];
			j1 = constants[1];
		}
		else
		{
			i1 = constants[1];
			j1 = constants[3];
		}
		double x1 = x0 - i1 + unskewFactor;
		double y1 = y0 - j1 + unskewFactor;
		double x2 = x0 - (double) constants[3] + constants[7] * unskewFactor;
		double y2 = y0 - (double) constants[3] + constants[7] * unskewFactor;
		// Masking keeps cell coordinates in 0..255. The nested permutation lookups hash each
		// corner, and the modulus picks its gradient.
		int ii = i & constants[4];
		int jj = j & constants[4];
		int gi0 = permutation[ii + permutation[jj]] % constants[5];
		int gi1 = permutation[ii + i1 + permutation[jj + j1]] % constants[5];
		int gi2 = permutation[ii + constants[3] + permutation[jj + constants[3]]] % constants[5];

		double n0;
		// A corner adds nothing once its squared distance reaches 0.5. Otherwise it adds t⁴ times
		// the gradient dot, as in the example with t0 = 0.5 − 0.09 − 0.01 = 0.4, giving 0.0256.
		double t0 = 0.5D - x0 * x0 - y0 * y0;
		if (isNegative(compareDoublesLessFirst(t0, 0.0D)))
		{
			n0 = 0.0D;
		}
		else
		{
			t0 *= t0;
			n0 = t0 * t0 * dotGradient(gradients[gi0], x0, y0);
		}

		double n1;
		double t1 = 0.5D - x1 * x1 - y1 * y1;
		if (isNegative(compareDoublesLessFirst(t1, 0.0D)))
		{
			n1 = 0.0D;
		}
		else
		{
			t1 *= t1;
			n1 = t1 * t1 * dotGradient(gradients[gi1], x1, y1);
		}

		double n2;
		double t2 = 0.5D - x2 * x2 - y2 * y2;
		if (isNegative(compareDoublesLessFirst(t2, 0.0D)))
		{
			n2 = 0.0D;
		}
		else
		{
			t2 *= t2;
			n2 = t2 * t2 * dotGradient(gradients[gi2], x2, y2);
		}

		// The factor 70 rescales the summed corner terms.
		return 70 * (n0 + n1 + n2);
	}
	public void addContributions(double[] output, double startX, double startY, int sizeX, int sizeY, double scaleX, double scaleY, double amplitude)
	{
		// Output is filled row by row from index 0, so it needs at least sizeX*sizeY entries. A
		// zero size writes nothing.
		int index = constants[1];

		for (int y = constants[1]; isLess(y, sizeY); ++y)
		{
			// Grid positions are scaled, then shifted by this instance's random offsets, so two
			// instances sample different regions.
			double yIn = (startY + (double)y) * scaleY + this.offsetY;

			for (int x = constants[1]; isLess(x, sizeX); ++x)
			{
				double xIn = (startX + (double)x) * scaleX + this.offsetX;
				double s = (xIn + yIn) * skewFactor;
				int i = floorToInt(xIn + s);
				int j = floorToInt(yIn + s);
				double t = (double)(i + j) * unskewFactor;
				double X0 = (double)i - t;
				double Y0 = (double)j - t;
				double x0 = xIn - X0;
				double y0 = yIn - Y0;
				int i1;
				int j1;
				// Same corner choice and falloff as noise2D, inlined per sample.
				if (isPositive(compareDoublesInverseAlt(x0, y0)))
				{
					i1 = constants[3];
					j1 = constants[1];
				}
				else
				{
					i1 = constants[1];
					j1 = constants[3];
				}

				double x1 = x0 - (double)i1 + unskewFactor;
				double y1 = y0 - (double)j1 + unskewFactor;
				double x2 = x0 - 1.0D + 2.0D * unskewFactor;
				double y2 = y0 - 1.0D + 2.0D * unskewFactor;
				int ii = i & constants[4];
				int jj = j & constants[4];
				int gi0 = this.permutation[ii + this.permutation[jj]] % constants[5];
				int gi1 = this.permutation[ii + i1 + this.permutation[jj + j1]] % constants[5];
				int gi2 = this.permutation[ii + constants[3] + this.permutation[jj + constants[3]]] % constants[5];
				double t0 = 0.5D - x0 * x0 - y0 * y0;
				double n0;
				if (isNegative(compareDoublesAlt(t0, 0.0D)))
				{
					n0 = 0.0D;
				}
				else
				{
					t0 *= t0;
					n0 = t0 * t0 * dotGradient(gradients[gi0], x0, y0);
				}

				double n1;
				double t1 = 0.5D - x1 * x1 - y1 * y1;
				if (isNegative(compareDoublesAlt(t1, 0.0D)))
				{
					n1 = 0.0D;
				}
				else
				{
					t1 *= t1;
					n1 = t1 * t1 * dotGradient(gradients[gi1], x1, y1);
				}

				double n2;
				double t2 = 0.5D - x2 * x2 - y2 * y2;
				if (isNegative(compareDoublesAlt(t2, 0.0D)))
				{
					n2 = 0.0D;
				}
				else
				{
					t2 *= t2;
					n2 = t2 * t2 * dotGradient(gradients[gi2], x2, y2);
				}

				// Adds rather than assigns, so repeated calls with different scales and amplitudes
				// accumulate in the same array.
				output[index++] += 70 * (n0 + n1 + n2) * amplitude;
			}
		}
	}
}
