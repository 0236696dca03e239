/*
 * Performs the same nearest-target search as its parent with a caller-given chance, but is
 * registered with priority 3.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class TargetRangeAI extends NearestTargetAI
{
	public TargetRangeAI(EntityLiving entity, Class<? extends Entity> targetClass, float range, float chance)
	{
		super(entity, targetClass, range, chance);
		// This replaces the priority 2 set by the parent constructor.
		setPriority(INT_CONSTANTS[0]);
	}

	private static int[] INT_CONSTANTS;

	private static void initIntConstants()
	{
		INT_CONSTANTS = new int[1];

		INT_CONSTANTS[0] = 3;
	}

	static
	{
		initIntConstants();
	}
}
