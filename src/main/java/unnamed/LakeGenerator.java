/*
 * Builds a tapering shape of spikeBlock on a baseBlock surface. It drops the start position
 * through air onto that block and stacks layers whose radius shrinks with height, mirroring the
 * wider layers downward. It then drives a short column of spikeBlock down from just below the
 * start. The constants table, filled by the static initializer at class load, supplies every size,
 * chance and bound.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import java.util.Random;

public class LakeGenerator extends Generator {
	private static int[] constants;

	@Override
	public boolean generate(World world, Random random,
			IntPos3 pos) {
		// The height bound constants[0] ends the descent even in a column that is all air.
		while (isNonZero(world.isAirBlock(pos) ? 1 : 0)
				&& greaterThan(pos.getY(), constants[0])) {
			pos = pos.down();
		}
		if (notSame(world.getBlockState(pos).getBlock(), Blocks.baseBlock)) {
			return constants[1] != 0;
		}
		pos = pos.up(random.nextInt(constants[2]));
		int i = random.nextInt(constants[2])
				+ constants[3];
		// The base radius j grows with the layer count i through integer division, which drops any
		// remainder, plus a random part.
		int j = i / constants[2]
				+ random.nextInt(constants[0]);
		if (greaterThan(j, constants[4])
				&& isZero(random.nextInt(constants[5]))) {
			pos = pos.up(constants[6]
					+ random.nextInt(constants[7]));
		}
		int k = constants[1];
		while (lessThan(k, i)) {
			// Each layer k gets radius f1, which falls linearly from j at k equal to zero toward
			// zero at k equal to i. With i of 10 and j of 4, layer 5 has radius 2.0.
			float f1 = (1.0F - (float) k / i) * j;
			int m = FastMath.ceil(f1);
			for (int n = -m; lessOrEqual(n, m); n++) {
				float f2 = FastMath.abs(n) - 0.25F;
				for (int i1 = -m; lessOrEqual(i1, m); i1++) {
					float f3 = FastMath.abs(i1) - 0.25F;
					// the centre is always filled, other points only inside the layer's radius
					if (!((isZero(n)) && (!isNonZero(i1)))
							&& (isPositive(compareFloats(f2 * f2 + f3 * f3,
							f1 * f1)))) {
						continue;
					}
					// points on the layer's border are kept with a 75% chance
					if (!((notEqualInts(n, -m))
							&& (notEqualInts(n, m))
							&& (notEqualInts(i1, -m))
							&& (!equalInts(i1, m)))
							&& (isPositive(compareFloats(random.nextFloat(),
									0.75F)))) {
						continue;
					}
					Block block = world.getBlockState(pos.offset(n,
							k, i1)).getBlock();
					if (!notSame(block.getMaterial(), Material.AIR)
							|| !notSame(block, Blocks.groundBlock)
							|| !notSame(block, Blocks.baseBlock)
							|| same(block, Blocks.surfaceBlock)) {
                        setBlock(world,
								pos.offset(n,
								k, i1), Blocks.spikeBlock.getDefaultState());
					}
					// Layer k is copied to -k only when k is nonzero, so the middle layer is not
					// written twice. It is also copied only while the bound m exceeds
					// constants[4], so layers with a small bound are not mirrored.
					if (!isNonZero(k) || !greaterThan(m, constants[4])) {
						continue;
					}
					block = world.getBlockState(pos.offset(n,
							-k, i1)).getBlock();
					if (!notSame(block.getMaterial(), Material.AIR)
							|| !notSame(block, Blocks.groundBlock)
							|| !notSame(block, Blocks.baseBlock)
							|| same(block, Blocks.surfaceBlock)) {
                        setBlock(world,
								pos.offset(n,
								-k, i1), Blocks.spikeBlock
										.getDefaultState());
					}
				}
			}
			k++;
		}
		// The column's half-width l is j less constants[4], clamped so that a negative value
		// becomes constants[1] and anything above constants[4] is cut to constants[4].
		int l = j - constants[4];
		if (isNegative(l)) {
			l = constants[1];
		} else if (greaterThan(l, constants[4])) {
			l = constants[4];
		}
		for (int i1 = -l; lessOrEqual(i1, l); i1++) {
			for (int m = -l; lessOrEqual(m, l); m++) {
				IntPos3 columnPos = pos.offset(i1,
						constants[8], m);
				int n = constants[9];
				// Cells at the footprint's corners start with a random run length instead of
				// constants[9], so the corner columns break at different heights.
				if (equalInts(Math.abs(i1), constants[4])
						&& equalInts(Math.abs(m), constants[4])) {
					n = random.nextInt(constants[10]);
				}
				while (greaterThan(columnPos.getY(), constants[9])) {
					Block block = world.getBlockState(columnPos)
							.getBlock();
					// The column passes through air, the terrain blocks and earlier spikeBlock. It
					// ends at the first other block or at the height floor constants[9].
					if (notSame(block.getMaterial(), Material.AIR)
							&& notSame(block, Blocks.groundBlock)
							&& notSame(block, Blocks.baseBlock)
							&& notSame(block, Blocks.surfaceBlock)
							&& !same(block, Blocks.spikeBlock)) {
						break;
					}
					setBlock(world, columnPos, Blocks.spikeBlock.getDefaultState());
					columnPos = columnPos.down();
					n--;
					// When the run counter runs out, the column jumps further down by a random
					// distance, leaving those cells untouched, and starts a new run.
					if (isNonPositive(n)) {
						columnPos = columnPos.down(random.nextInt(constants[10])
								+ constants[4]);
						n = random.nextInt(constants[10]);
					}
				}
			}
		}
		return constants[4] != 0;
	}

	private static boolean same(Object first, Object second) {
		return first == second;
	}

	private static boolean notSame(Object first, Object second) {
		return first != second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean equalInts(int first, int second) {
		return first == second;
	}

    private static boolean lessOrEqual(int first, int second) {
        return first <= second;
    }

	private static boolean greaterThan(int first, int second) {
		return first > second;
	}

    private static boolean lessThan(int first, int second) {
        return first < second;
    }

	private static boolean notEqualInts(int first, int second) {
		return first != second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	/**
	 * A NaN in either argument makes both tests false and yields -1, which the callers treat as
	 * not above.
	 */
	private static int compareFloats(float first, float second) {
		return first > second ? 1 : first == second ? 0
				: -1;
	}

	// Builds the table of integer constants used by generate.
	private static void initConstants() {
		constants = new int[11];
		constants[0] = " ".length() << " ".length();
		constants[1] = ((0x68 ^ 0x7d) << " ".length() ^ (0x6e ^ 0x5b)) << " ".length() & (((0x18 ^ 0x3b)
				<< (" ".length() << " ".length()) ^ 105 + 91 - 131 + 82) << " ".length() ^ -" ".length());
		constants[2] = " ".length() << (" ".length() << " ".length());
		constants[3] = 0x7a ^ 0x55 ^ (0x5a ^ 0x5f) << "   ".length();
		constants[4] = " ".length();
		constants[5] = (0x2e ^ 0x21) << (" ".length() << " ".length());
		constants[6] = ("   ".length() << "   ".length() ^ (0xb4 ^ 0xa9)) << " ".length();
		constants[7] = (0x3c ^ 0x33) << " ".length();
		constants[8] = -" ".length();
		constants[9] = (0xad ^ 0xb4) << " ".length();
		constants[10] = 0x6b ^ 0x6e;
	}

	static {
		initConstants();
	}
}
