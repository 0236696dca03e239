/*
 * Replaces the parent's random player search: the task starts only while the mob reports a target,
 * and the target field is then set from the mob's getPosition().
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class NearestPlayerAI extends NearestTargetAI
{
	private final SpellcastingMob entity2;

	public NearestPlayerAI(SpellcastingMob entity)
	{
		super(entity, EntityPlayer.class, 8.0F);
		this.entity2 = entity;
	}

	@Override
	public boolean canUse()
	{
		if (entity2.hasTarget())
		{
			target = entity2.getPosition();

			// INT_CONSTANTS[0] is 1, so this branch returns true; the other branch returns false.
			return INT_CONSTANTS[0] != 0;
		}
		else return INT_CONSTANTS[1] != 0;
	}

	private static int[] INT_CONSTANTS;

	private static void initIntConstants()
	{
		INT_CONSTANTS = new int[2];

		INT_CONSTANTS[0] = 1;
		INT_CONSTANTS[1] = 0;
	}

	static
	{
		initIntConstants();
	}
}
