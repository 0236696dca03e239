/*
 * Defines a wooden post block with no collision box, a centred selection box, no drops, no pick
 * item, and a replaceable flag. Each post gets a SignTileEntity. A right-click on the server runs
 * that entity's sign commands for the clicking player and returns their result, while the client
 * only reports the click as handled. Placement needs both no open sides at the position and a
 * passing superclass check. A static int table supplies the true and false results used
 * throughout.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Random;

public class BlockFencePost extends AttachableBlock
{
	// [0] holds 0 (false), [1] holds 1 (true)
	private static int[] constants;

	@Override
	public Item getPickBlock(final World world, final IntPos3 pos)
	{
		return Items.EMPTY;
	}

	private static boolean intToBool(final int i)
	{
		return i != 0;
	}

	@Override
	public boolean isOpaqueCube()
	{
		return intToBool(constants[0]);
	}

	private static void initConstants()
	{
		(BlockFencePost.constants = new int[2])[0] = (0xEF ^ (0x6B ^ 0x32) << 1) & ((0x83 ^ 0x8E) << 3 ^ 0xB3 ^ 0x86 ^ -1);
		BlockFencePost.constants[1] = 1;
	}

	@Override
	public AxisAlignedBB2 getSelectedBoundingBox(final World world, final IntPos3 pos)
	{
		// Bounds are set for this position before the superclass call, so the box it returns
		// follows them.
		this.setBlockBoundsBasedOnState((Lookup)world, pos);
		return super.getSelectedBoundingBox(world, pos);
	}

	@Override
	public AxisAlignedBB2 getCollisionBoundingBox(final World world, final IntPos3 pos, final IBlockState2 state)
	{
		// Returning null gives the post no collision volume.
		return null;
	}

	@Override
	public boolean isFullCube()
	{
		return intToBool(BlockFencePost.constants[0]);
	}

	private static boolean isZero31(final int i)
	{
		return i == 0;
	}

	@Override
	public boolean onBlockActivated(final World world, final IntPos3 pos, final IBlockState2 state, final EntityPlayer player, final EnumFacing side, final float hitX, final float hitY, final float hitZ)
	{
		if (intToBool(world.isRemote ? 1 : 0))
		{
			// The client stops here and reports the click as handled, so commands run only on the
			// server.
			return BlockFencePost.constants[1] != 0;
		}
		final BlockEntity tileEntity = world.getTileEntity(pos);
		if (intToBool((tileEntity instanceof SignTileEntity) ? 1 : 0))
		{
			return ((SignTileEntity)tileEntity).executeSignCommands(player);
		}
		// Any other tile entity, or none, leaves the click unhandled.
		return BlockFencePost.constants[0] != 0;
	}

	protected BlockFencePost()
	{
		super(Material.WOOD);
		final float n = 0.25f;
		final float n2 = 1.0f;
		// A half-width of 0.25 around the centre 0.5 gives x and z from 0.25 to 0.75 and a full
		// height from 0 to 1, a post half a block wide.
		this.setBlockBounds(0.5f - n, 0.0f, 0.5f - n, 0.5f + n, n2, 0.5f + n);
	}

	@Override
	public BlockEntity createTileEntity(final World world, final int meta)
	{
		return new SignTileEntity();
	}

	@Override
	public boolean canPlaceBlockAt(final World world, final IntPos3 pos)
	{
		// Placement is refused wherever hasOpenSides is true, even when the superclass would allow
		// it.
		final int hasOpenSides = this.hasOpenSides(world, pos) ? 1 : 0;
		int n;
		if (isZero31(hasOpenSides) && intToBool(super.canPlaceBlockAt(world, pos) ? 1 : 0))
		{
			n = BlockFencePost.constants[1];
			"".length();
			// the guard always evaluates to zero, so this branch is never taken
			if (((0x17 << 1 ^ 0x7B) & (0xF3 ^ 0x53 << 1 ^ -1) & ((0x8D ^ 0x2F << 2) << 1 & ((0x2B << 1 ^ 0x67) << 1 ^ -1) ^ -1)) != 0)
			{
				return (3 << 4 & (3 << 4 ^ -1) & 1) != 0;
			}
		}
		else
		{
			n = BlockFencePost.constants[0];
		}
		// n holds 1 or 0 from the table, so its low bit is the answer.
		return (n & 1) != 0;
	}

	@Override
	public boolean canRenderInLayer(final Lookup world, final IntPos3 pos)
	{
		return BlockFencePost.constants[1] != 0;
	}

	@Override
	public Item getItemDropped(final IBlockState2 state, final Random random, final int fortune)
	{
		return Items.EMPTY;
	}

	@Override
	public boolean isReplaceable()
	{
		return BlockFencePost.constants[1] != 0;
	}

	static
	{
		initConstants();
	}
}
