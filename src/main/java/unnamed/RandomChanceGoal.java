package unnamed;

public class RandomChanceGoal extends AiTask {
    private Entity4 owner;

    public RandomChanceGoal(Entity4 mob) {
        this.owner = mob;
        this.setPriority(4);
        ((PathFinder2)mob.getNavigator()).setOpenDoors(true);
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
