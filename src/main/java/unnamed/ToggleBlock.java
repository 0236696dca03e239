/*
 * Item that places registryEntry048. It goes into the clicked block if that block is replaceable,
 * otherwise into the neighbour across the clicked face. Edit rights, world.canPlaceBlock and the
 * placed block's own canPlaceBlockAt must all pass; otherwise it returns false and leaves the
 * stack untouched.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ToggleBlock extends Item
{
	private static int flags[];

	@Override
	public boolean useOnBlock(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, EnumFacing side, float subX, float subY, float subZ)
	{
		IntPos3 newPos;
		// Clicking something replaceable puts the new block in its place instead of beside it.
		if (isNonZero(world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? 1 : 0))
			newPos = pos;
		else
			newPos = pos.stepAlongOne(side);

		IntPos3 otherPos = newPos;
		if (isZero(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block otherBlock = world.getBlockState(otherPos).getBlock();
		if (isZero(world.canPlaceBlock(otherBlock, otherPos, false, side, null, stack) ? 1 : 0))
			return flags[0] != 0;

		// Only this last check is specific to the placed block; the earlier ones concern the
		// target position.
		if (isNonZero(RegistryBootstrap.registryEntry048.canPlaceBlockAt(world, otherPos) ? 1 : 0))
		{
			// The count is lowered before setBlockState; both happen only once every check has
			// passed.
			--stack.count;
			world.setBlockState(otherPos, RegistryBootstrap.registryEntry048.getDefaultState());
			return flags[1] != 0;
		}

		return flags[0] != 0;
	}

	public ToggleBlock()
	{
		setCreativeTab(CreativeTab.REDSTONE_TAB);
	}

	private static void initFlags()
	{
		flags = new int[2];
		flags[0] = 0 & ~(0x68 ^ 0x64); //0
		flags[1] = 1;
	}

	private static boolean isNonZero(int flag)
	{
		return flag != 0;
	}

	private static boolean isZero(int flag)
	{
		return flag == 0;
	}

	static
	{
		initFlags();
	}
}
