/*
 * Defines a randomly ticking leaf block whose drop is saplings, four at a time. On each random
 * tick it reads the sky light at its position. Above the threshold held in the static table, it
 * drops itself as items and clears its space to air. The static initializer builds the table
 * before the constructor reads it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class BlockLeaves extends Block
{
	// [0] = 1, [1] = 4 (drop count), [2] = 11 (light threshold), [3] = 0
	private static int[] constants;

	@Override
	public int quantityDropped(final Random random)
	{
		return BlockLeaves.constants[1];
	}

	private static boolean isGreaterThan(final int n, final int n2)
	{
		return n > n2;
	}

	private static void initConstants()
	{
		(BlockLeaves.constants = new int[4])[0] = 1;
		BlockLeaves.constants[1] = 1 << (1 << 1);
		BlockLeaves.constants[2] = 1 ^ 0xA;
		BlockLeaves.constants[3] = (0x66 ^ 0x63) << (1 << 1) & ~((0xAE ^ 0xAB) << (1 << 1));
	}

	protected BlockLeaves()
	{
		super(Material.LEAVES);
		this.setTickRandomly(BlockLeaves.constants[0] != 0);
		"".length();
		this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
		"".length();
	}

	@Override
	public Item getItemDropped(final IBlockState2 state, final Random random, final int n)
	{
		return Items.SAPLING;
	}

	@Override
	public void updateTick(final World world, final IntPos3 pos, final IBlockState2 blockState, final Random random)
	{
		// The test is strictly greater, so sky light 12 to 15 triggers it and 11 or less leaves
		// the block in place.
		if (isGreaterThan(world.getLightFor(LightType.SKY, pos), BlockLeaves.constants[2]))
		{
			// Dropping comes before clearing because the state passed in is read from the world,
			// which would be air afterwards; constants[3] is the fortune argument.
			this.dropBlockAsItem(world, pos, world.getBlockState(pos), BlockLeaves.constants[3]);
			world.setBlockToAir(pos);
			"".length();
		}
	}

	static
	{
		initConstants();
	}
}
