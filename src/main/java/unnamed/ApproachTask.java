/*
 * Lets a mob whose growing age is negative pick, in daytime, a nearby HostileMob3 whose flash
 * timer is running, and keep looking at it. Once the flash timer equals a random tick, the mob
 * walks toward it. Within 4 blocks it switches the flashing off and halts. The task runs while
 * that flash timer stays positive.
 */
package unnamed;

import java.util.List;

public class ApproachTask extends AiTask {

    private SpellcastingMob mob;
    private int cooldown;
    private boolean hasApproached;
    private HostileMob3 target;

    public ApproachTask(SpellcastingMob entity) {
        mob = entity;
        setPriority(3);
    }

    @Override
    public void start() {
        // The approach starts only if the flash timer exactly equals this value (0 to 319); a
        // timer that never hits it leaves the mob only watching.
        cooldown = mob.getRandom().nextInt(320);
        hasApproached = false;
        target.getNavigator().stop();
    }

    @Override
    public void stop() {
        target = null;
        mob.getNavigator().stop();
    }

    @Override
    public void update() {
        mob.getLookHelper().setTarget(target, 30F, 30F);
        if (target.getFlashTimer() == cooldown) {
            // 1D/2 evaluates to a speed of 0.5.
            mob.getNavigator().moveToEntity(target, 1D/2);
            hasApproached = true;
        }
        // Squared distance is compared, so 4 * 4 = 16 means within 4 blocks, checked only after
        // the approach began.
        if (hasApproached && mob.getDistanceSq(target) < 4 * 4) {
            target.setFlashing(false);
            mob.getNavigator().stop();
        }
    }

    @Override
    public boolean canContinue() {
        return target.getFlashTimer() > 0;
    }

    @Override
    public boolean canUse() {
        if (mob.getGrowingAge() >= 0)
            return false;
        if (!mob.world.isDaytime())
            return false;
        // The search box grows 6 blocks each way horizontally and 2 vertically.
        List<HostileMob3> list = mob.world.getEntitiesWithinAABB(HostileMob3.class, mob.getBoundingBox().expand(6D, 2D, 6D));
        if (list.isEmpty())
            return false;
        // The first listed entity with a positive flash timer wins.
        for (HostileMob3 cart : list) {
            if (!(cart.getFlashTimer() > 0)) {
                continue;
            }
            target = cart;
            break;
        }
        return target != null;
    }
}
