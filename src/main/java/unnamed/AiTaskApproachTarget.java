package unnamed;

public class AiTaskApproachTarget extends AiTask
{
    private EntityPlayer3 entity;
    private EntityPlayer3 target;
    private World2 world;
    private int cooldown;
    Village path;

    public AiTaskApproachTarget(EntityPlayer3 villager)
    {
        this.entity = villager;
        this.world = villager.world;
        this.setPriority(3);
    }

    @Override
	public boolean canUse()
    {
        // Only entities with a growing age of exactly 0 qualify, and a 1-in-500 roll per check
        // keeps the village lookup below rare.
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
            this.path = this.world.getVillageCollection().getNearestVillage(new BlockPos2(this.entity), 0);

            if (this.path == null)
            {
                return false;
            }
            else if (this.isTargetInRange() && this.entity.tryCastSpell(true))
            {
                // The search box is this entity's box grown by 8 horizontally and 3 vertically,
                // and this entity itself is excluded.
                Entity2 nearest = this.world.findNearestEntityWithinAABB(EntityPlayer3.class, this.entity.getEntityBoundingBox().expand(8.0D, 3.0D, 8.0D), this.entity);

                if (nearest == null)
                {
                    return false;
                }
                else
                {
                    this.target = (EntityPlayer3)nearest;
                    // The partner must pass the same age and tryCastSpell checks as this entity.
                    return this.target.getGrowingAge() == 0 && this.target.tryCastSpell(true);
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
            // Example: 20 doors gives (int)7.0 = 7, so at most 6 villagers pass. With fewer than 3
            // doors the limit is 0 and this never passes.
            return this.path.getNumVillagers() < i;
        }
    }

    @Override
	public void start()
    {
        // This counts update ticks. canContinue ends the task once it drops below 0.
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
        return this.cooldown >= 0 && this.isTargetInRange() && this.entity.getGrowingAge() == 0 && this.entity.tryCastSpell(false);
    }

    @Override
	public void update()
    {
        --this.cooldown;
        this.entity.getLookHelper().setLookPositionWithEntity(this.target, 10.0F, 30.0F);

        // 2.25 is 1.5 squared.
        if (this.entity.getDistanceSqToEntity(this.target) > 2.25D)
        {
            this.entity.getNavigator().tryMoveToEntity(this.target, 0.25D);
        }
        else if (this.cooldown == 0 && this.target.isSitting())
        {
            this.sendToTarget();
        }

        if (this.entity.getRandom().nextInt(35) == 0)
        {
            this.world.setEntityState(this.entity, (byte)12);
        }
    }

    private void sendToTarget()
    {
        EntityPlayer3 spawned = this.entity.createChild(this.target);
        // The parents get a nonzero age, so they fail the age-0 checks until it returns to 0.
        this.target.setGrowingAge(6000);
        this.entity.setGrowingAge(6000);
        this.target.setCastingFlag(false);
        this.entity.setCastingFlag(false);
        spawned.setGrowingAge(-24000);
        spawned.setLocationAndAngles(this.entity.posX, this.entity.posY, this.entity.posZ, 0.0F, 0.0F);
        this.world.spawnEntityInWorld(spawned);
        this.world.setEntityState(spawned, (byte)12);
    }
}
