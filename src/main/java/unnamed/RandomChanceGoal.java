package unnamed;

import net.minecraft.entity.EntityLiving;

public class RandomChanceGoal extends AiTask {
    private EntityLiving owner;

    public RandomChanceGoal(EntityLiving mob) {
        this.owner = mob;
        this.setPriority(4);
        ((GroundPathNavigation)mob.getNavigator()).setOpenDoors(true);
    }

    @Override
    public boolean canUse() {
        return this.owner.isInWater() || this.owner.isInLava();
    }

    @Override
    public void update() {
        // In water or lava it jumps on about 80% of updates.
        if (this.owner.getRandom().nextFloat() < 0.8f) {
            this.owner.getJumpHelper().jump();
        }
    }
}
