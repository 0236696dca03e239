/*
 * Turns a living entity's head toward a point or another entity, moving a bounded number of
 * degrees per update. setTarget or setPosition records the point and the per-axis step limits and
 * arms a one-shot flag. updateRotation then consumes that flag and steps pitch and head yaw toward
 * the point; when no flag is armed, it eases the head back toward the body yaw instead. While the
 * entity's navigator is not done, head yaw is kept within 75 degrees of body yaw.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class EntityLookHelper
{
	private EntityLiving entity;
	private double targetX;
	private double targetY;
	private double targetZ;
	private float yawSpeed;
	private float pitchSpeed;
	private boolean hasTarget;

	public EntityLookHelper(EntityLiving entity)
	{
		this.entity = entity;
	}

	/**
	 * Living targets are aimed at eye level and other entities at the vertical middle of their
	 * bounding box.
	 */
	public void setTarget(Entity target, float yawSpeed, float pitchSpeed)
	{
		this.targetX = target.posX;

		if (isNonZero(target instanceof EntityLivingBase ? 1 : 0))
			this.targetY = target.posY + target.getEyeHeight();
		else
			targetY = (target.getBoundingBox().minY + target.getBoundingBox().maxY) / 2.0d;

		this.targetZ = target.posZ;
		this.yawSpeed = yawSpeed;
		this.pitchSpeed = pitchSpeed;
		// flags[0] is 1, so this arms tracking for the next updateRotation.
		this.hasTarget = flags[0x0] != 0;
	}

	public void setPosition(double x, double y, double z, float yawSpeed, float pitchSpeed)
	{
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		this.yawSpeed = yawSpeed;
		this.pitchSpeed = pitchSpeed;
		this.hasTarget = flags[0x0] != 0;
	}

	public void updateRotation()
	{
		// Pitch is reset on every update, so with a target it is stepped from zero, and without
		// one it stays level.
		entity.rotationPitch = 0.0F;

		if (isNonZero(hasTarget ? 1 : 0))
		{
			/*
			 * Tracking lasts for a single update; the target has to be set again before the next one.
			 */
			hasTarget = flags[0x1] != 0;

			double dx = targetX - entity.posX;
			double dy = targetY - (entity.posY + entity.getEyeHeight());
			double dz = targetZ - entity.posZ;
			double dist = FastMath.sqrt(dx * dx + dz * dz);
			// Converts the atan2 radians to degrees and subtracts 90, so a target along +z (dz 1,
			// dx 0, atan2 90 degrees) gives yaw 0.
			float yaw = (float) (FastMath.atan2(dz, dx) * 180.0D / 3.1415927410125732D) - 90.0F;
			float pitch = (float) -(FastMath.atan2(dy, dist) * 180.0D / 3.1415927410125732D);
			entity.rotationPitch = smoothAngle(entity.rotationPitch, pitch, pitchSpeed);
			entity.headYaw = smoothAngle(entity.headYaw, yaw, yawSpeed);
		}
		else
			entity.headYaw = smoothAngle(entity.headYaw, entity.bodyYaw, 10.0F);

		float headDiff = FastMath.wrapDegrees(entity.headYaw - entity.bodyYaw);

		// The 75-degree clamp applies only while the navigator is not done: body yaw 10 and head
		// yaw 100 give a difference of 90, so the head is set to 85.
		if (isZero(entity.getNavigator().isDone() ? 1 : 0))
		{
			if (isNegative(compareFloatsAsc(headDiff, -75.0F)))
				entity.headYaw = entity.bodyYaw - 75.0F;

			if (isPositive(compareFloatsDesc(headDiff, 75.0F)))
				entity.headYaw = entity.bodyYaw + 75.0F;
		}
	}

	/**
	 * Moves current toward target by the difference returned by wrapDegrees, clamped to plus or
	 * minus maxStep; a difference of 25 with maxStep 10 gives a step of 10.
	 */
	private float smoothAngle(float current, float target, float maxStep)
	{
		float diff = FastMath.wrapDegrees(target - current);

		if (isPositive(compareFloatsGreater(diff, maxStep)))
			diff = maxStep;

		if (isNegative(compareFloatsLess(diff, -maxStep)))
			diff = -maxStep;

		return current + diff;
	}

	public boolean isTracking()
	{
		return hasTarget;
	}

	public double getTargetX()
	{
		return targetX;
	}

	public double getTargetY()
	{
		return targetY;
	}

	public double getTargetZ()
	{
		return targetZ;
	}

	private static int compareFloatsAsc(float a, float b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static int compareFloatsDesc(float a, float b)
	{
		return (a > b ? 1 : (a == b ? 0 : -1));
	}

	private static int compareFloatsGreater(float a, float b)
	{
		return (a > b ? 1 : (a == b ? 0 : -1));
	}

	private static int compareFloatsLess(float a, float b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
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

	/**
	 * Index 0 holds 1 (true) and index 1 holds 0 (false); the setters and updateRotation read
	 * these to set and clear hasTarget.
	 */
	private static void initFlags()
	{
		flags = new int[0x2];
		flags[0x0] = 0x1;
		flags[0x1] = 0x0;
	}

	// </ Obfuscation junk >
}
