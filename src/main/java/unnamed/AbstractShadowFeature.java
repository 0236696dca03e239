/*
 * Lets a dispenser fire a projectile. applyEffect asks the subclass's createShadow for an entity
 * at the dispenser's position. It shoots the entity along the dispenser's facing with a slight
 * upward lift, spawns it, and takes one item off the stack. sendPacket plays a world event at the
 * dispenser, and subclasses may override getShadowStrength and getShadowRadius to tune the shot.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class AbstractShadowFeature extends ItemDropAction
{

	/**
	 * Filled once by the static initializer: index 0 is the item count taken per shot, 1 the event
	 * id, 2 the event data.
	 */
	private static int[] constants;

	protected abstract Projectile createShadow(final World p0, final Vector3 p1);

	protected float getShadowRadius()
	{
		return 6.0f;
	}

	protected float getShadowStrength()
	{
		return 1.1f;
	}

	@Override
	protected void sendPacket(final Locatable2 locatable)
	{
		// The event data is constants[2], which is 3 & ~3, so 0.
		locatable.world().playEvent(AbstractShadowFeature.constants[1], locatable.pos(), AbstractShadowFeature.constants[2]);
	}

	@Override
	public ItemStack2 applyEffect(final Locatable2 locatable, final ItemStack2 stack)
	{
		final World world = locatable.world();
		final Vector3 position = DispenserBlock.getPosition(locatable);
		final EnumFacing direction = DispenserBlock.getFacing(locatable.light());
		final Projectile shadow = this.createShadow(world, position);
		// The 0.1 added to the Y offset tilts every shot slightly upward, even from a dispenser
		// facing sideways; strength goes in as the fourth argument and radius as the fifth.
		shadow.shoot(direction.getOffsetX(), direction.getOffsetY() + 0.1f, direction.getOffsetZ(), this.getShadowStrength(), this.getShadowRadius());
		world.spawnEntity((Entity)shadow);
		// constants[0] is " ".length(), so one item is consumed per shot, and the same stack
		// object is returned.
		stack.splitStack(AbstractShadowFeature.constants[0]);
		return stack;
	}

	private static void initConstants()
	{
		constants = new int[3];
		AbstractShadowFeature.constants[0] = " ".length();
		// event id 1002
		AbstractShadowFeature.constants[1] = (20 + 6 - -144 + 37 << " ".length()) + (32 + 37 - -53 + 65 << " ".length()) - (7 + 13 - -220 + 65) + ((0xB5 ^ 0xBC) << " ".length()) << " ".length();
		AbstractShadowFeature.constants[2] = "   ".length() & ~"   ".length();
	}

	static
	{
		initConstants();
	}
}
