package unnamed;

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
		// attached is false because constants[0] is 0; random ticking is switched on so updateTick
		// runs.
		super(Material2.ice, constants[0] != 0);
		slipperiness = 0.98f;
		setTickRandomly(constants[1] != 0);
		setCreativeTab(CreativeTab.SOLID_BLOCK);
	}
	
	@Override
	public void updateTick(final World2 world, final BlockPos2 pos, final BlockState state, final Random random) {
		// Melts only when block light exceeds 11 minus opacity; with opacity 3, light 9 or more
		// melts it.
		if (isLessOrEqual(world.getLight(LightType.BLOCK, pos), constants[2] - getLightOpacity())) {
			return;
		}
		// Where water vaporizes, the block just vanishes with no drop and no water.
		if (isNonZero(world.provider.doesWaterVaporize() ? 1 : 0)) {
			world.setBlockToAir(pos);
			return;
		}
		// The drop happens before the position is overwritten with still water.
		dropBlockAsItem(world, pos, world.getPath(pos), constants[0]);
		world.setBlockState(pos, Blocks2.water.getDefaultState());
	}
	
	@Override
	public int getTickRate() {
		return constants[0];
	}
	
	private static boolean isZero(final int value) {
		return value == 0;
	}
	
	@Override
	public void harvestBlock(final World2 world, final EntityPlayer4 player, final BlockPos2 pos, final BlockState state, final TileEntity tileEntity) {
		player.addStat(AchievementRegistry.blockSlots[Block5.getIdFromBlock(this)]);
		player.addExhaustion(0.025f);
		// A silk harvest spawns the block's own stack and leaves no water behind.
		if (isNonZero(canSilkHarvest() ? 1 : 0) && isNonZero(ItemUtil.hasEnchantment(player) ? 1 : 0)) {
			final ItemStack2 stack = createItemStack(state);
			if (isNotNull(stack)) {
				spawnAsEntity(world, pos, stack);
			}
		}
		else {
			if (isNonZero(world.provider.doesWaterVaporize() ? 1 : 0)) {
				world.setBlockToAir(pos);
				return;
			}
			final int level = ItemUtil.getUnbreakingLevel(player);
			dropBlockAsItem(world, pos, state, level);
			final Material2 materialBelow = world.getPath(pos.neighborA()).getBlock().getMaterial();
			// Flowing water is placed only over a block that stops movement or over liquid, so
			// breaking over air leaves nothing.
			if (!isZero(materialBelow.blocksMovement() ? 1 : 0) || isNonZero(materialBelow.isLiquid() ? 1 : 0)) {
				world.setBlockState(pos, Blocks2.flowingWater.getDefaultState());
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
	public EnumBlockRenderType getRenderType() {
		return EnumBlockRenderType.TRANSLUCENT;
	}
	
	// Fills the constant table with {0, 1, 11}.
	private static void initConstants() {
		(constants = new int[3])[0] = (0xe6 ^ 0xb5) & ~(0x93 ^ 0xc0);
		constants[1] = " ".length();
		constants[2] = (0x5e ^ 0x17) << " ".length() ^ 12 + 145 - 72 + 68;
	}
}
