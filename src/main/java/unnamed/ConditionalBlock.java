/*
 * Shear-like item with a single-item stack and a durability of 238. Breaking a block of SHEARABLE
 * material, or one of five registry blocks, calls stack.drop with 1 and reports the break as
 * handled; any other block falls back to the base Item. The static initializer fills flags before
 * any constructor or override reads it.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class ConditionalBlock extends Item
{
	/**
	 * Holds 1, 238 and 0: the true value and stack size, the max damage, and the false value.
	 */
	private static int flags[];

	@Override
	public boolean onBlockDestroyed(ItemStack2 stack, World world, Block block, IntPos3 pos, EntityLivingBase entityHit)
	{
		if (isSame(block.getMaterial(), Material.SHEARABLE) || isSame(block, RegistryBootstrap.registryEntry112) || isSame(block, RegistryBootstrap.registryEntry067)
			|| isSame(block, RegistryBootstrap.registryEntry038) || isSame(block, RegistryBootstrap.registryEntry125) || isSame(block, RegistryBootstrap.registryEntry097))
		{
			stack.drop(flags[0], entityHit);

			return flags[0] != 0;
		}

		return super.onBlockDestroyed(stack, world, block, pos, entityHit);
	}

	@Override
	public float getDestroySpeed(ItemStack2 stack, Block block)
	{
		// Speed is 15 for registryEntry112 or SHEARABLE material, 5 for registryEntry097, and
		// otherwise whatever the base Item returns.
		if (isNotSame(block, RegistryBootstrap.registryEntry112) && isNotSame(block.getMaterial(), Material.SHEARABLE))
		{
			if (isSame(block, RegistryBootstrap.registryEntry097))
				return 5.0f;

			return super.getDestroySpeed(stack, block);
		}

		return 15.0f;
	}

	@Override
	public boolean canHarvestBlock(Block block)
	{
		int result;
		// Only registryEntry112, registryEntry048 and registryEntry125 take flags[0] = 1 and so
		// have bit 1 set; any other block reads flags[2] = 0 and cannot be harvested.
		if (isNotSame(block, RegistryBootstrap.registryEntry112)
			&& isNotSame(block, RegistryBootstrap.registryEntry048)
			&& !isSame(block, RegistryBootstrap.registryEntry125))
			result = flags[2];
		else
			result = flags[0];

		return (result & 1) != 0;
	}

	public ConditionalBlock()
	{
		setMaxStackSize(flags[0]);
		setMaxDamage(flags[1]);
		setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}

	private static boolean isNotSame(Object obj, Object other)
	{
		return obj != other;
	}

	private static boolean isSame(Object obj, Object other)
	{
		return obj == other;
	}

	/**
	 * Runs once from the static block, so the constructor's reads of flags[0] and flags[1] never
	 * see a null array.
	 */
	private static void initFlags()
	{
		flags = new int[3];
		flags[0] = 1;
		flags[1] = 238;
		flags[2] = 0;
	}

	static
	{
		initFlags();
	}
}
