package unnamed;

/**
 * Picks a nearby target at random intervals and holds it for a cooldown.
 */
public class NearestTargetAI extends AiTask
{
	protected Entity entity;
	protected Class<? extends Entity2> targetClass;
	protected Entity2 target;
	protected float range;
	private float chance;
	private int cooldown;

	public NearestTargetAI(Entity entity, Class<? extends Entity2> targetClass, float range)
	{
		this.entity = entity;
		this.targetClass = targetClass;
		this.range = range;

		// Default 2% chance per check.
		this.chance = 0.02F;

		setPriority(INT_CONSTANTS[0]);
	}

	public NearestTargetAI(Entity entity, Class<? extends Entity2> targetClass, float range, float chance)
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
		// nextFloat is in [0, 1), so this passes with probability chance; a chance of 0 never
		// passes.
		if (compareFloats(entity.getRandom().nextFloat(), chance) >= 0)
			return false;

		if (entity.getTarget() != null)
			target = entity.getTarget();

		if (targetClass == EntityPlayer2.class)
			target = entity.world.findNearestPlayer((Entity2) entity, (double) range);
		else target = entity.world.findEntities(targetClass, entity.getBoundingBox().inflate(range, 3.0D, range), entity);

		return target != null;
	}

	@Override
	public boolean canContinue()
	{
		if (!target.isAlive())
			return false;
		// Compares squared distances, which avoids a square root.
		if (compareDoubles(entity.distanceSqrTo(target), range * range) > 0)
			return false;

		return cooldown > 0;
	}

	@Override
	public void start()
	{
		// 40 plus 0 to 39, so the cooldown lasts 40 to 79 updates.
		cooldown = INT_CONSTANTS[3] + entity.getRandom().nextInt(INT_CONSTANTS[3]);
	}

	@Override
	public void update()
	{
		entity.getWorldEvents().playSound(target.x, target.y + target.getEyeHeight(), target.z, 10.0F, entity.getSoundPitch());
		cooldown -= INT_CONSTANTS[2];
	}

	@Override
	public void stop()
	{
		target = null;
	}

	private static int compareFloats(float a, float b)
	{
		// NaN on either side compares as less.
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
