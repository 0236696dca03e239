/*
 * Grows a cluster of blocks that hangs beneath a ceiling block. It seeds one clusterBlock in an
 * air cell directly under a ceilingBlock, then makes a fixed number of random placement attempts
 * around and below the seed. Every value it uses comes from the static constants table, which the
 * static initializer fills when the class loads, before generate can run.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import java.util.Random;

public class IceFeatureGenerator extends Generator {
	private static int[] constants;

	@Override
	public boolean generate(World world, Random random,
			IntPos3 pos) {
		// The seed cell must be air; otherwise nothing is placed and the constants[0] result is
		// returned.
		if (isZero(world.isAirBlock(pos) ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (notSame(world.getBlockState(pos.up()).getBlock(), Blocks.ceilingBlock)) {
			return constants[0] != 0;
		}
		world.setBlockState(pos, Blocks.clusterBlock.getDefaultState(), constants[1]);
		int i = constants[0];
		while (lessThan(i, constants[2])) {
			// Each horizontal offset is the difference of two draws from nextInt(constants[3]), so
			// it ranges from -(constants[3]-1) to constants[3]-1, with values near zero the most
			// likely. The vertical offset is never positive, so growth only spreads level or
			// downward.
			IntPos3 target = pos.offset(random.nextInt(constants[3])
					- random.nextInt(constants[3]),
					-random.nextInt(constants[4]),
					random.nextInt(constants[3])
							- random.nextInt(constants[3]));
			if (!notSame(world.getBlockState(target).getBlock().getMaterial(), Material.AIR)) {
				// grow only where exactly one neighbour already belongs to the cluster
				int j = constants[0];
				for (EnumFacing direction : EnumFacing.values()) {
					if (same(world.getBlockState(target.stepAlongOne(direction))
							.getBlock(), Blocks.clusterBlock)) {
						j++;
					}
					// Once the count passes constants[5], the placement test after the loop cannot
					// succeed, so the remaining directions are skipped.
					if (!greaterThan(j, constants[5])) {
						continue;
					}
					break;
				}
				if (equalInts(j, constants[5])) {
					world.setBlockState(target, Blocks.clusterBlock.getDefaultState(), constants[1]);
				}
			}
			i++;
		}
		return constants[5] != 0;
	}

	/**
	 * Blocks and materials are matched by reference in this class.
	 */
	private static boolean same(Object first, Object second) {
		return first == second;
	}

	private static boolean notSame(Object first, Object second) {
		return first != second;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean lessThan(int first, int second) {
		return first < second;
	}

	private static boolean equalInts(int first, int second) {
		return first == second;
	}

	private static boolean greaterThan(int first, int second) {
		return first > second;
	}

	// Builds the table of integer constants used by generate.
	private static void initConstants() {
		constants = new int[6];
		constants[0] = "   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length());
		constants[1] = " ".length() << " ".length();
		constants[2] = ((0x20 ^ 0x37) << (" ".length() << (" ".length() << " ".length()))) + (0xe5 ^ 0x8c)
				- (112 + 120 - 207 + 102 << " ".length()) + ((0x6e ^ 0x49) << (" ".length() << " ".length()))
				<< (" ".length() << " ".length());
		constants[3] = " ".length() << "   ".length();
		constants[4] = "   ".length() << (" ".length() << " ".length());
		constants[5] = " ".length();
	}

	static {
		initConstants();
	}
}
