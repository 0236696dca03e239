/*
 * Places a two-block door on the top face of a clicked block: onItemUse picks the target cell,
 * checks edit and placement rules, takes the facing from the player's yaw and uses up one item,
 * and placeDoor picks the hinge side from nearby blocks and writes both halves.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class DoorItem
extends Item {

	private Block block;
	/**
	 * Holds 0, 1 and 2, but only index 2 is read: it is the flag value 2 passed to both
	 * setBlockState calls.
	 */
	private static int[] intConstants;

	static {
		initIntConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = 0 & ~(1 | 1 << 1 | 1 << 2 | 1 << 3);
		intConstants[1] = 1;
		intConstants[2] = 1 << 1;
	}

	public DoorItem(Block block) {
		this.block = block;
		this.setCreativeTab(CreativeTab.REDSTONE_TAB);
	}

	@Override
	public boolean onItemUse(ItemStack2 par1ItemStack, EntityPlayer par2EntityPlayer, World par3World, IntPos3 par4, EnumFacing par5, float par6, float par7, float par8) {
		if (par5 != EnumFacing.UP)
			return false;
		
		IBlockState2 iblockstate = par3World.getBlockState(par4);
		Block block = iblockstate.getBlock();

		// A replaceable block is overwritten; otherwise the door goes one cell up, since the face
		// here is always UP.
		if (!block.isReplaceable(par3World, par4))
			par4 = par4.stepAlongOne(par5);

		if (!par2EntityPlayer.canPlayerEdit(par4, par5, par1ItemStack))
			return false;

		if (!this.block.canPlaceBlockAt(par3World, par4))
			return false;

		EnumFacing direction = EnumFacing.fromAngle(par2EntityPlayer.rotationYaw);

		placeDoor(par3World, par4, direction, this.block);
		--par1ItemStack.count;
		return true;
	}

	public static void placeDoor(World worldIn, IntPos3 pos, EnumFacing facing, Block door) {
		IntPos3 pos1 = pos.stepAlongOne(facing.rotateY());
		IntPos3 pos2 = pos.stepAlongOne(facing.rotateYCCW());
		// i and j count solid cubes, 0 to 2, in the lower and upper cells on the counter-clockwise
		// (i) and clockwise (j) sides.
		int i = (worldIn.getBlockState(pos2).getBlock().isNormalCube() ? 1 : 0)
				+ (worldIn.getBlockState(pos2.up()).getBlock().isNormalCube() ? 1 : 0);
		int j = (worldIn.getBlockState(pos1).getBlock().isNormalCube() ? 1 : 0)
				+ (worldIn.getBlockState(pos1.up()).getBlock().isNormalCube() ? 1 : 0);
		boolean flag = worldIn.getBlockState(pos2).getBlock() == door
				|| worldIn.getBlockState(pos2.up()).getBlock() == door;
		boolean flag1 = worldIn.getBlockState(pos1).getBlock() == door
				|| worldIn.getBlockState(pos1.up()).getBlock() == door;
		boolean flag2 = false;
		// Right hinge if a door of the same block sits only on the counter-clockwise side, or the
		// clockwise side is more solid. For example, j = 2 and i = 1 gives RIGHT, and a tie with
		// no door nearby gives LEFT.
		if (flag && !flag1 || j > i)
			flag2 = true;

		IntPos3 pos3 = pos.up();
		IBlockState2 iblockstate = door.getDefaultState()
				.withProperty(
						DoorBlock.FACING, facing);
		EnumRegistry halfProperty = DoorBlock.HINGE;
		DoorBlock.Hinge half =
				(flag2 ? DoorBlock.Hinge.RIGHT : DoorBlock.Hinge.LEFT);
		iblockstate = iblockstate.withProperty(halfProperty, half);
		worldIn.setBlockState(pos, iblockstate.withProperty(
				DoorBlock.HALF, DoorBlock.Half.LOWER),
				intConstants[2]);
		worldIn.setBlockState(pos3, iblockstate
				.withProperty(DoorBlock.HALF, DoorBlock.Half.UPPER),
				intConstants[2]);
		// Neighbours are notified only once both halves exist.
		worldIn.notifyNeighborsOfStateChange(pos, door);
		worldIn.notifyNeighborsOfStateChange(pos3, door);
	}
}
