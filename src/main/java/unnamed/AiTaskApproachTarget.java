/*
 * Drives a spellcasting mob to pair with a nearby partner of the same class and spawn a child mob.
 * canUse rolls a rare chance, needs a nearby village whose aggression cooldown is over and whose
 * population is low, and picks the nearest adult that also wants to cast. start opens a 300-tick
 * window, and update walks toward the partner and calls sendToTarget once both are close and the
 * window reaches zero. stop clears the shared path and target.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class AiTaskApproachTarget extends AiTask
{
    private SpellcastingMob entity;
    private SpellcastingMob target;
    private World world;
    /**
     * Counts down from 300 in update. canContinue ends the task once it drops below zero, so the
     * close-range check in update can only succeed on the one tick it equals zero.
     */
    private int cooldown;
    Village path;

    public AiTaskApproachTarget(SpellcastingMob villager)
    {
        this.entity = villager;
        this.world = villager.world;
        this.setPriority(3);
    }

    @Override
	public boolean canUse()
    {
        // Only mobs with a growing age of exactly zero qualify; sendToTarget sets both parents to
        // 6000, which blocks a repeat while that value stays nonzero.
        if (this.entity.getGrowingAge() != 0)
        {
            return false;
        }
        else if (this.entity.getRandom().nextInt(500) != 0)
        {
            return false;
        }
        else
        {
            // The village found here is kept in path and is re-checked by isTargetInRange on every
            // canContinue.
            this.path = this.world.getVillageCollection().findNearestCluster(new IntPos3(this.entity), 0);

            if (this.path == null)
            {
                return false;
            }
            else if (this.isTargetInRange() && this.entity.updateWantsSpell(true))
            {
                // Searches a box grown by 8 blocks on X and Z and 3 on Y around this mob,
                // excluding the mob itself.
                Entity nearest = this.world.findNearestEntityWithinAABB(SpellcastingMob.class, this.entity.getBoundingBox().expand(8.0D, 3.0D, 8.0D), this.entity);

                if (nearest == null)
                {
                    return false;
                }
                else
                {
                    this.target = (SpellcastingMob)nearest;
                    // The partner must pass the same age and wants-spell checks as this mob.
                    return this.target.getGrowingAge() == 0 && this.target.updateWantsSpell(true);
                }
            }
            else
            {
                return false;
            }
        }
    }

    private boolean isTargetInRange()
    {
        if (!this.path.isAggressionCooldownOver())
        {
            return false;
        }
        else
        {
            // the population must stay below 35% of the door count
            int i = (int)((float)this.path.getDoorCount() * 0.35D);
            // Example: 20 doors give (int)7.0 = 7, so at most 6 villagers pass; with 2 doors the
            // cast yields a limit of 0.
            return this.path.getNumVillagers() < i;
        }
    }

    @Override
	public void start()
    {
        this.cooldown = 300;
        this.entity.setSitting(true);
    }

    @Override
	public void stop()
    {
        this.path = null;
        this.target = null;
        this.entity.setSitting(false);
    }

    @Override
	public boolean canContinue()
    {
        return this.cooldown >= 0 && this.isTargetInRange() && this.entity.getGrowingAge() == 0 && this.entity.updateWantsSpell(false);
    }

    @Override
	public void update()
    {
        --this.cooldown;
        this.entity.getLookHelper().setTarget(this.target, 10.0F, 30.0F);

        // 2.25 is 1.5 squared, so the mob keeps walking at speed 0.25 until it is within 1.5
        // blocks.
        if (this.entity.getDistanceSq(this.target) > 2.25D)
        {
            this.entity.getNavigator().moveToEntity(this.target, 0.25D);
        }
        else if (this.cooldown == 0 && this.target.isSitting())
        {
            // Also needs the partner to be sitting, which start sets on any mob running this task.
            this.sendToTarget();
        }

        if (this.entity.getRandom().nextInt(35) == 0)
        {
            this.world.setEntityState(this.entity, (byte)12);
        }
    }

    private void sendToTarget()
    {
        // The cast relies on createChild returning a SpellcastingMob.
        SpellcastingMob spawned = (SpellcastingMob) this.entity.createChild(this.target);
        this.target.setGrowingAge(6000);
        this.entity.setGrowingAge(6000);
        this.target.setCastingFlag(false);
        this.entity.setCastingFlag(false);
        // Gives the child a negative growing age, unlike the 6000 set on both parents, and places
        // it at this mob's position.
        spawned.setGrowingAge(-24000);
        spawned.setLocationAndAngles(this.entity.posX, this.entity.posY, this.entity.posZ, 0.0F, 0.0F);
        this.world.spawnEntity(spawned);
        this.world.setEntityState(spawned, (byte)12);
    }
}
