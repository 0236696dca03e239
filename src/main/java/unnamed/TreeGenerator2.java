/*
 * Builds a tree with a two-by-two trunk in a World, from a Random and a base position. generate
 * picks a height, then checks the ground block and a stepped column of space through isAreaClear.
 * It then lays the trunk with placeLog, which may drift sideways near the top, and a layered crown
 * with placeLeaves. It ends with short hanging log columns that carry their own leaf clusters. All
 * numeric bounds come from the shared CONSTANTS table, which the static block fills before the two
 * block states are built. Leaves go only into air, while logs go wherever the inherited
 * isBiomeAllowed accepts the block already there.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

/**
 * Writing blocks and testing space rely on the inherited setBlock, replaceBlock and
 * isBiomeAllowed, and the constructor only forwards its flag to the superclass.
 */
public class TreeGenerator2 extends AbstractBiomeStructure {

	/**
	 * Log state used for both the trunk and the hanging columns, built once in the static block.
	 */
	private static final IBlockState2 LOG_STATE;
	/**
	 * Leaf state used for every leaf block; its CHECK_DECAY property comes from CONSTANTS[5],
	 * which is zero, so the property is false.
	 */
	private static final IBlockState2 LEAVES_STATE;

	/**
	 * Numeric table filled by initConstants: index 0 is 3, 1 is 2, 2 is 6, 3 is 1, 4 is 256, 5 is
	 * 0, 6 is 4, 7 is -2, 8 is -1 and 9 is -3. Indices 3 and 5 also serve as the true and false
	 * return values.
	 */
	private static final int[] CONSTANTS = new int[10];

	static {
		// Must run before LEAVES_STATE is built, because that state reads CONSTANTS[5]. The array
		// already exists at this point because its field initializer comes earlier in the class
		// text.
		initConstants();

		LOG_STATE = Blocks.log2.getDefaultState()
				.withProperty(TwoPartBlock.VARIANT, AxisValues.FungusType.DARK_OAK);

		LEAVES_STATE = Blocks.LEAVES2.getDefaultState()
				.withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.DARK_OAK)
				.withProperty(LeavesBlock.CHECK_DECAY, TreeGenerator2.CONSTANTS[5] != 0);
	}

	private static boolean lessThan(final int value1, final int value2) {
		return value1 < value2;
	}

	public TreeGenerator2(final boolean notifyOnBlockUpdate) {
		super(notifyOnBlockUpdate);
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}

	private static boolean notEqual(final int value, final int value2) {
		return value != value2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNonPositive(final int n) {
		return n <= 0;
	}

	private static boolean greaterThan(final int value1, final int value2) {
		return value1 > value2;
	}

	/**
	 * Writes the log state only when isBiomeAllowed accepts the block currently at pos; otherwise
	 * that spot is left as it is, so a trunk layer can end up with fewer than four logs.
	 */
	private void placeLog(final World worldIn, final IntPos3 pos) {
		if (isNonZero(this.isBiomeAllowed(worldIn.getBlockState(pos).getBlock()) ? 1 : 0)) {
			this.setBlock(worldIn, pos, TreeGenerator2.LOG_STATE);
		}
	}

	/**
	 * Each value is a string length or a shift of one. For example, index 4 is 1 shifted left by
	 * (1 << 3), which is 256. Index 5 masks a value with the complement of an equal value, which
	 * gives zero.
	 */
	private static void initConstants() {
		TreeGenerator2.CONSTANTS[0] = "   ".length();
		TreeGenerator2.CONSTANTS[1] = " ".length() << " ".length();
		TreeGenerator2.CONSTANTS[2] = "   ".length() << " ".length();
		TreeGenerator2.CONSTANTS[3] = " ".length();
		TreeGenerator2.CONSTANTS[4] = " ".length() << (" ".length() << "   ".length());
		TreeGenerator2.CONSTANTS[5] = (0x98 ^ 0x8f) << (" ".length() << " ".length())
				& ~((0xAD ^ 0xBA) << (" ".length() << " ".length()));
		TreeGenerator2.CONSTANTS[6] = " ".length() << (" ".length() << " ".length());
		TreeGenerator2.CONSTANTS[7] = -"  ".length();
		TreeGenerator2.CONSTANTS[8] = -" ".length();
		TreeGenerator2.CONSTANTS[9] = -"   ".length();
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	/**
	 * Places a leaf only when the block at the given coordinates has the AIR material, so leaves
	 * never overwrite logs, other leaves or solid blocks.
	 */
	private void placeLeaves(final World worldIn, final int xIn, final int yIn, final int zIn) {
		final IntPos3 blockpos = new IntPos3(xIn, yIn, zIn);
		final Block block = worldIn.getBlockState(blockpos).getBlock();
		if (isSame(block.getMaterial(), (Object) Material.AIR)) {
			this.setBlock(worldIn, blockpos, TreeGenerator2.LEAVES_STATE);
		}
	}

	private static boolean notSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	/**
	 * Checks stacked square layers from the base up to length + 1 above it. It returns false at
	 * the first block that isBiomeAllowed rejects, and true if none is rejected. The half-width is
	 * 1, except 0 on the base layer and 2 on layers from length - 1 upward. For example, with
	 * length 6 it checks layers 0 to 7: one block at layer 0, 3x3 at layers 1 to 4 and 5x5 at
	 * layers 5 to 7.
	 */
	private boolean isAreaClear(final World worldIn, final IntPos3 blockPosition, final int length) {
		final int x1 = blockPosition.getX();
		final int y1 = blockPosition.getY();
		final int z1 = blockPosition.getZ();
		// One mutable position is reset for each lookup instead of building a new one per block.
		final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
		int y2 = TreeGenerator2.CONSTANTS[5];
		while (lessOrEqual(y2, length + TreeGenerator2.CONSTANTS[3])) {
			int offset = TreeGenerator2.CONSTANTS[3];
			if (isZero(y2)) {
				offset = TreeGenerator2.CONSTANTS[5];
			}
			// This test runs after the zero check, so if length were 1 or less, the base layer
			// would get half-width 2 instead of 0.
			if (greaterOrEqual(y2, length - TreeGenerator2.CONSTANTS[3])) {
				offset = TreeGenerator2.CONSTANTS[1];
			}
			int x2 = -offset;
			while (lessOrEqual(x2, offset)) {
				int z2 = -offset;
				while (lessOrEqual(z2, offset)) {
					final Block block = worldIn
							.getBlockState(mutablePos.setPos(x1 + x2, y1 + y2, z1 + z2)).getBlock();
					if (isZero(this.isBiomeAllowed(block) ? 1 : 0)) {
						return TreeGenerator2.CONSTANTS[5] != 0;
					}
					++z2;
					"".length();
					if ("   ".length() == 0) {
						return (((0x30 ^ 0x29) << " ".length() ^ (0x85 ^ 0xA4)) << (" ".length() << " ".length())
								& ((0x1B ^ 0x1E ^ (0x1A ^ 0x11) << " ".length()) << (" ".length() << " ".length())
										^ -" ".length()) & 1) != 0;
					}
				}
				++x2;
				"".length();
				if (" ".length() << " ".length() < 0) {
					return ((0x71 ^ 0x7A) << " ".length() & ~((0xC8 ^ 0xC3) << " ".length()) & 1) != 0;
				}
			}
			++y2;
			"".length();
			if ("   ".length() != "   ".length()) {
				return (((0x76 ^ 0x4B) << " ".length() ^ 80 + 67 - 31 + 11)
						& (0x4F ^ 0x58 ^ (0x67 ^ 0x6E) << " ".length() ^ -" ".length()) & 1) != 0;
			}
		}
		// Reached only when every block in every layer passed.
		return TreeGenerator2.CONSTANTS[3] != 0;
	}

	private static boolean greaterOrEqual(final int value1, final int value2) {
		return value1 >= value2;
	}

	/**
	 * Returns false without changing the world in four cases: the base is below y 1, the tree top
	 * would reach y 256, the block below is neither grass nor dirt, or isAreaClear fails.
	 * Otherwise it builds the tree and returns true.
	 */
	@Override
	public boolean generate(final World worldIn, final Random rand, final IntPos3 position) {
		// Trunk height i is nextInt(3) + nextInt(2) + 6, so it ranges from 6 to 9; for example,
		// draws of 2 and 1 give 9.
		final int i = rand.nextInt(TreeGenerator2.CONSTANTS[0]) + rand.nextInt(TreeGenerator2.CONSTANTS[1])
				+ TreeGenerator2.CONSTANTS[2];
		final int x1 = position.getX();
		final int y1 = position.getY();
		final int z1 = position.getZ();
		if (greaterOrEqual(y1, TreeGenerator2.CONSTANTS[3])) {
			// With base y 240 and height 9, the sum 240 + 9 + 1 = 250 is below 256, so building
			// goes ahead. A base of 247 would give 257 and fail.
			if (!greaterOrEqual(y1 + i + TreeGenerator2.CONSTANTS[3], TreeGenerator2.CONSTANTS[4])) {
				final IntPos3 blockPos2 = position.down();
				final Block state = worldIn.getBlockState(blockPos2).getBlock();
				if (notSame(state, (Object) Blocks.grass)
						&& notSame(state, (Object) Blocks.dirt)) {
					return TreeGenerator2.CONSTANTS[5] != 0;
				}
				if (isZero(this.isAreaClear(worldIn, position, i) ? 1 : 0)) {
					return TreeGenerator2.CONSTANTS[5] != 0;
				}
				// The four ground blocks under the 2x2 footprint go to replaceBlock only after
				// both checks pass, so a failed attempt leaves the ground untouched.
				this.replaceBlock(worldIn, blockPos2);
				this.replaceBlock(worldIn, blockPos2.east());
				this.replaceBlock(worldIn, blockPos2.south());
				this.replaceBlock(worldIn, blockPos2.south().east());
				// enumfacing is the drift direction. Drift may start at trunk layer l, which is i
				// minus 0 to 3, and k1 allows 0 to 2 one-block steps. i2 and j track the drifting
				// trunk corner, and k is the top trunk layer, y1 + i - 1.
				final EnumFacing enumfacing = EnumFacing.Plane.HORIZONTAL.random(rand);
				final int l = i - rand.nextInt(TreeGenerator2.CONSTANTS[6]);
				int k1 = TreeGenerator2.CONSTANTS[1] - rand.nextInt(TreeGenerator2.CONSTANTS[0]);
				int i2 = x1;
				int j = z1;
				final int k = y1 + i - TreeGenerator2.CONSTANTS[3];
				// 2x2 trunk, shifting toward the chosen direction near the top
				int l2 = TreeGenerator2.CONSTANTS[5];
				// Each layer first shifts the corner if drift is due, then fills the 2x2 at the
				// new corner. For example, with i 8, l 6 and k1 2, layers 6 and 7 each move one
				// block, so the top sits two blocks away from the base.
				while (lessThan(l2, i)) {
					if (greaterOrEqual(l2, l) && isPositive(k1)) {
						i2 += enumfacing.getOffsetX();
						j += enumfacing.getOffsetZ();
						--k1;
					}
					final int i3 = y1 + l2;
					final IntPos3 blockpos2 = new IntPos3(i2, i3, j);
					final Material material = worldIn.getBlockState(blockpos2).getBlock().getMaterial();
					// Only the corner block's material is tested. If it is air or leaves, all four
					// columns are attempted, and each still goes through placeLog's own check. If
					// the corner is anything else, the whole layer is skipped.
					if (!notSame(material, (Object) Material.AIR) || isSame(material, (Object) Material.LEAVES)) {
						this.placeLog(worldIn, blockpos2);
						this.placeLog(worldIn, blockpos2.east());
						this.placeLog(worldIn, blockpos2.south());
						this.placeLog(worldIn, blockpos2.east().south());
					}
					++l2;
					"".length();
					if (" ".length() << " ".length() <= 0) {
						return ((0x3C ^ 0x61 ^ (0xAF ^ 0xBC) << (" ".length() << " ".length()))
								& (0xEB ^ 0xAC ^ (0x0 ^ 0x2B) << " ".length() ^ -" ".length()) & 1) != 0;
					}
				}
				// Crown around the trunk top, mirrored over the four quarters
				int x2 = TreeGenerator2.CONSTANTS[7];
				while (isNonPositive(x2)) {
					int z2 = TreeGenerator2.CONSTANTS[7];
					while (isNonPositive(z2)) {
						int y2 = TreeGenerator2.CONSTANTS[8];
						this.placeLeaves(worldIn, i2 + x2, k + y2, j + z2);
						this.placeLeaves(worldIn, TreeGenerator2.CONSTANTS[3] + i2 - x2, k + y2, j + z2);
						this.placeLeaves(worldIn, i2 + x2, k + y2, TreeGenerator2.CONSTANTS[3] + j - z2);
						this.placeLeaves(worldIn, TreeGenerator2.CONSTANTS[3] + i2 - x2, k + y2,
								TreeGenerator2.CONSTANTS[3] + j - z2);
						// The layer at k + 1 repeats this pattern minus the cells (-2,-2), (-2,-1)
						// and (-1,-2) in each quarter, which rounds its corners. The outer test
						// rejects x2 = -2 unless z2 is 0, and the inner test then rejects (-1,-2).
						if (!lessOrEqual(x2, TreeGenerator2.CONSTANTS[7])
								|| greaterThan(z2, TreeGenerator2.CONSTANTS[8])) {
							if (equal(x2, TreeGenerator2.CONSTANTS[8]) && equal(z2, TreeGenerator2.CONSTANTS[7])) {
								"".length();
								if (null != null) {
									return (((0x21 ^ 0x6) << (" ".length() << " ".length()) ^ 38 + 92 - 10 + 13)
											<< " ".length()
											& (((0x16 ^ 0x11) << " ".length() ^ (0x55 ^ 0x42)) << " ".length()
													^ -" ".length()) & 1) != 0;
								}
							} else {
								y2 = TreeGenerator2.CONSTANTS[3];
								this.placeLeaves(worldIn, i2 + x2, k + y2, j + z2);
								this.placeLeaves(worldIn, TreeGenerator2.CONSTANTS[3] + i2 - x2, k + y2, j + z2);
								this.placeLeaves(worldIn, i2 + x2, k + y2, TreeGenerator2.CONSTANTS[3] + j - z2);
								this.placeLeaves(worldIn, TreeGenerator2.CONSTANTS[3] + i2 - x2, k + y2,
										TreeGenerator2.CONSTANTS[3] + j - z2);
							}
						}
						++z2;
						"".length();
						if (null != null) {
							return ((0xD8 ^ 0xB9) & ~(0xC ^ 0x6D) & 1) != 0;
						}
					}
					++x2;
					"".length();
					if (((0x9D ^ 0x86) & ~(0x39 ^ 0x22)) != 0) {
						return ((0x95 ^ 0x8E) << " ".length() & ~((0x76 ^ 0x6D) << " ".length()) & 1) != 0;
					}
				}
				// Half the time, a 2x2 cap of leaves goes two blocks above the top trunk layer,
				// directly over the trunk.
				if (isNonZero(rand.nextBoolean() ? 1 : 0)) {
					this.placeLeaves(worldIn, i2, k + TreeGenerator2.CONSTANTS[1], j);
					this.placeLeaves(worldIn, i2 + TreeGenerator2.CONSTANTS[3], k + TreeGenerator2.CONSTANTS[1], j);
					this.placeLeaves(worldIn, i2 + TreeGenerator2.CONSTANTS[3], k + TreeGenerator2.CONSTANTS[1],
							j + TreeGenerator2.CONSTANTS[3]);
					this.placeLeaves(worldIn, i2, k + TreeGenerator2.CONSTANTS[1], j + TreeGenerator2.CONSTANTS[3]);
				}
				// Fills level k over offsets -3 to 4 on each axis from the trunk corner, an 8x8
				// square around the 2x2 top. Cells where both offsets have an absolute value of 3
				// or more get no leaf; for example, (3,4) and (-3,-3) stay empty while (2,4) gets
				// one. Because Math.abs is taken from the corner rather than the trunk centre,
				// more cells are trimmed on the positive x and z sides.
				int x3 = TreeGenerator2.CONSTANTS[9];
				while (lessOrEqual(x3, TreeGenerator2.CONSTANTS[6])) {
					int z2 = TreeGenerator2.CONSTANTS[9];
					while (lessOrEqual(z2, TreeGenerator2.CONSTANTS[6])) {
						if ((!equal(x3, TreeGenerator2.CONSTANTS[9]) || notEqual(z2, TreeGenerator2.CONSTANTS[9]))
								&& (!equal(x3, TreeGenerator2.CONSTANTS[9])
										|| notEqual(z2, TreeGenerator2.CONSTANTS[6]))
								&& (!equal(x3, TreeGenerator2.CONSTANTS[6])
										|| notEqual(z2, TreeGenerator2.CONSTANTS[9]))) {
							if (equal(x3, TreeGenerator2.CONSTANTS[6])
									&& equal(z2, TreeGenerator2.CONSTANTS[6])) {
								"".length();
								if (" ".length() > " ".length()) {
									return ((8 ^ 0x17) << " ".length() & ~((2 ^ 0x1D) << " ".length()) & 1) != 0;
								}
							} else if (greaterOrEqual(Math.abs(x3), TreeGenerator2.CONSTANTS[0])
									&& greaterOrEqual(Math.abs(z2), TreeGenerator2.CONSTANTS[0])) {
								"".length();
								if (" ".length() << " ".length() >= " ".length()
										<< (" ".length() << " ".length())) {
									return ((0x78 ^ 0x71 ^ "   ".length() << (" ".length() << " ".length()))
											& ((0x8F ^ 0x9C) << " ".length() ^ (0x46 ^ 0x65) ^ -" ".length()) & 1) != 0;
								}
							} else {
								this.placeLeaves(worldIn, i2 + x3, k, j + z2);
							}
						}
						++z2;
						"".length();
						if (((0x17 ^ 0x1A) & ~(0xA8 ^ 0xA5)) != 0) {
							return ((0x93 ^ 0x86) & ~(0x34 ^ 0x21) & 1) != 0;
						}
					}
					++x3;
					"".length();
					if (" ".length() << " ".length() <= " ".length()) {
						return (((0xB1 ^ 0xBA) << (" ".length() << (" ".length() << " ".length())) ^ 50 + 99 - 55 + 91)
								<< "   ".length()
								& ((0xC ^ 0x65 ^ "   ".length() << (0xAA ^ 0xAF)) << "   ".length() ^ -" ".length())
								& 1) != 0;
					}
				}
				// Random hanging log columns with leaf clusters around the trunk
				int x4 = TreeGenerator2.CONSTANTS[8];
				while (lessOrEqual(x4, TreeGenerator2.CONSTANTS[1])) {
					int z2 = TreeGenerator2.CONSTANTS[8];
					while (lessOrEqual(z2, TreeGenerator2.CONSTANTS[1])) {
						if (isNonNegative(x4) && lessOrEqual(x4, TreeGenerator2.CONSTANTS[3]) && isNonNegative(z2)
								&& lessOrEqual(z2, TreeGenerator2.CONSTANTS[3])) {
							"".length();
							if (-((0x69 ^ 0x72) << " ".length() ^ (0x37 ^ 0x4)) >= 0) {
								return ("   ".length() << (0x53 ^ 0x76 ^ " ".length() << (0x44 ^ 0x41)) & ("   "
										.length() << ((0x82 ^ 0xC1) << " ".length() ^ 26 + 117 - 133 + 121)
												^ -" ".length()) & 1) != 0;
							}
						} else {
							// A ring cell gets a hanging column only when nextInt(3) returns 0, a
							// one in three chance.
							if (isPositive(rand.nextInt(TreeGenerator2.CONSTANTS[0]))) {
								"".length();
								if (null != null) {
									return (" ".length() << (" ".length() << (0x98 ^ 0x9F) ^ 47 + 101 - 102 + 87)
											& (" ".length()
													<< (73 + 114 - 139 + 93 ^ (0xA4 ^ 0xB5) << "   ".length())
													^ -" ".length()) & 1) != 0;
								}
							} else {
								// Column length l3 is 2 to 4, with logs going downward from k - 1;
								// for example, l3 3 fills k - 1, k - 2 and k - 3. The logs use the
								// base x1 and z1 plus the ring offset, whereas the leaf patches
								// that follow use the drifted corner i2 and j.
								final int l3 = rand.nextInt(TreeGenerator2.CONSTANTS[0])
										+ TreeGenerator2.CONSTANTS[1];
								int l4 = TreeGenerator2.CONSTANTS[5];
								while (lessThan(l4, l3)) {
									this.placeLog(worldIn,
											new IntPos3(x1 + x4, k - l4 - TreeGenerator2.CONSTANTS[3], z1 + z2));
									++l4;
									"".length();
									if (null != null) {
										return ((0 ^ 0x5D) & ~(0x75 ^ 0x28) & 1) != 0;
									}
								}
								// Adds a 3x3 leaf patch at level k, centred on the ring cell
								// shifted by the trunk corner.
								int y2 = TreeGenerator2.CONSTANTS[8];
								while (lessOrEqual(y2, TreeGenerator2.CONSTANTS[3])) {
									int k5 = TreeGenerator2.CONSTANTS[8];
									while (lessOrEqual(k5, TreeGenerator2.CONSTANTS[3])) {
										this.placeLeaves(worldIn, i2 + x4 + y2, k, j + z2 + k5);
										++k5;
										"".length();
										if (null != null) {
											return ((0x1B ^ 0xE) << " ".length() & ~((0x7B ^ 0x6E) << " ".length())
													& 1) != 0;
										}
									}
									++y2;
									"".length();
									if (" ".length() << (" ".length() << " ".length()) != " ".length()
											<< (" ".length() << " ".length())) {
										return (((0x1 ^ 0x28) << " ".length() ^ (0x61 ^ 0x70))
												& (0x14 ^ 0x7B ^ (0x7E ^ 0x75) << (" ".length() << " ".length())
														^ -" ".length()) & 1) != 0;
									}
								}
								// Then adds a 5x5 patch one level lower around the same cell,
								// skipping its four corners where both offsets are plus or minus
								// 2.
								int iz = TreeGenerator2.CONSTANTS[7];
								while (lessOrEqual(iz, TreeGenerator2.CONSTANTS[1])) {
									int jz = TreeGenerator2.CONSTANTS[7];
									while (lessOrEqual(jz, TreeGenerator2.CONSTANTS[1])) {
										if (equal(Math.abs(iz), TreeGenerator2.CONSTANTS[1])
												&& equal(Math.abs(jz), TreeGenerator2.CONSTANTS[1])) {
											"".length();
											if (null != null) {
												return ((0x58 ^ 0x5F) << "   ".length()
														& ~((0x62 ^ 0x65) << "   ".length()) & 1) != 0;
											}
										} else {
											this.placeLeaves(worldIn, i2 + x4 + iz,
													k - TreeGenerator2.CONSTANTS[3], j + z2 + jz);
										}
										++jz;
										"".length();
										if (" ".length() << " ".length() != " ".length() << " ".length()) {
											return ("   "
													.length() << (166 + 32 - 83 + 74 ^ (0x39 ^ 0x2E) << "   ".length())
													& ("   ".length() << ((0x2D ^ 0xC) << (" ".length()
															<< " ".length()) ^ 93 + 3 - 83 + 116) ^ -" ".length())
													& 1) != 0;
										}
									}
									++iz;
									"".length();
									if (null != null) {
										return ((0x45 ^ 0x40) << " ".length() & ~((0x81 ^ 0x84) << " ".length())
												& 1) != 0;
									}
								}
							}
						}
						++z2;
						"".length();
						if (" ".length() << " ".length() != " ".length() << " ".length()) {
							return ((0x3E ^ 0x7F) & ~(0xCA ^ 0x8B) & 1) != 0;
						}
					}
					++x4;
					"".length();
					if (null != null) {
						return (((0xA2 ^ 0x85) << (" ".length() << " ".length()) ^ 17 + 25 - 41 + 146)
								<< " ".length()
								& ((46 + 46 - 15 + 82 ^ (0x96 ^ 0x9F) << (" ".length() << (" ".length() << " ".length())))
										<< " ".length() ^ -" ".length()) & 1) != 0;
					}
				}
				// Reports success once every stage has run, even where placeLog or placeLeaves
				// left some spots unchanged.
				return TreeGenerator2.CONSTANTS[3] != 0;
			}
		}
		// Reached when the base is below y 1 or the tree would reach the height limit.
		return TreeGenerator2.CONSTANTS[5] != 0;
	}

	private static boolean lessOrEqual(final int value1, final int value2) {
		return value1 <= value2;
	}

	private static boolean equal(final int value1, final int value2) {
		return value1 == value2;
	}
}
