/*
 * Lets a mob pick the closest player, or the closest entity of a given class, and look at it for a
 * while. canUse passes with probability chance (0.02 by default) and searches within range,
 * limited to ±3 blocks vertically for non-players. start sets a countdown of 40 to 79 updates, and
 * each update lowers it by one while turning the head toward the target. The task continues while
 * the target is alive, within range and the countdown is positive; stop clears the target.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class NearestTargetAI extends AiTask
{
	protected EntityLiving entity;
	protected Class<? extends Entity> targetClass;
	protected Entity target;
	protected float range;
	private float chance;
	private int cooldown;

	public NearestTargetAI(EntityLiving entity, Class<? extends Entity> targetClass, float range)
	{
		this.entity = entity;
		this.targetClass = targetClass;
		this.range = range;

		this.chance = 0.02F;

		// Priority 2.
		setPriority(INT_CONSTANTS[0]);
	}

	public NearestTargetAI(EntityLiving entity, Class<? extends Entity> targetClass, float range, float chance)
	{
		this.entity = entity;
		this.targetClass = targetClass;
		this.range = range;

		this.chance = chance;

		setPriority(INT_CONSTANTS[0]);
	}

	@Override
	public boolean canUse()
	{
		// nextFloat returns a value in [0, 1), so the roll passes when it is below chance; a
		// chance of 0.02 passes about 2% of the time.
		if (compareFloats(entity.getRandom().nextFloat(), chance) >= 0)
			return false;

		if (entity.getAttackTarget() != null)
			target = entity.getAttackTarget();

		if (targetClass == EntityPlayer.class)
			target = entity.world.getClosestPlayer((Entity) entity, (double) range);
		else target = entity.world.findNearestEntityWithinAABB(targetClass, entity.getBoundingBox().inflate(range, 3.0D, range), entity);

		return target != null;
	}

	@Override
	public boolean canContinue()
	{
		if (!target.isEntityAlive())
			return false;
		// Squared distance is compared against range squared; with range 8, the limit is 64.
		if (compareDoubles(entity.getDistanceSq(target), range * range) > 0)
			return false;

		return cooldown > 0;
	}

	@Override
	public void start()
	{
		cooldown = INT_CONSTANTS[3] + entity.getRandom().nextInt(INT_CONSTANTS[3]);
	}

	@Override
	public void update()
	{
		entity.getLookHelper().setPosition(target.posX, target.posY + target.getEyeHeight(), target.posZ, 10.0F, entity.getVerticalFaceSpeed());
		cooldown -= INT_CONSTANTS[2];
	}

	@Override
	public void stop()
	{
		target = null;
	}

	private static int compareFloats(float a, float b)
	{
		// Returns 1, 0 or -1, and NaN in either argument gives -1.
		return a > b ? 1 : a == b ? 0 : -1;
	}

	private static int compareDoubles(double a, double b)
	{
		return a > b ? 1 : a == b ? 0 : -1;
	}

	private static int[] INT_CONSTANTS;

	private static void initIntConstants()
	{
		INT_CONSTANTS = new int[4];

		INT_CONSTANTS[0] = 1 << 1;
		INT_CONSTANTS[1] = 0;
		INT_CONSTANTS[2] = 1;
		INT_CONSTANTS[3] = 40;
	}

	static
	{
		initIntConstants();
	}
}
