/*
 * Grows a tree-like structure at a given position: a vertical trunk of FUNGUS_STATE under a
 * four-layer crown of SHELF_STATE. generate first picks a height, then checks every position in
 * the trunk and crown area with isBiomeAllowed. It returns false without placing anything if a
 * check fails, a layer falls outside 0 to 255, or the block below is not one of three accepted
 * registry blocks. Only then does it write: replaceBlock below the base, then the crown, then the
 * trunk.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class ShelfFungusFeature extends AbstractBiomeStructure{

	
	/**
	 * When true, generate adds 0 to 6 blocks to the base height of 5 to 7, so trunks range from 5
	 * to 13.
	 */
	private boolean large;
	
	
	
	public ShelfFungusFeature(boolean parFlag, boolean large) {
		super(parFlag);
		this.large = large;
	}

	@Override
	public boolean generate(World worldIn, Random rand, IntPos3 position) {
		int i = rand.nextInt(3) + 5;
		if (isNonZero((this.large ? 1 : 0))) {
			i += rand.nextInt(7);
		}

		{
			// Rejects bases below height 1 and bases whose top layer, one above the trunk, would
			// pass 256; with y=250 and i=6 that top is 257, so generate returns false.
			if (!greaterOrEqual(position.getY(), 1) || greaterThan((position.getY() + i + 1), 256)) {
				return false;
			}

			{
				int valid = 1;
				// Check that every position of the trunk and crown can be replaced
				for (int j = position.getY(); lessOrEqual(j, (position.getY() + 1 + i)); ++j) {
					// Radius of the checked square on each layer: 0 at the base block, 1 along the
					// trunk, and 2 for the top three layers (y+i-1 to y+i+1), which covers the
					// crown's widest part.
					int k = 1;
					if (equal(j, position.getY())) {
						k = 0;
					}
					if (greaterOrEqual(j, position.getY() + 1 + i - 2)) {
						k = 2;
					}

					{
						IntPos3.MutablePos blockpos$mutableblockpos = new IntPos3.MutablePos();

						{
							int l = position.getX() - k;
							while (lessOrEqual(l, position.getX() + k) && isNonZero(valid)) {

								{
									int i1 = position.getZ() - k;
									while (lessOrEqual(i1, position.getZ() + k) && isNonZero(valid)) {

										// A layer outside 0 to 255 fails just like a block that
										// isBiomeAllowed rejects, and clearing valid ends both
										// inner loops at the first failure.
										if (isNonNegative(j) && lessThan(j, 256)) {
											if (!isBiomeAllowed(
													worldIn.getBlockState(blockpos$mutableblockpos.setPos(l, j, i1)).getBlock())) {
												valid = 0;
											}
										} else {
											valid = 0;
										}
										++i1;
									}
								}
								++l;
							}
						}
					}
				}

				if (isZero(valid)) {
					return false;
				} else {
					Block block = worldIn.getBlockState(position.down()).getBlock();
					// The base must also sit below 256-i-1, which is one block stricter than the
					// first height check.
					if ((notSame(block, RegistryBootstrap.registryEntry167)
							&& notSame(block, RegistryBootstrap.registryEntry168) && !isSame(block, RegistryBootstrap.registryEntry032))
							|| greaterOrEqual(position.getY(), 256 - i - 1)) {
						return false;
					} else                     {
						this.replaceBlock(worldIn, position.down());

						{
							// The crown spans layers y+i-3 to y+i, so i3 runs from -3 to 0. Java
							// division truncates toward zero, so l1 = 1 - i3/2 gives radii 2, 2,
							// 1, 1; for i3=-3, -3/2 is -1 and l1 is 2.
							int k2 = position.getY() - 3 + i;
							while (lessOrEqual(k2, position.getY() + i)) {

								int i3 = k2 - (position.getY() + i);
								int l1 = 1 - i3 / 2;

								{
									int i2 = position.getX() - l1;
									while (lessOrEqual(i2, position.getX() + l1)) {

										int j2 = i2 - position.getX();
										{
											int j1 = position.getZ() - l1;
											while (lessOrEqual(j1, position.getZ() + l1)) {

												// Because of short-circuiting, rand.nextInt is drawn
												// only at corners, where both offsets equal l1. It
												// is drawn before the i3 test, so corners on the top
												// layer still use up a random value.
												int k1 = j1 - position.getZ();
												// Corners are placed only at random and never on the top layer
												if (!equal(Math.abs(j2), l1) || !equal(Math.abs(k1), l1)
														|| isNonZero(rand.nextInt(2)) && !isZero(i3)) {
													IntPos3 blockpos1 = new IntPos3(i2, k2, j1);
													Block block1 = worldIn.getBlockState(blockpos1).getBlock();
													// Shelf blocks go only into air or leaves-material
													// spots, so solid blocks already in the area stay as
													// they are.
													if (!notSame(block1.getMaterial(), Material.AIR) || isSame(block1.getMaterial(), Material.LEAVES)) {
														this.setBlock(worldIn, blockpos1, SHELF_STATE);
													}
												}
												++j1;
											}
										}
										++i2;
									}
								}
								++k2;
							}
						}

						{
							{
								int j3 = 0;
								// The trunk fills offsets 0 to i-1, which leaves the top crown
								// layer with shelf at its center.
								while (lessThan(j3, i)) {

									{
										Block block2 = worldIn.getBlockState(position.up(j3)).getBlock();
										if (!notSame(block2.getMaterial(), Material.AIR) || isSame(block2.getMaterial(), Material.LEAVES)) {
											this.setBlock(worldIn, position.up(j3), FUNGUS_STATE);
										}
										++j3;
									}
								}
							}
							// Returns true even when occupied spots were skipped.
							return true;
						}
					}
				}
			}
		}
	}

	/**
	 * Plain comparison wrappers that generate uses in place of the operators.
	 */
	private static boolean greaterThan(int one, int two) {
		return one > two;
	}

	private static boolean greaterOrEqual(int one, int two) {
		return one >= two;
	}

	private static boolean isNonNegative(int one) {
		return one >= 0;
	}

	private static boolean equal(int one, int two) {
		return one == two;
	}

	private static boolean isZero(int one) {
		return one == 0;
	}

	private static boolean lessOrEqual(int one, int two) {
		return one <= two;
	}

	private static boolean isNonZero(int one) {
		return one != 0;
	}

	private static boolean notSame(Object one, Object two) {
		return one != two;
	}

	private static boolean lessThan(int one, int two) {
		return one < two;
	}

	private static boolean isSame(Object one, Object two) {
		return one == two;
	}

	/**
	 * Set once in the static block from RegistryBootstrap; the shelf state is built with
	 * CHECK_DECAY false.
	 */
	private static final IBlockState2 FUNGUS_STATE;
	private static final IBlockState2 SHELF_STATE;

	static {
		FUNGUS_STATE = RegistryBootstrap.registryEntry056.getDefaultState()
				.withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.BIRCH);
		SHELF_STATE = RegistryBootstrap.registryEntry090.getDefaultState()
				.withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.BIRCH)
				.withProperty(LeavesBlock.CHECK_DECAY, Boolean.valueOf(0
						!= 0));
	}
}
