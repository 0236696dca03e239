/*
 * Adds a two-variant edible item on top of RandomDropBlock. Metadata 0 behaves like the base food,
 * while any positive metadata gives a fixed, stronger set of effects instead of the base chance
 * effect. Metadata also decides the push reaction and the opacity, and getSubBlocks lists variants
 * 0 and 1 for the creative tab.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.List;

public class PoweredBlock extends RandomDropBlock {

	public PoweredBlock(final int variant, final float baseSpeed, final boolean burnable) {
		super(variant, baseSpeed, burnable);
		setHasSubtypes(intConstants[0]!=intConstants[1]);
	}

	private static void initIntConstants() {
		intConstants = new int[6];
		intConstants[0] = 1;
		intConstants[1] = 0;
		intConstants[2] = 2400;
		intConstants[3] = 600;
		intConstants[4] = 1<<(1<<1);
		intConstants[5] = 6000;
	}

	@Override
	protected void sendParticles(final ItemStack2 itemStack, final World world, final EntityPlayer player) {
		// On the server every variant gets SATURATION with arguments 2400 and 0, before the
		// metadata check.
		if (isZero(world.isRemote?intConstants[0]:intConstants[1])) {
			player.addPotionEffect(new EffectInstance(StatusEffect.SATURATION.registryId, intConstants[2], intConstants[1]));
		}
		// Positive metadata replaces the random effect from super.sendParticles with three fixed
		// effects; metadata 0 or below falls through to the parent.
		if (isPositive(itemStack.getMetadata())) {
			if (isZero(world.isRemote?intConstants[0]:intConstants[1])) {
				player.addPotionEffect(new EffectInstance(StatusEffect.RESISTANCE.registryId, intConstants[3], intConstants[4]));
				player.addPotionEffect(new EffectInstance(StatusEffect.FIRE_RESISTANCE.registryId, intConstants[5], intConstants[1]));
				player.addPotionEffect(new EffectInstance(StatusEffect.WATER_BREATHING.registryId, intConstants[5], intConstants[1]));
			}
		} else super.sendParticles(itemStack, world, player);
	}

	@Override
	public EnumPushReaction getPushReaction(final ItemStack2 itemStack) {
		// Only metadata exactly 0 gives HIGH; negative values get HIGHEST, as positive ones do.
		if (isZero(itemStack.getMetadata())) return EnumPushReaction.HIGH;
		return EnumPushReaction.HIGHEST;
	}

	@Override
	public boolean isOpaque(final ItemStack2 itemStack) {
		// Maps positive metadata to 1 and everything else to 0, then compares with 0, so the
		// result is true only for positive metadata.
		return (isPositive(itemStack.getMetadata())?intConstants[0]:intConstants[1])!=intConstants[1];
	}

	@Override
	public void getSubBlocks(final Item item, final CreativeTab tab, final List<ItemStack2> list) {
		list.add(new ItemStack2(item, 1, intConstants[1]));
		list.add(new ItemStack2(item, 1, intConstants[0]));
	}
	
	private static boolean isZero(int i) {
		return i==0;
	}
	
	private static boolean isPositive(int i) {
		return i>0;
	}

	private static int[] intConstants;

	static {
		initIntConstants();
	}
}
