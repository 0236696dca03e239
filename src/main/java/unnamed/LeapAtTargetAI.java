/*
 * Makes a grounded mob jump at its attack target when the target is 2 to 4 blocks away, with a
 * 1-in-5 chance on each check. start adds horizontal speed toward the target and sets the upward
 * speed to the given value. The task lasts until the mob lands again.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

import net.minecraft.entity.EntityLivingBase;

public class LeapAtTargetAI extends AiTask
{
	EntityLiving entity;
	EntityLivingBase target;
	float speed;

	public LeapAtTargetAI(EntityLiving entity, float speed)
	{
		this.entity = entity;
		this.speed = speed;
		// Priority 5.
		setPriority(INT_CONSTANTS[0]);
	}

	@Override
	public boolean canContinue()
	{
		return !entity.onGround;
	}

	@Override
	public boolean canUse()
	{
		target = entity.getAttackTarget();

		if (target == null)
			return false;

		double distanceSq = entity.getDistanceSq(target);

		// Squared distances are compared, so 4 and 16 mean 2 and 4 blocks.
		if (distanceSq < 4.0D || distanceSq > 16.0D)
			return false;
		if (!entity.onGround)
			return false;

		if (entity.getRandom().nextInt(INT_CONSTANTS[0]) != 0)
			return false;

		return true;
	}

	@Override
	public void start()
	{
		double d0 = target.posX - entity.posX;
		double d1 = target.posZ - entity.posZ;
		float f = FastMath.sqrt(d0 * d0 + d1 * d1);
		// Adds 0.4 times the unit direction plus 20% of the current motion; for example, a mob
		// standing still with its target 3 blocks east gets motionX 0.4.
		entity.motionX += d0 / f * 0.5D * 0.800000011920929D + entity.motionX * 0.20000000298023224D;
		entity.motionZ += d1 / f * 0.5D * 0.800000011920929D + entity.motionZ * 0.20000000298023224D;
		entity.motionY = speed;
	}

	private static int[] INT_CONSTANTS;

	private static void initIntConstants()
	{
		INT_CONSTANTS = new int[3];

		INT_CONSTANTS[0] = 5;
		INT_CONSTANTS[1] = 0;
		INT_CONSTANTS[2] = 1 << 0;
	}

	static
	{
		initIntConstants();
	}
}
