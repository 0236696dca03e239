/*
 * Thin, full-width block that can be placed only on water and can stay only while the block below
 * is still-level water. canPlaceOn accepts just Blocks.water, and canStay checks the material and
 * level of the block below within a height range. addCollisionBoxes leaves out boxes for ux
 * entities. Colour, tint and age are fixed values from the constants array, which the static block
 * fills before any of them is read.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.List;

public class PressurePlateBlock extends CropBase {
	private static int[] constants;

@Override
	public int getStateColor(final IBlockState2 state) {
		return constants[0];
	}

	@Override
	public int getAgeFromState(final IBlockState2 state) {
		// Returns constants[3] for any state, so every state reports the same age.
		return constants[3];
	}

	
	private static boolean isSame(final Object first, final Object second) {
		return first == second;
	}

	
	@Override
	public int getBaseColor() {
		return constants[0];
	}

	
	@Override
	public int getTintAt(final Lookup lookup, final IntPos3 pos, final int pass) {
		return constants[1];
	}

	
	private static boolean isNonNegative(final int value) {
		return value >= 0;
	}

	
	private static boolean isAtLeast(final int value, final int limit) {
		return value >= limit;
	}

	
	@Override
	public boolean canStay(final World world, final IntPos3 pos, final IBlockState2 state) {
		// Only heights from zero up to, but not including, constants[4] look at the block below;
		// any other height falls through to the final return of constants[3] != 0.
		if (isNonNegative(pos.getY()) && !isAtLeast(pos.getY(), constants[4])) {
			final IBlockState2 below = world.getBlockState(pos.down());
			int result;
			// The block needs both the water material and a level of zero, so water of any other
			// level below makes it unable to stay.
			if (isSame(below.getBlock().getMaterial(), Material.WATER) && isZero(below.getValue(CropBlock4.AGE).intValue())) {
				result = constants[2];
				" ".length();
				if (-"  ".length() > 0) {
					return ((0xA0 ^ 0xB4) & ~(0x89 ^ 0x9D)) != 0x0;
				}
			} else {
				result = constants[3];
			}
			// constants[2] is one, so a match returns true. constants[3] is a value ANDed with its
			// own complement, which is zero, so a mismatch returns false.
			return (result & " ".length()) != 0x0;
		}
		return constants[3] != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	
	@Override
	protected boolean canPlaceOn(final Block block) {
		int result;
		// This compares identity with the Blocks.water instance, so only that exact block passes.
		if (isSame(block, Blocks.water)) {
			result = constants[2];
			" ".length();
			if (((0xB7 ^ 0xAB) & ~(0x24 ^ 0x30)) != 0x0) {
				return " ".length() != 0;
			}
		} else {
			result = constants[3];
		}
		return (result & " ".length()) != 0x0;
	}

	
	@Override
	public AxisAlignedBB2 getBoundingBox(final World world, final IntPos3 pos, final IBlockState2 state) {
		// Shifts the local bounds set in the constructor by the block position to get world
		// coordinates.
		return new AxisAlignedBB2(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ);
	}

	
	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	
	@Override
	public void addCollisionBoxes(final World world, final IntPos3 pos, final IBlockState2 state, final AxisAlignedBB2 mask, final List<AxisAlignedBB2> boxes, final Entity entity) {
		// Boats pass through without collision boxes
		if (!isNotNull(entity) || isZero((entity instanceof ux) ? 1 : 0)) {
			// A null entity also gets the boxes, because the null check is tested first.
			super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		}
	}

	private static void initConstants() {
		(constants = new int[5])[0] = 1779230 + 1491464 - 2462608 + 1055809 << (" ".length() << " ".length());
		PressurePlateBlock.constants[1] = (17813 + 9371 - 13546 + 8323 << (" ".length() << " ".length())) + (87 + 5569 - 788 + 6067 << "   ".length()) - (30145 + 5929 - 10103 + 15878 << " ".length()) + (40431 + 29925 - 46285 + 17426) << (" ".length() << (" ".length() << " ".length()));
		PressurePlateBlock.constants[2] = " ".length();
		PressurePlateBlock.constants[3] = (0x64 ^ 0x47) << " ".length() & ~((0x64 ^ 0x47) << " ".length());
		PressurePlateBlock.constants[4] = " ".length() << (" ".length() << "   ".length());
	}

	static {
		initConstants();
	}

	protected PressurePlateBlock() {
		final float halfWidth = 0.5f;
		final float height = 0.015625f;
		// Centred on 0.5 with a half-width of 0.5, the x and z bounds span 0 to 1, a full block
		// wide, while the height is one sixty-fourth of a block.
		this.setBlockBounds(0.5f - halfWidth, 0.0f, 0.5f - halfWidth, 0.5f + halfWidth, height, 0.5f + halfWidth);
		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}
}
