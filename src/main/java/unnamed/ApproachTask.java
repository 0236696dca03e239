package unnamed;

import java.util.List;

public class ApproachTask extends Goal {

    private EntityPlayer3 mob;
    private int cooldown;
    private boolean hasApproached;
    private EntityMinecart target;

    public ApproachTask(EntityPlayer3 entity) {
        mob = entity;
        setPriority(3);
    }

    @Override
    public void start() {
        // Value in 0..319; the approach starts only on the tick the cart's flash timer equals it.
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
        mob.getLookHelper().lookAt(target, 30F, 30F);
        if (target.getFlashTimer() == cooldown) {
            mob.getNavigator().moveToEntity(target, 1D/2);
            hasApproached = true;
        }
        // Once approached and within 4 units (squared 16), the cart stops flashing and the mob
        // halts.
        if (hasApproached && mob.getDistanceSq(target) < 4 * 4) {
            target.setFlashing(false);
            mob.getNavigator().stop();
        }
    }

    @Override
    public boolean canContinue() {
        // Runs only while the cart's flash timer stays positive.
        return target.getFlashTimer() > 0;
    }

    @Override
    public boolean canUse() {
        // Only mobs with a negative age qualify.
        if (mob.getAge() >= 0)
            return false;
        if (!mob.world.isDaytime())
            return false;
        // Search box grows 6 units horizontally and 2 vertically.
        List<EntityMinecart> list = mob.world.getEntitiesWithinBox(EntityMinecart.class, mob.getBoundingBox().expand(6D, 2D, 6D));
        if (list.isEmpty())
            return false;
        // Takes the first cart in list order whose flash timer is positive.
        for (EntityMinecart cart : list) {
            if (!(cart.getFlashTimer() > 0)) {
                continue;
            }
            target = cart;
            break;
        }
        return target != null;
    }
}
