/*
 * Slippery translucent block that melts: a random tick under enough block light, or a harvest that
 * is not a silk harvest, replaces it with water, except in a hell world, where it becomes air. Its
 * tuning values come from a three-entry table that the static initializer fills before the
 * constructor reads it.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Random;

public class SlimeLikeBlock extends AttachableBlock2
{
	private static int[] constants;
	static {
		initConstants();
	}
	private static boolean isLessOrEqual(final int first, final int second) {
		return first <= second;
	}
	
	@Override
	public int getItemCount(final Random random) {
		return constants[0];
	}
	
	public SlimeLikeBlock() {
		// Passes attached as false, so canConnect in AttachableBlock2 reports no connection to a
		// neighbour of this type; random ticking is switched on.
		super(Material.ICE, constants[0] != 0);
		slipperiness = 0.98f;
		setTickRandomly(constants[1] != 0);
		setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}
	
	@Override
	public void updateTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random random) {
		// Melts only when block light exceeds 11 minus the light opacity: with opacity 3, a level
		// of 8 leaves it and 9 melts it.
		if (isLessOrEqual(world.getLightFor(LightType.BLOCK, pos), constants[2] - getLightOpacity())) {
			return;
		}
		if (isNonZero(world.provider.getIsHellWorld() ? 1 : 0)) {
			world.setBlockToAir(pos);
			return;
		}
		dropBlockAsItem(world, pos, world.getBlockState(pos), constants[0]);
		world.setBlockState(pos, Blocks.water.getDefaultState());
	}
	
	@Override
	public int getTickRate() {
		return constants[0];
	}
	
	private static boolean isZero(final int value) {
		return value == 0;
	}
	
	@Override
	public void harvestBlock(final World world, final EntityPlayer player, final IntPos3 pos, final IBlockState2 state, final BlockEntity tileEntity) {
		player.addStat(ObjectRegistry.blockSlots[Block.getIdFromBlock(this)]);
		player.addExhaustion(0.025f);
		// Both silk harvest support and the EnchantmentRoller check must hold to spawn the block's
		// own stack; a null stack spawns nothing.
		if (isNonZero(canSilkHarvest() ? 1 : 0) && isNonZero(EnchantmentRoller.hasEnchantment(player) ? 1 : 0)) {
			final ItemStack2 stack = createItemStack(state);
			if (isNotNull(stack)) {
				spawnAsEntity(world, pos, stack);
			}
		}
		else {
			if (isNonZero(world.provider.getIsHellWorld() ? 1 : 0)) {
				world.setBlockToAir(pos);
				return;
			}
			// The EnchantmentRoller level is passed as the fortune argument of dropBlockAsItem.
			final int level = EnchantmentRoller.getUnbreakingLevel(player);
			dropBlockAsItem(world, pos, state, level);
			final Material materialBelow = world.getPath(pos.down()).getBlock().getMaterial();
			// Flowing water is placed only if the material below blocks movement or is liquid.
			if (!isZero(materialBelow.blocksMovement() ? 1 : 0) || isNonZero(materialBelow.isLiquid() ? 1 : 0)) {
				world.setBlockState(pos, Blocks.flowingWater.getDefaultState());
			}
		}
	}
	
	private static boolean isNonZero(final int value) {
		return value != 0;
	}
	
	private static boolean isNotNull(final Object value) {
		return value != null;
	}
	
	@Override
	public EnumBlockRenderType getBlockRenderLayer() {
		return EnumBlockRenderType.TRANSLUCENT;
	}
	
	// Fills the constant table with {0, 1, 11}.
	private static void initConstants() {
		(constants = new int[3])[0] = (0xe6 ^ 0xb5) & ~(0x93 ^ 0xc0);
		constants[1] = " ".length();
		constants[2] = (0x5e ^ 0x17) << " ".length() ^ 12 + 145 - 72 + 68;
	}
}
