/*
 * Steers a living entity toward a requested point, one update per request. setMovement stores the
 * point and speed factor and sets the finished flag to true. updateMovement acts only while that
 * flag is true: it clears the flag, turns body yaw up to 30 degrees toward the point, and sets
 * speed from the speed factor and an attribute. Forward movement is zeroed at the start of every
 * update.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;

public class MovementHelper
{
	protected EntityLiving entity;
	protected double prevX;
	protected double prevY;
	protected double prevZ;
	protected double speedFactor;
	protected boolean finished;

	public MovementHelper(EntityLiving entity)
	{
		this.entity = entity;
		this.prevX = entity.posX;
		this.prevY = entity.posY;
		this.prevZ = entity.posZ;
	}

	/**
	 * flags[0] is 1, so finished becomes true and the next updateMovement acts on this request.
	 */
	public void setMovement(double x, double y, double z, double speedFactor)
	{
		this.prevX = x;
		this.prevY = y;
		this.prevZ = z;
		this.speedFactor = speedFactor;
		this.finished = flags[0x0] != 0;
	}

	/**
	 * Clamps the step to plus or minus maxStep, then folds a result below 0 or above 360 back by
	 * one turn: a step of +20 from 350 gives 370, which is returned as 10.
	 */
	protected float approachAngle(float current, float target, float maxStep)
	{
		float diff = FastMath.wrapDegrees(target - current);

		if (isPositive(compareFloatsDesc(diff, maxStep)))
			diff = maxStep;

		if (isNegative(compareFloatsAsc(diff, -maxStep)))
			diff = -maxStep;

		float result = current + diff;

		if (isNegative(compareFloatsAsc(result, 0.0F)))
			result += 360.0F;
		else if (isPositive(compareFloatsDesc(result, 360.0F)))
			result -= 360.0F;

		return result;
	}

	public void updateMovement()
	{
		entity.setMoveForward(0.0F);

		if (isZero(finished ? 1 : 0))
			return;

		// flags[1] is 0, so each request is applied for a single update.
		finished = flags[0x1] != 0;
		// The vertical difference is measured from the floor of the box bottom plus 0.5, which
		// rounds the feet height to the nearest whole level.
		int floorY = FastMath.floor(entity.getBoundingBox().minY + 0.5D);
		double dx = prevX - entity.posX;
		double dy = prevY - floorY;
		double dz = prevZ - entity.posZ;
		double distSq = dx * dx + dy * dy + dz * dz;

		// Already close enough to the destination
		if (isNegative(compareDoublesAsc(distSq, 2.500000277905201E-7D)))
			return;

		float yaw = (float) (FastMath.atan2(dz, dx) * 180.0D / 3.1415927410125732D) - 90.0F;
		entity.rotationYaw = approachAngle(entity.rotationYaw, yaw, 30.0F);
		// Speed is speedFactor times the attribute's getMaxRange value; a factor of 0.5 with a
		// value of 0.3 gives 0.15.
		entity.setSpeed((float) (speedFactor * entity.getEntityAttribute(Attributes2.threshold).getMaxRange()));

		// When the point is above the entity and less than 1 unit away horizontally, the look
		// helper's updateRotation is also run.
		if (isPositive(compareDoublesDesc(dy, 0.0D)) && isNegative(compareDoublesAsc(dx * dx + dz * dz, 1.0D)))
			entity.getLookHelper().updateRotation();
	}

	public double getPrevX()
	{
		return prevX;
	}

	public double getPrevY()
	{
		return prevY;
	}

	public double getPrevZ()
	{
		return prevZ;
	}

	public double getSpeedFactor()
	{
		return speedFactor;
	}

	public boolean isFinished()
	{
		return finished;
	}

	private static int compareFloatsAsc(float a, float b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static int compareFloatsDesc(float a, float b)
	{
		return (a > b ? 1 : (a == b ? 0 : -1));
	}

	private static int compareDoublesAsc(double a, double b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static int compareDoublesDesc(double a, double b)
	{
		return (a > b ? 1 : (a == b ? 0 : -1));
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isPositive(int value)
	{
		return value > 0;
	}

	private static boolean isNegative(int value)
	{
		return value < 0;
	}

	// < Obfuscation junk >

	private static int[] flags;

	static
	{
		initFlags();
	}

	private static void initFlags()
	{
		flags = new int[0x2];
		flags[0x0] = 0x1;
		flags[0x1] = 0x0;
	}

	// </ Obfuscation junk >
}
