/*
 * Chases and melee-attacks the creature's current attack target. canUse accepts a living target,
 * of targetClass or a subclass when one is given, and computes a navigator path that start
 * installs. update then looks at the target, re-paths on a jittered timer and strikes when in
 * reach, with pathTimer spacing hits 20 ticks apart. When avoidSwim is set, canContinue keeps the
 * task alive while the target stays within home distance, and re-pathing no longer needs line of
 * sight; otherwise the task lasts until the navigator is done.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class AiTaskPathToEntity extends AiTask
{
    protected Creature entity;
    World world;
    /**
     * Target foot position at the last re-path; all three equal to 0.0 is treated as never set,
     * which forces the first re-path.
     */
    private double lastX;
    private double lastY;
    private double lastZ;
    double speed;
    /**
     * Ticks until the next hit may land; set to 20 after each hit and never allowed below 0.
     */
    int pathTimer;
    /**
     * Ticks until re-pathing is allowed; start zeroes it so the first update can re-path at once.
     */
    private int recalcTimer;
    boolean avoidSwim;
    Path path;
    /**
     * Null means an attack target of any class is accepted.
     */
    Class <? extends Entity > targetClass;

    public AiTaskPathToEntity(Creature creature, double speedIn, boolean avoidSwimIn)
    {
        this.entity = creature;
        this.world = creature.world;
        this.speed = speedIn;
        this.avoidSwim = avoidSwimIn;
        this.setPriority(3);
    }

    public AiTaskPathToEntity(Creature creature, Class <? extends Entity > targetClassIn, double speedIn, boolean avoidSwimIn)
    {
        this(creature, speedIn, avoidSwimIn);
        this.targetClass = targetClassIn;
    }

    @Override
	public boolean canUse()
    {
        EntityLivingBase target = this.entity.getAttackTarget();

        if (target == null)
        {
            return false;
        }
        else if (!target.isEntityAlive())
        {
            return false;
        }
        else if (this.targetClass != null && !this.targetClass.isAssignableFrom(target.getClass()))
        {
            return false;
        }
        else
        {
            this.path = this.entity.getNavigator().findPathTo(target);
            return this.path != null;
        }
    }

    @Override
	public boolean canContinue()
    {
        EntityLivingBase target = this.entity.getAttackTarget();
        return target == null ? false : (!target.isEntityAlive() ? false : (!this.avoidSwim ? !this.entity.getNavigator().isDone() : this.entity.isWithinHomeDistance(new IntPos3(target))));
    }

    @Override
	public void start()
    {
        this.entity.getNavigator().setPath(this.path, this.speed);
        this.recalcTimer = 0;
    }

    @Override
	public void stop()
    {
        this.entity.getNavigator().stop();
    }

    @Override
	public void update()
    {
        EntityLivingBase target = this.entity.getAttackTarget();
        this.entity.getLookHelper().setTarget(target, 30.0F, 30.0F);
        // Distance is measured to the target's feet (bounding-box minY). update relies on
        // canContinue having ensured the target is non-null.
        double distanceSq = this.entity.getDistanceSq(target.posX, target.getBoundingBox().minY, target.posZ);
        double attackReach = this.getAttackReach(target);
        --this.recalcTimer;

        // Re-paths when the timer has run out, the target is visible or avoidSwim is set, and
        // either no position is stored, the target has moved at least 1 block since the last
        // re-path, or a 5% random roll hits.
        if ((this.avoidSwim || this.entity.getSenses().canSee(target)) && this.recalcTimer <= 0 && (this.lastX == 0.0D && this.lastY == 0.0D && this.lastZ == 0.0D || target.getDistanceSq(this.lastX, this.lastY, this.lastZ) >= 1.0D || this.entity.getRandom().nextFloat() < 0.05F))
        {
            this.lastX = target.posX;
            this.lastY = target.getBoundingBox().minY;
            this.lastZ = target.posZ;
            // Example: at squared distance 400 (20 blocks) the delay is 4 to 10 plus 5, so 9 to 15
            // ticks, and 15 more if moveToEntity fails.
            this.recalcTimer = 4 + this.entity.getRandom().nextInt(7);

            if (distanceSq > 1024.0D)
            {
                this.recalcTimer += 10;
            }
            else if (distanceSq > 256.0D)
            {
                this.recalcTimer += 5;
            }

            if (!this.entity.getNavigator().moveToEntity(target, this.speed))
            {
                this.recalcTimer += 15;
            }
        }

        this.pathTimer = Math.max(this.pathTimer - 1, 0);

        // Strikes only when in reach and the 20-tick spacing has passed; the swing needs a held
        // item, but the hit is applied either way.
        if (distanceSq <= attackReach && this.pathTimer <= 0)
        {
            this.pathTimer = 20;

            if (this.entity.getHeldItem() != null)
            {
                this.entity.swingItem();
            }

            this.entity.attackEntityAsMob(target);
        }
    }

    protected double getAttackReach(EntityLivingBase target)
    {
        // Twice the attacker's width, squared, plus the target's width, compared against squared
        // distance: width 0.6 against width 0.6 gives 1.44 + 0.6 = 2.04, about 1.43 blocks.
        return (double)(this.entity.width * 2.0F * this.entity.width * 2.0F + target.width);
    }
}
