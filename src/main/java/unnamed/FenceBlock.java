/*
 * A low plant block on vine material that returns no item from getItemDropped and accepts only
 * sand, hardened clay, stained hardened clay or dirt as ground. On the server, a player holding
 * shears gets a dead bush from it. The flags pair {1, 0} supplies each true or false answer and
 * the numbers for that stack, and the static initializer sets it before any instance exists.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Random;

public class FenceBlock extends CropBase {

	private static int[] flags;

	protected FenceBlock() {
		super(Material.VINE);
		final float borderKind = 0.4f;
		// These bounds span 0.1 to 0.9 on x and z and rise to 0.8.
		this.setBlockBounds(0.5F - borderKind, 0.0F, 0.5F - borderKind, 0.5F + borderKind, 0.8F, 0.5F + borderKind);
	}

	@Override
	public boolean canConnectRedstone(final World world, final IntPos3 pos) {
		return FenceBlock.flags[0] != 0;
	}

	@Override
	public Palette getMapColor(final IBlockState2 state) {
		return Palette.COLOR_8F7748;
	}

	@Override
	public Item getItemDropped(final IBlockState2 state, final Random random, final int fortune) {
		return null;
	}

	@Override
	protected boolean isValidGround(final Block block) {
		// && binds tighter than ?:, so the whole chain is the test. Any other block yields
		// flags[1] & 1, which is 0, so false. The four listed blocks yield flags[0] & 1, which is
		// 1, so true.
		return ((isNotSame(block, Blocks.sand))
				&& (isNotSame(block, Blocks.hardenedClay)))
				&& ((isNotSame(block, Blocks.stainedHardenedClay)
						&& !isSame(block, Blocks.dirt)))
								? (FenceBlock.flags[1] & (0x1 ^ 0x0)) != 0
								: (FenceBlock.flags[0] & (0x1 ^ 0x0)) != 0;
	}

	@Override
	public void harvestBlock(final World world, final EntityPlayer player, final IntPos3 pos, final IBlockState2 state,
			final BlockEntity te) {
		// The first check passes only on the server, where isRemote false gives 0. Other cases,
		// including an empty hand, fall through to the superclass.
		if ((isZero(world.isRemote ? 1 : 0))
				&& ((isNotNull(player.getHeldItem())) && (!isNotSame(player.getHeldItem().getItem(), Items.shears)))) {
			player.addStat(ObjectRegistry.blockSlots[Block.getIdFromBlock(this)]);
			// The stack takes flags[0] and flags[1], that is 1 and 0, after its block argument.
			this.spawnAsEntity(world, pos, new ItemStack2(Blocks.deadBush, FenceBlock.flags[0],
					FenceBlock.flags[1]));
		} else {
			super.harvestBlock(world, player, pos, state, te);
		}
	}

	private static boolean isNotNull(final Object object) {
		return object != null;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNotSame(final Object object, final Object object2) {
		return object != object2;
	}

	private static boolean isSame(final Object object, final Object object2) {
		return object == object2;
	}

	private static void initFlags() {
		flags = new int[] { 1, 0 };
	}

	static {
		FenceBlock.initFlags();
	}

}
