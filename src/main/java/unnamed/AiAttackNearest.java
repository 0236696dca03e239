/*
 * Lets a young mob (growing age below zero) move toward the nearest adult of its own class. canUse
 * picks that adult from nearby entities. canContinue keeps going while the owner stays young, the
 * target lives and the gap stays between 3 and 16 blocks. update re-paths on every tenth call.
 */
package unnamed;

import java.util.List;

public class AiAttackNearest extends AiTask {
    AgeableMob owner;
    AgeableMob target;
    double damage;

    private int cooldown;

    public AiAttackNearest(AgeableMob owner, double damage) {
        this.owner = owner;
        this.damage = damage;
    }

    @Override
    public boolean canUse() {
        if (owner.getGrowingAge() >= 0) return false;

        // The box grows 8 blocks sideways and 4 vertically; the owner may be listed itself, but
        // the age check skips it.
        List<AgeableMob> found = owner.world.getEntitiesWithinAABB(owner.getClass(), owner.getBoundingBox().expand(8.0, 4.0, 8.0));
        AgeableMob nearest = null;
        double distance = Double.MAX_VALUE;

        for (AgeableMob entity : found) {
            if (entity.getGrowingAge() < 0) continue;

            double dist = owner.getDistanceSq(entity);
            // Equal distances are not skipped, so on a tie the later entity in the list wins.
            if (dist > distance) continue;

            distance = dist;
            nearest = entity;
        }

        if (nearest == null) return false;
        // A nearest adult within 3 blocks (9 squared) keeps the task from starting.
        if (distance < 9) return false;

        this.target = nearest;
        return true;
    }

    @Override
    public boolean canContinue() {
        if (owner.getGrowingAge() >= 0) return false;
        if (!target.isEntityAlive()) return false;
        double distance = owner.getDistanceSq(target);
        return !(distance < 9 || distance > 256);
    }

    @Override
    public void start() {
        cooldown = 0;
    }

    @Override
    public void stop() {
        target = null;
    }

    @Override
    public void update() {
        if (--cooldown > 0) return;
        cooldown = 10;

        this.owner.getNavigator().moveToEntity(target, damage);
    }
}
